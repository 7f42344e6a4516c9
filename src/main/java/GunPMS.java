/*
 * Player ship. keyboardEvent only records key state in keybuf, and update reads it every frame.
 * Each update advances shots and homing missiles, plays out the death countdown, checks
 * collisions, moves, fires, and relaunches homing missiles. Atari handles being hit by setting
 * cntFukkatsu; update, paint and Atari use that count to stage the explosion, the reset and an
 * invulnerable blinking spell. powerUp, homingUp and speedUp each raise one upgrade.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;

/**
	自機クラス
*/

public class GunPMS extends D3PMS{
	
	/** カバーするマトリックスの大きさ */
	protected static final int NX=24,NY=24;
	/** 動くスピード */
	protected static final int MAX_SPEED=17;
	protected static final int MIN_SPEED=13;
	protected static final int ADD_SPEED=2;
	protected int speed;
	/** 撃つ弾のポインタ */
	protected static final int MAX_SUU_SHOT=8;
	protected ShotManager shotMan[]=new ShotManager[MAX_SUU_SHOT];
	protected int shotLevel;
	/** 撃つキーを押しっぱなしの時に毎フレーム撃たないためのフラグ */
	protected boolean flgShot;
	protected static final int MAX_SUU_HOMING=6;
	protected HomingMS[] homingMs=new HomingMS[MAX_SUU_HOMING];
	protected int suuHoming;
	protected int cntHoming;
	protected static final int MAX_CNTHOMING=24;
	/** 死んだ時、復活までの時間 */
	protected static final int MAX_CNT_FUKKATSU=80;
	/** 無敵時間 */
	protected static final int LIMIT_CNT_FUKKATSU=50;
	/**
	 * Counts down from 80 after a hit. Above 50 the ship explodes, at 50 it respawns, and from 50
	 * down to 1 it blinks and cannot be hit.
	 */
	protected int cntFukkatsu;
	/** 移動中に傾く角度 */
	protected static final double SPEED_KATAMUKI=Math.PI/30.0;

	/** キーボード状況 */
	private static final int SUU_KEY_BUF=20;
	/**
	 * Slots 0-3, 4-7, 8-11 and 12-15 each map up, right, down and left for one key set; slots 16
	 * and 17 fire.
	 */
	private boolean keybuf[]=new boolean[SUU_KEY_BUF];
	
	private AF2 main;

	/** 
		コンストラクタ<br>
		@param m   デザイン
		@param c 色
	*/
	public GunPMS(Polygon m,Color c,Applet a){
		super(m,c,NX,NY);
		main=(AF2)a;
		for(int i=0;i<MAX_SUU_SHOT;i++)shotMan[i]=new ShotManager(a);
		for(int i=0;i<MAX_SUU_HOMING;i++)homingMs[i]=new HomingMS(Color.lightGray,a);
	}

	/** 
		コンストラクタ<br>
		@param m   デザイン
		@param c 色
	*/
	public GunPMS(Polygon m,GradColor c,Applet a){
		super(m,c,NX,NY);
		main=(AF2)a;
		for(int i=0;i<MAX_SUU_SHOT;i++)shotMan[i]=new ShotManager(a);
		for(int i=0;i<MAX_SUU_HOMING;i++)homingMs[i]=new HomingMS(Color.yellow,a);
	}

	public void init(){
		super.init();
		initBody();
		initShot();
	}

	public void initBody(){
		speed=MIN_SPEED;
		katamuki=0;
		mode=MODE_OFF;
		// Respawns at bottom centre, 12 px above the edge, which matches the 12 px margin the move
		// methods keep.
		x=main.width>>1;
		y=main.height-12;
		cntFukkatsu=0;
		shotLevel=1;
		// At nanido 2 the ship starts at top shot level with all six homing missiles.
		if(main.nanido==2){
			shotLevel=4;
			suuHoming=MAX_SUU_HOMING;
		}else{
			suuHoming=0;
		}
		cntHoming=0;
		flgShot=true;
		super.setMatrix();
	}

	public void initShot(){
		for(int i=0;i<MAX_SUU_SHOT;i++)shotMan[i].stop();
		for(int i=0;i<MAX_SUU_HOMING;i++)homingMs[i].stop();
	}

