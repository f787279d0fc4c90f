/*
 * A 256-entry table indexed by value type id; the constructor always throws, so only the static
 * array is used.
 */
package unnamed;

/**
 * The base type of each value type id: 1 int, 2 string, 3 long, 0 for an id this client has no
 * entry for. The entries come with the value type definitions, which this client does not carry,
 * so every id reads 0 until they are filled in.
 */
public class IconTypeTable {
	static int[] types = new int[256];

	IconTypeTable() throws Throwable {
		throw new Error();
	}
}
