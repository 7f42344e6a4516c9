/*
 * Skirt part hanging 60 below a BossPMS and following it each update. While the boss is in
 * MODE_FIGHTER it fires four big shots from four points along its width, twice in every 28-update
 * cycle. When EnemyPMS.AtariGun returns nonzero it calls boss.startTrance, which begins the boss's
 * battle form.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class BossScartPMS extends EnemyPMS {
	private static final int NX = 200;
	private static final int NY = 50;

	private static final int MAX_DEFENCE = 100;

	private static final int OFF_Y = 60;

	protected int ctr;

	protected static final int SUU_TAMA = 4;
	protected static final int SPEED_TAMA = 16;

	protected static final int KANKAKU = 28;
	protected static final int[] OFFX = {-90, -30, 30, 90};

	protected static final int OFFY = 28;

	protected static final double[] OFFANGLE = {
													Math.PI * 1.2,
													Math.PI * 1.1,
													-Math.PI * 1.1,
													-Math.PI * 1.2
												};

	private AF2 main;
	
	private BossPMS boss;

	BossScartPMS(Polygon p, Color c, Applet mainS) {
		super(p, c, NX, NY, mainS);
		main = (AF2)mainS;
		col2 = Color.white;
	}

	public void init(int ngroup, BossPMS new_boss) {
		super.init(-1);

		boss = new_boss;
		
		x = boss.x;
		y = boss.y + OFF_Y;

		ctr = 0;
		cntDefence = MAX_DEFENCE;

		mode = MODE_YOKO;

		super.setMatrix();
	}

	public void update() {
		if (enabled) {
			flgCol = false;

			x = boss.x;
			y = boss.y + OFF_Y;

			if (boss.modeFighter()) {
				// ctr cycles through 0..27, so the volleys go out at ctr 0 and 7: seven updates
				// apart, then 21 updates of pause.
				if ((ctr == 0) || (ctr == 7)) {
					for (int i = 0; i < SUU_TAMA; i++)  atack(i);
				}
			}
			ctr++;
			ctr %= KANKAKU;
		}

		super.update();
	}
	
	protected void atack(int no) {
		// Bullet i leaves from x + OFFX[i], y + 28 at angle + OFFANGLE[i]; e.g. i = 0 starts 90
		// left of centre at angle + 1.2 PI.
		EnemyPMS.shootBig(angle + OFFANGLE[no], 0, 1, SPEED_TAMA, x + OFFX[no], y + OFFY, main);
	}

	public int AtariGun() {
		int ret = super.AtariGun(main, 1400, 8);

		// A nonzero result is passed on unchanged after starting the boss's transformation.
		if (ret != 0) {
			boss.startTrance();
		}

		return ret;
	}
}
