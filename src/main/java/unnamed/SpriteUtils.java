/*
 * Static helpers: a flag test against a FlagHolder's mask, and a sprite lookup that prefers an
 * entry in client.spriteOverrides over the archive; constructing the class always throws Error.
 */
package unnamed;

import net.runelite.api.SpritePixels;
import net.runelite.rs.api.RSSpritePixels;

public abstract class SpriteUtils {
	public static boolean hasFlag(int flags, FlagHolder holder) {
		// True when any bit of flags overlaps the holder's mask.
		return (flags & holder.getMask(1987205664)) != 0;
	}

	public static boolean hasFlagAlt(int flags, FlagHolder holder) {
		return (flags & holder.getMask(-2048351084)) != 0;
	}

	// an overridden sprite takes precedence over the one from the archive
	public static Sprite getSprite(Archive archive, int spriteId, int frame, int extra) {
		SpritePixels pixels = (SpritePixels)client.spriteOverrides.get(spriteId);
		return pixels != null ? (Sprite)(RSSpritePixels)pixels : (Sprite)client.copy$SpriteBuffer_getSprite(archive, spriteId, frame, -1974443202);
	}

	SpriteUtils() throws Throwable {
		throw new Error();
	}
}
