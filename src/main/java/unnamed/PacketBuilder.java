package unnamed;

/**
 * A world map element, looked up by id and cached: the sprite, label and category one kind of
 * map icon shows. Its record layout is not known to this client, so an element keeps the
 * defaults below. Int fields are stored encoded.
 */
public class PacketBuilder extends BaseDefinition {
	static DualNodeLruCache cache = new DualNodeLruCache(64);
	static DualNodeLruCache spriteCache = new DualNodeLruCache(256);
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
		this.category = -740838533;
	}

	/**
	 * The element with this id, built on its first lookup and served from the cache afterwards.
	 */
	static PacketBuilder get(int id, int guard) {
		PacketBuilder element = (PacketBuilder) cache.getNodeByKey(id);
		if (null != element) {
			return element;
		}

		element = new PacketBuilder(id);
		cache.putNode(element, id);
		return element;
	}

	/**
	 * The element's sprite, or its selected sprite; null when it has none or the sprite is not
	 * available yet. A missing sprite is not cached, so it is asked for again on the next call.
	 */
	Sprite getSprite(boolean selected, int guard) {
		int sprite = selected ? 1260151229 * this.selectedSpriteId : 1260151229 * this.spriteId;
		if (sprite < 0) {
			return null;
		}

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
