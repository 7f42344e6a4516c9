/*
 * Shoulder part sitting 84 above a BossPMS and 15 to one side, counting one pending transformation
 * from init. In FORM_FIGHTER it only follows the boss. In FORM_BATTLE it first drifts outward and
 * turns until katamuki passes its limit, then ends its transformation. It then waits until the
 * boss has no legs and no arms, and afterwards falls while spinning until it is below the screen.
 * Stopping closes any pending transformation and lowers the boss's shoulder count.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class BossKataPMS extends EnemyPMS {
	private static final int NX = 30;
	private static final int NY = 40;

	private static final int MAX_DEFENCE = 40;

	private static final int OFF_X = 15;
	private static final int OFF_Y = -84;

	private static final double SPEED_KATAMUKI = Math.PI / 60;

	private static final double MIN_KATAMUKI = Math.PI * 0.3;
	private static final double MAX_KATAMUKI = Math.PI * 0.7;

	protected double speedKatamuki;

	protected int offx;
	protected int offx2;

	protected boolean flgEndTrance;

	protected double speedAngle;
	protected static final double SPEED_ANGLE = Math.PI / 10;
	protected static final int MAX_YSPEED = 10;

	protected int movingMode;
	protected static final int MODE_NORMAL = 0;
	protected static final int MODE_RAKKA = 1;

	protected static final int SAYUU_LEFT = 0;
	protected static final int SAYUU_RIGHT = 1;
	protected int sayuu;

	private AF2 main;
	private BossPMS boss;

	BossKataPMS(Polygon p, GradColor c, Applet mainS) {
		super(p, c, NX, NY, mainS);
		main = (AF2)mainS;
		col2 = Color.white;
	}

	public void init(int new_sayuu, int ngroup, BossPMS new_boss) {
		super.init(-1);

		boss = new_boss;
		sayuu = new_sayuu;
		
		if (sayuu == SAYUU_LEFT) {
			offx = -OFF_X;
			// offx2 is the outward step added to offx each update: -1 on the left, +1 on the
			// right.
			offx2 = -1;
			speedKatamuki = SPEED_KATAMUKI;
		} else {
			offx = OFF_X;
			offx2 = 1;
			// Starting at PI and turning by -PI/60, the right shoulder drops below MIN_KATAMUKI
			// (0.3 PI) after about 42 updates.
			katamuki = Math.PI;
			speedKatamuki = -SPEED_KATAMUKI;
		}

		x = boss.x + offx;
		y = boss.y + OFF_Y;
		cntDefence = MAX_DEFENCE;

		mode = MODE_YOKO;
	
		initNormal();

		super.setMatrix();
		
		boss.startTranceKata();
		flgEndTrance = false;
	}

	public void update() {
		if (enabled) {
			if (!boss.enabled) {
				stop();
			} else {
				if (!boss.visible && visible) {
					main.msm.makeHahen(x, y, nx, ny, col, 3);
					hide();
					return;
				}
			}
			
			switch (boss.noForm) {
				case BossPMS.FORM_FIGHTER :
					x = boss.x + offx;
					y = boss.y + OFF_Y;
					break;
		
				case BossPMS.FORM_BATTLE:
					switch (movingMode) {
						case MODE_NORMAL:
							x = boss.x + offx;
							y = boss.y + OFF_Y;

							if (!flgEndTrance) {
								// x is taken before offx grows, so the drawn position lags the
								// offset by one update.
								offx += offx2;
								katamuki += speedKatamuki;

								// Only one limit is checked per side: the left compares against
								// MAX_KATAMUKI, the right against MIN_KATAMUKI.
								if (((sayuu == SAYUU_LEFT) && (katamuki > MAX_KATAMUKI)) || ((sayuu == SAYUU_RIGHT) && (katamuki < MIN_KATAMUKI))) {
									boss.endTranceKata();
									flgEndTrance = true;
								}
					
							} else {
								// fall off once all legs and arms are destroyed
								if ((boss.getSuuAshi() == 0) && (boss.getSuuUde() == 0)) {
									initRakka();
								}
							}
							break;
				
						case MODE_RAKKA :
							// In MODE_RAKKA, x and y are no longer reset from the boss; only angle
							// and Yspeed change here.
							angle += speedAngle;
							
							// Yspeed starts from 0 in initRakka and grows by 1 per update, capping
							// at 10 after ten updates.
							if (Yspeed < MAX_YSPEED)  Yspeed++;
								
							// Stops once y is more than NY (40) past AF2.height.
							if (y > AF2.height + NY)  stop();
							break;
					}
					break;
			}
		}
		
		super.update();
	}
	
	protected void initNormal() {
		movingMode = MODE_NORMAL;
	}
	
	/**
	 * The left shoulder drifts with Xspeed -1 and spins at -PI/10 per update; the right one
	 * mirrors both.
	 */
	protected void initRakka() {
		movingMode = MODE_RAKKA;

		if (sayuu == SAYUU_LEFT) {
			Xspeed = -1;
			speedAngle = -SPEED_ANGLE;
		} else {
			Xspeed = 1;
			speedAngle = SPEED_ANGLE;
		}
		Yspeed = 0;
	}

	public boolean AtariHantei(MoveSprite sp) {
		return super.AtariHantei2(sp);
	}

	public int AtariGun() {
		return super.AtariGun(main, 400, 8);	
	}

	/**
	 * Lowers the boss's suuKata, which must reach 0 before the boss's MODE_CHASE starts
	 * accelerating and firing its speed-up shots.
	 */
	public void stop() {
		super.stop();
		if (!flgEndTrance) boss.endTranceKata();
		boss.deadKata();
	}
}
