/*
 * Type for varp definitions, with a shared 64-entry LRU cache and an archive reference. Decoding
 * only steps past the definition's data.
 */
package unnamed;

/**
 * A player variable's definition, file id of group 16. FrameSet.loadDefinitionCached caches it
 * under its id; a file that is missing gives a default definition.
 */
public class VarpDefinition extends BaseDefinition {
	static DualNodeLruCache cache = new DualNodeLruCache(64);
	static Archive archive;
	// read as 922606951 * cacheIndex: the number of varp definitions in group 16
	static int cacheIndex;

	VarpDefinition() {
	}

	/**
	 * Reads opcodes until a 0 terminator. Opcode 5 carries one unsigned short, which nothing here
	 * keeps; any other opcode carries nothing.
	 */
	void decodeFrom(Buffer buffer, int guard) {
		while (true) {
			// The guard is passed on to each read.
			int opcode = buffer.readUnsignedByte(guard);
			if (opcode == 0) {
				return;
			}

			// Opcode 5 must still consume its two bytes even though the value is dropped;
			// otherwise the next opcode would be read from the middle of that short.
			if (opcode == 5) {
				buffer.readUnsignedShort(guard);
			}
		}
	}
}
