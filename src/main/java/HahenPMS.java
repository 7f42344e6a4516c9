/*
 * Explosion fragment. init builds a random triangle sized by bx,by and sets it moving; update
 * spins and tilts it until it stops, and paint flips flgCol on each visible frame.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
	爆発破片クラス
*/

public class HahenPMS extends D3PMS{
	
	/**
		形は三角
	*/
	protected Polygon model=new Polygon(new int[3],new int[3],3);
	/** 回転スピード */
	protected double speedAngle;
	/** 傾きの変化速度 */
	protected double speedKatamuki;
	
	private AF2 main;

	HahenPMS(Applet a){
		super(new Polygon(new int[3],new int[3],3),Color.white,1,1);
		checked=false;
		main=(AF2)a;
		col2=Color.white;
	}

	public void init(int fx,int fy,int sx,int sy,int bx,int by,Color c){
		super.init();
		x=fx;y=fy;Xspeed=sx;Yspeed=sy;
		// Scaled against 20: bx=by=20 gives a triangle 16 wide with points at y -10 and 6. Each
		// point is then jittered by up to 2 units, scaled the same way.
		double bbx=bx/20.0,bby=by/20.0;
		col=c;
		angle=0;
		speedAngle=(Math.PI*Math.random());
		speedKatamuki=Math.PI/30.0;
		model.xpoints[0]=0;model.ypoints[0]=(int)(-10.0*bby);
		model.xpoints[1]=(int)(-8.0*bbx);model.ypoints[1]=(int)(6.0*bby);
		model.xpoints[2]=(int)(8.0*bbx);model.ypoints[2]=(int)(6.0*bby);
		for (int i=0;i<model.npoints;i++){
			model.xpoints[i]+=(int)((Math.random()*4.0-2.0)*bbx);
			model.ypoints[i]+=(int)((Math.random()*4.0-2.0)*bby);
		}
		super.model=model;
		flgCol=false;
		if(Math.random()<0.5)flgCol=true;
		if(Math.random()<0.5){
			mode=MODE_YOKO;
		}else{
			mode=MODE_TATE;
		}
		super.setMatrix();
	}

	public void update(){
		if(enabled){
			angle+=speedAngle;
			katamuki+=speedKatamuki;
			// Tilt rises by π/30 per update, so the fragment stops once it passes π/2, which is
			// the 16th update when starting from 0.
			if(katamuki>Math.PI/2.0)stop();
		}
		super.update();
	}

	public void paint(Graphics g){
		if(visible){
			if(flgCol){
				flgCol=false;
			}else{
				flgCol=true;
			}
		}
		super.paint(g);
	}

	public int AtariGun(){
		return 0;
	}

}
