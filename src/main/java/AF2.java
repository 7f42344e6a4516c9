import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.Date;

public class AF2 extends Applet implements Runnable{
	Thread animation;
	//オフスクリーンイメージ
	Graphics offscreen;
	Image offImage;
	//文字列
	final static String strScore="SCORE ";
	final static String strLeft="LEFT ";
	final static String strArea="AREA ";
	static final String STR_PAUSE=" PAUSE";
	static final String STR_SOUNDON="Sound:on  ";//"サウンドオン"
	static final String STR_SOUNDOFF="Sound:off ";	//"サウンドオフ"
	static final String STR_SKIPON=" sKip:on";//"スキップオン";
	static final String STR_SKIPOFF=" sKip:off";//"スキップオフ";
	//言語とゲーム難易度
	public int lang;
	int nanido;
	//モード
	static final int MODE_TITLE=0;
	static final int MODE_GAME=5;
	static final int MODE_ENDING=9;
	static final int MODE_READY=-1;
	int mode=MODE_READY;

	int score;
	int left;
	int itemKind;
	int nowMaxTama;	int cntTama;	int suuMaxTama;	//音源
	boolean loadedSound=false;
	AudioClip soundBaku,soundShot,soundRefr;

	static FontMetrics smallFm ;	static FontMetrics mediumFm ;	static FontMetrics bigFm;
	static FontMetrics tokutenFm ;	static FontMetrics titleFm;	static FontMetrics lankingFm;	static Font smallFont=new Font("TimesRoman",Font.BOLD,14);
	static Font mediumFont=new Font("TimesRoman",Font.BOLD,16);
	static Font bigFont=new Font("TimesRoman",Font.BOLD,20);
	static Font tokutenFont=new Font("Helvetica",Font.BOLD,20);
	static Font titleFont=new Font("TimesRoman",Font.BOLD,90);
	static Font lankingFont=new Font("Times New Roman",Font.ITALIC,20);
	static GradColor []gcol=new GradColor[9];
	boolean pause=false;		//ポーズ
	boolean paintSkip=false;	//描画をスキップする
	int cntPaintSkip;
	private int cntHyoujiSound;
	private int cntHyoujiSkip;
	private static final int MAX_CNTHYOUJI=20;
	boolean soundOn=true;

