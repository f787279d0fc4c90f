/*
 * Maps a step count toward a target onto a curve value. ease turns current/destination into a
 * progress fraction clamped to [0, 1] and shapes it with one of 28 numbered curves chosen by type,
 * falling back to linear for unknown types. The other static fields and constants are not read by
 * ease.
 */
package unnamed;

import java.math.BigInteger;

public class Easing {

	static int state;
	// the camera focus y (stored encoded; -763033945 * tickCounter gives it)
	static int tickCounter;
	static int stateCounter;
	static final String OAUTH_TOKEN_PATH = "shield/oauth/token";
	static final int OUTER_SIZE = 360;
	static final int PADDING = 8;
	static final BigInteger RSA_EXPONENT = new BigInteger("10001", 16);
	static final BigInteger RSA_MODULUS = new BigInteger("b6ecb07cf4c0f9d84e72bdd5d3e9ae492e386bc55f238705f6f05d8ca54ca4cc0552132507360c1aa650b16b11274aff0ef72db07b6d87276f2dd3105aeb28503f810900d3ce309c621ca62527e66855deeb6ee3be1669c5dae360e2d5cf2d61eed8ac2d52e5bb3485b5aa4735b1843295380c6e020e2fffefb8b4a9abe84019",
			16);
	static final int INNER_SIZE = 320;
	static int index;

	/**
	 * Construction always throws an Error, so ease is reached statically.
	 */
	Easing() throws Throwable {
		throw new Error();
	}

