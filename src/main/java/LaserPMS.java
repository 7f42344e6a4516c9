/*
 * Animates a beam anchored at (centerX, centerY) and laid along angle, in three phases: a start
 * phase that flashes a growing sliver four times, a main phase that extends to full length and
 * then widens, and an end phase, entered only through initEnd, that shrinks it away. Each frame
 * setAnglePos places the sprite center dLen plus half its height from the anchor. Only GunPMS is
 * tested for collision, and hits score nothing.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class LaserPMS extends PolygonMoveSprite {

	protected static final int NX = 1, NY = 1;



	protected int
		cnt,
		dLen,
		centerX, centerY,
		maxWidth,
		maxHeight;

	protected static final int
		MD_START = 1,
		MD_MAIN = 3,
		MD_END = 5;
	protected int mode;

	private AF2 main;


	private MatrixPolygon mat = new MatrixPolygon();

	LaserPMS(Polygon plg,Color c1,Applet a){
		super(plg,c1,NX,NY);
		main = (AF2)a;
		col2 = Color.cyan;
	}


	public void init(int ix, int iy, int iLen, int wX,int height, double iAngle) {
		maxWidth = wX;
		maxHeight = height;
		nx = 2;
		ny = 2;
		zoomX = 1;
		zoomY = 1;
		dLen = iLen;

		initStart();
		setAngleAndPos(ix, iy, iAngle);
	}

	public void setAngleAndPos(int ix,int iy, double iAngle){
		centerX = ix;
		centerY = iy;
		angle = iAngle;
		setAnglePos();
		super.setMatrix();
	}

	protected void setAnglePos(){
		// Keeps the near end dLen from the anchor as ny changes, because the center sits dLen +
		// ny/2 along the beam.
		angleToSpeed(angle, -(dLen + (ny >> 1)));
		x=centerX + Xspeed;
		y=centerY + Yspeed;
		Xspeed = 0;
		Yspeed = 0;
	}

	public void update() {
		if(enabled){
			switch(mode){
				case MD_START:
					// nx doubles up to maxWidth, so maxWidth 40 gives 4, 8, 16, 32, 40; each time
					// it is full, cnt drops and the sliver resets to 2x2, so from cnt 3 there are
					// four growth cycles before initMain.
					if(nx < maxWidth){
						nx <<= 1;
						if(nx > maxWidth){
							nx = maxWidth;
						}
						ny += maxWidth/25;
					} else {
						cnt--;
						if(cnt < 0){
							initMain();
							// Returning skips placement and super.update on the frame that enters
							// the main phase.
							return;
						} else {
							nx = 2;
							ny = 2;
						}
					}
					zoomX = nx/2;
					zoomY = ny/2;
					break;
				case MD_MAIN:
					// Height doubles up to maxHeight first; only then does width grow by 4 per
					// frame.
					if(ny < maxHeight){
						ny <<= 1;
						if(ny > maxHeight){
							ny = maxHeight;
						}
						zoomY = ny/2;
					} else {
						if(nx < maxWidth){
							nx += 4;
							zoomX = nx/2;
						}
					}
					break;
				case MD_END:
					if(nx > 2){
						nx >>= 1;
						if(nx < 2){
							nx = 2;
						}
						zoomX = nx/2;
					}
					// The near end moves out by a quarter of maxHeight while ny loses the same
					// amount, so from full height the beam is gone after four frames.
					dLen += maxHeight >> 2;
					ny -= maxHeight >> 2;
					if(ny <= 0){
						stop();
						return;
					}
					break;
			}
			setAnglePos();
		}
		super.update();
	}

	protected void initStart(){
		cnt = 3;
		mode = MD_START;
	}

	protected void initMain(){
		nx = 2;
		ny = 2;
		zoomX = nx/2;
		zoomY = ny/2;

		mode = MD_MAIN;
	}

	public void initEnd(){
		mode = MD_END;
	}

	public void paint(Graphics g) {
		if(visible){
			if(flgCol){
				flgCol = false;
			} else {
				flgCol = true;
			}
		}
		super.paint(g);
	}


	public boolean AtariHantei(MoveSprite ms1) {
		if(ms1 instanceof GunPMS){
			if(ms1.isEnabled() && enabled){
				mat.initMatrix();
				mat.setHenkanAngle(-this.angle);
				mat.setHenkanPos(centerX, centerY);
				// The gun's position relative to the anchor is rotated by -angle, then tested
				// against an axis-aligned box centered dLen + ny/2 above the anchor.
				int dx = ms1.x - centerX;
				int dy = ms1.y - centerY;
				int wx = (int)mat.henkanX(dx, dy);
				int wy = (int)mat.henkanY(dx, dy);
				return AtariHantei(wx, wy, ms1.nx, ms1.ny,
					centerX, centerY - dLen - (ny >> 1), nx, ny);
			}
			return false;
		}
		return false;
	}

	private boolean AtariHantei(int ax, int ay, int amx, int amy,
		int bx, int by, int bmx, int bmy) {
			// Strict overlap of two centered boxes: a at y 50 and b at y 60 with heights 10 and 20
			// overlap because 50 lies inside (45, 75); touching edges do not count.
			if( (ax > (bx - (amx>>1)  - (bmx>>1))) && (ax < (bx + (amx>>1) + (bmx>>1))) &&
				(ay > (by - (amy>>1) - (bmy>>1))) && (ay < (by + (amy>>1) + (bmy>>1)))){
				return true;
			} else {
				return false;
			}
	}

	public int AtariGun() {
		return 0;
	}

}
