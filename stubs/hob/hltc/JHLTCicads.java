/*
 * STAND-IN for the ICA protocol engine. The real engine speaks ICA to a
 * Citrix server, which can't be had here; this one prints what the session
 * receives, as the RDP stand-in does.
 */
package hob.hltc;

public class JHLTCicads extends JHLTCrdpds
{
	public JHLTCicads()
	{
		protocol = "ICA";
	}
}

// end of JHLTCicads.java
