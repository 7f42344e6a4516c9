/*
 * Runs the enemy-wave script in SeqTable, one table step per frame. When no wait is pending,
 * update reads the entry at ixSeqTab and then waits, loops, holds at a stop point, or asks
 * main.msm for a sprite of the listed kind and starts it. The constructor first runs the same
 * table through updateCount without starting sprites, to find how many frames the script lasts.
 * From that length it turns elapsed frames (cntTab) into the area percentage and into a bullet cap
 * that rises with progress. Enemies that report a member count are tallied per group in suuMember,
 * and decMember and checkZenmetsu pay a 500-point bonus when a whole group is gone.
 */
import java.applet.Applet;
import java.awt.Color;

public class Stage
{
	/**
	 * Control codes and item kinds share one int array, and update's switch tests these codes
	 * first, so an item kind equal to any of them would be read as a control code.
	 */
	protected static final int KIND_SEQ_WAIT=0;
	protected final static int KIND_SEQ_FOR=1;
	protected final static int KIND_SEQ_LOOP=2;
	protected final static int KIND_SEQ_GROUP=3;
	protected final static int KIND_SEQ_STOP=4;
	protected final static int KIND_SEQ_END=-1;
	
	// stage script: control codes with their operands; any other value is the kind of item to start
	protected static final int [] SeqTable={
		KIND_SEQ_WAIT,10,
		KIND_SEQ_FOR,2,
			AF2.KIND_MS_MTEAM,
			KIND_SEQ_WAIT,50,
		KIND_SEQ_LOOP,
		AF2.KIND_MS_ITEM,

		KIND_SEQ_FOR,3,
			AF2.KIND_MS_MHARTS,
			KIND_SEQ_WAIT,40,
		KIND_SEQ_LOOP,
		AF2.KIND_MS_ITEM,
		AF2.KIND_MS_CRUISER,
		AF2.KIND_MS_MTEAM,
		KIND_SEQ_WAIT,50,

		KIND_SEQ_FOR,3,
			AF2.KIND_MS_MTEAM,
			AF2.KIND_MS_MHARTS,
			KIND_SEQ_WAIT,50,
		KIND_SEQ_LOOP,
		AF2.KIND_MS_ITEM,

		KIND_SEQ_FOR,3,
			AF2.KIND_MS_BOOMERANG,
			AF2.KIND_MS_BOOMERANG,
			AF2.KIND_MS_MHARTS,
			AF2.KIND_MS_BOOMERANG,
			AF2.KIND_MS_BOOMERANG,
			KIND_SEQ_WAIT,50,
		KIND_SEQ_LOOP,
		AF2.KIND_MS_ITEM,

		KIND_SEQ_FOR,3,
			KIND_SEQ_WAIT,10,
			AF2.KIND_MS_DESTROYER,
		KIND_SEQ_LOOP,
		AF2.KIND_MS_MHARTS,
		KIND_SEQ_WAIT,50,
		AF2.KIND_MS_MIDDLE2,

		KIND_SEQ_FOR,3,
			KIND_SEQ_WAIT,50,
			AF2.KIND_MS_MHARTS,
		KIND_SEQ_LOOP,
		KIND_SEQ_STOP,
		AF2.KIND_MS_ITEM,
		KIND_SEQ_WAIT,40,

		KIND_SEQ_FOR,8,
			KIND_SEQ_WAIT,10,
			AF2.KIND_MS_YOKOTATE,
		KIND_SEQ_LOOP,

		KIND_SEQ_FOR,3,
			AF2.KIND_MS_MHARTS,
			KIND_SEQ_WAIT,20,
		KIND_SEQ_LOOP,
		AF2.KIND_MS_ITEM,

		KIND_SEQ_FOR,6,
			AF2.KIND_MS_YOKOTATE,
		KIND_SEQ_LOOP,

		KIND_SEQ_FOR,3,
			KIND_SEQ_WAIT,10,
			AF2.KIND_MS_DEMODORI,
		KIND_SEQ_LOOP,
		KIND_SEQ_WAIT,30,
		AF2.KIND_MS_ITEM,

		KIND_SEQ_FOR,8,
			KIND_SEQ_WAIT,10,
			AF2.KIND_MS_BOOMERANG,
		KIND_SEQ_LOOP,

		KIND_SEQ_FOR,8,
			KIND_SEQ_WAIT,2,
			AF2.KIND_MS_DESTROYER,
		KIND_SEQ_LOOP,
		KIND_SEQ_WAIT,20,
		AF2.KIND_MS_ITEM,

		KIND_SEQ_FOR,8,
			AF2.KIND_MS_YOKOTATE,
		KIND_SEQ_LOOP,
		KIND_SEQ_WAIT,50,
		AF2.KIND_MS_MIDDLE1,
		KIND_SEQ_STOP,
		AF2.KIND_MS_ITEM,
		KIND_SEQ_WAIT,50,

		KIND_SEQ_FOR,3,
			KIND_SEQ_WAIT,20,
			AF2.KIND_MS_LONGURU,
		KIND_SEQ_LOOP,

		KIND_SEQ_FOR,3,
			AF2.KIND_MS_MHENTAI,
			AF2.KIND_MS_BOOMERANG,
			AF2.KIND_MS_BOOMERANG,
			AF2.KIND_MS_BOOMERANG,
			AF2.KIND_MS_BOOMERANG,
			AF2.KIND_MS_BOOMERANG,
			KIND_SEQ_WAIT,40,
		KIND_SEQ_LOOP,
		AF2.KIND_MS_ITEM,

		KIND_SEQ_FOR,5,
			KIND_SEQ_WAIT,10,
			AF2.KIND_MS_LONGURU,
		KIND_SEQ_LOOP,

		KIND_SEQ_FOR,3,
			AF2.KIND_MS_MHARTS,
			AF2.KIND_MS_YOKOTATE,
			AF2.KIND_MS_YOKOTATE,
			AF2.KIND_MS_YOKOTATE,
			AF2.KIND_MS_YOKOTATE,
			AF2.KIND_MS_YOKOTATE,
			KIND_SEQ_WAIT,40,
		KIND_SEQ_LOOP,
		AF2.KIND_MS_ITEM,

		KIND_SEQ_FOR,8,
			KIND_SEQ_WAIT,8,
			AF2.KIND_MS_LONGURU,
			AF2.KIND_MS_YOKOTATE,
			AF2.KIND_MS_BOOMERANG,
		KIND_SEQ_LOOP,

		KIND_SEQ_FOR,3,
			AF2.KIND_MS_CRUISER,
			AF2.KIND_MS_DESTROYER,
			AF2.KIND_MS_DESTROYER,
			AF2.KIND_MS_DEMODORI,
			AF2.KIND_MS_DEMODORI,
			KIND_SEQ_WAIT,40,
		KIND_SEQ_LOOP,
		AF2.KIND_MS_ITEM,
		AF2.KIND_MS_ITEM,
		AF2.KIND_MS_ITEM,
		KIND_SEQ_WAIT,50,
		AF2.KIND_MS_BOSS,
		KIND_SEQ_STOP,
		
		KIND_SEQ_END
	};
		
