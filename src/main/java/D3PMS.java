/*
 * Fakes a 3D turn of a flat polygon sprite. setZoom runs every enabled update and scales one axis
 * by cos(katamuki). With a GradColor it also picks a shade from sin(katamuki). MODE_OFF restores
 * the sizes saved in the constructor.
 */
import java.awt.Color;
import java.awt.Polygon;

class D3PMS extends PolygonMoveSprite {

protected GradColor gcol;
protected double katamuki;
protected int mode;
protected static final int MODE_OFF = 0;
protected static final int MODE_TATE = 1;
protected static final int MODE_YOKO = 2;
private int svnx;
private int svny;

public D3PMS(Polygon p, Color c, int nx, int ny){
	super(p,c,nx,ny);
	svnx = nx;
	svny = ny;
}

public D3PMS(Polygon p, GradColor gc, int nx, int ny){
	super(p,gc.getColor(128),nx,ny);
	gcol = gc;
	svnx = nx;
	svny = ny;
}

public void init(){
	super.init();
	katamuki = 0;
	setZoom();
	mode = MODE_OFF;
}

public void update(){
	if (enabled) setZoom();
	super.update();
}

protected void setZoom(){
	double cosKatamuki;
	int colNo;
	if (mode == MODE_OFF) {
		zoomX = 1.0;
		zoomY = 1.0;
		nx = svnx;
		ny = svny;
		if (gcol != null) {
			col = gcol.getColor(127);
		}
		return;
	}
	cosKatamuki = Math.cos(katamuki);
	// colNo runs from 1 to 255: katamuki 0 gives 128 and PI/2 gives 255. When the cosine is
	// negative the shade is mirrored, so PI gives 255-128=127.
	colNo = (int)(Math.sin(katamuki) * 127 + 128);
	if (gcol != null) {
		if (cosKatamuki < 0) {
			col = gcol.getColor(255 - colNo);
		}else{
			col = gcol.getColor(colNo);
		}
	}
	switch (mode) {
	case MODE_TATE :
		zoomY = cosKatamuki;
		// The zoom may turn negative, but ny is kept as a size so it never goes below zero; nx is
		// handled the same way in MODE_YOKO.
		ny = (int)(svny * zoomY);
		if (ny < 0) ny = -ny;
	break;
	case MODE_YOKO :
		zoomX = cosKatamuki;
		nx = (int)(svnx * zoomX);
		if (nx < 0) nx = -nx;
	break;
	}
}

public void setKatamukiYoko(double d){
	katamuki = d;
	mode = MODE_YOKO;
}
public void setKatamukiTate(double d){
	katamuki = d;
	mode = MODE_TATE;
}
}
