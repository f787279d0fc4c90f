/*
 * One shared model archive is kept in a static field, and the class is never instantiated because
 * its constructor always throws.
 */
package unnamed;

/**
 * The model archive the spot animations are built from.
 */
public class ModelStore {
	static Archive models;

	ModelStore() throws Throwable {
		throw new Error();
	}
}