	//	ポリゴンスプライト
	Polygon gun;
	GunPMS gunPms;
	final static int KIND_MS_HAHEN=203;
	final static int fnlHahenPMSSuu=24;
	MoveSprite hahenPms[]=new MoveSprite[fnlHahenPMSSuu];
	final static int KIND_MS_ITEM=204;
	Polygon item;
	final static int fnlItemPMSSuu=5;
	MoveSprite itemPms[]=new MoveSprite[fnlItemPMSSuu];
	final static int KIND_MS_BONUS=205;
	final static int fnlBonusMSSuu=9;
	MoveSprite bonusMs[]=new MoveSprite[fnlBonusMSSuu];
	final static int KIND_MS_TAMA=211;
	Polygon tama;
	final static int	fnlTamaPMSSuu=32;
	MoveSprite tamaPms[]=new MoveSprite[fnlTamaPMSSuu];
	final static int KIND_MS_DEKA=212;
	Polygon dekatama;
	final static int	fnlDekaTamaPMSSuu=8;
	MoveSprite dekaPms[]=new MoveSprite[fnlDekaTamaPMSSuu];
	final static int KIND_MS_LASER=213;
	final static int fnlLaserPMSSuu=8;
	MoveSprite laserPms[]=new MoveSprite[fnlLaserPMSSuu]; 
	final static int KIND_MS_DEMODORI=111;
	Polygon demodori;
	final static int fnlDemodoriPMSSuu=8;
	MoveSprite demodoriPms[]=new MoveSprite[fnlDemodoriPMSSuu];
	final static int KIND_MS_BOOMERANG=112;
	Polygon boomerang;
	final static int fnlTerajiPMSSuu=8;
	MoveSprite boomerangPms[]=new MoveSprite[fnlTerajiPMSSuu];
	final static int KIND_MS_YOKOTATE=115;
	Polygon yokotate;
	final static int fnlTosshinPMSSuu=8;
	MoveSprite yokotatePms[]=new MoveSprite[fnlTosshinPMSSuu];
	final static int KIND_MS_TAIRETSU=123;
	final static int fnlTairetsuPMSSuu=8;
	MoveSprite tairetsuPms[]=new MoveSprite[fnlTairetsuPMSSuu];
	final static int KIND_MS_MHARTS=118;
	Polygon hart;
	final static int fnlMtairetsuMSSuu=3;
	MoveSprite mhartsMs[]=new MoveSprite[fnlMtairetsuMSSuu];	final static int KIND_MS_HENTAI=124;
	Polygon member;
	final static int fnlHentaiPMSSuu=8;
	MoveSprite hentaiPms[]=new MoveSprite[fnlHentaiPMSSuu];
	final static int KIND_MS_MHENTAI=125;
	final static int fnlMhentaiMSSuu=3;
	MoveSprite mhentaiMs[]=new MoveSprite[fnlMhentaiMSSuu];
	final static int KIND_MS_MTEAM=126;
	final static int fnlMteamMSSuu=3;
	MoveSprite mteamMs[]=new MoveSprite[fnlMteamMSSuu];
	final static int KIND_MS_CRUISER=121;
	Polygon cruiser;
	final static int fnlCruiserPMSSuu=3;
	MoveSprite cruiserPms[]=new MoveSprite[fnlCruiserPMSSuu];
	final static int KIND_MS_DESTROYER=122;	Polygon destroyer;
	final static int fnlDestroyerPMSSuu=8;
	MoveSprite destroyerPms[]=new MoveSprite[fnlDestroyerPMSSuu];
	final static int KIND_MS_LONGURU=127;
	Polygon longuru;
	final static int fnlLonguruPMSSuu=8;
	LonguruPMS longuruPms[]=new LonguruPMS[fnlLonguruPMSSuu];
	final static int KIND_MS_MIDDLE1=140;
	Polygon middle1;
	MoveSprite middle1Pms;
	final static int KIND_MS_MIDDLE2=141;
	Polygon middle2;
	MoveSprite middle2Pms;
	final static int KIND_MS_HOUDAI=142;
	final static int fnlHoudaiPMSSuu=8;
	MoveSprite houdaiPms[]=new MoveSprite[fnlHoudaiPMSSuu];
	final static int KIND_MS_BOSS=129;
	Polygon boss;
	MoveSprite bossPms;		final static int KIND_MS_BHANE=130;
		Polygon bosshane;
	final static int fnlBhanePMSSuu=2;
	MoveSprite bhanePms[]=new MoveSprite[fnlBhanePMSSuu];
	final static int KIND_MS_BKATA=131;
	Polygon bosskata;
	final static int fnlBkataPMSSuu=2;
	MoveSprite bkataPms[]=new MoveSprite[fnlBkataPMSSuu];
	final static int KIND_MS_BSCART=132;
	Polygon bossscart;
	final static int fnlBscartPMSSuu=1;
	MoveSprite bscartPms[]=new MoveSprite[fnlBscartPMSSuu];
	final static int KIND_MS_BUDE=133;
	Polygon bossude;
	final static int fnlBudePMSSuu=2;
	MoveSprite budePms[]=new MoveSprite[fnlBudePMSSuu];
	final static int KIND_MS_BASHI=134;
	Polygon bossashi;
	final static int fnlBashiPMSSuu=2;
	MoveSprite bashiPms[]=new MoveSprite[fnlBashiPMSSuu];	Polygon mojiA,mojiR,mojiE,mojiF,mojiL,mojiT;
	final static int fnlMojiPMSSuu=8;
	MojiPMS mojiPms[]=new MojiPMS[fnlMojiPMSSuu]; 
	//待ち時間
	long WAIT_TIME;
	//	ステージ
	Stage stage;	MSManager msm;	StarManager starM;
	//	タイトル
	Title title;
	//エンディング
	Ending ending;
	//score dialog
	ScoreList sl;
	static int width,height;	//各クラスから参照する用
	
