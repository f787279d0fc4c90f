// Stand-in for the host API's OverheadTextChanged event: an actor's overhead text changed.
package net.runelite.api.events;

public class OverheadTextChanged
{
	/**
	 * Drops the actor in this stub, unlike RuneLite, whose event keeps it with the new text.
	 */
	public OverheadTextChanged(Object actor)
	{
	}
}
