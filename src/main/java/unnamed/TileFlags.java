/*
 * Holds one static archive reference. The constructor always throws.
 */
package unnamed;

/**
 * The config archive that the group 13 records (PositionSpec.loadRecord) are read from.
 */
public class TileFlags {
	static Archive archive;

	TileFlags() throws Throwable {
		throw new Error();
	}
}