    public void init() {
  	  showStatus("NOW LOADING ...");//"Now Loading..."
  	  score=0;
  	  mode=MODE_READY;
  	  soundBaku=soundShot=soundRefr=null;
  	  //パラメータを取得する
  	  //星の数
        int suuStar;  	  String ans=getParameter("star");
  	  // When a parameter is absent or not numeric, the parse throws and the default is used: star
  	  // 0, wait 50 ms, score -1, difficult 0, lang 0.
  	  try
  	  {suuStar=Integer.valueOf(ans).intValue();}
  	  catch(Exception e)
  	  {suuStar=0;}
  	    //ウエイト
  	  ans=getParameter("wait");
   	  try
  	  {WAIT_TIME=Integer.valueOf(ans).intValue();}
  	  catch(Exception e)
  	  {WAIT_TIME=50;}
  	    //ハイスコア
   	  int minScore;
   	  ans=getParameter("score");
  	  try
  	  {minScore=Integer.valueOf(ans).intValue();}
  	  catch(Exception e)
  	  {minScore=-1;}
   	    //難易度
   	ans=getParameter("difficult");
  	  try
  	  {nanido=Integer.valueOf(ans).intValue();}
  	  catch(Exception e)
  	  {nanido=0;}
  	  //言語
  	  ans=getParameter("lang");
  	  try
  	  {lang=Integer.valueOf(ans).intValue();}
  	  catch(Exception e)
  	  {lang=0;}
  	  // width and height are static so other classes can read them. They must be set before the
  	  // offscreen image, StarManager and the other managers are created.
  	  width=bounds().width;
  	  height=bounds().height;
   	  gcol[0]=new GradColor(Color.cyan);
  	  gcol[1]=new GradColor(Color.yellow);
  	  gcol[2]=new GradColor(Color.pink);
  	  gcol[3]=new GradColor(Color.magenta);
  	  gcol[4]=new GradColor(Color.orange);
  	  gcol[5]=new GradColor(Color.green);
  	  gcol[6]=new GradColor(Color.red);
  	  gcol[7]=new GradColor(Color.lightGray);
  	  gcol[8]=new GradColor(Color.blue);
  	  //オフスクリーンイメージ生成
  	    offImage=createImage(width,height);
   	    offscreen=offImage.getGraphics();
  	    smallFm=getFontMetrics(smallFont);
  	    mediumFm=getFontMetrics(mediumFont);
  	    bigFm=getFontMetrics(bigFont);
  	    tokutenFm=getFontMetrics(tokutenFont);
  	    titleFm=getFontMetrics(titleFont);
  	    lankingFm=getFontMetrics(lankingFont);
  	    //ステージまわり
  	    stage=new Stage(this);
  	    msm=new MSManager(this);  	    starM=new StarManager(width,height,suuStar,this);
  	    //タイトルまわり
  	    title=new Title(this);
  	    //エンディング
  	    ending=new Ending(this);
  	    // The "score" applet parameter is handed to Ending as its minimum score; it stays -1 when
  	    // the parameter is missing.
  	    ending.MIN_SCORE=minScore;
 	   //hiscore
  	   sl=new ScoreList(this);
  	    // This must run before InitSprite, because the sprites are built from these polygon fields
  	    // and would otherwise get null.
  	    readPolygon();
  	  	InitSprite();
  	  
  	  requestFocus();
    }
    /**
     * Builds every sprite pool once and registers each pool with msm under its KIND_MS_ code.
     * gunPms is not registered; run and paint update and draw it separately.
     */
    public void InitSprite()
    {
    	int i;
    	//王座
    	middle2Pms=new Middle2PMS(middle2,gcol[7],this);
    	msm.addItem( middle2Pms,KIND_MS_MIDDLE2);
    	//破片
    	for(i=0;i<fnlHahenPMSSuu;i++)
    	{hahenPms[i]=new HahenPMS(this);}    	msm.addItem( hahenPms,KIND_MS_HAHEN);
    	//アイテム
    	for(i=0;i<fnlItemPMSSuu;i++)
    	{itemPms[i]=new ItemPMS(item,this);}
    	msm.addItem( itemPms,KIND_MS_ITEM);
    	//ボーナス
    	for(i=0;i<fnlBonusMSSuu;i++)
    	{bonusMs[i]=new BonusMS(this);}
    	msm.addItem( bonusMs,KIND_MS_BONUS);
    	//でか弾
    	for(i=0;i<fnlDekaTamaPMSSuu;i++)
    	{dekaPms[i]=new DekaTamaPMS(dekatama,Color.cyan,this);}
    	msm.addItem( dekaPms,KIND_MS_DEKA);
    	//弾
    	for(i=0;i<fnlTamaPMSSuu;i++)
    	{tamaPms[i]=new TamaPMS(tama,Color.cyan,this);}    	msm.addItem( tamaPms,KIND_MS_TAMA);
    	//MIDDLE_ITETSU1
        middle1Pms=new Middle1PMS(middle1,gcol[7],this);
        msm.addItem( middle1Pms,KIND_MS_MIDDLE1);
        //レーザ
        for(i=0;i<fnlLaserPMSSuu;i++)
        {laserPms[i]=new LaserPMS(tama,Color.white,this);}
        msm.addItem( laserPms,KIND_MS_LASER);
        //要塞
        for(i=0;i<fnlHoudaiPMSSuu;i++)        {houdaiPms[i]=new HoudaiPMS(destroyer,Color.magenta,this);}
        msm.addItem( houdaiPms,KIND_MS_HOUDAI);
        //銃
        gunPms=new GunPMS(gun,gcol[2],this);
        //でも取り             
    	for(i=0;i<fnlDemodoriPMSSuu;i++)
    	{demodoriPms[i]=new DemodoriPMS(demodori,gcol[0],this);}
    	msm.addItem( demodoriPms,KIND_MS_DEMODORI);
    	//ブーメラン
    	for(i=0;i<fnlTerajiPMSSuu;i++)
    	{boomerangPms[i]=new TerajiPMS(boomerang,gcol[8],this);}    	msm.addItem( boomerangPms,KIND_MS_BOOMERANG);
    	//横立て
    	for(i=0;i<fnlTosshinPMSSuu;i++)
    	{yokotatePms[i]=new TosshinPMS(yokotate,gcol[2],this);}
    	msm.addItem( yokotatePms,KIND_MS_YOKOTATE);
    	//隊列
    	for(i=0;i<fnlTairetsuPMSSuu;i++)
    	{tairetsuPms[i]=new TairetsuPMS(hart,gcol[6],this);}    	msm.addItem( tairetsuPms,KIND_MS_TAIRETSU);
    	//ハート隊列
    	for(i=0;i<fnlMtairetsuMSSuu;i++)
    	{mhartsMs[i]=new MtairetsuMS(this);}    	msm.addItem( mhartsMs,KIND_MS_MHARTS);
        //編隊メンバー
        for(i=0;i<fnlHentaiPMSSuu;i++)        {hentaiPms[i]=new HentaiPMS(member,gcol[5],this);}        msm.addItem( hentaiPms,KIND_MS_HENTAI);
        //編隊
    	for(i=0;i<fnlMhentaiMSSuu;i++)
    	{mhentaiMs[i]=new MhentaiMS(this);}    	msm.addItem( mhentaiMs,KIND_MS_MHENTAI);
        //編成
        for(i=0;i<fnlMteamMSSuu;i++)
    	{mteamMs[i]=new MteamMS(this);}    	msm.addItem( mteamMs,KIND_MS_MTEAM);
        //巡洋艦
       	for(i=0;i<fnlCruiserPMSSuu;i++)
    	{cruiserPms[i]=new CruiserPMS(cruiser,gcol[4],this);}
    	msm.addItem( cruiserPms,KIND_MS_CRUISER);
    	//駆逐艦
       	for(i=0;i<fnlDestroyerPMSSuu;i++)
    	{destroyerPms[i]=new DestroyerPMS(destroyer,Color.lightGray,this);}
    	msm.addItem( destroyerPms,KIND_MS_DESTROYER);
       	//ロングる
      	for(i=0;i<fnlLonguruPMSSuu;i++)
    	{longuruPms[i]=new LonguruPMS(longuru,gcol[3],this);}
    	msm.addItem( longuruPms,KIND_MS_LONGURU);
  	    //BossPMS
       	bossPms=new BossPMS(boss,gcol[7],this);
   	    msm.addItem( bossPms,KIND_MS_BOSS);   	    //BossKataPMS
   	    for(i=0;i<fnlBkataPMSSuu;i++)
    	{bkataPms[i]=new BossKataPMS(bosskata,gcol[0],this);}
    	msm.addItem( bkataPms,KIND_MS_BKATA);
    	//BossHanePMS
    	for(i=0;i<fnlBhanePMSSuu;i++)
    	{bhanePms[i]=new BossHanePMS(bosshane,gcol[0],this);}
    	msm.addItem( bhanePms,KIND_MS_BHANE);
    	  	   //BossScartPMS
    	for(i=0;i<fnlBscartPMSSuu;i++)
    	{bscartPms[i]=new BossScartPMS(bossscart,Color.gray,this);}
    	msm.addItem( bscartPms,KIND_MS_BSCART);
    	   //BossUdePMS
   	    for(i=0;i<fnlBudePMSSuu;i++)
    	{budePms[i]=new BossUdePMS(bossude,gcol[6],this);}
    	msm.addItem( budePms,KIND_MS_BUDE);
   	    //BossAshiPMS
   		 for(i=0;i<fnlBashiPMSSuu;i++)
    	{bashiPms[i]=new BossAshiPMS(bossashi,gcol[6],this);}
    	msm.addItem( bashiPms,KIND_MS_BASHI);
   	    
    	//Moji
        mojiPms[0]=new MojiPMS(mojiA,gcol[0],this);
        mojiPms[1]=new MojiPMS(mojiR,gcol[1],this);
        mojiPms[2]=new MojiPMS(mojiE,gcol[2],this);
        mojiPms[3]=new MojiPMS(mojiA,gcol[3],this);
        mojiPms[4]=new MojiPMS(mojiF,gcol[4],this);
        mojiPms[5]=new MojiPMS(mojiL,gcol[5],this);
        mojiPms[6]=new MojiPMS(mojiA,gcol[6],this);
        mojiPms[7]=new MojiPMS(mojiT,gcol[7],this);
  	    
    }
    
