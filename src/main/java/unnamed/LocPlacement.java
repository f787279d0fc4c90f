package unnamed;

import net.runelite.rs.api.RSWorldMapDecoration;

/**
 * All three placement fields are final and set once.
 */
public class LocPlacement implements RSWorldMapDecoration {

	final int layer;
	final int positionY;
	final int positionX;

	LocPlacement(int positionX, int positionY, int layer) {
		this.positionX = positionX * 1455570509;
		this.positionY = positionY * 94523247;
		this.layer = layer * 1231249249;
	}
}
