package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;

/**
 * Canvas that shows the remote screen
 */
public class ScreenCanvas extends Canvas
{
	/**
	 * Used until setScreenResolution is called.
	 */
	public Dimension		resolution = new Dimension(800,600);

	public void setScreenResolution(int width, int height)
	{
		resolution = new Dimension(width,height);
		setSize(width,height);
	}

	/**
	 * Copies, so a caller changing the returned size cannot alter resolution.
	 */
	public Dimension getPreferredSize() { return( new Dimension(resolution) ); }
	public Dimension getMaximumSize() { return( new Dimension(resolution) ); }

	/** Tab and the other focus traversal keys go to the session */
	public void setupAfterStartup(Emulator emulator)
	{
		setFocusTraversalKeysEnabled(false);
	}
}

// end of ScreenCanvas.java
