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
	 * The sequence with this id, from sequences; one not held yet is created and cached.
	 * Sequences carry no decoder in this client, so a new one has no frames.
	 */
	static HealthBarDefinitions copy$SequenceDefinition_get(int id, short guard) {
		HealthBarDefinitions sequence = (HealthBarDefinitions) sequences.getNodeByKey(id);
		if (null == sequence) {
			sequence = new HealthBarDefinitions();
			sequences.putNode(sequence, id);
		}

		return sequence;
	}

	/**
	 * Gives the 8 by 8 chunk from (x, y) on a plane flat ground: each tile takes the height of the
	 * same tile on the plane below, 0 on plane 0.
	 */
	static void applyDefaultTile(Scene scene, int plane, int x, int y, int guard) {
		int[][][] heights = scene.tileHeights;
		for (int tileX = x; tileX < x + 8; tileX++) {
			for (int tileY = y; tileY < y + 8; tileY++) {
				if (tileX >= 0 && tileY >= 0 && tileX < heights[plane].length && tileY < heights[plane][tileX].length) {
					heights[plane][tileX][tileY] = plane > 0 ? heights[plane - 1][tileX][tileY] : 0;
				}
			}
		}
	}
}
