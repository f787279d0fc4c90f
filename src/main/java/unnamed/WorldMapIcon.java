/*
 * Represents a world-map icon spanning two tile positions and resolves its sprite as soon as it is
 * built. The constructor stores the icon id and owning MapRegion, then calls loadSpriteData, which
 * looks up a definition by icon id, takes the resolved variant's mapIconId as spriteId, asks the
 * owner for a label built from that sprite entry, and records the sprite's width and height. If no
 * sprite exists, width and height are zero. loadSprite, reloadSprite and refreshSprite repeat
 * those steps, and the many overridden accessors only return the stored spriteId, width, height or
 * image.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_1;

public class WorldMapIcon extends WorldMapIcon3 implements RSWorldMapIcon_1 {

	/**
	 * Stored scaled by a constant and read back through -1428899307 in every sprite-loading
	 * method.
	 */
	final int iconId;
	int width;
	int height;
	int spriteId;
	/**
	 * Label that the owner builds for the sprite entry; both getBounds and getFootprint return
	 * this same object.
	 */
	MapLabel image;
	final MapRegion owner;

	/**
	 * iconId and owner must be assigned before loadSpriteData, because it reads both. The argument
	 * 202 is the only value that lets it pass its check when a sprite is found.
	 */
	WorldMapIcon(TilePosition coordinate1, TilePosition coordinate2, int iconId, MapRegion owner) {
		super(coordinate1, coordinate2);
		this.iconId = iconId * 847791421;
		this.owner = owner;
		this.loadSpriteData((short) 202);
	}

	@Override
	int getZ() {
		return 91279571 * this.height;
	}

	// maps the table entry for the index to a load type
	public static LoadType getIconType(int index, int guard) {
		try {
			// An index outside IconTypeTable.types throws, and the catch block wraps the error.
			// For entries 1, 2 and 3, a guard at or above -339552667 throws instead of returning.
			// For example, an entry of 2 with guard -400000000 yields STRING.
			int type = IconTypeTable.types[index];
			if (1 == type) {
				if (guard >= -339552667) {
					throw new IllegalStateException();
				}
				return LoadType.INTEGER;
			} else if (2 == type) {
				if (guard >= -339552667) {
					throw new IllegalStateException();
				}
				return LoadType.STRING;
			} else if (3 == type) {
				if (guard >= -339552667) {
					throw new IllegalStateException();
				}
				return LoadType.LONG;
			} else {
				// Any other entry value, 0 included, gives null without checking the guard.
				return null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("kw.al(").append(')').toString());
		}
	}

	@Override
	public int getKind(int guard) {
		try {
			// Returns the unscaled spriteId; the loading methods call this to fetch the sprite
			// again for its size.
			return this.spriteId * 1836164871;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("kw.al(").append(')').toString());
		}
	}

	void loadSprite() {
		this.spriteId = HitSplatDefinition.loadSequence(this.iconId * -1428899307, -963396313).resolveVariant(-495714766).mapIconId * 535785491;
		this.image = this.owner.createLabelFor(PacketBuilder.get(1836164871 * this.spriteId, -1669609414), 1195633201);
		// The second lookup goes through getKind, so it uses the spriteId just stored and the
		// measured sprite matches the label.
		Sprite sprite = PacketBuilder.get(getKind(117980127), 203869087).getSprite(false, 244844991);
		if (sprite != null) {
			this.width = -1006000047 * sprite.width;
			this.height = sprite.height * -1710225573;
		} else {
			// Zero size lets every width- and height-based accessor return 0 when the entry has no
			// sprite.
			this.width = 0;
			this.height = 0;
		}

	}

	@Override
	int getSpriteId() {
		// getSpriteId, getWidth, getRotation and getAlpha all return this same unscaled width.
		return -1038049103 * this.width;
	}

	@Override
	int getHeight(int guard) {
		try {
			return 91279571 * this.height;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("kw.af(").append(')').toString());
		}
	}

	@Override
	int getWidth(int guard) {
		try {
			return -1038049103 * this.width;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("kw.az(").append(')').toString());
		}
	}

	void reloadSprite() {
		this.spriteId = HitSplatDefinition.loadSequence(this.iconId * -1428899307, -963396313).resolveVariant(-1785890489).mapIconId * 535785491;
		this.image = this.owner.createLabelFor(PacketBuilder.get(1836164871 * this.spriteId, -1840252687), 1542343802);
		Sprite sprite = PacketBuilder.get(getKind(117980127), -1235614459).getSprite(false, -317825948);
		if (sprite != null) {
			this.width = -1006000047 * sprite.width;
			this.height = sprite.height * -1710225573;
		} else {
			this.width = 0;
			this.height = 0;
		}

	}

	@Override
	int getRotation() {
		return -1038049103 * this.width;
	}

	@Override
	public int getBaseX() {
		// Both base coordinates return spriteId, the same value as getKind.
		return this.spriteId * 1836164871;
	}

	@Override
	public int getBaseY() {
		return this.spriteId * 1836164871;
	}

	@Override
	MapLabel getBounds() {
		return this.image;
	}

	void loadSpriteData(short guard) {
		try {
			this.spriteId = HitSplatDefinition.loadSequence(this.iconId * -1428899307, -963396313).resolveVariant(-2132585080).mapIconId * 535785491;
			this.image = this.owner.createLabelFor(PacketBuilder.get(1836164871 * this.spriteId, -564395530), 712317409);
			Sprite sprite = PacketBuilder.get(getKind(117980127), -2133258023).getSprite(false, 402028026);
			if (sprite != null) {
				// Only the branch with a sprite checks the guard; a missing sprite zeroes the size
				// whatever the guard is.
				if (guard != 202) {
					throw new IllegalStateException();
				}
				this.width = -1006000047 * sprite.width;
				this.height = sprite.height * -1710225573;
			} else {
				this.width = 0;
				this.height = 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("kw.ak(").append(')').toString());
		}

	}

	@Override
	int getPriority() {
		// getZ, getHeight, getPriority, getPlane2, getTextureId, getAnimationFrame and getDepth
		// all return the unscaled height.
		return 91279571 * this.height;
	}

	@Override
	int getPlane2() {
		return 91279571 * this.height;
	}

	@Override
	int getTextureId() {
		return 91279571 * this.height;
	}

	@Override
	int getAnimationFrame() {
		return 91279571 * this.height;
	}

	@Override
	int getAlpha() {
		return -1038049103 * this.width;
	}

	@Override
	MapLabel getFootprint(byte guard) {
		try {
			// Ignores the guard and returns the same label as getBounds.
			return this.image;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("kw.aj(").append(')').toString());
		}
	}

	@Override
	int getDepth() {
		return 91279571 * this.height;
	}

	void refreshSprite() {
		// Repeats loadSprite exactly and replaces spriteId, image, width and height.
		this.spriteId = HitSplatDefinition.loadSequence(this.iconId * -1428899307, -963396313).resolveVariant(-860094974).mapIconId * 535785491;
		this.image = this.owner.createLabelFor(PacketBuilder.get(1836164871 * this.spriteId, -38397317), 2069441301);
		Sprite sprite = PacketBuilder.get(getKind(117980127), -1081262415).getSprite(false, -60325181);
		if (sprite != null) {
			this.width = -1006000047 * sprite.width;
			this.height = sprite.height * -1710225573;
		} else {
			this.width = 0;
			this.height = 0;
		}

	}
}
