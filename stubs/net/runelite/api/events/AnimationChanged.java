// Stand-in for the host API's AnimationChanged event: an actor's animation changed.
package net.runelite.api.events;

public class AnimationChanged
{
	/**
	 * Drops the actor in this stub, unlike RuneLite, whose event keeps it for getActor.
	 */
	public AnimationChanged(Object actor)
	{
	}
}
