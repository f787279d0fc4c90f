// Stand-in for the host API's RemovedFriend event: this friend is being removed from the friend list.
package net.runelite.api.events;

import net.runelite.api.Nameable;

public class RemovedFriend
{
	private final Nameable friend;

	public RemovedFriend(Nameable friend)
	{
		this.friend = friend;
	}

	public Nameable getFriend()
	{
		return friend;
	}
}
