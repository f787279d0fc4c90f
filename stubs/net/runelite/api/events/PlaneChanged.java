// Stand-in for the host API's PlaneChanged event: the plane a scene shows changed.
package net.runelite.api.events;

public class PlaneChanged
{
	private final Object worldView;

	public PlaneChanged(Object worldView)
	{
		this.worldView = worldView;
	}

	public Object getWorldView()
	{
		return worldView;
	}
}
