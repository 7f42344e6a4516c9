/*
 * Base enemy sprite that adds lock-on marking, a defence counter and group membership to D3PMS. A
 * subclass calls init(group) on each spawn, then places itself with StartIchi or ichi4Area. On
 * contact with the gun, AtariGun either spends one defence point or destroys the enemy and reports
 * the loss to the stage. The static shoot methods take a bullet from main.msm's pool, count it in
 * main.cntTama against a cap, and aim it at the player or along an angle. shootBig and shootLaser
 * do the same for large bullets and lasers, but fire nothing at nanido 2.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
	敵基本クラス D3PMS+E
*/

public class EnemyPMS extends D3PMS implements Enemys{
	
	/** 侵入してくる方向 */
	protected static final int ICHI_UP=0;
	protected static final int ICHI_RIGHT=1;
	protected static final int ICHI_DOWN=2;
	protected static final int ICHI_LEFT=3;

	/**
	 * Shared by every enemy, and each constructor overwrites it from main.nanido: 10 at nanido 1,
	 * 6 otherwise.
	 */
	protected static int speedTama;
	protected static final int SPEED_TAMA=6;
	protected static final int SPEED_HARD=10;

	/** ロオンされたかならないか */
	private boolean locked;
	/** ロオンされた回数 */
	protected int suuLock;
	protected static final int MAX_DEFENCE=0;
	/** 残り防御回数 */
	protected int cntDefence;
	/** 所属兵器グループ */
	protected int noGroup;
	
	private AF2 main;
	/**
	 * Static holders for the last pooled item fetched, shared by all enemies and all calls.
	 */
	private static TamaPMS tpms;
	private static DekaTamaPMS dpms;
	private static LaserPMS lpms;
	private BonusMS bms;
	private MatrixPolygon mat=new MatrixPolygon();

	/**
		パラメータ付きコンストラクタ
		@param m デザインモデル
		@param c 色
		@param h 当たり判定半径
	*/
	public EnemyPMS(Polygon m,Color c,int h,int v,Applet a){
		super(m,c,h,v);
		main=(AF2)a;
		constSub();
	}

	public EnemyPMS(Polygon m,GradColor c,int h,int v,Applet a){
		super(m,c,h,v);
		main=(AF2)a;
		constSub();
	}

	private void constSub(){
		switch(main.nanido){
		   case 1:speedTama=SPEED_HARD;break;
		   default:speedTama=SPEED_TAMA;break;
		}
	}

	/**
		初期化関数
		@param noGroup 所属兵器グループ
	*/
	public int init(int noGroup){
		// Resets lock and defence state for each spawn, so a pooled enemy carries no marks from an
		// earlier life; always returns 1.
		super.init();
		this.noGroup=noGroup;
		locked=false;
		suuLock=0;
		cntDefence=0;
		return 1;
	}

	/**
		ペイント
	*/
	public void paint(Graphics g){
		super.paint(g);
		// Clears the flgCol that AtariGun sets on a blocked hit, so the flag stays set for a
		// single visible paint.
		if(visible)flgCol=false;
	}

	/**
		ロオンされた時に赤い四角表示
	*/
	protected void paintLock(Graphics g){
		if(!locked)return;
		g.setColor(Color.red);
		// Draws one square per lock, centred on x,y with side 8*i: three locks give squares of
		// side 8, 16 and 24.
		for(int i=1;i<=suuLock;i++){
			g.drawRect(x-4*i,y-4*i,8*i,8*i);
		}
	}

	/**
		侵入してくる位置を格納
	*/
	protected int StartIchi(int[] ar,int i,int w,int h){
		// Reads a direction, then a percentage, from ar starting at i; arguments are evaluated
		// left to right, which keeps that order. It returns the index of the next pair, so callers
		// can walk a packed table.
		StartIchi(ar[i++],ar[i++],w,h);
		return i;
	}

	/**
		侵入してくる位置を決定
		@param v	辺上の位置（百分率）
	*/
	protected void StartIchi(int no,int v,int w,int h){
		// The spawn point sits half the sprite size outside the chosen edge. For example, ICHI_UP
		// with v=25 and w=400 gives x=100, y=-ny/2; unknown codes fall back to 0,0.
		switch(no){
			case ICHI_UP:x=v*w/100;y=-(ny>>1);break;
			case ICHI_RIGHT:x=w+(nx>>1);y=v*h/100;break;
			case ICHI_DOWN:x=v*w/100;y=h+(ny>>1);break;
			case ICHI_LEFT:x=-(nx>>1);y=v*h/100;break;
			default:x=0;y=0;break;
		}
	}

