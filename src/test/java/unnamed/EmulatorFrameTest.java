/*
 * Tests EmulatorFrame against a Recorder engine that stores each call it gets as a string. Each
 * test starts or creates a frame, feeds it key or mouse events through the screen, and compares
 * the record with the expected calls. sent() clears the record, so every assertion covers only the
 * calls since the one before. A frame left open by a test is disposed afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class EmulatorFrameTest
{
	/** Records what the frame and the layouts hand to the session */
	static class Recorder implements Emulator
	{
		/**
		 * Each call adds one string, e.g. sendScanCode(30, false) adds "30 down", so
		 * Vector.toString gives forms such as "[30 down, 30 up]".
		 */
		Vector		sent = new Vector();
		/**
		 * The value startSession returns; failedStartShutsDown sets it false to make the start
		 * fail.
		 */
		boolean		ready = true;

		public void initProxyTicket(boolean browserVm, java.net.URL baseUrl) {}
		public void setFrame(EmulatorFrame frame) {}
		public void setScreen(ScreenCanvas screen) {}
		public boolean startSession(Hashtable settings) { return ready; }
		public void shutdownSession() { sent.addElement("ended"); }
		public void sendScanCode(int scanCode, boolean up) { sent.addElement(scanCode + (up ? " up" : " down")); }
		public void setMousePosition(int x, int y) { sent.addElement("mouse " + x + "," + y); }
		public void setMouseAction(int x, int y, int code, boolean up) { sent.addElement("mouse " + x + "," + y + " button " + code + (up ? " up" : " down")); }
	}

	EmulatorFrame	frame;
	Recorder	emulator = new Recorder();
	Vector		exits = new Vector();

	/**
	 * KEYBOARD and EMU go into the settings only when given, so null tests the frame's defaults;
	 * the exit handler lets tests count calls to destroy.
	 */
	EmulatorFrame create(String keyboard, String emu, boolean browserVm)
	{
		Hashtable settings = new Hashtable();
		if (keyboard != null)
			settings.put("KEYBOARD", keyboard);
		if (emu != null)
			settings.put("EMU", emu);
		frame = new EmulatorFrame(settings, browserVm, null);
		frame.exitHandler = new ExitHandler()
		{
			public void destroy() { exits.addElement("destroy"); }
		};
		return frame;
	}

	/** Starts a session as the application does (not a browser VM) */
	EmulatorFrame start(String keyboard)
	{
		create(keyboard, null, false);
		// The Recorder must replace the frame's engine before startSession, or calls would go to
		// the engine the frame picked.
		frame.emulator = emulator;
		frame.startSession();
		return frame;
	}

	String sent()
	{
		String result = emulator.sent.toString();
		emulator.sent.removeAllElements();
		return result;
	}

	/**
	 * The listeners are called directly instead of posting to the event queue, so all calls have
	 * finished before the next sent().
	 */
	void key(int id, int keyCode, char ch)
	{
		// as the screen hands a focused key event to its listeners
		KeyEvent event = new KeyEvent(frame.screen, id, 0, 0, keyCode, ch);
		KeyListener listeners[] = frame.screen.getKeyListeners();
		for (int loop = 0; loop < listeners.length; loop++)
			if (id == KeyEvent.KEY_PRESSED)
				listeners[loop].keyPressed(event);
			else
				listeners[loop].keyReleased(event);
	}

	void type(int keyCode, char ch)
	{
		key(KeyEvent.KEY_PRESSED, keyCode, ch);
		key(KeyEvent.KEY_RELEASED, keyCode, ch);
	}

	/**
	 * Every mouse event is at 10,20, which is why the recorded mouse strings all name that point.
	 */
	void mouse(int id, int modifiers, int clickCount)
	{
		frame.screen.dispatchEvent(new MouseEvent(frame.screen, id, 0, modifiers, 10, 20, clickCount, false));
	}

	@After
	public void dispose()
	{
		if (frame != null)
			frame.dispose();
	}

	@Test
	public void usLayoutSendsScanCodes()
	{
		start("us");
		type(KeyEvent.VK_A, 'a');
		assertEquals("[30 down, 30 up]", sent());
		// A Tab press sends nothing; both its down and up scancodes are sent on release.
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_TAB, '\t');
		assertEquals("[]", sent());
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_TAB, '\t');
		assertEquals("[15 down, 15 up]", sent());
		type(KeyEvent.VK_0, '0');
		assertEquals("[11 down, 11 up]", sent());
	}

	@Test
	public void frenchLayoutSendsScanCodes()
	{
		start("FRENCH");
		assertTrue(frame.keyboard instanceof hob.hltc.JHLTCkeyfrench);
		type(KeyEvent.VK_A, 'a');
		assertEquals("[16 down, 16 up]", sent());
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_TAB, '\t');
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_TAB, '\t');
		assertEquals("[15 down, 15 up]", sent());
		type(KeyEvent.VK_UNDEFINED, (char) 233);
		assertEquals("[3 down, 3 up]", sent());
		type(KeyEvent.VK_UNDEFINED, (char) 194);
		// One character becomes two key strokes: 10 wrapped in 312, then 16 wrapped in 42.
		assertEquals("[312 down, 10 down, 10 up, 312 up, 42 down, 16 down, 16 up, 42 up]", sent());
		type(KeyEvent.VK_EQUALS, '=');
		assertEquals("[13 down, 13 up]", sent());
		type(KeyEvent.VK_LEFT_PARENTHESIS, '\'');
		assertEquals("[5 down, 5 up]", sent());
	}

	@Test
	public void germanLayoutSendsScanCodes()
	{
		start("german");
		type(KeyEvent.VK_Z, 'z');
		type(KeyEvent.VK_Y, 'y');
		type(KeyEvent.VK_MINUS, '-');
		assertEquals("[21 down, 21 up, 44 down, 44 up, 53 down, 53 up]", sent());
		// '@' pairs with 16 in altGrChars, so its press is consumed and its release sends 16
		// wrapped in AltGr (312).
		type(KeyEvent.VK_Q, '@');
		assertEquals("[312 down, 16 down, 16 up, 312 up]", sent());
		// No key code, so the scancode comes from the pair (0xe4, 40) in germanChars.
		type(KeyEvent.VK_UNDEFINED, (char) 0xe4);
		assertEquals("[40 down, 40 up]", sent());
	}

	@Test
	public void mouseReachesEmulator()
	{
		start("us");
		mouse(MouseEvent.MOUSE_MOVED, 0, 0);
		assertEquals("[mouse 10,20]", sent());
		mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK, 2);
		assertEquals("[42 down, 285 up, mouse 10,20 button 129 down]", sent());
		mouse(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK, 1);
		assertEquals("[mouse 10,20 button 1 up, 42 up, 285 up]", sent());
		mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_MASK | InputEvent.CTRL_MASK, 1);
		assertEquals("[42 up, 285 down, mouse 10,20 button 2 down]", sent());
		mouse(MouseEvent.MOUSE_EXITED, 0, 0);
		// Leaving the screen is reported as position -1,-1.
		assertEquals("[mouse -1,-1]", sent());
	}

	@Test
	public void settingsPickLayoutAndEngine()
	{
		// An unknown layout name falls back to "us".
		start("dvorak");
		assertEquals("us", frame.keyboardLayout);
		assertTrue(frame.keyboard instanceof hob.hltc.JHLTCkeyus);
		dispose();
		// With browserVm true, EMU picks the engine class; a name that is not ICA gives the RDP
		// class.
		assertTrue(create(null, "ICA", true).emulator instanceof hob.hltc.JHLTCicads);
		dispose();
		assertTrue(create(null, "x25", true).emulator instanceof hob.hltc.JHLTCrdpds);
	}

	@Test
	public void fitToContentResizesScreen()
	{
		create("us", null, true);
		frame.fitToContent(1024, 768);
		assertEquals(1024, frame.screen.getPreferredSize().width);
		assertEquals(768, frame.screen.getMaximumSize().height);
		assertTrue(frame.getSize().width >= 1024 && frame.getSize().height >= 768);
	}

	/** Closes the frame and answers the guard's dialog with the button named */
	void close(String answer) throws Exception
	{
		// windowClosing runs on its own thread because the guard's modal dialog blocks it; the
		// test thread polls up to 100 times, 50 ms apart, for the showing dialog.
		Thread closing = new Thread()
		{
			public void run() { frame.windowClosing(null); }
		};
		closing.start();
		SessionGuard guard = null;
		for (int loop = 0; guard == null && loop < 100; loop++)
		{
			Thread.sleep(50);
			Window owned[] = frame.getOwnedWindows();
			for (int i = 0; i < owned.length; i++)
				if (owned[i] instanceof SessionGuard && owned[i].isShowing())
					guard = (SessionGuard) owned[i];
		}
		java.awt.Button button = answer.equals("Yes") ? guard.yes : guard.no;
		// Dispatching the ActionEvent reaches the guard's actionPerformed; if the closing thread
		// then ends within 5 s, the dialog was dismissed.
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, answer));
		closing.join(5000);
		assertFalse(closing.isAlive());
	}

	@Test
	public void closingAsksTheGuard() throws Exception
	{
		start("us");
		frame.setVisible(true);
		sent();
		// After No, the session goes on: no shutdown is recorded and the exit handler is not
		// called.
		close("No");
		assertEquals("[]", sent());
		assertEquals(0, exits.size());
		close("Yes");
		assertEquals("[ended]", sent());
		assertEquals(1, exits.size());
	}

	@Test
	public void failedStartShutsDown()
	{
		create("us", null, true);
		frame.emulator = emulator;
		emulator.ready = false;
		// A start that returns false calls the exit handler once but never calls shutdownSession.
		frame.startSession();
		assertEquals(1, exits.size());
		assertEquals("[]", sent());
	}
}