  public void loadSound(){
	  try
	  {
	    soundBaku=getAudioClip(getCodeBase(),"resource/SE_L022.au");
	    soundShot=getAudioClip(getCodeBase(),"resource/SE_L061.au");
	    soundRefr=getAudioClip(getCodeBase(),"resource/SE_L039.au");
	    //音源を初期化するため一度鳴らしてみる
	    soundPlay(0);soundStop();
	    soundPlay(1);soundStop();
	    soundPlay(2);soundStop();		}
	  catch(Exception e)
	  {
		  System.out.println("AreaFlat: Sound Load Error ");
	  }
  }
    public void readPolygon()
    {
        try (InputStream f = new URL(getCodeBase(), "polygon.txt").openStream()) {

	    // The read order must match the order of the shapes in polygon.txt. Swapping two lines, or
	    // inserting a shape in the file, shifts every later polygon. Any read error aborts init
	    // through the RuntimeException below.
	    gun=readPolygon(f);
	    item=readPolygon(f);
	    tama=readPolygon(f);
	    dekatama=readPolygon(f);
	    demodori=readPolygon(f);
	    boomerang=readPolygon(f);
	    member=readPolygon(f);
	    yokotate=readPolygon(f);
	    hart=readPolygon(f);
	    cruiser=readPolygon(f);
	    destroyer=readPolygon(f);
	    longuru=readPolygon(f);
	    boss=readPolygon(f);
	    bosshane=readPolygon(f);
	    bosskata=readPolygon(f);
	    bossscart=readPolygon(f);
	    bossude=readPolygon(f);
	    bossashi=readPolygon(f);
	    middle1=readPolygon(f);
	    middle2=readPolygon(f);
	    mojiA=readPolygon(f);
	    mojiR=readPolygon(f);
	    mojiE=readPolygon(f);
	    mojiF=readPolygon(f);
	    mojiL=readPolygon(f);
	    mojiT=readPolygon(f);
        } catch(Exception e) {
	    throw new RuntimeException("AreaFlat: polygon.txt", e);
	}
    }

