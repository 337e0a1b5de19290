/*
 * Translates AWT key events into PC scancodes and forwards them to an Emulator, where false means
 * key down and true means key up. keyPressed and keyReleased follow the same path. In remote mode
 * they first bring the emulator's alt, shift and ctrl state into line with the event. They then
 * map the Java key code through keyCodeToScan, and fall back to the typed character through
 * charToScan when that gives no code. Some keys and characters send nothing on press and are sent
 * as a full down-up pair on release, so a key that returns early in one method must be handled in
 * the other. init must run first, because it sets the emulator and edits the shared static key
 * table.
 */
package hob.hltc;

import java.awt.event.KeyEvent;

import unnamed.Emulator;
import unnamed.KeyboardLayout;

public class JHLTCkeyus implements KeyboardLayout
{
	/** Character to PC scancode, -1 where the character has no key. */
	static final public int[] charToScan = {-1, 30, 48, 46, 32, 18, 33, 34, 14, 15, 28, 37, 38, 50, 49, 24, 25, 16, 19, 31, 20,
			22, 47, 17, 45, 21, 44, 1, -1, 27, -1, 12, 57, 2, 40, 4, 5, 6, -1, 43, 10, 10, 55, -1, 51, 12, 52, 309, 11,
			2, 3, 4, 5, 6, 7, 8, 9, 10, 39, 51, 51, 11, -1, 53, 3, 30, 48, 46, 32, 18, 33, 34, 35, 23, 36, 37, 38, 50,
			49, 24, 25, 16, 19, 31, 20, 22, 47, 17, 45, 21, 44, 9, 12, 10, 7, 12, 13, 30, 48, 46, 32, 18, 33, 34, 35,
			23, 36, 37, 38, 50, 49, 24, 25, 16, 19, 31, 20, 22, 47, 17, 45, 21, 44, -1, 86, -1, 41, 339, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, 4, -1, -1, -1, 16, -1, -1, -1, -1, 41, 27, 3, 4, 13, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, 40, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			39, -1, -1, -1, -1, -1, 26, -1, -1, 12, -1, -1, -1, -1, 40, 30, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, 39, -1, -1, -1, -1, -1, 26, -1, -1, -1};

