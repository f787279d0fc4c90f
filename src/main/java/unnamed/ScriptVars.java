/*
 * Static-only storage for the interpreter's stacks, its script arrays and one flag; the
 * constructor throws, so nothing instantiates it.
 */
package unnamed;

/**
 * The script interpreter's two value stacks. The int stack's pointer is
 * StackPointer.intStackSize and the string stack's is ScriptAttribute.stackPointer; both count
 * the slots in use, so a push writes the slot below the raised pointer and a pop reads the slot at
 * the lowered one.
 */
public final class ScriptVars {

	/**
	 * Both stacks are fixed at 1000 slots and are indexed directly by their pointers.
	 */
	public static int[] intStack = new int[1000];

	public static String[] stringStack = new String[1000];

	/**
	 * The scripts' int arrays, by array id, and the length in use of each; the interpreter's
	 * array definition fills them.
	 */
	public static int[][] arrays;

	public static int[] arrayLengths;

	/**
	 * True while the client closes its open interfaces in one sweep.
	 */
	public static boolean closingInterfaces;

	private ScriptVars() {
		throw new Error();
	}
}
