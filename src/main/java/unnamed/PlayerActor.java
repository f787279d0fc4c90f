/*
 * Models an npc as an actor whose type decides whether it is shown, how many tiles it takes and
 * which model is drawn. setPosition feeds the walking path held in Actor2: a near tile becomes a
 * new step, while a far one or a teleport places the npc directly. A type change is posted to the
 * host through the client's callbacks.
 */
package unnamed;

import net.runelite.api.events.NpcChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSNPCComposition;

/**
 * An npc in the scene (Scene.npcs): an actor with the npc type it shows as.
 */
public class PlayerActor extends Actor2 {
	NpcDefinition definition;

	/**
	 * The look shown in place of the type's own; no npc here has one.
	 */
	io getComposition(short unused) {
		return null;
	}

	/**
	 * The model of the type the npc shows as; null while it has none.
	 */
	ModelBuffer getModel(int unused) {
		// With a transform table, getTransform picks the type actually shown; when it gives null,
		// no model is drawn.
		NpcDefinition shown = null == this.definition || null == this.definition.transform ? this.definition : this.definition.getTransform(0);
		return null == shown ? null : shown.getModel(0);
	}

	/**
	 * An npc is shown once it has a type.
	 */
	boolean isVisible(int guard) {
		return null != this.definition;
	}

	/**
	 * Puts the npc on tile (x, y). A teleport, or a tile more than eight tiles from its newest
	 * step, places it there with an empty path, at the centre of the tiles it takes; otherwise the
	 * tile becomes its newest walking step. The path keeps at most nine steps.
	 */
	final void setPosition(int x, int y, boolean teleport, int guard) {
		// Offsets are taken from tileX[0], so with a newest step at (10, 10), tile (18, 10) is
		// still a walk and (19, 10) a jump.
		int dx = x - this.tileX[0];
		int dy = y - this.tileY[0];
		if (!teleport && dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
			if (443603663 * this.pathLength < 9) {
				this.pathLength += -1147147217;
			}

			// Copies from the end down, so each step is moved before its slot is overwritten;
			// tileX[0] is then free for the new step.
			for (int index = 443603663 * this.pathLength; index > 0; --index) {
				this.tileX[index] = this.tileX[index - 1];
				this.tileY[index] = this.tileY[index - 1];
				this.movementTypes[index] = this.movementTypes[index - 1];
			}

			this.tileX[0] = x;
			this.tileY[0] = y;
			this.movementTypes[0] = MovementType.WALK;
			return;
		}

		// A jump clears the queued path and the step timer, so nothing walks across the gap.
		this.pathLength = 0;
		this.pathStep = 0;
		this.stepDelay = 0;
		this.tileX[0] = x;
		this.tileY[0] = y;
		// The centre is tile * 128 + size * 64, so tile 10 for a type of size 2 gives 1408; an npc
		// with no type counts as size 1.
		int size = null == this.definition ? 1 : this.definition.size * 1016297279;
		this.worldX = -883840929 * (size * 64 + x * 128);
		this.worldY = 1539740295 * (size * 64 + y * 128);
	}

	/**
	 * Tells the host that the npc is about to show as another type; definition still holds the
	 * old one.
	 */
	void onDefinitionChanged(RSNPCComposition composition) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new NpcChanged(this, this.definition));
	}
}
