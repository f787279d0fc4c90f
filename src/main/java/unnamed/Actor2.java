/*
 * Holds the per-actor state the scene reads each cycle: path, facing, animation, overhead chat,
 * tint, forced movement, and four-slot sets of hit splats and health bars. addHitSplat and
 * addHitSplatAt write into those slots, reusing the earliest-shown slot once all are taken.
 * removeHitSplat frees health-bar slots by definition id. Subclasses supply getModel, and the
 * change methods post host events that carry this actor.
 */
package unnamed;

import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GraphicChanged;
import net.runelite.api.events.InteractingChanged;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.rs.api.RSClient;

/**
 * A player or npc in the scene: its position (128 units per tile), the path it walks (tile 0 is
 * the newest step), its facing, animation, overhead chat, hit splats and health bars. Most int
 * fields are stored encoded; the comments give the read multipliers. cameraPitch is the camera's
 * current pitch.
 */
public abstract class Actor2 {

	// read as -2049286697 * cameraPitch
	static int cameraPitch;

	// read as 1664267167 * worldX and -2114612425 * worldY
	int worldX;
	int worldY;

	/**
	 * The three path arrays are parallel and ten long, so a path holds at most ten queued steps.
	 */
	int[] tileX = new int[10];
	int[] tileY = new int[10];
	MovementType[] movementTypes = new MovementType[10];
	// read as 443603663 * pathLength
	int pathLength = 0;
	int pathStep;

	// current facing, read as -1773475719 * orientation; the facing it turns toward, read as
	// 74629429 * idleDefault; turn speed, read as -445653683 * turnSpeed
	int orientation;
	int idleDefault;
	int turnSpeed = -1981635707 * 32;
	int turnCycle;
	// index of the entity it interacts with, -1 for none; read as 1270669829 * cycleSeed
	int cycleSeed = -354982605;
	int updateCycle;

	// the running animation, -1 for none; read as 2002995319 * animationId
	int animationId = -307302727;
	int frame;
	int frameCycle;
	// delay before the animation starts, read as -1993218675 * animStart
	int animStart;
	int animLoops;

	// movement sequences (-1 for none, each stored encoded) and the one chosen this tick
	int facing = 1637907995;
	int baseFacing = -1017142691;
	int walkFacing = 1968762903;
	int runFacing = 22868145;
	int leftFacing = 659513739;
	int rightFacing = -109585589;
	int lastFacing = 929750413;
	int altFacing = -1037953371;
	int backFacing = -547473473;
	int turnFacing = -1697867027;
	int sideFacing = -619970509;
	int diagFacing = 442491873;
	int fallbackFacing = -1371382643;
	int reverseFacing = -1540873581;
	// the actor's size in tiles, 1: read as -18830973 * tileOrigin (-1205182272 is that times 64)
	int tileOrigin = -1148015317;
	// read as -559968405 * stepDelay and -126764577 * turnDelay
	int stepDelay;
	int turnDelay;

	// overhead chat; chatTimer counts down the cycles it stays up (read as -1201567313 * chatTimer)
	String chatText;
	int chatTimer;
	int chatEffect;
	int chatColour;
	int[] chatPattern;
	boolean chatAutoWrap;
	boolean chatFiltered;

	// forced movement: start and end offsets, the cycles it runs between and its direction
	int hitX;
	int hitY;
	int hitX2;
	int hitY2;
	int hitCycle1;
	int hitCycle2;
	int hitSeq;

	// colour tint over the model between two cycles
	int tintStartCycle;
	int tintEndCycle;
	int tintHue;
	int tintSaturation;
	byte tintLightness;
	byte tintAmount;

	// up to four hit splats: types and values, the second pair for a double splat, and the cycle
	// each one shows from
	int[] hitSplatTypes = new int[4];
	int[] hitSplatValues = new int[4];
	int[] hitSplatTypes2 = new int[4];
	int[] hitSplatValues2 = new int[4];
	int[] hitSplatCycles = new int[4];

