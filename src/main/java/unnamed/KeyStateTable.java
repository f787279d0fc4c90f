/*
 * Maps key codes 0 to 255 to nodes and answers whether a code has one; codes outside that range
 * count as untracked instead of throwing.
 */
package unnamed;

/**
 * Per key code, the node that holds the state a key event last set; codes without a node are not
 * tracked.
 */
public class KeyStateTable {
	final IntegerNode2[] entries = new IntegerNode2[256];

	boolean contains(int keyCode, byte guard) {
		return keyCode >= 0 && keyCode < this.entries.length && null != this.entries[keyCode];
	}
}
