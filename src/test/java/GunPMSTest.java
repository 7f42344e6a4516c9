import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The player's ship: items taken, shot levels, and hits with and without ships left. */
public class GunPMSTest {
	private Hosted h;
	private AF2 a;
	private GunPMS g;

	@Before
	public void open() throws Exception {
		h = new Hosted().stopThread();
		a = h.af2;
		a.startGame();
		g = a.gunPms;
	}

	@After
	public void close() throws Exception {
		h.close();
	}

	/** the score an item of the kind gives when the ship flies into it */
	int take(int kind) {
		a.itemKind = kind;
		ItemPMS it = (ItemPMS) a.msm.getStartItem(AF2.KIND_MS_ITEM);
		it.init();
		it.x = g.x;
		it.y = g.y;
		it.start();
		int before = a.score;
		// The item lies on the ship, so this check takes it. stop() clears it if it is still on.
		a.msm.atariCheck(g);
		it.stop();
		return a.score - before;
	}

	/** how many shots one press fires */
	int fire() {
		g.initShot();
		g.flgShot = true;
		g.shot();
		return g.shotMan[0].suuShot;
	}

	/** an enemy bullet resting on the ship, and the frame that finds it */
	void hit() {
		TamaPMS t = (TamaPMS) a.msm.getStartItem(AF2.KIND_MS_TAMA);
		t.init(g.x, g.y, 0.0, 0);
		t.start();
		g.update();
		t.stop();
	}

	void update(int n) {
		for (int i = 0; i < n; i++) g.update();
	}

	@Test
	public void itemsRaiseHomingPowerAndSpeedAndScore1000OnceFull() {
		assertEquals(1, fire());
		int[] steps = {3, 3, 2}; // H: 0 to 6 homing, P: level 1 to 4, S: speed 13 to 17
		for (int kind = 0; kind < 3; kind++) {
			for (int i = 0; i < steps[kind]; i++) assertEquals(0, take(kind));
			// Once a power is full, one more item of that kind scores 1000 instead.
			assertEquals(1000, take(kind));
		}
		assertEquals(6, g.suuHoming);
		assertEquals(4, g.shotLevel);
		assertEquals(17, g.speed);
		// A new game starts with 4 ships, so taking items gives none.
		assertEquals(4, a.left);
		assertEquals("level 4: three shots", 3, fire());
	}

	@Test
	public void aHitWithShipsLeftDropsItemsBacksUpAndTheShipReturnsUntouchable() {
		// 300 stage frames first, so the area is high enough for the backing up after the hit to
		// show.
		for (int i = 0; i < 300; i++) a.stage.update();
		int area = a.stage.getArea();
		int items = JobsTest.count(a, ItemPMS.class);
		hit();
		assertEquals(3, a.left);
		assertEquals(items + 2, JobsTest.count(a, ItemPMS.class));
		assertTrue(a.stage.getArea() < area);
		assertFalse(g.isVisible());
		// 30 frames bring the ship back to the middle, still blinking. A hit then costs nothing
		// until 50 more frames have run.
		update(30);
		assertEquals(AF2.width / 2, g.x);
		hit();
		assertEquals("no hit while blinking", 3, a.left);
		update(50);
		hit();
		assertEquals(2, a.left);
	}

	@Test
	public void theLastHitStopsTheShipAndHardDropsNoItems() {
		a.nanido = 1;
		a.left = 0;
		hit();
		// The last hit takes left below zero, and on nanido 1 it drops no items.
		assertEquals(-1, a.left);
		assertEquals(0, JobsTest.count(a, ItemPMS.class));
		update(30);
		assertFalse(g.isEnabled());
	}
}
