/*
 * A single static instance slot; the class has no fields of its own.
 */
package unnamed;

/**
 * The state of the world the client shows, which a full reset drops. Nothing in this tree sets
 * current yet.
 */
public class WorldState {
	static WorldState current;

	WorldState() {
	}
}
