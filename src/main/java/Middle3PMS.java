/*
 * A tall mid-boss that uses Middle2PMS's counters, turret helpers and hit handling but moves on
 * its own. Each frame it turns its heading toward (toX, toY) by at most PI/300 and sets velocity
 * from that heading. It then runs its mode logic and calls update2 to skip the parent's state
 * machine. It enters from above near the right edge heading for the bottom centre, and below
 * five-eighths height it attacks. In the attack it retargets up and right and fires five lasers in
 * turn that follow its rotation. It then accelerates until it clears the top and stops.
 */
import java.applet.Applet;
import java.awt.Polygon;

//中ボス3
public class Middle3PMS extends Middle2PMS {

	//****** エネミーの定数
	private static final int NX =  180;
	private static final int NY =  650;

	private static final int MAX_DEFENCE =  300;

	private static final int SPEED = 2;
	private static final int MAX_SPEED = 8;
	protected int speed;

	private static final double ANGLE = Math.PI / 300;

	//登場モード時の初期位置座標
	private static final int X =  40;
	private static final int Y =  40;

	protected int toX, toY;


	//砲台
	private static final int SUU_HOUDAI =  8;
	private static final int SAX =  180;
	private static final int SAY =  54;
	private static final int OFFX =  90;
	private static final int OFFY =  325;
	private static final int[] houX = {-OFFX, 0, OFFX, OFFX, OFFX, OFFX, OFFX, OFFX};
	private static final int[] houY = {OFFY,   OFFY,        OFFY,      SAY, 2*SAY, 3*SAY, 4*SAY, 5*SAY};


	//レーザー
	protected LaserPMS[] laser;
	private static final int SUU_LASER =  5;
	private static final int[] laserX = {-100, -120, -130, -120, -100};
	private static final int[] laserY = {-80, -50, 0, 50, 80};
	protected double[] offAngle;
	protected int[] offLen;
	private static final int KANKAKU =  5;
	private static final int LIFE =  40;
	protected int[] ctrLife;

	private int ctrDebug;

	Middle3PMS(Polygon poly, GradColor gcol, Applet applet) {
		super(poly, gcol, NX, NY, applet);

		laser = new LaserPMS[SUU_LASER];
		offAngle = new double[SUU_LASER];
		offLen = new int[SUU_LASER];
		ctrLife = new int[SUU_LASER];

		for (int i = 0; i < SUU_LASER; i++) {
			//レーザー発射位置のオフセットを角度と距離で持つ
			offAngle[i] = PolygonMoveSprite.angleToTarget(laserX[i], laserY[i], 0, 0) + Math.PI;
			offLen[i] = (int)Math.sqrt(laserX[i]*laserX[i] + laserY[i]*laserY[i]);
		}

	}



	public int init(int noGroup)
	{
		// Calls Middle2PMS.init(), which runs only the EnemyPMS init and skips the parent's
		// placement and its five turrets.
		super.init();
		checked = true;

		maxDefence = cntDefence = MAX_DEFENCE;

		angle = 0;

		gcol = trueCol;

		//砲台
		suuHoudai = 0;
		initHoudais();

		initStart();

		ctrDebug = 0;

		main.stage.stopAreaOn();	//エリア内に止まる
		super.setMatrix();

		return -1;	//当たり判定
	}



    public void update()
    {
		if (enabled) {
			ctrDebug++;
			flgCol = false;
			angle = PolygonMoveSprite.angleToTarget(angle, ANGLE, toX, toY, x, y);

			angleToSpeed(angle, speed);
			// Stops once the body, 650 tall, is entirely above the screen with 40 to spare, i.e. y
			// < -365.
			if (y < -(NY>>1)-Y) {
				System.out.println("Middle3PMS.update:stop " + x + " " + y + " " + ctrDebug);
				stop();
			} else {

				switch (movingMode) {
					case MODE_START:

						// For a height of 480, the attack starts below y=300.
						if (y > (AF2.height >> 1) + (AF2.height >> 3)) {
							initAtack();
						}

						break;

					case MODE_ATACK:
						// ctr counts up from 0, so laser i starts at ctr 5i (0, 5, 10, 15, 20).
						// Each laser lasts about 40 frames.
						int noLaser = ctr/KANKAKU;
						if (ctr%KANKAKU == 0 && noLaser > -1 && noLaser < SUU_LASER) {
							startLaser(noLaser);
						}

						for (int i = 0; i < SUU_LASER; i++) {
							procLaser(i);
						}

						ctr++;

						// The attack heads up toward (width, -650), so rising above half height
						// ends it.
						if (y < AF2.height >> 1) {
							initReturn();
						}

						break;

					case MODE_RETURN:

						// RETURN keeps the attack target and only raises speed to 8.
						if (speed < MAX_SPEED) {
							speed++;
						}

						break;

					case MODE_END:
						ctr--;
						if (ctr < 0) {

							stop();

						} else {
							if ((ctr % 5) == 4) {
								main.msm.makeHahen(x, y, nx >> 1, ny >> 1, col, 5);
								main.soundPlay(1);
							}
							if (Xspeed != 0) {
								Xspeed = Xspeed >> 1;
							}
							if (Yspeed > 1) {
								Yspeed = (Yspeed >> 1) + 1;
							}
						}

						break;
				}
			}
		}
		
		super.update2();
    }



    public void initStart()
    {
		movingMode = MODE_START;

		// Starts just above the top edge, the full height hidden.
		y = -(NY >> 1);
		x = AF2.width - OFFX;
		angle = 0;
		toX = AF2.width >> 1;
		toY = AF2.height;
    	speed = SPEED;
    }

    protected void initStop()
    {
    	movingMode = MODE_STOP;
    }

    public void initReturn()
    {
		movingMode = MODE_RETURN;
    }

    protected void initAtack()
    {
		movingMode = MODE_ATACK;
	    ctr = 0;

	    toX = AF2.width;
		toY = -NY;
    }

    protected void initEnd()
    {
        //消滅するスプライトの処理
        super.initEnd();
        // Ends every live laser so none outlasts the boss.
        for (int i = 0; i < SUU_LASER; i++) {
        	endLaser(i);
        }
    }


    protected void initHoudais()
    {
    	for (int i = 0; i < SUU_HOUDAI; i++) {
    		initHoudai(houX[i], houY[i]);
    	}
    }


    protected void startLaser(int i)
    {
    	// The null check keeps a live laser from being replaced.
    	if (laser[i] == null) {
	    	laser[i] = EnemyPMS.shootLaser(main, x, y, offLen[i], 30, 600, angle + offAngle[i]);
	    	ctrLife[i] = LIFE;
    	}
    }

    protected void procLaser(int i)
    {
    	if (laser[i] != null) {
			laser[i].setAngleAndPos(x, y, angle + offAngle[i]);
			ctrLife[i]--;
			if (ctrLife[i] < 0) {
				endLaser(i);
			}
    	}

    }

    protected void endLaser(int i)
    {
    	if (laser[i] != null) {
    		laser[i].initEnd();
    		laser[i] = null;
    	}
    }


    public boolean AtariHantei(MoveSprite pms)
    {
    	//ポリゴンは使用せず，矩形当たり判定のみ
    	return AtariHantei2(pms);
    }





	public void stop()
	{
		main.stage.stopAreaOff();
		super.stop();
	}

}
