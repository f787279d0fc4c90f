// Stand-in for the host API's InteractingChanged event: the entity an actor interacts with changed.
package net.runelite.api.events;

public class InteractingChanged
{
	private final Object actor;

	public InteractingChanged(Object actor)
	{
		this.actor = actor;
	}

	public Object getActor()
	{
		return actor;
	}
}
