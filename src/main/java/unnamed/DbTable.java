/*
 * Decodes a database table's per-column type ids and optional default values from an archive file,
 * caching decoded tables by id. On a cache miss, load fetches the file through the static loader,
 * which a setter must set first, then runs decode's opcode loop into readProperty, calls finish
 * and caches the table. Only opcode 1 carries data, and getTypes and getDefaultValues return the
 * resulting arrays themselves. isPrintable is a separate character test.
 */
package unnamed;

import net.runelite.rs.api.RSDbTableType;

public class DbTable extends BaseDefinition implements RSDbTableType {
	/**
	 * Per column index, row-major defaults of rows × types values; null until a flagged column is
	 * read, and null at unflagged columns.
	 */
	public Object[][] defaultValues;
	/**
	 * Per column index, the type ids read for it, sized by the first opcode 1 count.
	 */
	public int[][] types;
	static DualNodeLruCache cache;
	static Archive loader;

	static {
		cache = new DualNodeLruCache(64);
	}

	/**
	 * With no loader set, getFile throws NullPointerException; a missing file still caches an
	 * empty table whose getters return null.
	 */
	public static DbTable load(int id) {
		DbTable cached = (DbTable)cache.getNodeByKey(id);
		if (cached != null) {
			return cached;
		} else {
			byte[] bs = loader.getFile(-253941698, id, -2008815805);
			DbTable table = new DbTable();
			if (bs != null) {
				table.decode(new Buffer(bs), 209942218);
			}

			table.finish(886548584);
			cache.putNode(table, id);
			return table;
		}
	}

