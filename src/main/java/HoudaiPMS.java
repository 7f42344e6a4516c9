/*
 * Runs a turret that rides on a Middle2PMS parent at a fixed offset rotated by the parent's angle,
 * fires every 30th visible frame, and turns one degree per frame through
 * PolygonMoveSprite.angleToTarget with main.gunPms's position. It follows the parent, stopping
 * when the parent is disabled and breaking into debris when the parent is hidden.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class HoudaiPMS extends EnemyPMS {

	private static final int NX = 36;
	private static final int NY = 36;
	private static final int MAX_DEFENCE = 6;
	private static final double SPEED_ANGLE = Math.PI / 180;
	private static final int
		SPEED_TAMA = 16;
	private static final int KANKAKU = 30;

	protected int offx, offy;
	protected double offAngle;
	protected int offSpeed;
	private int ctr;

	private AF2 main;
	private Middle2PMS oya;


	HoudaiPMS(Polygon plg,Color col1,Applet a){
		super(plg,col1,NX,NY,a);

		main = (AF2)a;
		col2 = Color.white;
	}

	public int init(int off_X,int off_Y,int ngroup,Middle2PMS m){
		super.init(-1);
		offx = off_X;
		offy = off_Y;
		oya = m;
		angle = m.angle;
		// The offset is kept in polar form so it can be re-rotated by the parent's angle each
		// frame; (30, 40) gives offSpeed 50.
		offAngle = PolygonMoveSprite.angleToTarget(off_X,off_Y,0,0);
		offSpeed = (int)Math.sqrt(off_X*off_X + off_Y*off_Y);

		cntDefence = MAX_DEFENCE;

		ctr = 0;

		super.setMatrix();

		return -1;
	}

	public void update(){
		if(enabled){
			if(!oya.enabled){
				stop();
			} else if(!oya.visible && visible){
				main.msm.makeHahen(x,y,nx,ny,col,3);
				hide();
			} else if(visible){
				ctr++;
				if(ctr % KANKAKU == 0){
					// Fires at angle + PI, opposite the tracked angle.
					shootBig(angle + Math.PI,0,1,SPEED_TAMA,x,y,main);
				}

				angleToSpeed(oya.angle+offAngle,offSpeed);
				x = oya.x + Xspeed;
				y = oya.y + Yspeed;
				// Xspeed and Yspeed only carried the rotated offset here and are zeroed before
				// super.update.
				Xspeed = 0;
				Yspeed = 0;

				angle = PolygonMoveSprite.angleToTarget(angle,SPEED_ANGLE,
					main.gunPms.x,main.gunPms.y,x,y);
			}
		}

		super.update();
		return;
	}

	public void stop(){
		// Notifies the parent only while the parent is still enabled.
		if(oya != null && oya.enabled){
			oya.decSuuHoudai();
		}
		super.stop();
	}

	public int AtariGun(){
		return AtariGun(main,300,3);
	}
}
