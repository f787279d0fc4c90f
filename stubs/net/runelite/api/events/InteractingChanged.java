// Stand-in for the host API's InteractingChanged event: the entity an actor interacts with changed.
package net.runelite.api.events;

public class InteractingChanged
{
	/**
	 * Drops the actor in this stub, unlike RuneLite, whose event keeps its source and target.
	 */
	public InteractingChanged(Object actor)
	{
	}
}