	protected int ixSeqTab;
	protected int cntSeqWait;
	/**
	 * Only one saved loop start and one loop counter exist, so FOR blocks cannot nest; an inner
	 * FOR would overwrite the outer loop's state.
	 */
	protected int svIxSeqTab;
	protected int cntSeqLoop;
	/**
	 * cntTab counts elapsed frames; tabLength is the total that the constructor's dry run
	 * measured.
	 */
	private int cntTab;
	private int tabLength;
	private boolean flgStop;
	/**
	 * cntGroup is the suuMember index of the group being filled, and cntMemberGroup holds its
	 * members not yet stored there.
	 */
	protected int cntGroup;
	protected int cntMemberGroup;
	/**
	 * suuMember is a ring: group numbers wrap at 100, so a group's count is overwritten 100 groups
	 * later.
	 */
	protected static final int SUU_MAXGROUP=100;
	protected int []suuMember=new int[SUU_MAXGROUP];
	/**
	 * Last position reported for the open group, used for the bonus when a KIND_SEQ_GROUP entry
	 * closes it.
	 */
	private int memberX;
	private int memberY;
	private int minTama;
	private int ritsuTama;
	/**
	 * Toggles on difficulty 1. The first item entry only sets it and is skipped, the next clears
	 * it and starts, and so on.
	 */
	private boolean flgItem;

