/*
 * Keeps an archive's index table and the data of its groups in memory. storeWhole must run first:
 * it sizes every per-group array by the highest group id plus one, and until then every lookup
 * reports no group. Reads go through loadFileWithKey, which splits a group's packed data from
 * cachedEntries into cachedBuffers on first use and, when that data is absent, asks the subclass
 * through requestIfReady and tries once more. The two release flags decide whether packed data and
 * handed-out files stay in memory, and name lookups work only for a named table.
 */
package unnamed;

import net.runelite.api.IndexDataBase;

/**
 * An archive of groups, each group packing one or more files. The table (storeWhole) lists the
 * groups by id with their crc, version, file ids and, when named, the hashes of their names. A
 * group's packed data lands in cachedEntries and is split into cachedBuffers on the first read of
 * one of its files; where it comes from is the subclass's business (requestIfReady).
 */
public abstract class Archive implements IndexDataBase {

	/**
	 * Drops a group's packed data once it has been split into files.
	 */
	boolean releaseGroups;

	/**
	 * Drops a file once it has been read, so each file is handed out once per load.
	 */
	boolean releaseFiles;

	/**
	 * Group ids in table order.
	 */
	int[] sizes;

	/**
	 * Maps a group name hash to its position in sizes; null for an unnamed table.
	 */
	IntHashTable groupNameTable;

	/**
	 * Per group id: the crc and version the table expects of its data.
	 */
	int[] crcs;

	int[] versions;

	/**
	 * Per group id: the number of files in it, 0 where the table has no such group.
	 */
	int[] counts;

	/**
	 * Per group id: its file ids in table order, null where the table has no such group.
	 */
	int[][] entryKeys;

	/**
	 * Per group id: maps a file name hash to its position in entryKeys; null for an unnamed table.
	 */
	IntHashTable[] fileNameTables;

	/**
	 * Per group id: its packed data as stored, a byte[] or a ByteSource; null until loaded.
	 */
	Object[] cachedEntries;

	/**
	 * Per group id, then file id: the file's bytes once its group has been split.
	 */
	Object[][] cachedBuffers;

	Archive(boolean releaseGroups, boolean releaseFiles) {
		this.releaseGroups = releaseGroups;
		this.releaseFiles = releaseFiles;
	}

	/**
	 * Asks for group's packed data; it arrives in cachedEntries, at once or later.
	 */
	abstract void requestIfReady(int group);

	abstract void requestIfReadyAlt(int group);

	abstract void requestLoad(int group, int d);

	/**
	 * Load progress of group in percent; b must be 1.
	 */
	abstract int getEntryProgress(int group, byte b);

	abstract int getEntryState(int group);

	abstract int getEntryStateAlt(int group);

	abstract void requestEntry(int group, byte b);

	abstract void requestRetry(int group);

	abstract void requestSubset(int group);

	abstract void requestFile(int group);

	abstract void requestAlt(int group);

