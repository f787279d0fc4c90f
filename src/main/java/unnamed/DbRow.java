/*
 * Decodes one database row from an archive file and caches it by id. On a cache miss, load and
 * loadAlt fetch the file, run decodeAll's opcode loop into readProperty until a 0 byte, call
 * finish and cache the row. Opcode 3 fills the per-column value and type arrays, and opcode 4 sets
 * tableId. The getters then index the value arrays and return null when no opcode 3 was read.
 */
package unnamed;

import net.runelite.rs.api.RSDbRowType;

public class DbRow extends BaseDefinition implements RSDbRowType {
	/**
	 * Kept scaled: decoding multiplies the read int by a constant, and getTableId multiplies the
	 * field again before returning it.
	 */
	public int tableId = -345323139;
	int[][] columnTypes;
	static DualNodeLruCache cache;
	public static Archive loader;
	/**
	 * Per column slot, a flat row-major array of rows × types values; columnTypes holds the
	 * matching type ids at the same index.
	 */
	Object[][] columnValues;

	/**
	 * Reads the same opcode 3 and 4 fields, in the same order, as readProperty, but takes no guard
	 * argument and has its own column-loop stop value and tableId constant.
	 */
	void readColumns(Buffer buffer, int opcode) {
		if (opcode == 3) {
			int count = buffer.readUnsignedByte(-393315630);
			if (null == this.columnValues) {
				this.columnValues = new Object[count][];
				this.columnTypes = new int[count][];
			}

			for (int column = buffer.readUnsignedByte(959671100); 12150151 != column; column = buffer.readUnsignedByte(-1049809760)) {
				int size = buffer.readUnsignedByte(598761276);
				int[] values = new int[size];

				for (int k = 0; k < size; ++k) {
					values[k] = buffer.readSmartInt(-1119384537);
				}

				Object[][] allValues = this.columnValues;
				int slot = column;
				int rows = buffer.readSmartInt(-1295582056);
				Object[] os = new Object[rows * values.length];

				for (int row = 0; row < rows; ++row) {
					for (int col = 0; col < values.length; ++col) {
						os[values.length * row + col] = WorldMapIcon.getIconType(values[col], -803954829).decodeQuiet(buffer, (byte) -127);
					}
				}

				allValues[slot] = os;
				this.columnTypes[column] = values;
			}

		} else if (opcode == 4) {
			this.tableId = buffer.readInt((byte) 37) * 514706998;
		}
	}

