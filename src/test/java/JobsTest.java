/*
 * End-to-end tests that run AF2 in its hosted frame with the frame thread live. They act only
 * through the key and mouse handlers and wait with Hosted.until for the effects a player would
 * see. Helpers count enabled sprites of a class and find entries in Stage.SeqTable. Other helpers
 * wrap each direct change to game state in a pause, so the game does not advance while a test
 * moves the script, places an item or fires a bullet.
 */
import static org.junit.Assert.*;

import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Event;
import java.awt.TextField;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import org.junit.After;
import org.junit.Test;

/** One test for each thing a player or the page does with AF2, hosted and running as on its page. */
public class JobsTest {
	private Hosted h;

	@After
	public void close() throws Exception {
		// The null check covers a test whose Hosted constructor failed before h was set.
		if (h != null) h.close();
	}

	/** the sprites of a kind now on */
	static int count(AF2 a, Class<?> kind) {
		int n = 0;
		// Only the first msCount slots of the pool are looked at, and disabled sprites are not
		// counted.
		for (int i = 0; i < a.msm.msCount; i++) {
			if (kind.isInstance(a.msm.ms[i]) && a.msm.ms[i].isEnabled()) n++;
		}
		return n;
	}

	static int indexOf(int value, int from) {
		// The search starts at from, so a second call can find the first match after another
		// entry. A missing value throws instead of returning an index, so the test fails at once.
		for (int i = from; i < Stage.SeqTable.length; i++) {
			if (Stage.SeqTable[i] == value) return i;
		}
		throw new AssertionError(value + " not in the script");
	}

	/** pauses the game with P, runs r, and lets the game go on */
	void paused(Runnable r) throws InterruptedException {
		// P is pressed as a player would, and the helper waits until af2.pause is set, so r runs
		// while the game stands still. The second P and its wait let play resume before the caller
		// goes on.
		h.type('p');
		h.until(() -> h.af2.pause, "PAUSE");
		r.run();
		h.type('p');
		h.until(() -> !h.af2.pause, "the end of the pause");
	}

	/** the script carried on from where it starts the given kind */
	void jumpTo(int kind) throws InterruptedException {
		paused(() -> {
			// Clearing cntSeqWait keeps any pending wait from holding up the chosen entry.
			h.af2.stage.ixSeqTab = indexOf(kind, 0);
			h.af2.stage.cntSeqWait = 0;
		});
	}

	/** an enemy's bullet aimed at the ship from just above it */
	void shootAtShip() throws InterruptedException {
		// The bullet starts 40 above the ship at speed 8, close enough to reach it within a few
		// frames.
		paused(() -> EnemyPMS.shootNoLimit(h.af2, h.af2.gunPms.x, h.af2.gunPms.y - 40, 8));
	}

	@Test
	public void startReadsThePolygonsAndSoundsAndSettlesTheTitleLetters() throws Exception {
		h = new Hosted("star=30");
		AF2 a = h.af2;
		// These point counts show that the ship, bullet and title letter polygons were loaded;
		// star=30 sets the size of the star field.
		assertEquals(8, a.gun.npoints);
		assertEquals(4, a.tama.npoints);
		assertEquals(8, a.mojiT.npoints);
		assertNotNull(a.soundBaku);
		assertNotNull(a.soundShot);
		assertNotNull(a.soundRefr);
		assertEquals(30, a.starM.stars.length);
		for (int i = 0; i < 8; i++) {
			MojiPMS m = a.mojiPms[i];
			// Each of the eight title letters must come to rest at its own toX on row 80 with
			// MODE_STOP. The last letter's toX of 360 shows the letters laid out in a row.
			h.until(() -> m.movingMode == MojiPMS.MODE_STOP && m.x == m.toX && m.y == 80, "letter " + i + " in place");
		}
		assertEquals("AREA FLAT letters in a row", 360, a.mojiPms[7].toX);
	}