	/**
	 * Decodes the table from its stored (packed) form and makes room for every group it lists.
	 * Formats 5 and 6 are read; 6 carries a revision, which the caller has already checked.
	 */
	void storeWhole(byte[] data, int d) {
		// The table arrives packed and is decompressed first; d is handed on to
		// Settings.decompress.
		byte[] table = Settings.decompress(data, d);
		int pos = 0;
		// Any format other than 5 or 6 throws, with the format number as the message.
		int format = table[pos++] & 255;
		if (format < 5 || format > 6) {
			throw new RuntimeException("" + format);
		}

		if (format >= 6) {
			// Format 6 has four bytes of revision here, which are skipped.
			pos += 4;
		}

		// Bit 0 of the flags byte says whether name hashes follow.
		boolean named = (table[pos++] & 1) != 0;
		int groupCount = getUnsignedShortAt(table, pos);
		pos += 2;
		this.sizes = new int[groupCount];
		int groupId = 0;
		int slots = 0;

		for (int i = 0; i < groupCount; ++i) {
			// Group ids are stored as deltas from the previous id, so ids 3, 5, 9 arrive as 3, 2,
			// 4 and slots ends at 10; ids the table skips keep null rows and zero entries.
			groupId += getUnsignedShortAt(table, pos);
			pos += 2;
			this.sizes[i] = groupId;
			if (groupId + 1 > slots) {
				slots = groupId + 1;
			}
		}

		// Every per-group array is replaced, so storing a table again forgets all data loaded
		// before it.
		this.crcs = new int[slots];
		this.versions = new int[slots];
		this.counts = new int[slots];
		this.entryKeys = new int[slots][];
		this.cachedEntries = new Object[slots];
		this.cachedBuffers = new Object[slots][];
		this.groupNameTable = null;
		this.fileNameTables = null;
		// Group name hashes come in table order, so the hash table maps a hash to a position in
		// sizes, not to a group id.
		if (named) {
			int[] hashes = new int[groupCount];

			for (int i = 0; i < groupCount; ++i) {
				hashes[i] = getIntAt(table, pos);
				pos += 4;
			}

			this.groupNameTable = new IntHashTable(hashes);
		}

		// The crc, version and file-count blocks each follow in table order and are stored by
		// group id.
		for (int i = 0; i < groupCount; ++i) {
			this.crcs[this.sizes[i]] = getIntAt(table, pos);
			pos += 4;
		}

		for (int i = 0; i < groupCount; ++i) {
			this.versions[this.sizes[i]] = getIntAt(table, pos);
			pos += 4;
		}

		for (int i = 0; i < groupCount; ++i) {
			this.counts[this.sizes[i]] = getUnsignedShortAt(table, pos);
			pos += 2;
		}

		for (int i = 0; i < groupCount; ++i) {
			int group = this.sizes[i];
			int count = this.counts[group];
			int[] ids = new int[count];
			int fileId = 0;
			int fileSlots = 0;

			// File ids are deltas too: deltas 0, 1, 3 give files 0, 1, 4 and a row of five slots,
			// so a read of file 2 unpacks the group and still returns null.
			for (int j = 0; j < count; ++j) {
				fileId += getUnsignedShortAt(table, pos);
				pos += 2;
				ids[j] = fileId;
				if (fileId + 1 > fileSlots) {
					fileSlots = fileId + 1;
				}
			}

			this.entryKeys[group] = ids;
			this.cachedBuffers[group] = new Object[fileSlots];
		}

		if (named) {
			// File name hashes follow per group in table order, one per file, and map to positions
			// in entryKeys.
			this.fileNameTables = new IntHashTable[slots];

			for (int i = 0; i < groupCount; ++i) {
				int group = this.sizes[i];
				int[] hashes = new int[this.counts[group]];

				for (int j = 0; j < hashes.length; ++j) {
					hashes[j] = getIntAt(table, pos);
					pos += 4;
				}

				this.fileNameTables[group] = new IntHashTable(hashes);
			}
		}
	}

	/**
	 * The file ids of group, or null where the table has no such group.
	 */
	int[] getCachedEntry(int group, int d) {
		return this.isValidGroup(group) ? this.entryKeys[group] : null;
	}

	/**
	 * Number of group ids the table spans (the highest id plus one).
	 */
	public int groupMode(int d) {
		// 0 before storeWhole has run.
		return null == this.cachedBuffers ? 0 : this.cachedBuffers.length;
	}

	/**
	 * Number of file ids group spans (its highest file id plus one), 0 for no such group.
	 */
	public int entryMode(int group, int d) {
		return this.isValidGroup(group) ? this.cachedBuffers[group].length : 0;
	}

	/**
	 * The id of the group named name, or -1.
	 */
	public int getGroupId(String name, byte d) {
		if (null == this.groupNameTable) {
			return -1;
		}

		// lookupValue's answer is taken as a position in sizes, and anything outside that range
		// gives -1.
		int index = this.groupNameTable.lookupValue(hashName(name));
		return index >= 0 && index < this.sizes.length ? this.sizes[index] : -1;
	}

