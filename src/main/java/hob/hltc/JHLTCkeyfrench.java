/*
 * Turns AWT key events into scan-code sequences sent to an Emulator, using two tables: one indexed
 * by key code, one by character. init must run first, because it stores the output target and the
 * flags and rewrites a few key-code table entries. keyPressed and keyReleased first bring Alt,
 * Shift and Ctrl in step when modifier emulation is on. They then look up the key code and fall
 * back to the event's character when that gives no positive code. Some keys and characters send
 * nothing on press; instead, keyReleased sends a complete press-and-release sequence for them,
 * either from its own switch or through typeChar.
 */
package hob.hltc;

import java.awt.event.KeyEvent;

import unnamed.Emulator;
import unnamed.KeyboardLayout;

public class JHLTCkeyfrench implements KeyboardLayout
{
	/**
	 * Receives every scan code this layout produces. It is set only by init, so a key event
	 * handled before init reaches a null reference at its first send.
	 */
	public Emulator output;
	/**
	 * ctrlDown, altDown and shiftDown record which modifier presses have already been sent, so
	 * each change of state goes out once. capsLockDown pairs a Caps Lock press with the release
	 * event that follows it.
	 */
	public boolean fullLayout,modifierFlag = false,ctrlDown = false,altDown = false,shiftDown = false,capsLockDown = false;
	/**
	 * Copied from init's emulateModifiers. When true, both key handlers send Alt, Shift and Ctrl
	 * presses and releases themselves, and several keys are deferred or remapped.
	 */
	public boolean sendModifiers = false;
	/**
	 * The os2 argument is not read here. keyCodeToScan is static, so these writes change the table
	 * for every instance, and the flags from the latest init call decide the entries.
	 */
	public void init(boolean fullLayout, boolean emulateModifiers,boolean os2,Emulator output)
	{
		this.fullLayout = fullLayout;
		sendModifiers = emulateModifiers;
		this.output = output;
		// With modifiers emulated, the semicolon key code looks up 51, otherwise 27. keyPressed
		// and keyReleased still route this key through their own switch cases.
		if(sendModifiers)
		{
			keyCodeToScan[KeyEvent.VK_SEMICOLON] = 51;
		}
		else
		{
			keyCodeToScan[KeyEvent.VK_SEMICOLON] = 27;
		}
		// VK_EQUALS and, below, VK_BACK_SLASH end up as 13 and 43 whichever way the flags are set.
		if(sendModifiers)
		{
			keyCodeToScan[KeyEvent.VK_EQUALS] = 13;
		}
		else
		{
			keyCodeToScan[KeyEvent.VK_EQUALS] = 13;
		}
		if(sendModifiers)
		{
			keyCodeToScan[KeyEvent.VK_QUOTE] = 5;
		}
		else
		{
			keyCodeToScan[KeyEvent.VK_QUOTE] = 41;
		}
		if(!fullLayout && sendModifiers)
		{
			keyCodeToScan[KeyEvent.VK_BACK_SLASH] = 43;
		}
		else
		{
			keyCodeToScan[KeyEvent.VK_BACK_SLASH] = 43;
		}
		// Tests the init argument emulateModifiers directly, which holds the same value as
		// sendModifiers at this point.
		if(fullLayout && !emulateModifiers)
		{
			keyCodeToScan[KeyEvent.VK_SLASH] = 43;
		}
		else
		{
			keyCodeToScan[KeyEvent.VK_SLASH] = 52;
		}
		// Without modifier emulation, Shift looks up 54. With emulation, it keeps the table's own
		// entry, which is 42, the same code the handlers send for Shift.
		if(!sendModifiers)
		{
			keyCodeToScan[KeyEvent.VK_SHIFT] = 54;
		}
	}
	/**
	 * Accepts key codes 0 to 255 and returns -1 outside that range. In the table, -1 marks an
	 * unmapped key. Example: VK_A is 65, and index 65 holds 16.
	 */
	public int scanForKeyCode(int keyCode)
	{
		if(keyCode > 255 || keyCode < 0)
		{
			return -1;
		}
		return keyCodeToScan[keyCode];
	}
	/**
	 * Same range guard for characters. A char with no defined value (0xFFFF) exceeds 255, so it
	 * gets -1. Example: a space, 32, maps to 57.
	 */
	public int scanForChar(int ch)
	{
		if(ch > 255 || ch < 0)
		{
			return -1;
		}
		return charToScan[ch];
	}
	/**
	 * Sends only the press half of a key. The second sendScanCode argument is false throughout
	 * this method and true for the matching sends in keyReleased.
	 */
	public void keyPressed(KeyEvent ke)
	{
		int keyCode = ke.getKeyCode();
		// Compares the event's modifier flags with the three Down fields and sends a press (false)
		// or release (true) of 56 for Alt, 42 for Shift or 285 for Ctrl only when they differ.
		// This puts the emulator's modifiers in step before the key itself is sent.
		if(sendModifiers)
		{
			if(ke.isAltDown())
			{
				if(!altDown)
				{
					output.sendScanCode(56,false);
					altDown = true;
				}
			}
			else
			{
				if(altDown)
				{
					output.sendScanCode(56,true);
					altDown = false;
				}
			}
			if(ke.isShiftDown())
			{
				if(!shiftDown)
				{
					output.sendScanCode(42,false);
					shiftDown = true;
				}
			}
			else
			{
				if(shiftDown)
				{
					output.sendScanCode(42,true);
					shiftDown = false;
				}
			}
			if(ke.isControlDown())
			{
				if(!ctrlDown)
				{
					output.sendScanCode(285,false);
					ctrlDown = true;
				}
			}
			else
			{
				if(ctrlDown)
				{
					output.sendScanCode(285,true);
					ctrlDown = false;
				}
			}
		}
		// Caps Lock is sent as a complete press-and-release of 58 on the first event, and the next
		// event only clears the flag. Trace: the press sends both codes and sets capsLockDown; the
		// release finds it true, clears it and sends nothing, so one physical press toggles once.
		if(ke.getKeyCode() == KeyEvent.VK_CAPS_LOCK)
		{
			if(!capsLockDown)
			{
				output.sendScanCode(58,false);
				output.sendScanCode(58,true);
				capsLockDown = true;
			}
			else
			{
				capsLockDown = false;
			}
			return;
		}
		// Any other key clears the flag, so the next Caps Lock event starts a new pair.
		capsLockDown = false;
		// A key code of 0 skips the table lookup and leaves keyCode at 0, which sends the event
		// down the character path below.
		if(keyCode != 0)
		{
			switch(keyCode)
			{
				// Returns (without consuming) exactly when keyReleased sends its own 51
				// press-and-release for this key, so the key is not sent twice.
				case KeyEvent.VK_SEMICOLON:
					if(fullLayout || !sendModifiers)
					{
						keyCode = scanForKeyCode(keyCode);
					}
					else
						return;
					break;
				// These keys send nothing on press; keyReleased sends their whole
				// press-and-release sequence. Each early return also skips ke.consume().
				case KeyEvent.VK_COMMA:
					return;
				case KeyEvent.VK_HOME:
					return;
				case KeyEvent.VK_PERIOD:
					return;
				// Mirrors keyReleased: with modifiers emulated and a partial layout, the 13 pair
				// is sent on release instead.
				case KeyEvent.VK_EQUALS:
					if(!fullLayout && sendModifiers)
						return;
					keyCode = scanForKeyCode(keyCode);
					break;
				case KeyEvent.VK_END:
					return;
				// In a partial layout, the release handler sends a 12 pair for this key; the full
				// layout uses the table entry.
				case KeyEvent.VK_OPEN_BRACKET:
					if(!fullLayout)
						return;
					keyCode = scanForKeyCode(keyCode);
					break;
				case KeyEvent.VK_CLOSE_BRACKET:
					return;
				case KeyEvent.VK_PAGE_DOWN:
					return;
				case KeyEvent.VK_PAGE_UP:
					return;
				case KeyEvent.VK_TAB:
					return;
				default:
					keyCode = scanForKeyCode(keyCode);
			}
		}
		// Reached when the key code is 0 or looks up -1. The character decides the scan code from
		// here on.
		if(keyCode <= 0)
		{
			char c = ke.getKeyChar();
			// Characters that typeChar will send as a whole sequence on release are skipped here,
			// so nothing reaches the emulator for them on press.
			if(isIgnoredChar(c))
			{
				return;
			}
			// keyReleased sends fixed press-and-release pairs for these characters, so the press
			// sends nothing.
			switch(c)
			{
				case '\t':
				case 223:
				case '`':
				case 246:
				case 252:
				case 196:
				case 214:
				case 220:
				case 167:
				case 180:
				case 176:
					return;
				default:
					keyCode = scanForChar(c);
			}
		}
		// A lookup that still gives -1 sends nothing, but the event is consumed anyway.
		if(keyCode > 0)
		{
			output.sendScanCode(keyCode,false);
		}
		ke.consume();
	}
	/**
	 * Sends the release half of a key, or the whole sequence for keys and characters that
	 * keyPressed deferred. The modifier block, the Caps Lock pairing and the table lookups follow
	 * the same rules as keyPressed.
	 */
	public void keyReleased(KeyEvent ke)
	{
		int keyCode = ke.getKeyCode();
		// Runs before the key's own codes. A released Alt, Shift or Ctrl key reports its modifier
		// as up, so its release code is sent here.
		if(sendModifiers)
		{
			if(ke.isAltDown())
			{
				if(!altDown)
				{
					output.sendScanCode(56,false);
					altDown = true;
				}
			}
			else
			{
				if(altDown)
				{
					output.sendScanCode(56,true);
					altDown = false;
				}
			}
			if(ke.isShiftDown())
			{
				if(!shiftDown)
				{
					output.sendScanCode(42,false);
					shiftDown = true;
				}
			}
			else
			{
				if(shiftDown)
				{
					output.sendScanCode(42,true);
					shiftDown = false;
				}
			}
			if(ke.isControlDown())
			{
				if(!ctrlDown)
				{
					output.sendScanCode(285,false);
					ctrlDown = true;
				}
			}
			else
			{
				if(ctrlDown)
				{
					output.sendScanCode(285,true);
					ctrlDown = false;
				}
			}
		}
		// The second Caps Lock event of a pair normally arrives here and only clears capsLockDown.
		if(ke.getKeyCode() == KeyEvent.VK_CAPS_LOCK)
		{
			if(!capsLockDown)
			{
				output.sendScanCode(58,false);
				output.sendScanCode(58,true);
				capsLockDown = true;
			}
			else
			{
				capsLockDown = false;
			}
			return;
		}
		capsLockDown = false;
		if(keyCode != 0)
		{
			switch(keyCode)
			{
				case KeyEvent.VK_SEMICOLON:
					if(fullLayout || !sendModifiers)
					{
						keyCode = scanForKeyCode(keyCode);
					}
					else
					{
						// Sends the complete 51 pair in the case where keyPressed returned without
						// sending.
						output.sendScanCode(51,false);
						output.sendScanCode(51,true);
						return;
					}
					break;
				// This and the later deferred keys send press then release together, because
				// keyPressed sent nothing for them. Home, End, Page Up and Page Down use codes
				// above 255 (327, 335, 329, 337).
				case KeyEvent.VK_COMMA:
					output.sendScanCode(50,false);
					output.sendScanCode(50,true);
					return;
				case KeyEvent.VK_HOME:
					output.sendScanCode(327,false);
					output.sendScanCode(327,true);
					return;
				case KeyEvent.VK_PERIOD:
					output.sendScanCode(51,false);
					output.sendScanCode(51,true);
					return;
				case KeyEvent.VK_EQUALS:
					// The partial-layout, emulated-modifier case sends a full 13 pair here;
					// otherwise the table's 13 release follows a press sent earlier.
					if(!fullLayout && sendModifiers)
					{
						output.sendScanCode(13,false);
						output.sendScanCode(13,true);
						return;
					}
					else
					{
						keyCode = scanForKeyCode(keyCode);
					}
					break;
				case KeyEvent.VK_END:
					output.sendScanCode(335,false);
					output.sendScanCode(335,true);
					return;
				case KeyEvent.VK_OPEN_BRACKET:
					if(fullLayout)
					{
						keyCode = scanForKeyCode(keyCode);
					}
					else
					{
						output.sendScanCode(12,false);
						output.sendScanCode(12,true);
						return;
					}
					break;
				case KeyEvent.VK_CLOSE_BRACKET:
					output.sendScanCode(26,false);
					output.sendScanCode(26,true);
					return;
				case KeyEvent.VK_PAGE_DOWN:
					output.sendScanCode(337,false);
					output.sendScanCode(337,true);
					return;
				case KeyEvent.VK_PAGE_UP:
					output.sendScanCode(329,false);
					output.sendScanCode(329,true);
					return;
				case KeyEvent.VK_TAB:
					output.sendScanCode(15,false);
					output.sendScanCode(15,true);
					return;
				default:
					keyCode = scanForKeyCode(keyCode);
			}
		}
		// Handles the same unmapped keys as keyPressed's character path. typeChar gets the first
		// chance and sends complete sequences for the characters that isIgnoredChar held back on
		// press.
		if(keyCode <= 0)
		{
			char c = ke.getKeyChar();
			if(typeChar(c))
			{
				return;
			}
			// Fixed pairs for the characters that keyPressed's switch skipped. Several of these
			// values are also handled by typeChar, which has already returned for them.
			switch(c)
			{
				case 223:
					output.sendScanCode(12,false);
					output.sendScanCode(12,true);
					return;
				case '`':
				case 180:
					output.sendScanCode(13,false);
					output.sendScanCode(13,true);
					return;
				case '\t':
					output.sendScanCode(15,false);
					output.sendScanCode(15,true);
					return;
				case 246:
					output.sendScanCode(39,false);
					output.sendScanCode(39,true);
					return;
				case 252:
					output.sendScanCode(26,false);
					output.sendScanCode(26,true);
					return;
				case 196:
					output.sendScanCode(40,false);
					output.sendScanCode(40,true);
					return;
				case 214:
					output.sendScanCode(39,false);
					output.sendScanCode(39,true);
					return;
				case 220:
					output.sendScanCode(26,false);
					output.sendScanCode(26,true);
					return;
				case 167:
					output.sendScanCode(4,false);
					output.sendScanCode(4,true);
					return;
				case 176:
					output.sendScanCode(41,false);
					output.sendScanCode(41,true);
					return;
				default:
					// A character found only in charToScan gets just its release here, to match
					// the press sent by keyPressed.
					keyCode = scanForChar(c);
			}
		}
		if(keyCode > 0)
		{
			output.sendScanCode(keyCode,true);
		}
		ke.consume();
	}
	/**
	 * Typed events are not used; all output comes from the pressed and released handlers.
	 */
	public void keyTyped(KeyEvent ke)
	{
		
	}
	// Characters that are not sent on key press; their key sequence is sent on release
	private boolean isIgnoredChar(int c)
	{
		// Each character listed here also has a case in typeChar, so holding it back on press
		// leaves keyReleased to send its complete sequence.
		switch(c)
		{
			case 128:
			case 224:
			case 226:
			case 228:
			case 192:
			case 194:
			case 196:
			case 167:
			case 178:
			case 41:
			case 168:
			case 236:
			case 238:
			case 206:
			case 204:
			case 233:
			case 234:
			case 232:
			case 200:
			case 202:
			case 242:
			case 244:
			case 246:
			case 210:
			case 212:
			case 214:
			case 249:
			case 251:
			case 252:
			case 217:
			case 219:
			case 220:
			case 176:
			case 179:
			case 163:
			case 164:
			case 8364:
			case 181:
			case 231:
			case 241:
			case 209:
			case 91:
			case 93:	
			case 123:
			case 125:
			case 60:
			case 62:
			case 39:
				return true;
		}
		return false;
	}
	// Sends the full key sequence for a character; returns true if the character was handled
	private boolean typeChar(int c)
	{
		// Wrapping codes 42 (the Shift code used above) or 312 are sent pressed before the key and
		// released after it, so the emulator sees the key with that code held. The sequences are
		// fixed and do not depend on the Down fields.
		switch(c)
		{
			case 39:
				output.sendScanCode(5,false);
				output.sendScanCode(5,true);
				return true;
			case 41:
				output.sendScanCode(12,false);
				output.sendScanCode(12,true);
				return true;
			case 57:
				output.sendScanCode(312,false);
				output.sendScanCode(5,false);
				output.sendScanCode(5,true);
				output.sendScanCode(312,true);
				return true;
			case 60:
				output.sendScanCode(86,false);
				output.sendScanCode(86,true);
				return true;
			case 62:
				output.sendScanCode(42,false);
				output.sendScanCode(86,false);
				output.sendScanCode(86,true);
				output.sendScanCode(42,true);
				return true;
			case 91:
				output.sendScanCode(312,false);
				output.sendScanCode(6,false);
				output.sendScanCode(6,true);
				output.sendScanCode(312,true);
				return true;
			case 93:
				output.sendScanCode(312,false);
				output.sendScanCode(12,false);
				output.sendScanCode(12,true);
				output.sendScanCode(312,true);
				return true;
			case 123:
				output.sendScanCode(312,false);
				output.sendScanCode(5,false);
				output.sendScanCode(5,true);
				output.sendScanCode(312,true);
				return true;
			case 125:
				output.sendScanCode(312,false);
				output.sendScanCode(13,false);
				output.sendScanCode(13,true);
				output.sendScanCode(312,true);
				return true;
			case 128:
				output.sendScanCode(312,false);
				output.sendScanCode(7,false);
				output.sendScanCode(7,true);
				output.sendScanCode(312,true);
				return true;
			case 164:
				output.sendScanCode(312,false);
				output.sendScanCode(27,false);
				output.sendScanCode(27,true);
				output.sendScanCode(312,true);
				return true;
			case 167:
				output.sendScanCode(42,false);
				output.sendScanCode(53,false);
				output.sendScanCode(53,true);
				output.sendScanCode(42,true);
				return true;
			case 168:
				output.sendScanCode(42,false);
				output.sendScanCode(26,false);
				output.sendScanCode(26,true);
				output.sendScanCode(42,true);
				return true;
			case 176:
				output.sendScanCode(42,false);
				output.sendScanCode(12,false);
				output.sendScanCode(12,true);
				output.sendScanCode(42,true);
				return true;
			case 192:
				output.sendScanCode(312,false);
				output.sendScanCode(8,false);
				output.sendScanCode(8,true);
				output.sendScanCode(312,true);
				// Some characters take two keystrokes: first 8 with 312 held, then 16 with 42
				// held. Their order must be kept.
				output.sendScanCode(42,false);
				output.sendScanCode(16,false);
				output.sendScanCode(16,true);
				output.sendScanCode(42,true);
				return true;
			case 194:
				output.sendScanCode(312,false);
				output.sendScanCode(10,false);
				output.sendScanCode(10,true);
				output.sendScanCode(312,true);
				output.sendScanCode(42,false);
				output.sendScanCode(16,false);
				output.sendScanCode(16,true);
				output.sendScanCode(42,true);
				return true;
			case 163:
				output.sendScanCode(42,false);
				output.sendScanCode(27,false);
				output.sendScanCode(27,true);
				output.sendScanCode(42,true);
				return true;
			case 8364:
				// Sends a release of 285, the Ctrl code, before the sequence, without changing
				// ctrlDown.
				output.sendScanCode(285,true);
				output.sendScanCode(312,false);
				output.sendScanCode(18,false);
				output.sendScanCode(18,true);
				output.sendScanCode(312,true);
				return true;
			case 179:
				output.sendScanCode(42,false);
				output.sendScanCode(27,false);
				output.sendScanCode(27,true);
				output.sendScanCode(42,true);
				return true;
			case 178:
				output.sendScanCode(41,false);
				output.sendScanCode(41,true);
				return true;
			case 181:
				output.sendScanCode(42,false);
				output.sendScanCode(43,false);
				output.sendScanCode(43,true);
				output.sendScanCode(42,true);
				return true;
			case 219:
				output.sendScanCode(312,false);
				output.sendScanCode(10,false);
				output.sendScanCode(10,true);
				output.sendScanCode(312,true);
				output.sendScanCode(42,false);
				output.sendScanCode(22,false);
				output.sendScanCode(22,true);
				output.sendScanCode(42,true);
				return true;
			case 220:
				output.sendScanCode(42,false);
				output.sendScanCode(26,false);
				output.sendScanCode(26,true);				
				output.sendScanCode(22,false);
				output.sendScanCode(22,true);
				output.sendScanCode(42,true);
				return true;
			case 251:
				output.sendScanCode(312,false);
				output.sendScanCode(10,false);
				output.sendScanCode(10,true);
				output.sendScanCode(312,true);
				output.sendScanCode(22,false);
				output.sendScanCode(22,true);
				return true;
			case 252:
				output.sendScanCode(42,false);
				output.sendScanCode(26,false);
				output.sendScanCode(26,true);
				output.sendScanCode(42,true);
				output.sendScanCode(22,false);
				output.sendScanCode(22,true);
				return true;
			case 217:
				output.sendScanCode(312,false);
				output.sendScanCode(8,false);
				output.sendScanCode(8,true);
				output.sendScanCode(312,true);
				output.sendScanCode(42,false);
				output.sendScanCode(22,false);
				output.sendScanCode(22,true);
				output.sendScanCode(42,true);
				return true;
			case 249:
				output.sendScanCode(40,false);
				output.sendScanCode(40,true);
				return true;
			case 246:
				output.sendScanCode(42,false);
				output.sendScanCode(26,false);
				output.sendScanCode(26,true);
				output.sendScanCode(42,true);
				output.sendScanCode(24,false);
				output.sendScanCode(24,true);
				return true;
			case 244:
				output.sendScanCode(312,false);
				output.sendScanCode(10,false);
				output.sendScanCode(10,true);
				output.sendScanCode(312,true);
				output.sendScanCode(24,false);
				output.sendScanCode(24,true);
				return true;
			case 242:
				output.sendScanCode(312,false);
				output.sendScanCode(8,false);
				output.sendScanCode(8,true);
				output.sendScanCode(312,true);
				output.sendScanCode(24,false);
				output.sendScanCode(24,true);
				return true;
			case 214:
				output.sendScanCode(42,false);
				output.sendScanCode(26,false);
				output.sendScanCode(26,true);
				output.sendScanCode(24,false);
				output.sendScanCode(24,true);
				output.sendScanCode(42,true);
				return true;
			case 210:
				output.sendScanCode(312,false);
				output.sendScanCode(8,false);
				output.sendScanCode(8,true);
				output.sendScanCode(312,true);
				output.sendScanCode(42,false);
				output.sendScanCode(24,false);
				output.sendScanCode(24,true);
				output.sendScanCode(42,true);
				return true;
			case 212:
				output.sendScanCode(312,false);
				output.sendScanCode(10,false);
				output.sendScanCode(10,true);
				output.sendScanCode(312,true);
				output.sendScanCode(42,false);
				output.sendScanCode(24,false);
				output.sendScanCode(24,true);
				output.sendScanCode(42,true);
				return true;
			case 196:
				output.sendScanCode(42,false);
				output.sendScanCode(26,false);
				output.sendScanCode(26,true);
				output.sendScanCode(16,false);
				output.sendScanCode(16,true);
				output.sendScanCode(42,true);
				return true;
			case 228:
				output.sendScanCode(42,false);
				output.sendScanCode(26,false);
				output.sendScanCode(26,true);
				output.sendScanCode(42,true);
				output.sendScanCode(16,false);
				output.sendScanCode(16,true);
				return true;
			case 224:
				output.sendScanCode(11,false);
				output.sendScanCode(11,true);
				return true;
			case 232:
				output.sendScanCode(8,false);
				output.sendScanCode(8,true);
				return true;
			case 233:
				output.sendScanCode(3,false);
				output.sendScanCode(3,true);
				return true;
			case 241:
				output.sendScanCode(312,false);
				output.sendScanCode(3,false);
				output.sendScanCode(3,true);
				output.sendScanCode(312,true);
				output.sendScanCode(49,false);
				output.sendScanCode(49,true);
				return true;
			case 209:
				output.sendScanCode(312,false);
				output.sendScanCode(3,false);
				output.sendScanCode(3,true);
				output.sendScanCode(312,true);
				output.sendScanCode(42,false);
				output.sendScanCode(49,false);
				output.sendScanCode(49,true);
				output.sendScanCode(42,true);
				return true;
			case 231:
				output.sendScanCode(10,false);
				output.sendScanCode(10,true);
				return true;
			case 206:
				output.sendScanCode(312,false);
				output.sendScanCode(10,false);
				output.sendScanCode(10,true);
				output.sendScanCode(312,true);
				output.sendScanCode(42,false);
				output.sendScanCode(23,false);
				output.sendScanCode(23,true);
				output.sendScanCode(42,true);
				return true;
			case 204:
				output.sendScanCode(312,false);
				output.sendScanCode(8,false);
				output.sendScanCode(8,true);
				output.sendScanCode(312,true);
				output.sendScanCode(42,false);
				output.sendScanCode(23,false);
				output.sendScanCode(23,true);
				output.sendScanCode(42,true);
				return true;
			case 236:
				output.sendScanCode(312,false);
				output.sendScanCode(8,false);
				output.sendScanCode(8,true);
				output.sendScanCode(312,true);
				output.sendScanCode(23,false);
				output.sendScanCode(23,true);
				return true;
			case 238:
				output.sendScanCode(312,false);
				output.sendScanCode(10,false);
				output.sendScanCode(10,true);
				output.sendScanCode(312,true);
				output.sendScanCode(23,false);
				output.sendScanCode(23,true);
				return true;
			case 202:
				output.sendScanCode(312,false);
				output.sendScanCode(10,false);
				output.sendScanCode(10,true);
				output.sendScanCode(312,true);
				output.sendScanCode(42,false);
				output.sendScanCode(18,false);
				output.sendScanCode(18,true);
				output.sendScanCode(42,true);
				return true;
			case 200:
				output.sendScanCode(312,false);
				output.sendScanCode(8,false);
				output.sendScanCode(8,true);
				output.sendScanCode(312,true);
				output.sendScanCode(42,false);
				output.sendScanCode(18,false);
				output.sendScanCode(18,true);
				output.sendScanCode(42,true);
				return true;
			case 234:
				output.sendScanCode(312,false);
				output.sendScanCode(10,false);
				output.sendScanCode(10,true);
				output.sendScanCode(312,true);
				output.sendScanCode(18,false);
				output.sendScanCode(18,true);
				return true;
			case 226:
				output.sendScanCode(312,false);
				output.sendScanCode(10,false);
				output.sendScanCode(10,true);
				output.sendScanCode(312,true);
				output.sendScanCode(16,false);
				output.sendScanCode(16,true);
				return true;
		}
		return false;
	}
	/**
	 * Indexed by character value 0 to 255, with -1 where no code is defined. scanForChar guards
	 * the index. Example: index 49 holds 2 and index 65 holds 16.
	 */
	public static final int[] charToScan = new int[]
	{
		-1, 30, 48, 46, 32, 18, 33, 34, 14, 15, 28, 37, 38, 50, 49, 24, 25, 16, 19, 31, 20,
		22, 47, 17, 45, 21, 44, 1, -1, 27, -1, 9, 57, 53, 4, 4, 27, 40, 2, 43, 6, 12, 55, -1, 51, 7, 52, 309, 11, 2,
		3, 4, 5, 6, 7, 8, 9, 10, 52, 51, 52, 11, -1, -1, 11, 16, 48, 46, 32, 18, 33, 34, 35, 23, 36, 37, 38, 39, 49,
		24, 25, 30, 19, 31, 20, 22, 47, 44, 45, 21, 17, 9, 9, 10, 26, 9, 13, 16, 48, 46, 32, 18, 33, 34, 35, 23, 36,
		37, 38, 50, 49, 24, 25, 30, 19, 31, 20, 22, 47, 44, 45, 21, 17, -1, 7, 5, 41, 339, -1, -1, -1, -1, -1, -1,
		-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
		-1, -1, -1, -1, -1, -1, 53, -1, -1, -1, 16, -1, -1, -1, -1, 41, 27, 3, 4, 13, -1, -1, -1, -1, -1, -1, -1,
		-1, -1, -1, -1, 11, -1, -1, -1, 40, -1, -1, 10, 8, 3, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 39,
		-1, -1, -1, -1, -1, 26, 5, -1, 12, -1, -1, -1, -1, 40, 30, -1, 10, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
		-1, -1, -1, -1, 39, -1, -1, -1, -1, -1, 26, -1, -1, -1
	};
	/**
	 * Indexed by AWT key code 0 to 255, with -1 for unmapped keys. scanForKeyCode guards the
	 * index. init overwrites the entries for semicolon, equals, quote, backslash, slash and Shift.
	 * Example: VK_1 is 49 and looks up 2.
	 */
	public static final int[] keyCodeToScan = new int[]
	{
		53, -1, -1, -1, -1, -1, -1, -1, 14, 15, 28, -1, -1, -1, -1, -1, 42, 285, 56, 325, 58,
		312, -1, -1, -1, 325, -1, 1, -1, -1, -1, -1, 57, 329, 337, 335, 327, 331, 328, 333, 336, -1, -1, -1, 51, 12,
		51, 52, 11, 2, 3, 4, 5, 6, 7, 8, 9, 10, -1, 27, -1, 13, -1, 53, -1, 16, 48, 46, 32, 18, 33, 34, 35, 23, 36,
		37, 38, 39, 49, 24, 25, 30, 19, 31, 20, 22, 47, 44, 45, 21, 17, 12, 43, 26, -1, 53, 82, 79, 80, 81, 75, 76,
		77, 71, 72, 73, 55, 78, -1, 74, 83, 309, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 87, 88, -1, -1, -1, 339,
		-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 69, 326, -1, -1, -1, -1, -1, -1, -1, -1,
		311, 338, -1, 56, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
		43, -1, -1, -1, -1, -1, 27, 13, 50, 12, 51, 52, 40, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
		-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 12, 43, 26, -1, -1, -1, -1, 86, -1, -1, -1, -1, -1, -1, -1,
		-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1
	};
}
