/*
 * A text button whose hit box is worked out once, from the font metrics, around centerX and the
 * baseline y. Each frame, update takes the mouse position and button state and sets the over and
 * down flags. paint uses those flags to choose a colour. update returns true only on the frame a
 * press starts over the button. After deactive, over and down stay false.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
	文字列のボタン<br>
	centerXを中心に、yをベースラインとして描く
*/
public class Botan
{
	private String str;
	private Font font;
	private int y;
	private int left,right,top,bottom;
	private Color colNormal;	//通常色
	private Color colDown;		//押下中の色
	private Color colOver;		//マウスが上にある時の色
	private boolean active=true;
	private boolean over;		//マウスが上にある
	private boolean down;		//上で押されている
	private boolean svPress;	//前回のボタン状態

	public Botan(int centerX,int y,String str,Font font,FontMetrics fm,
				Color colNormal,Color colDown,Color colOver)
	{
		this.str=str;
		this.font=font;
		this.y=y;
		// The shift halves the width and rounds down. For a width of 41 at centerX 100, left is 80
		// and right is 121, so the text sits one pixel right of centre.
		left=centerX-(fm.stringWidth(str)>>1);
		right=left+fm.stringWidth(str);
		top=y-fm.getAscent();
		bottom=y+fm.getDescent();
		this.colNormal=colNormal;
		this.colDown=colDown;
		this.colOver=colOver;
	}
	public void paint(Graphics g)
	{
		if(down)		g.setColor(colDown);
		else if(over)	g.setColor(colOver);
		else			g.setColor(colNormal);
		g.setFont(font);
		g.drawString(str,left,y);
	}
	/** 押された瞬間だけtrue */
	public boolean update(int mx,int my,boolean press)
	{
		// All four edges count as inside. An inactive button never reports over, so it can't be
		// pushed.
		over=active && mx>=left && mx<=right && my>=top && my<=bottom;
		// This is a rising-edge test. A button held down from the last frame gives false, so one
		// press counts once.
		boolean push=over && press && !svPress;
		down=over && press;
		// svPress is saved whether or not the mouse is over the button. So a press that starts
		// outside and is dragged over never fires.
		svPress=press;
		return push;
	}
	public int getLeft(){return left;}
	public int getRight(){return right;}
	public int getBottom(){return bottom;}
	public boolean isActive(){return active;}
	public boolean isOver(){return over;}
	public void deactive()
	{
		active=false;
		over=false;
		down=false;
	}
}