	public void update(){
		for(int i=0;i<MAX_SUU_SHOT;i++)shotMan[i].update();
		for(int i=0;i<MAX_SUU_HOMING;i++)homingMs[i].update();
		//復活中の処理
		if(enabled){
			if(cntFukkatsu>0){
				cntFukkatsu--;
				if(cntFukkatsu>LIMIT_CNT_FUKKATSU){
					// Fires on counts 79, 74 and so on down to 54. The early return skips
					// movement, collision, super.update and homing during the explosion.
					if(cntFukkatsu%5==4){
						main.msm.makeHahen(x,y,nx,ny,col,5);
						main.soundPlay(1);
					}
					return;
				}else if(cntFukkatsu==LIMIT_CNT_FUKKATSU){
					//残機制チェック
					if(main.left<0){
						stop();
						return;
					}else{
						// initBody zeroes cntFukkatsu, so it is set back to 50 to start the
						// blinking spell.
						initBody();
						cntFukkatsu=LIMIT_CNT_FUKKATSU;
					}
				}
			}
			//アタリチェック
			main.msm.atariCheck(this);
			if(keybuf[0] || keybuf[4] || keybuf[8] || keybuf[12]){ moveUp(); }
			if(keybuf[1] || keybuf[5] || keybuf[9] || keybuf[13]){ moveRight(); }
			if(keybuf[2] || keybuf[6] || keybuf[10] || keybuf[14]){ moveDown(); }
			if(keybuf[3] || keybuf[7] || keybuf[11] || keybuf[15]){ moveLeft(); }
			// With neither left nor right held, tilt eases back by π/30 per frame, clamped at 0.
			if( ( !keybuf[1] && !keybuf[5] && !keybuf[9] && !keybuf[13] ) &&
				( !keybuf[3] && !keybuf[7] && !keybuf[11] && !keybuf[15] )
			){
				if(katamuki>0){
					katamuki-=SPEED_KATAMUKI;
					if(katamuki<0)katamuki=0;
				}else if(katamuki<0){
					katamuki+=SPEED_KATAMUKI;
					if(katamuki>0)katamuki=0;
				}
			}
			//shot
			if((keybuf[16] || keybuf[17]) && main.mode==AF2.MODE_GAME)shot();
		}
		super.update();
		if(!enabled)return;
		// Runs only while the ship is enabled, so a stopped ship launches no homing missiles.
		shotHoming();
	}

	public void paint(Graphics g){
		for(int i=0;i<MAX_SUU_SHOT;i++)shotMan[i].paint(g);
		for(int i=0;i<MAX_SUU_HOMING;i++)homingMs[i].paint(g);
		if(cntFukkatsu==0){
			visible=true;
		}else if(cntFukkatsu<=LIMIT_CNT_FUKKATSU){
			// Toggles visibility on each paint during the spell, which makes the ship blink.
			if(visible)visible=false;else visible=true;
		}
		if(visible)super.paint(g);
	}

	protected void moveUp(){
		y-=speed;
		if(y<12)y=12;
	}
	protected void moveRight(){
		x+=speed;
		if(x>main.width-12)x=main.width-12;
		mode=MODE_YOKO;
		// Tilt grows by π/30 per frame, up to 45 degrees.
		if(katamuki<(45*Math.PI/180.0))katamuki+=SPEED_KATAMUKI;
	}
	protected void moveDown(){
		y+=speed;
		if(y>main.height-12)y=main.height-12;
	}
	protected void moveLeft(){
		x-=speed;
		if(x<12)x=12;
		mode=MODE_YOKO;
		if(katamuki>-(45*Math.PI/180.0))katamuki-=SPEED_KATAMUKI;
	}

	public int powerUp(){
		// At the cap it returns 1000 instead of upgrading, otherwise it upgrades and returns 0;
		// homingUp (0, 2, 4, 6) and speedUp (13, 15, 17) follow the same rule.
		if(shotLevel>=4)return 1000;
		shotLevel++;
		return 0;
	}

	public int homingUp(){
		if(suuHoming>=MAX_SUU_HOMING)return 1000;
		suuHoming+=2;
		return 0;
	}

