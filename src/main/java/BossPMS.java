/*
 * Main boss body driven by movingMode. It falls in (MODE_START), then sways near the top
 * (MODE_FIGHTER) until its skirt part is hit and calls startTrance. startTrance switches to
 * FORM_BATTLE, adds legs, and moves to MODE_READY, which waits until the body has stopped and
 * every part's trance counter is 0. MODE_BATTLE swings sideways and charges at the player
 * (MODE_ATACK, then back to MODE_READY). Once no legs and no arms remain it switches to
 * MODE_CHASE. The part sprites, taken from main.msm, hold a reference to this object and report
 * through its startTrance*, endTrance* and dead* methods. Running out of defence starts MODE_END.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class BossPMS extends EnemyPMS {
	private static final int NX = 100;
	private static final int NY = 80;

	/**
	 * With 320, the colour changes at cntDefence 160 and again at 80.
	 */
	protected static final int MAX_DEFENCE = 320;

	private static final double SPEED_ANGLE = Math.PI / 600;
	private static final double MIN_SPEEDANGLE = Math.PI / 300;
	private static final double MAX_SPEEDANGLE = Math.PI / 11;
	private static final double MASK_ANGLE = Math.PI * 2;

	private static final double ANGLE = Math.PI / 40;

	protected double speedAngle;
	protected double speedAngle2;
	protected double angleAtack;

	private static final int MAX_XSPEED = 14;

	private static final int ATACK_SPEED = 14;
	private static final int CHASE_SPEED = 10;
	private static final double MAX_KATAMUKI = Math.PI / 4;

	protected int speed;
	protected int speedXspeed;
	protected int toX, toY;

	protected double shootAngle;
	protected double speedShootAngle;
	protected double minShootAngle;
	protected double maxShootAngle;
	protected static final double SPEED_SHOOTANGLE = Math.PI / 60;

	protected LaserPMS laser;

	/**
	 * MODE_END runs 31 updates (ctr 29 down to -1) before stop and endGame, bursting at ctr 29,
	 * 24, 19, 14, 9 and 4.
	 */
	private static final int MAX_CTREND = 30;
	private static final int MAX_CTRATACK = 90;

	private int ctr;

	private static final int MODE_START = 1;
	private static final int MODE_FIGHTER = 2;
	private static final int MODE_READY = 3;
	private static final int MODE_BATTLE = 4;
	private static final int MODE_ATACK = 5;
	private static final int MODE_CHASE = 6;
	private static final int MODE_END = 9;

	private int movingMode;

	private GradColor trueCol;

	/**
	 * noForm moves from FORM_FIGHTER to FORM_BATTLE only in startTrance; the parts read it to
	 * choose how they move.
	 */
	protected static final int FORM_FIGHTER = 0;
	protected static final int FORM_BATTLE = 2;
	protected int noForm;

	// parts still in their transformation
	private int suuTranceUde;
	private int suuTranceAshi;
	private int suuTranceHane;
	private int suuTranceKata;

	/**
	 * suuKata, suuUde and suuAshi rise only when a part is actually obtained and started, and fall
	 * through deadKata, deadUde and deadAshi.
	 */
	private int suuKata;
	private int suuUde;
	private int suuAshi;
	// side of the arm that was destroyed
	private int deadUde;

	private AF2 main;

	private BossHanePMS haneP;
	private BossKataPMS kataP;
	private BossScartPMS scartP;
	private BossUdePMS udeP;
	private BossAshiPMS ashiP;

	BossPMS(Polygon p, GradColor c, Applet mainS) {
		super(p, c, NX, NY, mainS);
		main = (AF2)mainS;
		col2 = Color.white;
		trueCol = c;
	}

	/**
	 * level is not read, and the result is always -1.
	 */
	public int init(int level) {
		super.init(-1);

		checked = true;
	
		StartIchi(ICHI_UP, 50, AF2.width , AF2.height);
		
		// Starts one body height above the top edge, falling at 8 per update until y > 40 calls
		// initRotate.
		y = -NY;

		Xspeed = 0;
		Yspeed = 8;

		cntDefence = MAX_DEFENCE;
		movingMode = MODE_START;

		angle = 0;
		angleAtack = Math.PI;
	
		laser = null;
		gcol = trueCol;
		
		// Must precede initHane and initKata, because those parts call startTranceHane and
		// startTranceKata from their own init.
		clearSuuTrance();
		// Only wings, shoulders and the skirt are created here; arms come from initUde when a wing
		// stops, and legs from startTrance.
		initHane(0);
		initHane(1);

		suuKata = 0;
		initKata(0);
		initKata(1);
		initScart();
		
		suuUde = 0;
		suuAshi = 0;
		
		noForm = FORM_FIGHTER;
		mode = MODE_YOKO;
		
		// Paired with stopAreaOff in stop.
		main.stage.stopAreaOn();
		
		super.setMatrix();

		return -1;
	}

	public void update() {
		if (enabled) {
			switch (movingMode) {
				case MODE_START :
					if (y > (NY / 2)) {
						initRotate();
					}
					break;

				case MODE_FIGHTER :
					ctr--;
					// Every second update each speed is nudged by 1 toward y = NY and the
					// horizontal centre, so the body sways about that point.
					if (ctr % 2 == 0) {
						if (y > NY) {
							Yspeed--;
						} else {
							Yspeed++;
						}

						if (x > (AF2.width >> 1)) {
					 		Xspeed--;	
						} else {
					 		Xspeed++;
						}
					}

					break;

				case MODE_READY :
					// Braking by 1 per axis starts only once y has reached or passed height/4 in
					// its direction of travel; e.g. Yspeed = 3 just past that line reaches 0 three
					// updates later.
					if (	(((Yspeed <= 0) && (y <= (AF2.height >> 2)))
						 || ((Yspeed >= 0) && (y >= (AF2.height >> 2))))) {
						if (Xspeed > 0) {
							Xspeed--;
						} else if (Xspeed < 0) {
							Xspeed++;
						}
						if (Yspeed > 0) {
							Yspeed--;
						} else if (Yspeed < 0) {
							Yspeed++;
						}
					}
				
					shootUde();

					// Battle begins only when both speeds are 0 and every part has ended its
					// transformation.
					if ((Xspeed == 0) && (Yspeed == 0) && getEndTrance()) {
						initBattle();
					}
					break;
			
				case MODE_BATTLE :
					// Xspeed swings between -14 and +14 by 1 per update, so it passes 0 every 28
					// updates; katamuki follows it, e.g. Xspeed = 7 gives PI/8.
					if (((speedXspeed > 0) && (Xspeed >= MAX_XSPEED)) || ((speedXspeed < 0) && (Xspeed <= -MAX_XSPEED))) {
						speedXspeed = -speedXspeed;	
					}

					Xspeed += speedXspeed;
					katamuki = (MAX_KATAMUKI * Xspeed / MAX_XSPEED);
					
					shootUde();

					ctr--;
					// A charge needs the countdown to have expired, at least one leg, and Xspeed
					// exactly 0.
					if ((ctr < 0) && (suuAshi > 0) && (Xspeed == 0)) {
						initAtack();
					}
					
					if (suuAshi == 0 && suuUde == 0) {
						initChase();
					}
					
					// On nanido 1, fires random shots on 20% of updates while ctr > 16 or once no
					// legs remain.
					if ((main.nanido == 1) && ((ctr > 16) || (suuAshi == 0))) {
						if (Math.random() < 0.2) {
							EnemyPMS.shoot(main, x, y);
						}
					}
					
					break;

				case MODE_ATACK :
					// The charge ends as soon as the body leaves the screen bounds; initReady then
					// steers it back toward height/4.
					if ((y < 0) || ((y + NY) > AF2.height) || (x < 0) || (x > AF2.width)) {
						initReady();
					}
				
					break;

				case MODE_CHASE:
					// speed restarts from 0 at each new target, so while no shoulders remain each
					// target begins with up to 10 accelerating updates, each firing a shot.
					if ((speed < CHASE_SPEED) && (suuKata == 0)) {
						speed++;
						EnemyPMS.shoot(main, x, y, 20);
					} else {
						if ((main.nanido == 1) && (Math.random() < 0.3)) {
							EnemyPMS.shoot(main, x, y, Math.PI * 2 * Math.random());
						}
					}

					angle = PolygonMoveSprite.angleToTarget(angle, ANGLE, main.gunPms.x, main.gunPms.y, x, y);
					// initChase sets toX/toY to the body's own position, so the first update
					// already falls within the target window and takes the player's position.
					angleToSpeed(PolygonMoveSprite.angleToTarget(toX, toY, x, y), speed);

					// target reached: aim at the player's current position
					if ((x >= (toX - speed)) && (x <= (toX + speed))
						&& (y >= (toY - speed)) && (y <= (toY + speed))) {
						setTargetPos();
					}
					break;

				case MODE_END:
					ctr--;

					if (ctr < 0) {
						stop();
						main.endGame();
						return;
					} else {
						if (ctr % 5 == 4) {
							main.msm.makeHahen(x, y, nx >> 1, ny >> 1, col, 16);
							main.soundPlay(1);
						}
					}
					// The whole end sequence skips super.update.
					return;
			}
		}

		super.update();
	}

	// shots from the remaining arm
	protected void shootUde() {
		// Fires only with exactly one arm left, only in the upper half of the screen, and on 20%
		// of updates; the angle sweeps back and forth between the bounds set in deadUde.
		if (	(suuUde == 1)
				&& (Math.random() < 0.2)
						&& (y < (AF2.height >> 1))) {
			shootAngle += speedShootAngle;
			if ((shootAngle > maxShootAngle) || (shootAngle < minShootAngle)) {
				speedShootAngle = -speedShootAngle;
			}
			// Shoots from the surviving arm's side: deadUde = 0 gives x + 80, and deadUde = 1
			// gives x - 80.
			EnemyPMS.shoot(main, x + 80 - (deadUde * 160), y - 15, shootAngle);
		}
	}
	
	private void initRotate() {
		movingMode = MODE_FIGHTER;
		
		Xspeed = 6;
		// The horizontal speed is set away from the player's x.
		if (main.gunPms.x > x)   Xspeed = -Xspeed;
		Yspeed = 6;
	}

	public void initReady() {
		movingMode = MODE_READY;
		
		// Heads at speed 6 toward a random x in the middle half of the screen, at height/4.
		angleToSpeed(PolygonMoveSprite.angleToTarget((AF2.width >> 2) + (int)(Math.random() * (AF2.width >> 1)), AF2.height >> 2, x, y), 6);
	}

	public void initBattle() {
		movingMode = MODE_BATTLE;

		if (x > (AF2.width >> 1))   speedXspeed = -1;
		else						speedXspeed = 1;
		
		Xspeed = 0;
		Yspeed = 0;
		
		// ctr starts in 32..47.
		ctr = (int)(Math.random() * 16) + 32;
	}

	public void initAtack() {
		movingMode = MODE_ATACK;
		angleToSpeed(PolygonMoveSprite.angleToTarget(main.gunPms.x, main.gunPms.y, x, y), ATACK_SPEED);
		katamuki = 0;
	}

	public void initChase() {
		movingMode = MODE_CHASE;
		katamuki = 0;
		speed = 0;
		
		// drop the defence to the last stage
		if (cntDefence > (MAX_DEFENCE >> 2)) {
			// 81 makes the AtariGun call below land exactly on 80, which switches to the last
			// colour, flashes and plays the hit sound.
			cntDefence = (MAX_DEFENCE >> 2) + 1;
			AtariGun();
		}

		toX = x;
		toY = y;
	}

	protected void setTargetPos() {
		toX = main.gunPms.x;
		toY = main.gunPms.y;
		speed = 0;
	}

	public boolean modeFighter() {
		if (movingMode != MODE_FIGHTER)   return false;
		return true;
	}

	public boolean modeReady() {
		if (movingMode != MODE_READY)   return false;
		return true;
	}
	
	public boolean modeBattle() {
		if (movingMode != MODE_BATTLE)   return false;
		return true;
	}

	public boolean modeAtack() {
		if (movingMode != MODE_ATACK)   return false;
		return true;
	}
	
	public void deadKata() {
		suuKata--;
	}
	
	/**
	 * Only the latest destroyed side is kept; side 1 aims around 0.7 PI and side 0 around -0.7 PI,
	 * each sweeping 0.1 PI either way.
	 */
	public void deadUde(int sayuu) {
		suuUde--;
		deadUde = sayuu;

		if (sayuu == 1) {
			shootAngle = Math.PI * 0.7;
			maxShootAngle = Math.PI * 0.8;
			minShootAngle = Math.PI * 0.6;
		} else {
			shootAngle = -Math.PI * 0.7;
			maxShootAngle = -Math.PI * 0.6;
			minShootAngle = -Math.PI * 0.8;
		}

		speedShootAngle = SPEED_SHOOTANGLE;
	}

	public void deadAshi() {
		suuAshi--;
	}

	public int getSuuUde() {
		return suuUde;
	}

	public int getSuuAshi() {
		return suuAshi;
	}
	
	/**
	 * Called from BossScartPMS when its AtariGun result is nonzero; both new legs each count a
	 * pending transformation.
	 */
	public void startTrance() {
		noForm = FORM_BATTLE;
		
		initReady();
		initAshi(0);
		initAshi(1);
	}
	
	private void clearSuuTrance() {
		suuTranceUde = 0;
		suuTranceAshi = 0;
		suuTranceHane = 0;
		suuTranceKata = 0;
	}

	public void startTranceUde() {
		suuTranceUde++;
	}

	public void startTranceAshi() {
		suuTranceAshi++;
	}

	public void startTranceHane() {
		suuTranceHane++;
	}
	
	public void startTranceKata() {
		suuTranceKata++;
	}
	
	public void endTranceUde() {
		suuTranceUde--;
	}

	public void endTranceAshi() {
		suuTranceAshi--;
	}

	public void endTranceHane() {
		suuTranceHane--;
	}
	
	public void endTranceKata() {
		suuTranceKata--;
	}

	public boolean getEndTrance() {
		if ((suuTranceUde > 0) || (suuTranceAshi > 0) || (suuTranceHane > 0) || (suuTranceKata > 0))   return false;
		return true;
	}

	/**
	 * If getStartItem yields null, the part is skipped and, for counted parts, its count is not
	 * raised.
	 */
	protected void initHane(int sayuu) {
		haneP = (BossHanePMS)main.msm.getStartItem(AF2.KIND_MS_BHANE);
		if (haneP != null) {
			haneP.init(sayuu, noGroup, this);
			haneP.start();
		}
	}

	protected void initKata(int sayuu) {
		kataP = (BossKataPMS)main.msm.getStartItem(AF2.KIND_MS_BKATA);
		if (kataP != null) {
			suuKata++;
			kataP.init(sayuu, noGroup, this);
			kataP.start();
		}
	}

	protected void initScart() {
		scartP = (BossScartPMS)main.msm.getStartItem(AF2.KIND_MS_BSCART);
		if (scartP != null) {
			scartP.init(noGroup, this);
			scartP.start();
		}
	}

	protected void initUde(int sayuu) {
		udeP = (BossUdePMS)main.msm.getStartItem(AF2.KIND_MS_BUDE);
		if (udeP != null) {
			suuUde++;
			udeP.init(sayuu, noGroup, this);
			udeP.start();
		}
	}

	protected void initAshi(int sayuu) {
		ashiP = (BossAshiPMS)main.msm.getStartItem(AF2.KIND_MS_BASHI);
		if (ashiP != null) {
			suuAshi++;
			ashiP.init(sayuu, noGroup, this);
			ashiP.start();
		}
	}

	public int AtariGun() {
		// Each hit lowers cntDefence by one and returns 0. A hit that finds it at 0 bursts and
		// hides the body, ends any laser, completes the area, starts MODE_END and returns 10000.
		if (cntDefence > 0) {
			cntDefence--;

			// color change at half and quarter defence
			if (cntDefence == (MAX_DEFENCE >> 1)) {
				gcol = AF2.gcol[2];
			} else if (cntDefence == (MAX_DEFENCE >> 2)) {
				gcol = AF2.gcol[6];
			}

			flgCol = true;
			main.soundPlay(2);
			return 0;
		} else {
			main.msm.makeHahen(x, y, nx, ny, col, 16);
			main.soundPlay(1);

			movingMode = MODE_END;

			ctr = MAX_CTREND;
			visible = false;
			checked = false;

			if (laser != null) {
				laser.initEnd();
				laser = null;
			}
			
			main.stage.completeArea();

			return 10000;
		}
	}

	public void stop() {
		main.stage.stopAreaOff();
		super.stop();
	}
}
