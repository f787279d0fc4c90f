// Stand-in for the host API's GraphicChanged event: an actor's spot animation changed.
package net.runelite.api.events;

public class GraphicChanged
{
	/**
	 * Drops the actor in this stub, unlike RuneLite, whose event keeps it for getActor.
	 */
	public GraphicChanged(Object actor)
	{
	}
}
