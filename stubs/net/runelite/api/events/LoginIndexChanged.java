// Stand-in for the host API's LoginIndexChanged event: the login screen switched to another page.
package net.runelite.api.events;

public class LoginIndexChanged
{
	private final int loginIndex;

	public LoginIndexChanged(int loginIndex)
	{
		this.loginIndex = loginIndex;
	}

	public int getLoginIndex()
	{
		return loginIndex;
	}
}
