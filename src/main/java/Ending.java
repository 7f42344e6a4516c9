/*
 * Runs the end screen. Start resets a 60-frame countdown; when it runs out, EndOk either sends the
 * game back to the title or switches to name entry. That happens when MIN_SCORE is not -1 and the
 * score is at least MIN_SCORE or the area reached 100. Name entry uses AWT components that are
 * added once in the constructor and then shown and hidden. action checks the name and sends the
 * score through main.sl, and after a successful send a mouse click returns to the title.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.TextField;

public class Ending {
	
	private static final int TIME_END = 60;
	/**
	 * A value of -1 turns name entry off whatever the score.
	 */
	public int MIN_SCORE = 50000;
	private static final String strGameover = "GAME OVER";
	private static final String strComplete = "MISSION COMPLETE !!";
	private static final String STR_LANKING = "Nice play !";
	private static final String STR_NAMEIN = "Try to input your name.";
	private String strLank;
	private String strNameIn;
	
	private int ctrEnd;
	private int lankX;
	private int lankY;
	private int nameX;
	private int nameY;
	private int lank;
	private int mode;
	private static final int MODE_END = 0;
	private static final int MODE_LIST = 5;

	private AF2 main;
	private TextField txtName;
	private Button btnOk;
	private Button btnCancel;
	private boolean sended;

public Ending(Applet applet){
	main = (AF2)applet;
	// The layout's vertical gap is set to half the screen height, and the components are hidden
	// right after they are added.
	main.setLayout( new FlowLayout(FlowLayout.CENTER,10,AF2.height / 2) );
	txtName = new TextField(12);
	
	btnOk = new Button("OK");
	btnCancel = new Button("Cancel");
	
	main.add(txtName);
	main.add(btnOk);
	main.add(btnCancel);
	
	StopEntry();
}

public void Start(){
	mode = MODE_END;
	ctrEnd = TIME_END;
	sended = false;
	// Start must run before Update; it also clears the player's key buffer.
	main.gunPms.clearKeybuf();
}

public void Stop(){
}

public void StartEntry(){
	strLank = STR_LANKING;
	strNameIn = STR_NAMEIN;
	// Each string is centred using (width - textWidth)/2; for example, a width of 400 and text 100
	// wide gives x = 150. The two lines sit two font heights and one font height above the middle.
	lankX = (AF2.width - AF2.lankingFm.stringWidth(strLank)) / 2;
	lankY = AF2.height / 2 - AF2.lankingFm.getHeight() * 2;
	nameX = (AF2.width - AF2.lankingFm.stringWidth(strNameIn)) / 2;
	nameY = AF2.height / 2 - AF2.lankingFm.getHeight();

	txtName.setBackground(Color.white);
	txtName.setForeground(Color.black);
	btnOk.setBackground(Color.gray);
	btnOk.setForeground(Color.black);
	btnCancel.setBackground(Color.gray);
	btnCancel.setForeground(Color.black);
	
	// On a 400x400 screen the text field is 133x37 at (134, 200), with the OK and Cancel buttons
	// 50 and 100 pixels below it.
	txtName.resize(AF2.width / 3, (AF2.height * 3) / 32);
	btnOk.resize(AF2.width / 8, AF2.height / 16);
	btnCancel.resize(AF2.width / 8, AF2.height / 16);
	txtName.move(AF2.width / 2 - AF2.width / 6, AF2.height / 2);
	btnOk.move(AF2.width / 2 - AF2.width / 16, AF2.height / 2 + AF2.height / 8);
	btnCancel.move(AF2.width / 2 - AF2.width / 16, AF2.height / 2 + AF2.height / 4);
	
	txtName.show();
	btnOk.show();
	btnCancel.show();
	txtName.enable();
	btnOk.enable();
	btnCancel.enable();
	txtName.requestFocus();
	sended = false;
}
public void StopEntry(){
	txtName.hide();
	btnOk.hide();
	btnCancel.hide();
}