	/**
	 * After the 0 opcode, any marker other than 209942218 throws IllegalStateException, which the
	 * catch wraps; load passes exactly that value.
	 */
	void decode(Buffer buffer, int marker) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-789751182);
				if (opcode == 0) {
					if (marker != 209942218) {
						throw new IllegalStateException();
					}
					break;
				}

				// This flags value differs from readProperty's guard value, so parsing proceeds.
				this.readProperty(buffer, opcode, -325571558);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ut.aj(" + ')');
		}
	}

	/**
	 * All five setters write the same static loader, so the last call decides the source for every
	 * later cache miss.
	 */
	public static void setLoader(Archive loader) {
		DbTable.loader = loader;
	}

	DbTable() {
	}

	/**
	 * Called by load between decoding and caching; its body does nothing.
	 */
	void finish(int marker) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ut.af(" + ')');
		}
	}

	public static void setArchive(Archive archive) {
		DbTable.loader = archive;
	}

	public static void setIndex(Archive index) {
		DbTable.loader = index;
	}

	/**
	 * Opcode 1 is a count byte followed by column bytes until 255. Each column byte is followed by
	 * a type-count byte and that many smart-int type ids. When its high bit is set, a smart-int
	 * row count and rows × types values, decoded per type, follow as well. The guards fire only
	 * when flags equals 1779160878, which no shown caller passes.
	 */
	void readProperty(Buffer buffer, int opcode, int flags) {
		try {
			if (1 == opcode) {
				int count = buffer.readUnsignedByte(9613849);
				if (null == types) {
					if (flags == 1779160878) {
						throw new IllegalStateException();
					}

					types = new int[count][];
				}

				int column;
				for (column = buffer.readUnsignedByte(1422674414); column != 255; column = buffer.readUnsignedByte(-1260606524)) {
					if (flags == 1779160878) {
						throw new IllegalStateException();
					}

					// low 7 bits: column index, high bit: default values follow
					int index = column & 0x7f;
					boolean hasDefaultFlag;
					// For example, 0x83 gives index 3 with defaults following, while 0x05 gives
					// index 5 with type ids only.
					if (0 != (column & 0x80)) {
						if (flags == 1779160878) {
							throw new IllegalStateException();
						}

						hasDefaultFlag = true;
					} else {
						hasDefaultFlag = false;
					}

					boolean hasDefault = hasDefaultFlag;
					int[] values = new int[buffer.readUnsignedByte(-1283834500)];

					for (int k = 0; k < values.length; ++k) {
						if (flags == 1779160878) {
							return;
						}

						values[k] = buffer.readSmartInt(-1511408103);
					}

					// An index at or above the first count throws here, and the catch rethrows it
					// wrapped.
					types[index] = values;
					if (hasDefault) {
						if (flags == 1779160878) {
							throw new IllegalStateException();
						}

						if (this.defaultValues == null) {
							if (flags == 1779160878) {
								return;
							}

							this.defaultValues = new Object[this.types.length][];
						}

						Object[][] defaults = this.defaultValues;
						int slot = index;
						int rows = buffer.readSmartInt(581816472);
						Object[] os = new Object[rows * values.length];

						for (int k = 0; k < rows; ++k) {
							for (int row = 0; row < values.length; ++row) {
								if (flags == 1779160878) {
									throw new IllegalStateException();
								}

								// With 2 types and 3 rows, row 2, type 1 lands at 2 × 2 + 1 = 5,
								// the last of 6 slots.
								os[values.length * k + row] = WorldMapIcon.getIconType(values[row], -1732422114).decodeQuiet(buffer, (byte) -65);
							}
						}

						defaults[slot] = os;
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ut.az(" + ')');
		}
	}

	public static void setStore(Archive store) {
		DbTable.loader = store;
	}

	public static void setSource(Archive source) {
		DbTable.loader = source;
	}

	/**
	 * Same loop as decode, without the marker check.
	 */
	void decodeAll(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(402679736);
			if (opcode == 0) {
				return;
			}

			this.readProperty(buffer, opcode, 2024192238);
		}
	}

	/**
	 * Same opcode 1 parse as readProperty, with no guard argument.
	 */
	void readTypes(Buffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedByte(972268894);
			if (null == this.types) {
				this.types = new int[count][];
			}

			for (int column = buffer.readUnsignedByte(341276799); column != 255; column = buffer.readUnsignedByte(120738069)) {
				int index = column & 0x7f;
				boolean hasDefault = 0 != (column & 0x80);
				int[] values = new int[buffer.readUnsignedByte(1035875009)];

				for (int i = 0; i < values.length; ++i) {
					values[i] = buffer.readSmartInt(-355770756);
				}

				this.types[index] = values;
				if (hasDefault) {
					if (this.defaultValues == null) {
						this.defaultValues = new Object[this.types.length][];
					}

					Object[][] defaults = this.defaultValues;
					int slot = index;
					int rows = buffer.readSmartInt(-996757593);
					Object[] os = new Object[values.length * rows];

					for (int row = 0; row < rows; ++row) {
						for (int col = 0; col < values.length; ++col) {
							os[row * values.length + col] = WorldMapIcon.getIconType(values[col], -352412794).decodeQuiet(buffer, (byte) -100);
						}
					}

					defaults[slot] = os;
				}
			}
		}

	}

	/**
	 * Identical to readTypes.
	 */
	void readTypesAlt(Buffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedByte(-1104648193);
			if (null == this.types) {
				this.types = new int[count][];
			}

			for (int column = buffer.readUnsignedByte(-694876753); column != 255; column = buffer.readUnsignedByte(1945447021)) {
				int index = column & 0x7f;
				boolean hasDefault = 0 != (column & 0x80);
				int[] values = new int[buffer.readUnsignedByte(-744710023)];

				for (int i = 0; i < values.length; ++i) {
					values[i] = buffer.readSmartInt(-806558168);
				}

				this.types[index] = values;
				if (hasDefault) {
					if (this.defaultValues == null) {
						this.defaultValues = new Object[this.types.length][];
					}

					Object[][] defaults = this.defaultValues;
					int slot = index;
					int rows = buffer.readSmartInt(-667074431);
					Object[] os = new Object[values.length * rows];

					for (int row = 0; row < rows; ++row) {
						for (int col = 0; col < values.length; ++col) {
							os[row * values.length + col] = WorldMapIcon.getIconType(values[col], -1946135671).decodeQuiet(buffer, (byte) -51);
						}
					}

					defaults[slot] = os;
				}
			}
		}

	}

	/**
	 * Identical to readTypes.
	 */
	void readTypesOther(Buffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedByte(1110753624);
			if (null == this.types) {
				this.types = new int[count][];
			}

			for (int column = buffer.readUnsignedByte(793118767); column != 255; column = buffer.readUnsignedByte(240638525)) {
				int index = column & 0x7f;
				boolean hasDefault = 0 != (column & 0x80);
				int[] values = new int[buffer.readUnsignedByte(1609533851)];

				for (int i = 0; i < values.length; ++i) {
					values[i] = buffer.readSmartInt(-328458150);
				}

				this.types[index] = values;
				if (hasDefault) {
					if (this.defaultValues == null) {
						this.defaultValues = new Object[this.types.length][];
					}

					Object[][] defaults = this.defaultValues;
					int slot = index;
					int rows = buffer.readSmartInt(405248551);
					Object[] os = new Object[values.length * rows];

					for (int row = 0; row < rows; ++row) {
						for (int col = 0; col < values.length; ++col) {
							os[row * values.length + col] = WorldMapIcon.getIconType(values[col], -1086777613).decodeQuiet(buffer, (byte) -72);
						}
					}

					defaults[slot] = os;
				}
			}
		}

	}

	void clearCacheAll() {
	}

	void resetAll() {
	}

	/**
	 * Calls clearEntries on the shared cache; clearCacheAll2 makes the same call.
	 */
	public static void clearCache() {
		cache.clearEntries();
	}

	public static void clearCacheAll2() {
		cache.clearEntries();
	}

	/**
	 * Returns true for codes 32 to 126, 128 to 159 and 161 to 255, false for 0, and otherwise true
	 * only when c appears in SpecialChars.characters. For example, 'A' returns at once, while 127
	 * and 160 go to the table lookup.
	 */
	public static boolean isPrintable(char c, int flags) {
		try {
			if (c >= ' ') {
				if (c < 127) {
					return true;
				}

				// With any flags other than -150416972, every char from 127 up throws
				// IllegalStateException here, and the catch rethrows it wrapped.
				if (flags != -150416972) {
					throw new IllegalStateException();
				}
			}

			if (c > 127) {
				if (c < 160) {
					return true;
				}

				if (flags != -150416972) {
					throw new IllegalStateException();
				}
			}

			if (c <= 160 || c > 255) {
				if (c != 0) {
					char[] chars = SpecialChars.characters;

					for (int k = 0; k < chars.length; ++k) {
						if (flags != -150416972) {
							throw new IllegalStateException();
						}

						if (c == chars[k]) {
							if (flags != -150416972) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}

				return false;
			} else {
				if (flags != -150416972) {
					throw new IllegalStateException();
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ut.aj(" + ')');
		}
	}

	@Override
	public int[][] getTypes() {
		return this.types;
	}

	@Override
	public Object[][] getDefaultValues() {
		return this.defaultValues;
	}
}
