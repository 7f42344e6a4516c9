import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** MSManager: what a shot hits and what it scores, and which enemy a homing shot locks on to. */
public class MSManagerTest {
	private Hosted h;
	private AF2 a;

	@Before
	public void open() throws Exception {
		h = new Hosted().stopThread();
		a = h.af2;
		a.startGame();
	}

	@After
	public void close() throws Exception {
		h.close();
	}

	EnemyPMS destroyerAt(int x, int y) {
		DestroyerPMS d = (DestroyerPMS) a.msm.getStartItem(AF2.KIND_MS_DESTROYER);
		d.init(-1);
		d.x = x;
		d.y = y;
		d.start();
		return d;
	}

	@Test
	public void shotsAreReflectedWhileDefenceLastsThenTheKillScores() {
		EnemyPMS d = destroyerAt(200, 200);
		MoveSprite shot = new MoveSprite(200, 205, 4, 4);
		shot.start();
		// The first six hits are reflected. Each still counts as a hit but scores nothing, and the
		// seventh destroys it for 180.
		for (int i = 0; i < 6; i++) assertTrue(a.msm.atariCheck(shot));
		assertEquals(0, a.score);
		assertTrue(d.isEnabled());
		assertTrue(a.msm.atariCheck(shot));
		assertEquals(180, a.score);
		assertFalse(d.isEnabled());
		assertTrue("fragments", JobsTest.count(a, HahenPMS.class) > 0);
		shot.x = 300;
		assertFalse(a.msm.atariCheck(shot));
	}

	@Test
	public void homingChoosesTheEnemyNearestInAngleAndFullyLockedOnesLast() {
		// seen from (200,300) heading PI/4: 45 degrees off, and 171 degrees off the other way round
		EnemyPMS near = destroyerAt(300, 300);
		EnemyPMS behind = destroyerAt(141, 381);
		assertSame(near, a.msm.nearEnemy(200, 300, Math.PI / 4));
		// Seven lockons fully lock the near one, so nearEnemy passes to the one 171 degrees off.
		for (int i = 0; i <= 6; i++) near.lockon();
		assertSame(behind, a.msm.nearEnemy(200, 300, Math.PI / 4));
	}
}