	/**
	 * The id of the file named name in group, or -1.
	 */
	public int getFileId(int group, String name, int d) {
		// -1 for an unknown group and for an unnamed table.
		if (!this.isValidGroup(group) || null == this.fileNameTables || group >= this.fileNameTables.length
				|| null == this.fileNameTables[group]) {
			return -1;
		}

		int index = this.fileNameTables[group].lookupValue(hashName(name));
		int[] ids = this.entryKeys[group];
		return index >= 0 && index < ids.length ? ids[index] : -1;
	}

	/**
	 * True when the table names both the group and the file in it.
	 */
	public boolean containsFile(String groupName, String fileName, int d) {
		int group = this.getGroupId(groupName, (byte) 0);
		return -1 != group && -1 != this.getFileId(group, fileName, 0);
	}

	/**
	 * The bytes of file in group, or null while its group is not loaded (the group is asked for)
	 * or where the table has no such file. With releaseFiles the file is dropped as it is handed
	 * out; otherwise the caller gets a copy.
	 */
	public byte[] getFile(int group, int file, int d) {
		return this.loadFileWithKey(group, file, null, d);
	}

	/**
	 * getFile for a group stored enciphered under keys (four XTEA key words; null or all zero for
	 * none).
	 */
	public byte[] loadFileWithKey(int group, int file, int[] keys, int d) {
		if (!this.isValidFile(group, file)) {
			return null;
		}

		// files is the group's own row, so unpackGroup fills the slot in place.
		Object[] files = this.cachedBuffers[group];
		if (null == files[file]) {
			// The first try uses data already present; only then is requestIfReady asked, which
			// may fill cachedEntries at once, and a second miss hands null back so the caller can
			// ask again later.
			if (!this.unpackGroup(group, keys)) {
				this.requestIfReady(group);
				if (!this.unpackGroup(group, keys)) {
					return null;
				}
			}

			// The id is in range but not in the group's list, so unpacking leaves its slot empty.
			if (null == files[file]) {
				return null;
			}
		}

		byte[] data = (byte[]) files[file];
		// Once handed out this way, a second read re-splits the group if its packed data was kept,
		// otherwise it requests the group again.
		if (this.releaseFiles) {
			files[file] = null;
			return data;
		} else {
			// The copy keeps callers from changing the bytes held here.
			return data.clone();
		}
	}

