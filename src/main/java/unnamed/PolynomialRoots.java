package unnamed;

/**
 * Finds real roots of polynomials.
 */
public class PolynomialRoots {
	float[] coefficients;
	int degree;

		/**
		 * Find all solutions of the provided polynomial, that satisfy lo <= x <= hi.
		 *    Evaluates the polynomial:
		 * $$p(x)=c_nx^n+c_{n-1}x^{n-1}+c_{n-2}x^{n-2}+...+c_0$$
		 *
		 * @param coeffs the coefficients of the polynomial c_i, indexed by power
		 * @param degree the degree of the polynomial
		 * @param gte lower bound of considered solution
		 * @param lte higher bound of considered solution
		 * @param roots output array with solutions in increasing order
		 *
		 * @return -1 if every real number is a solution
		 *          0 if no solution exists
		 *         >0 if exactly that number of finite solutions exists
		 */
		public static int findRoots( float[] coeffs, int degree, float gte, boolean gteIsSolution, float lte, boolean lteIsSolution, float[] roots ) {
			// sum of the absolute coefficients, used for normalization
			float largeCoeff = 0;
			// Sums |c_i| for i = 0..degree, so coeffs must hold at least degree+1 entries.
			for (int i = 0; i <= degree; ++i) {
				largeCoeff += Math.abs(coeffs[i]);
			}
				
			// tolerance scaled by the bounds and the degree
			float epsilon = (Math.abs(gte) + Math.abs(lte)) * (1 + degree) * Interpolation.epsilon;
			// all coefficients vanish, i.e. every real number is a root
			if (largeCoeff <= epsilon) {
				// Returns before roots is written, so its contents are left unchanged.
				return -1;
			}

			// normalize the coefficients by their absolute sum
			float[] normalized_coefficients = new float[1+degree];
			for (int i = 0; i <= degree; ++i) {
				// Afterwards the absolute values sum to 1. For example, {2, -6} has sum 8 and
				// becomes {0.25, -0.75}.
				normalized_coefficients[i] = 1.0f/largeCoeff * coeffs[i];
			}

			// reduce degree while the leading coefficient is negligible, i.e. disregard roots at infinity
			while (Math.abs(normalized_coefficients[degree]) < epsilon)
				--degree;

			// edge cases

			// no real roots
			if (0 == degree) {
				return 0;
			}

			// unique root
			if (1 == degree) {
				// Root of c0 + c1*x. With {0.25, -0.75} this is 1/3. The roots array needs room
				// for at least one entry.
				roots[0] = -normalized_coefficients[0]/normalized_coefficients[1];

				// An inclusive bound accepts a root up to epsilon below gte. An exclusive bound
				// needs the root more than epsilon above it.
				boolean leftBound = (gteIsSolution
					? gte < roots[0] + epsilon
					: gte < roots[0] - epsilon);

				boolean rightBound = (lteIsSolution
					? lte > roots[0] - epsilon
					: lte > roots[0] + epsilon);

				boolean solution = leftBound && rightBound;
				// A root just outside an inclusive bound, within epsilon of it, is moved onto that
				// bound.
				if (solution) {
					// clamp the root onto an inclusive bound
					if (gteIsSolution && (roots[0] < gte) )
						roots[0] = gte;
					else if ( lteIsSolution && (roots[0] > lte) )
						roots[0] = lte;
				}

				return solution ? 1 : 0;
			}

			// normalized polynomial, searched between the roots of its derivative
			PolynomialRoots polynomialRoots = new PolynomialRoots( normalized_coefficients, degree );

			// Only the first degree entries are filled, so the last entry stays 0. For c0 + c1*x +
			// c2*x^2 the result is {c1, 2*c2, 0}.
			float[] derivative_coefficients = new float[1+degree];
			for (int i = 1; i <= degree; ++i) {
				derivative_coefficients[i-1] = normalized_coefficients[i]*i;
			}

			// roots of the derivative split the range into monotonic pieces
			float[] derivative_roots = new float[1+degree];
				
			// Both bounds are exclusive, so only derivative roots strictly inside the range split
			// it into pieces.
			int number_of_derivative_roots = PolynomialRoots.findRoots( derivative_coefficients, degree-1, gte,	false, lte, false, derivative_roots);
				
			// If the derivative search reports that every real number is a root, no roots are
			// reported here.
			if (number_of_derivative_roots == -1) return 0;

			// find all solutions for the original function p(x) by using the roots given by the derivative as search intervals

			int saved = 0;
			// These hold the right bound and its value, which the next round reuses as its left
			// side.
			float y_derivative_solution = 0, x0 = 0;

			int i = 0, j = 0;
			// go through all subintervals, including the outer bounds
			for (i = 0; i <= number_of_derivative_roots; ++i) {
				
				// A polynomial of degree n has at most n roots, so the search stops once more than
				// that are collected.
				if (j > degree) {
					// got all roots
					return j;
				}
				// retrieve left subinterval bound
				float a;
				float p_a;
				if (i == 0) {
					// first round: the left bound is the user's lower bound,
					// itself a root if p vanishes there and it is inclusive
					a = gte;
					p_a = WorldMapIcon3.evaluatePolynomial( normalized_coefficients, degree, a, -1240192704 );
					// Uses <= here, while the interior bound test below uses the strict <.
					if ( (Math.abs(p_a) <= epsilon) && gteIsSolution ) {
						roots[j++] = gte;
					}
				}
				else {
					// p_a was calculated in the previous round for the right subinterval bound
					a  = x0;
					p_a = y_derivative_solution;
				}

				// retrieve right subinterval bound
				float b = (number_of_derivative_roots == i) ? lte : derivative_roots[i];
				// The last subinterval ends at lte. Its check must run even if the previous bound
				// was recorded as a root.
				if (number_of_derivative_roots == i) {
					// the upper bound is never skipped
					saved = 0;
				}
				x0 = b; // for next round, used as left bound

				// Case 1: solution at the subinterval bound
				float p_b = WorldMapIcon3.evaluatePolynomial( normalized_coefficients, degree, b, -1684133979 );
				y_derivative_solution = p_b; // for next round, used as left value

				// skip next subinterval bound, if current was a root
				if (saved != 0) {
					saved = 0;
					continue;
				}
				if ( Math.abs(p_b) < epsilon ) {
					// check bounds
					if ( number_of_derivative_roots == i && !lteIsSolution) {
						// An exclusive upper bound is not recorded. The continue also skips the
						// sign test for this last piece.
						continue;
					}
					roots[j++] = b;
					saved = 1;
					continue;
				}

				// Case 2: root between subinterval bounds
				if ( (p_a < 0 && p_b > 0) || (p_a > 0 && p_b < 0) ) {
					// Brent's method on [a, b]
					float lo = a;
					float hi = b;
					float p_lo = WorldMapIcon3.evaluatePolynomial( polynomialRoots.coefficients, polynomialRoots.degree*330454819, lo, -1137300519 );
					float root;
					if (Math.abs(p_lo) < Interpolation.epsilon) {
						root = lo;
					}
					else {
						float p_hi = WorldMapIcon3.evaluatePolynomial( polynomialRoots.coefficients, polynomialRoots.degree*330454819, hi, -1468629477 );
						if (Math.abs(p_hi) < Interpolation.epsilon) {
							root = hi;
						}
						else {
							float c = 0, step = 0, prev_step = 0, p_c = 0;
							boolean reset = true;
							boolean iterate;
							do {
								iterate = false;
								if (reset) {
									c = lo;
									p_c = p_lo;
									step = hi - lo;
									prev_step = step;
									reset = false;
								}
								// keep hi as the best estimate
								if (Math.abs(p_c) < Math.abs(p_hi)) {
									lo = hi;
									hi = c;
									c = lo;
									p_lo = p_hi;
									p_hi = p_c;
									p_c = p_lo;
								}
								float tolerance = Interpolation.twoEpsilon * Math.abs(hi) + 0.0f;
								float half = 0.5f * (c - hi);
								// Iteration ends once the bracket half-width is within tolerance
								// or p_hi is exactly zero.
								if (Math.abs(half) > tolerance && 0.0f != p_hi) {
									if (!(Math.abs(prev_step) < tolerance) && !(Math.abs(p_lo) <= Math.abs(p_hi))) {
										// secant or inverse quadratic interpolation step
										float s = p_hi / p_lo;
										float p;
										float q;
										if (lo == c) {
											p = s * (2.0f * half);
											q = 1.0f - s;
										}
										else {
											float r = p_lo / p_c;
											float t = p_hi / p_c;
											p = ((r - t) * (half * 2.0f * r) - (t - 1.0f) * (hi - lo)) * s;
											q = (s - 1.0f) * ((t - 1.0f) * (r - 1.0f));
										}
										// Flips signs so that p >= 0 and q carries the sign of the
										// step.
										if (p > 0.0)
											q = -q;
										else
											p = -p;
										float older_step = prev_step;
										prev_step = step;
										// The interpolated step is kept only if it stays within
										// 3/4 of the bracket toward c and is under half the step
										// before last. Otherwise the method bisects.
										if (p * 2.0f < 3.0f * half * q - Math.abs(tolerance * q)
												&& p < Math.abs(q * (older_step * 0.5f))) {
											step = p / q;
										}
										else {
											// fall back to bisection
											step = half;
											prev_step = step;
										}
									}
									else {
										step = half;
										prev_step = step;
									}
									lo = hi;
									p_lo = p_hi;
									// Every step moves at least tolerance toward c, so hi always
									// changes.
									if (Math.abs(step) > tolerance)
										hi += step;
									else if (half > 0.0)
										hi += tolerance;
									else
										hi -= tolerance;
									p_hi = WorldMapIcon3.evaluatePolynomial( polynomialRoots.coefficients, 330454819*polynomialRoots.degree, hi, -1897149023 );
									// If the new hi has the same sign as c, the root is no longer
									// bracketed, so c is reset to the old hi.
									if (p_hi * (p_c / Math.abs(p_c)) > 0.0) {
										reset = true;
									}
									iterate = true;
								}
							} while (iterate);
							root = hi;
						}
					}
					roots[j++] = root;
				}
				else {
					continue;
				}

				// merge the new root with the previous one if they nearly coincide
				if (j > 1 && roots[j-2] >= roots[j-1]-epsilon) {
					// Two roots within epsilon are merged into their midpoint. For example, 0.999
					// and 1.001 become 1.0.
					roots[j-2] = 0.5f * (roots[j-1] + roots[j-2]);
					--j;
				}
			}

			// Subintervals are visited left to right, so the roots come out in increasing order.
			return j;
		}

