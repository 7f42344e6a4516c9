/*
 * Draws a sprite as a filled polygon built by scaling, rotating and moving a model polygon through
 * a MatrixPolygon. setMatrix rebuilds the transform from zoom, angle and position, and marks the
 * drawn shape stale. paint redoes the transform only when the shape is stale. Static helpers
 * compute headings toward a target, with a limit on how far the heading may turn.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

class PolygonMoveSprite extends MoveSprite {
  protected Polygon model,poly; //モデル・描画多角形
  protected Color col,col2;//通常色・点滅色
  protected boolean flgCol; //点滅切り替え
  protected double angle,zoomX,zoomY;//回転角・拡大率
  protected MatrixPolygon matrix; //変換用マトリックス
  protected boolean flgHenkan;
  private MatrixPolygon mat=new MatrixPolygon();
  //コンストラクタ  
  public PolygonMoveSprite(Polygon m,Color c,int width,int height){
    super(0,0,1,1);
    model=m; //モデルセット
    col=c;col2=c;
    nx=width;ny=height;
    // poly is a buffer with the model's point count, and the transform writes into it on each
    // rebuild.
    if(m!=null){
      int nP=m.npoints;   
      int[] xp=new int[nP];
      int[] yp=new int[nP];
      poly=new Polygon(xp,yp,nP);
    }
    matrix=new MatrixPolygon();
  }
  //初期化
  public void init(){
    super.init();
    flgCol=false; //点滅オフ
    angle=0;zoomX=1;zoomY=1;//拡大率1
    setMatrix(); //拡大率などを設定
  }
  //update
  public void update(){
    super.update();
    if(enabled) setMatrix();
  }
  //変換マトリクスの生成
  public  void setMatrix(){
    matrix.initMatrix(); //マトリクス初期化
    matrix.setHenkanSize(zoomX,zoomY); //拡大
    matrix.setHenkanAngle(angle); //回転
    matrix.setHenkanPos(x,y); //座標変換    
    // Clearing the flag makes the next paint transform the model again with this matrix.
    flgHenkan=false;
  }
  //描画
  public void paint(Graphics g){
    if(visible){
      if(!flgHenkan){
	matrix.henkan(model,poly);
	flgHenkan=true;
      }      
      // A zero zoom on one axis collapses the shape, so a white line is drawn instead of a
      // polygon.
      if(zoomX==0&&zoomY!=0){ //横拡大率0→垂直線
	g.setColor(Color.white);
	g.drawLine(x+nx/2,y-ny/2,x+nx/2,y+ny/2);
      }
      else if(zoomY==0&&zoomX!=0){//縦拡大率0→水平線
	g.setColor(Color.white);
	g.drawLine(x-nx/2,y+ny/2,x+nx/2,y+ny/2);
      }
      else{
	if(flgCol) g.setColor(col2); //点滅色
	else g.setColor(col); //通常色
	g.fillPolygon(poly); //ポリゴン描画       
      }
      super.paint(g);
    }
  }
  //角度からxspeedとyspeedを設定
  public void angleToSpeed(double an,int speed){
    // A separate matrix is used so the display transform is not changed. The vector (0,speed) is
    // rotated by an, and the int casts truncate toward zero.
    mat.initMatrix();
    mat.setHenkanAngle(an);
    Xspeed=(int)(mat.henkanX(0,speed));
    Yspeed=(int)(mat.henkanY(0,speed));
  }
  
  //current_angle,賢さ(最大旋回角),start_x,start_y,target_x,target_y
  public static double angleToTarget(double an,double ma,int sx,int sy,int mx,int my){
    double ra,ra2,sa;
    // atan2(dx,-dy) measures from screen-up and turns clockwise: a target straight above gives 0,
    // and one to the right gives PI/2. The result is then moved into [0,2PI).
    ra=Math.atan2(mx-sx,-(my-sy));
    if(ra<0)	  ra+=2*Math.PI;
    ra2=an%(2*Math.PI);
    if(ra2<0) ra2+=2*Math.PI;
    // sa is the shorter angular gap between the target heading and the current heading.
    sa=Math.abs(ra-ra2);
    if(sa>Math.PI)sa=2*Math.PI-sa;
    // E.g. ma=0.1, ra=1.0, ra2=0.95 gives sa=0.05, so the heading snaps to 1.0.
    if(sa<=ma){ //旋回角内なら目標方向へ
      return ra;
    }
    else{ //次フレームでループしない場合
      // When both headings lie in the same half-turn, the heading steps by ma toward ra; e.g.
      // ra=1.0, ra2=0.5, ma=0.1 returns 0.6.
      if((ra>Math.PI&&ra2>Math.PI)||(ra<=Math.PI&&ra2<=Math.PI)){ 
	if(ra<ra2){ //左回転 
	  return ra2-ma;
	}
	else{ //右回転
	  return ra2+ma;
	}
      }
      else{ //次フレームでループする場合
	// When the headings lie in different halves, the step direction depends on whether the short
	// way crosses 0. E.g. ra2=6.0, ra=0.2 gives a gap of 5.8>PI, so 6.1 is returned. The result
	// may leave [0,2PI), and the % on the next call wraps it back.
	if(ra2>Math.PI){
	  if(Math.abs(ra-ra2)>Math.PI){
	    return ra2+ma;
	  }
	  else{
	    return ra2-ma;
	  }
	}
	else{
	  if(Math.abs(ra-ra2)<Math.PI){
	    return ra2+ma;
	  }
	  else{
	    return ra2-ma;
	  }
	}
      }
    }
  }
  //目標への角度(start_x,start_y,target_x,target_y)
  public static double angleToTarget(int sx,int sy,int mx,int my){
    // Unlike the steering version, this returns the raw atan2 range (-PI,PI] without wrapping.
    return Math.atan2(mx-sx,-(my-sy));
  }

}
