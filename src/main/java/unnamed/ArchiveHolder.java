/*
 * Two static slots filled by other classes and read from there; constructing this class always
 * throws.
 */
package unnamed;

/**
 * Holds the config archive handed over at start-up (Archive2.setArchiveHolder) and the title
 * screen's "play now" sprite.
 */
public final class ArchiveHolder {

	static Archive archive;

	static CacheEntry2 playNowText;

	ArchiveHolder() throws Throwable {
		throw new Error();
	}
}
