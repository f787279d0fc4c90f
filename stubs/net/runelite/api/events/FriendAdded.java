// Stand-in for the host API's FriendAdded event: a name was added to the friend list.
package net.runelite.api.events;

public class FriendAdded
{
	private final String name;

	public FriendAdded(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
