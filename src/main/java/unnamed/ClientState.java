/*
 * Only static fields shared by the script opcodes; nothing in this class acts on them.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Script interpreter state: the component the running script works on when it names none (set
 * by the create and find opcodes), the sessions it has started, and its count of queued runs.
 */
public class ClientState {

	static Actor3 localEntry;

	/**
	 * GameSession entries added by script opcodes 1928 and 2928.
	 */
	static ArrayList sessions = new ArrayList();

	/**
	 * Read as -322801345 * queuedCount.
	 */
	static int queuedCount;
}
