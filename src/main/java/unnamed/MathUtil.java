package unnamed;

/**
 * Whether a scene is in the heavy part of being built (busy).
 */
public class MathUtil {
	static boolean busy;

	/**
	 * Marks the start (true) or the end (false) of a heavy building step.
	 */
	static void setFlag(boolean busy, byte guard) {
		MathUtil.busy = busy;
	}
}
