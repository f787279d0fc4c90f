// Stand-in for the host API's RSFriendsList (implemented by FriendList): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.FriendContainer;

public interface RSFriendsList extends FriendContainer
{
}
