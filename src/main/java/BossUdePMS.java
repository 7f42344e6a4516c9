/*
 * Drives one of two arm pieces that ride on a BossPMS at a fixed side offset, recomputing x and y
 * from the boss every frame. The init method must be called with the boss first; it starts the
 * trance phase and calls boss.startTranceUde. The trance phase turns katamuki until it enters the
 * allowed range, then calls boss.endTranceUde. After that the arm waits in battle mode until the
 * boss allows an attack, then runs three timed attack phases that sweep a laser. It reports back
 * to the boss through endTranceUde and deadUde when it stops.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class  BossUdePMS extends EnemyPMS{
private static final int NX = 40;
private static final int NY = 40;
private static final int  MAX_DEFENCE = 40;

	private static final int OFF_X = 96;
	private static final int OFF_Y = -15;
	protected double speedKatamuki;
	private static final double SPEED_KATAMUKI = Math.PI / 60;
	private static final double MIN_KATAMUKI = -Math.PI / 5;
	private static final double MAX_KATAMUKI = Math.PI * 1.2;
	protected int sayuu;
	protected static final int SAYUU_LEFT = 0;
	protected static final int SAYUU_RIGHT = 1;
	protected int offx;
	protected int offx2;
	protected int speedXspeed;
	protected static final int SPEED_XSPEED = 2;
	protected double speedAngle;
	protected static final double SPEED_ANGLE1 = Math.PI / 48;
	protected static final double SPEED_ANGLE2 = -Math.PI / 60;
	protected static final double SPEED_ANGLE3 = Math.PI / 90;
	protected int ctr;
	protected static final int CTR_ATACK1 = 24;
	protected static final int CTR_ATACK2 = 32;

	protected int movingMode;
		protected static final int MODE_TRANCE = 0;
		protected static final int MODE_BATTLE = 1;
		protected static final int MODE_ATACK1 = 2;
		protected static final int MODE_ATACK2 = 3;
		protected static final int MODE_ATACK3 = 4;
	protected LaserPMS laser;
	protected static final int OFFLEN = 30;
	protected static final int LAS_NX = 10;

	private AF2 main;
	private BossPMS boss;

BossUdePMS(Polygon poly, GradColor col, Applet main){
	super(poly,col,NX, NY,main);
	this.main = (AF2)main;
	col2 = Color.white;
}

public void init(int sayuu, int ngroup, BossPMS boss) {
	super.init(-1);
	this.boss = boss;

	this.sayuu = sayuu;

	// Left arm: katamuki starts at -PI/2 and rises by PI/60 per frame to reach MIN_KATAMUKI
	// (-PI/5), which is 0.3*PI, or about 18 frames. The right arm starts at 3*PI/2 and falls the
	// same 0.3*PI toward MAX_KATAMUKI.
	if (sayuu == SAYUU_LEFT) {
		offx = -OFF_X;
		offx2 = -1;
		katamuki = -Math.PI/2;
		speedKatamuki = SPEED_KATAMUKI;
	}else{
		offx = OFF_X;
		offx2 = 1;
		katamuki = 3*Math.PI/2;
		speedKatamuki = -SPEED_KATAMUKI;
	}
	x = boss.x + offx;
	y = boss.y + OFF_Y;
	
	cntDefence = MAX_DEFENCE;
	mode = MODE_YOKO;
	super.setMatrix();

	movingMode = MODE_TRANCE;
	// Every startTranceUde is matched by endTranceUde, either when the trance ends or in stop if
	// the arm dies during the trance.
	boss.startTranceUde();
}

public void update(){
	if(enabled){
		flgCol = false;
		
		// When the boss is disabled, stop runs, which also calls deadUde. When the boss is hidden,
		// the arm breaks up, ends its laser and hides, and the early return skips super.update for
		// that frame.
		if (!boss.enabled) {
			stop();
		}else if (!boss.visible && visible) {
			main.msm.makeHahen(x,y,nx,ny,col,3);
			endLaser();
			hide();
			return;
		}
		// The position is refreshed before the mode logic, so procLaser aims from the boss's
		// current place.
		x = boss.x + offx;
		y = boss.y + OFF_Y;
		switch (movingMode) {
		case MODE_TRANCE:
			// The trance only advances while boss.noForm is 2; any other value leaves katamuki
			// where it is.
			switch (boss.noForm) {
				case 2 :
					if (katamuki < MIN_KATAMUKI || katamuki > MAX_KATAMUKI) {
						katamuki += speedKatamuki;
					}else{
						boss.endTranceUde();
						initBattle();
					}
				break;
			}
		break;
		case MODE_BATTLE:
			// An attack starts only after the boss's trance has ended, and only while the boss is
			// in ready mode, or in battle mode with getSuuAshi() at 0.
			if (boss.getEndTrance() && (boss.modeReady() || (boss.modeBattle() && boss.getSuuAshi() == 0))) {
				initAtack1();
			}
		break;
		case MODE_ATACK1:
			angle += speedAngle;
			Xspeed += speedXspeed;
			procLaser();
			ctr--;
			// ctr counts 24 down to -1, so this phase lasts 25 frames; for the left arm the angle
			// grows by 25*PI/48 and Xspeed ends at -50.
			if (ctr < 0) {
				initAtack2();
			}
		break;
		case MODE_ATACK2:
			angle += speedAngle;
			procLaser();
			ctr--;
			if (ctr < 0) {
				initAtack3();
			}
		break;
		case MODE_ATACK3:
			angle += speedAngle;
			procLaser();
			// Attack 2 starts at PI/2 and moves 33 frames at -PI/60, ending at -PI/20. At PI/90
			// per frame the left arm then needs 5 frames to pass 0; the right arm mirrors this.
			if ((sayuu == SAYUU_LEFT && angle > 0) || (sayuu == SAYUU_RIGHT && angle < 0)) {
				initBattle();
			}
		break;
		}
	}
	// super.update runs even when the arm is disabled.
	super.update();
}

protected void initBattle() {
	angle = 0;
	movingMode = MODE_BATTLE;
}

protected void initAtack1() {
	if (sayuu == SAYUU_LEFT) {
		speedAngle = SPEED_ANGLE1;
		speedXspeed = -SPEED_XSPEED;
	}else{
		speedAngle = -SPEED_ANGLE1;
		speedXspeed = SPEED_XSPEED;
	}
	ctr = CTR_ATACK1;
	startLaser();
	movingMode = MODE_ATACK1;
}

protected void initAtack2() {
	if (sayuu == SAYUU_LEFT) {
		speedAngle = SPEED_ANGLE2;
		angle = Math.PI/2;
	}else{
		speedAngle = -SPEED_ANGLE2;
		angle = -Math.PI/2;
	}
	Xspeed = 0;
	ctr = CTR_ATACK2;
	movingMode = MODE_ATACK2;
}

protected void initAtack3() {
	if (sayuu == SAYUU_LEFT) {
		speedAngle = SPEED_ANGLE3;
	}else{
		speedAngle = -SPEED_ANGLE3;
	}
	endLaser();
	movingMode = MODE_ATACK3;
}

protected void startLaser(){
	// The null check stops a second laser from being made while one is active.
	if (laser == null) {
		laser = shootLaser(main,x,y,OFFLEN,LAS_NX,600,angle+Math.PI);
	}
}

protected void procLaser() {
	if (laser != null) {
		// The laser points at angle+PI and starts from x offset by Xspeed.
		laser.setAngleAndPos(x+Xspeed, y, angle+Math.PI);
	}
}

protected void endLaser() {
	if (laser != null) {
		laser.initEnd();
		// Clearing the reference turns later procLaser and endLaser calls into no-ops and lets
		// startLaser make a new laser.
		laser = null;
	}
}

public boolean AtariHantei(MoveSprite mSprite){
	return AtariHantei2(mSprite);
}
	
public int AtariGun(){
	return AtariGun(main,400,8);
}

public void stop(){
	super.stop();
	if (movingMode == MODE_TRANCE) boss.endTranceUde();
	endLaser();
	boss.deadUde(sayuu);
}

}
