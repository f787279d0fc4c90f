/*
 * Holds one static value shared by the drag code; the constructor always throws, so the class is
 * never instantiated.
 */
package unnamed;

/**
 * The x offset of the layer a dragged component belongs to, kept while that layer is drawn
 * without it (read as 552008661 * dragParentX; the y is DragAnchor.dragParentY).
 */
public class JsonHelper {
	static int dragParentX;

	JsonHelper() throws Throwable {
		throw new Error();
	}
}
