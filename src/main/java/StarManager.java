/*
 * Keeps a fixed-size set of Star objects, each given a random position and a random depth, then
 * started. Move shifts every star and sends any star that leaves the screen back to the top row
 * with a fresh x and depth. Paint draws them all.
 */
import java.applet.Applet;
import java.awt.Graphics;

/**
	星の背景<br>
	奥行きのある星を流す（近い星ほど速い）
*/
public class StarManager
{
	//奥行きの範囲
	protected static final int MIN_Z=5;
	protected static final int MAX_Z=50;
	protected Star []stars;
	private int scrW,scrH;

	StarManager(int sw,int sh,int suu,Applet ap)
	{
		scrW=sw;
		scrH=sh;
		stars=new Star[suu];
		for(int i=0;i<suu;i++){
			stars[i]=new Star(sw,sh,ap);
			stars[i].InitP((int)(Math.random()*sw),(int)(Math.random()*sh),randomZ());
			stars[i].Start();
		}
	}
	private int randomZ()
	{
		// Math.random() is below 1 and the cast rounds down, so depths run from 5 to 49 and never
		// reach MAX_Z.
		return MIN_Z+(int)(Math.random()*(MAX_Z-MIN_Z));
	}
	public void Paint(Graphics g)
	{
		for(int i=0;i<stars.length;i++)
			stars[i].Paint(g);
	}
	public void Move(int dx,int dy)
	{
		for(int i=0;i<stars.length;i++){
			// The bounds test afterwards is half-open: x must stay in 0..scrW-1 and y in
			// 0..scrH-1.
			stars[i].Move(dx,dy,0);
			//画面から出た星は上に戻す
			if(stars[i].GetPx()<0 || stars[i].GetPx()>=scrW ||
					stars[i].GetPy()<0 || stars[i].GetPy()>=scrH)
				stars[i].InitP((int)(Math.random()*scrW),0,randomZ());
		}
	}
}
