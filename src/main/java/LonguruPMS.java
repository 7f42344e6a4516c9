/*
 * Runs a long bar enemy that enters from the top via StartIchi, falls with Yspeed 6 while spinning
 * in a randomly chosen direction, and stops once it is 80 below the bottom of the screen.
 * Collision goes through AtariHantei2, and a gun hit calls AtariGun with 100 and 3.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class LonguruPMS extends EnemyPMS {

	private static final int NX = 160, NY = 16;
	private static final int MAX_DEFENCE = 12;
	private static final int SPEED = 6;
	private static final double
		SPEED_ANGLE = Math.PI / 60,
		SPEED_KATAMUKI = SPEED_ANGLE;
	protected double speedAngle;

	private AF2 main;


	LonguruPMS(Polygon plg,GradColor col1,Applet a){
		super(plg,col1,NX,NY,a);
		main = (AF2)a;
		col2 = Color.white;
	}


	public int init(int nGroup){
		super.init(-1);

		angle = 0;
		// Either spin direction, with equal chance.
		if(Math.random() < 0.5){
			speedAngle = SPEED_ANGLE;
		} else {
			speedAngle = -SPEED_ANGLE;
		}
		StartIchi(ICHI_UP,(int)(Math.random() * 100),AF2.width,AF2.height);

		Yspeed = SPEED;

		cntDefence = MAX_DEFENCE;
		mode = MODE_TATE;

		super.setMatrix();
		return -1;
	}


	public void update(){
		if(enabled){
			if(y > AF2.height + 80){
				stop();
			} else {
				angle += speedAngle;
				katamuki += SPEED_KATAMUKI;
			}
		}
		super.update();
	}


	public boolean AtariHantei(MoveSprite ms1){
		return AtariHantei2(ms1);
	}

	public int AtariGun() {
		return AtariGun(main, 100, 3);
	}
}
