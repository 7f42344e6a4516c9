/*
 * Wing part placed 96 to either side of a BossPMS, counting one pending transformation from init.
 * While the boss is in FORM_FIGHTER the wing only follows its offset. In FORM_BATTLE it slides
 * inward and turns katamuki each update until zoomX falls within ±0.1, then stops. Stopping starts
 * an arm on the same side and closes the wing's transformation.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class BossHanePMS extends EnemyPMS {
	private static final int NX = 60;
	private static final int NY = 40;

	private static final int MAX_DEFENCE = 100;

	private static final int OFF_X = 96;
	private static final int OFF_Y = 10;
	private static final int OFF_X3 = 32;

	private static final double SPEED_ANGLE = Math.PI / 9;
	private static final double SPEED_KATAMUKI = Math.PI / 60;

	protected double speedKatamuki;

	protected int offx;
	protected int offx2;

	protected int sayuu;

	private AF2 main;
	private BossPMS boss;

	BossHanePMS(Polygon p, GradColor c, Applet mainS) {
		super(p, c, NX, NY, mainS);
		main = (AF2)mainS;
		col2 = Color.white;
	}

	public void init(int new_sayuu, int ngroup, BossPMS new_boss) {
		super.init(-1);

		sayuu = new_sayuu;
		boss = new_boss;
		
		// The right wing starts at katamuki = PI and turns the opposite way to the left one.
		if (sayuu == BossAshiPMS.SAYUU_LEFT) {
			offx = -OFF_X;
			angle = -SPEED_ANGLE;
			speedKatamuki = SPEED_KATAMUKI;
		} else {
			offx = OFF_X;
			katamuki = Math.PI;
			angle = SPEED_ANGLE;
			speedKatamuki = -SPEED_KATAMUKI;
		}
		
		// With integer division, offx = ±96 gives offx2 = ±64.
		offx2 = offx * 2 / 3;

		x = boss.x + offx;
		y = boss.y + OFF_Y;
		cntDefence = MAX_DEFENCE;

		mode = MODE_YOKO;

		super.setMatrix();

		boss.startTranceHane();
	}

	public void update() {
		if (enabled) {
			switch (boss.noForm) {
				case BossPMS.FORM_FIGHTER :
					x = boss.x + offx;
					y = boss.y + OFF_Y;
					break;

				case BossPMS.FORM_BATTLE:
					// Example: a left wing with zoomX = 1 sits at boss.x - 64 - 32, which is
					// boss.x - 96.
					x = (int)(boss.x + offx2 - OFF_X3 * zoomX);
					y = (boss.y + OFF_Y);
					katamuki += speedKatamuki;
					
					// the wing is folded away once it is seen edge-on
					if ((zoomX < 0.1) && (zoomX > -0.1))  stop();
					break;
			}
		}
		
		super.update();
	}
	
	public int AtariGun() {
		return super.AtariGun(main, 100, 8);	
	}

	/**
	 * Every stop, whatever its cause, calls initUde for this side before ending the wing's
	 * transformation.
	 */
	public void stop() {
		super.stop();
		boss.initUde(sayuu);
		boss.endTranceHane();
	}
}