    protected Polygon readPolygon(InputStream f) throws IOException
    {
	StreamTokenizer s = new StreamTokenizer(f);
	s.commentChar('#');

	s.nextToken();
	// The first number in each block is the point count and sizes both coordinate arrays; it is
	// followed by that many x y pairs. A '#' starts a comment that runs to the end of the line.
	Polygon p = new Polygon(new int[(int)s.nval], new int[(int)s.nval], (int)s.nval);
            for (int i = 0; i < p.npoints; i++) {
		s.nextToken();
		p.xpoints[i] = (int)s.nval;
		s.nextToken();
		p.ypoints[i] = (int)s.nval;
            }

	    return p;
    }
	//	タイトルへ
	public void startTitle(){
		title.Start();
		mode=MODE_TITLE;	
	}
	//	ゲームスタート
	public void startGame()
	{		requestFocus();		msm.StopItems();		score=0;
		// The run loop ends the game only once left goes below 0, so a value of 0 still means
		// playing.
		left=4;		itemKind=0;
		nowMaxTama=0;cntTama=0;
		cntPaintSkip=0;
		stage.init();
		gunPms.init();
		gunPms.clearKeybuf();		gunPms.start();
		mode=MODE_GAME;
	}
	public void endGame(){
    	ending.Start();
        mode=MODE_ENDING;
	}
	//	GUN Controll Method
	private boolean flgBtnDown=false;	private int mouseX,mouseY;
	public boolean mouseMove(Event evt,int x,int y)
	{
		mouseX=x;	mouseY=y;
		return false;
	}
	public boolean mouseDrag(Event evt,int x,int y)
	{
		return mouseMove(evt,x,y);
	}
	public boolean mouseDown(Event evt,int x,int y)
	{
		flgBtnDown=true;
		switch(mode){
			case MODE_GAME:
				break;			case MODE_TITLE:
				break;
			case MODE_ENDING:
				// The flag is cleared so a click on the ending screen is not seen as a title
				// selection after the mode changes.
				flgBtnDown=false;
				return ending.mouseDown();
			default:
				break;		}
		return false;
	}
	public boolean mouseUp(Event evt,int x,int y){
		flgBtnDown=false;
		return false;
	}
    public boolean keyDown(Event e, int key){
		// During the ending, keys are left unhandled (false) so they reach the ending's own input.
		if(mode!=MODE_ENDING){
			gunPms.keyboardEvent(key,true);
			keyboardEvent(e.key,true);
			return true;
		}
		return false;
   }
   public boolean keyUp(Event e, int key){
		if(mode!=MODE_ENDING){
			gunPms.keyboardEvent(key,false);
			keyboardEvent(e.key,false);
			return true;
		}
		return false;
   }
   public boolean action(Event e,Object arg){
   	if(mode==MODE_ENDING)
   		return ending.action(e,arg);
   	return false;
   }
   //	Key Contoroll Method
	final static int SUU_KEY=20;
	boolean svKeyPause,svKeySound,svKeySkip;
	boolean key[]=new boolean[SUU_KEY];
	protected void initKey(){
		int i;
		for(i=0;i<SUU_KEY;i++)
			key[i]=false;
		svKeyPause=false;svKeySound=false;svKeySkip=false;
	}
	/**
	 * Slot map: 0 E ends the game, 1 C, 2 S toggles sound, 3 P pauses, 4 K toggles paint skip, 5
	 * Enter. SUU_KEY leaves the remaining slots unused.
	 */
	protected void keyboardEvent(int key,boolean b)
	{
		switch(key){
			case  'E':
			case  'e':
				this.key[0]=b;break;
			case  'C':
			case  'c':
				this.key[1]=b;break;
			case  'S':
			case  's':
				this.key[2]=b;break;
			case  'P':
			case  'p':
				this.key[3]=b;break;
			case  'K':
			case  'k':
				this.key[4]=b;break;
			case Event.ENTER://return key
				this.key[5]=b;break;
			default:
		}
	}
	/**
	 * Toggles fire on release: the key is up now but was down on the previous frame (sv*). Holding
	 * a key down therefore toggles only once.
	 */
	protected void handleKeyboard(){
		// single key control
		if(!key[2]){
			if(svKeySound){//sound on off
				if(soundOn){//sound on -> off
					soundOn=false;
					soundStop();
					// The status text stays visible for MAX_CNTHYOUJI frames. At the default 50 ms
					// wait, 20 frames is about one second.
					cntHyoujiSound=MAX_CNTHYOUJI;
				}
				else//sound off -> on
				{
					soundOn=true;
					cntHyoujiSound=MAX_CNTHYOUJI;
				}
			}
		}
		svKeySound=key[2];
		if(!key[4]){
			if(svKeySkip){
				if(paintSkip){
					paintSkip=false;
					cntHyoujiSkip=MAX_CNTHYOUJI;
				}
				else{
					paintSkip=true;
					cntHyoujiSkip=MAX_CNTHYOUJI;
				}
			}
		}
		svKeySkip=key[4];
		// mode
		switch(mode){
			case MODE_TITLE:
				// Enter starts the game only once the title reports EndOk.
				if(key[5]&&title.EndOk())
					startGame();
				break;
			case MODE_GAME:
				if(key[0]) {//stop game
					// Pause is cleared so the next game does not start paused. The return skips
					// the svKeyPause update for this frame.
					pause=false;
					startTitle();
					return;
				}
				if(!key[3]){//pause on off
					if(svKeyPause){
						if(pause) pause=false;
						else pause=true;
					}
				}
				svKeyPause=key[3];
				break;
			default:
			break;
		}
	}
   //	ゲームループ
    public void start() 
    {
		// Keeps a single animation thread. After stop, animation is null and a new thread is made.
		if (animation!=null)
		{
			return;
		}
        animation = new Thread(this);
   	   	if (animation != null) 
   	   	{
   			animation.start();
   		}
   		else
   			System.out.println("Out of memory!");
    }

