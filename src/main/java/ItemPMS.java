/*
 * Runs a spinning pickup that enters from the top edge or pops out of a given point, bounces off
 * the screen edges a limited number of times, and grants one of three gun upgrades when a visible
 * GunPMS touches it. Kinds rotate through main.itemKind across spawns. After a pickup it turns
 * into a rising score number that disappears after a short count.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class ItemPMS extends D3PMS {

	protected static final int SUU_KIND = 3;
	protected int kind;
	protected static final String[] STR_KIND = {"H","P","S"};
	protected static final Color[] COL_KIND = new Color[SUU_KIND];
	protected static final int NX = 48, NY = 48;
	protected static final double
		SPEED_ANGLE = Math.PI/10,
		SPEED_KATAMUKI = Math.PI/9;

	protected int strX,strY;

	protected static final int MAX_CNT_BOUND = 6;
	protected int cntBound;
	protected int point;
	protected int cntPoint;

	protected static final int
		MD_NORMAL = 0,
		MD_POINT = 1;
	protected int mode2;

	private AF2 main;


	ItemPMS(Polygon plg,Applet a){
		super(plg,COL_KIND[0],NX,NY);

		main = (AF2)a;
		// COL_KIND is static, so each construction stores the same three colors again.
		COL_KIND[1] = Color.magenta;
		COL_KIND[2] = Color.orange;
		COL_KIND[0] = Color.green;
	}

	public void init(){
		super.init();

		x = (int)(Math.random() * AF2.width);
		y = 0;
		Xspeed = 4;
		if(Math.random() < 0.5){
			Xspeed = -Xspeed;
		}
		Yspeed = 4;

		init0();
	}

	public void init(int ix,int iy,int ishi){
		super.init();

		x = ix;
		y = iy;

		Xspeed = 6;
		// ishi 0 sends it left and any other value right; init then moves it three steps, so from
		// (100, 200) with ishi 1 it starts at (118, 182).
		if(ishi == 0){
			Xspeed = -Xspeed;
		}
		Yspeed = -6;

		init0();

		x += Xspeed * 3;
		y += Yspeed * 3;
	}

	private void init0(){
		angle = 0;
		kind = main.itemKind;
		// Advances the shared counter, so consecutive items cycle through kinds 0, 1, 2, 0.
		main.itemKind = ++main.itemKind % SUU_KIND;
		// Centers the label horizontally on x; strY drops it by a quarter of the font height.
		strX = -(AF2.smallFm.stringWidth(STR_KIND[kind]) >> 1);
		strY = AF2.smallFm.getHeight() >> 2;
		col = COL_KIND[kind];

		cntBound = MAX_CNT_BOUND;
		point = 0;

		mode2 = MD_NORMAL;
		checked = true;
		mode = MODE_YOKO;

		super.setMatrix();
	}


	public void update(){
		if(enabled){
			switch(mode2){
				case MD_NORMAL:
					angle += SPEED_ANGLE;
					katamuki += SPEED_KATAMUKI;
					// cntBound counts frames spent outside the screen, not distinct bounces, so
					// the sixth such frame stops the item; each out-of-range axis reverses its
					// speed.
					if(x < 0 || y < 0 || x > AF2.width || y > AF2.height){
						cntBound--;
						if(cntBound <= 0){
							stop();
						}
						if(x < 0 || x > AF2.width){
							Xspeed = -Xspeed;
						}
						if(y < 0 || y > AF2.height){
							Yspeed = -Yspeed;
						}
					}
					break;
				case MD_POINT:
					cntPoint--;
					// cntPoint starts at 16, so the score shows for 17 frames.
					if(cntPoint < 0){
						stop();
					}
					break;
			}
		}
		super.update();
	}


	public void paint(Graphics g) {
		switch(mode2){
			case MD_NORMAL:
				super.paint(g);
				if(visible){
					g.setColor(Color.white);
					g.setFont(AF2.smallFont);
					g.drawString(STR_KIND[kind],x+strX,y+strY);
				}
				break;
			case MD_POINT:
				if(visible){
					g.setColor(Color.white);
					g.setFont(AF2.smallFont);
					g.drawString(point+"",x+strX,y+strY);
				}
				break;
		}
	}


	public boolean AtariHantei(MoveSprite ms1){
		if((ms1 instanceof GunPMS) && ms1.isVisible()){
			return super.AtariHantei(ms1);
		} else {
			return false;
		}
	}

	public int AtariGun(){
		switch(kind){
			case 0: point = main.gunPms.homingUp(); break;
			case 1: point = main.gunPms.powerUp(); break;
			case 2: point = main.gunPms.speedUp(); break;
		}

		// A zero result from the upgrade call removes the item with no score display; otherwise
		// the item switches to score mode and the returned point is added to the score by
		// MSManager.atariCheck.
		if(point == 0){
			stop();
		} else {
			initTokuten();
		}

		return point;
	}

	protected void initTokuten(){
		mode2 = MD_POINT;
		// Cleared so MSManager.atariCheck skips the item while its score shows.
		checked = false;
		strX = -(AF2.smallFm.stringWidth(point+"") >> 1);
		Xspeed = 0;
		Yspeed = -1;
		cntPoint = 16;
	}
}
