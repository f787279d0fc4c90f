// Stand-in for the host API's MenuOptionClicked event: a menu option is about to run.
package net.runelite.api.events;

public class MenuOptionClicked
{
	/**
	 * Keeps none of its arguments in this stub, unlike RuneLite, whose event exposes the clicked
	 * option and target.
	 */
	public MenuOptionClicked(int param0, int param1, int opcode, int identifier, int itemId, String option, String target)
	{
	}
}