	/**
		ばらばらなところから現れる
		@param w 横
		@param h　縦
	*/
	protected int ichi4Area(int w,int h){
		// Chooses one of four half-edge zones: left edge upper half, top edge left half, top edge
		// right half (v+50), or right edge upper half. For example, no=2, v=30, w=400 gives x=320;
		// the zone index 0 to 3 is returned.
		int no=(int)(Math.random()*4);
		int v=(int)(Math.random()*50);
		switch(no){
			case 0:StartIchi(ICHI_LEFT,v,w,h);break;
			case 1:StartIchi(ICHI_UP,v,w,h);break;
			case 2:StartIchi(ICHI_UP,v+50,w,h);break;
			case 3:StartIchi(ICHI_RIGHT,v,w,h);break;
		}
		return no;
	}

	/**
		自機との相対位置（横）
	*/
	public int xToJiki(){
		return (main.gunPms.x-x);
	}

	/**
		自機との相対位置（縦）
	*/
	public int yToJiki(){
		return (main.gunPms.y-y);
	}

	protected static TamaPMS shootable(AF2 main){
		// Declines while the player ship is hidden or once cntTama reaches nowMaxTama; otherwise
		// it counts the bullet before taking it from the pool.
		if(!main.gunPms.isVisible())return null;
		if(main.cntTama>=main.nowMaxTama)return null;
		main.cntTama++;
		return (TamaPMS)main.msm.getStartItem(AF2.KIND_MS_TAMA);
	}

	protected static TamaPMS shootableNoLimit(AF2 main){
		if(!main.gunPms.isVisible())return null;
		// Same as shootable, but the cap is suuMaxTama rather than nowMaxTama.
		if(main.cntTama>=main.suuMaxTama)return null;
		main.cntTama++;
		return (TamaPMS)main.msm.getStartItem(AF2.KIND_MS_TAMA);
	}

	/** 
		ShotManager兼用<br>
		Gunに照準を合わせて撃つ
		@param fx		撃ち出しＸ座標
		@param fy		撃ち出しＹ座標
	*/
	public static void shoot(AF2 main,int fx,int fy){
		// Aims at the gun's current position at speedTama, and does nothing when shootable
		// declines.
		tpms=shootable(main);
		if(tpms==null)return;
		tpms.init(fx,fy,main.gunPms.x,main.gunPms.y,speedTama);
		tpms.start();
	}

	/** 
		ShotManager兼用<br>
		Gunに照準を合わせて撃つ
		@param fx		撃ち出しＸ座標
		@param fy		撃ち出しＹ座標
		@param speed	移動のスピード
	*/
	public static void shoot(AF2 main,int fx,int fy,int speed){
		tpms=shootable(main);
		if(tpms==null)return;
		tpms.init(fx,fy,main.gunPms.x,main.gunPms.y,speed);
		tpms.start();
	}

	public static void shootNoLimit(AF2 main,int fx,int fy,int speed){
		tpms=shootableNoLimit(main);
		if(tpms==null)return;
		tpms.init(fx,fy,main.gunPms.x,main.gunPms.y,speed);
		tpms.start();
	}

	/** 
		ShotManager兼用<br>
		指定の角度(ラジアン)で出る
		@param fx		撃ち出しＸ座標
		@param fy		撃ち出しＹ座標
		@param fkatamuki	撃ち出し角度(ラジアン)
	*/
	public static void shoot(AF2 main,int fx,int fy,double fkatamuki){
		tpms=shootable(main);
		if(tpms==null)return;
		tpms.init(fx,fy,fkatamuki,speedTama);
		tpms.start();
	}

	/** 
		ShotManager兼用<br>
		指定の角度(ラジアン)で出る
		@param fx		撃ち出しＸ座標
		@param fy		撃ち出しＹ座標
		@param fkatamuki	撃ち出し角度(ラジアン)
		@param speed	移動のスピード
	*/
	public static void shoot(AF2 main,int fx,int fy,double fkatamuki,int speed){
		tpms=shootable(main);
		if(tpms==null)return;
		tpms.init(fx,fy,fkatamuki,speed);
		tpms.start();
	}

	public static void shootNoLimit(AF2 main,int fx,int fy,double fkatamuki,int speed){
		tpms=shootableNoLimit(main);
		if(tpms==null)return;
		tpms.init(fx,fy,fkatamuki,speed);
		tpms.start();
	}

