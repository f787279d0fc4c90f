// Stand-in for the host API's AnimationChanged event: an actor's animation changed.
package net.runelite.api.events;

public class AnimationChanged
{
	private final Object actor;

	public AnimationChanged(Object actor)
	{
		this.actor = actor;
	}

	public Object getActor()
	{
		return actor;
	}
}
