// Stand-in for the host API's TileObject, an object placed on a scene tile.
package net.runelite.api;

import net.unethicalite.api.events.MenuAutomated;

public interface TileObject
{
	/**
	 * The menu action that runs this object's option: identifier and opcode pick the option,
	 * param0 and param1 are the scene tile.
	 */
	default MenuAutomated getMenu(int identifier, int opcode, int param0, int param1)
	{
		return new MenuAutomated(identifier, opcode, param0, param1);
	}
}
