/*
 * Builds the right-click entries for another player: a colour tag before the name, then one entry
 * for each non-null client option.
 */
package unnamed;

import net.runelite.api.MenuAction;

/**
 * Adds a player's menu options (Scene.players) for the entry under the mouse.
 */
public class NpcOptions {
	NpcOptions() throws Throwable {
		throw new Error();
	}

	/**
	 * Adds every player option set on the client (client.playerOptions), last first, with the
	 * player's name. A player without a name gets none.
	 */
	static void addNpcOption(PlayerEntity player, int index, int tileX, int tileY, int sceneIndex, int guard) {
		if (null == player || null == player.playerName) {
			return;
		}

		String name = ColorMath.colorTag(16777215, 1395652670) + player.playerName.getOriginalName(0);
		// Counting down adds the entries in reverse slot order. Slot 2 gets action id
		// PLAYER_FIRST_OPTION + 2, so the action id carries the slot.
		for (int option = client.playerOptions.length - 1; option >= 0; --option) {
			if (null != client.playerOptions[option]) {
				ClientHelper.addMenuOption(client.playerOptions[option], name, MenuAction.PLAYER_FIRST_OPTION.getId() + option, index, tileX, tileY, -1, false, sceneIndex, (byte) 37);
			}
		}
	}
}
