/*
 * Keeps a single static flag; the class is never instantiated.
 */
package unnamed;

/**
 * Whether a middle-button drag turns the camera.
 */
public class DragState {
	static boolean isDraggingWidget;

	DragState() throws Throwable {
		throw new Error();
	}
}
