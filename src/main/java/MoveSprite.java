/*
 * Holds a centre point, a box size and a per-update velocity, moves by that velocity on each
 * update while enabled, and tests box overlap against another MoveSprite; subclasses supply
 * drawing and hit reactions.
 */
import java.awt.Color;
import java.awt.Graphics;

public class MoveSprite extends Sprite{
  protected int x,y;         //中心座標 
  protected int nx,ny;         //キャラ幅
  protected int Xspeed,Yspeed; //移動速度
  protected boolean checked;       //判定の有無
  //コンストラクタ
  MoveSprite(int x,int y,int nx,int ny){
    this.x=x;this.y=y;this.nx=nx;this.ny=ny;
    checked=true; //判定有
  }
  //リセット
  public void init(){Xspeed=0;Yspeed=0;}
  //リセット時の値渡し型
  public void init(int[] params){Xspeed=0;Yspeed=0;}
  //各セット時の更新用  
  public void update(){
    if(enabled){
      y+=Yspeed;x+=Xspeed;//移動
    }
  }
  //描画
  public void paint(Graphics g){}
  //判定表示(point中心)
  protected void paintHani(Graphics g){    
    if(checked){
      g.setColor(Color.white);
      g.drawRect(x-(nx>>1),y-(ny>>1),nx,ny);
    }  
  }
  /**
   * True only when both sprites are enabled and the centres are closer than half the summed sizes
   * on both axes, strictly; e.g. nx=10 and ms.nx=6 need |ms.x-x|<8. Halving by shift rounds odd
   * sizes down.
   */
  public boolean AtariHantei(MoveSprite ms){
    if(enabled&&ms.enabled&&
	ms.x>x-(ms.nx>>1)-(nx>>1)&&ms.x<x+(ms.nx>>1)+(nx>>1)&&
	ms.y>y-(ms.ny>>1)-(ny>>1)&&ms.y<y+(ms.ny>>1)+(ny>>1))
      return true;
    else return false;
  }
  public void Atari(MoveSprite ms){}
  public int AtariGun(){stop();return 0;}
}
