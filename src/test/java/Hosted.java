import static org.junit.Assert.fail;

import java.awt.Event;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** AF2 shown by the stand-in host as a page shows it, driven through AF2's own handlers. */
class Hosted implements AutoCloseable {
	/** how long a key or the mouse button is held, as by a player */
	static final int HOLD = 150;
	final AppletHost host;
	final AF2 af2;
	/** the stand-in score server the page is served from, if any */
	private ScoreServer server;

	private Hosted(String base, String[] params) throws Exception {
		String[] p = Arrays.copyOf(params, params.length + 1);
		p[params.length] = "wait=5";
		host = new AppletHost(base, p);
		af2 = host.applet;
		// Every Hosted starts with AF2 already at the title.
		until(() -> af2.mode == AF2.MODE_TITLE, "the title");
	}

	Hosted(String... params) throws Exception {
		this("target/classes", params);
	}

	/** AF2 served by the stand-in score server, which answers its scores */
	static Hosted withScoreServer(String... params) throws Exception {
		ScoreServer server = new ScoreServer(0, new File("target/classes"));
		// Port 0 lets the system pick a free port, which the page base then names on loopback.
		Hosted h = new Hosted("http://127.0.0.1:" + server.server.getAddress().getPort() + "/", params);
		h.server = server;
		return h;
	}

	/** its frame thread stopped at the title, so that a test drives AF2's parts itself */
	Hosted stopThread() throws InterruptedException {
		Thread t = af2.animation;
		// close() calls this even after a test has already stopped the thread.
		if (t == null) return this;
		// AF2.stop() stops the thread where it is: let that be in its sleep between frames, away from AWT's locks
		af2.WAIT_TIME = 60000;
		// This gives the current short sleep time to end, so the thread's next sleep uses the long
		// WAIT_TIME.
		Thread.sleep(50);
		until(() -> t.getState() == Thread.State.TIMED_WAITING, "the frame thread asleep");
		af2.stop();
		// Bounded, so a thread that never ends cannot hang the test.
		t.join(5000);
		return this;
	}

	void keyDown(int key) {
		af2.keyDown(new Event(af2, 0, Event.KEY_PRESS, 0, 0, key, 0), key);
	}

	void keyUp(int key) {
		af2.keyUp(new Event(af2, 0, Event.KEY_RELEASE, 0, 0, key, 0), key);
	}

	void type(int key) throws InterruptedException {
		keyDown(key);
		Thread.sleep(HOLD);
		keyUp(key);
	}

	void click(int x, int y) throws InterruptedException {
		Event e = new Event(af2, 0, Event.MOUSE_DOWN, x, y, 0, 0);
		// The pointer moves there first, and each step is held HOLD ms, as a player's press would
		// be.
		af2.mouseMove(e, x, y);
		Thread.sleep(HOLD);
		af2.mouseDown(e, x, y);
		Thread.sleep(HOLD);
		af2.mouseUp(e, x, y);
	}

	/** a click on the title away from the copyright link, and the game it starts */
	void startGame() throws InterruptedException {
		click(200, 300);
		until(() -> af2.mode == AF2.MODE_GAME, "the game");
	}

	void until(BooleanSupplier condition, String what) throws InterruptedException {
		// The condition is polled every 5 ms and fails the test after 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("waited in vain for " + what);
			Thread.sleep(5);
		}
	}

	/** a private field of AF2's own, as the player sees it drawn */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	public void close() throws InterruptedException {
		stopThread();
		host.frame.dispose();
		if (server != null) server.server.stop(0);
	}
}