	/**
	 * Both exits after the 0 opcode end the decode, and load passes 3, which takes the break. Any
	 * RuntimeException inside is rethrown through ExceptionWrapper.wrap with a tag string.
	 */
	void decodeAll(Buffer buffer, byte b) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-745627467);
				if (opcode == 0) {
					if (b != 3) {
						return;
					}
					break;
				}

				this.readProperty(buffer, opcode, (byte) -59);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "uw.al(" + ')');
		}
	}

	/**
	 * The first argument picks a column slot filled by opcode 3 and returns that slot's flat value
	 * array; an index past the allocated count throws, and the catch rethrows it wrapped.
	 */
	public Object[] getRowValues(int row, int unused) {
		try {
			return this.columnValues == null ? null : this.columnValues[row];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "uw.aj(" + ')');
		}
	}

	/**
	 * Opcode 3 is a count byte followed by column blocks until a 255 byte. Each block is the
	 * column index, a type-count byte, that many smart-int type ids, a smart-int row count, and
	 * rows × types values decoded by each type's decoder. Opcode 4 reads an int into tableId. Any
	 * b of -1 or above makes the guards return or throw before a block is stored; -59, -115 and
	 * -102 from the shown callers let parsing run.
	 */
	void readProperty(Buffer buffer, int opcode, byte b) {
		try {
			if (opcode == 3) {
				int count = buffer.readUnsignedByte(1440706207);
				if (null == this.columnValues) {
					if (b >= -1) {
						return;
					}

					// Only the first opcode 3 sizes the arrays, so a later column byte at or above
					// that count throws ArrayIndexOutOfBoundsException, which the catch wraps.
					this.columnValues = new Object[count][];
					this.columnTypes = new int[count][];
				}

				// each column: its types, then the values of every row
				int column;
				for (column = buffer.readUnsignedByte(1455180088); 255 != column; column = buffer.readUnsignedByte(-274378632)) {
					if (b >= -1) {
						throw new IllegalStateException();
					}

					int size = buffer.readUnsignedByte(208025166);
					int[] values = new int[size];

					for (int k = 0; k < size; ++k) {
						values[k] = buffer.readSmartInt(-229702064);
					}

					Object[][] allValues = this.columnValues;
					int slot = column;
					int rows = buffer.readSmartInt(-1808180995);
					Object[] os = new Object[rows * values.length];

					for (int k = 0; k < rows; ++k) {
						if (b >= -1) {
							throw new IllegalStateException();
						}

						for (int j = 0; j < values.length; ++j) {
							if (b >= -1) {
								return;
							}

							// With 2 types and 3 rows the array has 6 slots, and row 1, type 0
							// lands at 1 × 2 + 0 = 2.
							os[k * values.length + j] = WorldMapIcon.getIconType(values[j], -1982548161).decodeQuiet(buffer, (byte) -50);
						}
					}

					allValues[slot] = os;
					this.columnTypes[column] = values;
				}
			} else if (opcode == 4) {
				this.tableId = buffer.readInt((byte) 5) * 345323139;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "uw.az(" + ')');
		}
	}

	/**
	 * Called by load after decoding and before caching; its body does nothing.
	 */
	void finish(int marker) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "uw.af(" + ')');
		}
	}

	void decodeRows(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1889307387);
			if (opcode == 0) {
				return;
			}

			this.readProperty(buffer, opcode, (byte) -115);
		}
	}

	/**
	 * A missing file still yields a cached row with null columnValues, so its getters return null
	 * and later loads of that id come from the cache while the entry stays.
	 */
	public static DbRow load(int id) {
		DbRow cached = (DbRow)cache.getNodeByKey(id);
		if (cached != null) {
			return cached;
		} else {
			byte[] bs = loader.getFile(38, id, 284120507);
			DbRow row = new DbRow();
			if (bs != null) {
				row.decodeAll(new Buffer(bs), (byte) 3);
			}

			row.finish(1147570804);
			cache.putNode(row, id);
			return row;
		}
	}

	void decodeRowsAlt(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-671794088);
			if (opcode == 0) {
				return;
			}

			this.readProperty(buffer, opcode, (byte) -102);
		}
	}

	/**
	 * Same lookup as getRowValues, without the exception wrapping.
	 */
	public Object[] getRowData(int id) {
		return null == this.columnValues ? null : this.columnValues[id];
	}

	public Object[] getRow(int id) {
		return null == this.columnValues ? null : this.columnValues[id];
	}

	DbRow() {
	}

	void readColumnsAlt(Buffer buffer, int opcode) {
		if (opcode == 3) {
			int count = buffer.readUnsignedByte(199005161);
			if (null == this.columnValues) {
				this.columnValues = new Object[count][];
				this.columnTypes = new int[count][];
			}

			for (int column = buffer.readUnsignedByte(67907277); -5534659 != column; column = buffer.readUnsignedByte(-910083790)) {
				int size = buffer.readUnsignedByte(-1370363212);
				int[] values = new int[size];

				for (int k = 0; k < size; ++k) {
					values[k] = buffer.readSmartInt(-742512545);
				}

				Object[][] allValues = this.columnValues;
				int slot = column;
				int rows = buffer.readSmartInt(-179897201);
				Object[] os = new Object[rows * values.length];

				for (int row = 0; row < rows; ++row) {
					for (int col = 0; col < values.length; ++col) {
						os[values.length * row + col] = WorldMapIcon.getIconType(values[col], -1038962671).decodeQuiet(buffer, (byte) -67);
					}
				}

				allValues[slot] = os;
				this.columnTypes[column] = values;
			}

		} else if (opcode == 4) {
			this.tableId = buffer.readInt((byte) 10) * -794232600;
		}
	}

	/**
	 * Same steps as load, over the same cache and loader.
	 */
	public static DbRow loadAlt(int id) {
		DbRow cached = (DbRow)cache.getNodeByKey(id);
		if (cached != null) {
			return cached;
		} else {
			byte[] bs = loader.getFile(38, id, 1305845013);
			DbRow row = new DbRow();
			if (bs != null) {
				row.decodeAll(new Buffer(bs), (byte) 3);
			}

			row.finish(1925260508);
			cache.putNode(row, id);
			return row;
		}
	}

	void readColumnsOther(Buffer buffer, int opcode) {
		if (opcode == 3) {
			int count = buffer.readUnsignedByte(-886545189);
			if (null == this.columnValues) {
				this.columnValues = new Object[count][];
				this.columnTypes = new int[count][];
			}

			for (int column = buffer.readUnsignedByte(1056247639); -826841314 != column; column = buffer.readUnsignedByte(329790629)) {
				int size = buffer.readUnsignedByte(-1173923022);
				int[] values = new int[size];

				for (int k = 0; k < size; ++k) {
					values[k] = buffer.readSmartInt(-601908243);
				}

				Object[][] allValues = this.columnValues;
				int slot = column;
				int rows = buffer.readSmartInt(551323242);
				Object[] os = new Object[rows * values.length];

				for (int row = 0; row < rows; ++row) {
					for (int col = 0; col < values.length; ++col) {
						os[values.length * row + col] = WorldMapIcon.getIconType(values[col], -870845470).decodeQuiet(buffer, (byte) -100);
					}
				}

				allValues[slot] = os;
				this.columnTypes[column] = values;
			}

		} else if (opcode == 4) {
			this.tableId = buffer.readInt((byte) 111) * -1988423951;
		}
	}

	void reset() {
	}

	void resetAll() {
	}

	@Override
	public int getTableId() {
		return this.tableId * 1661552683;
	}

	/**
	 * Returns the decoded values of column i through getRowValues, not its columnTypes entry.
	 */
	@Override
	public Object[] getColumnType(int i) {
		return this.getRowValues(i, -733249057);
	}

	static {
		// Built with capacity argument 64 and shared by load and loadAlt.
		cache = new DualNodeLruCache(64);
	}
}