	public int speedUp(){
		if(speed>=MAX_SPEED)return 1000;
		speed+=ADD_SPEED;
		return 0;
	}

	protected void shot(){
		// Toggling flgShot means a held key shoots on every other frame, and the first call after
		// initBody fires. The shot goes to the first idle ShotManager; if all eight are busy,
		// nothing fires.
		if(!flgShot){flgShot=true;return;}else flgShot=false;
		for(int i=0;i<MAX_SUU_SHOT;i++){
			if(!shotMan[i].isEnabled()){
				shotMan[i].init(x,y-ny,shotLevel);
				shotMan[i].start();
				main.soundPlay(0);
				return;
			}
		}
	}

	protected void shotHoming(){
		cntHoming--;
		if(cntHoming<0)cntHoming=MAX_CNTHOMING;
		// Relaunches any idle missile among the first suuHoming, if its init allows it.
		for(int i=0;i<suuHoming;i++){
			if(!homingMs[i].enabled){
				if(homingMs[i].init(x,y,i))homingMs[i].start();
			}
		}
	}

	/** 復活中かどうか */
	public boolean getFukkatsu(){
		if(cntFukkatsu<=0)return false;
		return true;
	}

	/** 接触時の処理 */
	public void Atari(MoveSprite m){
		// Items, the respawn count and any mode other than MODE_GAME never cost a life.
		if(m instanceof ItemPMS)return;
		if(cntFukkatsu>0)return;
		if(main.mode!=AF2.MODE_GAME)return;
		main.msm.makeHahen(x,y,nx<<1,ny<<1,col,5);
		main.soundPlay(1);
		// At any nanido other than 1 and 2, two items drop where the ship died.
		if(main.nanido!=1
			&& main.nanido!=2
		){
			for(int i=0;i<2;i++){
				ItemPMS it=(ItemPMS)main.msm.getStartItem(AF2.KIND_MS_ITEM);
				if(it!=null){
					it.init(x,y,i);
					it.start();
				}
			}
		}
		visible=false;
		cntFukkatsu=MAX_CNT_FUKKATSU;
		main.left--;
		// backAndStop runs only while lives remain; once left is below 0, update stops the ship at
		// count 50.
		if(main.left>=0)main.stage.backAndStop();
	}

	public int AtariGun(){
		return 0;
	}

	protected void keyboardEvent(int e,boolean b){
		switch(e){
			case Event.RIGHT:
				keybuf[1]=b;
				break;
			case Event.LEFT:
				keybuf[3]=b;
				break;
			case Event.UP:
				keybuf[0]=b;
				break;
			case Event.DOWN:
				keybuf[2]=b;
				break;
			case 'i':
				keybuf[8]=b;
				break;
			case 'l':
				keybuf[9]=b;
				break;
			case 'm':
				keybuf[10]=b;
				break;
			case 'j':
				keybuf[11]=b;
				break;
			case '8':
				keybuf[4]=b;
				break;
			case '6':
				keybuf[5]=b;
				break;
			case '2':
				keybuf[6]=b;
				break;
			case '4':
				keybuf[7]=b;
				break;
			case 'I':
				keybuf[12]=b;
				break;
			case 'L':
				keybuf[13]=b;
				break;
			case 'M':
				keybuf[14]=b;
				break;
			case 'J':
				keybuf[15]=b;
				break;
			case 'z':
			case 'Z':
				keybuf[16]=b;
				break;
			case ' ':
				keybuf[17]=b;
				break;
			case 'c':
				keybuf[18]=b;
				break;
		}
	}

	protected void paintKeybuf(Graphics g){
		g.setColor(Color.cyan);
		g.setFont(AF2.smallFont);
		String s="key:";
		// Appends the index of each held slot, or a dot; holding only the right arrow gives
		// "key:.1" followed by 18 dots.
		for(int i=0;i<SUU_KEY_BUF;i++){
			if(keybuf[i])s+=i;else s+=".";
		}
		g.drawString(s,0,AF2.height-AF2.smallFm.getHeight());
	}

	public void clearKeybuf(){
		for(int i=0;i<SUU_KEY_BUF;i++){
			keybuf[i]=false;
		}
	}
}
