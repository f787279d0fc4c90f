/*
 * Holds one npc type's properties and turns them into what the client draws and lists. decode
 * fills the fields from a record's opcodes, and postDecode has to run after it so that size and
 * turnSpeed are at least 1; any field a record leaves out keeps its initialiser default. getModel
 * builds the type's model from its model ids, getTransform follows the first transform id to
 * another type, and resolveId hands back the plain id.
 */
package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * An npc type, loaded from group 9 of the config archive and cached by id: the tiles it takes, how
 * fast it turns, the animations it stands and walks with (-1 for none) and its models. The id and
 * size are stored encoded (-244805767 * id, 1016297279 * size).
 */
public class NpcDefinition extends BaseDefinition implements RSNPCComposition {
	static DualNodeLruCache cache = new DualNodeLruCache(64);
	static Archive2 archive;

	int id;
	/**
	 * The default is 1 times the store multiplier, so an npc whose record has no opcode 2 takes
	 * one tile.
	 */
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
	String name = "null";
	String[] actions = new String[5];
	int[] transform;
	boolean visible = true;
	boolean hasIcon = true;
	// the models it is built from (model archive groups), null for none
	int[] models;

	NpcDefinition() {
	}

	/**
	 * Reads opcodes until the 0 that ends the record; an opcode decodeOpcode does not know reads
	 * nothing more.
	 */
	void decode(Buffer buffer, int unused) {
		while (true) {
			// Opcode 0 ends the record, so it never reaches decodeOpcode.
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	/**
	 * One opcode of an npc record (u8/u16 unsigned, string ends with a 0 byte): 1 name (string);
	 * 2 size (u8); 3 standSequence, 4 walkSequence, 5 walkBackSequence, 6 walkLeftSequence,
	 * 7 walkRightSequence and 8 turnSpeed (u16 each); 9 flagRun, 10 visible and 11 hasIcon (no
	 * value, cleared); 12 transform: a count (u8) and the ids (u16 each, 65535 for -1); 20 to 24
	 * actions[opcode - 20] (string); 30 models: a count (u8) and the ids (u16 each).
	 */
	void decodeOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.name = buffer.readString(0);
		} else if (opcode == 2) {
			// Stored multiplied like the default. A byte of 0 stores 0, which postDecode turns
			// back into one tile.
			this.size = buffer.readUnsignedByte(0) * 1028389055;
		} else if (opcode == 3) {
			this.standSequence = buffer.readUnsignedShort(0);
		} else if (opcode == 4) {
			this.walkSequence = buffer.readUnsignedShort(0);
		} else if (opcode == 5) {
			this.walkBackSequence = buffer.readUnsignedShort(0);
		} else if (opcode == 6) {
			this.walkLeftSequence = buffer.readUnsignedShort(0);
		} else if (opcode == 7) {
			this.walkRightSequence = buffer.readUnsignedShort(0);
		} else if (opcode == 8) {
			this.turnSpeed = buffer.readUnsignedShort(0);
		} else if (opcode == 9) {
			this.flagRun = false;
		} else if (opcode == 10) {
			this.visible = false;
		} else if (opcode == 11) {
			this.hasIcon = false;
		} else if (opcode == 12) {
			this.transform = new int[buffer.readUnsignedByte(0)];
			// A count of 0 leaves an empty array, which getTransform treats as no transform.
			for (int index = 0; index < this.transform.length; index++) {
				int id = buffer.readUnsignedShort(0);
				// 65535 becomes -1 so that the -1 test in getTransform sees it as none.
				this.transform[index] = id == 65535 ? -1 : id;
			}
		} else if (opcode >= 20 && opcode < 25) {
			// Opcodes 20 to 24 fill slots 0 to 4, exactly the five the array has; a repeated
			// opcode replaces the earlier string.
			this.actions[opcode - 20] = buffer.readString(0);
		} else if (opcode == 30) {
			this.models = new int[buffer.readUnsignedByte(0)];
			for (int index = 0; index < this.models.length; index++) {
				this.models[index] = buffer.readUnsignedShort(0);
			}
		}
	}

	/**
	 * Keeps the size and turn speed usable: an npc takes at least one tile and turns at least one
	 * unit a tick.
	 */
	void postDecode(int unused) {
		// Size is read back through its pair multiplier. For example, opcode 2 with byte 0 reads
		// as 0 here and is set back to one tile.
		if (this.size * 1016297279 < 1) {
			this.size = 1028389055;
		}

		// Opcode 8 with value 0 lands here and becomes 1.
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
	 * The model of this type: its models from the model archive merged; null when it names none
	 * or one is not loaded yet.
	 */
	ModelBuffer getModel(int unused) {
		ModelData data = null == this.models ? null : ModelData.load(ImageUtil.defaultOutput, this.models);
		// Each call makes a new ModelBuffer; nothing is cached on the type.
		return null == data ? null : new ModelBuffer(data);
	}

	/**
	 * The type this one shows as. Without the variable that selects among the transforms, the
	 * first listed transform is used; -1 there means none, and null is returned.
	 */
	NpcDefinition getTransform(int unused) {
		// The length test comes before the index, so an empty list returns null instead of
		// throwing.
		if (null == this.transform || this.transform.length == 0 || -1 == this.transform[0]) {
			return null;
		}
		// Loads the type for that id through ShapeType, so the result is another NpcDefinition,
		// not this one.
		return ShapeType.loadDefinition(this.transform[0], (byte) 1);
	}
}
