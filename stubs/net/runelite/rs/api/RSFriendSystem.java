// Stand-in for the host API's RSFriendSystem (implemented by FriendSystem): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.FriendContainer;

public interface RSFriendSystem
{
	void addFriend(String name);

	void addIgnore(String name);

	FriendContainer getFriendContainer();

	RSIgnoreList getIgnoreContainer();

	boolean isFriended(RSUsername username, boolean worldbool);

	void removeFriend(String name);

	void removeIgnore(String name, boolean notifyServer);
}
