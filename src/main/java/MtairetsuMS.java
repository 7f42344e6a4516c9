/*
 * Launches a column of TairetsuPMS items from one random entry point, one item every five updates,
 * then stops itself. init picks the entry point and returns the member count. update takes a free
 * item from main.msm for each member.
 */
import java.applet.Applet;

public class MtairetsuMS 
  extends MoveSprite
  implements Enemys{
  protected static final int SUU_MEMBER=5;
  protected static final int MAX_INTERVAL=4;
  protected int member;
  protected int interval;
  private int x0,y0;
  protected int noGroup;
  protected double angle,angle0;
  private AF2 main;

  public MtairetsuMS(Applet ap){
    super(0,0,1,1);
    main=(AF2)ap;
    checked=false;
  }
  public int init(int no){
    noGroup=no;  
    member=0;
    interval=0;
    initIchi();
    return SUU_MEMBER;
  }
  protected void initIchi(){
    if(Math.random()<0.3){ //上から出現
      x0=(int)(Math.random()*AF2.width);
      y0=-15;
      angle0=0;
      // A top entry gets a tilt whose sign depends on which half of the width x0 falls in.
      if(x0<(AF2.width>>1))angle=-Math.PI/12;
      else angle=Math.PI/12;
    }
    else{        //左右から出現
      if(Math.random()<0.5){
	x0=0;
	angle0=-Math.PI*0.5;
	angle=Math.PI/12;
      }
      else{
	x0=AF2.width;
	angle0=Math.PI*0.5;
	angle=-Math.PI/12;
      }
      // Side entries start at a height in [height/4, height/2).
      y0=(int)(Math.random()*(AF2.height>>2)+(AF2.height>>2));
    }
  }

  public void update(){
    if(enabled){
      interval--;
      // interval starts at 0, so the first enabled update spawns at once. Members 1 to 5 spawn,
      // then member 6 stops the sprite. A null item still uses up its member slot.
      if(interval<0){
	member++;
	if(member>SUU_MEMBER){
	  stop();
	}
	else{
	  interval=MAX_INTERVAL;
	  TairetsuPMS tr=(TairetsuPMS)
	    main.msm.getStartItem(AF2.KIND_MS_TAIRETSU);
	  if(tr!=null){
	    makeMember(tr);
	  }
	}
      }
    }
    super.update();
  }
  protected void makeMember(TairetsuPMS p){
    p.init(x0,y0,
	   angle0,8,
	   angle,16,
	   noGroup);
    p.start();
  }

}
