/*
 * Caches decoded sounds in one 256-bucket NodeHashTable2 keyed by group and file, and loads them
 * from two archives. sampleIndex supplies SoundEffect data that is turned into RawSound, and
 * archive supplies VorbisSample data wrapped in LazyObjectHolder. getKey's wantKey flag keeps the
 * two kinds' keys apart, which is what lets them share one table. The id-based methods first turn
 * a single id into a group and file from the archive's layout, then delegate to getSound or
 * loadEntryChecked. An optional one-element budget array limits how many samples uncached loads
 * may add.
 */
package unnamed;

import net.runelite.rs.api.RSSoundCache;

public class SoundCache implements RSSoundCache {
	public static final int SOUND_SLOT_BITS = 13;

	/**
	 * Source of VorbisSample entries, read by the loadEntry family.
	 */
	Archive archive;
	static final int SOUND_GROUP_BITS = 14;
	static final int KEY_SHIFT = 5;

	/**
	 * Source of SoundEffect entries, read by getSound and the fetchSound pair.
	 */
	Archive sampleIndex;

	static final int MAX_CACHE_AGE = 60;

	static ResourceHandle resourceHandle;

	NodeHashTable2 cache;

	/**
	 * Returns the cached holder when one exists. If the Vorbis load yields null, it returns a new
	 * empty holder without caching it, so the next call with the same ids tries the load again.
	 */
	LazyObjectHolder loadEntry(int group, int file) {
		long key = getKey(group, file, true, -1206704432);
		LazyObjectHolder entry = (LazyObjectHolder) cache.findNode(key);
		if (null != entry) {
			return entry;
		}

		VorbisSample vorbis = VorbisSample.load(archive, group, file);
		if (null == vorbis) {
			return new LazyObjectHolder();
		}

		LazyObjectHolder newEntry = new LazyObjectHolder(vorbis);
		cache.insertNode(newEntry, key);
		return newEntry;
	}

