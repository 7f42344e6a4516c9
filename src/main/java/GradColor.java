/*
 * Holds a 64-entry colour ramp and maps a level from 0 to 255 onto it. One setCols overload builds
 * a linear ramp on the channels chosen in the constructor; the other builds a dark-to-light ramp
 * around a base colour. getColor picks an entry by level/4.
 */
import java.awt.Color;

/**
	グラデーション６４段階<br>
*/

public class GradColor{
	
	/** 各色がグラデーションしているかないか */
	private boolean r,g,b;
	/** 段階 */
	protected static final int SUU_COL=64;
	/** 表示の際の計算の短縮数 */
	protected static final int MAX_AIDA=256/SUU_COL;
	/** インターバル */
	protected int aida;
	
	/** グラデーションに使う色のセット */
	protected Color cols[]=new Color[SUU_COL];

	/** 
		コンストラクタ<br>
		グラデーションさせる色の指定のみ
	*/
	public GradColor(boolean r,boolean g,boolean b){
		this.r=r;
		this.g=g;
		this.b=b;
	}

	/** 
		コンストラクタ<br>
		グラデーションの位置設定<br>
		s：幅　a：開始位置
	*/
	public GradColor(boolean r,boolean g,boolean b,int s,int a){
		this.r=r;
		this.g=g;
		this.b=b;
		setCols(s,a);
	}

	/** 
		色からグラデーション作成<br>
		指定色を中心に暗い方から明るい方へグラデーション
	*/
	public GradColor(Color c){
		setCols(c.getRed(),c.getGreen(),c.getBlue());
	}

	/** 
		色からグラデーション作成<br>
		指定色を中心に暗い方から明るい方へグラデーション
	*/
	public GradColor(int red,int green,int blue){
		setCols(red,green,blue);
	}

	/** 
		引数からグラデーションを作る<br>
		s：幅（百分率）　a：開始位置（百分率）<br>
		グラデーションさせる色はコンストラクタで指定したもの
	*/
	public void setCols(int s,int a){
		// s is a percentage of MAX_AIDA. s=100 gives a step of 4 starting at 0; s=50 gives a step
		// of 2, and with a=100 it runs from 128 to 254. Channels not chosen stay 0.
		double r_r=0,r_g=0,r_b=0,d_r=0,d_g=0,d_b=0;
		//流れる幅の調節
		s=s*MAX_AIDA/100;
		//スタート地点調節
		a=Math.min(a*(256-s*SUU_COL)/100,255);
		if(r){r_r=a;d_r=s;}
		if(g){r_g=a;d_g=s;}
		if(b){r_b=a;d_b=s;}
		for(int i=0;i<SUU_COL;i++){
			cols[i]=new Color((int)r_r,(int)r_g,(int)r_b);
			r_r+=d_r;
			r_g+=d_g;
			r_b+=d_b;
			if(r_r>255)r_r=255;
			if(r_g>255)r_g=255;
			if(r_b>255)r_b=255;
		}
	}

	/** 
		引数からグラデーションを作る<br>
		指定色を中心に暗い方から明るい方へグラデーション
	*/
	public void setCols(int r,int g,int b){
		double r_r=r,r_g=g,r_b=b;
		// Index 31 holds the given colour; lower entries darken by 4 per step and higher ones
		// brighten by 4, and each channel stops changing at 3 or below, or at 252 or above.
		for(int i=31;i>=0;i--){
			cols[i]=new Color((int)r_r,(int)r_g,(int)r_b);
			if(r_r>3)r_r-=4;
			if(r_g>3)r_g-=4;
			if(r_b>3)r_b-=4;
		}
		r_r=r;r_g=g;r_b=b;
		for(int i=32;i<SUU_COL;i++){
			if(r_r<252)r_r+=4;
			if(r_g<252)r_g+=4;
			if(r_b<252)r_b+=4;
			cols[i]=new Color((int)r_r,(int)r_g,(int)r_b);
		}
	}

	/**
		色取得<br>
		i=0～255まで
	*/
	public Color getColor(int i){
		// For example, level 255 selects entry 63.
		return cols[i/MAX_AIDA];
	}
}
