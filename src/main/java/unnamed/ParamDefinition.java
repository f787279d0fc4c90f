/*
 * Decodes parameter definitions, each holding a type character, a default int, a default string
 * and a visibility flag, and caches them by id. getParamDefinition checks a 64-entry static cache
 * first. On a miss it reads file id of group 11 from the archive in OfferCacheUtil.cacheLock, runs
 * the bytes through readOpcodes and readOpcode, calls finish and caches the result. setArchive or
 * one of its four identical siblings fills that archive field.
 */
package unnamed;

import net.runelite.rs.api.RSParamComposition;

public class ParamDefinition extends BaseDefinition implements RSParamComposition {

	/**
	 * Only opcode 4 clears visible. The other fields keep Java defaults (type is the zero char,
	 * defaultInt 0, defaultStr null), so an undecoded definition matches none of the type checks.
	 */
	ParamDefinition() {
		this.visible = true;
	}

	void finish(int check) {
		try {
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ii.aj(" + ')');
		}
	}

	/**
	 * Opcode 0 ends the stream, and readOpcode handles every other opcode and reads its operand.
	 * For the bytes 4, 0 the loop clears visible and then stops.
	 */
	void readOpcodes(Buffer buffer, int check) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-1330770142);
				if (opcode == 0) {
					return;
				}

				this.readOpcode(buffer, opcode, (byte)0);
			}
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ii.az(" + ')');
		}
	}

	/**
	 * Opcode 1 turns one byte into the type character via NpcSyncHandler.decodeCp1252Char, 2 reads
	 * an int into defaultInt, 4 reads nothing and 5 reads a string. Any other opcode reads no
	 * operand, so the byte after it is parsed as the next opcode.
	 */
	void readOpcode(Buffer buffer, int opcode, byte check) {
		try {
			if (opcode == 1) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				this.type = NpcSyncHandler.decodeCp1252Char(buffer.readByte(17988981), -1382474219);
			}
			else if (2 == opcode) {
				if (check != 0) {
					return;
				}

				this.defaultInt = buffer.readInt((byte)122) * -1028525581;
			}
			else if (opcode == 4) {
				this.visible = false;
			}
			else if (5 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				this.defaultStr = buffer.readString((byte)-1);
			}

			return;
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ii.af(" + ')');
		}
	}

	/**
	 * Decodes the same way as readOpcode but without the guards. The caller must already have read
	 * the opcode byte.
	 */
	void readValue(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.type = NpcSyncHandler.decodeCp1252Char(buffer.readByte(17988981), 520768422);
		}
		else if (2 == opcode) {
			this.defaultInt = buffer.readInt((byte)64) * -1028525581;
		}
		else if (opcode == 4) {
			this.visible = false;
		}
		else if (5 == opcode) {
			this.defaultStr = buffer.readString((byte)-1);
		}

	}

	public boolean isIntType() {
		return this.type == 'i';
	}

	public boolean isStringType() {
		return this.type == 's';
	}

	public boolean isStringSafe(int check) {
		try {
			boolean result;
			if (this.type == 's') {
				if (check == 446925684) {
					throw new IllegalStateException();
				}

				result = true;
			}
			else {
				result = false;
			}

			return result;
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ii.aa(" + ')');
		}
	}

	/**
	 * Returns a new two-element array on each call, so a caller may change it.
	 */
	static OptionKind[] getOptionKinds(int check) {
		try {
			return new OptionKind[] { OptionKind.PRIMARY, OptionKind.SECONDARY };
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ii.ak(" + ')');
		}
	}

	/**
	 * Because of the early return, client.loginIndex(-1) runs only when index differs from the
	 * stored screen state, and only after the new state has been stored.
	 */
	static void updateLoginIndex(int index, int check) {
		try {
			if (index == -79033559 * LoginScreen.screenState) {
				return;
			}

			LoginScreen.screenState = index * -1897676519;
			client.loginIndex(-1);
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ii.am(" + ')');
		}
	}

	void readTail(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1253698427);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, (byte)0);
		}
	}

	void readRest(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-916785653);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, (byte)0);
		}
	}

	void readAltValue(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.type = NpcSyncHandler.decodeCp1252Char(buffer.readByte(17988981), -1393192290);
		}
		else if (2 == opcode) {
			this.defaultInt = buffer.readInt((byte)94) * -1028525581;
		}
		else if (opcode == 4) {
			this.visible = false;
		}
		else if (5 == opcode) {
			this.defaultStr = buffer.readString((byte)-1);
		}

	}

	void readExtraValue(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.type = NpcSyncHandler.decodeCp1252Char(buffer.readByte(17988981), 224779212);
		}
		else if (2 == opcode) {
			this.defaultInt = buffer.readInt((byte)57) * -1028525581;
		}
		else if (opcode == 4) {
			this.visible = false;
		}
		else if (5 == opcode) {
			this.defaultStr = buffer.readString((byte)-1);
		}

	}

	void initHook() {
	}

	void cleanupHook() {
	}

	public boolean isBoolType() {
		return this.type == '1';
	}

	/**
	 * The four methods below write the same field, so the last call wins. Definitions that are
	 * already cached are not reloaded from a new archive.
	 */
	public static void setArchive(Archive archive) {
		OfferCacheUtil.cacheLock = archive;
	}

	public static ParamDefinition getParamDefinition(int id) {
		ParamDefinition definition = (ParamDefinition)cache.getNodeByKey(id);
		if (null != definition) {
			return definition;
		}
		else {
			byte[] data = OfferCacheUtil.cacheLock.getFile(11, id, -1013404220);
			definition = new ParamDefinition();
			// A missing file still yields a default definition, which is cached like a decoded
			// one, so that id is not looked up in the archive again while it stays cached.
			if (data != null) {
				definition.readOpcodes(new Buffer(data), 540430775);
			}

			definition.finish(-1798763070);
			cache.putNode(definition, id);

			return definition;
		}
	}

	@Override
	public boolean isString() {
		return this.getType() == 's';
	}

	public static void assignArchive(Archive archive) {
		OfferCacheUtil.cacheLock = archive;
	}

	public static void bindArchive(Archive archive) {
		OfferCacheUtil.cacheLock = archive;
	}

	public static void useArchive(Archive archive) {
		OfferCacheUtil.cacheLock = archive;
	}

	public static void installArchive(Archive archive) {
		OfferCacheUtil.cacheLock = archive;
	}

	public char getType() {
		return this.type;
	}

	@Override
	public int getDefaultInt() {
		return this.defaultInt * -1594880197;
	}

	@Override
	public String getDefaultStr() {
		return this.defaultStr;
	}

	char type;

	public String defaultStr;

	boolean visible;

	// Stored multiplied by a constant; decoded in getDefaultInt
	public int defaultInt;

	static DualNodeLruCache cache;
	static int[] cacheKeys;

	static {
		cache = new DualNodeLruCache(64);
	}
}
