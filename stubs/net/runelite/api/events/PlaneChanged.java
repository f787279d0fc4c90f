// Stand-in for the host API's PlaneChanged event: the plane a scene shows changed.
package net.runelite.api.events;

public class PlaneChanged
{
	public PlaneChanged(Object worldView)
	{
	}
}
