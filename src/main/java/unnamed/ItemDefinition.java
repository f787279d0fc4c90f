package unnamed;

/**
 * An item type: its names and options, price and flags, the links between an item and its noted,
 * placeholder and overlay forms, the items it shows as in larger stacks, and how its inventory
 * icon is posed. Multiplied fields are stored encoded; each comment gives the read multiplier.
 */
public class ItemDefinition extends BaseDefinition {
	static DualNodeLruCache definitionCache = new DualNodeLruCache(64);
	static DualNodeLruCache modelCache = new DualNodeLruCache(50);
	// inventory icons, keyed as ItemSpriteFactory builds the key
	static DualNodeLruCache spriteCache = new DualNodeLruCache(200);
	String name = "null";
	String examine;
	String label;
	boolean members;
	// read as -1408392127 * stackable; 1 for an item that stacks
	int stackable;
	// read as -427615883 * cost
	int cost = 557854429;
	// read as -1014867729 * value
	int value;
	String[] groundOptions;
	String[] inventoryOptions;
	// the inventory option a quick click uses, 0 to 4; -1 for none
	int quickOption = -1;
	// read as -1935034199 * wearPos; -1 for an item that is not worn
	int wearPos = 23958631;
	// read as -687880009 * primarySlot and 1470760447 * secondarySlot: the body slots that wearing
	// the item covers, -1 for none
	int primarySlot = -357143815;
	int secondarySlot = 667813377;
	// read as -2128621985 * noteLink and -311416291 * noteId: the note template, -1 for an item
	// that is not a note, and the item this one is the note of (or the note of this one)
	int noteLink = 1631842913;
	int noteId = 1920866251;
	// read as 1162428887 * placeholderLink and 1391845273 * placeholderId, likewise for placeholders
	int placeholderLink = 561888793;
	int placeholderId = 396819287;
	// read as 49262071 * overlayTemplate and -1892327489 * overlayItemId, likewise for the overlay
	// form drawn over the item's icon
	int overlayTemplate = -1720787911;
	int overlayItemId = -1686016063;
	// the items shown for stacks of at least the matching count, up to 10 of each
	int[] stackVariantIds;
	int[] stackVariantCounts;
	// read as 1617833383 * iconZoom, -1257142657 * iconRotationX, 2120307137 * iconRotationY,
	// -1016391741 * iconRotationZ, 1028567095 * iconOffsetX and -314721137 * iconOffsetY
	int iconZoom = 1762634263;
	int iconRotationX;
	int iconRotationY;
	int iconRotationZ;
	int iconOffsetX;
	int iconOffsetY;

	/**
	 * The slot of the quick inventory option: quickOption when that option exists, else -1.
	 */
	int slot(int guard) {
		if (this.quickOption >= 0 && this.inventoryOptions != null && this.quickOption < this.inventoryOptions.length && this.inventoryOptions[this.quickOption] != null) {
			return this.quickOption;
		}

		return -1;
	}

	/**
	 * The item shown for a stack of count: the variant of the last slot whose non-zero count is at
	 * most count, or this item when none applies.
	 */
	ItemDefinition getCountVariant(int count, byte guard) {
		if (this.stackVariantIds != null && count > 1) {
			int variant = -1;

			for (int slot = 0; slot < 10 && slot < this.stackVariantCounts.length; ++slot) {
				if (count >= this.stackVariantCounts[slot] && this.stackVariantCounts[slot] != 0) {
					variant = this.stackVariantIds[slot];
				}
			}

			if (variant != -1) {
				return ItemDefinitionLoader.getDefinition(variant, (byte) 52);
			}
		}

		return this;
	}

	/**
	 * The item's inventory model for a stack of count. No model data is decoded by this client
	 * (see LocationDef.getModel), so there is none to build.
	 */
	ModelBuffer getModel(int count, int guard) {
		return null;
	}
}