	/** Java virtual key code to PC scancode, -1 where the key has no scancode. */
	static final public int[] keyCodeToScan = {43, -1, -1, -1, -1, -1, -1, -1, 14, 15, 28, -1, -1, -1, -1, -1, 42, 285, 56, 325, 58,
			312, -1, -1, -1, 325, -1, 1, -1, -1, -1, -1, 57, 329, 337, 335, 327, 331, 328, 333, 336, -1, -1, -1, 51, 12,
			52, 53, 11, 2, 3, 4, 5, 6, 7, 8, 9, 10, -1, 39, -1, 13, -1, 53, -1, 30, 48, 46, 32, 18, 33, 34, 35, 23, 36,
			37, 38, 50, 49, 24, 25, 16, 19, 31, 20, 22, 47, 17, 45, 21, 44, 26, 43, 27, -1, 53, 82, 79, 80, 81, 75, 76,
			77, 71, 72, 73, 55, 78, -1, 74, 83, 309, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 87, 88, -1, -1, -1, 339,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 69, 326, -1, -1, -1, -1, -1, -1, -1, -1,
			311, 338, -1, 56, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			43, -1, -1, -1, -1, -1, 39, 13, 51, 12, 52, 53, 41, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 26, 43, 27, 40, -1, -1, -1, 86, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

	/**
	 * Receives every scancode; init must have set it before any key event reaches this listener.
	 */
	public Emulator emulator;
	public boolean menuKeyHeld = false;
	/**
	 * ctrlHeld, altHeld and shiftHeld record which modifier downs have been sent, so each change
	 * of a modifier is sent once as a down and once as an up; only remote mode updates them.
	 */
	public boolean ctrlHeld = false;
	public boolean altHeld = false;
	public boolean shiftHeld = false;
	/**
	 * Set once a caps lock tap has been sent, and cleared by the next key event, so one press and
	 * its release produce a single tap.
	 */
	public boolean capsLockHeld = false;
	/**
	 * Decides how quote, slash, 0, 7, equals and open bracket are handled; EmulatorFrame passes
	 * its browserVm flag here.
	 */
	public boolean fullKeyboard;
	/**
	 * Turns on modifier tracking and the release-time sending of 0, 7 and equals, and leaves
	 * VK_SHIFT on the left shift code.
	 */
	public boolean remoteMode = false;

	/** Must be called once after creation. */
	public void init(boolean fullKeyboard, boolean remoteMode, boolean os2, Emulator emulator)
		{
		this.fullKeyboard = fullKeyboard;
		this.remoteMode = remoteMode;
		this.emulator = emulator;

		// keyCodeToScan is static, so these edits change the table for every instance and stay in
		// place after this call returns.
		if (remoteMode)
			keyCodeToScan[KeyEvent.VK_SEMICOLON] = 39;
		else
			keyCodeToScan[KeyEvent.VK_SEMICOLON] = 39;

		if (remoteMode)
			keyCodeToScan[KeyEvent.VK_EQUALS] = 13;
		else keyCodeToScan[KeyEvent.VK_EQUALS] = 13;

		// Without a full keyboard, the quote key (VK_QUOTE) maps to 40.
		if (!this.fullKeyboard)
			keyCodeToScan[KeyEvent.VK_QUOTE] = 40;

		// Slash maps to 43 only on a full keyboard outside remote mode; every other combination
		// writes 53, so calling init again with other flags resets it.
		if (this.fullKeyboard && !remoteMode)
			keyCodeToScan[KeyEvent.VK_SLASH] = 43;
		else keyCodeToScan[KeyEvent.VK_SLASH] = 53;

		// In remote mode VK_SHIFT keeps the table's 42, the same left shift that the modifier
		// tracking sends.
		if (!remoteMode)
			keyCodeToScan[KeyEvent.VK_SHIFT] = 54; // shift is sent as right shift
		}

		/** Remaps Java keyCode to PC key scancode. */
		public int mapKeyCode(int keyCode)
		{
		// Codes outside 0..255 return -1, the table's own "no key" marker, so callers treat both
		// cases alike; for example VK_A (65) gives keyCodeToScan[65] = 30.
		if ((keyCode > 0xff) || (keyCode < 0))
			return -1;

		return keyCodeToScan[keyCode];
		}

		/** Looks up the PC key scancode of a character. */
		public int lookupScanCode(int ch)
		{
		// Only characters 0..255 are looked up; 'a' (97) and 'A' (65) both give 30, so a letter's
		// case comes from the shift state and not from the code.
		if ((ch > 0xff) || (ch < 0))
			return -1;

		return charToScan[ch];
		}

	/**
	 * Characters that keyPressed drops; keyReleased sends all of them, four of the five through
	 * sendComposedKey.
	 */
	private boolean isDeadKey(int code)
		{
		switch (code)
			{
			case 39: // '
			case 41: // )
			case 60: // <
			case 62: // >
			case 180: // acute accent
				return true;
			default:
				return false;
			}
		}

	/**
	 * Sends the whole down-up sequence for a character on release and returns true, or returns
	 * false so the caller handles the character; for example '>' (62) sends 42 down, 86 down, 86
	 * up, 42 up.
	 */
	private boolean sendComposedKey(int code)
		{
		switch (code)
			{
			case 39: // '
				// shift down, key down, key up, shift up
				emulator.sendScanCode(42, false);
				emulator.sendScanCode(43, false);
				emulator.sendScanCode(43, true);
				emulator.sendScanCode(42, true);
				return true;
			// '9' sends the same shifted 43 sequence as the quote.
			case 57: // 9
				emulator.sendScanCode(42, false);
				emulator.sendScanCode(43, false);
				emulator.sendScanCode(43, true);
				emulator.sendScanCode(42, true);
				return true;
			// '<' is the 86 key without shift; '>' below is the same key with shift.
			case 60: // <
				emulator.sendScanCode(86, false);
				emulator.sendScanCode(86, true);
				return true;
			case 62: // >
				// shift down, key down, key up, shift up
				emulator.sendScanCode(42, false);
				emulator.sendScanCode(86, false);
				emulator.sendScanCode(86, true);
				emulator.sendScanCode(42, true);
				return true;
			// The acute accent is a single tap of 13, the same key that '`' uses in keyReleased.
			case 180: // acute accent
				emulator.sendScanCode(13, false);
				emulator.sendScanCode(13, true);
				return true;
			default:
				return false;
			}
		}

	/**
	 * Sends only key-down codes; keys deferred to release, and caps lock, return before the event
	 * is consumed.
	 */
	public void keyPressed(KeyEvent ke)
		{
		int keycode = ke.getKeyCode();
		char ch;

		// Modifiers are synced before the key itself, so the emulator sees shift down before the
		// shifted key.
		if (remoteMode)
		{
			// track modifier state: alt (56), left shift (42), ctrl (285)
			if (ke.isAltDown())
			{
				// Alt down is sent on the first event that reports alt; while alt stays held,
				// further VK_ALT presses are consumed and dropped.
				if (!altHeld)
				{
					emulator.sendScanCode(56, false);
					altHeld = true;
				}
				else if (ke.getKeyCode() == KeyEvent.VK_ALT)
				{
					ke.consume();
					return;
				}
			}
			else if (altHeld)
			{
				// The event no longer reports alt, so the down sent earlier is matched with an up
				// before this key is handled.
				emulator.sendScanCode(56, true);
				altHeld = false;
			}
			if (ke.isShiftDown())
			{
				if (!shiftHeld)
				{
					// Left shift (42) is sent whichever shift key is held.
					emulator.sendScanCode(42, false);
					shiftHeld = true;
				}
			}
			else if (shiftHeld)
			{
				emulator.sendScanCode(42, true);
				shiftHeld = false;
			}
			if (ke.isControlDown())
			{
				if (!ctrlHeld)
				{
					emulator.sendScanCode(285, false);
					ctrlHeld = true;
				}
			}
			else if (ctrlHeld)
			{
				emulator.sendScanCode(285, true);
				ctrlHeld = false;
			}
		}

		// The first caps lock event sends a full tap and sets capsLockHeld; the next one, normally
		// its release, only clears the flag. For example, a press sends 58 down and 58 up, and the
		// release sends nothing.
		if (ke.getKeyCode() == KeyEvent.VK_CAPS_LOCK)
			{
			if (!capsLockHeld)
				{
				// send keydown, keyup
				emulator.sendScanCode(58, false);
				emulator.sendScanCode(58, true);
				capsLockHeld = true;
				}
			else {
				capsLockHeld = false;
				}
			return;
			}
		else capsLockHeld = false;

		// remap from java keycode to scancode
		if (keycode != 0)
			{
			// these keys are sent on release
			switch( keycode ) {
				// Keys that return here send nothing on press, so repeated press events add no
				// downs; keyReleased sends one full press for each of them.
				case KeyEvent.VK_TAB:
					return;
				case KeyEvent.VK_PAGE_UP:
					return;
				case KeyEvent.VK_PAGE_DOWN:
					return;
				case KeyEvent.VK_END:
					return;
				case KeyEvent.VK_HOME:
					return;
				case KeyEvent.VK_COMMA:
					return;
				case KeyEvent.VK_PERIOD:
					return;
				// 0, 7 and equals are deferred only in remote mode without a full keyboard, where
				// keyReleased sends fixed codes for them; otherwise they map through the table.
				case KeyEvent.VK_0:
					{
					if (!fullKeyboard && remoteMode)
						return;
					keycode = mapKeyCode(keycode);
					break;
					}
				case KeyEvent.VK_7:
					{
					if (!fullKeyboard && remoteMode)
						return;
					keycode = mapKeyCode(keycode);
					break;
					}
				case KeyEvent.VK_EQUALS:
					{
					if (!fullKeyboard && remoteMode)
						return;
					keycode = mapKeyCode(keycode);
					break;
					}
				// Open bracket is deferred whenever the keyboard is not full, in either mode.
				case KeyEvent.VK_OPEN_BRACKET:
					{
					if (!fullKeyboard)
						return;
					keycode = mapKeyCode(keycode);
					break;
					}
				// Close bracket is always deferred; keyReleased always sends 27 for it.
				case KeyEvent.VK_CLOSE_BRACKET:
					return;
				default:
					keycode = mapKeyCode(keycode);
					break;
				}
			}

		// A key code of 0, or one the table maps to -1, falls back to the typed character.
		if (keycode <= 0)
			{
			// no vk for character
			ch = ke.getKeyChar();

			// filter out deadkeys
			if (isDeadKey(ch))
				return;

			// these chars are sent on release
			switch (ch)
				{
				// Tab and these Latin-1 characters are deferred as well; keyReleased sends each of
				// them as a fixed down-up pair.
				case '\t':
					return;
				case '`':
					return;
				case 0xa7: // section sign
					return;
				case 0xb0: // degree sign
					return;
				case 0xb4: // acute accent
					return;
				case 0xc4: // A-umlaut
					return;
				case 0xd6: // O-umlaut
					return;
				case 0xdc: // U-umlaut
					return;
				case 0xdf: // sharp s
					return;
				case 0xf6: // o-umlaut
					return;
				case 0xfc: // u-umlaut
					return;
				default:
					keycode = lookupScanCode(ch);
					break;
				}
			}

		// A code that is still -1 means no scancode: nothing is sent, but the event is still
		// consumed.
		if (keycode > 0)
			emulator.sendScanCode(keycode, false);

		ke.consume();
		return;
		}

	/**
	 * Mirrors keyPressed with the same modifier sync and caps lock toggle, then sends up codes, or
	 * a full down-up pair for each key and character that keyPressed deferred.
	 */
	public void keyReleased(KeyEvent ke)
		{
		int keycode = ke.getKeyCode();
		char ch;

		// If the event reports a modifier whose down was never sent, the down goes out here before
		// the key's up.
		if (remoteMode)
		{
			// track modifier state: alt (56), left shift (42), ctrl (285)
			if (ke.isAltDown())
			{
				if (!altHeld)
				{
					emulator.sendScanCode(56, false);
					altHeld = true;
				}
			}
			else if (altHeld)
			{
				emulator.sendScanCode(56, true);
				altHeld = false;
			}
			if (ke.isShiftDown())
			{
				if (!shiftHeld)
				{
					emulator.sendScanCode(42, false);
					shiftHeld = true;
				}
			}
			else if (shiftHeld)
			{
				emulator.sendScanCode(42, true);
				shiftHeld = false;
			}
			if (ke.isControlDown())
			{
				if (!ctrlHeld)
				{
					emulator.sendScanCode(285, false);
					ctrlHeld = true;
				}
			}
			else if (ctrlHeld)
			{
				emulator.sendScanCode(285, true);
				ctrlHeld = false;
			}
		}

		// Pairs with the press branch: after a tap has been sent, this release finds capsLockHeld
		// set and only clears it.
		if (ke.getKeyCode() == KeyEvent.VK_CAPS_LOCK)
			{
			if (!capsLockHeld)
				{
				// send keydown, keyup
				emulator.sendScanCode(58, false);
				emulator.sendScanCode(58, true);
				capsLockHeld = true;
				}
			else
				{
				capsLockHeld = false;
				}
			return;
			}
		else capsLockHeld = false;

		// remap from java keycode to scancode
		if (keycode != 0)
			{
			// keys sent as a full press on release
			switch( keycode )
				{
				// Deferred keys are sent here as a complete press, down then up, and the method
				// returns without consuming the event.
				case KeyEvent.VK_TAB:
					{
					emulator.sendScanCode(15, false);
					emulator.sendScanCode(15, true);
					return;
					}
				case KeyEvent.VK_PAGE_UP:
					{
					emulator.sendScanCode(329, false);
					emulator.sendScanCode(329, true);
					return;
					}
				case KeyEvent.VK_PAGE_DOWN:
					{
					emulator.sendScanCode(337, false);
					emulator.sendScanCode(337, true);
					return;
					}
				case KeyEvent.VK_END:
					{
					emulator.sendScanCode(335, false);
					emulator.sendScanCode(335, true);
					return;
					}
				case KeyEvent.VK_HOME:
					{
					emulator.sendScanCode(327, false);
					emulator.sendScanCode(327, true);
					return;
					}
				case KeyEvent.VK_COMMA:
					{
					emulator.sendScanCode(51, false);
					emulator.sendScanCode(51, true);
					return;
					}
				case KeyEvent.VK_PERIOD:
					{
					emulator.sendScanCode(52, false);
					emulator.sendScanCode(52, true);
					return;
					}
				// This condition must match the one in keyPressed; if the two differ, the key is
				// sent twice or not at all.
				case KeyEvent.VK_0:
					{
					if (!fullKeyboard && remoteMode)
						{
						emulator.sendScanCode(11, false);
						emulator.sendScanCode(11, true);
						return;
						}
					keycode = mapKeyCode(keycode);
					}
					break;
				// In remote mode without a full keyboard, 7 is rebuilt from shift and the typed
				// character: shift with '^' sends shift+7, shift with anything else sends shift+8,
				// and no shift sends 8.
				case KeyEvent.VK_7:
					{
					if (!fullKeyboard && remoteMode)
						{
						if (ke.isShiftDown())
							{
							if (ke.getKeyChar()== '^')
								{
								emulator.sendScanCode(42, false);
								emulator.sendScanCode(7, false);
								emulator.sendScanCode(7, true);
								emulator.sendScanCode(42, true);
								return;
								}
							emulator.sendScanCode(42, false);
							emulator.sendScanCode(8, false);
							emulator.sendScanCode(8, true);
							emulator.sendScanCode(42, true);
							return;
							}
						emulator.sendScanCode(8, false);
						emulator.sendScanCode(8, true);
						return;
						}
					keycode = mapKeyCode(keycode);
					}
					break;
				case KeyEvent.VK_EQUALS:
				{
					if (!fullKeyboard && remoteMode)
					{
						emulator.sendScanCode(13, false);
						emulator.sendScanCode(13, true);
						return;
					}
					keycode = mapKeyCode(keycode);
				}
				break;
				case KeyEvent.VK_OPEN_BRACKET:
					{
					if (!fullKeyboard)
						{
						emulator.sendScanCode(26, false);
						emulator.sendScanCode(26, true);
						return;
						}
					keycode = mapKeyCode(keycode);
					}
					break;
				case KeyEvent.VK_CLOSE_BRACKET:
					{
					emulator.sendScanCode(27, false);
					emulator.sendScanCode(27, true);
					return;
					}
				default:
					keycode = mapKeyCode(keycode);
				}
			}

		// Characters are tried in order: composed sequences first, then the fixed pairs below,
		// then charToScan as a plain up.
		if (keycode <= 0)
			{
			ch = ke.getKeyChar();

			// send composed characters
			if (sendComposedKey(ch))
				{
				return;
				}

			// these chars are sent as a full press
			switch (ch)
			{
				// Each of these sends down then up now, because keyPressed sent nothing for them;
				// upper and lower case umlauts share a key, so 0xd6 and 0xf6 both send 39.
				case '\t':
					{
					emulator.sendScanCode(15, false);
					emulator.sendScanCode(15, true);
					return;
					}
				case '`':
					{
					emulator.sendScanCode(13, false);
					emulator.sendScanCode(13, true);
					return;
					}
				case 0xa7: // section sign
					{
					emulator.sendScanCode(4, false);
					emulator.sendScanCode(4, true);
					return;
					}
				case 0xb0: // degree sign
					{
					emulator.sendScanCode(41, false);
					emulator.sendScanCode(41, true);
					return;
					}
				case 0xb4: // acute accent
					{
					emulator.sendScanCode(13, false);
					emulator.sendScanCode(13, true);
					return;
					}
				case 0xc4: // A-umlaut
					{
					emulator.sendScanCode(40, false);
					emulator.sendScanCode(40, true);
					return;
				   	}
				case 0xd6: // O-umlaut
					{
					emulator.sendScanCode(39, false);
					emulator.sendScanCode(39, true);
					return;
					}
				case 0xdc: // U-umlaut
					{
					emulator.sendScanCode(26, false);
					emulator.sendScanCode(26, true);
					return;
					}
				case 0xdf: // sharp s
					{
					emulator.sendScanCode(12, false);
					emulator.sendScanCode(12, true);
					return;
					}
				case 0xf6: // o-umlaut
					{
					emulator.sendScanCode(39, false);
					emulator.sendScanCode(39, true);
					return;
					}
				case 0xfc: // u-umlaut
					{
					emulator.sendScanCode(26, false);
					emulator.sendScanCode(26, true);
					return;
					}
				default:
					keycode = lookupScanCode(ch);
			}
		}

		// Only a positive code is sent, as an up event.
		if (keycode > 0)
			emulator.sendScanCode(keycode, true);

		ke.consume();

		return;
	}

	/**
	 * Typed events are ignored; every scancode is sent from keyPressed and keyReleased.
	 */
	public void keyTyped(KeyEvent ke)
	{
	}
}

// end of JHLTCkeyus.java
