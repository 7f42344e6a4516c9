/*
 * Leg part tied to a BossPMS, created in pairs by BossPMS.startTrance. init registers one pending
 * transformation with the boss and starts the leg at katamuki = -PI/2. While in MODE_TRANCE and
 * the boss is in FORM_BATTLE, the leg turns each update until katamuki lies in [0, PI], then ends
 * its transformation and switches to MODE_BATTLE. In MODE_BATTLE it swings backward while the boss
 * attacks and forward again otherwise. A disabled boss stops the leg, and a hidden boss makes it
 * burst and hide.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class BossAshiPMS extends EnemyPMS {
	private static final int NX = 30;
	private static final int NY = 90;

	private static final int MAX_DEFENCE = 60;

	private static final int OFF_X = 66;
	private static final int OFF_Y = 90;
	private static final int OFF_Y2 = 30;
	private static final int OFF_Y3 = 60;

	private static final double SPEED_KATAMUKI = Math.PI / 60;

	protected double speedKatamuki;

	protected int offx;
	protected int offx2;

	protected static final int SAYUU_LEFT = 0;
	protected static final int SAYUU_RIGHT = 1;
	protected int sayuu;

	protected int movingMode;
	protected static final int MODE_TRANCE = 0;
	protected static final int MODE_BATTLE = 1;

	private AF2 main;
	private BossPMS boss;

	BossAshiPMS(Polygon p, GradColor c, Applet mainS) {
		super(p, c, NX, NY, mainS);
		main = (AF2)mainS;
		col2 = Color.white;
	}

	/**
	 * ngroup is not read here; any new_sayuu other than SAYUU_LEFT places the leg on the right and
	 * mirrors it with zoomX = -1.
	 */
	public void init(int new_sayuu, int ngroup, BossPMS new_boss) {
		super.init(-1);

		boss = new_boss;

		sayuu = new_sayuu;
		if (new_sayuu == SAYUU_LEFT) {
			offx = -OFF_X;
		} else {
			offx = OFF_X;
			zoomX = -1;
		}

		speedKatamuki = SPEED_KATAMUKI;
		// Rising by PI/60 per update from -PI/2, the leg needs about 30 updates in FORM_BATTLE to
		// reach 0 and end its transformation.
		katamuki = -Math.PI / 2;
	
		x = boss.x + offx;
		y = boss.y + OFF_Y;
		cntDefence = MAX_DEFENCE;

		mode = MODE_TATE;

		super.setZoom();
		super.setMatrix();

		movingMode = MODE_TRANCE;
		// Balanced by endTranceAshi, either when MODE_BATTLE is reached or in stop; until then
		// BossPMS.getEndTrance stays false.
		boss.startTranceAshi();
	}

	public void update() {
		if (enabled) {
			flgCol = false;
	
			if (!boss.enabled) {
				stop();
			} else {
				// Returning here skips super.update for this frame.
				if (!boss.visible && visible) {
					main.msm.makeHahen(x, y, nx, ny, col, 3);
					hide();
					return;
				}
			}
			
			switch (movingMode) {
				case MODE_TRANCE :
					switch (boss.noForm) {
						case BossPMS.FORM_BATTLE :
							x = boss.x + offx;
							// The vertical offset scales with zoomY: zoomY = 1 puts the leg 90
							// below boss.y, and 0.5 puts it 60 below.
							y = (int)(boss.y + OFF_Y2 + OFF_Y3 * zoomY);

							// swing the leg down until it points into [0, PI]
							if ((katamuki < 0) || (katamuki > Math.PI))  {
								katamuki += speedKatamuki;
							} else {
								boss.endTranceAshi();
								movingMode = MODE_BATTLE;
							}
							break;
					}
					break;

				case MODE_BATTLE :
					x = boss.x + offx;
					y = (int)(boss.y + OFF_Y2 + OFF_Y3 * zoomY);

					// During an attack katamuki keeps falling with no lower bound; afterwards it
					// rises again until it is back in [0, PI].
					if (boss.modeAtack()) {
						katamuki -= speedKatamuki;
					} else {
						if ((katamuki < 0) || (katamuki > Math.PI))  {
							katamuki += speedKatamuki;
						}
					}
					break;
			}
		}
		
		super.update();
	}
	
	public int AtariGun() {
		return super.AtariGun(main, 400, 8);	
	}

	/**
	 * Closes this leg's pending transformation if it never reached MODE_BATTLE, so the boss's
	 * counter stays balanced, then lowers the boss's leg count.
	 */
	public void stop() {
		super.stop();
		if (movingMode == MODE_TRANCE) boss.endTranceAshi();
		boss.deadAshi();
	}
}
