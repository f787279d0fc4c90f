// Stand-in for the host API's OverheadTextChanged event: an actor's overhead text changed.
package net.runelite.api.events;

public class OverheadTextChanged
{
	private final Object actor;

	public OverheadTextChanged(Object actor)
	{
		this.actor = actor;
	}

	public Object getActor()
	{
		return actor;
	}
}
