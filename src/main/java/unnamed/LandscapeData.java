/*
 * Holds the static occlusion flag array shared while a scene is built; the constructor always
 * throws, so the class is never instantiated.
 */
package unnamed;

/**
 * The occlusion flags of the scene being built, one int per tile corner of each plane: three
 * bits per level mark tiles that can hide what is behind them.
 */
public class LandscapeData {
	static int[][][] occlusionFlags;

	LandscapeData() throws Throwable {
		throw new Error();
	}
}
