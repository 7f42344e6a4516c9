/*
 * Runs an enemy that slides in from a random side at Xspeed ±8. For 31 frames it steps katamuki
 * toward PI, then halts and fires paired shots. Finally it curves away at speed 10 and stops once
 * it is above the screen. The ctr counter and movingMode together step it through the start,
 * attack and escape phases.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class  CruiserPMS extends EnemyPMS{
private AF2 main;
private static final int NX = 80;
private static final int NY = 40;
private static final int MAX_DEFENCE = 10;
protected static final double SPEED_KATAMUKI = Math.PI / 30;
protected double speedKatamuki;
protected static final double SPEED_ANGLE = Math.PI / 200;
protected double speedAngle;

protected int offx;
protected int offy;

private static final int MAX_CTRSTART = 30;

private static final int MAX_CTRATACK = 10;
private int ctr;

private static final int MODE_START = 1;
private static final int MODE_ATACK = 3;
private static final int MODE_ESCAPE = 5;

private int movingMode;

CruiserPMS(Polygon poly, GradColor col, Applet main) {
	super(poly,col,NX, NY,main);
	this.main = (AF2)main;
	col2 = Color.white;
}

public int init(int nGroup){
	super.init(-1);
	int ichi;
	// The side, the sign of the katamuki step and the direction of the escape curve are each
	// picked at random with even odds.
	if (Math.random() < 0.5) {
		ichi = ICHI_RIGHT;
		Xspeed = -8;
		speedKatamuki = -SPEED_KATAMUKI;
	}else{
		ichi = ICHI_LEFT;
		Xspeed = 8;
		speedKatamuki = SPEED_KATAMUKI;
	}
	offx = 40;
	offy = 20;
	StartIchi(ichi, (int)(Math.random() * 10) + 40, AF2.width, AF2.height);
	cntDefence = MAX_DEFENCE;
	
	movingMode = MODE_START;
	ctr = MAX_CTRSTART;
	angle = 0;
	if (Math.random() < 0.5) {
		speedAngle = SPEED_ANGLE;
	}else{
		speedAngle = -SPEED_ANGLE;
	}

	mode = MODE_YOKO;
	setMatrix();
	return -1;
}

public void update(){
	if(enabled){
		
		switch (movingMode) {
			case MODE_START :
				ctr--;
				// ctr runs 30 down to -1, so the start phase lasts 31 frames; setting Xspeed to 0
				// makes the cruiser halt for the attack.
				if (ctr < 0) {
					movingMode = MODE_ATACK;
					ctr = MAX_CTRATACK;
					Xspeed = 0;
				}
				if (katamuki < Math.PI) {
					katamuki += speedKatamuki;
				}
			break;
			case MODE_ATACK :
				// ctr goes 10 down to -1, and the shots fire on the even values 10, 8 … 0, which
				// is 6 volleys of two shots each at x+40 and x-40.
				if (ctr % 2 == 0) {
					shootNoLimit(main,x + offx,y + offy,Math.PI,12);
					shootNoLimit(main,x - offx,y + offy,Math.PI,12);
					offx = -offx;
				}
				ctr--;
				if (ctr < 0) {
					movingMode = MODE_ESCAPE;
				}
			break;
			case MODE_ESCAPE :
				// During the escape the angle turns by ±PI/200 each frame, and the speed is set
				// again from angle+PI; the cruiser stops once y is below -20.
				if (y < -20) {
					stop();
				}else{
					angle += speedAngle;
					angleToSpeed(angle + Math.PI, 10);
				}
			break;
		}
	}
	super.update();
}
    
public int AtariGun() {
	return AtariGun(main, 360, 3);
}
}
