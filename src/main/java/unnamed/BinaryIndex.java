/*
 * Holds one shared archive reference; the constructor always throws.
 */
package unnamed;

/**
 * The archive of loose binary files: the title background, the huffman table and the files the
 * loader checks are present.
 */
public class BinaryIndex {
	static Archive2 archive;

	BinaryIndex() throws Throwable {
		throw new Error();
	}
}
