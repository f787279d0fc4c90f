package unnamed;

/**
 * The definition of a scene location (a wall, decoration or object placed on a tile), loaded by
 * id from archive group 6 and cached. Int fields are stored encoded and read through their
 * multiplier.
 */
public class LocationDef extends BaseDefinition {
	static Archive archive;
	static boolean enabled;
	static DualNodeLruCache cache = new DualNodeLruCache(64);
	static DualNodeLruCache rawModelCache = new DualNodeLruCache(500);
	static DualNodeLruCache modelCache = new DualNodeLruCache(30);
	static DualNodeLruCache entityCache = new DualNodeLruCache(30);
	int id;
	public String name = "null";
	public String[] options = new String[5];
	int sizeX = 2070618869;
	int sizeY = 1816128999;
	int modelId = -1492317713;
	boolean animationOption;
	// a pending spawn of this location takes a new animation itself (KitDefinition's location
	// animation packet) instead of the location already in the scene
	boolean animateDirectly;
	int interactType = 459391291;
	int clipType = -1475799390;
	boolean blocksProjectiles = true;
	boolean castsShadow = true;
	boolean occludes;
	boolean alwaysVisible;
	int decorOffset = 1599024272;
	int mirror;
	public int[] transforms;
	int mapIconId = -2065185613;
	int mapSceneId = -1554805387;
	int ambientSoundId = -638470257;
	int ambientSoundMinRange;
	int ambientSoundMaxRange;
	int ambientSoundRadius;
	int ambientSoundVolume;
	int ambientSoundRange;
	int[] ambientSoundIds;
	int stepCount;
	boolean visible;

	LocationDef() {
	}

	/**
	 * Reads the first opcode of the record. The opcode layout of a location record is not known to
	 * this client, so reading stops there and the defaults stand.
	 */
	void decode(Buffer buffer, int guard) {
		buffer.readUnsignedByte(-1264519937);
	}

	/**
	 * Settles the values that decoding leaves open: an interaction type still unset becomes 1 for
	 * a location that offers options and 0 for one that does not.
	 */
	void finish(int guard) {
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
		return null == archive || archive.getFile(6, this.id * -1319537121, -533389614) != null;
	}

	/**
	 * The renderable for this location placed with the given type and orientation on the given
	 * height map. No model data is decoded by this client, so there is none to build.
	 */
	ModelBuffer getModel(int type, int orientation, int[][] heights, int x, int height, int y, int guard) {
		return null;
	}

	/**
	 * True when this location, or any location it transforms into, plays an ambient sound.
	 */
	boolean hasSound(int guard) {
		if (null == this.transforms) {
			return -1 != this.ambientSoundId * 422869137 || null != this.ambientSoundIds;
		}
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
		if (null == this.transforms || this.transforms.length == 0 || -1 == this.transforms[0]) {
			return null;
		}
		return HitSplatDefinition.loadSequence(this.transforms[0], -963396313);
	}
}