	/**
     * Paints without clearing the background to avoid flickering of the display.
     */
	public void update(Graphics graphics)
	{
		paint(graphics);
	}

	/**
	 * Synchronized so a frame is never drawn while another paint is still running. Each frame is
	 * built in offImage and copied in one drawImage. Before the sound has loaded, text is drawn
	 * directly instead.
	 */
	public synchronized void paint(Graphics g) {
		if(!loadedSound)
		{
			g.setColor(Color.black);
			g.drawString("Loading... Sound data",20,20);
			return;
		}
		switch(mode){
			case MODE_TITLE:
				offscreen.setColor(Color.black);
				offscreen.fillRect(0,0,width,height);
			 	starM.Paint(offscreen);
			 	if(title.Paint(offscreen))
			 		paintScore();
			 	paintSound();
			 	paintSkipOnOff();
				g.drawImage(offImage,0,0,this);
				break;
			case MODE_GAME:
				offscreen.setColor(Color.black);
				offscreen.fillRect(0,0,width,height);
			 	//stars redraw
			 	starM.Paint(offscreen);			 	//moving sprite draw
			 	msm.paint(offscreen);		 	//gun has authority
			 	gunPms.paint(offscreen);			 	//score status
			 	paintScore();
			 	paintLeft();
			 	if(pause) paintPause();
			 	if(cntHyoujiSound>0) paintSound();
			 	if(cntHyoujiSkip>0) paintSkipOnOff();
				g.drawImage(offImage,0,0,this);
				break;
			case MODE_ENDING:
				offscreen.setColor(Color.black);
				offscreen.fillRect(0,0,width,height);
			 	starM.Paint(offscreen);			 	//moving sprite draw
			 	msm.paint(offscreen);			 	ending.Paint(offscreen);			 	//score status
			 	paintScore();
			 	paintLeft();
				g.drawImage(offImage,0,0,this);
			 	break;
			 default:
			 	break;	

		}
	}
	private void paintScore()
	{
		offscreen.setColor(Color.white);
	 	offscreen.setFont(smallFont);
	 	offscreen.drawString(strScore,16,smallFm.getHeight());
	 	offscreen.setColor(Color.cyan);
	 	offscreen.setFont(bigFont);
	  	offscreen.drawString(" "+score,16+smallFm.stringWidth(strScore),smallFm.getHeight());
	  }
	private void paintLeft()
	{
		offscreen.setColor(Color.white);
	 	offscreen.setFont(smallFont);
	 	// width>>1 is half the width; for 400 it is 200.
	 	offscreen.drawString(strLeft,width>>1,smallFm.getHeight());
	 	offscreen.drawString(strArea,16,height-smallFm.getHeight());
	 	offscreen.setColor(Color.cyan);
	 	offscreen.setFont(bigFont);
	 	//残機マイナス表示の阻止
	 	int a=left;
	 	// Keeps "-1" from being drawn on the frames before the run loop calls endGame.
	 	if(a<0) a=0;
	  	offscreen.drawString(" "+a,(width>>1)+smallFm.stringWidth(strLeft),smallFm.getHeight());
	  	offscreen.drawString(" "+stage.getArea()+" %",16+smallFm.stringWidth(strArea),height-smallFm.getHeight());
	}
	
