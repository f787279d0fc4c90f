/*
 * Sequences are fetched through copy$SequenceDefinition_get, which decodes a record once and keeps
 * it in the 64-entry sequences cache, so later calls with the same id share one object. Decoding
 * is a loop of opcodes, each setting one field; a field whose opcode never appears keeps its
 * initial value, including the encoded defaults. applyDefaultTile is a separate static helper on a
 * Scene's height array.
 */
package unnamed;

import net.runelite.rs.api.RSSequenceDefinition;

/**
 * An animation sequence: its frames, how it is played (type, stored encoded, -1104871125 * type),
 * the sound each frame plays (null for none) and the model it caches (-1 for none). Sequences
 * are kept by id in sequences. Also kept here: the archives sequences, their frames and skeletons
 * come from, and the default ground of a chunk without map data.
 */
public class HealthBarDefinitions extends BaseDefinition implements RSSequenceDefinition {
	static DualNodeLruCache sequences = new DualNodeLruCache(64);
	static Archive configs;
	static Archive animations;
	static Archive skeletons;
	// the bone animations (HealthBarDefinition) read from animations and skeletons, by id
	static DualNodeLruCache cache = new DualNodeLruCache(64);
	int id;
	int[] frameIds;
	int cachedModelId = -1;
	int type;
	PositionSpec[] positions;
	// whether an actor may walk while the sequence plays, with turnDelay left and with none (read
	// as 709224351 * zeroFlag and 1462179751 * altFlag; 0 holds the actor, -1 when unset), and the
	// priority against the actor's running sequence (read as -1995770705 * priority)
	int zeroFlag = 1023052705;
	int altFlag = 2076696553;
	int priority = 1807248267;

	@Override
	public int[] getFrameIDs() {
		return this.frameIds;
	}

	@Override
	public boolean isCachedModelIdSet() {
		return this.cachedModelId != -1;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The sequence with this id, from sequences; one not held yet is decoded from file id of
	 * group 12 of configs and cached. Without the archive or the file it has no frames.
	 */
	static HealthBarDefinitions copy$SequenceDefinition_get(int id, short guard) {
		HealthBarDefinitions sequence = (HealthBarDefinitions) sequences.getNodeByKey(id);
		if (null == sequence) {
			sequence = new HealthBarDefinitions();
			// A missing configs archive is treated like a missing file: the sequence is still made
			// and cached, just empty.
			byte[] data = null == configs ? null : configs.getFile(12, id, 0);
			if (null != data) {
				sequence.decode(new Buffer(data));
			}

			// Cached even when empty, so a missing record is not looked up again on every call.
			sequences.putNode(sequence, id);
		}

		return sequence;
	}

	/**
	 * Reads opcodes until the 0 that ends the record; an opcode decodeOpcode does not know reads
	 * nothing more.
	 */
	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	/**
	 * One opcode of a sequence record (u8/u16 unsigned, s32 signed): 1 frameIds: a count (u8) and
	 * the ids (s32 each); 2 type, 3 priority, 4 zeroFlag and 5 altFlag (u8 each); 6 the sound of
	 * each frame: a count (u8), then per frame a sound id (u16, 65535 for none) and, for a sound,
	 * its loops, where it is heard (the low 5 bits choose the setting that gates it) and its
	 * volume (u8 each); 7 cachedModelId (u16).
	 */
	void decodeOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			// A second opcode 1 replaces the earlier array rather than extending it.
			this.frameIds = new int[buffer.readUnsignedByte(0)];
			for (int frame = 0; frame < this.frameIds.length; ++frame) {
				this.frameIds[frame] = buffer.readInt(0);
			}
		} else if (opcode == 2) {
			this.type = buffer.readUnsignedByte(0) * 1530377603;
		} else if (opcode == 3) {
			this.priority = buffer.readUnsignedByte(0) * -1356537265;
		} else if (opcode == 4) {
			this.zeroFlag = buffer.readUnsignedByte(0) * -1023052705;
		} else if (opcode == 5) {
			this.altFlag = buffer.readUnsignedByte(0) * -2076696553;
		} else if (opcode == 6) {
			// A frame whose sound is 65535 reads no further bytes and leaves a null slot, which is
			// how no sound is kept.
			this.positions = new PositionSpec[buffer.readUnsignedByte(0)];
			for (int frame = 0; frame < this.positions.length; ++frame) {
				int sound = buffer.readUnsignedShort(0);
				if (sound != 65535) {
					int loops = buffer.readUnsignedByte(0);
					// Loops and location are read into locals first, so the constructor gets the
					// fields in record order: loops, location, then volume.
					int location = buffer.readUnsignedByte(0);
					this.positions[frame] = new PositionSpec(sound, loops, location, buffer.readUnsignedByte(0));
				}
			}
		} else if (opcode == 7) {
			this.cachedModelId = buffer.readUnsignedShort(0);
		}
	}

	/**
	 * Gives the 8 by 8 chunk from (x, y) on a plane flat ground: each tile takes the height of the
	 * same tile on the plane below, 0 on plane 0.
	 */
	static void applyDefaultTile(Scene scene, int plane, int x, int y, int guard) {
		int[][][] heights = scene.tileHeights;
		// Covers the 8 by 8 tiles from (x, y), so x = 16, y = 8 touches tiles 16 to 23 by 8 to 15.
		for (int tileX = x; tileX < x + 8; tileX++) {
			for (int tileY = y; tileY < y + 8; tileY++) {
				// Tiles outside the height grid are skipped, so a chunk at the map edge is partly
				// applied rather than failing.
				if (tileX >= 0 && tileY >= 0 && tileX < heights[plane].length && tileY < heights[plane][tileX].length) {
					// Copying from the plane below makes an upper plane lie flush on it; plane 0,
					// with no plane below, becomes height 0.
					heights[plane][tileX][tileY] = plane > 0 ? heights[plane - 1][tileX][tileY] : 0;
				}
			}
		}
	}
}
