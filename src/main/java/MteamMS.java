/*
 * Launches a group at a random entry point: a leader item at init, then two pairs of HentaiPMS
 * members at the 4th and 8th updates. The pairs sit beside the leader and fan out by MEMBER_ANGLE,
 * then by twice that. The sprite stops after the second pair. init returns 5, the number of items
 * it tries to start, one leader and four members.
 */
import java.applet.Applet;

public class MteamMS 
  extends MoveSprite
  implements Enemys{
  protected static final double MEMBER_ANGLE=Math.PI/7;
  protected static final int MAX_SPEED=8;
  protected int noGroup;
  protected int interval;
  private int x0,y0;
  private double angle0;
  private int ichi;
  private int speed;
  private AF2 main;
  private HentaiPMS mem;
  private TerajiPMS tms;

  public MteamMS(Applet ap){
    super(0,0,1,1);
    main=(AF2)ap;
    checked=false;
  }
  public int init(int no){  
    initIchi();
    interval=0;
    noGroup=no;  
    speed=MAX_SPEED;
    makeLeader();
    return 5;
  }
  protected void initIchi(){
    // A top entry places x0 in the middle half, [width/4, 3*width/4).
    if(Math.random()<0.3){
      x0=(int)(Math.random()*(AF2.width>>1)+
	       (AF2.width>>2));
      y0=-15;
      angle0=0;
      ichi=EnemyPMS.ICHI_UP;
    }
    else{
      if(Math.random()<0.5){
	x0=0;
	angle0=-Math.PI*0.5;
	ichi=EnemyPMS.ICHI_LEFT;
      }
      else{
	x0=AF2.width;
	angle0=Math.PI*0.5;
	ichi=EnemyPMS.ICHI_RIGHT;
      }
      y0=(int)(Math.random()*(AF2.height>>2)+(AF2.height>>2));
    }

  }
  public void update(){
    if(enabled){
      interval++;
      // interval counts up from 1, and only the values 4 and 8 act. The inner pair sits 23 pixels
      // from the entry point and the outer pair 38.
      switch(interval){
      case 4:
	switch(ichi){
	case EnemyPMS.ICHI_LEFT:
	  // Side entries offset the pair along y. The right side swaps the angle signs so each pair
	  // still fans out symmetrically around angle0.
	  makeMember(0,-23,angle0-MEMBER_ANGLE);
	  makeMember(0,23,angle0+MEMBER_ANGLE);
	  break;
	case EnemyPMS.ICHI_RIGHT:
	  makeMember(0,-23,angle0+MEMBER_ANGLE);
	  makeMember(0,23,angle0-MEMBER_ANGLE);
	  break;
	case EnemyPMS.ICHI_UP:
	  // A top entry offsets the pair along x and uses absolute angles of plus and minus
	  // MEMBER_ANGLE, because angle0 is 0 here.
	  makeMember(-23,0,MEMBER_ANGLE);
	  makeMember(23,0,-MEMBER_ANGLE);
	  break;
	}
	break;
      case 8:
	switch(ichi){
	case EnemyPMS.ICHI_LEFT:
	  makeMember(0,-38,angle0-2*MEMBER_ANGLE);
	  makeMember(0,38,angle0+2*MEMBER_ANGLE);
	  break;
	case EnemyPMS.ICHI_RIGHT:
	  makeMember(0,-38,angle0+2*MEMBER_ANGLE);
	  makeMember(0,38,angle0-2*MEMBER_ANGLE);
	  break;
	case EnemyPMS.ICHI_UP:
	  makeMember(-38,0,2*MEMBER_ANGLE);
	  makeMember(38,0,-2*MEMBER_ANGLE);
	  break;
	}
	// Stopping after the second pair ends spawning, so later updates do nothing.
	stop();
	break;
      }
    }
  }
  /**
   * All members share angle0 and speed and take their own heading an. When no free item is
   * available, that member is skipped.
   */
  protected void makeMember(int dx,int dy,double an){
    mem=(HentaiPMS)main.msm.getStartItem(AF2.KIND_MS_HENTAI);
    if(mem!=null){
      mem.init(x0+dx,y0+dy,
	     angle0,
	     an,speed,
	     0,noGroup);
      mem.start();      
    }
  }
  protected void makeLeader(){
    tms=(TerajiPMS)main.msm.getStartItem(AF2.KIND_MS_BOOMERANG);
    if(tms!=null){
      tms.init(x0,y0,ichi,
	     speed,
	     noGroup);
      tms.start();      
    }
  }

}
