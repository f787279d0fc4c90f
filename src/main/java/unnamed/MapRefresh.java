/*
 * Holds a widget text input's alignments and placeholder colour, the static mixer that area sounds
 * play through, and refreshTile, which rebuilds one tile's ground item pile in the shared scene.
 */
package unnamed;

/**
 * The style of a widget's text input: the horizontal and vertical alignment of its text and the
 * colour of its placeholder, all stored encoded. Also kept here: the mixer that area sounds play
 * through, and the refresh of a tile's ground item pile.
 */
public class MapRefresh {
	static PcmStreamMixer soundPlayer;
	int horizontalAlignment;
	int verticalAlignment;
	int placeholderColor;

	/**
	 * Rebuilds the ground item pile shown on a tile of the shared scene after its items changed.
	 */
	static void refreshTile(int plane, int x, int y, int guard) {
		// The pile is always rebuilt in Engine.scene, whichever scene the caller holds.
		ScriptAttribute.placeGroundItems(Engine.scene, plane, x, y, (short) 188);
	}
}
