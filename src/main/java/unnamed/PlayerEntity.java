/*
 * Models a player as an actor fed by the server. setAppearance turns the appearance block into a
 * look (ChatState), thirteen movement sequences and a name; moveTo and setDestination keep the
 * walking path; getModel picks what is drawn. isVisible depends on the block having arrived, so a
 * player is neither drawn nor heard before setAppearance runs. The friend answer is cached against
 * the exact Username object, and it is dropped by update or by a new name object.
 */
package unnamed;

/**
 * A player: its slot index, plane, name and appearance block, and the step the next update may
 * move it to. plane is read as -1273931853 * plane, targetX and targetY as
 * -393423257 * targetX and 1697985689 * targetY, idleOverride as -1050668579 * idleOverride.
 */
public class PlayerEntity extends Actor2 {

	int index;
	int plane;
	// the world view the player is in
	Scene owningScene;
	Username playerName;
	// the appearance block last received; null until the first one arrives
	Buffer nameData;
	String[] appearanceStrings = new String[3];
	// the look the appearance block describes, as the player-model widgets draw it; null until
	// one is known
	ChatState appearance;
	// isTargetable's last answer and the name it was worked out for, null when forgotten
	boolean friend;
	Username friendName;
	boolean ignoreUpdates;

	// a step read before its update block: moving is set until the block has been applied
	boolean moving;
	int targetX;
	int targetY;
	// the facing sent by the server, -1 for none
	int idleOverride = 199700875;

	// a location model the player shows as from cycle minTick to maxTick (read as
	// 1240607451 * minTick and -276492539 * maxTick), placed at worldX, worldY over the tiles
	// minX..maxX by minY..maxY (read as 1883337735 * minX, -1258225711 * maxX, 1995509191 * minY,
	// 1900830555 * maxY); height is the ground height under it (read as -59454839 * height)
	ModelBuffer model;
	int minTick;
	int maxTick;
	int height;
	int minX;
	int maxX;
	int minY;
	int maxY;
	// left off the minimap this frame
	boolean hidden;
	// skipped when the scene is filled (PolynomialRoots.updateEntity); the ground height it was
	// last queued at (read as -364235779 * sampleHeight) and the client.cycle it was queued in
	boolean dead;
	int sampleHeight;
	int lastTick;
	// the team the player wears, 0 for none; read as -1205493335 * team
	int team;
	// the body slot (read as 1134406591 * slotIndex) that a player-model widget gives a kit again
	// when the item worn in slot 0 does not cover it (ResourceRequester.applyVarpState)
	int slotIndex;

	PlayerEntity() {
	}

	/**
	 * A player takes one tile.
	 */
	final int getSize(byte unused) {
		return 1;
	}

	/**
	 * Keeps the appearance block (players without one are not shown and their chat is dropped)
	 * and reads it from its start: the gender (u8, 1 for female) and team (u8, 0 for none); the
	 * worn slots, a count (u8) and each slot's value (u16: an item id + 512, a kit id + 256, 0 for
	 * none); the body colours, a count (u8) and a u8 each; the movement sequences (u16 each, 65535
	 * for -1) standing, walking forward, back, left and right, running forward, back, right and
	 * left, and crawling forward, back, right and left; the name (string).
	 */
	final void setAppearance(Buffer appearance, int unused) {
		// Stored before any decoding, so a block that fails part way still counts as arrived for
		// isVisible.
		this.nameData = appearance;
		Buffer buffer = new Buffer(appearance.data);
		int gender = buffer.readUnsignedByte(0);
		this.team = buffer.readUnsignedByte(0) * 1389400729;
		// Counts come from the block: a count of 0 gives an empty array and reads nothing, and at
		// most 255 entries can follow.
		int[] slots = new int[buffer.readUnsignedByte(0)];
		for (int slot = 0; slot < slots.length; ++slot) {
			slots[slot] = buffer.readUnsignedShort(0);
		}

		int[] colors = new int[buffer.readUnsignedByte(0)];
		for (int index = 0; index < colors.length; ++index) {
			colors[index] = buffer.readUnsignedByte(0);
		}

		// Made once and then reused; later blocks go through update on the same object.
		if (null == this.appearance) {
			this.appearance = new ChatState();
		}

		this.appearance.update(slots, null, colors, gender, -1, 0);
		int[] sequences = new int[13];
		for (int index = 0; index < sequences.length; ++index) {
			int sequence = buffer.readUnsignedShort(0);
			// 65535, the largest u16, marks no sequence and is stored as -1.
			sequences[index] = sequence == 65535 ? -1 : sequence;
		}

		// In block order: sequences[0], standing, goes to baseFacing, sequences[1], walking
		// forward, goes to runFacing, and so on to sequences[12] in reverseFacing, each under its
		// own multiplier.
		this.baseFacing = sequences[0] * 1017142691;
		this.runFacing = sequences[1] * -22868145;
		this.walkFacing = sequences[2] * -1968762903;
		this.leftFacing = sequences[3] * -659513739;
		this.rightFacing = sequences[4] * 109585589;
		this.lastFacing = sequences[5] * -929750413;
		this.altFacing = sequences[6] * 1037953371;
		this.backFacing = sequences[7] * 547473473;
		this.turnFacing = sequences[8] * 1697867027;
		this.sideFacing = sequences[9] * 619970509;
		this.diagFacing = sequences[10] * -442491873;
		this.fallbackFacing = sequences[11] * 1371382643;
		this.reverseFacing = sequences[12] * 1540873581;
		// A new Username is made for every block, and isTargetable compares names by reference, so
		// each block makes the next friend check ask the list again.
		this.playerName = new Username(buffer.readString(0));
	}

