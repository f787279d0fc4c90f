// Stand-in for the host API's MenuAction: the menu opcodes this client names, with the ids it uses for them.
package net.runelite.api;

/**
 * RuneLite's MenuAction has many more constants, such as WALK and CANCEL.
 */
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
	 * Npc option 1, the npc examine and player option 1; the scene menu counts the later options
	 * on from option 1.
	 */
	NPC_FIRST_OPTION(9),
	EXAMINE_NPC(1003),
	PLAYER_FIRST_OPTION(44);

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
