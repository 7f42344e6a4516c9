import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;
import java.util.Date;

public class Title
{
	private static final String titleStr="2";
	private static final String strSub="Version 1.0";
	private static final String strClick="Click to start !";
	private static final String STR_COPY="Copyright ";
	private static final String STR_HN=" ACMESOFT";
	private String strCopyright;
	private static final int YEAR=1999;
	private Botan btnCopyright;
	private String strTarget;
	private static final String STR_URL= "http://www.acmesoft.example/";

	private int mh;
		private int mode;
	private static final int MODE_TITLE = 0;
	private static final int MODE_LIST = 5;
	private static final int MODE_END = 9;
	private static final int CNT_MAX = 100;
	private int cnt;
	private int hx,hy;
	private int hnx,hny;

	private int titleX;
	private int titleY;
	private int titleIndex;
	private int titleLen;
	
	
	private AF2 main;
	public Title(Applet bp)
	{
		main = (AF2)bp;

		hx=AF2.width>>1;
		hy=AF2.height>>2;
		hnx=40;
		hny=40;
		int cYear=getYYYY();
		strCopyright = STR_COPY + String.valueOf(YEAR);
		// Shows the base year alone, or a range up to the current year when the clock reads later.
		if (cYear > YEAR)
			strCopyright += "-" + String.valueOf( cYear );

		strCopyright +=  STR_HN;
		// The "target" applet parameter names the frame for showDocument, and without it the page
		// opens in a new window.
		strTarget = bp.getParameter("target");
		if(strTarget == null)
			strTarget = "_blank";

		mh=AF2.mediumFm.getHeight();
		btnCopyright= new Botan( AF2.width >>1, AF2.height - (mh << 1), 
							strCopyright, AF2.mediumFont, AF2.mediumFm,
  							Color.blue, Color.blue,	Color.white);

		// no link when already served from the home site
		String codebase = String.valueOf(bp.getCodeBase());
		// The length check keeps substring from throwing on a shorter codebase.
		if (codebase.length() >= STR_URL.length() &&
			codebase.substring(0, STR_URL.length()).equals(STR_URL)){
			btnCopyright.deactive();
		}
	}
	public void Start()
	{
		mode = MODE_TITLE;
		cnt=CNT_MAX;
		titleX= (AF2.width - AF2.titleFm.stringWidth(titleStr))>>1;
		titleY= (AF2.height- AF2.titleFm.getHeight())>>1;

		int n=0;
		
		// The x positions run 40, 80, 120, 160, then 240 to 360 after an extra gap, all at y 80.
		for(int i=0; i<8; i++){
			n+=40;
			if(i==4)
				n+=40;
			main.mojiPms[i].init(n, 80);
			main.mojiPms[i].start();
		}
	}
	private int getYYYY()
	{
		Date now = new Date();
		// Date.getYear counts from 1900.
		int cYear = now.getYear() + 1900;
		return cYear;
	}
	public void Stop()
	{
		main.msm.StopItems();
		mode = MODE_END;
	}
	public boolean EndOk()
	{
		Stop();
		return (true);
	}
	public boolean Paint(Graphics g)
	{
		switch(mode){
		case MODE_TITLE:
			for(int i=0; i<8; i++)
				main.mojiPms[i].paint(g);
			
			g.setFont(AF2.titleFont);
			g.setColor(Color.blue);
			g.drawString(titleStr, titleX, titleY);

			g.setFont(AF2.mediumFont);
			g.setColor(Color.yellow);
			g.drawString(strSub,
					(AF2.width-AF2.mediumFm.stringWidth(strSub))
							>> 1,
					(AF2.height)>>1);

			g.setFont(AF2.mediumFont);
			g.setColor(Color.pink);
			g.drawString(strClick,
					(AF2.width-AF2.mediumFm.stringWidth(strClick))
							>> 1,
	(AF2.height>>1)+(mh<<1));

			// The underline appears only while the button is active.
			if (btnCopyright.isActive()) {
				g.setColor(Color.blue);
				g.drawLine(btnCopyright.getLeft(), btnCopyright.getBottom(),
					btnCopyright.getRight(), btnCopyright.getBottom());
			}
			btnCopyright.paint(g);
			return true;

		default:
			return true;
		}
	}
	public int update(int nX,int nY,boolean bPressLast)
	{
		switch(mode){
		case MODE_TITLE:
			for(int i=0; i<8; i++)
				main.mojiPms[i].update();
			cnt--;
			// Restarts the letter animation after 101 updates; Start also resets cnt.
			if(cnt < 0){
				cnt=CNT_MAX;
				Start();
			}
			if (btnCopyright.update(nX, nY, bPressLast)) {
				// open the home page
				try 
				{
					URL url = new URL(STR_URL);
					AppletContext context = main.getAppletContext();
					context.showDocument(url,strTarget);
				}
				catch (Exception e) 
				{
					// A failure to build the URL or open the page is only printed, and the click
					// still returns 1.
					System.out.println("Title:"+ e);
				}
				return 1;
			}
			if (btnCopyright.isOver())
				return 1;
			break;
		default:
			break;
		}
		return 0;
	}
}
