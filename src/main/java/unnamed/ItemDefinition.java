/*
 * Records are decoded by the opcode loop into one definition; getCountVariant and getModel then
 * choose what to show for a given stack. getModel follows at most one variant step and builds the
 * merged model lazily, caching it by the item's key. The caches are static and shared by every
 * definition; spriteCache is only declared here.
 */
package unnamed;

/**
 * An item type: its names and options, price and flags, the links between an item and its noted,
 * placeholder and overlay forms, the items it shows as in larger stacks, the models it is built
 * from and how its inventory icon is posed. Multiplied fields are stored encoded; each comment
 * gives the read multiplier.
 */
public class ItemDefinition extends BaseDefinition {
	/**
	 * Definitions by id, up to 64; modelCache holds up to 50 built models.
	 */
	static DualNodeLruCache definitionCache = new DualNodeLruCache(64);
	static DualNodeLruCache modelCache = new DualNodeLruCache(50);
	// inventory icons, keyed as ItemSpriteFactory builds the key
	static DualNodeLruCache spriteCache = new DualNodeLruCache(200);
	/**
	 * Starts as the text "null" rather than a null reference.
	 */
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
	/**
	 * Five slots each, filled by opcodes 20 to 24 and 25 to 29; an option never sent stays null.
	 */
	String[] groundOptions = new String[5];
	String[] inventoryOptions = new String[5];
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
	// the models the item is built from, merged in order; null for none
	int[] modelIds;

