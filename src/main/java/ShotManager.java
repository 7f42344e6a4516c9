/*
 * Fires a volley of one or three ShotMS for a level from 1 to MAX_LEVEL, and updates and paints
 * only the shots of the current volley. Stopping the manager stops each enabled shot in the
 * volley. Each shot stops the manager when it hits or leaves the screen, so one shot ending ends
 * the whole volley.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class ShotManager
  extends Sprite{
  protected static final int MAX_LEVEL=4; //最大レベル
  protected static final int MAX_SUU_SHOT=3; //同時発射数
  protected int suuShot; //発射数
  protected ShotMS[] sms=new ShotMS[MAX_SUU_SHOT];
  /**
   * Per-level tables indexed by level-1: N lines per shot, X side offset and MX side drift. E.g.
   * level 3 gives three 3-line shots, with side shots at plus and minus 20 drifting 1 pixel per
   * update.
   */
  protected static final int[] X={0,0,20,30};
  protected static final int[] N={3,5,3,3};
  protected static final int[] MX={0,0,1,1};
  protected static final Color[] COL={
    Color.white,Color.white,Color.white};
  protected int suu; //レベル番号（0始まり）
  private AF2 main;
  //コンストラクタ
  ShotManager(Applet ap){
    for(int i=0;i<MAX_SUU_SHOT;i++){
      sms[i]=new ShotMS(COL[i],this,ap);
    }
    // suuShot is still 0 here, so this only disables the manager.
    stop();
    main=(AF2)ap;
  }
  //init
  public void init(int x,int y,int level){
    // level must be 1 to MAX_LEVEL. suuShot is reset so paint, update and stop reach only this
    // volley.
    suu=level-1;
    suuShot=0;
    sms[suuShot].init(x,y,N[suu],0);
    sms[suuShot].start();
    suuShot++;
    // Side shots are added only for levels whose offset is non-zero, so levels 1 and 2 fire a
    // single shot.
    if(X[suu]!=0){
      sms[suuShot].init(x-X[suu],y,N[suu],-MX[suu]);
      sms[suuShot].start();suuShot++;
      sms[suuShot].init(x+X[suu],y,N[suu],MX[suu]);
      sms[suuShot].start();suuShot++;    
    }
  }
  //描画
  public void paint(Graphics g){
    if(visible){
      for(int i=0;i<suuShot;i++){
	sms[i].paint(g);
      }
    }
  }
  //アップデート
  public void update(){
    if(enabled){
      for(int i=0;i<suuShot;i++){
	sms[i].update();
      }
    }
  }
  //ストップ
  public void stop(){
    super.stop();//イネーブルオフ
    for(int i=0;i<suuShot;i++){
      if(sms[i].isEnabled()) sms[i].stop();
    }
  }
}
