/*
 * Maps polygon vertices through scale, then rotation, then translation. The setters only store
 * parameters, and initMatrix resets them to the identity. henkan applies the stored transform to
 * every vertex of a model polygon.
 */
import java.awt.Polygon;

/**
	２次元変換マトリクス<br>
	拡大→回転（正の角度で画面上時計回り）→移動の順に変換する
*/
public class MatrixPolygon{
  protected double zoomX,zoomY; //拡大率
  protected double sin,cos;     //回転
  protected double posX,posY;   //移動
  //初期化
  public void initMatrix(){
    zoomX=1;zoomY=1;sin=0;cos=1;posX=0;posY=0;
  }
  //拡大率
  public void setHenkanSize(double zx,double zy){zoomX=zx;zoomY=zy;}
  //回転角
  public void setHenkanAngle(double a){sin=Math.sin(a);cos=Math.cos(a);}
  //移動
  public void setHenkanPos(double x,double y){posX=x;posY=y;}
  //点の変換
  public double henkanX(double x,double y){return x*zoomX*cos-y*zoomY*sin+posX;}
  /**
   * With zoom 2, angle π/2 (sin 1, cos 0) and pos (10,0), the point (1,0) maps to (10,2). On a
   * screen where y grows downward, that turn looks clockwise.
   */
  public double henkanY(double x,double y){return x*zoomX*sin+y*zoomY*cos+posY;}
  //モデルの全頂点を変換してoutへ
  public void henkan(Polygon model,Polygon out){
    // out's arrays must hold at least model.npoints entries. out.npoints is left unchanged.
    for(int i=0;i<model.npoints;i++){
      out.xpoints[i]=(int)henkanX(model.xpoints[i],model.ypoints[i]);
      out.ypoints[i]=(int)henkanY(model.xpoints[i],model.ypoints[i]);
    }
    // Needed because the coordinate arrays were written directly; this drops the polygon's cached
    // bounds.
    out.invalidate();
  }
}
