/*
 * lookupInt adds up the count of one item across an inventory held in Updater.cache; the rest is
 * static data.
 */
package unnamed;

/**
 * The files the start-up checks for before the title screen: keysA in the binary archive, keysB
 * in the sprite archive, and keysC in the sprite archive when it lists them. Also kept here: the
 * attack priority setting and the name it is checked against, and the item totals of
 * inventories.
 */
public class ConfigStrings {
	static String[] keysA = { "huffman", "title.jpg" };
	static String[] keysB = { "logo", "titlebox", "titlebutton", "titlebutton_large", "play_now_text", "titlebutton_wide42,1", "runes", "title_mute", "options_radio_buttons,0", "options_radio_buttons,2", "options_radio_buttons,4", "options_radio_buttons,6" };
	static String[] keysC = {};
	static boolean preferHigh;
	static Username currentKey;

	/**
	 * The total count of itemId over all slots of an inventory; 0 when the inventory is not held.
	 */
	static int lookupInt(int inventoryId, int itemId, int guard) {
		Updater inventory = (Updater) Updater.cache.get(inventoryId);
		if (null == inventory) {
			return 0;
		}

		int total = 0;
		for (int slot = 0; slot < inventory.ids.length; ++slot) {
			// An item found in several slots is summed, so slots holding 5 and 3 of it give 8; an
			// item in no slot gives 0.
			if (inventory.ids[slot] == itemId) {
				total += inventory.values[slot];
			}
		}

		return total;
	}

	ConfigStrings() throws Throwable {
		throw new Error();
	}
}
