// Stand-in for the host API's UsernameChanged event: the login screen's username field changed.
package net.runelite.api.events;

public class UsernameChanged
{
}
