/*
 * A mid-boss run by a mode state machine in update. init takes the stage area lock and enters
 * MODE_RETURN first. In MODE_RETURN it flies to an upper-quarter point, fires a spread and passes
 * through MODE_READY to MODE_START, where it sways down and enters MODE_ATACK. There it tracks the
 * gun with one laser for 60 frames, then returns, or escapes off screen once ctrLife has run out.
 * AtariGun absorbs 200 hits. The next hit scatters fragments, and MODE_END plays 30 frames before
 * stop releases the area lock.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class Middle1PMS extends EnemyPMS {

	//****** エネミーの定数

	private static final int NX =  100;
	private static final int NY =  100;

	private static final int MAX_DEFENCE =  200;


	private static final double SPEED_ANGLE = Math.PI / 300;

	private static final double MIN_SPEEDANGLE = Math.PI / 60;

	private static final double MAX_SPEEDANGLE = Math.PI / 11;

	private static final double MASK_ANGLE = 2 * Math.PI;

	private static final int MAX_XSPEED =  12;
	private static final double MAX_KATAMUKI = Math.PI / 4;

	//エネミーの撃つ弾の分散角度幅
	private static final double HANI_TAMA = 1.75 * Math.PI;

	protected double speedAngle;
	protected double speedAngle2;

	protected LaserPMS laser;


	//****** エネミーの変数

	private static final int MAX_CTREND =  30;
	private static final int MAX_CTRATACK =  60;
	private static final int MAX_CTRLIMIT =  100;
	private static final int MAX_LIFE =  1500;

	private int ctr, ctrLife;

	//移動モード
	private static final int MODE_START = 1;	//登場シーン
	private static final int MODE_ESCAPE =  2;
	private static final int MODE_RETURN =  4;
	private static final int MODE_READY =  5;
	private static final int MODE_ATACK = 3;
	private static final int MODE_END = 9;

	private int movingMode;

	//表示するグラデーション
	private GradColor trueCol;

	protected int toX, toY;


	private static final double ANGLE = Math.PI / 60;
	private static final int MAX_SPEED =  12;
	private static final int MIN_SPEED =  2;
	protected int speed;
	protected int fromX, fromY;


	private AF2  main;


	Middle1PMS(Polygon poly, GradColor gcol, Applet applet) {
		super(poly, gcol, NX, NY, applet);

		main = (AF2)applet;

		col2 = Color.white;

		trueCol = this.gcol;
	}


	public int init(int noGroup)
	{
		super.init(-1);
		checked = true;

		StartIchi(ICHI_UP, 50, AF2.width, AF2.height);

		cntDefence = MAX_DEFENCE;

		angle = 0;

		gcol = trueCol;


		//砲台
		laser = null;

		// The first mode is MODE_RETURN, with ctr set to 100, so the boss heads for its upper
		// point before its first descent.
		initReturn();

		// ctrLife drops on every enabled frame but is read only when an attack ends.
		ctrLife = MAX_LIFE;


		mode = MODE_YOKO;

		main.stage.stopAreaOn();

		super.setMatrix();

		return -1;	//当たり判定
	}


    public void update()
    {
		if (enabled) {

			ctrLife--;

			switch (movingMode) {
				case MODE_START:
					// Xspeed moves one step per frame toward the centre, so it is exactly 0 only
					// at a reversal. The attack starts at such a reversal below mid-height.
					if (y > (AF2.height >> 1) && Xspeed == 0) {
						initAtack();
					}
					if (x > (AF2.width >> 1)) {
						if (Xspeed > -MAX_XSPEED) {
							Xspeed--;
						}
					} else {
						if (Xspeed < MAX_XSPEED) {
							Xspeed++;
						}
					}
			
					// The tilt follows horizontal speed, e.g. Xspeed 6 gives PI/8.
					katamuki = MAX_KATAMUKI * Xspeed / MAX_XSPEED;

					if (main.nanido == 1) {
						shoot(main, x, y);
					}

					break;

				case MODE_ESCAPE:
					angle = angleToTarget(angle, ANGLE, toX, toY, x, y);
					angleToSpeed(angle, speed);
					//画面外へ逃げる
					if (x < -100 || x > AF2.width + 100 || y < -100 || y > AF2.height + 100) {
						//画面外に出たなら、完全に殺す
						stop();
					}

					break;

				case MODE_RETURN:
					angle = angleToTarget(angle, ANGLE, toX, toY, x, y);
					angleToSpeed(angle, speed);
					// Arrival is judged against the direction from the start point. From x=300
					// toward toX=100, the x test passes once x<=100, and both axes must pass.
					if (((toX - fromX <= 0 && x <= toX) || (toX - fromX >= 0 && x >= toX)) &&
						((toY - fromY <= 0 && y <= toY) || (toY - fromY >= 0 && y >= toY))) {
						//目標に着いたら弾を撃つ
						this.shootBig(Math.PI + angle, HANI_TAMA, 8, 12, x, y, main);
						initReady();
					}
					ctr--;
					// After 100 frames, speed falls by one per frame, but only inside the region
					// bounded by half of (width+100) and half of (height+100), and never below 6.
					if (ctr < 0 && speed > 6 &&
						x > -50 && x < ((AF2.width+100)>>1) &&
						y > -50 && y < ((AF2.height+100)>>1)) {
						//一定範囲内に入ったら減速する
						speed--;
					}

					if (main.nanido == 1 && y < (AF2.height - (AF2.height >> 2))) {
						//敵の弾をエネミーが戻りきるまで撃つ
						shoot(main, x, y, Math.random()*Math.PI + Math.PI/2);
					}

					break;

				case MODE_READY:
					toX = x; toY = AF2.height;
					angle = PolygonMoveSprite.angleToTarget(angle, ANGLE, toX, toY, x, y);
					this.angleToSpeed(angle, speed);
					if (speed > MIN_SPEED) {
						speed--;
					}
					//まっすぐ降りたら開始モードに戻る
					if (angle >= -ANGLE && angle <= ANGLE) {
						initStart();
					}

					break;

				case MODE_ATACK:
					ctr--;
					if (ctr < 0) {
						if (ctrLife < 0) {
							initEscape();
						} else {
							initReturn();
						}
						// The laser is released and cleared so the next attack fires a fresh one.
						if (laser != null) {
							laser.initEnd();
							laser = null;
						}

					} else {
						angle = PolygonMoveSprite.angleToTarget(angle, ANGLE, main.gunPms.x, main.gunPms.y, x, y);
						if (laser == null) {
							// If shootLaser returns null, the shot is retried on the next frame.
							laser = EnemyPMS.shootLaser(main, x, y, 48, 100, 600, Math.PI + angle);
						}
						if (laser != null) {
							laser.setAngleAndPos(x, y, Math.PI + angle);
						}
					}

					break;

				case MODE_END:
					ctr--;
					if (ctr < 0) {

						stop();

					} else {
						// ctr counts 29 down to 0, so fragments burst at 29, 24, 19, 14, 9 and 4,
						// six bursts in all.
						if ((ctr % 5) == 4) {
							main.msm.makeHahen(x, y, nx >> 1, ny >> 1, col, 5);
							main.soundPlay(1);
						}
						if (Xspeed != 0) {
							Xspeed = Xspeed / 2;
						}
						if (Yspeed > 1) {
							// Yspeed 4 becomes 3, then 2, and stays at 2.
							Yspeed = (Yspeed >> 1) + 1;
						}
					}

					break;
			}
		}
		
		super.update();
    }


    public void initStart()
    {
		movingMode = MODE_START;

		if (x > (AF2.width >> 1)) {
			Xspeed = -1;
		} else {
			Xspeed = 1;
		}
		Yspeed = 4;
		angle = 0;


    }

    private void initEscape()
    {
		movingMode = MODE_ESCAPE;
		toX = AF2.width >> 1;
		toY = -200;
		speed = MAX_SPEED;
    }

    private void initReturn()
    {
		movingMode = MODE_RETURN;
		toX = AF2.width >> 2;
		if (Math.random() < 0.5) {
			toX = toX + (AF2.width >> 1);
		}

		toY = AF2.height >> 2;
		fromX = x;
		fromY = y;
		speed = MAX_SPEED;
		ctr = 100;
    }

    private void initReady()
    {
		movingMode = MODE_READY;
    	toX = x;
    	toY = AF2.height;
    }

    private void initAtack()
    {
		movingMode = MODE_ATACK;
	    Xspeed = 0;
	    Yspeed = 1;
	    katamuki = 0;
	    ctr = MAX_CTRATACK;
    }

    private void initEnd()
    {
        //消滅するスプライトの処理
        movingMode = MODE_END;
        ctr = MAX_CTREND;
        visible = false;
        checked = false;
		if (laser != null) {
			laser.initEnd();
			laser = null;
		}
    }

	/**
	 * 当たり判定処理
	 * @return	加算するスコア
	 */
	public int AtariGun()
	{
		if (cntDefence > 0) {
			cntDefence--;

			// The colour changes when 100 and then 50 hits remain.
			if (cntDefence == (MAX_DEFENCE >> 1)) {
				gcol = AF2.gcol[2];
			} else if (cntDefence == (MAX_DEFENCE >> 2)) {
				gcol = AF2.gcol[6];
			}

			flgCol = true;

			main.soundPlay(2);

			return 0;

		} else {
			//ボスをまず消滅させる
			main.msm.makeHahen(x, y, nx, ny, col, 5);

			main.soundPlay(1);

			//ボスをモード変更
			initEnd();

			// Only the hit that finds cntDefence at zero scores, giving 3000. Earlier hits give 0.
			return 3000;
		}

	}



	public void stop()
	{
		// Releases the area lock taken in init before the base stop.
		main.stage.stopAreaOff();
		super.stop();
	}

}
