package unnamed;

/**
 * Static holder of the friends chat the player is in; null when in none. A chat message is sent
 * only while it is set.
 */
public class CacheChecker {
	static NodeCache instance;

	CacheChecker() throws Throwable {
		throw new Error();
	}
}
