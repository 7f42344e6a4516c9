import java.applet.Applet;
import java.awt.Polygon;

public class TosshinPMS extends EnemyPMS {
    protected static final double SPEED_KATAMUKI = 0.3490658503988659D;

    private static final int NX = 20;

    private static final int NY = 30;

    protected static final int MAX_DEFENCE = 0;

    private AF2 main;

    TosshinPMS(Polygon pg, GradColor col, Applet a) {
        super(pg, col, 20, 30, a);
        this.main = (AF2) a;
    }

    public int init(int xx) {
        super.init(-1);
        this.Xspeed = 0;
        this.Yspeed = 4;
        StartIchi(0, (int) (Math.random() * 100.0D), AF2.width,
                AF2.height);
        this.mode = MODE_YOKO;
        this.cntDefence = 0;
        return -1;
    }

    public void update() {
        if (this.enabled) {
            if (this.y - 15 > AF2.height) {
                stop();
                return;
            }
            if (this.Yspeed < 15)
                this.Yspeed++;
            int xx = xToJiki() - getTimeToY() * this.Xspeed;
            if (xx < 0) {
                this.Xspeed--;
            } else if (xx > 0) {
                this.Xspeed++;
            }
            this.katamuki += 0.3490658503988659D;
        }
        super.update();
    }

    // Estimates the number of steps until the vertical distance is covered,
    // assuming the vertical speed grows by one each step.
    protected int getTimeToY() {
        int yy = yToJiki();
        int cnt = 0;
        while (yy > 0) {
            yy -= this.Yspeed + cnt;
            cnt++;
        }
        return cnt;
    }

    public int AtariGun() {
        return AtariGun(this.main, 50, 3);
    }
}
