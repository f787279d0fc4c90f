/*
 * Loads varc int definitions by slot from group 19 of the static archive and caches them in a
 * 64-entry LRU cache. On a miss, getVarcInt decodes the file through decode, which reads opcodes
 * until a zero and hands each one to handleOpcode. Opcode 2, with the expected marker, sets loaded
 * to true. decodeAll, readLoop and readAll run the same loop without a flag. Several static
 * methods replace the archive or clear the cache.
 */
package unnamed;

import net.runelite.rs.api.RSVarcInt;

public class VarcIntDefinition extends BaseDefinition implements RSVarcInt {

	static long lastUpdate;

	static DualNodeLruCache cache = new DualNodeLruCache(64);

	public boolean loaded = false;

	static Archive archive;

	static final int FLAG_OPCODE = 2;

	public static void clearCache() {
		cache.clearEntries();
	}

	void decode(Buffer buffer, byte flag) {
		try {
			do {
				int opcode = buffer.readSmart(-90069420);
				if (0 == opcode) {
					// Both branches return, so the flag value never changes the result.
					if (flag == 4) {
						return;
					}

					return;
				}

				handleOpcode(buffer, opcode, -530566730);
			} while(true);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hk.aj(" + ')');
		}
	}

	void decodeAll(Buffer buffer) {
		do {
			int opcode = buffer.readSmart(7210548);
			if (0 == opcode) {
				return;
			}

			handleOpcode(buffer, opcode, -530566730);
		} while(true);
	}

	public static void resetCache() {
		cache.clearEntries();
	}

	public static void setArchive(Archive varcintArchive) {
		archive = varcintArchive;
	}

	public static void replaceArchive(Archive varcintArchive) {
		archive = varcintArchive;
	}

	public static void assignArchive(Archive varcintArchive) {
		archive = varcintArchive;
	}

	void applyFlag(Buffer buffer, int flag) {
		if (2 == flag) {
			loaded = true;
		}

	}

	void readLoop(Buffer buffer) {
		do {
			int opcode = buffer.readSmart(344094795);
			if (0 == opcode) {
				return;
			}

			handleOpcode(buffer, opcode, -530566730);
		} while(true);
	}

	void readAll(Buffer buffer) {
		do {
			int opcode = buffer.readSmart(468225990);
			if (0 == opcode) {
				return;
			}

			handleOpcode(buffer, opcode, -530566730);
		} while(true);
	}

	void applyOpcode(Buffer buffer, int opcode) {
		if (2 == opcode) {
			loaded = true;
		}

	}

	void handleOpcode(Buffer buffer, int opcode, int marker) {
		try {
			// Only opcode 2 with marker -530566730 sets loaded, and each caller in this class
			// passes that marker. No opcode reads extra bytes.
			if (2 != opcode) {
				return;
			}
			if (marker != -530566730) {
				return;
			}

			loaded = true;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hk.az(" + ')');
		}
	}

	public static VarcIntDefinition getVarcInt(int slot) {
		VarcIntDefinition definition = (VarcIntDefinition) cache.getNodeByKey(slot);
		if (null != definition) {
			return definition;
		}

		// A null file leaves loaded false, and the definition is still cached for the slot.
		byte[] bytes = archive.getFile(19, slot, 1496280523);

		VarcIntDefinition fresh = new VarcIntDefinition();
		if (null != bytes) {
			fresh.decode(new Buffer(bytes), (byte) 44);
		}

		cache.putNode(fresh, slot);

		return fresh;
	}

	public static void flushCache() {
		cache.clearEntries();
	}

	public static void purgeCache() {
		cache.clearEntries();
	}

	VarcIntDefinition() {
	}

	public static void evictCache() {
		cache.clearEntries();
	}

	/**
	 * Returns 0 for any flag.
	 */
	protected static int getDefault(byte flag) {
		return 0;
	}

	public static int currentSlot(int slot) {
		try {
			// The slot argument is ignored; the result is ViewportClipper.count times a fixed
			// constant.
			return ViewportClipper.count * 960707977;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hk.ak(" + ')');
		}
	}
}
