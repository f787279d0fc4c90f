/*
 * Wraps a throwable in an unchecked exception and builds a space-separated trail of context tags
 * as the same wrapper is rethrown through several methods.
 */
package unnamed;

import net.runelite.rs.api.RSRunException;

/**
 * A runtime exception that carries the throwable it wraps and the trail of method tags it was
 * rethrown through.
 */
public class ExceptionWrapper extends RuntimeException implements RSRunException {
	Throwable parent;
	String message;

	ExceptionWrapper(Throwable parent, String message) {
		this.parent = parent;
		this.message = message;
	}

	/**
	 * Wraps e with a context tag; an exception that is already wrapped gets the tag appended, so
	 * the trail reads from the innermost method outwards.
	 */
	public static ExceptionWrapper wrap(Throwable e, String context) {
		ExceptionWrapper wrapper;
		// Example: wrap(io, "a") and then wrap of that result with "b" give one wrapper with
		// message "a b" and io as parent.
		if (e instanceof ExceptionWrapper) {
			wrapper = (ExceptionWrapper) e;
			wrapper.message = wrapper.message + ' ' + context;
		} else {
			wrapper = new ExceptionWrapper(e, context);
		}
		return wrapper;
	}

	@Override
	public Throwable getParent() {
		return this.parent;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}
