/*
 * Defines fixed font keys, each a name, an encoded label size id and the least magnification at
 * which it shows. values lists only the three label sizes, and isVisibleAt compares a
 * magnification against the threshold.
 */
package unnamed;

/**
 * A font by the name of its group in the font archive: the six the client draws with, and the
 * three sizes of world map label (small, medium, large), each shown only from a magnification
 * up. FontLoader keys the fonts it loads by these objects. Also kept here: the menu action held
 * to be run later, and the port in use.
 */
public class MenuState2 {
	static TempMenuAction tempMenuAction;
	// the port the client connects on (written as 105017261 * RouteStrategy.routeState)
	static int currentPort;
	static final MenuState2 TYPE_A = new MenuState2("font_a", -1, 0.0F);
	static final MenuState2 TYPE_B = new MenuState2("font_b", -1, 0.0F);
	static final MenuState2 TYPE_C = new MenuState2("font_c", -1, 0.0F);
	static final MenuState2 TYPE_D = new MenuState2("font_d", -1, 0.0F);
	static final MenuState2 TYPE_E = new MenuState2("font_e", -1, 0.0F);
	static final MenuState2 TYPE_F = new MenuState2("font_f", -1, 0.0F);
	/**
	 * SMALL shows from 4 pixels per tile, MEDIUM from 2 and LARGE from 0; the six plain fonts also
	 * use 0, so isVisibleAt holds for them at any magnification of 0 or more.
	 */
	static final MenuState2 SMALL = new MenuState2("label_small", 0, 4.0F);
	static final MenuState2 MEDIUM = new MenuState2("label_medium", 1, 2.0F);
	static final MenuState2 LARGE = new MenuState2("label_large", 2, 0.0F);
	final String name;
	// the label size id (read as -1291217647 * id), -1 for a font that is no label size
	final int id;
	final float minMagnification;

	MenuState2(String name, int id, float minMagnification) {
		this.name = name;
		// The id is kept multiplied by -710673423, so it must be read through the factor noted on
		// the field; 0 is stored as 0, and -1 as 710673423.
		this.id = id * -710673423;
		this.minMagnification = minMagnification;
	}

	/**
	 * The label sizes, smallest first; a new array on each call.
	 */
	static MenuState2[] values(byte guard) {
		return new MenuState2[] { SMALL, MEDIUM, LARGE };
	}

	/**
	 * True when a label of this size is shown at magnification pixels per tile.
	 */
	boolean isVisibleAt(float magnification, byte guard) {
		// The test uses >=, so a label shows exactly at its threshold: SMALL shows at
		// magnification 4.0.
		return magnification >= this.minMagnification;
	}
}
