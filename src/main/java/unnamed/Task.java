/*
 * Linked node holding data, a priority and a count, with volatile status and value fields. Status
 * starts at 0, which matches neither state constant.
 */
package unnamed;

import net.runelite.rs.api.RSTask;

public class Task implements RSTask {

	public static final int STATE_PENDING = 1;

	public static final int STATE_DONE = 2;

	public volatile int status = 0;

	Task next;

	Object data;

	public volatile Object value;

	public int priority;

	int count;

	Task() {}
}
