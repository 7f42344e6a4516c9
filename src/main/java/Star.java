/*
 * One star of a 3-D starfield: world x, y and z are projected to a screen point by dividing by
 * depth around the screen centre, and Paint draws that point as a one-pixel line. Screen size and
 * centre are static, so every Star uses the values from the last one constructed.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class Star
{
	protected int x,y,z;
	private boolean 	flgActive;
	private boolean	flgView;
	protected int px,py;
	protected Color pCol;
	
	private static int	scrW, scrH;
	private static int	scrCenterX,scrCenterY;
	private AF2 main;

	Star(int sw,int sh,Applet ap)
	{
		scrW=sw;
		scrH=sh;
		main=(AF2)ap;
		scrCenterX=scrW/2;
		scrCenterY=scrH/2;
		pCol=Color.white;
		Stop();
	}
	
	public void Init(int a,int b,int c)
	{
		x=a;
		y=b;
		z=c;
		SetPaint();	
	}
	public void InitP(int sx,int sy,int sz)
	{
		z=sz;
		SetPx(sx);
		SetPy(sy);
	}
	public void Paint(Graphics g)
	{
		if(	flgView ){
			g.setColor(pCol);
			g.drawLine(px,py,px,py);
		}
	}
	public void Move(int dx,int dy,int dz)
	{
		x+=dx;
		y+=dy;
		z+=dz;
		SetPaint();
	}
	public int GetPx()
	{
		return	px;
	}
	public int GetPy()
	{
		return	py;
	}
	public int GetZ()
	{
		return	z;
	}
	public boolean Active()
	{
		return flgActive;
	}
	/**
	 * Inverts the projection with the current z; InitP sets z first for that reason. For example,
	 * centre 200, px 300 and z 10 give x 1000.
	 */
	public void SetPx(int sx)
	{
		px=sx;
		x=(px-scrCenterX)*z;
	}
	public void SetPy(int sy)
	{
		py=sy;
		y=(py-scrCenterY)*z;
	}
	
	public void	Start()
	{
		flgActive	= true;
		flgView		= true;
	}
	
	public void	Stop()
	{
		flgActive	=false;
		flgView		= false;
	}
	protected void SetPaint()
	{
		// Zero or negative depth cannot be divided by, so the point goes to (-1,-1) and turns
		// black.
		if(z> 0)
		{
			px=x/z+scrCenterX;
			py=y/z+scrCenterY;
		} else {
			px=-1;
			py=-1;
			pCol=Color.black;
		}
	}
}
