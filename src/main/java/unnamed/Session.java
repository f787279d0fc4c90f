package unnamed;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * A handle on the client's message sessions, keyed by the key a message config opened each under
 * (ConfigManager.configure) with the endpoint and extra text it was opened with, and on the queue
 * of events (1 a click on the message's component, 3 its content shown anew) the sessions wait
 * to report. Every handle reads the same table and queue. A logout stops the queueing and drops
 * what waits; nothing in this tree sends the queue on yet.
 */
public class Session {
	static final HashMap sessions = new HashMap();
	static final LinkedList events = new LinkedList();
	static boolean stopped;

	void init(String key, String endpoint, String extra, int guard) {
		synchronized (sessions) {
			sessions.put(key, new String[]{endpoint, extra});
			stopped = false;
		}
	}

	/**
	 * Whether a session is open under key.
	 */
	boolean contains(String key, byte guard) {
		synchronized (sessions) {
			return sessions.containsKey(key);
		}
	}

	/**
	 * Queues event for the session open under key; nothing is queued while stopped or when no
	 * session is open under key.
	 */
	void select(int event, String key, int guard) {
		synchronized (sessions) {
			if (!stopped && sessions.containsKey(key)) {
				events.add(new Object[]{key, event});
			}
		}
	}

	void stopAll(byte guard) {
		synchronized (sessions) {
			stopped = true;
		}
	}

	void clearQueue(byte guard) {
		synchronized (sessions) {
			events.clear();
		}
	}
}