	private AF2 main;
	private MoveSprite ms;
	public Stage(Applet ap)
	{
		main=(AF2)ap;
		init();
		tabLength=0;
		while(!updateCount())
			tabLength++;
			
		// The dry run leaves ixSeqTab on the end marker, so init must run again before update
		// plays the script.
		tabLength++;
		switch(main.nanido){
		case 1:
			minTama=16;
			main.suuMaxTama=32;
			break;
		case 2:
			minTama=0;
			main.suuMaxTama=0;
			break;
		default:
			minTama=0;
			main.suuMaxTama=16;
			break;
		}
		// The bullet cap climbs from minTama to suuMaxTama. On difficulty 1 ritsuTama is 32-16=16,
		// and on difficulty 2 the cap stays 0.
		ritsuTama=main.suuMaxTama-minTama;
	}
	public void init()
	{
		ixSeqTab=0;
		cntSeqWait=0;
		cntTab=0;
		cntGroup=0;
		cntMemberGroup=0;
		flgItem=false;
	}
	private Enemys es;
	private BonusMS bms;
	public void update()
	{
		if(cntSeqWait<=0){
			int nItem;
			switch(SeqTable[ixSeqTab]){
			case Stage.KIND_SEQ_END:
				ixSeqTab++;
				break;
			case Stage.KIND_SEQ_WAIT:
				ixSeqTab++;
				cntSeqWait=SeqTable[ixSeqTab];
				ixSeqTab++;
				break;
			// Because LOOP decrements before testing, FOR,3 runs its body three times: the count
			// goes 2 and jumps back, 1 and jumps back, then 0 and moves on.
			case Stage.KIND_SEQ_FOR:
				ixSeqTab++;
				cntSeqLoop=SeqTable[ixSeqTab];
				ixSeqTab++;
				svIxSeqTab=ixSeqTab;
				break;
			case Stage.KIND_SEQ_LOOP:
				cntSeqLoop--;
				if(cntSeqLoop>0){
					ixSeqTab=svIxSeqTab;
				} else {
					ixSeqTab++;
				}
				break;
				
			// If the open group has no members left, the bonus appears at the last reported
			// position; the group is then closed either way.
			case Stage.KIND_SEQ_GROUP:
				if(cntMemberGroup<=0)
					main.score+=startBonus(memberX,memberY);
				initNextGroup();
				ixSeqTab++;
				break;
			// While flgStop is set, the cursor stays on this entry, and the early return skips
			// cntTab++, so area progress and the bullet cap freeze.
			case Stage.KIND_SEQ_STOP:
				if(flgStop){
					cntSeqWait=0;
					return;
				} else {
					ixSeqTab++;
				}
				break;
			default:
				nItem=SeqTable[ixSeqTab];
				
				// difficulty 1 starts only every other item 204, difficulty 2 none of them
				if(main.nanido==1 && nItem==AF2.KIND_MS_ITEM){
					if(!flgItem){
						flgItem=true;
						ixSeqTab++;
						return;
					}
					flgItem=false;
				} else
				if(main.nanido==2 && nItem==AF2.KIND_MS_ITEM){
					ixSeqTab++;
					return;
				}
				// A null result skips the entry without starting anything.
				ms=main.msm.getStartItem(nItem);
				ixSeqTab++;
				if(ms!=null){
					if(ms instanceof Enemys){
						es=(Enemys)ms;
						// A positive member count is added and the group is closed at once, so
						// each such item forms its own group. A zero or negative count leaves the
						// group counters alone.
						int i=es.init(cntGroup);
						if(i>0){
							cntMemberGroup+=i;
							initNextGroup();
						}
					} else {
						ms.init();
					}
					ms.start();
				}
				break;
			}
			// Stepping past the final end marker makes ixSeqTab equal the length.
			if(ixSeqTab>=SeqTable.length){
				main.endGame();
			}
		} else {
			// A wait pending on the end marker, which backAndStop can add, never counts down.
			if(SeqTable[ixSeqTab]==KIND_SEQ_END)
				return;
			cntSeqWait--;
		}

		cntTab++;
		// Integer ramp. For example, on default difficulty (0 to 16), cntTab at a quarter of
		// tabLength gives 16/4+0 = 4.
		main.nowMaxTama = cntTab*ritsuTama/tabLength+minTama;
	}
	
