package unnamed;

/**
 * An npc type, loaded from group 9 of the config archive and cached by id: the tiles it takes, how
 * fast it turns, and the animations it stands and walks with (-1 for none). The id and size are
 * stored encoded (-244805767 * id, 1016297279 * size). Nothing in this client decodes the entry.
 */
public class NpcDefinition extends BaseDefinition {
	static DualNodeLruCache cache = new DualNodeLruCache(64);
	static Archive2 archive;

	int id;
	int size = 1028389055;
	int turnSpeed = 32;
	int standSequence = -1;
	int walkSequence = -1;
	int walkBackSequence = -1;
	int walkLeftSequence = -1;
	int walkRightSequence = -1;
	// which step table ChatSender.updateMovement uses for the npc's path; true unless the type says
	// otherwise
	boolean flagRun = true;
	// the name and the menu options (null for none); the ids of the types it shows as by state
	// (transform, null for none); whether the minimap shows it (visible) and with a dot (hasIcon).
	// The data is not decoded, so these keep their defaults.
	String name = "null";
	String[] actions = new String[5];
	int[] transform;
	boolean visible = true;
	boolean hasIcon = true;

	NpcDefinition() {
	}

	/**
	 * Skips the rest of the buffer.
	 */
	void decode(Buffer buffer, int unused) {
		buffer.position = buffer.data.length * 1515618731;
	}

	/**
	 * Keeps the size and turn speed usable: an npc takes at least one tile and turns at least one
	 * unit a tick.
	 */
	void postDecode(int unused) {
		if (this.size * 1016297279 < 1) {
			this.size = 1028389055;
		}

		if (this.turnSpeed < 1) {
			this.turnSpeed = 1;
		}
	}

	/**
	 * The id of the npc shown for this type: its own, as no type here changes with the player's
	 * state.
	 */
	int resolveId(byte unused) {
		return -244805767 * this.id;
	}

	/**
	 * The type this one shows as. Without the variable that selects among the transforms, the
	 * first listed transform is used; -1 there means none, and null is returned.
	 */
	NpcDefinition getTransform(int unused) {
		if (null == this.transform || this.transform.length == 0 || -1 == this.transform[0]) {
			return null;
		}
		return ShapeType.loadDefinition(this.transform[0], (byte) 1);
	}
}