public boolean EndOk(){
	// In list mode EndOk only stops the player sprite and returns false; Update calls it only in
	// MODE_END.
	if (mode == MODE_LIST) {
		main.gunPms.stop();
		return false;
	}else if (MIN_SCORE != -1 &&  (main.score >= MIN_SCORE || main.stage.getArea() >= 100 )) {
		mode = MODE_LIST;
		StartEntry();
		return false;
	}else{
		Stop();
		return true;
	}
}

public void Paint(Graphics g){
	// An area of 100 marks a completed mission, so the player sprite is drawn and the completion
	// text is shown in place of GAME OVER.
	if (main.stage.getArea() == 100) {
		main.gunPms.paint(g);
	}
	switch (mode){
	case MODE_END:
		g.setFont(AF2.bigFont);
		g.setColor(Color.yellow);
		if (main.stage.getArea() == 100) {
			g.drawString(strComplete,(AF2.width - AF2.bigFm.stringWidth(strComplete)) / 2,AF2.height / 2);
		}else{
			g.drawString(strGameover,(AF2.width - AF2.bigFm.stringWidth(strGameover)) / 2,AF2.height / 2);
		}
		break;
	case MODE_LIST:
		g.setFont(AF2.lankingFont);
		g.setColor(Color.yellow);
		g.drawString(strLank,lankX,lankY);
		g.setColor(Color.cyan);
		g.drawString(strNameIn,nameX,nameY);
		break;
	}
}

public void Update(){
	main.gunPms.update();
	switch (mode){
	case MODE_END:
		ctrEnd--;
		// Once the countdown reaches zero, EndOk is called every frame; it goes to the title only
		// when no name entry is needed.
		if (ctrEnd <= 0 && EndOk()) {
			main.startTitle();
		}
		main.starM.Move(0,100);
		// Unless getFukkatsu() is true, the player ship climbs 24 pixels per frame until its
		// bottom edge is off the top of the screen.
		if (!main.gunPms.getFukkatsu() && (main.gunPms.y + main.gunPms.ny > 0)) {
			main.gunPms.y -= 24;
		}
		break;
	case MODE_LIST:
		main.starM.Move(0,100);
		break;
	}
}

public boolean mouseDown(){
	// A click only acts after a score has been sent; before that it returns false.
	if (sended) {
		StopEntry();
		Stop();
		main.startTitle();
		return true;
	}
	return false;
}
public boolean action(Event evt, Object arg) {
	if (evt.target instanceof Button) {
		// A disabled OK button means a send is in progress or done, so button events are consumed
		// and ignored.
		if (!btnOk.isEnabled()) {
			return true;
		}
		// Labels are compared to tell the buttons apart; any button that is not OK acts as Cancel.
		if ( ((String)arg).equals(btnOk.getLabel()) ) {
			String name = txtName.getText();
			int oke = main.sl.checkName(name);
			setMessage(oke);
			// A negative result from checkName rejects the name; its message is shown and the
			// field gets focus back for another try.
			if (oke < 0) {
				txtName.requestFocus();
				return true;
			}
			// The controls are disabled and a repaint is requested before AddScore, so a second
			// press cannot start a second send.
			txtName.disable();
			btnOk.disable();
			btnCancel.disable();
			main.repaint();
			oke = main.sl.AddScore(main.score,name,main.stage.getArea());
			setMessage(oke);
			// When errorTrans reports an error, OK and Cancel are enabled again for a retry;
			// otherwise the entry is finished and a mouse click leaves.
			if ( !main.sl.errorTrans(oke) ) {
				sended = true;
			}else{
				btnOk.enable();
				btnCancel.enable();
				btnOk.requestFocus();
			}
		}else{
			StopEntry();
			Stop();
			main.startTitle();
		}
		return true;
	}
	return false;
}

/**
 * Both message lines are centred again for their new text; their y positions stay as StartEntry
 * set them.
 */
private void setMessage(int oke) {
	strNameIn = main.sl.getMessage2(oke);
	nameX = (AF2.width - AF2.lankingFm.stringWidth(strNameIn)) / 2;
	strLank = main.sl.getMessage1(oke);
	lankX = (AF2.width - AF2.lankingFm.stringWidth(strLank)) / 2;
}

}
