// Stand-in for the host API's GraphicChanged event: an actor's spot animation changed.
package net.runelite.api.events;

public class GraphicChanged
{
	private final Object actor;

	public GraphicChanged(Object actor)
	{
		this.actor = actor;
	}

	public Object getActor()
	{
		return actor;
	}
}
