/*
 * Steps Stage.update by hand with the frame thread stopped. The tests check the script's waits,
 * loops, STOP holds, backing up, items per difficulty and group bonus by counting enabled sprites.
 * playThrough runs to the ending, releases each STOP with stopAreaOff, and stops started items so
 * the pool does not run out. It also asserts that the area never falls.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stage script: Stage.SeqTable as Stage.update runs it. */
public class StageTest {
	private Hosted h;
	private AF2 a;
	private Stage s;

	@Before
	public void open() throws Exception {
		h = new Hosted().stopThread();
		a = h.af2;
		a.startGame();
		s = a.stage;
	}

	@After
	public void close() throws Exception {
		h.close();
	}

	void update(int n) {
		for (int i = 0; i < n; i++) s.update();
	}

	/** items of one kind started since the last call, stopped again so the pool does not run out */
	int started(Class<?> kind) {
		int n = JobsTest.count(a, kind);
		for (int i = 0; i < a.msm.msCount; i++) {
			if (kind.isInstance(a.msm.ms[i])) a.msm.ms[i].stop();
		}
		return n;
	}

	/** runs the whole script, letting each STOP pass, and counts the items it starts */
	int playThrough() {
		int items = 0;
		while (a.mode == AF2.MODE_GAME) {
			if (Stage.SeqTable[s.ixSeqTab] == Stage.KIND_SEQ_STOP) s.stopAreaOff();
			int area = s.getArea();
			s.update();
			assertTrue(s.getArea() >= area);
			items += started(ItemPMS.class);
		}
		return items;
	}

	@Test
	public void waitThenForLoopStartsTheFirstWaveTwice() {
		// WAIT 10, FOR 2 { 126, WAIT 50 } LOOP, 204
		update(12);
		// Twelve updates leave the first group unstarted and the thirteenth starts it. Another 53
		// start the second, and 53 more start one item.
		assertEquals(0, JobsTest.count(a, MteamMS.class));
		update(1);
		assertEquals(1, JobsTest.count(a, MteamMS.class));
		update(52);
		assertEquals(1, JobsTest.count(a, MteamMS.class));
		update(1);
		assertEquals(2, JobsTest.count(a, MteamMS.class));
		update(52);
		assertEquals(0, JobsTest.count(a, ItemPMS.class));
		update(1);
		assertEquals(1, JobsTest.count(a, ItemPMS.class));
		assertEquals(2, JobsTest.count(a, MteamMS.class));
	}

	@Test
	public void stopHoldsTheAreaWhileAMidBossLivesAndTheEndCompletesIt() {
		int stop = JobsTest.indexOf(Stage.KIND_SEQ_STOP, 0);
		while (s.ixSeqTab != stop) s.update();
		// While Middle2 is enabled, 50 updates leave both the index and the area at the STOP;
		// after stopAreaOff, one update moves on.
		assertTrue(a.middle2Pms.isEnabled());
		int area = s.getArea();
		update(50);
		assertEquals(stop, s.ixSeqTab);
		assertEquals(area, s.getArea());
		s.stopAreaOff();
		s.update();
		assertEquals(stop + 1, s.ixSeqTab);
		assertEquals("the script's 14 items", 14, playThrough());
		assertEquals(AF2.MODE_ENDING, a.mode);
		assertEquals(100, s.getArea());
	}

	@Test
	public void backAndStopTakesTheAreaBackAndHoldsTheScript() {
		update(12);
		s.backAndStop();
		// backAndStop sets the area to 0 and restarts the wait, so the first group again needs 13
		// updates. At a STOP it leaves the area unchanged.
		assertEquals(0, s.getArea());
		update(12);
		assertEquals(0, JobsTest.count(a, MteamMS.class));
		update(1);
		assertEquals(1, JobsTest.count(a, MteamMS.class));
		int stop = JobsTest.indexOf(Stage.KIND_SEQ_STOP, 0);
		while (s.ixSeqTab != stop) s.update();
		int area = s.getArea();
		s.backAndStop();
		assertEquals("no backing up at a STOP", area, s.getArea());
	}

	@Test
	public void hardStartsEveryOtherItemAndEasyNone() {
		a.nanido = 1;
		// Of the 14 items at normal difficulty, nanido 1 starts 7 and nanido 2 starts none.
		assertEquals(7, playThrough());
		a.startGame();
		a.nanido = 2;
		assertEquals(0, playThrough());
	}

	@Test
	public void destroyingAWholeGroupScoresAFiveHundredBonus() {
		// Thirteen stage updates start the first group, and eight sprite updates bring out its
		// four members.
		update(13);
		for (int i = 0; i < 8; i++) a.msm.update();
		assertEquals(4, JobsTest.count(a, HentaiPMS.class));
		MoveSprite shot = new MoveSprite(0, 0, 4, 4);
		shot.start();
		for (int i = 0; i < a.msm.msCount; i++) {
			if (a.msm.ms[i] instanceof EnemyPMS && a.msm.ms[i].isEnabled()) {
				shot.x = a.msm.ms[i].x;
				shot.y = a.msm.ms[i].y;
				assertTrue(a.msm.atariCheck(shot));
			}
		}
		// One hit on each enemy scores 70 for the leader, 30 for each member and 500 for the whole
		// group, marked by one BonusMS.
		assertEquals("leader 70, four members 30 each, and the bonus", 70 + 4 * 30 + 500, a.score);
		assertEquals(1, JobsTest.count(a, BonusMS.class));
	}
}