	private void paintPause()	{
		offscreen.setColor(Color.white);
		offscreen.setFont(bigFont);
		offscreen.drawString(STR_PAUSE,(width-bigFm.stringWidth(STR_PAUSE))/2,height/2);
	}
	private void paintSound()	{
		offscreen.setColor(Color.pink);
		offscreen.setFont(smallFont);
		if(soundOn)		offscreen.drawString(STR_SOUNDON,width-smallFm.stringWidth(STR_SOUNDON),height-4);//"サウンドオン"
		else		offscreen.drawString(STR_SOUNDOFF,width-smallFm.stringWidth(STR_SOUNDOFF),height-4);	//"サウンドオフ"
	}
	private void paintSkipOnOff()
	{
		offscreen.setColor(Color.pink);
		offscreen.setFont(smallFont);
		if(paintSkip)
			offscreen.drawString(STR_SKIPON,0,height-4);//"スキップオン"
		else 			offscreen.drawString(STR_SKIPOFF,0,height-4);//"スキップオフ"
	}
	 /**
     * Display buffer.
     */
	public void repaint()
	{
		// Draws at once on the calling thread instead of queueing a repaint. It does nothing while
		// the applet is not displayable, has no Graphics, or has zero size.
		if (!isDisplayable())
		{
			return;
		}
		Graphics graphics = getGraphics();
		if (graphics == null)
		{
			return;
		}
		Dimension dimension = size();
		if (dimension.width == 0 || dimension.height == 0)
		{
			return;
		}
		update(graphics);
		graphics.dispose();
	}