	@Test
	public void copyrightLinkAsksTheHostForTheHomePageAndIsOffOnThatSite() throws Exception {
		h = new Hosted("target=_top");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// The host prints showDocument calls to standard output, so it is captured here; the
		// finally block restores it even if the click fails.
		System.setOut(new PrintStream(out, true));
		try {
			h.click(200, AF2.height - 2 * AF2.mediumFm.getHeight() - 4);
			Thread.sleep(100);
		} finally {
			System.setOut(old);
		}
		// The page's target parameter, _top, is passed on as the showDocument target, and the game
		// stays at the title.
		assertTrue(out.toString(), out.toString().contains("showDocument http://www.acmesoft.example/ _top"));
		assertEquals(AF2.MODE_TITLE, h.af2.mode);

		AF2 onSite = new AF2();
		onSite.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return getCodeBase(); }
			public URL getCodeBase() {
				try {
					return new URL("http://www.acmesoft.example/af2/");
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
			public String getParameter(String name) { return null; }
			public java.applet.AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		Botan link = (Botan) Hosted.field(new Title(onSite), "btnCopyright");
		assertFalse(link.isActive());
		assertFalse(link.update(200, link.getBottom() - 4, true));
	}

	@Test
	public void clickOrEnterStartsAGame() throws Exception {
		h = new Hosted();
		h.startGame();
		h.af2.score = 100;
		h.af2.left = 2;
		// E leaves the game part-way through. Enter (key 10) then starts a new game with score,
		// ships left and area reset to 0, 4 and 0, not carried over.
		h.type('e');
		h.until(() -> h.af2.mode == AF2.MODE_TITLE, "E back to the title");
		h.keyDown(10);
		h.until(() -> h.af2.mode == AF2.MODE_GAME, "Enter starting a game");
		assertEquals(0, h.af2.score);
		assertEquals(4, h.af2.left);
		assertEquals(0, h.af2.stage.getArea());
	}

	@Test
	public void keysMoveAndTiltTheShipAndFire() throws Exception {
		h = new Hosted();
		h.startGame();
		GunPMS g = h.af2.gunPms;
		int x = g.x;
		// The arrow keys and the letters l, 8 and M all move the ship. katamuki goes negative
		// flying left, positive flying right, and back to 0 once the key is released.
		h.keyDown(Event.LEFT);
		h.until(() -> g.x < x && g.katamuki < 0, "the ship flying left, tilted");
		h.keyUp(Event.LEFT);
		h.until(() -> g.katamuki == 0, "the ship levelled");
		h.keyDown('l');
		h.until(() -> g.x > x && g.katamuki > 0, "l: right");
		h.keyUp('l');
		int y = g.y;
		h.keyDown('8');
		h.until(() -> g.y < y, "8: up");
		h.keyUp('8');
		int y2 = g.y;
		h.keyDown('M');
		h.until(() -> g.y > y2, "M: down");
		h.keyUp('M');
		h.keyDown(' ');
		// Space fires, which enables the first slot of the ship's shot manager.
		h.until(() -> g.shotMan[0].isEnabled(), "a shot");
		h.keyUp(' ');
	}

	@Test
	public void wavesStartAndAreaRises() throws Exception {
		h = new Hosted();
		h.startGame();
		// Waves come from the script alone: a TerajiPMS leader first, then HentaiPMS members,
		// while the area climbs past 2.
		h.until(() -> count(h.af2, TerajiPMS.class) > 0, "the first wave's leader");
		h.until(() -> count(h.af2, HentaiPMS.class) > 0, "its members");
		h.until(() -> h.af2.stage.getArea() >= 2, "AREA rising");
	}

	@Test
	public void itemTakenByTheShipPowersItUp() throws Exception {
		h = new Hosted();
		h.startGame();
		AF2 a = h.af2;
		paused(() -> {
			// Kind 1 is placed on the ship while paused. The ship takes it in the next frames, and
			// shotLevel rises from 1 to 2.
			a.itemKind = 1;
			ItemPMS it = (ItemPMS) a.msm.getStartItem(AF2.KIND_MS_ITEM);
			it.init();
			it.x = a.gunPms.x;
			it.y = a.gunPms.y;
			it.start();
		});
		h.until(() -> a.gunPms.shotLevel == 2, "the P item taken");
	}

	@Test
	public void midBossesStopTheAreaAndTheBossCompletesIt() throws Exception {
		h = new Hosted();
		h.startGame();
		AF2 a = h.af2;
		Stage s = a.stage;
		jumpTo(AF2.KIND_MS_MIDDLE2);
		h.until(() -> a.middle2Pms.isEnabled() && count(a, HoudaiPMS.class) == 5, "the throne and its 5 guns");
		paused(() -> {
			// AtariGun is called while paused until it returns non-zero; the checks that follow
			// show this destroys the enemy.
			while (a.middle2Pms.AtariGun() == 0) { }
		});
		h.until(() -> count(a, HoudaiPMS.class) == 0, "the guns gone with it");
		// This is the first STOP after the Middle1 entry. The script must hold there while Middle1
		// is enabled, and 200 ms with no change in area confirms it.
		int stop = indexOf(Stage.KIND_SEQ_STOP, indexOf(AF2.KIND_MS_MIDDLE1, 0));
		jumpTo(AF2.KIND_MS_MIDDLE1);
		h.until(() -> s.ixSeqTab == stop && a.middle1Pms.isEnabled(), "the area stopped at the mid-boss");
		int area = s.getArea();
		Thread.sleep(200);
		assertEquals(area, s.getArea());
		paused(() -> {
			while (a.middle1Pms.AtariGun() == 0) { }
		});
		h.until(() -> s.ixSeqTab > stop, "the area going on once the mid-boss is destroyed");
		jumpTo(AF2.KIND_MS_BOSS);
		h.until(() -> a.bossPms.isEnabled(), "the boss");
		paused(() -> {
			while (a.bossPms.AtariGun() == 0) { }
		});
		// Destroying the boss ends the game in MODE_ENDING with the area at 100.
		h.until(() -> a.mode == AF2.MODE_ENDING, "the ending");
		assertEquals("MISSION COMPLETE", 100, s.getArea());
	}

	@Test
	public void hitsCostShipsUntilTheGameIsOver() throws Exception {
		h = new Hosted();
		h.startGame();
		AF2 a = h.af2;
		// Waiting for area 3 leaves room to see a hit take the area back.
		h.until(() -> a.stage.getArea() >= 3, "some area");
		int area = a.stage.getArea();
		shootAtShip();
		// The first hit takes left from 4 to 3, lowers the area, breaks the ship into HahenPMS
		// fragments and drops at least two items. The ship then returns blinking at the centre x
		// until getFukkatsu clears.
		h.until(() -> a.left == 3, "LEFT 3");
		assertTrue(a.stage.getArea() < area);
		assertTrue(count(a, HahenPMS.class) > 0);
		assertTrue("two items dropped", count(a, ItemPMS.class) >= 2);
		h.until(() -> a.gunPms.getFukkatsu() && !a.gunPms.isVisible() && a.gunPms.x == AF2.width / 2, "the ship back, blinking");
		h.until(() -> !a.gunPms.getFukkatsu(), "the ship back for good");
		shootAtShip();
		h.until(() -> a.left == 2, "LEFT 2");
		// With left forced to 0, the next hit is the last and leads to the ending.
		a.left = 0;
		h.until(() -> !a.gunPms.getFukkatsu(), "the ship back");
		shootAtShip();
		h.until(() -> a.mode == AF2.MODE_ENDING, "GAME OVER");
	}

	@Test
	public void keysPauseSoundSkipAndLeave() throws Exception {
		h = new Hosted();
		h.startGame();
		AF2 a = h.af2;
		// Case makes no difference: P and p each toggle pause, s and S toggle sound, k and K
		// toggle paint skipping, and E leaves.
		h.type('P');
		h.until(() -> a.pause, "PAUSE");
		int area = a.stage.getArea();
		// 300 ms with no change in area shows that the stage does not advance while paused.
		Thread.sleep(300);
		assertEquals(area, a.stage.getArea());
		h.type('p');
		h.until(() -> !a.pause, "resumed");
		h.type('s');
		h.until(() -> !a.soundOn, "Sound:off");
		h.type('S');
		h.until(() -> a.soundOn, "Sound:on");
		h.type('k');
		h.until(() -> a.paintSkip, "sKip:on");
		h.type('K');
		h.until(() -> !a.paintSkip, "sKip:off");
		h.type('E');
		h.until(() -> a.mode == AF2.MODE_TITLE, "the title");
	}

	@Test
	public void highScoreEntrySendsTheScoreAndAClickReturnsToTheTitle() throws Exception {
		h = Hosted.withScoreServer("score=0");
		h.startGame();
		AF2 a = h.af2;
		a.left = 0;
		shootAtShip();
		TextField name = (TextField) a.getComponent(0);
		Button ok = (Button) a.getComponent(1);
		h.until(name::isVisible, "the name entry");
		assertEquals("Nice play !", Hosted.field(a.ending, "strLank"));
		name.setText("  ");
		// action reports the OK press as handled even when a blank name is refused and the entry
		// stays open.
		assertTrue(a.action(new Event(ok, Event.ACTION_EVENT, "OK"), "OK"));
		assertEquals("Please input your name.", Hosted.field(a.ending, "strNameIn"));
		name.setText("Tester");
		// A real name is sent to the local score server. It ranks this first score of its run
		// first and asks for a click.
		a.action(new Event(ok, Event.ACTION_EVENT, "OK"), "OK");
		assertEquals("You are the   1st prize!", Hosted.field(a.ending, "strLank"));
		assertEquals("Click to return", Hosted.field(a.ending, "strNameIn"));
		// After the click, the extra 200 ms checks that the title stays rather than a game
		// starting from the same click.
		h.click(200, 100);
		h.until(() -> a.mode == AF2.MODE_TITLE, "the title");
		Thread.sleep(200);
		assertEquals("the title stays after Click to return", AF2.MODE_TITLE, a.mode);
		assertFalse(name.isVisible());
	}

	/**
	 * Counts play calls, so a test can tell whether the shot sound played. The field is volatile
	 * because the frame thread writes it and the test thread reads it.
	 */
	static class CountingClip implements AudioClip {
		volatile int plays;
		public void play() { plays++; }
		public void loop() { }
		public void stop() { }
	}

	@Test
	public void shotSoundPlaysOnlyWhileSoundIsOn() throws Exception {
		h = new Hosted();
		h.startGame();
		CountingClip shot = new CountingClip();
		h.af2.soundShot = shot;
		h.keyDown('z');
		h.until(() -> shot.plays > 0, "the shot sound");
		h.keyUp('z');
		h.type('s');
		h.until(() -> !h.af2.soundOn, "Sound:off");
		int plays = shot.plays;
		// With sound off, 300 ms of held Z adds no plays.
		h.keyDown('Z');
		Thread.sleep(300);
		h.keyUp('Z');
		assertEquals(plays, shot.plays);
	}

	@Test
	public void difficultyChangesBulletsShotsAndItems() throws Exception {
		h = new Hosted("difficult=1");
		h.startGame();
		// difficult=1 sets bullet speed 10 and lets 16 or more bullets be out at once.
		assertEquals(10, EnemyPMS.speedTama);
		h.until(() -> h.af2.nowMaxTama >= 16, "more bullets at once");
		assertEquals(1, h.af2.gunPms.shotLevel);
		// The first host is closed before h is replaced, so its frame and thread do not linger.
		h.close();
		h = new Hosted("difficult=2");
		h.startGame();
		// difficult=2 starts at shot level 4 with 6 homing shots, allows no bullets at once, and
		// starts no big bullets.
		assertEquals(4, h.af2.gunPms.shotLevel);
		assertEquals(6, h.af2.gunPms.suuHoming);
		assertEquals(0, h.af2.suuMaxTama);
		EnemyPMS.shootBig(0, 0, 1, 8, 200, 100, h.af2);
		assertEquals("no big bullets", 0, count(h.af2, DekaTamaPMS.class));
	}
}
