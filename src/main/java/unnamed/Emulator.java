package unnamed;

import java.net.URL;
import java.util.Hashtable;

/**
 * Protocol engine (ICA or RDP) that EmulatorFrame loads by name
 */
public interface Emulator
{
	public void initProxyTicket(boolean browserVm, URL baseUrl);
	public void setFrame(EmulatorFrame frame);
	public void setScreen(ScreenCanvas screen);
	public boolean startSession(Hashtable settings);
	public void shutdownSession();
	/**
	 * up is false for the press and true for the release; 312 is sent as AltGr.
	 */
	public void sendScanCode(int scanCode, boolean up);
	public void setMousePosition(int x, int y);
	public void setMouseAction(int x, int y, int mouseCode, boolean up);
}

// end of Emulator.java
