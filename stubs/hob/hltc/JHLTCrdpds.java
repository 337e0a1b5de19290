/*
 * STAND-IN for the RDP protocol engine. The real engine speaks RDP to a
 * Windows terminal server, which can't be had here; this one only prints
 * one line for each thing the client hands to the session.
 */
package hob.hltc;

import java.net.URL;
import java.util.Hashtable;

import unnamed.Emulator;
import unnamed.EmulatorFrame;
import unnamed.ScreenCanvas;

public class JHLTCrdpds implements Emulator
{
	public String		protocol = "RDP";
	public EmulatorFrame	frame;
	public ScreenCanvas	screen;

	public void initProxyTicket(boolean browserVm, URL baseUrl) {}
	public void setFrame(EmulatorFrame frame) { this.frame = frame; }
	public void setScreen(ScreenCanvas screen) { this.screen = screen; }

	/** Reports the remote desktop's size from WIDTH and HEIGHT, as a server would */
	public boolean startSession(Hashtable settings)
	{
		System.out.println(protocol + " session started");
		if (settings.get("WIDTH") != null && settings.get("HEIGHT") != null)
			frame.fitToContent(Integer.parseInt((String) settings.get("WIDTH")), Integer.parseInt((String) settings.get("HEIGHT")));
		return true;
	}

	public void shutdownSession()
	{
		System.out.println(protocol + " session ended");
	}

	public void sendScanCode(int scanCode, boolean up)
	{
		System.out.println("key " + scanCode + (up ? " up" : " down"));
	}

	public void setMousePosition(int x, int y)
	{
		System.out.println("mouse " + x + "," + y);
	}

	public void setMouseAction(int x, int y, int mouseCode, boolean up)
	{
		System.out.println("mouse " + x + "," + y + " button " + mouseCode + (up ? " up" : " down"));
	}
}

// end of JHLTCrdpds.java
