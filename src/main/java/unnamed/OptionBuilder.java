/*
 * Builds the right-click entries for an npc: its type name after a colour tag, one entry for each
 * non-null action, then the examine entry.
 */
package unnamed;

import net.runelite.api.MenuAction;

/**
 * Adds an npc's menu options (Scene.npcs) for the entry under the mouse.
 */
public class OptionBuilder {
	OptionBuilder() throws Throwable {
		throw new Error();
	}

	/**
	 * Adds the npc type's options, last first, then its examine entry. An npc without a type
	 * gets none.
	 */
	static void addPlayerOptions(PlayerActor npc, int index, int tileX, int tileY, int sceneIndex, int guard) {
		NpcDefinition definition = npc.definition;
		if (null == definition) {
			return;
		}

		String name = ColorMath.colorTag(16776960, 1395652670) + definition.name;
		String[] options = definition.actions;
		if (null != options) {
			// Counting down adds the actions in reverse, so actions[1] gets action id
			// NPC_FIRST_OPTION + 1.
			for (int option = options.length - 1; option >= 0; --option) {
				if (null != options[option]) {
					ClientHelper.addMenuOption(options[option], name, MenuAction.NPC_FIRST_OPTION.getId() + option, index, tileX, tileY, -1, false, sceneIndex, (byte) 37);
				}
			}
		}

		// Added even when actions is null or has no entries, so every npc with a type gets at
		// least this entry.
		ClientHelper.addMenuOption(ChatConstants.TYPE_CANCEL, name, MenuAction.EXAMINE_NPC.getId(), index, tileX, tileY, -1, false, sceneIndex, (byte) 37);
	}
}
