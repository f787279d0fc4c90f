package unnamed;

/**
 * A graphic played on a tile (a scene's graphicsObjects): graphic id, plane, fine x and y, height,
 * and the cycle it starts on.
 */
public class ListUtil extends Node2 {
	int graphicId;
	int plane;
	int x;
	int y;
	int height;
	int startCycle;

	/**
	 * The graphic starts delay cycles after cycle.
	 */
	ListUtil(int graphicId, int plane, int x, int y, int height, int delay, int cycle) {
		this.graphicId = graphicId;
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.height = height;
		this.startCycle = cycle + delay;
	}
}
