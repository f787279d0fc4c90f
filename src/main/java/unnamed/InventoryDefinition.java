/*
 * Loads inventory definitions by id from group 5 of the static archive and caches them in a
 * 64-entry LRU cache. On a cache miss, getInventoryDefinition decodes the file through decode,
 * which reads opcodes until a zero and passes each one to readOpcode. Only opcode 2 sets count.
 * The archive field must be assigned before the first miss. The class also holds a script helper
 * that pushes a string-op result onto the shared int stack, and a listener registration helper.
 */
package unnamed;

import net.runelite.rs.api.RSInvDefinition;

public class InventoryDefinition extends BaseDefinition implements RSInvDefinition {

	public static final int OPCODE_LARGE = 41;

	static DualNodeLruCache cache = new DualNodeLruCache(64);

	public static final int OPCODE_STOCK = 8;

	public int count;

	static Sprite pool = null;

	public static final int OPCODE_COUNT = 6;

	public static Archive archive;

	static final int OPCODE_SIZE = 4;

	public static final int OPCODE_ID = 2;

	public static void purgeCache() {
		cache.clearEntries();
	}

	void decode(Buffer buffer, int mark) {
		try {
			do {
				int opcode = buffer.readSmart(2043878224);
				if (opcode == 0) {
					// A zero opcode ends decoding. Any mark other than -481213061 throws
					// IllegalStateException, and getInventoryDefinition passes exactly that value.
					if (mark != -481213061) {
						throw new IllegalStateException();
					}

					return;
				}

				readOpcode(buffer, opcode, -1344869318);
			} while(true);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hq.al(" + ')');
		}
	}

	void readCount(Buffer buffer, int opcode) {
		if (2 == opcode) {
			count = buffer.readInt(-2130462035) * -1591762595;
		}
	}

	void readOpcode(Buffer buffer, int opcode, int marker) {
		try {
			// Opcodes other than 2 read no bytes, so an unknown opcode leaves the buffer position
			// where it was.
			if (2 == opcode) {
				count = buffer.readInt(-22021027) * -1591762595;
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hq.aj(" + ')');
		}
	}

	public static void bindArchive(Archive varpArchive, byte flag) {
		try {
			// This assigns VarpDefinition's archive and cache index, not this class's archive
			// field.
			VarpDefinition.archive = varpArchive;
			VarpDefinition.cacheIndex = VarpDefinition.archive.entryMode(16, -409600127) * -1031999913;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hq.ak(" + ')');
		}
	}

	void readSize(Buffer buffer, int opcode) {
		if (2 == opcode) {
			count = buffer.readInt(860552752) * -1591762595;
		}

	}

	void readSizeAlt(Buffer buffer, int opcode) {
		if (2 == opcode) {
			count = buffer.readInt(-1635614645) * -1905566521;
		}

	}

	public static void clearCache() {
		cache.clearEntries();
	}

	public static void resetCache() {
		cache.clearEntries();
	}

	public static void flushCache() {
		cache.clearEntries();
	}

	public static InventoryDefinition getInventoryDefinition(int id) {
		InventoryDefinition definition = (InventoryDefinition) cache.getNodeByKey(id);
		if (definition != null) {
			return definition;
		}

		// A null file still gives a default definition with count 0. That definition is cached, so
		// later lookups for the id skip the archive.
		byte[] bytes = archive.getFile(5, id, 241119945);

		InventoryDefinition fresh = new InventoryDefinition();
		if (bytes != null) {
			fresh.decode(new Buffer(bytes), -481213061);
		}

		cache.putNode(fresh, id);

		return fresh;
	}

	public static void registerIfAbsent(ListenerEntry listener, int mark) {
		try {
			if (!UnitSelection.listeners.contains(listener)) {
				// The listener is added only when it is absent and mark is below -1194566833;
				// otherwise the method returns without adding it.
				if (mark >= -1194566833) {
					return;
				}

				UnitSelection.listeners.add(listener);
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hq.ak(" + ')');
		}
	}

	InventoryDefinition() {
		count = 0;
	}

	static int executeStringOp(Actor3 entry, int mark) {
		try {
			// Both branches move the string stack pointer by the same step, push one int and
			// return 1. An entry whose type isn't 11 pushes -1 without reading the string, and in
			// that branch a mark at or below 707630899 throws.
			if (11 != -1541050645 * entry.type) {
				if (mark <= 707630899) {
					throw new IllegalStateException();
				}

				ScriptAttribute.stackPointer -= 1260412227;
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1;

				return 1;
			}

			String name = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];

			ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.executeString(name, -46075661);

			return 1;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hq.ay(" + ')');
		}
	}
}
