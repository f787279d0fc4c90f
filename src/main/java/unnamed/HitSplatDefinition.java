/*
 * Holds one hit-splat style decoded from an opcode-tagged byte stream, and loads the sprites,
 * model and text it refers to. getDefinition and lookupDefinition read an id's bytes from
 * definitionArchive, fill a default instance through decode, which hands each opcode to
 * decodeField until a zero opcode, and keep the result in instanceCache. The sprite and model
 * loaders share static caches keyed by the decoded ids; the resolve methods use variable state and
 * the transforms table to pick another definition. Most numeric fields are stored multiplied by
 * one constant and read back through another, so each write and read of a field must use that
 * field's pair. Both archives must be assigned before any lookup or model load.
 */
package unnamed;

import net.runelite.rs.api.RSHitSplatDefinition;

public class HitSplatDefinition extends BaseDefinition implements RSHitSplatDefinition
{
	public static final int defaultType = 0;
	public static final int typeFlag = 1;
	/**
	 * Archive the model loaders read model bytes from, as file 0 of the model id's group; it must
	 * be assigned before any loadModel variant runs.
	 */
	public static Archive modelArchive;
	/**
	 * Source of raw definition bytes, read from group 32 with the definition id as the file.
	 */
	public static Archive definitionArchive;
	/**
	 * Decoded definitions keyed by id; a repeated lookup of one id returns the same instance until
	 * a clearCaches variant empties it.
	 */
	static DualNodeLruCache instanceCache = new DualNodeLruCache(64);
	/**
	 * Shared by all four sprite id fields and keyed by the raw sprite id, so definitions that name
	 * the same sprite share one entry.
	 */
	static DualNodeLruCache spriteCache = new DualNodeLruCache(64);
	/**
	 * Loaded models keyed by the decoded model id, shared by every model loader below.
	 */
	static DualNodeLruCache modelCache = new DualNodeLruCache(20);
	static final int colourMask = 16777215;

	/**
	 * Starts at a preset scaled value; the model loaders decode it with its read constant and
	 * treat a result of -1 as "no model".
	 */
	int modelId = -810366699;
	int thirdSpriteId;
	int varbitIndex;
	int varpIndex;
	int iconSpriteId;
	int leftSpriteId;
	int secondSpriteId;
	/**
	 * Template whose every "%1" the formatText methods replace with the formatted number; the
	 * constructor sets it to "" so a definition without opcode 8 formats to "".
	 */
	String text;
	public int iconType;
	public int fontId;
	public int size;
	public int damageOffset;
	public int lifetime;
	public int fade;
	public int colour = 629589449;
	/**
	 * Built only by opcodes 17 and 18: count+1 definition ids from the stream followed by one
	 * fallback slot. -1 marks "no definition", and the resolve methods index it directly, so it
	 * stays null for definitions that carry neither opcode.
	 */
	public int[] transforms;

	/**
	 * Applies one opcode's payload to this instance, using the same opcode table as decodeField
	 * but without the mode checks. An opcode not listed reads no bytes, so the caller's next read
	 * takes the following byte as an opcode.
	 */
	void readField(Buffer buffer, int opcode) {

		if (opcode == 1) {
			// Opcode 1 carries a 4-byte int model id; opcodes 3 to 6 carry the four sprite ids in
			// the same width.
			modelId = buffer.readInt((byte) 4) * 810366699;
		} else if (2 == opcode) {
			colour = buffer.readShort((short) -23608) * 293157431;
		} else if (3 == opcode) {
			iconSpriteId = buffer.readInt((byte) 41) * 677883961;
		} else if (4 == opcode) {
			thirdSpriteId = buffer.readInt((byte) -68) * -508583799;
		} else if (opcode == 5) {
			leftSpriteId = buffer.readInt((byte) -50) * 454471881;
		} else if (6 == opcode) {
			secondSpriteId = buffer.readInt((byte) 26) * 1511484265;
		} else if (7 == opcode) {
			iconType = buffer.readUnsignedByte((byte) -58) * 1291557981;
		} else if (opcode == 8) {
			text = buffer.readString(1101434782);
		} else if (opcode == 9) {
			fontId = buffer.readUnsignedShort(-2103655836) * -220360839;
		} else if (opcode == 10) {
			size = buffer.readUnsignedByte((byte) -21) * -1359033161;
		} else if (11 == opcode) {
			// Opcode 11 has no payload; it only zeroes damageOffset, which opcode 14 otherwise
			// sets from an unsigned short.
			damageOffset = 0;
		} else if (12 == opcode) {
			// Lifetime uses readSmart, so its width in the stream depends on the value rather than
			// being fixed.
			lifetime = buffer.readSmart(-783381431) * 1002287087;
		} else if (opcode == 13) {
			fade = buffer.readUnsignedByte((byte) 52) * 1690227137;
		} else if (opcode == 14) {
			damageOffset = buffer.readUnsignedShort(-2047594223) * -2029555085;
		} else if (17 == opcode || 18 == opcode) {
			varbitIndex = buffer.readUnsignedShort(-548552663) * -192816279;
			// A raw 65535 resets the field to the constructor's default instead of storing the
			// read value.
			if (65535 == 1937269977 * varbitIndex) {
				varbitIndex = 192816279;
			}

			varpIndex = buffer.readUnsignedShort(1840731379) * 1590751823;
			if (65535 == varpIndex * -404429649) {
				varpIndex = -1590751823;
			}

			// Only opcode 18 carries a fallback id; for opcode 17 the last slot of transforms
			// stays -1.
			int extra = -1;
			if (opcode == 18) {
				extra = buffer.readUnsignedShort(-1763274360);
				if (65535 == extra) {
					extra = -1;
				}
			}

			// Array length is count+2: count+1 ids read by the inclusive loop plus the fallback
			// slot. Example: count 2 gives length 4, indices 0 to 2 from the stream and index 3
			// set to extra.
			int count = buffer.readSmart(-575637499);
			transforms = new int[count + 2];
			for (int j = 0; j <= count; j++) {
				transforms[j] = buffer.readUnsignedShort(1205052610);
				// An all-ones unsigned short in the table becomes -1, which the resolve methods
				// treat as "no definition".
				if (65535 == transforms[j]) {
					transforms[j] = -1;
				}
			}
			transforms[count + 1] = extra;
		}
	}

