// Stand-in for the host API's RSUser (implemented by SocialEntry): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.Nameable;

public interface RSUser extends Nameable
{
	String getName();

	RSUsername getRsName();
}
