/*
 * Makes a large shot, drawn at 8x zoom with size 16. Its stop method restores main.cntTama after
 * super.stop, so removing this shot leaves that count unchanged.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class DekaTamaPMS extends TamaPMS {
	protected static final int NX = 16;
	protected static final int NY = 16;


	DekaTamaPMS(Polygon poly,Color col, Applet main) {
		super(poly,col,main);
		nx = 16;
		ny = 16;
		zoomX = 8;
		zoomY = 8;
	}

	public void init(int[] kidou) {
	}
	public void init(double direction, int shotSpeed, int startX, int startY) {
		x = startX;
		y = startY;
		// The speed passed in is negated before it is turned into a velocity.
		angleToSpeed(direction, -shotSpeed);
		speedAngle = Math.PI / 3;
		super.setMatrix();
	}

	public void stop(){
		int svCntTama = main.cntTama;
		super.stop();
		main.cntTama = svCntTama;
	}
}
