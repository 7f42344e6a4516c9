/*
 * A spawner that releases six HentaiPMS members one at a time from a shared, randomly chosen entry
 * point. init stores the group number, resets the counters and calls initIchi to pick the entry
 * point and headings. Each enabled update counts interval down. When it drops below zero, update
 * takes a free HentaiPMS from main.msm and passes it to makeMember, which gives it the heading and
 * offset angle and starts it. After the sixth release, the next expiry stops the spawner.
 */
import java.applet.Applet;

public class MhentaiMS extends MoveSprite implements Enemys {

	//自分を生成する。弱い赤い敵1号を6体生成
	//インターバル
	//画面端からも出てくる

	protected static final int SUU_MEMBER =  6;
	protected static final int MAX_INTERVAL =  4;

	protected static final double MEMBER_ANGLE =  Math.PI / 3;

	protected int member;
	protected int interval;
	private int x0, y0;
	protected int noGroup;	//グループ番号
	protected double angle;		//自分の進行角度
	protected double memberAngle;	//自分の子供の進行角度

	private AF2  main;


	public MhentaiMS(Applet applet) {

		super(0, 0, 1, 1);
		checked = false;

		main = (AF2)applet;

	}


	public int init(int noGroup)
	{
		this.noGroup = noGroup;
		member = 0;
		interval = 0;
		initIchi();

		return SUU_MEMBER;

	}

	protected void initIchi()
	{
		//出現位置(x0, y0)をランダムに決める
		//画面中央付近 or 画面両端
		if (Math.random() < 0.3) {
			//画面中央付近から
			x0 = (int)(Math.random() * AF2.width);
			y0 = -15;
			angle = 0;
			// With a width of 400, x0 above 300 turns members by +PI/3 and x0 below 100 by -PI/3,
			// so they swing back toward the middle.
			if (x0 > (AF2.width >> 1) + (AF2.width >> 2)) {
				memberAngle = MEMBER_ANGLE;
			} else if (x0 < (AF2.width >> 2)) {
				memberAngle = -MEMBER_ANGLE;
			} else {
				memberAngle = 0;
			}
		} else {
			//画面両端から
			if (Math.random() < 0.5) {
				//左から
				x0 = 0;
				angle = -Math.PI / 2;
				memberAngle = 0;
			} else {
				//右から
				x0 = AF2.width;
				angle = Math.PI / 2;
				memberAngle = 0;
			}
			// Side entries appear between a quarter and a half of the screen height.
			y0 = (int)(Math.random() * (AF2.height >> 2) + (AF2.height >> 2));
		}

	}


    public void update()
    {
		if (enabled) {
			interval--;
			if (interval < 0) {
				member++;
				// member runs 1 to 6 with one release every five frames, and the seventh expiry
				// stops the spawner. A null item still uses up its slot.
				if (member > SUU_MEMBER) {
					stop();
				} else {
					interval = MAX_INTERVAL;
					HentaiPMS hPms = (HentaiPMS)main.msm.getStartItem(AF2.KIND_MS_HENTAI);
					if (hPms != null) {
						makeMember(hPms);
					}
				}
			}

		}

        super.update();
    }


    protected void makeMember(HentaiPMS hPms)
    {
    	//hPmsを生成する

		//子供たちの角度
		double memberAngle2;
		// A zero offset covers the middle band and both side entries, and each member then draws
		// its own random ±PI/3 offset.
		if (memberAngle == 0) {
			//前後どちらかにランダムにずらす
			if (Math.random() < 0.5) {
				memberAngle2 = angle + MEMBER_ANGLE;
			} else {
				memberAngle2 = angle - MEMBER_ANGLE;
			}
		} else {
			//画面の端寄りから登場する場合は、決めた角度へずらす
			memberAngle2 = angle + memberAngle;
		}
		hPms.init(x0, y0, angle, memberAngle2, 8, 16, noGroup);
		hPms.start();

    }

}
