/*
 * Decodes one location record: decode reads opcodes until a 0 and hands each one to decodeOpcode,
 * and finish then fills in an interaction type left unset. The remaining methods answer from the
 * decoded fields. isLoaded checks for the archive file, and getModel builds, turns and caches the
 * model. hasSound looks at this location or its variants, and resolveVariant picks the variant
 * shown.
 */
package unnamed;

/**
 * The definition of a scene location (a wall, decoration or object placed on a tile), loaded by
 * id from archive group 6 and cached. Int fields are stored encoded and read through their
 * multiplier.
 */
public class LocationDef extends BaseDefinition {
	/**
	 * When null, isLoaded reports every definition as loaded.
	 */
	static Archive archive;
	static boolean enabled;
	static DualNodeLruCache cache = new DualNodeLruCache(64);
	static DualNodeLruCache rawModelCache = new DualNodeLruCache(500);
	/**
	 * getModel's cache of built models, keyed by id, type and orientation.
	 */
	static DualNodeLruCache modelCache = new DualNodeLruCache(30);
	static DualNodeLruCache entityCache = new DualNodeLruCache(30);
	int id;
	public String name = "null";
	public String[] options = new String[5];
	/**
	 * Defaults are stored already encoded, like every value decodeOpcode writes.
	 */
	int sizeX = 2070618869;
	int sizeY = 1816128999;
	int modelId = -1492317713;
	// the models it is built from (model archive groups), null for none
	int[] modelIds;
	boolean animationOption;
	// a pending spawn of this location takes a new animation itself (KitDefinition's location
	// animation packet) instead of the location already in the scene
	boolean animateDirectly;
	/**
	 * Left at this default when no opcode 7 is read; finish then sets it to 0 or 1 from the
	 * options.
	 */
	int interactType = 459391291;
	int clipType = -1475799390;
	boolean blocksProjectiles = true;
	boolean castsShadow = true;
	boolean occludes;
	boolean alwaysVisible;
	int decorOffset = 1599024272;
	int mirror;
	/**
	 * Ids of the locations this one can show as; -1 entries stand for none.
	 */
	public int[] transforms;
	int mapIconId = -2065185613;
	int mapSceneId = -1554805387;
	int ambientSoundId = -638470257;
	int ambientSoundMinRange;
	int ambientSoundMaxRange;
	int ambientSoundRadius;
	int ambientSoundVolume;
	int[] ambientSoundIds;
	int stepCount;
	boolean visible;

	LocationDef() {
	}

