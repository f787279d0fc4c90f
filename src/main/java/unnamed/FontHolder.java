/*
 * Static holder only; its constructor always throws, so no instance is ever made.
 */
package unnamed;

/**
 * The plain 12 font, and the sprite ids of the game's layout that the loading steps read.
 */
public class FontHolder {
	static Model2 fontHandle;
	static ArchiveLayout layout;

	FontHolder() throws Throwable {
		throw new Error();
	}
}
