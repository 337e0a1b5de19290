/*
 * Builds the client window: an AWT frame with a ScreenCanvas in a scroll pane, an Emulator loaded
 * by class name from the EMU setting, and a keyboard layout loaded when the window opens. The
 * constructor reads the settings table, detects the OS and the layout name, and creates the
 * emulator. windowOpened then starts the session and attaches the mouse listeners and the key
 * listener. Mouse events become emulator calls, with shift and ctrl forwarded as scancodes.
 * shutdown ends the session if it started and disposes the frame, exiting the JVM only outside a
 * browser VM when no ExitHandler is set.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.Hashtable;

/**
 * Emulator main frame
 */
public class EmulatorFrame extends Frame
implements
	WindowListener,
	MouseListener,
	MouseMotionListener,
	ComponentListener
{
	/**
	 * When true, shutdown never calls System.exit, and startSession passes this value to the
	 * layout as its first flag.
	 */
	public boolean			browserVm;
	public ScreenCanvas		screen;
	public Emulator		emulator;
	/**
	 * True only after startSession succeeds; shutdown calls shutdownSession only in that case.
	 */
	public boolean			emulatorReady = false;
	public ExitHandler		exitHandler;	// set if application needs to know when this frame is disposed
	public Renderer		renderer;
	public URL		baseUrl;
	/**
	 * Keys are upper-case names such as KEYBOARD and EMU; main upper-cases them when it builds the
	 * table.
	 */
	public Hashtable		settings;
	public boolean			unixOs = false;
	public boolean			os2 = false;
	public KeyboardLayout		keyboard;
	/**
	 * Names accepted from KEYBOARD; each needs a class named hob.hltc.JHLTCkey followed by the
	 * lower-case name, which startSession loads.
	 */
	public String			keyboardLayouts[] = {"us", "german", "french" };
	public String			keyboardLayout = "us";
	public ScrollPane		scrollPane;
	/**
	 * Size limit used by componentResized; it starts at 812 x 654 and can be replaced through
	 * setMaxSize.
	 */
	public Dimension		maxSize;
	/**
	 * Read after SessionGuard.sessionRequestClose; closing the window shuts down only when this is
	 * true.
	 */
	public boolean			closeRequested = false;

	public static String		windowTitle = " Remote Desktop Client 1.2 [10/04/2000]";

	public EmulatorFrame(Hashtable settings, boolean isBrowserVm, URL baseUrl)
	{
		super(windowTitle);

		this.baseUrl = baseUrl;
 		this.settings = settings;
 		this.browserVm = isBrowserVm;

		// these VMs always count as browser VMs
		if (System.getProperty("java.vendor").equals("Netscape Communications Corporation"))
			browserVm = true;

		if (System.getProperty("java.vendor").equals("Microsoft Corp."))
			browserVm = true;

 		// A missing KEYBOARD setting leaves null here, which selects locale detection below.
 		keyboardLayout  = (String) settings.get("KEYBOARD");

		screen = new ScreenCanvas();
		setBackground(Color.lightGray);
		maxSize = new Dimension(812,654);

		// Try to detect OS here
		String detected = System.getProperty("os.name");

		// os.name is compared without case against a fixed list; a match sets unixOs, which
		// startSession passes to the layout as its second flag.
		if (detected.equalsIgnoreCase("AIX"))
			unixOs = true;

		if (detected.equalsIgnoreCase("SUNOS"))
			unixOs = true;

		if (detected.equalsIgnoreCase("SOLARIS"))
			unixOs = true;

		if (detected.equalsIgnoreCase("HP-UX"))
			unixOs = true;

		if (detected.equalsIgnoreCase("SCO"))
			unixOs = true;

		if (detected.equalsIgnoreCase("IRIX"))
			unixOs = true;

		if (detected.equalsIgnoreCase("LINUX"))
			unixOs = true;

		if (detected.equalsIgnoreCase("OS/2"))
			os2 = true;

		// A named layout not in keyboardLayouts falls back to "us"; "German" matches "german"
		// because case is ignored, and startSession lower-cases it later.
		if (keyboardLayout != null)
		{
			boolean isKnown = false;

			for (int loop=0; loop < keyboardLayouts.length; loop++)
			{
				if (keyboardLayout.equalsIgnoreCase(keyboardLayouts[loop]))
				{
					isKnown = true;
					break;
				}
			}

			if (isKnown == false)
				keyboardLayout = "us";
		}
		else
		{
			// With no setting, the frame locale's language picks the layout: de gives german, fr
			// gives french, and every other language, en included, gives us.
			String detectedLang = getLocale().getLanguage();

			if (detectedLang.equals("de"))
				keyboardLayout = "german";
			else if (detectedLang.equals("us") || detectedLang.equals("en"))
				keyboardLayout = "us";
			else if (detectedLang.equals("fr"))
				keyboardLayout = "french";
			else
				keyboardLayout = "us";
		}

		scrollPane = new ScrollPane( ScrollPane.SCROLLBARS_AS_NEEDED );

		screen.setSize(800,600);

		scrollPane.add(screen);
		// The scroll pane is 4 pixels larger than the canvas's preferred size in each direction,
		// the same +4 that componentResized uses.
		scrollPane.setSize(this.screen.getPreferredSize().width+4,this.screen.getPreferredSize().height+4);

		add(scrollPane,"Center");

		// Okay, lets pick a window listener
		addWindowListener( this );
		addComponentListener(this);

		// Lets connect to the emulator: 1 = ICA, 2 = RDP
    int emuType;
    // ICA gives type 1; RDP, any other value, or a missing setting gives type 2, so both cases of
    // the switch always assign className.
    String emuName = (String) settings.get("EMU");
    String className = null;

    if(emuName != null) {
      if(emuName.equalsIgnoreCase("ICA"))
	    emuType = 1;
      else if(emuName.equalsIgnoreCase("RDP"))
	    emuType = 2;
      else
        emuType = 2;
    }
    else
      emuType = 2;

    switch (emuType)
    {
      case 1:
	       	className = "hob.hltc.JHLTCicads";
		    break;
      case 2:
	       	className = "hob.hltc.JHLTCrdpds";
		    break;
	}

    try
      {
	// Created through its no-argument constructor; the class must implement Emulator for the cast
	// to succeed.
	emulator = (Emulator) Class.forName(className).newInstance();

	// pass browser mode and base URL to the emulator
	emulator.initProxyTicket(browserVm,baseUrl);
      }
    catch(ClassNotFoundException e)
      {
	System.out.println("Class " + className + " not available.\n " + e);
	// After a load failure, shutdown disposes the frame, and outside a browser VM with no exit
	// handler it also exits the JVM.
	shutdown();
      }
    catch(InstantiationException e)
      {
	System.out.println("Object of class " + className
			   + " could not be created.\n " + e);
	shutdown();
      }
    catch(IllegalAccessException e)
      {
	System.out.println("Object of class " + className
			   + " could not be created.\n " + e);
	shutdown();
      }

    setResizable(true);

    // The emulator gets the frame and the canvas now; the session itself starts only when the
    // window opens.
    emulator.setFrame( this );
    emulator.setScreen( screen );
  } // constructor

	public void setMaxSize( int width, int height ){ maxSize = new Dimension( width, height ); }
	public Dimension getMaximumSize() { return( maxSize ); }

	public void windowActivated( WindowEvent e ){}
	public void windowClosed( WindowEvent e ){}

	/**
	 * SessionGuard decides whether to close: shutdown runs only if closeRequested is set after the
	 * call, and any exception leaves the window open.
	 */
	public void windowClosing( WindowEvent e )
	{
		try {
			SessionGuard.sessionRequestClose(this);
			if( closeRequested )
	    	shutdown();
		}
		catch( Exception x ){
		}
	}

	public void windowDeactivated( WindowEvent e ){}
	public void windowDeiconified( WindowEvent e ){}
	public void windowIconified( WindowEvent e ){}

	public void windowOpened( WindowEvent e )
	{
		startSession();
	}

	/**
	 * Order matters: the session starts before the canvas is set up and before the mouse and key
	 * listeners are added, since those listeners forward events to the emulator.
	 */
	public void startSession()
	{
		// Okay now let's start a session
		emulatorReady = emulator.startSession(settings);

		// Test if failed
		if (emulatorReady == false)
			shutdown();

		// Finish emulator startup
		screen.setupAfterStartup(emulator);
		screen.addMouseListener(this);
		screen.addMouseMotionListener(this);

		try {
			// The lower-cased name forms the class name, so "us" gives hob.hltc.JHLTCkeyus.
			keyboardLayout = keyboardLayout.toLowerCase();
			String name = "hob.hltc.JHLTCkey"+keyboardLayout;

			keyboard = (KeyboardLayout ) Class.forName(name).newInstance();
			// browserVm and unixOs arrive in the layout as its fullKeyboard and remoteMode flags.
			keyboard.init(browserVm,unixOs,os2,emulator);
		}
		catch(ClassNotFoundException e)
		{
			System.out.println("Class " + keyboardLayout + " not available.\n " + e);
			shutdown();
		}
		catch(InstantiationException e)
		{
			System.out.println("Object of class " + keyboardLayout
			   + " could not be created.\n " + e);
			shutdown();
		}
		catch(IllegalAccessException e)
		{
			System.out.println("Object of class " + keyboardLayout
			   + " could not be created.\n " + e);
			shutdown();
		}

		// Key events reach the layout only while the canvas has focus, so focus is requested here
		// and again on every mouse press.
		screen.addKeyListener(keyboard);
		screen.requestFocus();
	}

	public void mouseClicked( MouseEvent e ){}
	public void mouseEntered( MouseEvent e ){}

	/**
	 * Leaving the canvas is reported as position (-1, -1).
	 */
	public void mouseExited( MouseEvent e )
	{
 		// nothing to do without an emulator
  		if( emulator == null )
   			return;

  		// Set mouse position
  		emulator.setMousePosition(-1,-1);
 	}

 	public void mousePressed( MouseEvent e )
 	{
  		// nothing to do without an emulator
  		if( emulator == null )
   			return;

  		// Buttons add up as left 1, right 2 and middle 16; any sum of 17 or more, which means
  		// middle together with another button, becomes plain left. For example, left+right gives 3
  		// and middle+right (18) gives 1.
  		int	mouseCode = 0;

  		// Shift (0x2a) and ctrl (0x11D, the 285 used by the layout) are sent down or up on every
  		// press and release to match the event, so a click with ctrl held reaches the session with
  		// ctrl down.
  		if(e.isShiftDown() == true )
       			emulator.sendScanCode(0x2a,false); // send down
  		else
       			emulator.sendScanCode(0x2a,true); // send up

  		if(e.isControlDown() == true )
    			emulator.sendScanCode(0x11D,false); // send down
  		else
    			emulator.sendScanCode(0x11D,true); // send up

  		// left = 1, middle = 16, right = 2
  		if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
   			mouseCode += 1;
  		if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0)
   			mouseCode += 16;
  		if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)
   			mouseCode += 2;

  		// left and middle together count as left
  		if (mouseCode >= 17)
   			mouseCode = 1;

  		// double click flag
  		if (e.getClickCount() == 2)
   			mouseCode |= 0x80;

  		// Bit 0x80 marks a double click, so a left double click sends 0x81; false marks a press,
  		// and mouseReleased passes true.
  		emulator.setMouseAction(e.getX(), e.getY(), mouseCode, false);
  		screen.requestFocus();
 	}

 	public void mouseReleased( MouseEvent e )
 	{
  		// nothing to do without an emulator
  		if (emulator == null)
			return;

  		int	mouseCode = 0;

  		// left = 1, middle = 16, right = 2
  		if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
   			mouseCode += 1;
  		if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0)
   			mouseCode += 16;
  		if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)
   			mouseCode += 2;

  		// left and middle together count as left
  		if (mouseCode >= 17)
   			mouseCode = 1;

  		// On release the mouse action goes out before the modifier scancodes, the reverse of
  		// mousePressed, and never carries the double-click bit.
  		emulator.setMouseAction( e.getX(), e.getY(), mouseCode, true );

  		if(e.isShiftDown() == true)
       			emulator.sendScanCode(0x2a,false); // send down
  		else
       			emulator.sendScanCode(0x2a,true); // send up

  		if(e.isControlDown() == true)
    			emulator.sendScanCode(0x11D,false); // send down
  		else
    			emulator.sendScanCode(0x11D,true); // send up
 	}

 	public void mouseDragged( MouseEvent e )
 	{
  		// nothing to do without an emulator
  		if (emulator == null )
   			return;

  		// Drags and moves only update the position; button state changes go through
  		// setMouseAction.
  		emulator.setMousePosition(e.getX(), e.getY());
 	}

 	public void mouseMoved( MouseEvent e )
 	{
  		// nothing to do without an emulator
  		if (emulator == null)
   			return;

  		emulator.setMousePosition(e.getX(), e.getY());
 	}

