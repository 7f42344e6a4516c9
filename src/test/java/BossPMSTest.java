/*
 * Checks that the boss keeps sweeping its fire when only one arm is left. Each arm in turn is
 * killed through deadUde. Over four hundred shootUde calls, shootAngle must then span more than
 * 0.5 radians.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

/** BossPMS: the remaining arm's fire sweeps between its bounds. */
public class BossPMSTest {
	@Test
	public void theRemainingArmSweepsItsFireOnEitherSide() throws Exception {
		try (Hosted h = new Hosted().stopThread()) {
			AF2 a = h.af2;
			a.startGame();
			BossPMS b = (BossPMS) a.bossPms;
			b.y = 0;
			Field suuUde = BossPMS.class.getDeclaredField("suuUde");
			suuUde.setAccessible(true);
			for (int dead = 0; dead < 2; dead++) {
				// The count is reset through reflection before each pass, because the field is
				// private. This way both passes start from the same count of two.
				suuUde.setInt(b, 2);
				b.deadUde(dead);
				double min = 9, max = -9;
				for (int i = 0; i < 400; i++) {
					b.shootUde();
					double angle = (Double) Hosted.field(b, "shootAngle");
					min = Math.min(min, angle);
					max = Math.max(max, angle);
				}
				assertTrue("swept " + min + " to " + max, max - min > 0.5);
			}
		}
	}
}
