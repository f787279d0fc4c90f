/*
 * Holds one fixed player type; Keyed.getValue hands out id as its key.
 */
package unnamed;

/**
 * A player type: its id, the chat icon shown before the name (-1 for none), whether its public
 * chat goes out as staff chat (classicIcons), and whether its chat is subject to the ignore list
 * and the chat filter (chatFilter). The icon is stored encoded (503536659 * iconIndex).
 */
public class PlayerConfig implements Keyed {
	final int id;
	final int iconIndex;
	final boolean classicIcons;
	final boolean chatFilter;

	PlayerConfig(int id, int iconIndex, boolean classicIcons, boolean chatFilter) {
		this.id = id;
		// Kept in the encoded form the class comment gives; read it back only through that
		// product, never as the raw field.
		this.iconIndex = iconIndex * -839201253;
		this.classicIcons = classicIcons;
		this.chatFilter = chatFilter;
	}

	@Override
	public int getValue(int guard) {
		return this.id;
	}
}
