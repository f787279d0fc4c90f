/*
 * Holds two static references shared across the client; the constructor throws, so the class is
 * never instantiated.
 */
package unnamed;

/**
 * Static holder of the loaded world list, kept sorted by World.sortColumns, and of the music
 * patches archive the music tasks play from.
 */
public class DefinitionCache2 {
	static World[] definitions;
	static Archive2 cache;

	DefinitionCache2() throws Throwable {
		throw new Error();
	}
}
