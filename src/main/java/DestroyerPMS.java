/*
 * Runs an enemy that enters from the top aimed at the player. Its speed drops by 1 every second
 * frame, from 16 down to -16, and it steers toward the player only while the speed is positive. On
 * a 50-frame cycle it holds a laser from frame 10 to frame 0 of the next cycle, moves it with
 * itself, and ends it in stop.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class  DestroyerPMS extends EnemyPMS {
private static final int NX = 36;
private static final int NY = 36;
private static final int MAX_DEFENCE = 6;
	private static final double SPEED_ANGLE = Math.PI/180;
	protected double speedAngle;
	private static final int MAX_SPEED = 16;
	protected int speed;
	protected LaserPMS laser;
	
private AF2 main;
private int ctr;

DestroyerPMS(Polygon poly, Color col, Applet main) {
	super(poly,col,NX, NY,main);
	this.main = (AF2)main;
	col2 = Color.white;
}

public int init(int nGroup){
	super.init(-1);
	speed = MAX_SPEED;
	StartIchi(ICHI_UP,(int)(Math.random() * 100),AF2.width + ny,AF2.height);
	angle = Math.PI + PolygonMoveSprite.angleToTarget(x,y,main.gunPms.x,main.gunPms.y);
	angleToSpeed(angle,speed);
	cntDefence = MAX_DEFENCE;
	ctr = 0;
	laser = null;
	super.setMatrix();
	return -1;
}

public void update(){
	if(enabled){
		ctr++;
		// The margin of 18 is half the 36-pixel size, so the sprite stops only once it is fully
		// off screen.
		if (!(x + 18 >= 0 && y + 18 >= 0 &&
		     x - 18 <= AF2.width && y - 18 <= AF2.height)) {
		    stop();
		}else{
			// The speed reaches 0 after 32 frames and -16 after 64, so the destroyer comes to a
			// halt and then backs away along the same angle.
			if (ctr % 2 == 0 && speed > -MAX_SPEED) {
				speed--;
			}
			int pulse = ctr % 50;
			// The laser is made at pulse 10 and ended at pulse 0, so it lasts 40 of every 50
			// frames.
			if (pulse == 10) {
				if (laser == null) {
					laser = EnemyPMS.shootLaser(main, x + Xspeed, y + Yspeed , 24, 24, 400, angle + Math.PI);
				}
			}else if (pulse == 0) {
				if (laser != null) {
					laser.initEnd();
					laser = null;
				}
			}
			if (laser != null) {
				laser.setAngleAndPos(x+Xspeed, y+Yspeed, angle+Math.PI);
			}
			if (speed > 0) {
				// The angle is shifted by PI into the form used for targeting, passed through the
				// angleToTarget overload that takes SPEED_ANGLE, and shifted back.
				angle = PolygonMoveSprite.angleToTarget(angle + Math.PI ,SPEED_ANGLE,x,y,main.gunPms.x,main.gunPms.y) - Math.PI;
			}
			angleToSpeed(angle,speed);
		}
	}
	super.update();
}

public void stop() {
	if (laser != null) {
		laser.initEnd();
		laser = null;
	}
	super.stop();
}

public int AtariGun(){
	return AtariGun(main, 180, 3);
}

}
