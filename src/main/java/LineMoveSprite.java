/*
 * Draws a single coloured line whose endpoints are offsets from the sprite's current x and y, so
 * the segment moves with the sprite. Nothing is drawn while visible is false.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
	線分スプライト<br>
	(x+x1,y+y1)-(x+x2,y+y2)の線を描く
*/
public class LineMoveSprite extends MoveSprite{
  protected int x1,y1,x2,y2; //中心からの線分
  protected Color col;       //色
  //コンストラクタ
  LineMoveSprite(int x1,int y1,int x2,int y2,Color col,int nx,int ny){
    super(0,0,nx,ny);
    this.x1=x1;this.y1=y1;this.x2=x2;this.y2=y2;
    this.col=col;
  }
  //描画
  public void paint(Graphics g){
    if(visible){
      g.setColor(col);
      g.drawLine(x+x1,y+y1,x+x2,y+y2);
    }
  }
}