/**
 * ComponentListener Implementation
 */
 public void componentHidden( ComponentEvent e ){}
 public void componentMoved( ComponentEvent e )
 {
 		this.update(this.getGraphics());
 }

 /**
  * When the frame grows past maxSize in a direction, the canvas is set to its own maximum in that
  * direction and the scroll pane to that value plus 4; pack then sizes the frame from them.
  */
 public void componentResized( ComponentEvent e )
 {
 		Dimension max = getMaximumSize();

 		if( getSize().width > max.width )
 			{
 				screen.setSize( screen.getMaximumSize().width, screen.getSize().height );
 				scrollPane.setSize( screen.getMaximumSize().width+4, scrollPane.getSize().height );
 			}

 		if( getSize().height > max.height )
 			{
 				screen.setSize( screen.getSize().width, screen.getMaximumSize().height );
 				scrollPane.setSize( scrollPane.getSize().width, screen.getMaximumSize().height+4 );
 			}
    this.pack();
 		this.paint(getGraphics());
 }

 public void componentShown( ComponentEvent e ){ this.update(this.getGraphics()); }

 /**
  * Does nothing when the requested size equals the canvas's preferred size. Otherwise it sets the
  * resolution and sizes the frame to the new preferred size plus the window and scroll pane insets
  * on both sides. For example, if the canvas then prefers 1024 x 768 and every inset is 4, the
  * frame becomes 1040 x 784.
  */
 public void fitToContent( int width, int height )
 {

		// Resize scroller to new content
		Dimension screenDim 		= screen.getPreferredSize();

		if( screenDim.height!=height || screenDim.width!=width)
  		{
  			Insets windowInsets 		= this.getInsets();
  			Insets screenScrollerInsets = scrollPane.getInsets();

  			screen.setScreenResolution(width,height);

				this.setSize( screen.getPreferredSize().width+
    											windowInsets.left+windowInsets.right+
    											screenScrollerInsets.left+screenScrollerInsets.right,
		     				  screen.getPreferredSize().height+
		     			 	    windowInsets.top+windowInsets.bottom+
		     			 	    screenScrollerInsets.top+screenScrollerInsets.bottom);
  		}
 }

 public void shutdown()
 {
   	// The session is shut down only if it started, so a failure during construction skips it.
   	if (emulatorReady)
		emulator.shutdownSession();

  	if( browserVm == false)
  	{
    	dispose();

    	if (exitHandler != null)
    		exitHandler.destroy();
    	else
     		System.exit(0);
  	}
  	else
  	{
    	// In a browser VM the handler is notified and the frame is hidden and disposed, but the
    	// JVM keeps running.
    	if (exitHandler != null)
	  		exitHandler.destroy();

    	setVisible(false);
    	dispose();
  	}
 }

 public void setEmulatorReady(boolean emulatorReady) { this.emulatorReady = emulatorReady; }

	/** Starts the client: NAME=value arguments are its settings */
	public static void main(String args[])
	{
		Hashtable settings = new Hashtable();

		// Arguments without '=', or with '=' first, are skipped; only the first '=' splits, names
		// are upper-cased and values kept as given, so emu=rdp stores EMU -> rdp.
		for (int loop=0; loop < args.length; loop++)
		{
			int pos = args[loop].indexOf('=');

			if (pos > 0)
				settings.put(args[loop].substring(0,pos).toUpperCase(), args[loop].substring(pos+1));
		}

		// pack sizes the frame before setVisible shows it, and the first showing fires
		// windowOpened, which starts the session.
		EmulatorFrame frame = new EmulatorFrame(settings, false, null);
		frame.pack();
		frame.setVisible(true);
	}
}

// end of EmulatorFrame.java
