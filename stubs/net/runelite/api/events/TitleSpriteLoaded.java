// Stand-in for the host API's TitleSpriteLoaded event: a half of the title background was loaded.
package net.runelite.api.events;

public class TitleSpriteLoaded
{
	private final boolean left;

	public TitleSpriteLoaded(boolean left)
	{
		this.left = left;
	}

	public boolean isLeft()
	{
		return left;
	}
}
