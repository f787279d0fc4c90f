/*
 * Immutable triple of object id, type and orientation, each stored multiplied by a fixed constant.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecoration;

public class LocPlacement implements RSWorldMapDecoration {

	final int orientation;
	final int type;
	final int objectId;

	LocPlacement(int objectId, int type, int orientation) {
		this.objectId = objectId * 1455570509;
		this.type = type * 94523247;
		this.orientation = orientation * 1231249249;
	}
}