	/** 
		大玉を出す
		@param angle 中心の角度(ラジアン)
		@param d    幅(ラジアン)
		@param suu  弾の数
		@param speed	スピード
		@param fx		撃ち出しＸ座標
		@param fy		撃ち出しＹ座標
	*/
	public static void shootBig(double angle,double d,int suu,int speed,int fx,int fy,AF2 main){
		if(main.nanido==2)return;
		// Spreads suu bullets evenly over width d centred on angle. With angle=0, d=π/2, suu=3 the
		// angles are -π/4, 0, π/4. One bullet goes straight along angle; a pool miss skips that
		// bullet but still advances the angle.
		double an=angle-d/2,anBun=0;
		if(suu==1)an+=d/2;else anBun=d/(suu-1);
		for(int i=0;i<suu;i++){
			dpms=(DekaTamaPMS)main.msm.getStartItem(AF2.KIND_MS_DEKA);
			if(dpms!=null){
				dpms.init(an,speed,fx,fy);
				dpms.start();
			}
			an+=anBun;
		}
	}

	/** レーザー */
	public static LaserPMS shootLaser(AF2 main,int x1,int y1,int x2,int y2,int v,double katamuki){
		// Returns the started laser, or null at nanido 2 or when the pool has none left.
		if(main.nanido==2)return null;
		lpms=(LaserPMS)main.msm.getStartItem(AF2.KIND_MS_LASER);
		if(lpms!=null){
			lpms.init(x1,y1,x2,y2,v,katamuki);
			lpms.start();
		}
		return lpms;
	}

	/** ロオンされた時 */
	public void lockon(){
		locked=true;
		suuLock++;
	}

	/** ロオン解除 */
	public void unLock(){
		// Unlocks only when the count falls to zero, so overlapping locks keep the marker shown.
		suuLock--;
		if(suuLock<=0)locked=false;
	}

	/** 
		ロオンされた回数を返す
	*/
	public int getSuuLocked(){
		return suuLock;
	}

	public int getLockToDefence(){
		// For example, cntDefence 2 with one lock gives 2, and 0 with one lock gives 0.
		return cntDefence-suuLock+1;
	}

	/** 
		Gunと接触した時の処理<br>
		得点を返す
	*/
	public int AtariGun(AF2 main,int t,int suuBun){
		// While defence remains, a hit spends one point, sets flgCol, plays sound 2 and scores
		// nothing.
		if(cntDefence>0){
			cntDefence--;
			flgCol=true;
			main.soundPlay(2);
			return 0;
		}
		main.msm.makeHahen(x,y,nx,ny,col,suuBun);
		main.soundPlay(1);
		stop();
		return t+atariGunSub();
	}

	protected int atariGunSub(){
		int t=0;
		// A noGroup below 0 means no group. Otherwise the stage records the lost member, and
		// checkZenmetsu's result is added to the score.
		if(noGroup>-1){
			main.stage.decMember(noGroup);
			t=main.stage.checkZenmetsu(noGroup,x,y);
		}
		return t;
	}

	/**
		引数相手が自分の上にいるかどうか
	*/
	public boolean AtariHantei2(MoveSprite m){
		if(!m.isEnabled())return false;
		if(!enabled)return false;
		// Moves the other sprite's offset into this sprite's rotated frame, so the box test stays
		// axis-aligned; if either sprite is disabled, nothing hits.
		mat.initMatrix();
		mat.setHenkanAngle(-angle);
		mat.setHenkanPos(x,y);
		int xx=m.x-x,yy=m.y-y;
		return AtariHantei((int)mat.henkanX(xx,yy),(int)mat.henkanY(xx,yy),m.nx,m.ny);
	}

	/**
		指定点が自分の上にあるかないか<br>
		当たり判定なのでサイズも必要
	*/
	private boolean AtariHantei(int xx,int yy,int nxx,int nyy){
		// Strict comparison of centre distance against the summed half-sizes, so touching edges
		// miss; nx=30 with nxx=10 hits only when |xx-x| is below 20.
		if(xx>x-(nxx>>1)-(nx>>1) && xx<x+(nxx>>1)+(nx>>1)
			&& yy>y-(nyy>>1)-(ny>>1) && yy<y+(nyy>>1)+(ny>>1)
		){
			return true;
		}else{
			return false;
		}
	}

}
