/*
 * Checks a player name, sends score, area, language, difficulty and name to a server script
 * relative to the applet's document base, and turns the reply into a message number. The first
 * reply line is parsed as a rank and kept in rank, which getMessage1 later formats into the
 * winning text. getMessage1 and getMessage2 map each message number to two display lines.
 * errorTrans marks the numbers that mean a transmission failure.
 */
import java.applet.Applet;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ScoreList {
  public boolean enabled;
  //返り値用定数
  private static final int MSGNO_OK=1;
  private static final int MSGNO_OUT=3;
  private static final int MSGNO_WAIT=2;
  private static final int MSGNO_NOTBEST=4;
  private static final int MSGNO_OVER=-1;
  private static final int MSGNO_ANY=-2;
  private static final int MSGNO_SEND=-3;
  private static final int MSGNO_ZERO=-4;
  private static final int MSGNO_TIMEOUT=-5;

  //共通メッセージ
  private static final String STR_OK="You are the ";
  private static final String STR_OK2=" prize!";
  private static final String STR_OUT="Sorry, You didn't win a prize.";
  private static final String STR_NOTBEST="Sorry, It isn't your best score.";
  private static final String STR_CLICK="Click to return";
  private static final String STR_WAIT="Please wait...";
  private static final String STR_BADNAME1="Make it less than ";
  private static final String STR_BADNAME2=" characters.";
  private static final String STR_BADNAME3="The characters "+
    "which you can input are";
  private static final String STR_BADNAME4="a-z or A-Z or 0-9 or blank or hyphen.";
  private static final String STR_BADNAME5="Please input your name.";

  

  private static final String STR_SENDERR1="Data transmitting error";
  private static final String STR_SENDERR2="Please try it one more time.";
  private static final String STR_SENDERR3="It's time out.";

  private static final String CGI_SCORE="cgi/addScoreAF2.cgi";
  private static final int SC_SUU=300;
  private static final int NAME_LEN=12;

  /**
   * Starts at SC_SUU and changes only when a reply parses successfully.
   */
  protected int rank=SC_SUU;  //サーバから返ったランク保存
  //言語別パラメータ
  private String[] LANG={"","e"};

  private AF2 main;

  //コンストラクタ
  ScoreList(Applet ap){
    main=(AF2)ap;
  }
  //ランク文字列生成
  protected static String GetLankLayout(int rank){
    // Left-pads with three spaces and keeps the last three characters; e.g. 7 becomes "  7".
    String Nstr=(new StringBuffer("   ")).append(rank).toString();
    String num=Nstr.substring(Nstr.length()-3);
    // Ranks ending in 11 to 19 go to case 0 and take "th". E.g. 12 gives "th", 22 gives "nd" and
    // 111 gives "th".
    switch(rank%100/10==1?0:rank%10){
    case 1:
      num+="st";
      break;
    case 2:
      num+="nd";
      break;
    case 3:
      num+="rd";
      break;
    default:
      num+="th";
      break;
    }
    return num;
  }
  //名前の使用文字チェック MSGNO_ANY
  public int checkName(String name){ 
    int i;
    char[] chars=new char[NAME_LEN];
    String str=name.trim();
    // The name is trimmed first. An over-long name reports MSGNO_OVER before the empty check. A
    // name that passes gives MSGNO_WAIT, ready to send.
    if(str.length()>NAME_LEN) return MSGNO_OVER;
    if(str.length()==0) return MSGNO_ZERO;
    str.getChars(0,str.length(),chars,0);
    for(i=0;i<str.length();i++){
      if((chars[i]>='a'&&chars[i]<='z')|| //英字小文字
	 (chars[i]>='A'&&chars[i]<='Z')|| //英字大文字
	 (chars[i]>='0'&&chars[i]<='9')|| //数字
	 (chars[i]==' ')||                //スペース
	 (chars[i]=='-')||               //ハイフォン
	 (main.lang==0&&chars[i]>=256)){               //日本語
      }
      else{
	return MSGNO_ANY;
      }
    }
    return MSGNO_WAIT;
  }
  //命令文2行目
  public String getMessage2(int msgno){
    String str;
    switch(msgno){
    case MSGNO_OK:
      str=STR_CLICK;
      break;
    case MSGNO_SEND:
      str=STR_SENDERR2;
      break;
    case MSGNO_TIMEOUT:
      str=STR_SENDERR2;
      break;
    case MSGNO_ANY:
      str=STR_BADNAME4;
      break;
    case MSGNO_OVER:
      str=STR_BADNAME1+NAME_LEN+STR_BADNAME2;
      break;
    case MSGNO_WAIT:
      str=STR_WAIT;
      break;
    case MSGNO_ZERO:
      str=STR_BADNAME5;
      break;
    case MSGNO_NOTBEST:
    case MSGNO_OUT:
      str=STR_CLICK;
      break;
    default:
      str="";
      break;
    }
    return str;
  }
  //命令文1行目
  public String getMessage1(int msgno){
    String str1;
    switch(msgno){
    case MSGNO_OK:
      str1=STR_OK+GetLankLayout(rank)+STR_OK2;
      break;
    case MSGNO_SEND:
      str1=STR_SENDERR1;
      break;
    case MSGNO_TIMEOUT:
      str1=STR_SENDERR3;
      break;
    case MSGNO_ANY:
      str1=STR_BADNAME3;
      break;
    case MSGNO_ZERO:
    case MSGNO_OVER:
    case MSGNO_WAIT:
      str1="";
      break;
    case MSGNO_NOTBEST:
      str1=STR_NOTBEST;
      break;
    case MSGNO_OUT:
      str1=STR_OUT;
      break;
    default:
      str1="";
      break;
    }
    return str1;
  }
   //命令文2行目（待機中）
  public String getWaitMsg2(){
    return getMessage2(MSGNO_WAIT);
  }
  //命令文1行目（待機中）
  public String getWaitMsg1(){
    return getMessage1(MSGNO_WAIT);
  }
  //1文字ずつURLエンコード（一部の記号を置換）
  public String encode2(String str){
    String strw="";
    for(int i=0;i<str.length();i++){
      // Each character is encoded on its own. The encoded forms of backslash and question mark are
      // swapped for fixed escape pairs.
      String strTmp=URLEncoder.encode(str.substring(i,i+1));
      if(strTmp.equals("%5C"))
	strTmp="%81%95";
      if(strTmp.equals("%3F"))
	strTmp="%81%60";
      strw+=strTmp;	
    }
    return strw;
  }
  //スコア送信 返り値 : メッセージ番号
  public int AddScore(int score,String name,int area){
    main.showStatus("NOW SENDING ...");
    // The name is cut to NAME_LEN before trimming, so leading blanks count toward the limit.
    if(name.length()>NAME_LEN)
      name=name.substring(0,NAME_LEN);    //12文字を超えるとき切る
    try{
      String query="mode=dejr5343&score="+
	String.valueOf(score)+
	"&area="+String.valueOf(area)+
	"&lang="+LANG[main.lang]+
	"&no="+String.valueOf(main.nanido)+
	"&name="+encode2(name.trim());            
      URL url=new URL(main.getDocumentBase(),
			    CGI_SCORE+"?"+query);
      URLConnection st=url.openConnection();
      st.setDoInput(true);
      st.setUseCaches(false);
      // Only the first reply line is read, and the stream closes when the block ends. A missing or
      // non-numeric line makes parseInt throw.
      try(DataInputStream s=
	new DataInputStream(st.getInputStream())){
      String tmp=s.readLine();
      rank=Integer.parseInt(tmp); //ランクのローカル保存
      }
      main.showStatus(" ");
      // The order of tests matters. E.g. 301 gives MSGNO_OUT, 0 gives MSGNO_NOTBEST, -1 gives
      // MSGNO_TIMEOUT and 5 gives MSGNO_OK.
      if(rank>SC_SUU){
	return MSGNO_OUT;
      }
      else if(rank==0){
	return MSGNO_NOTBEST;
      }
      else if(rank==-1){
	return MSGNO_TIMEOUT;
      }
      else{
	return MSGNO_OK;
      }
    }
    catch(Exception e){
      System.out.println("ScoreList: Add Score Error: error");
      main.showStatus("ScoreList: Add Score Error: error");
      return MSGNO_SEND;
    }
  }
  //メッセージ番号が通信エラーかどうか
  public boolean errorTrans(int msgno){
    return (msgno==MSGNO_SEND||msgno==MSGNO_TIMEOUT)? true:false;
  }
}
