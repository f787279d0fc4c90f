/*
 * An unchecked exception whose message is built with String.format from a pattern and arguments,
 * along with two static helpers: one returns client.debugEnabled, the other loads a sprite sheet
 * from an archive and returns its indexed sprites.
 */
package unnamed;

public class FormattedException extends RuntimeException {

	public static final int BUFFER_CAPACITY = 16384;

	static boolean isFlagEnabled(int guard) {
		try {
			return client.debugEnabled;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qm.nw(" + ')');
		}
	}

	public FormattedException(String message, Object[] args) {
		// A pattern that does not fit args throws IllegalFormatException from the constructor
		// itself.
		super(String.format(message, args));
	}

	/**
	 * Returns null when verification fails; otherwise returns the result of
	 * SpriteLoader.takeIndexedSprites.
	 */
	public static CacheEntry2[] loadComponents(Archive archive, int group, int file, int guard) {
		try {
			if (!SpriteLoader.loadSpriteSheet(archive, group, file)) {
				if (guard <= -1177635059) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return SpriteLoader.takeIndexedSprites();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qm.ak(" + ')');
		}
	}
}
