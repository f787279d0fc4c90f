package unnamed;

/**
 * An npc type: the tiles it takes, how fast it turns, and the animations it stands and walks with
 * (-1 for none).
 */
public class NpcDefinition extends BaseDefinition {
	int size = 1;
	int turnSpeed = 32;
	int standSequence = -1;
	int walkSequence = -1;
	int walkBackSequence = -1;
	int walkLeftSequence = -1;
	int walkRightSequence = -1;

	NpcDefinition() {
	}
}
