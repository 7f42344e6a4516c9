/*
 * One shot made of up to five line sprites. init enables the first level lines and gives them the
 * shot's velocity. update moves the lines and ends the shot at the top edge. The shot and its
 * ShotManager also stop when Atari is called.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class ShotMS 
  extends MoveSprite{
  protected static final int MAX_SUU_LMS=5; //ライン数
  protected LineMoveSprite[] lms=
    new LineMoveSprite[MAX_SUU_LMS];
  protected static final int WIDE=10;
  protected static final int LEN=10;
  /**
   * Start offsets for the lines: a tip at (0,-20), a pair at plus and minus 10, then a pair at
   * plus and minus 20. Each line is 30 long.
   */
  protected static final int[] X={0,-WIDE,WIDE,-WIDE*2,WIDE*2};
  protected static final int[] Y={-LEN*2,-LEN,-LEN,0,0};
  protected int level;
  private ShotManager manager;
  private AF2 main;
  //コンストラクタ
  ShotMS(Color col,ShotManager p,Applet ap){
    super(0,0,1,1);
    for(int i=0;i<MAX_SUU_LMS;i++){
      lms[i]=new LineMoveSprite(X[i],Y[i],
			       X[i],Y[i]+LEN*3,
			       col,1,1);
    }
    manager=p;
    main=(AF2)ap;
  }
  public void init(int x,int y,int level,int angle){
    this.x=x;this.y=y;
    this.level=level;
    // The hit box widens with level, e.g. level 3 gives 20. Each update moves the shot up 30 and
    // sideways by angle pixels.
    nx=(level-1)*WIDE;
    ny=3*LEN;
    Yspeed=-LEN*3;
    Xspeed=angle;
    for(int i=0;i<MAX_SUU_LMS;i++){
      if(i<level){
	lms[i].x=x;lms[i].y=y;
	lms[i].Yspeed=Yspeed;
	lms[i].Xspeed=Xspeed;
	lms[i].start();
      }
      else lms[i].stop();
    }
  }
  
  public void paint(Graphics g){
    if(visible){
      for(int i=0;i<MAX_SUU_LMS;i++){
	lms[i].paint(g);
      }
      super.paint(g);
    }
  }

  

  //アップデート
  public void update(){
    super.update();
    if(enabled){
      // Returning early here keeps the lines from moving on an update where the check reports
      // true.
      if(main.msm.atariCheck(this)) return;
      //ライン移動
      for(int i=0;i<MAX_SUU_LMS;i++){
	lms[i].update();
      }
      // Leaving the top also stops the manager, which ends every other shot in the same volley.
      if(y<0){
	for(int i=0;i<MAX_SUU_LMS;i++){
	  lms[i].stop();
	}
	if(manager.isEnabled()) manager.stop(); 
	stop();
      }
    }    
  }
  //判定
  public void Atari(MoveSprite ms){
    if(manager.isEnabled()) manager.stop(); 
    stop();
  }
}