	/**
	 * Reads a file by a single id: a file of group 0 when the archive holds one group, else the
	 * only file of group id. Any other layout throws.
	 */
	public byte[] takeGroup(int id, byte d) {
		// With several groups, id is a group id whose row spans one slot, so a group whose only
		// file is not id 0 throws.
		if (null == this.cachedBuffers) {
			return null;
		} else if (this.cachedBuffers.length == 1) {
			return this.getFile(0, id, 0);
		} else if (this.isValidGroup(id) && this.cachedBuffers[id].length == 1) {
			return this.getFile(id, 0, 0);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * An unknown name gives -1 for the group and so for the file, which getFile rejects with null.
	 */
	public byte[] readFile(String groupName, String fileName, int d) {
		int group = this.getGroupId(groupName, (byte) 0);
		return this.getFile(group, this.getFileId(group, fileName, 0), 0);
	}

	/**
	 * True when file in group can be read now; otherwise its group is asked for.
	 */
	public boolean tryLoadFile(int group, int file, int d) {
		if (!this.isValidFile(group, file)) {
			return false;
		} else if (null != this.cachedBuffers[group][file] || null != this.cachedEntries[group]) {
			return true;
		} else {
			this.requestIfReady(group);
			// True only when requestIfReady delivered the data at once.
			return null != this.cachedEntries[group];
		}
	}

	/**
	 * An unknown name gives -1 ids, so the answer is false.
	 */
	public boolean tryLoadFile(String groupName, String fileName, int d) {
		int group = this.getGroupId(groupName, (byte) 0);
		return this.tryLoadFile(group, this.getFileId(group, fileName, 0), 0);
	}

	/**
	 * tryLoadFile for a single id, mapped as takeGroup maps it.
	 */
	public boolean isFileReady(int id, byte d) {
		if (null == this.cachedBuffers) {
			return false;
		} else if (this.cachedBuffers.length == 1) {
			return this.tryLoadFile(0, id, 0);
		} else if (this.isValidGroup(id) && this.cachedBuffers[id].length == 1) {
			return this.tryLoadFile(id, 0, 0);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * True when every file of group can be read now; otherwise the group is asked for.
	 */
	public boolean tryLoadGroup(int group, byte d) {
		if (!this.isValidGroup(group)) {
			return false;
		} else if (null != this.cachedEntries[group]) {
			return true;
		} else {
			Object[] files = this.cachedBuffers[group];
			int[] ids = this.entryKeys[group];
			boolean split = true;

			// Without packed data the group still counts as ready when every listed file is
			// already split; with releaseFiles, one handed-out file is enough to make it false.
			for (int i = 0; i < ids.length; ++i) {
				if (null == files[ids[i]]) {
					split = false;
					break;
				}
			}

			if (split) {
				return true;
			} else {
				this.requestIfReady(group);
				return null != this.cachedEntries[group];
			}
		}
	}

	/**
	 * Drops the files split from group; its packed data, if kept, stays.
	 */
	public void clearGroup(int group, int d) {
		if (this.isValidGroup(group)) {
			Object[] files = this.cachedBuffers[group];

			// Packed data that was kept stays, so the next read splits the group again.
			for (int i = 0; i < files.length; ++i) {
				files[i] = null;
			}
		}
	}

	/**
	 * Drops everything held in memory for the group named groupName, packed and split alike.
	 */
	public void removeFile(String groupName, int d) {
		int group = this.getGroupId(groupName, (byte) 0);
		if (this.isValidGroup(group)) {
			// With both gone, the next read goes through requestIfReady.
			this.cachedEntries[group] = null;
			this.clearGroup(group, d);
		}
	}

	/**
	 * True when the table lists group.
	 */
	public boolean hasGroup(int group, int d) {
		return this.isValidGroup(group);
	}

	/**
	 * True once the table is in and every group it lists reports full progress.
	 */
	public boolean isFinished(int d) {
		// False until storeWhole has run.
		if (null == this.cachedEntries) {
			return false;
		}

		// Progress is asked of the subclass per group in table order, and the first group below
		// 100 ends the check.
		for (int i = 0; i < this.sizes.length; ++i) {
			if (this.getEntryProgress(this.sizes[i], (byte) 1) < 100) {
				return false;
			}
		}

		return true;
	}

	boolean isValidGroup(int group) {
		// Rejects negative ids, ids past the highest, and ids the table skipped, whose rows are
		// null.
		return null != this.cachedBuffers && group >= 0 && group < this.cachedBuffers.length
				&& null != this.cachedBuffers[group] && null != this.entryKeys && group < this.entryKeys.length;
	}

	boolean isValidFile(int group, int file) {
		// Checks the range only, so a file id the group does not list still passes.
		return this.isValidGroup(group) && file >= 0 && file < this.cachedBuffers[group].length;
	}

	/**
	 * Splits group's packed data into its files, deciphering it first under keys when they are
	 * given. A group of one file is that file; a group of more ends with a chunk count, preceded
	 * by each chunk's file lengths as running deltas, and the chunks hold the files' pieces in that
	 * order. False when the data is not here.
	 */
	boolean unpackGroup(int group, int[] keys) {
		Object packed = this.cachedEntries[group];
		if (null == packed) {
			return false;
		}

		// A ByteSource is copied out, while a byte[] is used as stored.
		byte[] stored = packed instanceof byte[] ? (byte[]) packed : ((ByteSource) packed).copyBytes();
		// All-zero keys count as no keys.
		if (null != keys && (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0)) {
			// The stored bytes stay as they are; the header's five bytes are not enciphered.
			stored = stored.clone();
			// The enciphered span runs from byte 5 to 5 plus the length in bytes 1 to 4, plus 4
			// more when byte 0 is not 0: byte 0 of 2 with length 100 gives end 109, capped at the
			// array's length.
			int end = 5 + getIntAt(stored, 1) + ((stored[0] & 255) == 0 ? 0 : 4);
			decipher(stored, 5, Math.min(end, stored.length), keys);
		}

		byte[] data = Settings.decompress(stored, -362415464);
		// The packed data is dropped only once decompression has returned; if it throws, the data
		// stays for another try.
		if (this.releaseGroups) {
			this.cachedEntries[group] = null;
		}

		int[] ids = this.entryKeys[group];
		Object[] files = this.cachedBuffers[group];
		int count = ids.length;
		// A single-file group has no chunk trailer; the whole data is that file.
		if (count == 1) {
			files[ids[0]] = data;
			return true;
		}

		// Worked case: 2 files in 1 chunk, of 10 and 6 bytes, stored as deltas 10 and -4; the data
		// is 16 bytes, 8 of lengths and the count byte, 25 in all, so start is 25 - 1 - 8 = 16.
		int chunks = data[data.length - 1] & 255;
		int start = data.length - 1 - chunks * count * 4;
		int[] lengths = new int[count];
		int pos = start;

		// The first pass sums each file's size over all chunks so each output array is allocated
		// once.
		for (int c = 0; c < chunks; ++c) {
			int length = 0;

			for (int f = 0; f < count; ++f) {
				length += getIntAt(data, pos);
				pos += 4;
				lengths[f] += length;
			}
		}

		byte[][] out = new byte[count][];

		for (int f = 0; f < count; ++f) {
			out[f] = new byte[lengths[f]];
			// Reset to serve as each file's write offset in the second pass.
			lengths[f] = 0;
		}

		pos = start;
		int src = 0;

		// The second pass copies chunk 0's piece of every file, then chunk 1's, appending each at
		// that file's offset.
		for (int c = 0; c < chunks; ++c) {
			int length = 0;

			for (int f = 0; f < count; ++f) {
				length += getIntAt(data, pos);
				pos += 4;
				System.arraycopy(data, src, out[f], lengths[f], length);
				src += length;
				lengths[f] += length;
			}
		}

		for (int f = 0; f < count; ++f) {
			files[ids[f]] = out[f];
		}

		return true;
	}

	/**
	 * XTEA, 32 rounds, over the whole 8-byte blocks of data from start to end.
	 */
	static void decipher(byte[] data, int start, int end, int[] keys) {
		// A tail shorter than eight bytes is left as it is.
		for (int pos = start; pos + 8 <= end; pos += 8) {
			int v0 = getIntAt(data, pos);
			int v1 = getIntAt(data, pos + 4);
			int sum = -957401312;

			// Each round undoes v1 before v0, so every step uses the key word picked from the
			// current sum.
			for (int round = 0; round < 32; ++round) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= -1640531527;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}

			// The block goes back in place in the big-endian order it was read in.
			putIntAt(data, pos, v0);
			putIntAt(data, pos + 4, v1);
		}
	}

	/**
	 * Names are matched case-blind by the hash of their lower-case form.
	 */
	static int hashName(String name) {
		// toLowerCase follows the default locale, so the hash of a name can vary with it.
		return name.toLowerCase().hashCode();
	}

	static int getUnsignedShortAt(byte[] data, int pos) {
		// Big-endian, 0 to 65535.
		return (data[pos] & 255) << 8 | data[pos + 1] & 255;
	}

	static int getIntAt(byte[] data, int pos) {
		return (data[pos] & 255) << 24 | (data[pos + 1] & 255) << 16 | (data[pos + 2] & 255) << 8 | data[pos + 3] & 255;
	}

	static void putIntAt(byte[] data, int pos, int value) {
		data[pos] = (byte) (value >> 24);
		data[pos + 1] = (byte) (value >> 16);
		data[pos + 2] = (byte) (value >> 8);
		data[pos + 3] = (byte) value;
	}
}
