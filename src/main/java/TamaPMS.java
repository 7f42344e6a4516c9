/*
 * An enemy bullet: a small polygon drawn three times larger that moves at a fixed velocity, spins
 * PI/3 per frame, flips colour each painted frame, and stops when it leaves the screen. Each call
 * to stop lowers main.cntTama by one before the superclass stops the sprite.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class TamaPMS extends PolygonMoveSprite
{
	protected static final int NX = 4;
	protected static final int NY = 4;

	// spin per frame
	protected double speedAngle;

	protected AF2 main;
	TamaPMS(Polygon srcPol, Color cl, Applet ap)
	{
		super(srcPol, cl, NX, NY);
		zoomX		= 3.;
		zoomY		= 3.;
		main		= (AF2)ap;
		col2		= Color.red;
	}

	/**
	 * Both init forms pass the negated speed to angleToSpeed. This one derives the angle from the
	 * target point, and the other takes it directly.
	 */
	public void init(int sx, int sy, int dx, int dy, int s)
	{
		x=sx;
		y=sy;

		// aim at the target point
		angle=PolygonMoveSprite.angleToTarget(x, y, dx, dy);

		angleToSpeed(angle, -s);
		speedAngle=Math.PI/3.;
		super.setMatrix();
	}

	public void init(int sx, int sy, double a, int s)
	{
		x=sx;
		y=sy;
		angle=a;
		angleToSpeed(angle, -s);
		speedAngle=Math.PI/3.;
		super.setMatrix();
	}
	public void paint(Graphics g)
	{
		// alternate the colour every frame
		if(visible){
			if(flgCol){
					flgCol=false;
			} else {
					flgCol=true;
			}
		}
		super.paint(g);
	}
	public void update()
	{
		if(	enabled	){
			angle+=speedAngle;

			// off screen: stop
			if(x < -NX/2 ||	y < -NY/2 ||
					x > AF2.width+NX/2 || y > AF2.height+NY/2)
				stop();

		}
		super.update();
	}

	public void stop() {
		main.cntTama--;
		super.stop();
	}
	/**
	 * Only a GunPMS can be hit; any other sprite returns false without testing.
	 */
	public boolean AtariHantei(MoveSprite ms)
	{
		boolean bAtari=false;
		if(ms instanceof GunPMS){
			bAtari=super.AtariHantei(ms);
		}
		return bAtari;
	}
	/**
	 * Always 0 for a bullet.
	 */
	public int AtariGun()
	{
		return 0;
	}
}