	/**
	 * Example: current 5, destination 10, type 4 gives progress 0.5 and returns 0.25. A
	 * destination of zero or less counts as finished and yields 1.0, and a current past
	 * destination is clamped, so 15 of 10 also yields 1.0.
	 */
	static double ease(int current, int destination, int type, byte flag) {
		try {
			double progress;
			if(destination > 0) {
				// Flag 23 reaches a throw on every path, including the 0 and 1 end cases, and the
				// catch below turns that into the wrapped exception.
				if(flag == 23) {
					throw new IllegalStateException();
				}
				// The division is done in float, so progress has float precision even though the
				// curves work in double.
				progress = Math.max(0.0F, Math.min(1.0F, (float) current / destination));
			} else {
				progress = 1.0D;
			}
			double x = progress;
			// Ends are settled before the switch: x of 0 or below returns 0 and x of 1 or above
			// returns 1, so curves that overshoot, such as the back and elastic ones, still land
			// exactly on 0 and 1.
			if(!(x <= 0.0D)) {
				if(flag == 23) {
					throw new IllegalStateException();
				}
				if(!(x >= 1.0D)) {
					switch(type) {
					case 0:
						return x;
					case 1:
						return 1.0D - Math.cos(x * 3.141592653589793D / 2.0D);
					case 2:
						return Math.sin(x * 3.141592653589793D / 2.0D);
					case 3:
						return -(Math.cos(x * 3.141592653589793D) - 1.0D) / 2.0D;
					case 4:
						return x * x;
					case 5:
						return 1.0D - (1.0D - x) * (1.0D - x);
					case 6:
						// Each in-out case meets itself at x 0.5; here 2 * 0.25 = 0.5 and 1 - 1/2
						// = 0.5, so the switch between halves leaves no jump.
						if(x < 0.5D) {
							if(flag == 23) {
								throw new IllegalStateException();
							}
							return 2.0D * x * x;
						}
						return 1.0D - Math.pow(x * -2.0D + 2.0D, 2.0D) / 2.0D;
					case 7:
						return x * (x * x);
					case 8:
						return 1.0D - Math.pow(1.0D - x, 3.0D);
					case 9:
						if(x < 0.5D) {
							if(flag == 23) {
								throw new IllegalStateException();
							}
							return x * (x * (4.0D * x));
						}
						return 1.0D - Math.pow(2.0D - 2.0D * x, 3.0D) / 2.0D;
					case 10:
						return x * x * x * x;
					case 11:
						return 1.0D - Math.pow(1.0D - x, 4.0D);
					case 12:
						if(x < 0.5D) {
							if(flag == 23) {
								throw new IllegalStateException();
							}
							return x * (8.0D * x * x * x);
						}
						return 1.0D - Math.pow(x * -2.0D + 2.0D, 4.0D) / 2.0D;
					case 13:
						return x * x * x * x * x;
					case 14:
						return 1.0D - Math.pow(1.0D - x, 5.0D);
					case 15:
						if(x < 0.5D) {
							if(flag == 23) {
								throw new IllegalStateException();
							}
							return x * (x * 16.0D * x * x * x);
						}
						return 1.0D - Math.pow(-2.0D * x + 2.0D, 5.0D) / 2.0D;
					case 16:
						return Math.pow(2.0D, 10.0D * x - 10.0D);
					case 17:
						return 1.0D - Math.pow(2.0D, -10.0D * x);
					case 18:
						return x < 0.5D?Math.pow(2.0D, 20.0D * x - 10.0D) / 2.0D:(2.0D - Math.pow(2.0D, -20.0D * x + 10.0D)) / 2.0D;
					case 19:
						return 1.0D - Math.sqrt(1.0D - Math.pow(x, 2.0D));
					case 20:
						return Math.sqrt(1.0D - Math.pow(x - 1.0D, 2.0D));
					case 21:
						return x < 0.5D?(1.0D - Math.sqrt(1.0D - Math.pow(2.0D * x, 2.0D))) / 2.0D:(Math.sqrt(1.0D - Math.pow(2.0D + x * -2.0D, 2.0D)) + 1.0D) / 2.0D;
					case 22:
						// Back curves dip below 0 before rising, and 2.70158 is overshoot plus
						// one. At x 0.5 this gives 2.70158 * 0.125 - 1.70158 * 0.25, about
						// -0.0877.
						double overshoot = 1.70158D;
						double overshootPlusOne = 2.70158D;
						return overshootPlusOne * x * x * x - x * overshoot * x;
					case 23:
						overshoot = 1.70158D;
						overshootPlusOne = 2.70158D;
						return 1.0D + overshootPlusOne * Math.pow(x - 1.0D, 3.0D) + overshoot * Math.pow(x - 1.0D, 2.0D);
					case 24:
						double backOvershoot = 1.70158D;
						double scaledOvershoot = 2.5949095D;
						if(x < 0.5D) {
							if(flag == 23) {
								throw new IllegalStateException();
							}
							// 7.189819 is 2 * 3.5949095, and 3.5949095 is scaledOvershoot + 1, so
							// both halves use the same scaled overshoot.
							return Math.pow(x * 2.0D, 2.0D) * (x * 7.189819D - scaledOvershoot) / 2.0D;
						}

						return (Math.pow(2.0D * x - 2.0D, 2.0D) * (scaledOvershoot + 3.5949095D * (x * 2.0D - 2.0D)) + 2.0D) / 2.0D;
					case 25:
						// 2.0943951023931953 is 2π/3. This case swings with growing amplitude on
						// its way to 1, while the next one swings around 1 with decaying
						// amplitude.
						return -Math.pow(2.0D, 10.0D * x - 10.0D) * Math.sin((10.0D * x - 10.75D) * 2.0943951023931953D);
					case 26:
						return Math.pow(2.0D, -10.0D * x) * Math.sin((10.0D * x - 0.75D) * 2.0943951023931953D) + 1.0D;
					case 27:
						// 1.3962634015954636 is 2π/4.5, and the phase and its sine are computed
						// once and shared by both halves.
						double phase = x * 20.0D - 11.125D;
						double sine = Math.sin(phase * 1.3962634015954636D);
						if(x < 0.5D) {
							if(flag == 23) {
								throw new IllegalStateException();
							}
							return -(Math.pow(2.0D, 20.0D * x - 10.0D) * sine) / 2.0D;
						}
						return Math.pow(2.0D, 10.0D + x * -20.0D) * sine / 2.0D + 1.0D;
					default:
						return x;
					}
				} else if(flag == 23) {
					throw new IllegalStateException();
				}
			} else if(flag == 23) {
				throw new IllegalStateException();
			}

			return x <= 0.0D?0.0D:1.0D;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cu.av(" + ')');
		}
	}
	
}
