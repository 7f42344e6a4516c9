/*
 * Holds every sprite in one fixed array of at most 200, each tagged with a kind, and drives them
 * all: update and paint run in insertion order, getStartItem hands out the first disabled sprite
 * of a kind so stopped sprites are reused, and atariCheck tests one sprite against all the others.
 * nearEnemy picks a homing target, preferring enemies whose getLockToDefence is positive, and
 * makeHahen spawns debris from the same pool.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class MSManager {

	protected static final int fnlMSSuu = 200;
	protected MoveSprite[] ms = new MoveSprite[fnlMSSuu];
	protected int[] msKind = new int[fnlMSSuu];
	protected int msCount;
	protected MatrixPolygon mat = new MatrixPolygon();
	private AF2 main;

	public MSManager(Applet a){
		main = (AF2)a;
		msCount = 0;
	}

	public void addItem(MoveSprite[] iMoveSL,int kind){
		for(int j = 0;j < iMoveSL.length;j++){
			// Entries past the 200th are dropped without notice.
			if(msCount < fnlMSSuu){
				ms[msCount] = iMoveSL[j];
				msKind[msCount] = kind;
				msCount++;
			}
		}
	}

	public void addItem(MoveSprite moveSL,int kind){
		if(msCount < fnlMSSuu){
			ms[msCount] = moveSL;
			msKind[msCount] = kind;
			msCount++;
		}
	}

	public void StopItems(){
		for(int i=0;i<msCount;i++){
			if(ms[i].isEnabled()){
				ms[i].stop();
			}
		}
		return;
	}


	public MoveSprite getStartItem(int kind){
		for(int i=0;i<msCount;i++){
			// Returns null once every sprite of that kind is enabled, so callers must check for
			// it.
			if(msKind[i] == kind && !ms[i].isEnabled()){
				return ms[i];
			}
		}
		return null;
	}



	public void paint(Graphics g) {
		for(int i=0;i<msCount;i++){
			ms[i].paint(g);
		}
		return;
	}

	public void update(){
		for(int i=0;i<msCount;i++){
			ms[i].update();
		}

		return;
	}

	public boolean atariCheck(MoveSprite ms1){
		boolean ret = false;
		// Scans newest first and does not stop at the first hit: each checked sprite that reports
		// a hit adds its AtariGun value to the score and is passed to ms1.Atari.
		for(int i=msCount-1;i>=0;i--){
			if(ms[i].checked && ms[i].AtariHantei(ms1)){
				main.score += ms[i].AtariGun();
				ret = true;
				ms1.Atari(ms[i]);
			}
		}
		return ret;
	}

	/**
	 * Scratch fields shared by both nearEnemy overloads and makeHahen1.
	 */
	private EnemyPMS ret, w;
	private HahenPMS hahen;

	public EnemyPMS nearEnemy(int ix,int iy){
		ret = null;
		int wmindis = 1000,minDefence = 1000;
		for(int i=msCount-1;i>=0;i--){
			if(ms[i] instanceof EnemyPMS){
				w = (EnemyPMS)ms[i];
				if(w.isEnabled()){
					int wx = w.x - ix, wy = w.y - iy;
					// Manhattan distance, so offsets (30, -40) give 70; enemies 1000 or more away
					// are never chosen.
					wx = Math.abs(wx) + Math.abs(wy);

					if(w.getLockToDefence() > 0){
						if(wx < wmindis){
							wmindis = wx;
							ret = w;
						}
					} else {
						// An enemy without a positive getLockToDefence is only a fallback while no
						// positive one has been found, and a later positive one replaces it.
						if(wmindis == 1000 && wx < minDefence){
							minDefence = wx;
							ret = w;
						}
					}
				}
			}
		}
		return ret;
	}

	public EnemyPMS nearEnemy(int ix,int iy,double iAngle){
		ret = null;
		double wmindis = Math.PI * 2,
			minDefence = Math.PI * 2;
		for(int i=msCount-1;i>=0;i--){
			if(ms[i] instanceof EnemyPMS){
				w = (EnemyPMS)ms[i];
				if(w.isEnabled()){
					// Angle between the heading and the enemy's direction, folded so that a
					// difference of 3π/2 becomes π/2.
					double wx = PolygonMoveSprite.angleToTarget(ix,iy,w.x,w.y) - iAngle;
					if(wx < 0){ wx = -wx; }
					if(wx > Math.PI){ wx = 2*Math.PI - wx; }
					if(w.getLockToDefence() > 0){
						if(wx < wmindis){
							wmindis = wx;
							ret = w;
						}
					} else {
						// fall back to a fully locked enemy only while no lockable one was found
						if(wmindis == Math.PI * 2 && wx < minDefence){
							minDefence = wx;
							ret = w;
						}
					}
				}
			}
		}
		return ret;
	}


	public void makeHahen(int ix,int iy,int iWidth,int iHeight,Color f,int bunkatsuSuu){

		mat.initMatrix();
		mat.setHenkanAngle(Math.PI * Math.random());

		double wx1 = mat.henkanX(0,iHeight >> 2),
				wy1 = mat.henkanY(0,iHeight >> 2);

		makeHahen1((int)wx1,(int)wy1,ix,iy,iWidth,iHeight, f);


		mat.initMatrix();
		// Each further piece is the previous offset rotated by 2π/bunkatsuSuu; bunkatsuSuu 3 and
		// iHeight 36 give three offsets of length 9 at 120° steps, starting from a random angle in
		// [0, π).
		mat.setHenkanAngle(2*Math.PI/bunkatsuSuu);
		for(int i=1;i < bunkatsuSuu;i++){
			// The old x is kept because wy1 must be rotated from it, not from the new wx1.
			double wx2 = wx1;
			wx1 = mat.henkanX(wx1,wy1);
			wy1 = mat.henkanY(wx2,wy1);
			makeHahen1((int)wx1,(int)wy1,ix,iy,iWidth,iHeight, f);
		}

		return;
	}

	private void makeHahen1(int wx1,int wy1,int ix,int iy,int iWidth,int iHeight, Color f){
		// Adds a jitter of -2 to 1, then halves the offset with truncation toward zero, so offset
		// 9 with jitter 1 gives 5.
		wx1 += ix + (int)(Math.random() * 4) - 2;
		wy1 += iy + (int)(Math.random() * 4) - 2;

		wx1 = (wx1 - ix) / 2;
		wy1 = (wy1 - iy) / 2;

		hahen = (HahenPMS)getStartItem(AF2.KIND_MS_HAHEN);
		if(hahen != null){
			hahen.init(ix,iy,wx1,wy1,iWidth,iHeight,f);
			hahen.start();
		}

		return;
	}



}
