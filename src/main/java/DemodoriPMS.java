/*
 * Runs an enemy that places itself with ichi4Area and heads along the reversed player angle at
 * speed 8 for 16 frames. It then holds still for 30 to 44 frames, spinning and firing. After that
 * it flies off at double speed along its final angle and stops once it is fully off screen.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class  DemodoriPMS extends EnemyPMS{
	protected int movingMode;
	protected int modeTime;
		private static final int MVMD_GO = 1;
		private static final int MVMD_STOP = 0;
		private static final int MVMD_RETURN = -1;
	private static final int NX	= 30;
	private static final int NY	= 30;
	protected static final double SPEED_KATAMUKI = Math.PI / 16;
	protected static final int SPEED	= 8;
	private static final int MAX_DEFENCE	= 5;
	private AF2 main;
	private boolean flgShoot;

DemodoriPMS(Polygon poly, GradColor col, Applet main) {
	super(poly,col,NX, NY,main);
	this.main = (AF2)main;
	col2 = Color.white;
}

public int init(int nGroup){
	super.init(-1);
	ichi4Area(AF2.width, AF2.height);
	angle = PolygonMoveSprite.angleToTarget(x,y,main.gunPms.x,main.gunPms.y) + Math.PI;
	angleToSpeed(angle,SPEED);
	movingMode = MVMD_GO;
	modeTime = 16;
	cntDefence = MAX_DEFENCE;

	mode = MODE_TATE;
	katamuki = Math.PI;
	flgShoot = true;
	super.setMatrix();
	
	return -1;
}

public void update(){
	if(enabled){
		modeTime--;
		switch(movingMode) {
		case MVMD_GO:
			// After 16 frames it stops; the pause length is random in 30..44. The break skips the
			// katamuki step for that frame.
			if (modeTime <= 0) {
				movingMode = MVMD_STOP;
				modeTime = (int)(Math.random()*15)+30;
				Xspeed = 0;
				Yspeed = 0;
				break;
			}
			// katamuki falls from PI by PI/16 per frame, so it reaches 0 after 16 frames, which is
			// the length of the GO phase.
			if (katamuki > 0) {
				katamuki -= SPEED_KATAMUKI;
			}
			break;
		case MVMD_STOP:
			// The angle turns PI/20 per frame, for example 1.5*PI across a 30-frame pause.
			// flgShoot toggles, so a shot fires every other frame: 15 to 22 shots.
			angle += Math.PI / 20;
			if (flgShoot) {
				shootNoLimit(main,x,y,angle + Math.PI,10);
				flgShoot = false;
			}else{
				flgShoot = true;
			}
			if (modeTime <= 0) {
				movingMode = MVMD_RETURN;
				angleToSpeed(angle, SPEED * 2);
			}
			break;
		case MVMD_RETURN:
			// The margin of 15 is half the 30-pixel size, so the sprite stops only once it has
			// fully left the screen.
			if (!(x + 15 >= 0 && y + 15 >= 0 &&
			     x - 15 <= AF2.width && y - 15 <= AF2.height)) {
				stop();
			}
			break;
		}
	}
	
	super.update();
}

public int AtariGun(){
	return AtariGun(main, 150, 3);
}

}