	/**
	 * Restarts the turn toward a newly set facing.
	 */
	final void refreshSize(short unused) {
		this.turnCycle = 0;
	}

	/**
	 * Places the player on tile (x, y) with an empty path, at the tile's centre.
	 */
	final void setDestination(int x, int y, int unused) {
		// Clears the path and the step timer, then centres on the tile; getSize is 1, so tile 50
		// gives 50 * 128 + 64 = 6464.
		this.pathLength = 0;
		this.pathStep = 0;
		this.stepDelay = 0;
		this.tileX[0] = x;
		this.tileY[0] = y;
		int size = this.getSize((byte) 0);
		this.worldX = -883840929 * (size * 64 + x * 128);
		this.worldY = 1539740295 * (size * 64 + y * 128);
	}

	/**
	 * Adds a step to tile (x, y) at the given pace. A teleport places the player there instead.
	 * The path keeps at most nine steps; a longer one drops its oldest.
	 */
	final void moveTo(Scene scene, int x, int y, MovementType type, byte unused) {
		// A teleport drops every step already queued, since setDestination empties the path.
		if (type == MovementType.TELEPORT) {
			this.setDestination(x, y, 0);
			return;
		}

		if (443603663 * this.pathLength < 9) {
			this.pathLength += -1147147217;
		}

		// Copies from the end down so each step moves before its slot is overwritten; index 0 then
		// takes the new step.
		for (int index = 443603663 * this.pathLength; index > 0; --index) {
			this.tileX[index] = this.tileX[index - 1];
			this.tileY[index] = this.tileY[index - 1];
			this.movementTypes[index] = this.movementTypes[index - 1];
		}

		this.tileX[0] = x;
		this.tileY[0] = y;
		this.movementTypes[0] = type;
	}

	/**
	 * Handed the head icon (archive, frame) of a group; nothing here draws head icons.
	 */
	final void addHeadIcon(int group, int icon, int archive, int frame, byte unused) {
	}

	/**
	 * The player's model in its running animation frame, as a model widget shows the local player,
	 * or the location model it shows as from minTick to maxTick; null while its look is unknown.
	 */
	ModelBuffer getModel(int unused) {
		// The location model is drawn while client.cycle runs from minTick up to but not including
		// maxTick; outside that, or with no model set, the player's own look is used.
		if (null != this.model && client.cycle * -1456841351 >= 1240607451 * this.minTick && -1456841351 * client.cycle < this.maxTick * -276492539) {
			return this.model;
		}

		if (null == this.appearance) {
			return null;
		}

		// An animationId of -1 means no sequence, and the look is then built without one.
		HealthBarDefinitions sequence = -1 == 2002995319 * this.animationId ? null : SceneRenderer.loadSequence(2002995319 * this.animationId, (short) 0);
		return this.appearance.getModel(null, -1, sequence, this.frame, (byte) 0);
	}

	/**
	 * A player is shown once its appearance block has arrived.
	 */
	boolean isVisible(int unused) {
		return null != this.nameData;
	}

	/**
	 * On the local player's friend list. The answer is kept for the name it was worked out for,
	 * until update forgets it.
	 */
	boolean isTargetable(int unused) {
		// Without friend lists or a name the answer is false, and nothing is cached.
		if (null == CompareCondition.sharedState || null == this.playerName) {
			return false;
		}

		// Compared by reference: a new Username from setAppearance, or a friendName cleared by
		// update, forces a fresh lookup even when the text is the same.
		if (this.friendName != this.playerName) {
			this.friend = CompareCondition.sharedState.isFriendListed(this.playerName, false, 0);
			this.friendName = this.playerName;
		}

		return this.friend;
	}

	/**
	 * Called when the friend or ignore list changes (ScriptFlags.flushCallbacks): forgets whether
	 * the player is a friend, so the next isTargetable asks the list again.
	 */
	final void update(int unused) {
		this.friendName = null;
	}

	/**
	 * In the chat channel the local player is in.
	 */
	boolean isFriendly(byte unused) {
		// False unless there is a current channel, the player has a name and the channel holds a
		// member under that name.
		return null != ChannelState.current && null != this.playerName && null != ChannelState.current.getByUsername(this.playerName, (byte) 0);
	}

	/**
	 * One of the names the attack priority is decided by (ClanState.instance).
	 */
	boolean isAttacking(int unused) {
		// A player with no name is never counted.
		return null != this.playerName && ClanState.instance.contains(this.playerName, (byte) 0);
	}

	/**
	 * The camera target's position in scene units and its plane.
	 */
	int getX(int unused) {
		// worldX, worldY and plane are kept encoded and read back through these products.
		return 1664267167 * this.worldX;
	}

	int getY(int unused) {
		return -2114612425 * this.worldY;
	}

	int getTilePlane(byte unused) {
		return -1273931853 * this.plane;
	}
}
