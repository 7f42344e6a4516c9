/*
 * Drives the ending by hand with the frame thread stopped. The tests check when the name entry
 * (component 0) is shown, what a click may do after a score is sent, and that Cancel (component 2)
 * goes straight to the title.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Event;
import java.awt.TextField;
import org.junit.After;
import org.junit.Test;

/** The ending: when the name entry shows, a sent score, and Cancel. */
public class EndingTest {
	private Hosted h;

	@After
	public void close() throws Exception {
		h.close();
	}

	/** the game's end and the ending's frames until it decides */
	void endGame(AF2 a) {
		a.endGame();
		// The loop ends as soon as the ending leaves MODE_ENDING. The limit of 60 frames bounds it
		// while the name entry keeps the mode at the ending.
		for (int i = 0; i < 60 && a.mode == AF2.MODE_ENDING; i++) a.ending.Update();
	}

	boolean entryShown(AF2 a) {
		return a.getComponent(0).isVisible();
	}

	void press(AF2 a, int component) {
		Button b = (Button) a.getComponent(component);
		// The handler is called directly with the button's label, as AWT delivers a press.
		a.action(new Event(b, Event.ACTION_EVENT, b.getLabel()), b.getLabel());
	}

	@Test
	public void nameEntryOnlyWhenTheScoreOrTheWholeAreaEarnsIt() throws Exception {
		h = new Hosted("score=-1").stopThread();
		AF2 a = h.af2;
		a.startGame();
		a.score = 100000;
		endGame(a);
		assertEquals("score -1: never", AF2.MODE_TITLE, a.mode);
		// With MIN_SCORE at 1000, a score of 999 returns to the title and 1000 shows the entry, so
		// the threshold counts as reached when the score equals it.
		a.ending.MIN_SCORE = 1000;
		a.startGame();
		a.score = 999;
		endGame(a);
		assertEquals(AF2.MODE_TITLE, a.mode);
		a.startGame();
		a.score = 1000;
		endGame(a);
		assertEquals(AF2.MODE_ENDING, a.mode);
		assertTrue(entryShown(a));
		press(a, 2);
		a.startGame();
		a.stage.completeArea();
		endGame(a);
		assertTrue("area 100 with any score", entryShown(a));
	}

	@Test
	public void aSentScoreLetsAClickReturnButNotInTheNextGame() throws Exception {
		h = Hosted.withScoreServer("score=0").stopThread();
		AF2 a = h.af2;
		a.startGame();
		endGame(a);
		((TextField) a.getComponent(0)).setText("Tester");
		press(a, 1);
		assertTrue(a.ending.mouseDown());
		assertEquals(AF2.MODE_TITLE, a.mode);
		a.startGame();
		a.endGame();
		assertFalse(a.ending.mouseDown());
		endGame(a);
		assertTrue("the next game's own name entry", entryShown(a));
	}

	@Test
	public void cancelReturnsToTheTitleAtOnce() throws Exception {
		h = new Hosted("score=0").stopThread();
		AF2 a = h.af2;
		a.startGame();
		endGame(a);
		press(a, 2);
		assertEquals(AF2.MODE_TITLE, a.mode);
		assertFalse(entryShown(a));
	}
}
