// Stand-in for the host API's NameableNameChanged event: a friend's or ignore's name changed.
package net.runelite.api.events;

import net.runelite.api.Nameable;

public class NameableNameChanged
{
	/**
	 * Drops the nameable in this stub, unlike RuneLite, whose event keeps it for getNameable.
	 */
	public NameableNameChanged(Nameable nameable)
	{
	}
}