	/**
	 * Horner's scheme. For {1, 2, 3} at x = 2: 3, then 2 + 3*2 = 8, then 1 + 8*2 = 17.
	 */
	static float evaluateHorner(float[] coeffs, int n, float x) 
	{
		float res = coeffs[n];
		for (int i = n-1; i >= 0; --i) {
			res = coeffs[i] + res*x;
		}
	    return res;
	}
	/**
	 * Same Horner evaluation as evaluateHorner.
	 */
	static float evaluateShifted(float[] coeffs, int n, float x) {
		float res = coeffs[n];
		for (int i = n-1; i >= 0; i--) {
			res = coeffs[i] + res*x;
		}
		return res;
	}
	PolynomialRoots( float []coeffs, int degree ) {
		// Keeps a reference to the caller's array, so later changes to it are seen here.
		coefficients = coeffs;
		this.degree = degree*1680707723;
	}
	static float evaluateNested(float[] coeffs, int n, float x)
	{
		float res = coeffs[n];
		for(int i = n-1; i >= 0; --i) {
			res = coeffs[i] + res*x;
		}
		return res;
	}
	static void updateEntity(Scene scene, int entitySourceId, boolean checkDestination, int x) {
		try {
			// A null slot means there is nothing to update.
			PlayerEntity actor = scene.players[entitySourceId];
			if(null == actor)
				return;

			if (x == 1430833461) return;

			if (!actor.isVisible(599302325))
				return;

			if (x == 1430833461) throw new IllegalStateException();

			if(actor.dead)
				return;

			if (x == 1430833461) return;

			// Cleared here and set again below only when the destination check matches.
			actor.hidden = false;

			if((client.smoothMovement && scene.playerList.activeCount * 205673623 > 50) || scene.playerList.activeCount * 205673623 > 200)
			{
				if (x == 1430833461) throw new IllegalStateException();

				if(checkDestination && (actor.facing * -1893608467 == actor.baseFacing * -1581269493)){

					if (x == 1430833461) throw new IllegalStateException();

					actor.hidden = true;
				}
			}

			// Shifting right by 7 divides by 128, turning a fine coordinate into a tile index.
			int localX = actor.worldX * 1664267167 >> 7;
			int localY = actor.worldY * -2114612425 >> 7;

			// Only tiles 0..103 on each axis are processed. Actors outside that range are not
			// queued.
			if (localX < 0 || localX  >=  104) return;
			if(localY < 0 || localY >= 104) return;
			if (x == 1430833461) return;

			long entityCacheKey = KitDefinition.packKey(0, 0, 0, false, -1451120567 * actor.index, scene.tagPrefix * -1413982259, (byte) 6);
			if (null != actor.model && client.cycle * -1456841351 >= 1240607451 * actor.minTick && -1456841351 * client.cycle < actor.maxTick * -276492539) {
				if (x == 1430833461) return;

				actor.hidden = false;
				actor.sampleHeight = SoundSystem.sampleInterpolated(scene, 1664267167 * actor.worldX, actor.worldY * -2114612425, scene.plane * 1305902891, (byte) -94) * 222806357;
				actor.lastTick = -1391818093 * client.cycle;
				scene.sceneGraph.queueMoveFull(scene.plane * 1305902891, actor.worldX * 1664267167, -2114612425 * actor.worldY, actor.sampleHeight * -364235779, 60, actor, actor.orientation * -1773475719, entityCacheKey, 1883337735 * actor.minX, actor.minY * 1995509191, -1258225711 * actor.maxX, 1900830555 * actor.maxY);
			} else {
				// an actor centred on its tile is queued at most once per tile and cycle
				if((actor.worldX * 1664267167 & 0x7F) == 0x40 && 0x40 == (actor.worldY * -2114612425 & 0x7F)) {
					if (client.frameCounter * -1679902223 == scene.blockedTiles[localX][localY])
						return;

					// Marks the tile so that a second centred actor on it returns early in the
					// same pass.
					scene.blockedTiles[localX][localY] = -1679902223 * client.frameCounter;
				}
				actor.sampleHeight = SoundSystem.sampleInterpolated(scene, actor.worldX * 1664267167, -2114612425 * actor.worldY, scene.plane * 1305902891, (byte) -46) * 222806357;
				actor.lastTick = client.cycle * -1391818093;
				scene.sceneGraph.queueMove(scene.plane * 1305902891, 1664267167 * actor.worldX, -2114612425 * actor.worldY, actor.sampleHeight * -364235779, 60, actor, actor.orientation * -1773475719, entityCacheKey, actor.pathLength * 443603663 > 0);
			}
		} catch (RuntimeException runtimeexception) {
			// Rethrows any runtime failure wrapped with a fixed tag.
			throw ExceptionWrapper.wrap(runtimeexception, "qg.jk(" + ')');
		}

	}
}
