/*
 * Each call returns a new Session; the guard is unused.
 */
package unnamed;

/**
 * Hands out Session handles; all of them read the one session table.
 */
public class SessionFactory {
	static Session create(int guard) {
		return new Session();
	}

	SessionFactory() throws Throwable {
		throw new Error();
	}
}