	/**
	 * Reads opcodes until the 0 that ends the record; an opcode decodeOpcode does not know reads
	 * nothing more.
	 */
	void decode(Buffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1264519937);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode, guard);
		}
	}

	/**
	 * One opcode of a location record (u8/u16 unsigned, string ends with a 0 byte):
	 * 1 name (string); 2 sizeX, 3 sizeY (u8); 4 the animation, modelId (u16);
	 * 5 animationOption, 6 animateDirectly (no value, set); 7 interactType, 8 clipType (u8);
	 * 9 blocksProjectiles, 10 castsShadow (no value, cleared); 11 occludes, 12 alwaysVisible (no
	 * value, set); 13 decorOffset (u8); 14 mirror (no value, 1); 15 mapIconId, 16 mapSceneId (u16);
	 * 17 the ambient sound: id (u16), range and radius in tiles (u8 each, read times 128);
	 * 18 its random sounds: the least and most cycles between two (u16 each), a count (u8) and
	 * the ids (u16 each); 19 transforms: a count (u8) and the ids (u16 each, 65535 for -1);
	 * 20 to 24 options[opcode - 20] (string); 30 modelIds: a count (u8) and the ids (u16 each).
	 */
	void decodeOpcode(Buffer buffer, int opcode, int guard) {
		if (opcode == 1) {
			this.name = buffer.readString(0);
		} else if (opcode == 2) {
			this.sizeX = buffer.readUnsignedByte(0) * 2070618869;
		} else if (opcode == 3) {
			this.sizeY = buffer.readUnsignedByte(0) * 1816128999;
		} else if (opcode == 4) {
			this.modelId = buffer.readUnsignedShort(0) * 1492317713;
		} else if (opcode == 5) {
			this.animationOption = true;
		} else if (opcode == 6) {
			this.animateDirectly = true;
		} else if (opcode == 7) {
			this.interactType = buffer.readUnsignedByte(0) * -459391291;
		} else if (opcode == 8) {
			this.clipType = buffer.readUnsignedByte(0) * 1409583953;
		} else if (opcode == 9) {
			this.blocksProjectiles = false;
		} else if (opcode == 10) {
			this.castsShadow = false;
		} else if (opcode == 11) {
			this.occludes = true;
		} else if (opcode == 12) {
			this.alwaysVisible = true;
		} else if (opcode == 13) {
			this.decorOffset = buffer.readUnsignedByte(0) * -1779109175;
		} else if (opcode == 14) {
			this.mirror = 1411635925;
		} else if (opcode == 15) {
			this.mapIconId = buffer.readUnsignedShort(0) * 2065185613;
		} else if (opcode == 16) {
			this.mapSceneId = buffer.readUnsignedShort(0) * 1554805387;
		} else if (opcode == 17) {
			this.ambientSoundId = buffer.readUnsignedShort(0) * 638470257;
			// The two bytes after the id are stored as ambientSoundVolume and then
			// ambientSoundRadius, each through its multiplier.
			this.ambientSoundVolume = buffer.readUnsignedByte(0) * -651202647;
			this.ambientSoundRadius = buffer.readUnsignedByte(0) * -216395567;
		} else if (opcode == 18) {
			this.ambientSoundMinRange = buffer.readUnsignedShort(0) * 1600504883;
			this.ambientSoundMaxRange = buffer.readUnsignedShort(0) * 338218847;
			// A count of 0 gives an empty array, not null, and hasSound still counts that as a
			// sound.
			this.ambientSoundIds = new int[buffer.readUnsignedByte(0)];
			for (int index = 0; index < this.ambientSoundIds.length; index++) {
				this.ambientSoundIds[index] = buffer.readUnsignedShort(0);
			}
		} else if (opcode == 19) {
			this.transforms = new int[buffer.readUnsignedByte(0)];
			for (int index = 0; index < this.transforms.length; index++) {
				int id = buffer.readUnsignedShort(0);
				// 65535 is what -1 becomes when read as two unsigned bytes, so it is turned back
				// into -1.
				this.transforms[index] = id == 65535 ? -1 : id;
			}
		} else if (opcode >= 20 && opcode < 25) {
			// Opcode 20 fills options[0] and opcode 24 fills options[4].
			this.options[opcode - 20] = buffer.readString(0);
		} else if (opcode == 30) {
			this.modelIds = new int[buffer.readUnsignedByte(0)];
			for (int index = 0; index < this.modelIds.length; index++) {
				this.modelIds[index] = buffer.readUnsignedShort(0);
			}
		}
	}

	/**
	 * Settles the values that decoding leaves open: an interaction type still unset becomes 1 for
	 * a location that offers options and 0 for one that does not.
	 */
	void finish(int guard) {
		// Any option slot that is not null makes the location interactive: opcode 21 alone, for
		// example, gives 1.
		if (-1 == this.interactType * 1753780237) {
			int interactive = 0;
			for (int index = 0; index < this.options.length; index++) {
				if (null != this.options[index]) {
					interactive = 1;
				}
			}
			this.interactType = interactive * -459391291;
		}
	}

	/**
	 * True once the definition can be built: it has been decoded from the archive.
	 */
	boolean isLoaded(int guard) {
		// The file id is the location id; without an archive this is always true.
		return null == archive || archive.getFile(6, this.id * -1319537121, -533389614) != null;
	}

	/**
	 * The model of this location placed with the given type and orientation (quarter turns): its
	 * models from the model archive merged and turned, built once and kept in modelCache; the
	 * ground stays flat under it. Null when it names no models or one is not loaded yet.
	 */
	ModelBuffer getModel(int type, int orientation, int[][] heights, int x, int height, int y, int guard) {
		if (null == this.modelIds) {
			return null;
		}
		// The id sits from bit 10 up, the type in bits 3 to 9 and the orientation in bits 0 to 2:
		// id 5, type 10 and orientation 2 give 5120 + 80 + 2 = 5202. Keys stay distinct only while
		// type is below 128 and orientation below 8.
		long key = ((long) (this.id * -1319537121) << 10) + (type << 3) + orientation;
		// Heights and position are not part of the key, so every placement with the same type and
		// orientation shares one model.
		ModelBuffer model = (ModelBuffer) modelCache.getNodeByKey(key);
		if (null != model) {
			return model;
		}
		// A null result is not cached, so a later call tries to load the models again.
		ModelData data = ModelData.load(OutputHolder.secondaryArchive, this.modelIds);
		if (null == data) {
			return null;
		}
		model = new ModelBuffer(data);
		// Each quarter turn maps (x, z) to (z, -x): a vertex at x 10, z 4 becomes x 4, z -10. The
		// orientation & 3 mask allows at most three turns.
		for (int turn = 0; turn < (orientation & 3); turn++) {
			for (int vertex = 0; vertex < model.verticesX.length; vertex++) {
				int vx = model.verticesX[vertex];
				model.verticesX[vertex] = model.verticesZ[vertex];
				model.verticesZ[vertex] = -vx;
			}
		}
		modelCache.putNode(model, key);
		return model;
	}

	/**
	 * True when this location, or any location it transforms into, plays an ambient sound.
	 */
	boolean hasSound(int guard) {
		if (null == this.transforms) {
			// Without transforms, the location's own sound id or its list of random sounds
			// decides.
			return -1 != this.ambientSoundId * 422869137 || null != this.ambientSoundIds;
		}
		// With transforms, only the variants' sounds count, and -1 entries are skipped.
		for (int index = 0; index < this.transforms.length; index++) {
			if (-1 != this.transforms[index]) {
				LocationDef variant = HitSplatDefinition.loadSequence(this.transforms[index], -963396313);
				if (-1 != variant.ambientSoundId * 422869137 || null != variant.ambientSoundIds) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The location this one currently shows as. Without the variable that selects among the
	 * transforms, the first listed transform is used; -1 there means none.
	 */
	LocationDef resolveVariant(int guard) {
		// Also null for an empty transform list, so callers must handle the case of no variant.
		if (null == this.transforms || this.transforms.length == 0 || -1 == this.transforms[0]) {
			return null;
		}
		return HitSplatDefinition.loadSequence(this.transforms[0], -963396313);
	}
}
