/*
 * Keeps one static counter shared by the interpreter code; the private constructor throws, so the
 * class serves only as a holder.
 */
package unnamed;

/**
 * Holds the pointer of the script interpreter's int stack (ScriptVars.intStack).
 */
public final class StackPointer {

	/**
	 * Slots in use on the int stack, stored encoded: read as -1194566833 * intStackSize and moved
	 * one slot at a time by 310369199.
	 */
	public static int intStackSize;

	private StackPointer() {
		throw new Error();
	}
}
