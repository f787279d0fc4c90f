/*
 * Holds ln 2 for converting natural logs to base-2 logs; for example, Math.log(8) / logDivisor is
 * 3.
 */
package unnamed;

/**
 * Constants of the client's logarithmic scales.
 */
public class MathConstants {
	// levels count in 256ths of a doubling: a natural log divided by this is a base-2 log
	static final double logDivisor = Math.log(2.0D);

	MathConstants() throws Throwable {
		throw new Error();
	}
}
