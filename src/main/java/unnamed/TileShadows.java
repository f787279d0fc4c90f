/*
 * Static holder of a byte per tile corner, indexed [plane][x][y]. The class is never instantiated.
 */
package unnamed;

/**
 * The shadow strength cast on each tile corner of the scene being built, raised by solid
 * locations and read back when the tiles are lit.
 */
public class TileShadows {
	static byte[][][] shadows;

	TileShadows() throws Throwable {
		throw new Error();
	}
}
