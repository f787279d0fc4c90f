/*
 * A world map icon that holds a label, an icon id and a size. The constructor stores the id, then
 * looks up the icon's definition through PacketBuilder.get and takes width and height from its
 * sprite. Most overridden getters return the stored height, width or id, each decoded by
 * multiplying with a constant. Two static helpers compute a normal density and fetch a value for a
 * LoadType chosen by index.
 */
package unnamed;

import java.awt.FontMetrics;

import net.runelite.rs.api.RSWorldMapIcon_0;

public class WorldMapIcon2 extends WorldMapIcon3 implements RSWorldMapIcon_0 {

	@Override
	int getPlane2() {
		return -510737185 * height;
	}

	@Override
	public int getKind(int guard) {
		try {
			return elementId * -2145415357;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lc.al(" + ')');
		}
	}

	@Override
	MapLabel getFootprint(byte guard) {
		try {
			return label;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lc.aj(" + ')');
		}
	}

	@Override
	int getWidth(int guard) {
		try {
			return width * 713364741;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lc.az(" + ')');
		}
	}

	@Override
	int getHeight(int guard) {
		try {
			return height * -510737185;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lc.af(" + ')');
		}
	}

	@Override
	MapLabel getBounds() {
		return label;
	}

	@Override
	int getAnimationFrame() {
		return -510737185 * height;
	}

	@Override
	int getAlpha() {
		return 2036396461 * width;
	}

	@Override
	int getRotation() {
		return 1282105026 * width;
	}

	@Override
	int getSpriteId() {
		return 713364741 * width;
	}

	@Override
	int getTextureId() {
		return height * -510737185;
	}

	@Override
	int getZ() {
		return -510737185 * height;
	}

	@Override
	int getDepth() {
		return -510737185 * height;
	}

	@Override
	int getPriority() {
		return -510737185 * height;
	}

	final MapLabel label;
	final int width;
	final int height;
	final int elementId;
	public static int sortOrder;
	static FontMetrics fontMetrics;
	public static final int DEFAULT_LAYER = 21;

	WorldMapIcon2(TilePosition coordinate, TilePosition destination, int iconId, MapLabel label) {
		super(coordinate, destination);
		// elementId must be set before the sprite lookup below, because getKind reads it.
		this.elementId = iconId * 2034038123;
		this.label = label;
		// Size is taken from the icon's sprite when one exists.
		Sprite sprite = PacketBuilder.get(getKind(117980127), -1675776123).getSprite(false, -3481166);
		if (sprite != null) {
			this.width = -757239859 * sprite.width;
			this.height = 765327135 * sprite.height;
		} else {
			this.width = 0;
			this.height = 0;
		}
	}

	@Override
	public int getBaseX() {
		return elementId * -2145415357;
	}

	@Override
	public int getBaseY() {
		return elementId * -2145415357;
	}

	/**
	 * Normal probability density, exp(-z²/2) / (sqrt(2π)·sigma) with z = (value - mean)/sigma.
	 * value equal to mean gives about 0.3989/sigma. With double arithmetic, sigma 0 yields NaN
	 * rather than an exception.
	 */
	static double gaussianDensity(double value, double mean, double sigma) {
		try {
			double z = (value - mean) / sigma;
			return Math.exp(z * -z / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lc.ak(" + ')');
		}
	}

	static Object lookupObject(int index, byte guard) {
		try {
			// The index is resolved against LoadType.listValues through ArrayUtil.lookup, and the
			// match is passed to StringEntry.popValue.
			return StringEntry.popValue((LoadType) ArrayUtil.lookup(LoadType.listValues((byte) -22), index, -1373260603), -949314910);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lc.cd(" + ')');
		}
	}
}
