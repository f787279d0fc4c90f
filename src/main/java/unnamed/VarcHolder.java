/*
 * Static holder for the varc cache, null until it is set. The class is never instantiated.
 */
package unnamed;

/**
 * The client variables (varcs) the scripts read and write, made by the definitions loading step.
 */
public class VarcHolder {
	static VarcCache varcs;

	VarcHolder() throws Throwable {
		throw new Error();
	}
}
