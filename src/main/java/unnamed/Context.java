/*
 * Defines seven fixed named instances, each keeping only the name given at construction, plus one
 * static font loader slot shared across all of them.
 */
package unnamed;

/**
 * The games the client can be built for (KindTable pairs a kind with each); the current one
 * (StorageConfig.current) names the preferences file and selects the config tables. Also holds the
 * font loader of the loading steps.
 */
public class Context {
	static final Context FIRST = new Context("first");
	static final Context SECOND = new Context("second");
	static final Context THIRD = new Context("third");
	static final Context FOURTH = new Context("fourth");
	static final Context FIFTH = new Context("fifth");
	static final Context SIXTH = new Context("sixth");
	static final Context SEVENTH = new Context("seventh");
	/**
	 * Static, so one loader serves every Context.
	 */
	static FontLoader loader;
	final String name;

	Context(String name) {
		this.name = name;
	}
}
