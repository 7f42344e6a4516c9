/*
 * An enemy that flies straight in, fires once when its countdown ends, then curves for a set
 * number of frames while speeding up, tilting throughout, and stops once fully off screen.
 */
import java.applet.Applet;
import java.awt.Polygon;

public class TairetsuPMS extends EnemyPMS
{
		public static final int NX = 30;
	public static final int NY = 30;

	public static final double 		SPEED_ANGLE = Math.PI/600.;


	protected static final double	SPEED_KATAMUKI = Math.PI/ 30.;

	protected double speedAngle;
	protected double speedKatamuki;
	protected int speed;
	protected int count;
	protected int cntDown;

		protected static final int MAX_SPEED = 16;
	protected static final int MAX_DEFENCE=0;

	private AF2 main;
	TairetsuPMS(Polygon srcPol, GradColor gp, Applet ap)
	{
		super(srcPol, gp, NX, NY, ap);
		main=(AF2)ap;
	}

	/**
	 * Default entry: top centre just above the screen, angle 0, speed 8, turning PI/12 per frame
	 * over 20 frames. The -1 result means Stage adds no group members.
	 */
	public int init(int nGroup)
	{
		init(AF2.width/2, -NY, 0.0, 8,Math.PI/12.,20,-1);
		return -1;
	}
	public void init(int sx, int sy, double sa, int sp, double a, int c, int nGroup)
	{
		super.init(nGroup);
		cntDefence=MAX_DEFENCE;
		x = sx;
		y = sy;
		angle = sa;
		speed = sp;
		speedAngle = a;
		count = c;
		cntDown = count;
		// The tilt direction follows the sign of the turn rate, and a zero rate tilts negatively.
		if(a > 0){
			speedKatamuki = SPEED_KATAMUKI;
		} else {
			speedKatamuki = -SPEED_KATAMUKI;
		}
		angleToSpeed(angle, speed);
		mode = MODE_YOKO;
		setMatrix();
	}

	public void update()
	{
		if(	enabled ){
			cntDown--;
			katamuki+=speedKatamuki;

			// fire once when the countdown runs out, then turn for count frames
			if(cntDown==0){
				EnemyPMS.shoot(main, x, y);
			}

			// With count 20, the shot comes on the 20th update and the turn lasts the next 19
			// frames (cntDown -1 to -19). Speed climbs from 8 to MAX_SPEED 16 in the first 8 of
			// those frames.
			if(cntDown < 0 && cntDown > -count){
				angle+=speedAngle;
				angleToSpeed(angle, speed);
				if(speed < MAX_SPEED)
					speed+=1;
			}

			if(x + NX/2 < 0 || y + NY/2< 0 || x - NX/2 > AF2.width || y - NY/2 > AF2.height)
				stop();

		}
		super.update();
	}
	public int AtariGun()
	{
		return super.AtariGun(main,30,3);
	}

}
