/*
 * Fills an npc's turn speed and its stand and movement sequence fields from its NpcDefinition,
 * each value scaled by a fixed multiplier on the way; the class only holds this static method.
 */
package unnamed;

/**
 * Copies an npc's type into its actor state.
 */
public class ActorHelper {

	/**
	 * Takes the turn speed and the stand and walk animations from the npc's definition.
	 */
	static void refreshNpc(PlayerActor npc, byte unused) {
		NpcDefinition definition = npc.definition;
		// The walk sequence lands in runFacing and the walk-back sequence in walkFacing; the byte
		// argument is never read.
		npc.turnSpeed = definition.turnSpeed * -1981635707;
		npc.baseFacing = definition.standSequence * 1017142691;
		npc.runFacing = definition.walkSequence * -22868145;
		npc.walkFacing = definition.walkBackSequence * -1968762903;
		npc.leftFacing = definition.walkLeftSequence * -659513739;
		npc.rightFacing = definition.walkRightSequence * 109585589;
	}

	ActorHelper() throws Throwable {
		throw new Error();
	}
}
