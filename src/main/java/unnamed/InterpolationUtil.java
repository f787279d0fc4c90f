package unnamed;

public class InterpolationUtil {

	static final int DEFAULT_FLAG = 5;

	public static final int NONE = 0;

	InterpolationUtil() throws Throwable {
		throw new Error();
	}

	// Weighted sum of two values, scaled down from 16.16 fixed point.
	static final int blend(int first, int second, int firstWeight, int secondWeight, int sum) {
		try {
			// The incoming sum is overwritten. Example: 10 and 20, each weighted 32768, give
			// 983040 >> 16 = 15.
			sum = first * firstWeight + second * secondWeight;
			return sum >> 16;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fv.al(" + ')');
		}
	}
}
