// Stand-in for the host API's FriendContainer, the view of the client's friend list.
package net.runelite.api;

public interface FriendContainer
{
	/**
	 * The entry whose name is the given one, or null.
	 */
	Nameable findByName(String name);
}