	// up to four health bars by definition id (-1 for a free slot)
	int[] healthBarIds = new int[] { -1, -1, -1, -1 };
	int[] healthBarCycles = new int[4];
	int[] healthBarDurations = new int[4];
	int[] healthBarHealth = new int[4];
	int[] healthBarHealth2 = new int[4];

	Actor2() {
		// Starting every splat at -1000 makes each slot look shown long ago. As long as cycles run
		// above -1000, the first splats fill slots 0 to 3 in order before any slot is reused.
		for (int slot = 0; slot < 4; ++slot) {
			this.hitSplatCycles[slot] = -1000;
		}
	}

	/**
	 * Shows a hit splat from cycle + delay. A type of -1 shows nothing. The slot whose splat shows
	 * earliest is reused, so a fifth splat replaces the oldest.
	 */
	final void addHitSplat(int type, int value, int type2, int value2, int cycle, int delay, int guard) {
		if (type == -1) {
			return;
		}

		int slot = 0;
		// The strict < keeps the lowest index on ties; e.g. cycles {50, -1000, -1000, -1000} pick
		// slot 1.
		for (int i = 1; i < 4; ++i) {
			if (this.hitSplatCycles[i] < this.hitSplatCycles[slot]) {
				slot = i;
			}
		}

		// All five splat arrays are written at the same slot, so a reused slot never mixes the
		// fields of two splats.
		this.hitSplatTypes[slot] = type;
		this.hitSplatValues[slot] = value;
		this.hitSplatTypes2[slot] = type2;
		this.hitSplatValues2[slot] = value2;
		// The stored cycle already includes the delay, so a delayed splat counts as newer when the
		// next slot is chosen.
		this.hitSplatCycles[slot] = cycle + delay;
	}

	/**
	 * Sets the health bar of definition barId, from cycle + cycleOffset for duration cycles. A bar
	 * already shown is updated in place; otherwise a free slot is used, or the one set earliest.
	 */
	final void addHitSplatAt(int barId, int cycle, int cycleOffset, int duration, int health, int health2, byte guard) {
		int slot = -1;
		// A slot already holding the same definition is searched for first, so a repeat update
		// never takes a second slot.
		for (int i = 0; i < 4; ++i) {
			if (this.healthBarIds[i] == barId) {
				slot = i;
				break;
			}
		}

		if (slot == -1) {
			slot = 0;
			for (int i = 0; i < 4; ++i) {
				// A free slot ends the search at once; only when none is free does the earliest
				// cycle decide. E.g. ids {5, 7, -1, -1} give slot 2, while a full set with cycles
				// {40, 10, 30, 20} gives slot 1.
				if (this.healthBarIds[i] == -1) {
					slot = i;
					break;
				}

				if (this.healthBarCycles[i] < this.healthBarCycles[slot]) {
					slot = i;
				}
			}
		}

		this.healthBarIds[slot] = barId;
		// As with splats, the offset is folded into the stored cycle.
		this.healthBarCycles[slot] = cycle + cycleOffset;
		this.healthBarDurations[slot] = duration;
		this.healthBarHealth[slot] = health;
		this.healthBarHealth2[slot] = health2;
	}

	/**
	 * The model the actor is drawn with now; null while it has none.
	 */
	abstract ModelBuffer getModel(int unused);

	/**
	 * Drops the health bar of definition barId, if shown.
	 */
	final void removeHitSplat(int barId, int guard) {
		// The loop does not stop at the first match, so every slot holding barId is cleared.
		for (int i = 0; i < 4; ++i) {
			if (this.healthBarIds[i] == barId) {
				this.healthBarIds[i] = -1;
			}
		}
	}

	/**
	 * The change notices below are posted to the host's callbacks; the argument is unused.
	 */
	public void animationChanged(int unused) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new AnimationChanged(this));
	}

	public void overheadTextChanged(int unused) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new OverheadTextChanged(this));
	}

	public void interactingChanged(int unused) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new InteractingChanged(this));
	}

	public void spotAnimationChanged(int unused) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new GraphicChanged(this));
	}
}
