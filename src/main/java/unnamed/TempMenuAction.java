/*
 * Holds one menu entry's fields so that it can be run later; it is a plain record with no
 * behaviour of its own.
 */
package unnamed;

/**
 * A copy of one menu entry, kept to be run later: its two params, opcode, identifier, item id and
 * flags (all stored encoded), and its option and target text.
 */
public class TempMenuAction {
	int param0;
	int param1;
	int opcode;
	int identifier;
	int itemId;
	String option;
	String target;
	int flags;
}
