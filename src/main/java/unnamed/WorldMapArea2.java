/*
 * Decodes a map area's extra data from a second buffer, after the base area fields are read from
 * the first: a set of MapOwner records, then a set of WorldMapRegion headers, then a list of icon
 * entries built as WorldMapIcon2 objects. The buffer is consumed in order, so these three sections
 * must be read in exactly this sequence. Each count is an unsigned short, so a section holds 0 to
 * 65535 items. Records whose decode throws IllegalStateException are skipped rather than aborting
 * the read. The area readers reassign all three fields, while the entry readers reassign only the
 * entry list, so a later call replaces earlier results.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapAreaData;

public class WorldMapArea2 extends WorldMapArea implements RSWorldMapAreaData {

	static final int TILE_UNITS = 128;

	/**
	 * WorldMapRegion headers decoded by the area readers; null until one of them runs.
	 */
	HashSet secondSet;

	/**
	 * WorldMapIcon2 entries rebuilt from scratch by each entry reader; hidden entries are present
	 * only when showHidden was true.
	 */
	List entries;

	/**
	 * MapOwner records decoded by the area readers; null until one of them runs.
	 */
	HashSet firstSet;

	/**
	 * If any owner or region is present, guard must equal 172 or the read aborts; any
	 * RuntimeException is rethrown through ExceptionWrapper.wrap with a short tag.
	 */
	void readAreaData(Buffer areaBuffer, Buffer dataBuffer, int index, boolean showHidden, short guard) {
		try {
			this.readFromBufferChecked(areaBuffer, index, (byte)16);
			int ownerCount = dataBuffer.readUnsignedShort(596018828);
			// Sized by the count, but records that are equal collapse in the set, so its size can
			// end below ownerCount.
			this.firstSet = new HashSet(ownerCount);

			int n;
			for(n = 0; n < ownerCount; ++n) {
				if (guard != 172) {
					throw new IllegalStateException();
				}

				MapOwner owner = new MapOwner();

				try {
					owner.decode(dataBuffer, 193303799);
				} catch (IllegalStateException e) {
					// A record that fails to decode is dropped, and the loop moves on to the next
					// count.
					continue;
				}

				this.firstSet.add(owner);
			}

			// n is reused here as the region count.
			n = dataBuffer.readUnsignedShort(-8891581);
			this.secondSet = new HashSet(n);

			for(int j = 0; j < n; ++j) {
				if (guard != 172) {
					throw new IllegalStateException();
				}

				WorldMapRegion region = new WorldMapRegion();

				try {
					region.readHeader(dataBuffer, 2144176634);
				} catch (IllegalStateException e) {
					continue;
				}

				this.secondSet.add(region);
			}

			// Entries come last in the data buffer, after both sets.
			this.readEntryList(dataBuffer, showHidden, 1569316140);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lt.cx(" + ')');
		}
	}

	/**
	 * Each entry is read as an int value, an int passed to TilePosition and a flag byte. The flag
	 * is read even for entries that are then dropped, which keeps the buffer aligned for the next
	 * entry. Only a flag of exactly 1 marks an entry as hidden; for example, with showHidden false
	 * and flags 0, 1 and 2, the first and third entries are kept.
	 */
	void readCompactEntries(Buffer buffer, boolean showHidden) {
		this.entries = new LinkedList();
		int count = buffer.readUnsignedShort(-672635402);
		for (int i = 0; i < count; ++i) {
			int value = buffer.readInt((byte) 71);
			TilePosition coord = new TilePosition(buffer.readInt((byte) 113));
			int flag = buffer.readUnsignedByte(1212943055) == 1 ? 1 : 0;
			if (showHidden || flag == 0) {
				entries.add(new WorldMapIcon2(null, coord, value, null));
			}
		}
	}

	/**
	 * Same entry format and hiding rule as readCompactEntries. Any mode at or below -1760184321
	 * aborts on the first entry before anything is read; the callers in this class all pass larger
	 * values.
	 */
	void readEntryList(Buffer buffer, boolean showHidden, int mode) {
		try {
			this.entries = new LinkedList();
			int count = buffer.readUnsignedShort(-270810444);
			for (int k = 0; k < count; ++k) {
				if (mode <= -1760184321) {
					throw new IllegalStateException();
				}
				int value = buffer.readInt((byte) 10);
				TilePosition coord = new TilePosition(buffer.readInt((byte) 119));
				int flag;
				if (buffer.readUnsignedByte(-677222446) == 1) {
					if (mode <= -1760184321) {
						return;
					}
					flag = 1;
				} else {
					flag = 0;
				}
				int hidden = flag;
				// When showHidden is false, an entry with flag 1 is skipped, but its bytes have
				// already been consumed.
				if (!showHidden) {
					if (hidden != 0) {
						continue;
					}
					if (mode <= -1760184321) {
						throw new IllegalStateException();
					}
				}
				entries.add(new WorldMapIcon2(null, coord, value, null));
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("lt.dj(").append(')').toString());
		}
	}

	/**
	 * Same sequence as readAreaData, without the guard check and without wrapping exceptions.
	 */
	void readAreaWithSets(Buffer areaBuffer, Buffer dataBuffer, int index, boolean showHidden) {
		this.readFromBufferChecked(areaBuffer, index, (byte)58);
		int ownerCount = dataBuffer.readUnsignedShort(-758889060);
		this.firstSet = new HashSet(ownerCount);

		int n;
		for(n = 0; n < ownerCount; ++n) {
			MapOwner owner = new MapOwner();

			try {
				owner.decode(dataBuffer, -1983292365);
			} catch (IllegalStateException e) {
				continue;
			}

			this.firstSet.add(owner);
		}

		n = dataBuffer.readUnsignedShort(-549697132);
		this.secondSet = new HashSet(n);

		for(int j = 0; j < n; ++j) {
			WorldMapRegion region = new WorldMapRegion();

			try {
				region.readHeader(dataBuffer, 1664447504);
			} catch (IllegalStateException e) {
				continue;
			}

			this.secondSet.add(region);
		}

		this.readEntryList(dataBuffer, showHidden, -1199410213);
	}

	/**
	 * Identical in behaviour to readAreaWithSets; only the tag arguments differ.
	 */
	void readAreaWithSetsAlt(Buffer areaBuffer, Buffer dataBuffer, int index, boolean showHidden) {
		this.readFromBufferChecked(areaBuffer, index, (byte)27);
		int ownerCount = dataBuffer.readUnsignedShort(-2047711581);
		this.firstSet = new HashSet(ownerCount);

		int n;
		for(n = 0; n < ownerCount; ++n) {
			MapOwner owner = new MapOwner();

			try {
				owner.decode(dataBuffer, -407657125);
			} catch (IllegalStateException e) {
				continue;
			}

			this.firstSet.add(owner);
		}

		n = dataBuffer.readUnsignedShort(402201767);
		this.secondSet = new HashSet(n);

		for(int j = 0; j < n; ++j) {
			WorldMapRegion region = new WorldMapRegion();

			try {
				region.readHeader(dataBuffer, 1960762989);
			} catch (IllegalStateException e) {
				continue;
			}

			this.secondSet.add(region);
		}

		this.readEntryList(dataBuffer, showHidden, 339273106);
	}

	/**
	 * Identical in behaviour to readAreaWithSets; only the tag arguments differ.
	 */
	void readAreaWithSetsOther(Buffer areaBuffer, Buffer dataBuffer, int index, boolean showHidden) {
		this.readFromBufferChecked(areaBuffer, index, (byte)-76);
		int ownerCount = dataBuffer.readUnsignedShort(507588622);
		this.firstSet = new HashSet(ownerCount);

		int n;
		for(n = 0; n < ownerCount; ++n) {
			MapOwner owner = new MapOwner();

			try {
				owner.decode(dataBuffer, -924161164);
			} catch (IllegalStateException e) {
				continue;
			}

			this.firstSet.add(owner);
		}

		n = dataBuffer.readUnsignedShort(-1923527005);
		this.secondSet = new HashSet(n);

		for(int j = 0; j < n; ++j) {
			WorldMapRegion region = new WorldMapRegion();

			try {
				region.readHeader(dataBuffer, 2050940684);
			} catch (IllegalStateException e) {
				continue;
			}

			this.secondSet.add(region);
		}

		this.readEntryList(dataBuffer, showHidden, -1603534467);
	}

	/**
	 * Same format and hiding rule as readCompactEntries.
	 */
	void readCompactEntriesAlt(Buffer buffer, boolean showHidden) {
		entries = new LinkedList();
		int count = buffer.readUnsignedShort(-135021597);
		for (int i = 0; i < count; ++i) {
			int value = buffer.readInt((byte) 70);
			TilePosition coord = new TilePosition(buffer.readInt((byte) 44));
			int flag = buffer.readUnsignedByte(388400168) == 1 ? 1 : 0;
			if (showHidden || flag == 0) {
				entries.add(new WorldMapIcon2(null, coord, value, null));
			}
		}
	}

	/**
	 * Same format and hiding rule as readCompactEntries.
	 */
	void readFlaggedEntries(Buffer buffer, boolean showHidden) {
		entries = new LinkedList();
		int count = buffer.readUnsignedShort(-1809105400);
		for (int i = 0; i < count; ++i) {
			int value = buffer.readInt((byte) 3);
			TilePosition coord = new TilePosition(buffer.readInt((byte) 86));
			int flag = buffer.readUnsignedByte(1876393565) == 1 ? 1 : 0;
			if (showHidden || flag == 0) {
				entries.add(new WorldMapIcon2(null, coord, value, null));
			}
		}
	}

	/**
	 * All three fields stay null until an area reader or an entry reader runs.
	 */
	WorldMapArea2() {
	}
}
