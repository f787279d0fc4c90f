// Stand-in for the host API's Callbacks, through which the client hands events and draw hooks to the host.
package net.runelite.api.hooks;

public interface Callbacks
{
	/**
	 * Hands an event to the host's subscribers.
	 */
	void post(Object event);

	/**
	 * Called once overheads are drawn, so the host can draw above them.
	 */
	void drawAboveOverheads();

	/**
	 * Called once the scene is drawn, so the host can draw over it.
	 */
	void drawScene();
}
