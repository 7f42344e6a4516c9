/*
 * Draws a score number as text at a clamped screen point. It gives the text a speed of 1 on each
 * axis, pointing toward the screen centre, and stops it after a fixed number of updates. It never
 * reports a collision.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class BonusMS extends MoveSprite {
	private AF2 main;

	protected int point;
	protected String strPoint;

	protected int cntPoint;
	protected Color col;
	
	BonusMS(Applet apl) {
		super(0, 0, 1, 1);
		checked = false;
		main = (AF2)apl;
	}
	
	public void init() {
		init(0, 0, 0, Color.white);
	}
	
	/**
	 * Clamps the anchor into [0, AF2.width] by [0, AF2.height], then centres the text on it
	 * horizontally; e.g. x1 = 100 with a text width of 24 gives x = 88.
	 */
	public void init(int n, int x1, int y1, Color c) {
		strPoint = String.valueOf(n);

		if (x1 < 0) x1 = 0;
		else if (x1 > AF2.width)  x1 = AF2.width;

		if (y1 < 0) y1 = 0;
		else if (y1 > AF2.height)  y1 = AF2.height;
		
		x = x1 - (AF2.mediumFm.stringWidth(strPoint) >> 1);
		y = y1;
	
		col = c;

		// The speeds point toward the screen centre: if AF2.width were 400, x1 = 50 would give
		// Xspeed = 1 and x1 = 300 would give -1.
		if (x1 < AF2.width >> 1) Xspeed = 1;
		else					 Xspeed = -1;
		if (y1 < AF2.height >> 1) Yspeed = 1;
		else					  Yspeed = -1;
		
		cntPoint = 16;
	}

	public void update() {
		if (enabled) {
			// With cntPoint = 16 the counter reaches -1 on the 17th enabled update, which calls
			// stop; super.update still runs in that same call.
			cntPoint--;
			if (cntPoint < 0) {
				stop();
			}
		}
		super.update();
	}
	
	public void paint(Graphics g) {
		if (visible) {
			g.setColor(col);
			g.setFont(AF2.mediumFont);
			g.drawString(strPoint, x, y);
		}
 	}
	
	public boolean AtariHantei(MoveSprite sp) {
		return false;
	}
}