	/**
	 * Reads a smart opcode, dispatches it to decodeField with mode -29, and repeats until it reads
	 * opcode 0; both branches under the zero check return, so guard does not change the result.
	 */
	void decode(Buffer buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readSmart(935720699);
				if (opcode == 0) {
					if (guard != -824668981) {
						return;
					}
					return;
				}
				this.decodeField(buffer, opcode, (byte) -29);
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from decoding is rethrown through ExceptionWrapper.wrap with a
			// fixed tag string attached.
			throw ExceptionWrapper.wrap(e, "ij.al(" + ')');
		}
	}

	/**
	 * Same opcode table as readField. With mode 2, opcodes 1 to 6 and 10 to 12 throw
	 * IllegalStateException before reading, opcodes 9 and 14 return without reading, opcode 17
	 * throws after its reads, and opcode 18 returns after reading the varbit and varp; opcodes 7,
	 * 8 and 13 ignore mode. The shown callers pass -29, 42 and 0, so none of them reaches these
	 * checks.
	 */
	void decodeField(Buffer buffer, int opcode, byte mode) {
		try {

			if (opcode == 1) {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				modelId = buffer.readInt((byte) 27) * 810366699;
			} else if (2 == opcode) {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				colour = buffer.readShort((short) -4043) * 293157431;
			} else if (3 == opcode) {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				iconSpriteId = buffer.readInt((byte) -52) * 677883961;
			} else if (4 == opcode) {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				thirdSpriteId = buffer.readInt((byte) 8) * -508583799;
			} else if (opcode == 5) {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				leftSpriteId = buffer.readInt((byte) -75) * 454471881;
			} else if (6 == opcode) {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				secondSpriteId = buffer.readInt((byte) -27) * 1511484265;
			} else if (7 == opcode) {
				iconType = buffer.readUnsignedByte((byte) -6) * 1291557981;
			} else if (opcode == 8) {
				text = buffer.readString(651247529);
			} else if (opcode == 9) {
				if (mode == 2) {
					return;
				}

				fontId = buffer.readUnsignedShort(1848953412) * -220360839;
			} else if (opcode == 10) {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				size = buffer.readUnsignedByte((byte) 29) * -1359033161;
			} else if (11 == opcode) {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				damageOffset = 0;
			} else if (12 == opcode) {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				lifetime = buffer.readSmart(591571731) * 1002287087;
			} else if (opcode == 13) {
				fade = buffer.readUnsignedByte((byte) 79) * 1690227137;
			} else if (opcode == 14) {
				if (mode == 2) {
					return;
				}

				damageOffset = buffer.readUnsignedShort(1167008123) * -2029555085;
			} else if (17 == opcode || 18 == opcode) {
				// For opcodes 17 and 18 the order is fixed: varbit, varp, then the fallback id (18
				// only), then the count and table. Reordering these reads would shift every later
				// field.
				varbitIndex = buffer.readUnsignedShort(78600841) * -192816279;
				if (65535 == 1937269977 * varbitIndex) {
					if (mode == 2) {
						throw new IllegalStateException();
					}

					varbitIndex = 192816279;
				}

				varpIndex = buffer.readUnsignedShort(1393673058) * 1590751823;
				if (65535 == varpIndex * -404429649) {
					if (mode == 2) {
						throw new IllegalStateException();
					}

					varpIndex = -1590751823;
				}

				int extra = -1;
				if (opcode == 18) {
					if (mode == 2) {
						return;
					}

					extra = buffer.readUnsignedShort(925333276);
					if (65535 == extra) {
						if (mode == 2) {
							throw new IllegalStateException();
						}

						extra = -1;
					}
				}

				int count = buffer.readSmart(352897569);
				transforms = new int[count + 2];
				for (int j = 0; j <= count; j++) {
					// The loop always runs at least once (j from 0 to count inclusive), so with
					// mode 2 opcode 17 always throws here unless an earlier check threw first.
					if (mode == 2) {
						throw new IllegalStateException();
					}

					transforms[j] = buffer.readUnsignedShort(-1371321323);
					if (65535 == transforms[j]) {
						if (mode == 2) {
							throw new IllegalStateException();
						}

						transforms[j] = -1;
					}
				}
				// The fallback always takes the last slot, which the resolve methods use when the
				// variable value is out of range.
				transforms[count + 1] = extra;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.aj(" + ')');
		}
	}

	/**
	 * Returns null when the decoded left sprite id is negative, otherwise the cached sprite,
	 * otherwise one loaded from WavLoadThreadFactory.sharedCache as file 0 of the id's group. Only
	 * non-null loads are cached, so a failed load is retried on the next call. Any guard other
	 * than 1833905787 throws IllegalStateException on the no-sprite path and when a freshly loaded
	 * sprite is about to be cached.
	 */
	public Sprite loadLeftSprite(int guard) {
		try {

			if (leftSpriteId * 195324281 < 0) {
				if (guard != 1833905787) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				Sprite cached = (Sprite) spriteCache.getNodeByKey(leftSpriteId * 195324281);
				if (cached != null) {
					return cached;
				} else {
					Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, 195324281 * leftSpriteId, 0, -1998471447);
					if (loaded != null) {
						if (guard != 1833905787) {
							throw new IllegalStateException();
						}
						spriteCache.putNode(loaded, leftSpriteId * 195324281);
					}

					return loaded;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.at(" + ')');
		}
	}
	/**
	 * Installs preset scaled defaults; modelId and colour get theirs from their initializers, and
	 * transforms stays null until opcode 17 or 18 is decoded.
	 */
	HitSplatDefinition() {
		fontId = 220360839;
		iconSpriteId = -677883961;
		leftSpriteId = -454471881;
		thirdSpriteId = 508583799;
		secondSpriteId = -1511484265;
		iconType = 0;
		size = 0;
		damageOffset = 2029555085;
		text = "";
		lifetime = -1002287087;
		fade = 0;
		varbitIndex = 192816279;
		varpIndex = -1590751823;
	}

	/**
	 * Same lookup and caching path as loadLeftSprite but for the icon sprite id; a guard of
	 * 1155757352 or more throws on the no-sprite path and before caching a new sprite.
	 */
	public Sprite loadIconSprite(int guard) {
		try {

			if (iconSpriteId * 454376969 < 0) {
				if (guard >= 1155757352) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				Sprite cached = (Sprite) spriteCache.getNodeByKey(454376969 * iconSpriteId);
				if (null != cached) {
					return cached;
				} else {
					Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, iconSpriteId * 454376969, 0, -2145132334);
					if (loaded != null) {
						if (guard >= 1155757352) {
							throw new IllegalStateException();
						}
						spriteCache.putNode(loaded, 454376969 * iconSpriteId);
					}

					return loaded;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.aa(" + ')');
		}
	}

	/**
	 * Returns null for a decoded id of -1, then tries modelCache, then builds a Model2. The build
	 * needs SpriteLoader.loadSpriteSheet on the shared archive to return true and modelArchive to
	 * supply the bytes; either failure yields null.
	 */
	public Model2 loadModel() {
		if (modelId * -631717437 == -1) {
			return null;
		}
		Model2 cachedModel = (Model2) modelCache.getNodeByKey(-631717437 * modelId);
		if (cachedModel != null) {
			return cachedModel;
		}
		Model2 model;
		Archive shared = WavLoadThreadFactory.sharedCache;
		Archive models = HitSplatDefinition.modelArchive;
		int key = -631717437 * modelId;
		if (!SpriteLoader.loadSpriteSheet(shared, key, 0)) {
			model = null;
		} else {
			byte[] data = models.getFile(key, 0, 724072485);
			if (null == data) {
				model = null;
			} else {
				// Besides the bytes, the constructor takes static arrays from SpriteLoader,
				// UrlRequest and CacheIndex; they are nulled right after, so each holds data for
				// at most one build.
				Model2 newModel = new Model2(data, SpriteLoader.offsetX, SpriteLoader.offsetY, SpriteLoader.widths,
						SpriteLoader.heights, UrlRequest.sharedBuffer, CacheIndex.pixelData);
				SpriteLoader.offsetX = null;
				SpriteLoader.offsetY = null;
				SpriteLoader.widths = null;
				SpriteLoader.heights = null;
				UrlRequest.sharedBuffer = null;
				CacheIndex.pixelData = (byte[][]) null;
				model = newModel;
			}
		}
		Model2 model2 = model;
		// Only successful builds are cached; a null result is rebuilt on the next call.
		if (model2 != null) {
			modelCache.putNode(model2, -631717437 * modelId);
		}
		return model2;
	}

	/**
	 * Sprite lookup for thirdSpriteId using the same path as loadLeftSprite. A mode of 1 throws
	 * IllegalStateException on the no-sprite path, on a cache hit and before caching a new sprite,
	 * so only a load that yields null returns normally with that mode.
	 */
	public Sprite loadThirdSprite(byte mode) {
		try {

			if (749458873 * thirdSpriteId < 0) {
				if (mode == 1) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				Sprite cached = (Sprite) spriteCache.getNodeByKey(thirdSpriteId * 749458873);
				if (null != cached) {
					if (mode == 1) {
						throw new IllegalStateException();
					}
					return cached;
				} else {
					Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, 749458873 * thirdSpriteId, 0, -1973562546);
					if (loaded != null) {
						if (mode == 1) {
							throw new IllegalStateException();
						}
						spriteCache.putNode(loaded, thirdSpriteId * 749458873);
					}

					return loaded;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.ab(" + ')');
		}
	}

	/**
	 * Sprite lookup for secondSpriteId. Any mode other than 1 throws on the no-sprite path, on a
	 * cache hit and before caching a new sprite, so with such a mode only a load that yields null
	 * returns normally.
	 */
	public Sprite loadSecondSprite(byte mode) {
		try {

			if (473683161 * secondSpriteId < 0) {
				if (mode != 1) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				Sprite cached = (Sprite) spriteCache.getNodeByKey(secondSpriteId * 473683161);
				if (cached != null) {
					if (mode != 1) {
						throw new IllegalStateException();
					}
					return cached;
				} else {
					Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, secondSpriteId * 473683161, 0, -2061267337);
					if (loaded != null) {
						if (mode != 1) {
							throw new IllegalStateException();
						}
						spriteCache.putNode(loaded, secondSpriteId * 473683161);
					}

					return loaded;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.ac(" + ')');
		}
	}

	/**
	 * Decode loop like decode, but it passes mode 42 and lets exceptions propagate unwrapped;
	 * opcode 0 ends the definition.
	 */
	void decodeFields(Buffer buffer) {

		while (true) {
			int opcode = buffer.readSmart(952551379);
			if (opcode == 0) {
				return;
			}
			this.decodeField(buffer, opcode, (byte) 42);
		}
	}

	/**
	 * Fetches group 32, file id, from definitionArchive. When no bytes come back, the default
	 * instance is still cached and returned, so a missing id always yields a non-null definition
	 * with default fields.
	 */
	public static HitSplatDefinition getDefinition(int id) {
		HitSplatDefinition cached = (HitSplatDefinition) instanceCache.getNodeByKey(id);
		if (null != cached) {
			return cached;
		}

		byte[] data = definitionArchive.getFile(32, id, 1718626288);
		HitSplatDefinition def = new HitSplatDefinition();

		if (data != null) {
			def.decode(new Buffer(data), -824668981);

		}
		instanceCache.putNode(def, id);
		return def;
	}

	/**
	 * Takes the variable value from the varbit when one is set, otherwise from the varp, otherwise
	 * keeps -1. Then it picks an id from transforms and loads it through
	 * RestRequest.loadDefinition. transforms must be non-null, which requires opcode 17 or 18 to
	 * have been decoded.
	 */
	public final HitSplatDefinition resolveTransform() {

		int val = -1;
		if (-1 != 1937269977 * varbitIndex) {
			val = VarpStore.getVarpBits(1937269977 * varbitIndex);
		} else if (varpIndex * -404429649 != -1) {
			val = VarpStore.varpData[-404429649 * varpIndex];
		}

		int defId;
		// Example with table [5, -1, 9, 12] (count 2, fallback 12): value 0 gives 5, value 1 gives
		// -1 and so null, value 2 gives 9, and 3, 7 or -1 give the fallback 12.
		if (val >= 0 && val < transforms.length - 1) {
			defId = transforms[val];
		} else {
			defId = transforms[transforms.length - 1];
		}

		if (-1 != defId) {
			return RestRequest.loadDefinition(defId, (byte) 32);
		} else {
			return null;
		}
	}

	/**
	 * Same loop as decodeFields but with mode 0.
	 */
	void decodeAll(Buffer buffer) {

		while (true) {
			int opcode = buffer.readSmart(-1183200338);
			if (opcode == 0) {
				return;
			}
			this.decodeField(buffer, opcode, (byte) 0);
		}
	}

	/**
	 * Same opcode table and stream layout as readField, with no mode checks and no exception
	 * wrapping.
	 */
	void readPayload(Buffer buffer, int opcode) {

		if (opcode == 1) {
			modelId = buffer.readInt((byte) 40) * 810366699;
		} else if (2 == opcode) {
			colour = buffer.readShort((short) -18904) * 293157431;
		} else if (3 == opcode) {
			iconSpriteId = buffer.readInt((byte) -12) * 677883961;
		} else if (4 == opcode) {
			thirdSpriteId = buffer.readInt((byte) 110) * -508583799;
		} else if (opcode == 5) {
			leftSpriteId = buffer.readInt((byte) 36) * 454471881;
		} else if (6 == opcode) {
			secondSpriteId = buffer.readInt((byte) 10) * 1511484265;
		} else if (7 == opcode) {
			iconType = buffer.readUnsignedByte((byte) -15) * 1291557981;
		} else if (opcode == 8) {
			text = buffer.readString(271565478);
		} else if (opcode == 9) {
			fontId = buffer.readUnsignedShort(704939464) * -220360839;
		} else if (opcode == 10) {
			size = buffer.readUnsignedByte((byte) 31) * -1359033161;
		} else if (11 == opcode) {
			damageOffset = 0;
		} else if (12 == opcode) {
			lifetime = buffer.readSmart(1597513548) * 1002287087;
		} else if (opcode == 13) {
			fade = buffer.readUnsignedByte((byte) -109) * 1690227137;
		} else if (opcode == 14) {
			damageOffset = buffer.readUnsignedShort(1367112217) * -2029555085;
		} else if (17 == opcode || 18 == opcode) {
			varbitIndex = buffer.readUnsignedShort(1828975250) * -192816279;
			if (65535 == 1937269977 * varbitIndex) {
				varbitIndex = 192816279;
			}

			varpIndex = buffer.readUnsignedShort(50123606) * 1590751823;
			if (65535 == varpIndex * -404429649) {
				varpIndex = -1590751823;
			}

			int extra = -1;
			if (opcode == 18) {
				extra = buffer.readUnsignedShort(766818889);
				if (65535 == extra) {
					extra = -1;
				}
			}

			int count = buffer.readSmart(1219614789);
			transforms = new int[count + 2];
			for (int j = 0; j <= count; j++) {
				transforms[j] = buffer.readUnsignedShort(318773798);
				if (65535 == transforms[j]) {
					transforms[j] = -1;
				}
			}
			transforms[count + 1] = extra;
		}
	}

	/**
	 * Same opcode table and stream layout as readField.
	 */
	void readPayloadAlt(Buffer buffer, int opcode) {

		if (opcode == 1) {
			modelId = buffer.readInt((byte) 16) * 810366699;
		} else if (2 == opcode) {
			colour = buffer.readShort((short) -17755) * 293157431;
		} else if (3 == opcode) {
			iconSpriteId = buffer.readInt((byte) -102) * 677883961;
		} else if (4 == opcode) {
			thirdSpriteId = buffer.readInt((byte) 14) * -508583799;
		} else if (opcode == 5) {
			leftSpriteId = buffer.readInt((byte) -10) * 454471881;
		} else if (6 == opcode) {
			secondSpriteId = buffer.readInt((byte) -65) * 1511484265;
		} else if (7 == opcode) {
			iconType = buffer.readUnsignedByte((byte) -21) * 1291557981;
		} else if (opcode == 8) {
			text = buffer.readString(614987800);
		} else if (opcode == 9) {
			fontId = buffer.readUnsignedShort(718736916) * -220360839;
		} else if (opcode == 10) {
			size = buffer.readUnsignedByte((byte) -20) * -1359033161;
		} else if (11 == opcode) {
			damageOffset = 0;
		} else if (12 == opcode) {
			lifetime = buffer.readSmart(-819379405) * 1002287087;
		} else if (opcode == 13) {
			fade = buffer.readUnsignedByte((byte) 11) * 1690227137;
		} else if (opcode == 14) {
			damageOffset = buffer.readUnsignedShort(-2141453469) * -2029555085;
		} else if (17 == opcode || 18 == opcode) {
			varbitIndex = buffer.readUnsignedShort(1747492869) * -192816279;
			if (65535 == 1937269977 * varbitIndex) {
				varbitIndex = 192816279;
			}

			varpIndex = buffer.readUnsignedShort(-1471595145) * 1590751823;
			if (65535 == varpIndex * -404429649) {
				varpIndex = -1590751823;
			}

			int extra = -1;
			if (opcode == 18) {
				extra = buffer.readUnsignedShort(136259749);
				if (65535 == extra) {
					extra = -1;
				}
			}

			int count = buffer.readSmart(-791845079);
			transforms = new int[count + 2];
			for (int j = 0; j <= count; j++) {
				transforms[j] = buffer.readUnsignedShort(857462896);
				if (65535 == transforms[j]) {
					transforms[j] = -1;
				}
			}
			transforms[count + 1] = extra;
		}
	}

	/**
	 * Same lookup and build as loadModel, with exceptions wrapped. Any mode other than 0 throws
	 * IllegalStateException on every path; after a successful build the shared statics are already
	 * cleared before that throw, and the model is not cached.
	 */
	public Model2 loadModelChecked(byte mode) {
		try {

			if (modelId * -631717437 == -1) {
				if (mode != 0) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				Model2 cachedModel = (Model2) modelCache.getNodeByKey(-631717437 * modelId);
				if (cachedModel != null) {
					if (mode != 0) {
						throw new IllegalStateException();
					}
					return cachedModel;
				} else {
					Model2 result;
					Archive shared = WavLoadThreadFactory.sharedCache;
					Archive models = HitSplatDefinition.modelArchive;
					int key = -631717437 * modelId;
					Model2 model;
					if (!SpriteLoader.loadSpriteSheet(shared, key, 0)) {
						if (mode != 0) {
							throw new IllegalStateException();
						}
						model = null;
					} else {
						byte[] data = models.getFile(key, 0, 1203709978);
						if (null == data) {
							if (mode != 0) {
								throw new IllegalStateException();
							}
							model = null;
						} else {
							Model2 newModel = new Model2(data, SpriteLoader.offsetX, SpriteLoader.offsetY, SpriteLoader.widths,
									SpriteLoader.heights, UrlRequest.sharedBuffer, CacheIndex.pixelData);
							SpriteLoader.offsetX = null;
							SpriteLoader.offsetY = null;
							SpriteLoader.widths = null;
							SpriteLoader.heights = null;
							UrlRequest.sharedBuffer = null;
							CacheIndex.pixelData = (byte[][]) null;
							model = newModel;
						}
					}

					result = model;
					if (result != null) {
						if (mode != 0) {
							throw new IllegalStateException();
						}

						modelCache.putNode(result, -631717437 * modelId);
					}

					return result;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.ao(" + ')');
		}
	}

	/**
	 * Same opcode table and stream layout as readField.
	 */
	void readWide(Buffer buffer, int opcode) {

		if (opcode == 1) {
			modelId = buffer.readInt((byte) 33) * 810366699;
		} else if (2 == opcode) {
			colour = buffer.readShort((short) -24140) * 293157431;
		} else if (3 == opcode) {
			iconSpriteId = buffer.readInt((byte) 59) * 677883961;
		} else if (4 == opcode) {
			thirdSpriteId = buffer.readInt((byte) -19) * -508583799;
		} else if (opcode == 5) {
			leftSpriteId = buffer.readInt((byte) 1) * 454471881;
		} else if (6 == opcode) {
			secondSpriteId = buffer.readInt((byte) 102) * 1511484265;
		} else if (7 == opcode) {
			iconType = buffer.readUnsignedByte((byte) 44) * 1291557981;
		} else if (opcode == 8) {
			text = buffer.readString(152566869);
		} else if (opcode == 9) {
			fontId = buffer.readUnsignedShort(-576998010) * -220360839;
		} else if (opcode == 10) {
			size = buffer.readUnsignedByte((byte) 56) * -1359033161;
		} else if (11 == opcode) {
			damageOffset = 0;
		} else if (12 == opcode) {
			lifetime = buffer.readSmart(2015785871) * 1002287087;
		} else if (opcode == 13) {
			fade = buffer.readUnsignedByte((byte) 82) * 1690227137;
		} else if (opcode == 14) {
			damageOffset = buffer.readUnsignedShort(-1914691830) * -2029555085;
		} else if (17 == opcode || 18 == opcode) {
			varbitIndex = buffer.readUnsignedShort(330977491) * -192816279;
			if (65535 == 1937269977 * varbitIndex) {
				varbitIndex = 192816279;
			}

			varpIndex = buffer.readUnsignedShort(-250482493) * 1590751823;
			if (65535 == varpIndex * -404429649) {
				varpIndex = -1590751823;
			}

			int extra = -1;
			if (opcode == 18) {
				extra = buffer.readUnsignedShort(512397795);
				if (65535 == extra) {
					extra = -1;
				}
			}

			int count = buffer.readSmart(-124000262);
			transforms = new int[count + 2];
			for (int j = 0; j <= count; j++) {
				transforms[j] = buffer.readUnsignedShort(-940200726);
				if (65535 == transforms[j]) {
					transforms[j] = -1;
				}
			}
			transforms[count + 1] = extra;
		}
	}

	/**
	 * Same opcode table and stream layout as readField.
	 */
	void decodeLegacy(Buffer buffer, int opcode) {

		if (opcode == 1) {
			modelId = buffer.readInt((byte) 15) * 810366699;
		} else if (2 == opcode) {
			colour = buffer.readShort((short) -424) * 293157431;
		} else if (3 == opcode) {
			iconSpriteId = buffer.readInt((byte) 43) * 677883961;
		} else if (4 == opcode) {
			thirdSpriteId = buffer.readInt((byte) 51) * -508583799;
		} else if (opcode == 5) {
			leftSpriteId = buffer.readInt((byte) -46) * 454471881;
		} else if (6 == opcode) {
			secondSpriteId = buffer.readInt((byte) 68) * 1511484265;
		} else if (7 == opcode) {
			iconType = buffer.readUnsignedByte((byte) -3) * 1291557981;
		} else if (opcode == 8) {
			text = buffer.readString(1514323447);
		} else if (opcode == 9) {
			fontId = buffer.readUnsignedShort(-38361408) * -220360839;
		} else if (opcode == 10) {
			size = buffer.readUnsignedByte((byte) -93) * -1359033161;
		} else if (11 == opcode) {
			damageOffset = 0;
		} else if (12 == opcode) {
			lifetime = buffer.readSmart(1446303813) * 1002287087;
		} else if (opcode == 13) {
			fade = buffer.readUnsignedByte((byte) -48) * 1690227137;
		} else if (opcode == 14) {
			damageOffset = buffer.readUnsignedShort(1668988590) * -2029555085;
		} else if (17 == opcode || 18 == opcode) {
			varbitIndex = buffer.readUnsignedShort(988243652) * -192816279;
			if (65535 == 1937269977 * varbitIndex) {
				varbitIndex = 192816279;
			}

			varpIndex = buffer.readUnsignedShort(1879104050) * 1590751823;
			if (65535 == varpIndex * -404429649) {
				varpIndex = -1590751823;
			}

			int extra = -1;
			if (opcode == 18) {
				extra = buffer.readUnsignedShort(302841373);
				if (65535 == extra) {
					extra = -1;
				}
			}

			int count = buffer.readSmart(-706980333);
			transforms = new int[count + 2];
			for (int j = 0; j <= count; j++) {
				transforms[j] = buffer.readUnsignedShort(-405144937);
				if (65535 == transforms[j]) {
					transforms[j] = -1;
				}
			}
			transforms[count + 1] = extra;
		}
	}

	/**
	 * Icon sprite lookup with the same null, cache and load steps as loadIconSprite but without a
	 * guard.
	 */
	public Sprite loadFallbackSprite() {

		if (iconSpriteId * 454376969 < 0) {
			return null;
		} else {
			Sprite cached = (Sprite) spriteCache.getNodeByKey(454376969 * iconSpriteId);
			if (null != cached) {
				return cached;
			} else {
				Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, iconSpriteId * 454376969, 0, -1991149404);
				if (loaded != null) {
					spriteCache.putNode(loaded, 454376969 * iconSpriteId);
				}

				return loaded;
			}
		}
	}

	/**
	 * Same selection as resolveTransform: the varbit is still consulted before the varp, and the
	 * last slot covers out-of-range values.
	 */
	public final HitSplatDefinition resolveVarpTransform() {

		int val = -1;
		if (-1 != 1937269977 * varbitIndex) {
			val = VarpStore.getVarpBits(1937269977 * varbitIndex);
		} else if (varpIndex * -404429649 != -1) {
			val = VarpStore.varpData[-404429649 * varpIndex];
		}

		int defId;
		if (val >= 0 && val < transforms.length - 1) {
			defId = transforms[val];
		} else {
			defId = transforms[transforms.length - 1];
		}

		if (-1 != defId) {
			return RestRequest.loadDefinition(defId, (byte) 32);
		} else {
			return null;
		}
	}

	/**
	 * Same selection as resolveTransform, including the varp used when no varbit is set.
	 */
	public final HitSplatDefinition resolveVarbitTransform() {

		int val = -1;
		if (-1 != 1937269977 * varbitIndex) {
			val = VarpStore.getVarpBits(1937269977 * varbitIndex);
		} else if (varpIndex * -404429649 != -1) {
			val = VarpStore.varpData[-404429649 * varpIndex];
		}

		int defId;
		if (val >= 0 && val < transforms.length - 1) {
			defId = transforms[val];
		} else {
			defId = transforms[transforms.length - 1];
		}

		if (-1 != defId) {
			return RestRequest.loadDefinition(defId, (byte) 32);
		} else {
			return null;
		}
	}

	/**
	 * Same lookup and build path as loadModel, with no guard and no exception wrapping.
	 */
	public Model2 loadBaseModel() {

		if (modelId * -631717437 == -1) {
			return null;
		} else {
			Model2 cachedModel = (Model2) modelCache.getNodeByKey(-631717437 * modelId);
			if (cachedModel != null) {
				return cachedModel;
			} else {
				Model2 model;
				Archive shared = WavLoadThreadFactory.sharedCache;
				Archive models = HitSplatDefinition.modelArchive;
				int key = -631717437 * modelId;
				if (!SpriteLoader.loadSpriteSheet(shared, key, 0)) {
					model = null;
				} else {
					byte[] data = models.getFile(key, 0, -1640222072);
					if (null == data) {
						model = null;
					} else {
						Model2 newModel = new Model2(data, SpriteLoader.offsetX, SpriteLoader.offsetY, SpriteLoader.widths,
								SpriteLoader.heights, UrlRequest.sharedBuffer, CacheIndex.pixelData);
						SpriteLoader.offsetX = null;
						SpriteLoader.offsetY = null;
						SpriteLoader.widths = null;
						SpriteLoader.heights = null;
						UrlRequest.sharedBuffer = null;
						CacheIndex.pixelData = (byte[][]) null;
						model = newModel;
					}
				}

				Model2 result = model;
				if (result != null) {

					modelCache.putNode(result, modelId * -631717437);
				}

				return result;
			}
		}
	}

	/**
	 * Each pass replaces the first remaining "%1" with IndexComparator.formatSigned(value, false,
	 * ...) and searches again from the start. Text without "%1" is returned unchanged. Example:
	 * "%1 x %1" is rewritten twice before returning.
	 */
	public String formatText(int value) {

		String text = this.text;
		while (true) {
			int pos = text.indexOf("%1");
			if (pos < 0) {
				return text;
			}

			text = text.substring(0, pos) + IndexComparator.formatSigned(value, false, 695243981) + text.substring(pos + 2);
		}
	}

	/**
	 * Same lookup and build path as loadModel.
	 */
	public Model2 loadBaseModelAlt() {

		if (modelId * -631717437 == -1) {
			return null;
		} else {
			Model2 cachedModel = (Model2) modelCache.getNodeByKey(-631717437 * modelId);
			if (cachedModel != null) {
				return cachedModel;
			} else {
				Model2 model;
				Archive shared = WavLoadThreadFactory.sharedCache;
				Archive models = HitSplatDefinition.modelArchive;
				int key = -631717437 * modelId;
				if (!SpriteLoader.loadSpriteSheet(shared, key, 0)) {
					model = null;
				} else {
					byte[] data = models.getFile(key, 0, 2144588031);
					if (null == data) {
						model = null;
					} else {
						Model2 newModel = new Model2(data, SpriteLoader.offsetX, SpriteLoader.offsetY, SpriteLoader.widths,
								SpriteLoader.heights, UrlRequest.sharedBuffer, CacheIndex.pixelData);
						SpriteLoader.offsetX = null;
						SpriteLoader.offsetY = null;
						SpriteLoader.widths = null;
						SpriteLoader.heights = null;
						UrlRequest.sharedBuffer = null;
						CacheIndex.pixelData = (byte[][]) null;
						model = newModel;
					}
				}

				Model2 result = model;
				if (result != null) {

					modelCache.putNode(result, -631717437 * modelId);
				}

				return result;
			}
		}
	}

	/**
	 * Same substitution loop as formatText.
	 */
	public String formatTextAlt(int value) {

		String text = this.text;
		while (true) {
			int pos = text.indexOf("%1");
			if (pos < 0) {
				return text;
			}

			text = text.substring(0, pos) + IndexComparator.formatSigned(value, false, 695243981) + text.substring(pos + 2);
		}
	}

	/**
	 * Empties all three static caches, so later requests decode definitions and load sprites and
	 * models from the archives again.
	 */
	public static void clearCaches() {
		instanceCache.clearEntries();
		spriteCache.clearEntries();
		modelCache.clearEntries();
	}

	/**
	 * Same cache, fetch and decode steps as getDefinition, including caching a default instance
	 * when the archive has no bytes for the id.
	 */
	public static HitSplatDefinition lookupDefinition(int id) {
		HitSplatDefinition cached = (HitSplatDefinition) instanceCache.getNodeByKey(id);
		if (null != cached) {
			return cached;
		}

		byte[] data = definitionArchive.getFile(32, id, 1882010805);
		HitSplatDefinition def = new HitSplatDefinition();

		if (data != null) {
			def.decode(new Buffer(data), -824668981);

		}

		instanceCache.putNode(def, id);
		return def;
	}

	/**
	 * Lookup for leftSpriteId, the same id loadLeftSprite uses, without a guard.
	 */
	public Sprite loadFirstSprite() {

		if (leftSpriteId * 195324281 < 0) {
			return null;
		} else {
			Sprite cached = (Sprite) spriteCache.getNodeByKey(leftSpriteId * 195324281);
			if (cached != null) {
				return cached;
			} else {
				Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, 195324281 * leftSpriteId, 0, -1966773437);
				if (loaded != null) {
					spriteCache.putNode(loaded, leftSpriteId * 195324281);
				}

				return loaded;
			}
		}
	}

	/**
	 * Lookup for thirdSpriteId without a guard.
	 */
	public Sprite loadSpriteB() {

		if (749458873 * thirdSpriteId < 0) {
			return null;
		} else {
			Sprite cached = (Sprite) spriteCache.getNodeByKey(thirdSpriteId * 749458873);
			if (null != cached) {
				return cached;
			} else {
				Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, 749458873 * thirdSpriteId, 0, -2028020442);
				if (loaded != null) {
					spriteCache.putNode(loaded, thirdSpriteId * 749458873);
				}

				return loaded;
			}
		}
	}

	/**
	 * Lookup for secondSpriteId without a guard; loadSpriteD and loadSpriteF follow the same path
	 * for the same field.
	 */
	public Sprite loadSpriteC() {

		if (473683161 * secondSpriteId < 0) {
			return null;
		} else {
			Sprite cached = (Sprite) spriteCache.getNodeByKey(secondSpriteId * 473683161);
			if (cached != null) {
				return cached;
			} else {
				Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, secondSpriteId * 473683161, 0, -2089794293);
				if (loaded != null) {
					spriteCache.putNode(loaded, secondSpriteId * 473683161);
				}

				return loaded;
			}
		}
	}

	public Sprite loadSpriteD() {

		if (473683161 * secondSpriteId < 0) {
			return null;
		} else {
			Sprite cached = (Sprite) spriteCache.getNodeByKey(secondSpriteId * 473683161);
			if (cached != null) {
				return cached;
			} else {
				Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, secondSpriteId * 473683161, 0, -2033895258);
				if (loaded != null) {
					spriteCache.putNode(loaded, secondSpriteId * 473683161);
				}

				return loaded;
			}
		}
	}

	/**
	 * Same substitution loop as formatText, with exceptions wrapped.
	 */
	public String formatTextWithArg(int value, int extra) {
		try {

			String text = this.text;
			while (true) {
				int pos = text.indexOf("%1");
				if (pos < 0) {
					return text;
				}

				text = text.substring(0, pos) + IndexComparator.formatSigned(value, false, 695243981) + text.substring(pos + 2);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.af(" + ')');
		}
	}

	/**
	 * Same selection as resolveTransform. A guard of 1141408649 throws IllegalStateException when
	 * a varbit or varp is set, when a non-negative value falls outside the table, or when the
	 * chosen id is not -1, so with that guard it returns normally only with null.
	 */
	public final HitSplatDefinition resolveTransformChecked(int guard) {
		try {

			int val = -1;
			if (-1 != 1937269977 * varbitIndex) {
				if (guard == 1141408649) {
					throw new IllegalStateException();
				}

				val = VarpStore.getVarpBits(1937269977 * varbitIndex);
			} else if (varpIndex * -404429649 != -1) {
				if (guard == 1141408649) {
					throw new IllegalStateException();
				}

				val = VarpStore.varpData[-404429649 * varpIndex];
			}

			int defId;
			if (val >= 0) {
				if (val < transforms.length - 1) {
					defId = transforms[val];
				} else {
					if (guard == 1141408649) {
						throw new IllegalStateException();
					}

					defId = transforms[transforms.length - 1];
				}
			} else {
				defId = transforms[transforms.length - 1];
			}

			if (-1 != defId) {
				if (guard == 1141408649) {
					throw new IllegalStateException();
				}

				return RestRequest.loadDefinition(defId, (byte) 32);
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.az(" + ')');
		}
	}

	/**
	 * Lookup for iconSpriteId without a guard.
	 */
	public Sprite loadSpriteE() {

		if (iconSpriteId * 454376969 < 0) {
			return null;
		} else {
			Sprite cached = (Sprite) spriteCache.getNodeByKey(454376969 * iconSpriteId);
			if (null != cached) {
				return cached;
			} else {
				Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, iconSpriteId * 454376969, 0, -2086798557);
				if (loaded != null) {
					spriteCache.putNode(loaded, 454376969 * iconSpriteId);
				}

				return loaded;
			}
		}
	}

	/**
	 * Same lookup and build path as loadModel.
	 */
	public Model2 loadModelC() {

		if (modelId * -631717437 == -1) {
			return null;
		} else {
			Model2 cachedModel = (Model2) modelCache.getNodeByKey(-631717437 * modelId);
			if (cachedModel != null) {
				return cachedModel;
			} else {
				Model2 model;
				Archive shared = WavLoadThreadFactory.sharedCache;
				Archive models = HitSplatDefinition.modelArchive;
				int key = -631717437 * modelId;
				if (!SpriteLoader.loadSpriteSheet(shared, key, 0)) {
					model = null;
				} else {
					byte[] data = models.getFile(key, 0, 317407791);
					if (null == data) {
						model = null;
					} else {
						Model2 newModel = new Model2(data, SpriteLoader.offsetX, SpriteLoader.offsetY,
								SpriteLoader.widths, SpriteLoader.heights, UrlRequest.sharedBuffer, CacheIndex.pixelData);
						SpriteLoader.offsetX = null;
						SpriteLoader.offsetY = null;
						SpriteLoader.widths = null;
						SpriteLoader.heights = null;
						UrlRequest.sharedBuffer = null;
						CacheIndex.pixelData = null;
						model = newModel;
					}
				}

				Model2 result = model;
				if (result != null) {

					modelCache.putNode(result, -631717437 * modelId);
				}

				return result;
			}
		}
	}

	public Sprite loadSpriteF() {

		if (473683161 * secondSpriteId < 0) {
			return null;
		} else {
			Sprite cached = (Sprite) spriteCache.getNodeByKey(473683161 * secondSpriteId);
			if (cached != null) {
				return cached;
			} else {
				Sprite loaded = SpriteUtils.getSprite(WavLoadThreadFactory.sharedCache, secondSpriteId * 473683161, 0,
						-1932045222);
				if (loaded != null) {
					spriteCache.putNode(loaded, 473683161 * secondSpriteId);
				}

				return loaded;
			}
		}
	}

	/**
	 * Same lookup and build path as loadModel.
	 */
	public Model2 loadModelD() {

		if (modelId * -631717437 == -1) {
			return null;
		} else {
			Model2 cachedModel = (Model2) modelCache.getNodeByKey(-631717437 * modelId);
			if (cachedModel != null) {
				return cachedModel;
			} else {
				Model2 model;
				Archive shared = WavLoadThreadFactory.sharedCache;
				Archive models = HitSplatDefinition.modelArchive;
				int key = -631717437 * modelId;
				if (!SpriteLoader.loadSpriteSheet(shared, key, 0)) {
					model = null;
				} else {
					byte[] data = models.getFile(key, 0, 1357889947);
					if (null == data) {
						model = null;
					} else {
						Model2 newModel = new Model2(data, SpriteLoader.offsetX, SpriteLoader.offsetY, SpriteLoader.widths,
								SpriteLoader.heights, UrlRequest.sharedBuffer, CacheIndex.pixelData);
						SpriteLoader.offsetX = null;
						SpriteLoader.offsetY = null;
						SpriteLoader.widths = null;
						SpriteLoader.heights = null;
						UrlRequest.sharedBuffer = null;
						CacheIndex.pixelData = (byte[][]) null;
						model = newModel;
					}
				}

				Model2 model2 = model;
				if (model2 != null) {

					modelCache.putNode(model2, -631717437 * modelId);
				}

				return model2;
			}
		}
	}




	/**
	 * Empties the same three caches as clearCaches.
	 */
	public static void clearCachesAlt() {
		instanceCache.clearEntries();
		spriteCache.clearEntries();
		modelCache.clearEntries();
	}


	public String formatTextCopy(int value) {

		String text = this.text;
		while (true) {
			int pos = text.indexOf("%1");
			if (pos < 0) {
				return text;
			}

			text = text.substring(0, pos) + IndexComparator.formatSigned(value, false, 695243981) + text.substring(pos + 2);
		}
	}

	/**
	 * Empties the same three caches as clearCaches.
	 */
	public static void clearCachesTwo() {
		instanceCache.clearEntries();
		spriteCache.clearEntries();
		modelCache.clearEntries();
	}

	/**
	 * Empties the same three caches as clearCaches.
	 */
	public static void clearCachesThree() {
		instanceCache.clearEntries();
		spriteCache.clearEntries();
		modelCache.clearEntries();
	}
	/**
	 * Returns the cached LocationDef for id, or builds one from group 6 of LocationDef.archive. id
	 * is stored scaled before decoding. finish always runs, even when no bytes exist. If the
	 * result is enabled, stepCount is zeroed and visible cleared. The result is cached in every
	 * normal case. A check other than -963396313 throws when bytes are present or when the result
	 * is enabled.
	 */
	public static LocationDef loadSequence(int id, int check) {
		try {

			LocationDef cached = (LocationDef) LocationDef.cache.getNodeByKey(id);
			if (null != cached) {
				return cached;
			}

			byte[] data = LocationDef.archive.getFile(6, id, -533389614);
			LocationDef loc = new LocationDef();
			loc.id = id * 416056799;
			if (null != data) {
				if (check != -963396313) {
					throw new IllegalStateException();
				}

				loc.decode(new Buffer(data), 977575418);
			}

			loc.finish(-1337335359);
			if (loc.enabled) {
				if (check != -963396313) {
					throw new IllegalStateException();
				}

				loc.stepCount = 0;
				loc.visible = false;
			}

			LocationDef.cache.putNode(loc, id);
			return loc;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.al(" + ')');
		}
	}

	/**
	 * For each actor whose decoded parentId equals id, draws and updates its label with x, y and
	 * flag. It then corrects its scroll offsets and, for type 0, hands the array and actor to
	 * ActorMover.drawWidget. The loop breaks on its first pass unless guard is below -2085879981,
	 * so only such guards process any actor.
	 */
	static void updateActors(Actor3[] actors, int id, int x, int y, boolean flag, int guard) {
		try {

			for (int index = 0; index < actors.length; ++index) {
				if (guard >= -2085879981) {
					break;
				}

				Actor3 actor = actors[index];
				if (null == actor) {
					if (guard >= -2085879981) {
						break;
					}
				} else if (-1299073355 * actor.parentId == id) {
					TextDecoder.drawLabel(actor, x, y, flag, 1830837007);
					ActorUpdater.updateLabel(actor, x, y, (byte) -5);
					// Upper bound first: with scrollWidth 100 and width 40, a scrollX of 70
					// exceeds 60 and is reset from those fields. The negative check runs
					// afterwards, so it has the final say on the offset.
					if (-1262905319 * actor.scrollX > actor.scrollWidth * -2051530881 - -1967565413 * actor.width) {
						if (guard >= -2085879981) {
							throw new IllegalStateException();
						}

						actor.scrollX = actor.scrollWidth * 1442498391 - actor.width * 504095187;
					}

					if (actor.scrollX * -1262905319 < 0) {
						if (guard >= -2085879981) {
							throw new IllegalStateException();
						}

						actor.scrollX = 0;
					}

					// Vertical bounds follow the same order as horizontal: the scrollHeight minus
					// height limit first, then the check for a negative scrollY.
					if (actor.scrollY * -405857523 > actor.scrollHeight * -1423426439 - actor.height * -73929865) {
						if (guard >= -2085879981) {
							break;
						}

						actor.scrollY = actor.scrollHeight * -1971332067 - -1014747245 * actor.height;
					}

					if (actor.scrollY * -405857523 < 0) {
						if (guard >= -2085879981) {
							throw new IllegalStateException();
						}

						actor.scrollY = 0;
					}

					if (-1541050645 * actor.type == 0) {
						ActorMover.drawWidget(actors, actor, flag, (byte) -16);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ij.mr(" + ')');
		}
	}
}
