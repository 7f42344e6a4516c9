/*
 * An enemy that enters moving straight, fires once when level with the player, and then
 * accelerates steadily one way so that its path bends back, tilting as it turns. movex and movey
 * hold that per-frame acceleration: zero while approaching, and set by setMoveSpeed from the entry
 * side (ichi) and the axis (xy).
 */
import java.applet.Applet;
import java.awt.Polygon;

public class TerajiPMS extends EnemyPMS
{
		protected static final double SPEED_KATAMUKI = Math.PI/24.;
	public static final int NX = 30;
	public static final int NY = 30;

		private static final int SPEEDX=5;
	private static final int SPEEDY=4;

	protected int movex;
	protected int movey;
	protected static final int MAX_DEFENCE=0;
	private int xy;
	private int ichi;
	private AF2 main;

	TerajiPMS(Polygon srcPol, GradColor gp, Applet ap)
	{
		super(srcPol,gp,NX,NY,ap);
		main=(AF2)ap;
		movex=0;
		movey=0;
	}
	public int init(int nGroup)
	{
		super.init(-1);
		cntDefence=MAX_DEFENCE;
		// The speed is pre-biased by one acceleration step. For example, ichi 0 and xy 0 give
		// movex -1, so Xspeed is 5+5=10 and Yspeed is 4.
		xy=(int)(Math.random()*2.);
		ichi=ichi4Area(AF2.width,AF2.height);
		angle=0.;
		setMoveSpeed();
		Yspeed=SPEEDY;
		if(ichi < 2){
			Xspeed=SPEEDX;
		} else {
			Xspeed=-SPEEDX;
		}
		Xspeed-=SPEEDX*movex;
		Yspeed-=SPEEDY*movey;

		if(xy==0){
				mode = MODE_YOKO;
		} else {
				mode = MODE_TATE;
		}
		
				// Reset so that acceleration waits until update sees the player in line.
				movex=0;
		movey=0;
		return -1;
	}
	public void init(int sx,int sy,int sdir,int ssp,int nGroup)
	{
		super.init(nGroup);
		cntDefence=MAX_DEFENCE;
		this.x=sx;
		this.y=sy;
		// Any other sdir leaves speed, angle and ichi as they were.
		switch(sdir){
		case ICHI_UP:
			initTop(ssp);
			break;
		case ICHI_RIGHT:
			initRight(ssp);
			break;
		case ICHI_LEFT:
			initLeft(ssp);
			break;
		}
		
		movex=0;
		movey=0;
		
		mode = MODE_TATE;
	}
	public void initTop(int ssp)
	{
		xy=1;
		Xspeed=0;
		Yspeed=ssp;
		angle=0.;
		ichi=1;
	}
	public void initLeft(int ssp)
	{
		xy=0;
		Xspeed=ssp;
		Yspeed=0;
		angle=Math.PI/-2.;
		ichi=0;
	}
	public void initRight(int ssp)
	{
		xy=0;
		Xspeed=-ssp;
		Yspeed=0;
		angle=Math.PI/2.;
		ichi=3;
	}
	/**
	 * Each branch sets one non-zero component, so the trigger in update fires once per init.
	 */
	protected void setMoveSpeed()
	{
		if(ichi < 2){
			if(xy==0){
				movex=-1;
				movey=0;
			} else {
				movex=0;
				movey=-1;
			}
		} else {
			if(xy==0){
				movex=1;
				movey=0;
			} else {
				movex=0;
				movey=-1;
			}
		}
	}
	public void update()
	{
		if(enabled){
			// once level with the player: shoot and start turning away
			int d=xToJiki();
			if(movex==0 && movey==0 && d< nx && d > -nx){
				setMoveSpeed();
				EnemyPMS.shoot(main, x, y);
			}

			Xspeed+=movex;
			Yspeed+=movey;
			if(movex!=0 || movey!=0){
				// Tilt grows by PI/24 per frame until it reaches at least PI.
				if(katamuki < Math.PI)
					katamuki+=SPEED_KATAMUKI;
			}

			if(x + NX/2 < 0 || y + NY/2< 0 || x - NX/2 > AF2.width || y - NY/2 > AF2.height)
				stop();
		}
		super.update();
	}
	public int AtariGun()
	{
		return super.AtariGun(main,70,3);
	}
}
