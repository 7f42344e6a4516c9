/*
 * A piece that flies in from a random screen edge to a given target point while spinning, then
 * settles with its rotation at zero. init picks the edge point and sets a speed-12 velocity toward
 * (toX, toY). It also sets random starting angle and katamuki and a random orientation mode. In
 * MODE_GO, update snaps to the target once the piece passes it on either axis and then stops it.
 * In MODE_STOP it keeps turning each angle by PI/16 per frame until the angle is within PI/32 of
 * zero.
 */
import java.applet.Applet;
import java.awt.Polygon;

public class MojiPMS extends D3PMS {

	private static final int NX =  40;
	private static final int NY =  50;

	private static final int SPEED =  12;

	//向き
	private static final double SPEED_ANGLE = 0.0625 * Math.PI;
	private static final double MAX_ANGLE = 1.96875 * Math.PI;
	private static final double MIN_ANGLE = 0.03125 * Math.PI;

	//飛んでいる方向
	private static final double SPEED_KATAMUKI =  0.0625 * Math.PI;
	private static final double MAX_KATAMUKI = 1.96875 * Math.PI;
	private static final double MIN_KATAMUKI =  0.03125 * Math.PI;

	protected int toX, toY;

	//移動モード
	protected static final int MODE_GO = 0;	//画面端から移動
	protected static final int MODE_STOP = 1;	//停止中
	protected static final int MODE_RETURN = 2;	//たてなおる

	protected int movingMode;

	private AF2 main;


	MojiPMS(Polygon poly, GradColor gcol, Applet applet) {
		super(poly, gcol, NX, NY);

		main = (AF2)applet;
	}


	public void init(int toX, int toY)
	{
		super.init();

		this.toX = toX;
		this.toY = toY;

		//どこかの画面端にいる
		if (Math.random() < 0.5) {
			//上か下
			x = (int)(Math.random() * AF2.width);
			if (Math.random() < 0.5) {
				y = 0;
			} else {
				y = AF2.height;
			}
		} else {
			//左か右
			y = (int)(Math.random() * AF2.height);
			if (Math.random() < 0.5) {
				x = 0;
			} else {
				x = AF2.width;
			}
		}

		//toX, toYへ移動させる
		angleToSpeed(Math.PI + PolygonMoveSprite.angleToTarget(x, y, this.toX, this.toY), SPEED);

		angle = Math.PI * Math.random();
		katamuki = -Math.PI * Math.random();

		if (Math.random() < 0.5) {
			mode = MODE_TATE;
		} else {
			mode = MODE_YOKO;
		}

		super.setMatrix();
		
		movingMode = MODE_GO;
	}


    public void update()
    {
		if (enabled) {
			switch (movingMode) {
				case MODE_GO:

					//速度の符号と，目標までの位置関係が変わったら，目標へ着いたとみなす
					if ((Xspeed < 0 && x <= toX) || (Xspeed > 0 && x >= toX) ||
						(Yspeed < 0 && y <= toY) || (Yspeed > 0 && y >= toY)) {
						x = toX;
						y = toY;

						//目標についたので動きを停止させる
						Xspeed = 0;
						Yspeed = 0;

						movingMode = MODE_STOP;
					}

					//回転しながら移動する
					angle = (angle + SPEED_ANGLE) % (2 * Math.PI);
					katamuki = (katamuki + SPEED_KATAMUKI) % (2 * Math.PI);
					// Keeps katamuki within (-PI, PI].
					if (katamuki > Math.PI) {
						//-π〜πの範囲に収める
						katamuki -= (2 * Math.PI);
					}

					break;

				case MODE_STOP:
					//0に近づいたら0で止める
					if (angle >= MAX_ANGLE || angle <= MIN_ANGLE) {
						angle = 0;
					} else if (angle != 0) {
						angle = (angle + SPEED_ANGLE) % (2 * Math.PI);
					}

					// This branch does not wrap, so katamuki can climb past PI toward 2PI, where
					// the MAX_KATAMUKI test catches it.
					if (katamuki >= MAX_KATAMUKI || Math.abs(katamuki) <= MIN_KATAMUKI) {
						katamuki = 0;
					} else if (katamuki != 0) {
						katamuki = (katamuki + SPEED_KATAMUKI) % (2 * Math.PI);
					}

					break;
			}
		}

		super.update();
    }

}
