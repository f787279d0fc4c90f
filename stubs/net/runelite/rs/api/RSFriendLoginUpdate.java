// Stand-in for the host API's RSFriendLoginUpdate (implemented by FriendLoginEntry): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSFriendLoginUpdate
{
	String getName();

	RSUsername getRsName();

	short getWorld();
}
