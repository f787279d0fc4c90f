package unnamed;

/**
 * The games the client can be built for (KindTable pairs a kind with each); the current one
 * (StorageConfig.current) names the preferences file and selects the config tables. Also holds the
 * font loader of the loading steps.
 */
public class Context {
	static final Context FIRST = new Context(0, "first");
	static final Context SECOND = new Context(1, "second");
	static final Context THIRD = new Context(2, "third");
	static final Context FOURTH = new Context(3, "fourth");
	static final Context FIFTH = new Context(4, "fifth");
	static final Context SIXTH = new Context(5, "sixth");
	static final Context SEVENTH = new Context(6, "seventh");
	static FontLoader loader;
	final int id;
	final String name;

	Context(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
