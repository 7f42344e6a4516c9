/*
 * Moves a homing shot that is launched at one of six fixed headings, locks onto an enemy chosen by
 * MSManager.nearEnemy, and turns toward it each frame while drawing a tapering trail. init sets
 * the heading, speed and first position, clears the trail and returns whether a target was found.
 * update checks bounds and collisions through main.msm, recomputes the step from the heading and
 * then turns. The trail is a four-slot ring buffer of past positions plus perpendicular offsets,
 * filled after super.update moves the shot.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class HomingMS extends MoveSprite {

	protected EnemyPMS target;
	protected static final int
		NX = 12, NY = 12;

	private static final double MASK_ANGLE = Math.PI * 2;
	protected static final int MAX_SUU = 6;
	protected static final double
		ANGLE1 = Math.PI / 4;
	private static final double
		XSPEED1 = Math.sin(ANGLE1),
		YSPEED1 = -Math.cos(ANGLE1);
	/**
	 * Launch headings indexed by init's third argument, in sign-mirrored pairs; an index outside
	 * 0..5 throws ArrayIndexOutOfBoundsException.
	 */
	protected static final double[] ANGLE_ICHI = new double[MAX_SUU];
	static {
		ANGLE_ICHI[0] = ANGLE1;
		ANGLE_ICHI[1] = -ANGLE1;
		ANGLE_ICHI[2] = Math.PI / 2;
		ANGLE_ICHI[3] = -Math.PI / 2;
		ANGLE_ICHI[4] = Math.PI * 3 / 4;
		ANGLE_ICHI[5] = -Math.PI * 3 / 4;
	}

	protected int speed;
	protected static final int SPEED_MAX = 24;
	protected MatrixPolygon mat;

	protected static final int SUU_ZANZOU = 4;
	protected int[] zzx = new int[SUU_ZANZOU],
		zzy = new int[SUU_ZANZOU];
	protected int cntZZ;
	protected double offx[] = new double[SUU_ZANZOU],
		offy[] = new double[SUU_ZANZOU];

	protected Color col;
	protected Color col2;
	protected boolean flgCol;
	protected double angle;
	private AF2 main;

	public HomingMS(Color c, Applet a) {
		super(0, 0, NX, NY);
		col = c;
		col2 = Color.white;
		flgCol = false;
		main = (AF2)a;

		mat = new MatrixPolygon();
	}

	public boolean init(int ix, int iy, int ii) {
		angle = ANGLE_ICHI[ii];
		speed = SPEED_MAX;
		setSpeed();
		// The shot starts one step ahead of the launch point.
		x = ix + Xspeed;
		y = iy + Yspeed;
		target = null;
		zanzouClear();
		return (setTarget());
	}

	protected void zanzouClear(){
			for(int i = 0;i < SUU_ZANZOU;i++){
				// -99999 marks an empty slot; paint stops at any coordinate at or below -9999.
				zzx[i] = -99999;
				zzy[i] = -99999;
			}
			cntZZ = 0;
			zzx[cntZZ] = x;
			zzy[cntZZ] = y;
	}

	private int zz0, zz1;
	private double woffx, woffy;
	public void paint(Graphics g) {
		if(visible && cntZZ > -1){
			if(flgCol){
				flgCol = false;
				g.setColor(col2);
			} else {
				flgCol = true;
				g.setColor(col);
			}
			zz0 = cntZZ;
			// Walks back from the newest slot for at most three segments; with cntZZ 0 the pairs
			// are 0-3, 3-2, 2-1. The newest segment gets the center line plus lines one and two
			// offsets to each side, the next gets center plus one offset each side, and the oldest
			// gets only the center.
			for(int i = 0;i < SUU_ZANZOU-1;i++){
				zz1 = zz0 - 1;
				if(zz1 < 0){ zz1 = SUU_ZANZOU - 1; }
				if(zzx[zz1] <= -9999){
					return;
				}
				g.drawLine(zzx[zz0],zzy[zz0],zzx[zz1],zzy[zz1]);
				if(i < SUU_ZANZOU-2){
					g.drawLine((int)(zzx[zz0] - offx[zz0]), (int)(zzy[zz0] - offy[zz0]),
						(int)(zzx[zz1] - offx[zz0]), (int)(zzy[zz1] - offy[zz0]));
					g.drawLine((int)(zzx[zz0] + offx[zz0]), (int)(zzy[zz0] + offy[zz0]),
						(int)(zzx[zz1] + offx[zz0]), (int)(zzy[zz1] + offy[zz0]));
				}
				if(i < SUU_ZANZOU-3){
					g.drawLine((int)(zzx[zz0] - (offx[zz0] * 2)), (int)(zzy[zz0] - (offy[zz0] * 2)),
						(int)(zzx[zz1] - (offx[zz0] * 2)),(int)(zzy[zz1] - (offy[zz0] * 2)));
					g.drawLine((int)(zzx[zz0] + (offx[zz0] * 2)), (int)(zzy[zz0] + (offy[zz0] * 2)),
						(int)(zzx[zz1] + (offx[zz0] * 2)), (int)(zzy[zz1] + (offy[zz0] * 2)));
				}
				zz0 = zz1;
			}
		}
	}

	public void update() {
		if(enabled){
			if(!(target != null && target.isVisible()) &&
				(x < 0 || y < 0 || x > AF2.width || y > AF2.height)){
				stop();
				return;
			}

			// A hit makes atariCheck call Atari, which stops this shot; returning skips the move
			// and the trail update.
			if(main.msm.atariCheck(this)){
				return;
			}

			// The step uses the heading before this frame's turn, so a turn shows in movement one
			// frame later.
			setSpeed();

			if(target != null && target.isVisible()){
				angle = PolygonMoveSprite.angleToTarget(angle,
					Math.PI / 8, x, y, target.x, target.y);
			}
		}
		super.update();

		if(enabled){
			cntZZ++;
			cntZZ %= SUU_ZANZOU;
			zzx[cntZZ] = x;
			zzy[cntZZ] = y;
			offx[cntZZ] = woffx;
			offy[cntZZ] = woffy;
		}
	}

	private void setSpeed(){
		mat.initMatrix();
		mat.setHenkanAngle(angle);
		// Rotates the forward vector (0, -speed) by the heading and truncates it to int; woffx and
		// woffy are the unit vector a quarter turn further, used as the trail's line spacing.
		Xspeed = (int)mat.henkanX(0, -speed);
		Yspeed = (int)mat.henkanY(0, -speed);
		mat.setHenkanAngle(angle+Math.PI/2);
		woffx = mat.henkanX(0, -1.0);
		woffy = mat.henkanY(0, -1.0);
	}

	private boolean setTarget(){
		target = main.msm.nearEnemy(x,y,angle);

		if(target != null){
			target.lockon();
			return true;
		} else {
			return false;
		}
	}

	public void Atari(MoveSprite ms1) {
		// Unlocks the target before spawning one red debris piece twice the shot's size and
		// stopping.
		if(target != null){
			target.unLock();
		}
		main.msm.makeHahen(x,y,nx<<1,ny<<1,Color.red,1);
		stop();
	}


}
