/*
 * Declares the five end behaviours as fixed instances with ids 0 to 4 in declaration order, and
 * exposes the id through Keyed.getValue so a behaviour can be matched to the id read from data.
 */
package unnamed;

/**
 * How a curve continues before its first key (CurveSampler.interpolator) and after its last one
 * (CurveSampler.curve): CONSTANT holds the end value, LINEAR goes on along the end tangent, MIRROR
 * repeats the keyed span, REPEAT repeats it shifted by the span's rise each time, and CYCLE runs
 * it forward and backward in turn. The id is the one read from the curve data.
 */
public class CurveType implements Keyed {
	static final CurveType CONSTANT;
	static final CurveType LINEAR;
	static final CurveType MIRROR;
	static final CurveType REPEAT;
	static final CurveType CYCLE;

	final int id;

	static {
		CONSTANT = new CurveType(0);
		LINEAR = new CurveType(1);
		MIRROR = new CurveType(2);
		REPEAT = new CurveType(3);
		CYCLE = new CurveType(4);
	}

	CurveType(int id) {
		this.id = id;
	}

	@Override
	public int getValue(int guard) {
		// Returns the id given at construction, for example 3 for REPEAT.
		return this.id;
	}
}
