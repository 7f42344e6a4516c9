/*
 * A mid-boss that descends to y=40 and parks there while its five HoudaiPMS turrets live. It
 * retreats upward if its 160-frame timer runs out. Once every turret is gone it dives down, with
 * its tilt speeding up. Turrets report their loss through decSuuHoudai. AtariGun counts hits down
 * from maxDefence, changes colour at half and quarter, and enters MODE_END on the last hit. init
 * takes the stage area lock and stop releases it. Middle3PMS reuses the counters, modes, turret
 * helpers and update2.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class Middle2PMS extends EnemyPMS {

	//****** エネミーの定数
	private static final int NX =  400;
	private static final int NY =  80;

	private static final int MAX_DEFENCE =  100;

	protected GradColor trueCol;	//真のGradColor

	private static final double SPEED_KATAMUKI = Math.PI / 300;
	private static final double MAX_SPEEDKATAMUKI = Math.PI / 60;
	private static final int Y =  40;
	protected double speedKatamuki;

	//****** エネミーの変数

	protected static final int MAX_CTREND =  30;
	protected static final int MAX_CTRSTOP =  160;
	protected int ctr;	//utility counter

	//移動モード
	protected static final int MODE_START = 1;	//登場シーン
	protected static final int MODE_STOP = 2;
	protected static final int MODE_ATACK = 3;
	protected static final int MODE_RETURN = 4;
	protected static final int MODE_END = 9;
	protected int movingMode;


	//砲台
	private static final int SUU_HOUDAI =  5;

	//砲台のX座標
	private static final int[] houX = {-140, -70, 0, 70, 140};

	//砲台のY座標
	private static final int[] houY = {30, 20, 10, 20, 30};

	protected int suuHoudai;
	protected int maxDefence;	//耐久力の最大値
	protected AF2 main;
	private HoudaiPMS houP;

	Middle2PMS(Polygon poly, GradColor gcol, Applet applet) {
		this(poly, gcol, NX, NY, applet);
	}


	Middle2PMS(Polygon poly, GradColor gcol, int nx, int ny, Applet applet) {
		super(poly, gcol, nx, ny, applet);

		main = (AF2)applet;

		col2 = Color.white;

		trueCol = this.gcol;
	}


	public int init(int noGroup)
	{
		super.init(-1);
		checked = true;

		StartIchi(ICHI_UP, 50, AF2.width, AF2.height);

		// maxDefence is kept so the colour thresholds in AtariGun follow a subclass's own defence
		// value.
		maxDefence = cntDefence = MAX_DEFENCE;

		angle = 0;

		gcol = trueCol;

		//砲台
		suuHoudai = 0;
		initHoudais();

		initStart();

		mode = MODE_YOKO;
		super.setMatrix();

		main.stage.stopAreaOn();	//エリア内に止まる

		return -1;	//当たり判定
	}


	/**
	 * Runs only the base init, for subclasses that place themselves and spawn their own turrets.
	 */
	public void init()
	{
		super.init(-1);
	}


    public void update()
    {
		if (enabled) {
			switch (movingMode) {
				case MODE_START:
					// Clamping to Y makes the boss park exactly at 40.
					if (y > Y) {
						y = Y;
						initStop();
					}

					break;

				case MODE_STOP:
					ctr--;
					if (ctr < 0) {
						initReturn();
					} else {
						// If no turret could be taken from main.msm, suuHoudai is 0 and the dive
						// starts on the first STOP frame.
						if (suuHoudai <= 0) {
							initAtack();
						}
					}

					break;

				case MODE_ATACK:

					// Stops once the boss is 40 below the bottom edge.
					if (y > AF2.height + Y) {
						stop();
					}

					katamuki += speedKatamuki;
					// The spin rate rises by PI/300 per frame and reaches PI/60 after five frames.
					if (speedKatamuki < MAX_SPEEDKATAMUKI) {
						speedKatamuki += SPEED_KATAMUKI;
					}

					if (main.nanido == 1) {
						EnemyPMS.shoot(main, x, y, Math.random() * Math.PI + Math.PI / 2);
					}

					break;

				case MODE_RETURN:
					if (y < -Y) {
						stop();
					} else {
						// Losing the last turret during the retreat still triggers the dive.
						if (suuHoudai <= 0) {
							initAtack();
						}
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

		super.update();
    }

    //中間のクラスから使用する
    public void update2()
    {
    	super.update();
    }


    public void initStart()
    {
		movingMode = MODE_START;

		Xspeed = 0;
		Yspeed = 1;
    }

    protected void initStop()
    {
    	movingMode = MODE_STOP;
    	Xspeed = 0;
    	Yspeed = 0;
    	ctr = MAX_CTRSTOP;
    }

    public void initReturn()
    {
		movingMode = MODE_RETURN;
    	Xspeed = 0;
    	Yspeed = -1;
    }

    protected void initAtack()
    {
		movingMode = MODE_ATACK;
	    Xspeed = 0;
	    Yspeed = 4;
	    speedKatamuki = 0;
    }

    protected void initEnd()
    {
        //消滅するスプライトの処理
        movingMode = MODE_END;
        ctr = MAX_CTREND;
        visible = false;
        checked = false;
    }


    protected void initHoudai(int houX, int houY)
    {
		houP = (HoudaiPMS)main.msm.getStartItem(AF2.KIND_MS_HOUDAI);
		if (houP != null) {
			houP.init(houX, houY, noGroup, this);
			houP.start();
			// suuHoudai counts only the turrets actually obtained.
			suuHoudai++;
		}
    }
    protected void initHoudais()
    {
    	for (int i = 0; i < SUU_HOUDAI; i++) {
    		initHoudai(houX[i], houY[i]);
    	}
    }


    /**
     * 砲台が攻撃を受けて消滅するときに呼び出す
     *
     */
	public void decSuuHoudai()
	{
		suuHoudai--;
	}



	/**
	 * 当たり判定処理
	 * @return	加算するスコア
	 */
	public int AtariGun()
	{
		if (cntDefence > 0) {
			cntDefence--;

			if (cntDefence == (maxDefence >> 1)) {
				gcol = AF2.gcol[2];
			} else if (cntDefence == (maxDefence >> 2)) {
				gcol = AF2.gcol[6];
			}

			flgCol = true;

			main.soundPlay(2);

			return 0;

		} else {
			main.msm.makeHahen(x, y, nx, ny, col, 5);

			main.soundPlay(1);

			//ボスをモード変更
			initEnd();

			// The killing hit scores 2500, and earlier hits score 0.
			return 2500;
		}

	}


	public void stop()
	{
		main.stage.stopAreaOff();
		super.stop();
	}

}