	/**
	 * Reads opcodes until the 0 that ends the record; an opcode decodeOpcode does not know reads
	 * nothing more.
	 */
	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	/**
	 * One opcode of an item record (u8/u16 unsigned, s16/s32 signed, string ends with a 0 byte):
	 * 1 name, 2 examine, 3 label (string); 4 members and 5 stackable (no value, set); 6 cost and
	 * 7 value (s32); 8 wearPos, 9 primarySlot, 10 secondarySlot and 11 quickOption (u8); 12 the
	 * note: noteLink, noteId (u16 each); 13 the placeholder: placeholderLink, placeholderId;
	 * 14 the overlay: overlayTemplate, overlayItemId (u16 each); 15 stack variants: a count (u8,
	 * at most 10), then each variant's item id and least count (u16 each); 16 the icon: iconZoom,
	 * iconRotationX, iconRotationY, iconRotationZ (u16 each), iconOffsetX, iconOffsetY (s16 each);
	 * 17 modelIds: a count (u8), then each model id (u16); 20 to 24 groundOptions[opcode - 20] and
	 * 25 to 29 inventoryOptions[opcode - 25] (string).
	 */
	void decodeOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.name = buffer.readString(0);
		} else if (opcode == 2) {
			this.examine = buffer.readString(0);
		} else if (opcode == 3) {
			this.label = buffer.readString(0);
		} else if (opcode == 4) {
			this.members = true;
		} else if (opcode == 5) {
			this.stackable = -770675775;
		} else if (opcode == 6) {
			this.cost = buffer.readInt(0) * 557854429;
		} else if (opcode == 7) {
			this.value = buffer.readInt(0) * -380905969;
		} else if (opcode == 8) {
			this.wearPos = buffer.readUnsignedByte(0) * -23958631;
		} else if (opcode == 9) {
			this.primarySlot = buffer.readUnsignedByte(0) * 357143815;
		} else if (opcode == 10) {
			this.secondarySlot = buffer.readUnsignedByte(0) * -667813377;
		} else if (opcode == 11) {
			// Stored plain, unlike its neighbours; slot() checks it against the options before
			// use.
			this.quickOption = buffer.readUnsignedByte(0);
		} else if (opcode == 12) {
			this.noteLink = buffer.readUnsignedShort(0) * -1631842913;
			this.noteId = buffer.readUnsignedShort(0) * -1920866251;
		} else if (opcode == 13) {
			this.placeholderLink = buffer.readUnsignedShort(0) * -561888793;
			this.placeholderId = buffer.readUnsignedShort(0) * -396819287;
		} else if (opcode == 14) {
			this.overlayTemplate = buffer.readUnsignedShort(0) * 1720787911;
			this.overlayItemId = buffer.readUnsignedShort(0) * 1686016063;
		} else if (opcode == 15) {
			// Ten slots, as the icon code reads all ten; slots left unset keep count 0.
			this.stackVariantIds = new int[10];
			this.stackVariantCounts = new int[10];
			// The record keeps this count at most 10; the arrays have exactly ten slots.
			int count = buffer.readUnsignedByte(0);
			for (int slot = 0; slot < count; ++slot) {
				this.stackVariantIds[slot] = buffer.readUnsignedShort(0);
				this.stackVariantCounts[slot] = buffer.readUnsignedShort(0);
			}
		} else if (opcode == 16) {
			this.iconZoom = buffer.readUnsignedShort(0) * 1762634263;
			this.iconRotationX = buffer.readUnsignedShort(0) * -458999425;
			this.iconRotationY = buffer.readUnsignedShort(0) * -606224831;
			this.iconRotationZ = buffer.readUnsignedShort(0) * 967250155;
			// Offsets are signed shorts, so the icon can shift either way; the four values before
			// them are unsigned.
			this.iconOffsetX = buffer.readShort(0) * 1181746567;
			this.iconOffsetY = buffer.readShort(0) * 241951343;
		} else if (opcode == 17) {
			// A count of 0 leaves an empty, not null, array, which getModel does not treat as
			// having no models.
			this.modelIds = new int[buffer.readUnsignedByte(0)];
			for (int i = 0; i < this.modelIds.length; ++i) {
				this.modelIds[i] = buffer.readUnsignedShort(0);
			}
		} else if (opcode >= 20 && opcode < 25) {
			// Opcode 20 fills groundOptions[0] and 24 fills [4]; a repeated opcode overwrites the
			// earlier string.
			this.groundOptions[opcode - 20] = buffer.readString(0);
		} else if (opcode >= 25 && opcode < 30) {
			this.inventoryOptions[opcode - 25] = buffer.readString(0);
		}
	}

	/**
	 * The slot of the quick inventory option: quickOption when that option exists, else -1.
	 */
	int slot(int guard) {
		// Each test guards the next: the index must be in range before the array is read, and the
		// option must exist; quickOption 2 with inventoryOptions[2] null gives -1.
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
		// A count of 0 or 1 always shows the item itself, even with variants.
		if (this.stackVariantIds != null && count > 1) {
			int variant = -1;

			// The last qualifying slot wins, not the largest count: counts 2, 5, 10 with a stack
			// of 7 pick the slot for 5, while counts 5, 2 would pick the one for 2.
			for (int slot = 0; slot < 10 && slot < this.stackVariantCounts.length; ++slot) {
				// A count of 0 marks an unused slot, which matters because opcode 15 always
				// allocates ten.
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
	 * The item's model for a stack of count: its count variant's, else its own models from the
	 * model archive, merged in order, built once and kept in modelCache under the item's id (its
	 * key in definitionCache); null for an item without models or while one of them is not loaded
	 * yet.
	 */
	ModelBuffer getModel(int count, int guard) {
		ItemDefinition variant = this.getCountVariant(count, (byte) 0);
		if (variant != this) {
			// Asking the variant for a count of 1 stops the chain there, since count 1 never
			// selects a further variant.
			return variant.getModel(1, guard);
		}

		ModelBuffer model = (ModelBuffer) modelCache.getNodeByKey(this.key);
		// Returns either a cache hit or, for an item without models, null; only a miss on an item
		// with models goes on to load.
		if (null != model || null == this.modelIds) {
			return model;
		}

		ModelData data = ModelData.load(Updater.itemModelArchive, this.modelIds);
		// Nothing is cached on a failed load, so the next call tries again once the archive has
		// the data.
		if (null == data) {
			return null;
		}

		model = new ModelBuffer(data);
		modelCache.putNode(model, this.key);
		return model;
	}
}
