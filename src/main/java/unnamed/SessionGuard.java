/*
 * Modal dialog that asks whether to end the session. Its answer reaches the frame only through
 * frame.closeRequested: Yes sets it, while No or closing the window leave it unchanged.
 * sessionRequestClose blocks the calling thread until the dialog is disposed.
 */
package unnamed;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Asks before the remote desktop session is ended
 */
public class SessionGuard extends Dialog
implements
	ActionListener
{
	public EmulatorFrame		frame;
	public Button			yes = new Button("Yes");
	public Button			no = new Button("No");

	public SessionGuard(EmulatorFrame frame)
	{
		// Passing true makes the dialog modal, so setVisible(true) in sessionRequestClose returns
		// only after dispose.
		super(frame, "Remote Desktop Client", true);
		this.frame = frame;

		add(new Label("End the remote desktop session?"), "Center");
		Panel buttons = new Panel(new FlowLayout());
		buttons.add(yes);
		buttons.add(no);
		add(buttons, "South");

		yes.addActionListener(this);
		no.addActionListener(this);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) { dispose(); }
		});
		pack();
		setLocationRelativeTo(frame);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Only Yes writes the flag, so an earlier value of closeRequested is kept on No.
		if (e.getSource() == yes)
			frame.closeRequested = true;
		dispose();
	}

	/** Sets frame.closeRequested when the user agrees to end the session */
	public static void sessionRequestClose(EmulatorFrame frame)
	{
		new SessionGuard(frame).setVisible(true);
	}
}

// end of SessionGuard.java
