/*
 * Keeps the open cache files in static fields so every archive reaches the same handles, and
 * answers the script dispatcher for one opcode range; the constructor throws, so the class is
 * never instantiated.
 */
package unnamed;

import java.io.File;

/**
 * Static holder for the open disk cache: its data file (shared by every archive's DiskStore), the
 * master index file (archive 255), one index file per archive, the random data file, and the file
 * recording where the cache lives.
 */
public final class Decompressor {

	/**
	 * The record of the cache's location (CacheLocation reads and rewrites it).
	 */
	static File cacheFile;

	static CachedBufferedFile dataFile;

	/**
	 * The index of archive 255, held apart from indexFiles.
	 */
	static CachedBufferedFile indexFile;

	/**
	 * The random data file: 24 bytes the server hands out (UrlRequest.writeToDataFile).
	 */
	static CachedBufferedFile extraFile;

	/**
	 * Per archive id: its index file.
	 */
	static CachedBufferedFile[] indexFiles;

	Decompressor() throws Throwable {
		throw new Error();
	}

	/**
	 * Script opcodes 5400 to 5599. The tree holds no handler for this range, so none is handled:
	 * 2, as every handler returns for an opcode outside its own.
	 */
	static int executeOp(int opcode, Script script, boolean flag, int guard) {
		return 2;
	}
}
