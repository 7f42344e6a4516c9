/*
 * STAND-IN for the browser / applet viewer that shows AF2 on its web page: none that runs
 * applets on Java 17 is to be had. A frame of the page's applet size holding a real AF2, with
 * an AppletStub and AppletContext: the page parameters (name=value) from the command line,
 * code base and document base from a URL or a folder, audio clips through Applet.newAudioClip,
 * showStatus and showDocument printed on standard output.
 *
 *   java -cp target/classes:target/test-classes AppletHost http://127.0.0.1:8080/ star=50 score=1000
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletHost implements AppletStub, AppletContext {
	final Frame frame = new Frame("AREA FLAT 2");
	final AF2 applet = new AF2();
	private final URL base;
	private final Map<String, String> params = new HashMap<>();

	/** base: a URL or a folder; params: the page's name=value parameters */
	public AppletHost(String base, String... params) throws Exception {
		File dir = new File(base);
		this.base = dir.isDirectory() ? dir.toURI().toURL() : new URL(base);
		for (String p : params) {
			int i = p.indexOf('=');
			this.params.put(p.substring(0, i).toLowerCase(), p.substring(i + 1));
		}
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(Integer.parseInt(this.params.getOrDefault("width", "400")),
				Integer.parseInt(this.params.getOrDefault("height", "500"))));
		frame.add(applet);
		frame.pack();
		frame.setVisible(true); // shown and sized before init(), as a browser does
		applet.init();
		frame.validate();
		applet.start();
	}

	public static void main(String[] args) throws Exception {
		AppletHost host = new AppletHost(args[0], Arrays.copyOfRange(args, 1, args.length));
		host.frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				host.applet.stop();
				System.exit(0);
			}
		});
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String name) { return params.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { applet.setSize(width, height); }

	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
	public void showDocument(URL url) { showDocument(url, "_self"); }
	public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
	public void showStatus(String status) { System.out.println("showStatus " + status); }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
