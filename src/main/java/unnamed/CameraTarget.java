package unnamed;

/**
 * The player the follow camera centres on.
 */
public class CameraTarget {
	static PlayerEntity tile;

	CameraTarget() throws Throwable {
		throw new Error();
	}
}
