/*
 * Checks ScoreList's name check and score sending. checkName and AddScore each return a code that
 * getMessage1 and getMessage2 turn into text, and errorTrans tells whether it marks a failed
 * transmission.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/** ScoreList: the name rule and what a sent score comes back as. */
public class ScoreListTest {
	private Hosted h;

	@After
	public void close() throws Exception {
		h.close();
	}

	@Test
	public void namesAreAtMost12PlainCharactersAndJapaneseOnlyWithLang0() throws Exception {
		h = new Hosted().stopThread();
		ScoreList sl = h.af2.sl;
		String ok = "Please wait...";
		// Names are trimmed before the limit is applied: the padded 11-character name passes,
		// while 13 characters or an underscore fail. Japanese passes while lang is 0 and fails at
		// 1.
		assertEquals(ok, sl.getMessage2(sl.checkName("  Taro-99 abc  ")));
		assertEquals("Make it less than 12 characters.", sl.getMessage2(sl.checkName("Taro-99 abcde")));
		assertEquals("a-z or A-Z or 0-9 or blank or hyphen.", sl.getMessage2(sl.checkName("Taro_99")));
		assertEquals(ok, sl.getMessage2(sl.checkName("山田")));
		h.af2.lang = 1;
		assertEquals("The characters which you can input are", sl.getMessage1(sl.checkName("山田")));
	}

	@Test
	public void aSentScoreComesBackAsAPrizeRankOrNotTheBest() throws Exception {
		h = Hosted.withScoreServer().stopThread();
		ScoreList sl = h.af2.sl;
		// The local server ranks scores among the names sent so far, so 3000 comes second after
		// 5000. A lower score for the same name is reported as not that name's best, not as an
		// error.
		assertEquals("You are the   1st prize!", sl.getMessage1(sl.AddScore(5000, "Taro", 40)));
		assertEquals("You are the   2nd prize!", sl.getMessage1(sl.AddScore(3000, "Hanako", 20)));
		int notBest = sl.AddScore(4000, "Taro", 50);
		assertEquals("Sorry, It isn't your best score.", sl.getMessage1(notBest));
		assertEquals("Click to return", sl.getMessage2(notBest));
		assertFalse(sl.errorTrans(notBest));
	}

	@Test
	public void withoutTheServerSendingIsATransmitError() throws Exception {
		h = new Hosted().stopThread();
		ScoreList sl = h.af2.sl;
		int r = sl.AddScore(5000, "Taro", 40);
		assertEquals("Data transmitting error", sl.getMessage1(r));
		assertTrue(sl.errorTrans(r));
	}
}