	public void run()
	{
		// This first repaint shows the loading text. loadedSound is set even when loading failed,
		// so loading is tried only once.
		repaint();
		if(!loadedSound){
			loadSound();
			loadedSound=true;
			repaint();
		}
		showStatus(" ");
		//最初の表示
		if(mode<0) 			startTitle();
		while (true)
		{
				long a=(new Date()).getTime();			handleKeyboard();//キー制御
			
			if(cntHyoujiSound>0) cntHyoujiSound--;
			if(cntHyoujiSkip>0) cntHyoujiSkip--;
			switch(mode)
			{
				case MODE_TITLE:
				{
					//stars update
					starM.Move(0,100);
					int sel=title.update(mouseX,mouseY,flgBtnDown);
					// flgBtnDown stays true while the button is held, so a held press over item 0
					// starts the game.
					if(flgBtnDown&&sel==0)
						startGame();
				 	break;
				 }				case MODE_GAME:
					if(!pause){
						stage.update();
						starM.Move(0,100);
						msm.update();
						gunPms.update();
						if(left<0) endGame();
					}
					break;
				// During the ending, sprites and the gun keep moving, but the stars are not moved.
				case MODE_ENDING:
					msm.update();
					gunPms.update();
					ending.Update();
				 	break;
				 default:
				 	break;	
			}
			//repaint
			if(paintSkip){
				cntPaintSkip++;
				cntPaintSkip%=2;
				if(cntPaintSkip==0)
					repaint();
			}
			else
				repaint();			//ウェイトをかける	
			Thread.yield();
			//アニメーション処理スレッドのウェイトタイム
			long b=(new Date()).getTime()-a;
			b=WAIT_TIME-b;if(b<0) b=0;
			try
			{
				Thread.sleep(b);
			}catch(Exception e) 
			{
				System.out.println("AF2: Thread Sleep Error ");
			}
		} // end while
	} // end run
	public void stop() 
	{
		if (animation != null)
		{
			animation.stop();
			animation = null;
		}
	}
  public void soundPlay(int i){
  	// With sound off, nothing plays. Index 0 is the shot clip, 1 the explosion (soundBaku) and 2
  	// soundRefr.
  	if(soundOn)
  	switch(i){
  		case 0:
  			if(soundShot!=null)
  				soundShot.play();break;
  		case 1:
  			if(soundBaku!=null)
  				soundBaku.play();break;			case 2:
  			if(soundRefr!=null)
  				soundRefr.play();break;
  		default:
  			break;
  	}
  }
  /**
   * This ignores soundOn, so switching sound off also stops clips already playing.
   */
  public void soundStop(){
  	if(soundShot!=null)
  		soundShot.stop();
  	if(soundBaku!=null)
  		soundBaku.stop();
  	if(soundRefr!=null)
  		soundRefr.stop();
  }
}
