package unnamed;

/**
 * A named entry. Also holds the running client instance, which the host reaches the client
 * through.
 */
public class NamedEntry {
	public static client clientRef;
}
