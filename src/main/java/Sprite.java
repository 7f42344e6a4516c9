/**
	スプライト基本クラス<br>
	停止状態で生成される
*/
public class Sprite{
  /**
   * Both flags start false, so a new sprite is neither updated nor drawn until start(). hide()
   * clears only visible.
   */
  protected boolean enabled; //更新の有無
  protected boolean visible; //表示の有無
  //開始
  public void start(){enabled=true;visible=true;}
  //停止
  public void stop(){enabled=false;visible=false;}
  //非表示（更新は続ける）
  public void hide(){visible=false;}
  public boolean isEnabled(){return enabled;}
  public boolean isVisible(){return visible;}
}