	/**
	 * A cache hit ignores the budget entirely; only a miss checks budget[0]. After a successful
	 * load, the budget is reduced by the new sound's sample count. For example, with budget {1000}
	 * and a 1500-sample sound, the load still succeeds and budget[0] becomes -500, so the next
	 * uncached request returns null.
	 */
	RawSound getSound(int group, int file, int[] budget, byte flag) {
		try {
			long key = getKey(group, file, false, -1118130894);
			LazyObjectHolder entry = (LazyObjectHolder) cache.findNode(key);
			if (null != entry) {
				return entry.getLockedChecked(-860445448);
			}

			if (budget != null) {
				// With a non-null budget the flag must be below 2; every caller in this class
				// passes a negative value.
				if (flag >= 2) {
					throw new IllegalStateException();
				}
				if (budget[0] <= 0) {
					return null;
				}
			}

			SoundEffect effect = SoundEffect
					.loadSoundAlt(sampleIndex, group, file);
			if (null == effect) {
				return null;
			}

			RawSound raw = effect.toRawSound();
			// The sound is cached before the budget is charged, so even a sound that overdraws the
			// budget stays available to later cache hits.
			cache.insertNode(new LazyObjectHolder(raw), key);

			if (budget != null) {
				budget[0] -= raw.samples.length;
			}

			return raw;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bq.ak(" + ')');
		}
	}

	/**
	 * Resolves id through getSoundImpl with no budget and flag -1; getSoundByIdB and getSoundByIdC
	 * do the same.
	 */
	public RawSound getSoundById(int id) {
		return getSoundImpl(id, null, (byte) -1);
	}

	/**
	 * Reads a smart count, caps it at length bytes, copies that many bytes through ByteUtils.codec
	 * and decodes them with TextDecoder. Capping needs a large enough guard; otherwise the thrown
	 * exception is caught below like any other failure, and the fixed text "Cabbage" is returned
	 * instead.
	 */
	static String decodeName(Buffer buffer, int length, int guard) {
		try {
			try {
				int count = buffer.readSmart(-474916070);
				if (count > length) {
					if (guard <= 1500452704) {
						throw new IllegalStateException();
					}
					count = length;
				}

				byte[] buf = new byte[count];
				buffer.position += ByteUtils.codec.readBytes(buffer.data,
						buffer.position * 88109315, buf, 0, count, 618971915)
						* 1515618731;

				return TextDecoder.decode(buf, 0, count, -1929399247);
			} catch (Exception exception) {
				return "Cabbage";
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bq.aj(" + ')');
		}
	}

	/**
	 * For group values under 65536, the inner part is the 16-bit group rotated left by 4 bits.
	 * That part is XORed with file, and group shifted left by 16 is ORed in. For example, group 1
	 * and file 2 give 16, then 2 ^ 16 = 18, then 18 | 65536 = 65554.
	 */
	long getKey(int group, int file, boolean wantKey, int guard) {
		try {
			int hashed = file ^ (group << 4 & 0xffff | group >> 12) | group
					<< 16;

			if (wantKey) {
				if (guard >= -826539164) {
					throw new IllegalStateException();
				}
				// XOR with 2^32 flips bit 32 after sign extension. A wantKey key therefore never
				// equals a plain key, because a plain key has bits 32 to 63 all equal. For
				// example, 65554 becomes 4295032850.
				return hashed ^ 4294967296L;
			} else {
				return hashed;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bq.aa(" + ')');
		}
	}

	/**
	 * Maps an id to a group and file. If archive.groupMode reports 1, id is the file within group
	 * 0. Otherwise, if entryMode for id reports 1, id is the group with file 0. Any other layout
	 * throws RuntimeException. flag must be negative in the first two cases.
	 */
	public LazyObjectHolder getCachedEntry(int id, byte flag) {
		try {
			if (archive.groupMode(-1272948009) == 1) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}
				return loadEntryChecked(0, id, 239750119);
			} else if (archive.entryMode(id, -409600127) == 1) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}
				return loadEntryChecked(id, 0, -818575569);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bq.az(" + ')');
		}
	}

	/**
	 * Performs the same lookup and load as loadEntry.
	 */
	LazyObjectHolder loadEntryB(int group, int file) {
		long key = getKey(group, file, true, -1806996754);
		LazyObjectHolder entry = (LazyObjectHolder) cache.findNode(key);
		if (null != entry) {
			return entry;
		}

		VorbisSample vorbis = VorbisSample.load(archive, group, file);
		if (null == vorbis) {
			return new LazyObjectHolder();
		}

		LazyObjectHolder newEntry = new LazyObjectHolder(vorbis);
		cache.insertNode(newEntry, key);
		return newEntry;
	}

	/**
	 * Behaves like getSound, but with no flag check and no exception wrapping.
	 */
	RawSound fetchSound(int group, int file, int[] budget) {
		long key = getKey(group, file, false, -1659641580);
		LazyObjectHolder entry = (LazyObjectHolder) cache.findNode(key);
		if (null != entry) {
			return entry.getLockedChecked(-1554485947);
		}

		if (budget != null && budget[0] <= 0) {
			return null;
		}

		SoundEffect effect = SoundEffect.loadSoundAlt(sampleIndex, group, file);
		if (null == effect) {
			return null;
		}

		RawSound raw = effect.toRawSound();
		cache.insertNode(new LazyObjectHolder(raw), key);

		if (budget != null) {
			budget[0] -= raw.samples.length;
		}

		return raw;
	}

	/**
	 * Has the same body as fetchSound.
	 */
	RawSound fetchSoundAlt(int group, int file, int[] budget) {
		long key = getKey(group, file, false, -973065125);
		LazyObjectHolder entry = (LazyObjectHolder) cache.findNode(key);
		if (null != entry) {
			return entry.getLockedChecked(1975797160);
		}

		if (budget != null && budget[0] <= 0) {
			return null;
		}

		SoundEffect effect = SoundEffect.loadSoundAlt(sampleIndex, group, file);
		if (null == effect) {
			return null;
		}

		RawSound raw = effect.toRawSound();
		cache.insertNode(new LazyObjectHolder(raw), key);

		if (budget != null) {
			budget[0] -= raw.samples.length;
		}

		return raw;
	}

	/**
	 * Uses the same id-to-group mapping as getCachedEntry, without the flag check.
	 */
	public LazyObjectHolder getEntryByIndex(int id) {
		if (archive.groupMode(-2034689712) == 1) {
			return loadEntryChecked(0, id, -28980823);
		} else if (archive.entryMode(id, -409600127) == 1) {
			return loadEntryChecked(id, 0, -822571641);
		} else {
			throw new RuntimeException();
		}
	}

	long computeKey(int group, int file, boolean wantKey) {
		int hashed = file ^ (group << 4 & 0x59242ad8 | group >> 12)
				| group << 16;
		if (wantKey) {
			return hashed ^ 4294967296L;
		} else {
			return hashed;
		}
	}

	/**
	 * Behaves like loadEntry, except that a cache hit or an empty result needs flag below
	 * 506101824. Every id-based caller here passes a value under that limit.
	 */
	LazyObjectHolder loadEntryChecked(int group, int file, int flag) {
		try {
			long key = getKey(group, file, true, -1775885008);
			LazyObjectHolder entry = (LazyObjectHolder) cache.findNode(key);
			if (null != entry) {
				if (flag >= 506101824) {
					throw new IllegalStateException();
				}
				return entry;
			}

			VorbisSample vorbis = VorbisSample.load(archive, group, file);
			if (null == vorbis) {
				if (flag >= 506101824) {
					throw new IllegalStateException();
				}
				return new LazyObjectHolder();
			}

			LazyObjectHolder newEntry = new LazyObjectHolder(vorbis);
			cache.insertNode(newEntry, key);
			return newEntry;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bq.al(" + ')');
		}
	}

	/**
	 * Resolves id against sampleIndex's layout in the same way as getCachedEntry, then loads
	 * through getSound with the given budget. Variants B, C and D differ only in the constants
	 * they pass.
	 */
	RawSound getRawSoundByIndex(int id, int[] budget) {
		if (sampleIndex.groupMode(-772425553) == 1) {
			return getSound(0, id, budget, (byte) -123);
		} else if (sampleIndex.entryMode(id, -409600127) == 1) {
			return getSound(id, 0, budget, (byte) -91);
		} else {
			throw new RuntimeException();
		}
	}

	RawSound getRawSoundByIndexB(int id, int[] budget) {
		if (sampleIndex.groupMode(-1754734049) == 1) {
			return getSound(0, id, budget, (byte) -15);
		} else if (sampleIndex.entryMode(id, -409600127) == 1) {
			return getSound(id, 0, budget, (byte) -58);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Uses the same key formula as getKey, without the guard check.
	 */
	long computeKeyAlt(int group, int file, boolean wantKey) {
		int hashed = file ^ (group << 4 & 0xffff | group >> 12) | group << 16;
		if (wantKey) {
			return hashed ^ 4294967296L;
		} else {
			return hashed;
		}
	}

	public SoundCache(Archive sampleIndex, Archive archive) {
		new NodeHashTable2(256);
		// The one table shared by both entry kinds.
		cache = new NodeHashTable2(256);

		this.sampleIndex = sampleIndex;
		this.archive = archive;
	}

	/**
	 * Notifies DialogListener first, then queues a DIALOG_RESPONSE packet on client.packetWriter
	 * carrying group as an int followed by file as a short. If building or queuing the packet
	 * fails, the listener has already run.
	 */
	static void sendDialogResponse(int group, int file, int flag) {
		DialogListener.onDialogProcessed(group, file);
		try {
			OutboundPacket packet = OutboundPacket.create(
					PacketType.DIALOG_RESPONSE, client.packetWriter.cipher, 920432268);
			packet.buffer.writeInt(group, -192734340);
			packet.buffer.writeShort(file, 310369199);
			client.packetWriter.addPacket(packet, (short) 1207);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bq.mf(" + ')');
		}
	}

	/**
	 * Loads by an explicit group and file with no budget, so a miss always attempts the load.
	 */
	public RawSound getSoundWithDefault(int group, int file) {
		try {
			return getSound(group, file, null, (byte) -1);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bq.af(" + ')');
		}
	}

	public RawSound getSoundByIdB(int id) {
		return getSoundImpl(id, null, (byte) -1);
	}

	public LazyObjectHolder getEntryByIndexB(int id) {
		if (archive.groupMode(-911482894) == 1) {
			return loadEntryChecked(0, id, -538436221);
		} else if (archive.entryMode(id, -409600127) == 1) {
			return loadEntryChecked(id, 0, 434744151);
		} else {
			throw new RuntimeException();
		}
	}

	public RawSound getSoundByIdC(int id) {
		return getSoundImpl(id, null, (byte) -1);
	}

	LazyObjectHolder loadEntryD(int group, int file) {
		long key = getKey(group, file, true, -1552979949);
		LazyObjectHolder entry = (LazyObjectHolder) cache.findNode(key);
		if (null != entry) {
			return entry;
		}

		VorbisSample vorbis = VorbisSample.load(archive, group, file);
		if (null == vorbis) {
			return new LazyObjectHolder();
		}

		LazyObjectHolder newEntry = new LazyObjectHolder(vorbis);
		cache.insertNode(newEntry, key);
		return newEntry;
	}

	RawSound getRawSoundByIndexC(int id, int[] budget) {
		if (sampleIndex.groupMode(-291294817) == 1) {
			return getSound(0, id, budget, (byte) -2);
		} else if (sampleIndex.entryMode(id, -409600127) == 1) {
			return getSound(id, 0, budget, (byte) -105);
		} else {
			throw new RuntimeException();
		}
	}

	RawSound getRawSoundByIndexD(int id, int[] budget) {
		if (sampleIndex.groupMode(-701616325) == 1) {
			return getSound(0, id, budget, (byte) -9);
		} else if (sampleIndex.entryMode(id, -409600127) == 1) {
			return getSound(id, 0, budget, (byte) -122);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Builds an ObjectSound for an object at the given position from info's ambient sound
	 * settings, appends it to ObjectSound.objectSoundList and notifies
	 * client.onAmbientSoundEffect. Mode 1 swaps the footprint's X and Y sizes before the far
	 * corner is computed. Mode 3 does the same when flags is below the guard. Other modes keep the
	 * sizes as they are.
	 */
	static void queueSoundEffect(int x, int y, int plane, LocationDef info,
			int mode, int flags) {
		try {
			ObjectSound obj = new ObjectSound();
			obj.plane = x * -176804735;
			obj.x = y * -1929219456;
			obj.y = plane * 1154230400;
			int sizeX = info.sizeX * 2084895069;
			int sizeY = -671951401 * info.sizeY;
			if (1 != mode) {
				if (flags >= -1996713988) {
					throw new IllegalStateException();
				}
				if (3 == mode) {
					if (flags >= -1996713988) {
						throw new IllegalStateException();
					}
					sizeX = -671951401 * info.sizeY;
					sizeY = info.sizeX * 2084895069;
				}
			} else {
				sizeX = -671951401 * info.sizeY;
				sizeY = info.sizeX * 2084895069;
			}
			obj.maxX = 748892032 * (y + sizeX);
			obj.maxY = 1789057152 * (sizeY + plane);
			obj.soundEffectId = info.ambientSoundId * -663683995;
			obj.soundVolume = info.ambientSoundVolume * 2076528000;
			obj.radius = (Math.max(1680087168 * info.ambientSoundRadius - 128, 0)
					* 1024309163);
			obj.minRange = info.ambientSoundMinRange * 853381565;
			obj.maxRange = -2048524793 * info.ambientSoundMaxRange;
			obj.backgroundSoundEffectIds = info.ambientSoundIds;
			if (null != info.transforms) {
				if (flags >= -1996713988) {
					client.onAmbientSoundEffect(x, y, plane, info, mode);
					return;
				}
				// An object with transforms stores info as its definition and calls refreshSound
				// before it is added to the list.
				obj.definition = info;
				obj.refreshSound(-1006474026);
			}
			ObjectSound.objectSoundList.add(obj);
			// Objects with background sound ids get a random offset computed from minRange,
			// maxRange and Math.random.
			if (null != obj.backgroundSoundEffectIds) {
				if (flags >= -1996713988) {
					throw new IllegalStateException();
				}
				obj.randomOffset = (835726103 * obj.minRange + (int) (Math
						.random() * (1986008745 * obj.maxRange - 835726103
						* obj.minRange))) * 1260148857;
			}
			client.onAmbientSoundEffect(x, y, plane, info, mode);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bq.az(" + ')');
		}
	}

	/**
	 * Uses the same id-to-group mapping as getRawSoundByIndex, but flag must be exactly -1 or an
	 * IllegalStateException is thrown and then wrapped.
	 */
	RawSound getSoundImpl(int id, int[] budget, byte flag) {
		try {
			if (sampleIndex.groupMode(1599627365) == 1) {
				if (flag != -1) {
					throw new IllegalStateException();
				}

				return getSound(0, id, budget, (byte) -4);
			} else if (sampleIndex.entryMode(id, -409600127) == 1) {
				if (flag != -1) {
					throw new IllegalStateException();
				}

				return getSound(id, 0, budget, (byte) -74);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bq.aj(" + ')');
		}
	}
}
