/*
 * Tests two parts of PolygonMoveSprite. angleToTarget turns a heading a small step toward a
 * target, and paint draws a sprite flattened to zero zoom on one axis.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import org.junit.Test;

/** PolygonMoveSprite: turning toward a target, and a sprite squashed flat drawn as a line. */
public class PolygonMoveSpriteTest {
	/** the angle from (200,300) to the point 100 away at angle a (0 up, clockwise) */
	static double turn(double heading, double a) {
		// Angle 0 points up and grows clockwise, so x adds sin and y subtracts cos. Taking the
		// result mod 2π lets results near zero be compared.
		return PolygonMoveSprite.angleToTarget(heading, 0.05, 200, 300, (int) Math.round(200 + 100 * Math.sin(a)),
				(int) Math.round(300 - 100 * Math.cos(a))) % (2 * Math.PI);
	}

	@Test
	public void turnsTheShortWayAcrossTheZeroAngle() {
		// From 2π−0.1 toward 0.1, the short way crosses zero, so a 0.05 step gives 2π−0.05.
		assertEquals(2 * Math.PI - 0.05, turn(2 * Math.PI - 0.1, 0.1), 0.01);
		assertEquals(0.05, turn(0.1, -0.1), 0.01);
		assertEquals(Math.PI + 0.05, turn(Math.PI, Math.PI + 0.5), 0.01);
	}

	@Test
	public void aSpriteOfZeroZoomIsDrawnAsALineOnItself() {
		for (int flat = 0; flat < 2; flat++) {
			PolygonMoveSprite s = new PolygonMoveSprite(new Polygon(new int[] {-1, 1, 1, -1}, new int[] {-1, -1, 1, 1}, 4),
					Color.red, 40, 40);
			s.init();
			s.start();
			s.x = 200;
			s.y = 250;
			if (flat == 0) s.zoomX = 0; else s.zoomY = 0;
			BufferedImage img = new BufferedImage(400, 500, BufferedImage.TYPE_INT_RGB);
			s.paint(img.getGraphics());
			int lit = 0;
			for (int x = 0; x < 400; x++) {
				for (int y = 0; y < 500; y++) {
					if (img.getRGB(x, y) == Color.white.getRGB()) {
						lit++;
						// Every white pixel must lie within 20 of the centre, and at least 20 must
						// be lit.
						assertTrue(x + "," + y + " off the sprite", Math.abs(x - 200) <= 20 && Math.abs(y - 250) <= 20);
					}
				}
			}
			assertTrue(lit >= 20);
		}
	}
}
