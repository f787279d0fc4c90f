package unnamed;

import java.util.HashMap;

/**
 * A handle on the client's open web sessions, keyed by the key a message config opened each under
 * (ConfigManager.configure), with the endpoint and extra text it was opened with. Every handle
 * reads the same table. A logout stops them (none counts as open until the next one opens) and
 * then drops them.
 */
public class Session {
	static final HashMap sessions = new HashMap();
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
			return !stopped && sessions.containsKey(key);
		}
	}

	void stopAll(byte guard) {
		synchronized (sessions) {
			stopped = true;
		}
	}

	void clearQueue(byte guard) {
		synchronized (sessions) {
			sessions.clear();
		}
	}
}