	/**
	 * Same stepping as update, but sprites are not started and GROUP and STOP cost one plain step.
	 * It returns true only on the end marker, where it stays.
	 */
	public boolean updateCount() {
		boolean bRtn=false;
		if(cntSeqWait<=0){
			switch(SeqTable[ixSeqTab]){
			case Stage.KIND_SEQ_END:
				bRtn=true;
				break;
			case Stage.KIND_SEQ_WAIT:
				ixSeqTab++;
				cntSeqWait=SeqTable[ixSeqTab];
				ixSeqTab++;
				break;
			case Stage.KIND_SEQ_FOR:
				ixSeqTab++;
				cntSeqLoop=SeqTable[ixSeqTab];
				ixSeqTab++;
				svIxSeqTab=ixSeqTab;
				break;
			case Stage.KIND_SEQ_LOOP:
				cntSeqLoop--;
				if(cntSeqLoop>0){
					ixSeqTab=svIxSeqTab;
				} else {
					ixSeqTab++;
				}
				break;
			default:
				ixSeqTab++;
				break;
			}
		} else {
			if(SeqTable[ixSeqTab]==KIND_SEQ_END)
				return bRtn;
			cntSeqWait--;
		}
			
		return bRtn;
	}
	/**
	 * For example, cntTab 250 of 1000 gives 25. The cap at 100 is needed because update keeps
	 * counting after completeArea sets cntTab to tabLength.
	 */
	public int getArea(){
		int i=cntTab*100/tabLength;
		if(i>100)
			i=100;
		return i;
	}
	/**
	 * Moves only the progress count, not the script cursor, so the area reads 100 and the next
	 * update sets the bullet cap to about its maximum.
	 */
	public void completeArea()
	{
		cntTab=tabLength;
	}
	public void stopAreaOn(){
		flgStop=true;
	}
	public void stopAreaOff(){
		flgStop=false;
	}
	/**
	 * Unless the cursor is on a stop entry, moves progress back by up to 100 frames and adds the
	 * same frames to the wait. For example, cntTab 40 becomes 0 and the wait grows by 40.
	 */
	public void backAndStop(){
		if(SeqTable[ixSeqTab]!=KIND_SEQ_STOP){
			int i=100;
			if(cntTab < i)
				i=cntTab;
			cntTab-=i;
			cntSeqWait+=i;
		}
	}
	protected void initNextGroup()
	{
		suuMember[cntGroup]=cntMemberGroup;
		cntGroup++;
		cntGroup %= SUU_MAXGROUP;
		cntMemberGroup=0;
	}
	public int getGroupNo(){
		return cntGroup;
	}
	/**
	 * A loss in the open group lowers the live counter; a loss in a closed group lowers its stored
	 * count.
	 */
	public void decMember(int nGroup){
		if(cntGroup == nGroup){
			cntMemberGroup--;
		} else {
			suuMember[nGroup]--;
		}
	}
	public int getSuuMember(int n){
		return suuMember[n];
	}
	/**
	 * A closed group at zero pays the bonus here. For the open group this only records the
	 * position, and the bonus is left to the next KIND_SEQ_GROUP entry.
	 */
	public int checkZenmetsu(int nGroup,int nX,int nY){
		int nScore=0;
		if(cntGroup != nGroup && suuMember[nGroup]==0){
			nScore=startBonus(nX,nY);
		} else if(cntGroup == nGroup) {
			memberX=nX;
			memberY=nY;
		}
		return nScore;
	}
	/**
	 * Returns 500 even when no bonus sprite was available, so the score rises either way.
	 */
	protected int startBonus(int nX,int nY){
		bms=(BonusMS)main.msm.getStartItem(AF2.KIND_MS_BONUS);
		if(bms != null){
			bms.init(500,nX,nY,Color.white);
			bms.start();
		}
		return 500;
	}
}
