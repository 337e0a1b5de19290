package hob.hltc;

import java.awt.event.KeyEvent;

/**
 * German (QWERTZ) layout: the US layout but for the keys that differ
 */
public class JHLTCkeygerman extends JHLTCkeyus
{
	/** Java virtual key code and PC scancode of the keys that differ from US, -1 where the character decides. */
	static final public int[] germanKeys = {KeyEvent.VK_Y, 44, KeyEvent.VK_Z, 21, KeyEvent.VK_MINUS, 53,
			KeyEvent.VK_PLUS, 27, KeyEvent.VK_NUMBER_SIGN, 43, KeyEvent.VK_LESS, 86, KeyEvent.VK_DEAD_CIRCUMFLEX, 41,
			KeyEvent.VK_DEAD_ACUTE, 13, KeyEvent.VK_SEMICOLON, -1, KeyEvent.VK_QUOTE, -1, KeyEvent.VK_SLASH, -1,
			KeyEvent.VK_BACK_SLASH, -1, KeyEvent.VK_BACK_QUOTE, -1};

	/** Character and PC scancode of the characters that differ from US. */
	static final public int[] germanChars = {'y', 44, 'Y', 44, 'z', 21, 'Z', 21, 0xe4, 40, 0xc4, 40, 0xf6, 39,
			0xd6, 39, 0xfc, 26, 0xdc, 26, 0xdf, 12, '?', 12, 0xb4, 13, '`', 13, '^', 41, 0xb0, 41, '#', 43,
			'\'', 43, '+', 27, '*', 27, '-', 53, '_', 53, '<', 86, '>', 86, ';', 51, ':', 52, '"', 3, 0xa7, 4,
			'&', 7, '/', 8, '(', 9, ')', 10, '=', 11};

	/** Characters typed with AltGr (312) and the PC scancode of their key. */
	static final public int[] altGrChars = {'@', 16, 0x20ac, 18, '{', 8, '[', 9, ']', 10, '}', 11, '\\', 12,
			'~', 27, '|', 86};

	/** Scancode of code in a table of pairs, 0 where it has none. */
	private static int find(int[] pairs, int code)
	{
		// Tables hold whole pairs; code is only compared at even indexes and the first match wins.
		for (int loop=0; loop < pairs.length; loop += 2)
		{
			if (pairs[loop] == code)
				return pairs[loop+1];
		}
		// A scancode of 0 cannot be stored, as it reads the same as not found.
		return 0;
	}

	public int mapKeyCode(int keyCode)
	{
		// VK_Z maps to 21 and VK_Y to 44.
		int scan = find(germanKeys, keyCode);

		// The -1 entries are nonzero, so those keys return -1 and never reach the US mapping.
		if (scan != 0)
			return scan;

		return super.mapKeyCode(keyCode);
	}

	public int lookupScanCode(int ch)
	{
		int scan = find(germanChars, ch);

		if (scan != 0)
			return scan;

		return super.lookupScanCode(ch);
	}

	public void keyPressed(KeyEvent ke)
	{
		// AltGr characters are sent on release
		if (find(altGrChars, ke.getKeyChar()) > 0)
		{
			// Consumed so the US handling sends nothing for the press; the whole sequence goes out
			// on release.
			ke.consume();
			return;
		}

		super.keyPressed(ke);
	}

	public void keyReleased(KeyEvent ke)
	{
		int scan = find(altGrChars, ke.getKeyChar());

		// Only AltGr characters are handled here; any other release goes to the US layout.
		if (scan > 0)
		{
			// AltGr down, key down, key up, AltGr up
			emulator.sendScanCode(312, false);
			emulator.sendScanCode(scan, false);
			emulator.sendScanCode(scan, true);
			emulator.sendScanCode(312, true);
			ke.consume();
			return;
		}

		super.keyReleased(ke);
	}
}

// end of JHLTCkeygerman.java
