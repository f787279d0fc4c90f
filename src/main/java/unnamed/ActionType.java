/*
 * Defines three fixed action kinds with ids 0, 1 and 2, looked up by key. Each id is stored
 * multiplied and read back by getValue through the factor noted on the field.
 */
package unnamed;

/**
 * The three kinds a widget's action can be set to (script opcode 1125), found by id.
 */
public class ActionType implements Keyed {

	static final ActionType PRIMARY = new ActionType(0);

	static final ActionType SECONDARY = new ActionType(1);

	static final ActionType TERTIARY = new ActionType(2);

	// read as -1771953401 * id
	final int id;

	ActionType(int id) {
		// The id is kept multiplied, so code must read it through getValue and never use the raw
		// field.
		this.id = id * 1737743031;
	}

	@Override
	public int getValue(int guard) {
		return -1771953401 * this.id;
	}
}
