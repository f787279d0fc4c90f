// Stand-in for the host API's WorldSelectToggled event: the login screen's world list opened or closed.
package net.runelite.api.events;

public class WorldSelectToggled
{
	private final boolean open;

	public WorldSelectToggled(boolean open)
	{
		this.open = open;
	}

	public boolean isOpen()
	{
		return open;
	}
}
