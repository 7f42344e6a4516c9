/*
 * Enemy that flies straight along its spawn angle. At the end of a countdown it fires once at the
 * player, then curves along angle1 while tilting and accelerating.
 */
import java.applet.Applet;
import java.awt.Polygon;

/**
	変形
*/

public class HentaiPMS extends EnemyPMS{

	/** カバーするマトリックスの大きさ */
	public static final int NX=30,NY=30;
	/** 移動する角度 */
	public static final double SPEED_ANGLE=Math.PI/600;
	protected static final double SPEED_KATAMUKI=Math.PI/30.0;
	/** 移動スピード */
	protected int speed;
	/** 動く角度 */
	protected double angle1;
	/** 動き出すまで */
	protected int count;
	/** カウントダウン */
	protected int cntDown;
	/** 傾きの変化速度 */
	protected double speedKatamuki;
	
	protected static final int MAX_DEFENCE=0;
	protected static final int MAX_SPEED=16;
		
	private AF2 main;

	/** 
		コンストラクタ<br>
		小さな敵<br>
		直進→近づく<br>
		Polygon 単位<br>
	*/
	HentaiPMS(Polygon p,GradColor c,Applet a){
		super(p,c,NX,NY,a);
		main=(AF2)a;
	}

	/**
		x,y…発射座標
		angle…向かってくる角度
		angle1…動く角度
		s…スピード
		c…動き出すまで
		no…所属兵器グループ
	*/
	public void init(int fx,int fy,double fangle,double fangle1,int fs,int fc,int no){
		super.init(no);
		cntDefence=MAX_DEFENCE;
		x=fx;y=fy;
		this.speed=fs;
		this.angle1=fangle1;
		this.count=fc;
		cntDown=fc;
		// Tilt turns opposite to the sign of angle1.
		if(this.angle1<0)speedKatamuki=SPEED_KATAMUKI;
		else speedKatamuki=SPEED_KATAMUKI*(-1);
		this.angle=fangle;
		angleToSpeed(angle,speed);
		setMatrix();
		mode=MODE_YOKO;
	}

	public void update(){
		if(enabled){
			cntDown--;
			int xx=xToJiki();
			// With count 0, the countdown is held while the player is more than nx/2 (15 px) away
			// horizontally, so the enemy flies straight until it is lined up. The shot and turn
			// start at the first frame where cntDown is -1.
			if(count==0 && cntDown==(-1) && (xx>nx>>1  || xx<(-(nx>>1)) ))cntDown=0;
			if(cntDown==(-1))shoot(main,x,y);
			if(cntDown<0){
				katamuki+=speedKatamuki;
				angleToSpeed(angle1,speed);
				// Speed rises by one per frame up to 16; a start of 10 reaches 16 after six
				// frames.
				if(speed<MAX_SPEED)speed++;
			}
			// Stops once the sprite is more than 15 px beyond any screen edge.
			if(x+15<0 || y+15<0 || x-15>main.width || y-15>main.height)stop();
		}
		super.update();
	}

	public int AtariGun(){
		// 30 points and 3 fragments per kill.
		return AtariGun(main,30,3);
	}

}
