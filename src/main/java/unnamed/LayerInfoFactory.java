/*
 * Hands out the loaded worlds one at a time, with World.cacheIndex as the shared cursor.
 */
package unnamed;

public final class LayerInfoFactory {

	LayerInfoFactory() throws Throwable {
		throw new Error();
	}

	/**
	 * The next world of the loaded list (DefinitionCache2.definitions) at World.cacheIndex,
	 * which moves on by one; null past the end.
	 */
	static World create(int guard) {
		World[] worlds = DefinitionCache2.definitions;
		if (worlds == null || World.cacheIndex >= worlds.length) {
			return null;
		}

		// The post-increment returns the current entry first: with cacheIndex 0 it returns
		// worlds[0] and leaves the index at 1; nothing here resets it.
		return worlds[World.cacheIndex++];
	}
}
