// Stand-in for the host API's MenuAction: the menu opcodes this client names, with the ids it uses for them.
package net.runelite.api;

public enum MenuAction
{
	/**
	 * Object options 1 to 5 are menu actions 3, 4, 5, 6 and 1001, as the scene menu builds them.
	 */
	GAME_OBJECT_FIRST_OPTION(3),
	GAME_OBJECT_SECOND_OPTION(4),
	GAME_OBJECT_THIRD_OPTION(5),
	GAME_OBJECT_FOURTH_OPTION(6),
	GAME_OBJECT_FIFTH_OPTION(1001),
	/**
	 * Npc options 1 to 5 and the npc examine, as the scene menu builds them.
	 */
	NPC_FIRST_OPTION(9),
	NPC_SECOND_OPTION(10),
	NPC_THIRD_OPTION(11),
	NPC_FOURTH_OPTION(12),
	NPC_FIFTH_OPTION(13),
	EXAMINE_NPC(1003),
	/**
	 * Player options 1 to 8, as the scene menu builds them.
	 */
	PLAYER_FIRST_OPTION(44),
	PLAYER_SECOND_OPTION(45),
	PLAYER_THIRD_OPTION(46),
	PLAYER_FOURTH_OPTION(47),
	PLAYER_FIFTH_OPTION(48),
	PLAYER_SIXTH_OPTION(49),
	PLAYER_SEVENTH_OPTION(50),
	PLAYER_EIGHTH_OPTION(51);

	private final int id;

	MenuAction(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
