package unnamed;

import java.awt.event.KeyListener;

/**
 * Keyboard layout that turns key events into PC scan codes for the emulator
 */
public interface KeyboardLayout extends KeyListener
{
	/** Must be called once after creation. */
	public void init(boolean fullKeyboard, boolean remoteMode, boolean os2, Emulator emulator);
}

// end of KeyboardLayout.java
