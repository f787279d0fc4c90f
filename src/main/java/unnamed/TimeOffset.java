/*
 * Holds the clock offset as one static long. The class cannot be instantiated, because its
 * constructor throws.
 */
package unnamed;

/**
 * How far the adjusted clock runs ahead of the wall clock: each backward step of the wall clock is
 * added here, so adjusted times never decrease. Stored encoded (6580268898646674783L * offset).
 */
public class TimeOffset {
	static long offset;

	TimeOffset() throws Throwable {
		throw new Error();
	}
}
