/*
 * Keeps the open session keys in one static set, locked on every access. init adds a key and
 * contains tests for one, while select, stopAll and clearQueue do nothing, so a key once added
 * stays.
 */
package unnamed;

import java.util.HashSet;

/**
 * A handle on the client's message sessions, by the key a message config opened each under
 * (ConfigManager.configure). Every handle reads the same table. Nothing in this tree receives the
 * events a session reports (select), so none is kept.
 */
public class Session {
	static final HashSet sessions = new HashSet();

	/**
	 * endpoint and extra are ignored; adding a key already present changes nothing.
	 */
	void init(String key, String endpoint, String extra, int guard) {
		synchronized (sessions) {
			sessions.add(key);
		}
	}

	/**
	 * Whether a session is open under key.
	 */
	boolean contains(String key, byte guard) {
		synchronized (sessions) {
			return sessions.contains(key);
		}
	}

	void select(int event, String key, int guard) {
	}

	void stopAll(byte guard) {
	}

	void clearQueue(byte guard) {
	}
}
