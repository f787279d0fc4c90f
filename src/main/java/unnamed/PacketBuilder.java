/*
 * Decodes and caches world map element records. get builds an element from its archive file once
 * and keeps it in the cache. getSprite loads the element's sprite through spriteCache, which all
 * elements share, so two elements that name one sprite id hold a single entry. Each int is stored
 * with one multiplier and read back with its pair, and any field the record leaves out keeps its
 * default.
 */
package unnamed;

/**
 * A world map element, looked up by id and cached: the sprite, label and category one kind of
 * map icon shows, read from group 35 of the config archive. Int fields are stored encoded.
 */
public class PacketBuilder extends BaseDefinition {
	static DualNodeLruCache cache = new DualNodeLruCache(64);
	static DualNodeLruCache spriteCache = new DualNodeLruCache(256);
	static Archive archive;
	int id;
	// the sprite drawn for the element and the one drawn while it is selected (read as
	// 1260151229 * spriteId and 1260151229 * selectedSpriteId, -1 for none)
	int spriteId = -2015682965;
	int selectedSpriteId = -2015682965;
	String name;
	// read as 1545215557 * textColor, 2092703349 * textSize and -1417950131 * category
	int textColor;
	int textSize;
	int category;
	boolean visible = true;
	// alignment value 0 centres the sprite on its point
	Alignment horizontalAlignment = Alignment.RIGHT;
	VerticalAlignment verticalAlignment = VerticalAlignment.TOP;

	PacketBuilder(int id) {
		this.id = id * 685834955;
		// Set to -1 times the store multiplier, so getCategory gives -1 when the record has no
		// opcode 6.
		this.category = -740838533;
	}

	/**
	 * The element with this id, decoded from file id of group 35 on its first lookup (without the
	 * archive or the file it keeps the defaults) and served from the cache afterwards.
	 */
	static PacketBuilder get(int id, int guard) {
		PacketBuilder element = (PacketBuilder) cache.getNodeByKey(id);
		if (null != element) {
			return element;
		}

		element = new PacketBuilder(id);
		byte[] data = null == archive ? null : archive.getFile(35, id, 0);
		if (null != data) {
			// The whole record is decoded before the element enters the cache, so no lookup sees
			// it half filled.
			element.decode(new Buffer(data));
		}

		// Cached even when nothing was decoded, so while it stays in the cache, later lookups do
		// not ask the archive again.
		cache.putNode(element, id);
		return element;
	}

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
	 * One opcode of a map element record (u8/u16/u24 unsigned, string ends with a 0 byte):
	 * 1 spriteId, 2 selectedSpriteId (u16 each); 3 name (string); 4 textColor (u24 RGB);
	 * 5 textSize (u8); 6 category (u16); 7 visible (no value, cleared); 8 horizontalAlignment and
	 * 9 verticalAlignment, by their key (u8 each).
	 */
	void decodeOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.spriteId = buffer.readUnsignedShort(0) * 2015682965;
		} else if (opcode == 2) {
			this.selectedSpriteId = buffer.readUnsignedShort(0) * 2015682965;
		} else if (opcode == 3) {
			this.name = buffer.readString(0);
		} else if (opcode == 4) {
			// Three bytes, so the colour ranges from 0 to 16777215.
			this.textColor = buffer.readMedium(0) * 771179661;
		} else if (opcode == 5) {
			this.textSize = buffer.readUnsignedByte(0) * -693747235;
		} else if (opcode == 6) {
			this.category = buffer.readUnsignedShort(0) * 740838533;
		} else if (opcode == 7) {
			this.visible = false;
		} else if (opcode == 8) {
			this.horizontalAlignment = (Alignment) ArrayUtil.lookup(Alignment.values(), buffer.readUnsignedByte(0), 0);
		} else if (opcode == 9) {
			this.verticalAlignment = (VerticalAlignment) ArrayUtil.lookup(VerticalAlignment.values(), buffer.readUnsignedByte(0), 0);
		}
	}

	/**
	 * The element's sprite, or its selected sprite; null when it has none or the sprite is not
	 * available yet. A missing sprite is not cached, so it is asked for again on the next call.
	 */
	Sprite getSprite(boolean selected, int guard) {
		int sprite = selected ? 1260151229 * this.selectedSpriteId : 1260151229 * this.spriteId;
		// Any negative id, not only -1, means no sprite.
		if (sprite < 0) {
			return null;
		}

		// Keyed by the plain sprite id, so the same id reached through another element returns the
		// same Sprite.
		Sprite cached = (Sprite) spriteCache.getNodeByKey(sprite);
		if (null != cached) {
			return cached;
		}

		Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, sprite, 0, -1998471447);
		if (null != loaded) {
			spriteCache.putNode(loaded, sprite);
		}

		return loaded;
	}

	int getCategory(int guard) {
		return -1417950131 * this.category;
	}
}
