package unnamed;

/**
 * Set by an application that needs to know when the frame is disposed
 */
public interface ExitHandler
{
	/**
	 * Called when a session fails to start or the user confirms closing.
	 */
	public void destroy();
}

// end of ExitHandler.java
