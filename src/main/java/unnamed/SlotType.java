/*
 * Creates four distinct SlotType instances once, in the static initializer, next to a few int
 * constants; the instances carry no fields, so they differ only by identity.
 */
package unnamed;

public class SlotType {

	final static int MAX_SLOTS = 128;
	final static SlotType DEFAULT;
	final static SlotType SECOND;
	final static SlotType FIRST;
	final static SlotType THIRD;
	public final static int ID_OFFSET = 18;
	final static int ZERO_INDEX = 0;

	SlotType() {
	}

	static {
		DEFAULT = new SlotType();
		SECOND = new SlotType();
		FIRST = new SlotType();
		THIRD = new SlotType();
	}
}
