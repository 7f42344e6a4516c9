/*
 * Drives an enemy that enters from the top at a random offset, speeds up downward and keeps
 * adjusting its sideways speed so that its predicted crossing point closes on the target, spinning
 * all the while; it stops once it has fallen below the screen.
 */
import java.applet.Applet;
import java.awt.Polygon;

public class TosshinPMS extends EnemyPMS {
    protected static final double SPEED_KATAMUKI = Math.PI / 9;

    private static final int NX = 20;

    private static final int NY = 30;

    protected static final int MAX_DEFENCE = 0;

    private AF2 main;

    TosshinPMS(Polygon pg, GradColor col, Applet a) {
        super(pg, col, NX, NY, a);
        main = (AF2) a;
    }

    public int init(int nGroup) {
        super.init(-1);
        Xspeed = 0;
        Yspeed = 4;
        StartIchi(ICHI_UP, (int) (Math.random() * 100), AF2.width,
                AF2.height);
        mode = MODE_YOKO;
        cntDefence = MAX_DEFENCE;
        return -1;
    }

    public void update() {
        if (enabled) {
            if (y - 15 > AF2.height) {
                stop();
                return;
            }
            if (Yspeed < 15)
                Yspeed++;
            // Horizontal gap left after drifting at the current Xspeed for the estimated steps;
            // Xspeed moves by one toward closing it.
            int xx = xToJiki() - getTimeToY() * Xspeed;
            if (xx < 0) {
                Xspeed--;
            } else if (xx > 0) {
                Xspeed++;
            }
            katamuki += SPEED_KATAMUKI;
        }
        super.update();
    }

    // Estimates the number of steps until the vertical distance is covered,
    // assuming the vertical speed grows by one each step.
    protected int getTimeToY() {
        int yy = yToJiki();
        int cnt = 0;
        // With yy=20 and Yspeed=4, subtracting 4, 5, 6 and 7 returns 4; a non-positive distance
        // returns 0.
        while (yy > 0) {
            yy -= Yspeed + cnt;
            cnt++;
        }
        return cnt;
    }

    public int AtariGun() {
        return AtariGun(main, 50, 3);
    }
}
