/*
 * Evaluates keyed curves held in CurveSampler and hosts several static client helpers. Inside the
 * key range the evaluate methods find a key with pointNear and return either a flat value, a step,
 * or a cubic. The cubic coefficients are cached on the curve, either as a Hermite cubic in x or as
 * Bézier power-form coefficients built by setCubicSegment. Outside the range, CONSTANT ends return
 * the end key's value, and splineValue shows how the CYCLE, MIRROR, REPEAT and LINEAR end modes
 * fold or extend x. The other helpers return an adjusted clock, compute load progress, reset
 * client state, run file-cache and task-host script opcodes, and pack a loaded sprite frame into a
 * CacheEntry2.
 */
package unnamed;

public class Interpolation {
	/**
	 * Output slots for PolynomialRoots.findRoots, cleared before each solve.
	 */
	static float[] scratchRoots = new float[5];
	/**
	 * Largest first control position for which the clamp in setCubicSegment has real bounds. The
	 * discriminant p1 * (4 - 3 * p1) of its quadratic is nonnegative only for p1 from 0 to 4/3.
	 */
	static final float fourThirds = 1.3333334F;
	/**
	 * Smallest float step above 1. setCubicSegment uses it as a margin so that clamped control
	 * positions stay strictly inside their bounds instead of landing on them.
	 */
	public static final float epsilon = Math.ulp(1.0F);
	public static final float twoEpsilon = 2.0F * epsilon;
	static final float oneThird = 0.33333334F;
	/**
	 * Four cubic coefficients passed to PolynomialRoots.findRoots by the looping branch of the
	 * evaluate methods. Each solve rewrites all four entries first, so nothing carries over from
	 * an earlier call.
	 */
	static float[] scratchCoefficients = new float[4];
	static final String mainCacheIndexFile = "main_file_cache.idx";
	static final int modeFlagOne = 1;
	static final int modeFlagTen = 10;

	/**
	 * Returns the value of the curve at an x outside its key range. When secondary is true the
	 * side before the first key is used and its mode comes from interpolator; otherwise the side
	 * after the last key is used and its mode comes from curve. CYCLE, MIRROR and REPEAT fold x
	 * back into the range and sample it with ModelHelper.sampleCurve, while LINEAR extends the end
	 * key along its tangent. A null or empty curve gives 0.
	 */
	static float splineValue(CurveSampler curve, float x, boolean secondary) {
		float wrapped = 0.0F;
		if(null != curve && curve.getPointCount((byte)-15) != 0) {
			// Key x positions are read from id through a fixed multiplier. leftX is the first
			// key's position and rightX the last key's.
			float leftX = -1221342131 * curve.points[0].id;
			float rightX = curve.points[curve.getPointCount((byte)-33) - 1].id * -1221342131;
			float span = rightX - leftX;
			// A zero span would make the divisions below divide by zero, so when every key shares
			// one x the first key's value is returned.
			if(span == 0.0D) {
				return curve.points[0].minX;
			} else {
				float ratio;
				// ratio counts spans from the nearer end. Past rightX it is measured from rightX;
				// otherwise it is measured from leftX, so it is negative for x before the range.
				if(x > rightX) {
					ratio = (x - rightX) / span;
				} else {
					ratio = (x - leftX) / span;
				}

				// cycle is the whole number of spans, truncated toward zero, and t is the distance
				// into the current span. Example with keys at 0 and 10: x 25 gives ratio 1.5,
				// cycle 1, t 5, wave0 2 and parity 0, while x -3 gives ratio -0.3, cycle 0, t 3,
				// wave0 1 and parity 0.5.
				double cycle = (int)ratio;
				float t = span * Math.abs((float)(ratio - cycle));
				double wave0 = Math.abs(cycle) + 1.0D;
				double half = wave0 / 2.0D;
				// parity is nonzero exactly when wave0 is odd, that is when cycle is even. CYCLE
				// uses it to reverse direction on alternate passes.
				float parity = (float)(half - (int)half);
				if(secondary) {
					// Example with keys 0..10 and x -3: t is 3 and parity is 0.5, so CYCLE samples
					// at 3, while MIRROR and REPEAT sample at rightX - t = 7.
					if(CurveType.CYCLE == curve.interpolator) {
						if(0.0D != parity) {
							t += leftX;
						} else {
							t = rightX - t;
						}
					} else if(curve.interpolator == CurveType.MIRROR || curve.interpolator == CurveType.REPEAT) {
						t = rightX - t;
					} else if(curve.interpolator == CurveType.LINEAR) {
						// Before the start the first key's value moves against delta = leftX - x
						// by the ratio minY / maxX of the first key, and a zero maxX leaves it
						// flat. Example: value 5, minY 2, maxX 1 and x -3 give 5 - 2 * 3 / 1 = -1.
						float delta = leftX - x;
						float slope0 = curve.points[0].maxX;
						float slope1 = curve.points[0].minY;
						float base = curve.points[0].minX;
						if(0.0D != slope0) {
							base -= slope1 * delta / slope0;
						}

						return base;
					}
				} else if(curve.curve == CurveType.CYCLE) {
					if(parity != 0.0D) {
						t = rightX - t;
					} else {
						t = leftX + t;
					}
				} else if(CurveType.MIRROR == curve.curve || curve.curve == CurveType.REPEAT) {
					t = leftX + t;
				} else if(curve.curve == CurveType.LINEAR) {
					// Past the end the last key is extended: its value plus (x - rightX) * minZ /
					// maxY. When maxY is zero the bare value is returned.
					float delta = x - rightX;
					float slope0 = curve.points[curve.getPointCount((byte)-14) - 1].maxY;
					float slope1 = curve.points[curve.getPointCount((byte)-83) - 1].minZ;
					float base = curve.points[curve.getPointCount((byte)-98) - 1].minX;
					if(slope0 != 0.0D) {
						base += delta * slope1 / slope0;
					}

					return base;
				}

				// Samples the folded position inside the key range.
				wrapped = ModelHelper.sampleCurve(curve, t, 1105352009);
				// REPEAT shifts the sampled value by wave0 times the rise from the first key's
				// value to the last's, downward before the range and upward after it. Example: key
				// values 2 and 6 with wave0 2 add 8 after the range.
				if(secondary && curve.interpolator == CurveType.REPEAT) {
					wrapped = (float)(wrapped - (curve.points[curve.getPointCount((byte)-124) - 1].minX - curve.points[0].minX) * wave0);
				} else if(!secondary && CurveType.REPEAT == curve.curve) {
					wrapped = (float)(wrapped + wave0 * (curve.points[curve.getPointCount((byte)-104) - 1].minX - curve.points[0].minX));
				}

				return wrapped;
			}
		} else {
			return wrapped;
		}
	}

	/**
	 * Stores Bézier coefficients on curve for one segment from (startX, startY) to (endX, endY),
	 * with control x positions normalizedTx and normalizedTy and control values controlA and
	 * controlB. The positions are normalized to the span and clamped, and each control value is
	 * rescaled when its position moves. x(u) and y(u) are then written in power form, and
	 * lastInput and tension receive startX and endX. A null curve or a zero span returns without
	 * changing anything.
	 */
	static void setCubicSegment(CurveSampler curve, float startX, float normalizedTx, float normalizedTy, float endX, float startY, float controlA, float controlB, float endY) {
		if(curve == null) {
			return;
		}

		float span = endX - startX;
		if(span == 0.0D) {
			return;
		}

		// Both positions are taken relative to startX and divided by the span, so 0 is the segment
		// start and 1 its end.
		float tx = normalizedTx - startX;
		float ty = normalizedTy - startX;
		// Control point x positions relative to the segment.
		float[] normalized = new float[2];
		normalized[0] = tx / span;
		normalized[1] = ty / span;
		// closed is decided on the raw positions. Only controls at exactly one third and two
		// thirds give x(u) = u (offset 1, weight 0, step 0 below), which lets evaluation skip root
		// finding.
		curve.closed = 0.33333334F == normalized[0] && 0.6666667F == normalized[1];
		// The unclamped positions are kept so each control value can be rescaled by how far its
		// position moved.
		float oldTx = normalized[0];
		float oldTy = normalized[1];
		if(normalized[0] < 0.0D) {
			normalized[0] = 0.0F;
		}

		if(normalized[1] > 1.0D) {
			normalized[1] = 1.0F;
		}

		// The second position is mirrored to 1 - p2 for the test below and mirrored back
		// afterwards, so both clamps work on distances from their own end.
		if(normalized[0] > 1.0D || normalized[1] < -1.0F) {
			normalized[1] = 1.0F - normalized[1];
			if(normalized[0] < 0.0F) {
				normalized[0] = 0.0F;
			}

			if(normalized[1] < 0.0F) {
				normalized[1] = 0.0F;
			}

			// The test value is q*q + (p - 2)*q + (p - 1)^2, where p is the first position and q
			// the mirrored second one. When it is above -epsilon and either position exceeds 1, q
			// is pulled inside the roots of that quadratic.
			if((normalized[0] > 1.0F || normalized[1] > 1.0F) && (float)(1.0D + (normalized[1] * (normalized[1] - 2.0D) + normalized[0] * (normalized[0] - 2.0F + normalized[1]))) + epsilon > 0.0F) {
				// The roots are real only while p is below fourThirds. Example: p 1.2 gives y
				// -0.8, z 0.2 and root sqrt(0.64 - 0.16) ≈ 0.693, so q is kept between about 0.054
				// and 0.746, each moved inward by epsilon.
				if(normalized[0] + epsilon < fourThirds) {
					float y = normalized[0] - 2.0F;
					float z = normalized[0] - 1.0F;
					float root = (float)Math.sqrt(y * y - z * (4.0F * z));
					float upper = (root + -y) * 0.5F;
					if(normalized[1] + epsilon > upper) {
						normalized[1] = upper - epsilon;
					} else {
						float lower = 0.5F * (-y - root);
						if(normalized[1] < lower + epsilon) {
							normalized[1] = lower + epsilon;
						}
					}
				} else {
					// Beyond fourThirds no root pair exists, so both positions are set to fixed
					// values just inside the limit.
					normalized[0] = fourThirds - epsilon;
					normalized[1] = 0.33333334F - epsilon;
				}
			}

			normalized[1] = 1.0F - normalized[1];
		}

		// A moved first position scales controlA by the same factor about startY, keeping the
		// control on its line from the start. Example: old position 1.5 set to about 4/3 turns
		// controlA 9 with startY 0 into about 8. An old position of 0 leaves controlA as it was,
		// since dividing by it is skipped.
		if(normalized[0] != oldTx) {
			float newNormalizedTx = normalized[0] * span + startX;
			if(oldTx != 0.0D) {
				controlA = startY + (controlA - startY) * normalized[0] / oldTx;
			}
		}

		// The second control value is scaled about endY, with its distance from endY following 1 -
		// position. An old position of exactly 1 leaves controlB as it was.
		if(oldTy != normalized[1]) {
			float newNormalizedTy = normalized[1] * span + startX;
			if(oldTy != 1.0D) {
				controlB = (float)(endY - (1.0D - normalized[1]) * (endY - controlB) / (1.0D - oldTy));
			}
		}

		// For controls at 0, p1, p2 and 1, x(u) in power form has offset = 3*p1, weight = 3*(p2 -
		// 2*p1) and step = 1 - 3*p2 + 3*p1. threshold is the constant term, 0 here because x
		// starts at 0.
		curve.lastInput = startX;
		curve.tension = endX;
		float p1 = normalized[0];
		float p2 = normalized[1];
		float ax = p1 - 0.0F;
		float bx = p2 - p1;
		float cx = 1.0F - p2;
		float aRemainder = bx - ax;
		curve.step = cx - bx - aRemainder;
		curve.weight = aRemainder + aRemainder + aRemainder;
		curve.offset = ax + ax + ax;
		curve.threshold = 0.0F;
		// y(u) is built the same way from the value differences: baseline = 3*a, spacing = 3*(b -
		// a), minInput = c - 2*b + a and scaleFactor = startY. Evaluation computes ((minInput*u +
		// spacing)*u + baseline)*u + scaleFactor.
		float a = controlA - startY;
		float b = controlB - controlA;
		float c = endY - controlB;
		float d = b - a;
		curve.minInput = c - b - d;
		curve.spacing = d + d + d;
		curve.baseline = a + (a + a);
		curve.scaleFactor = startY;
	}

	/**
	 * Returns the value of curve at x. Before the first key or after the last, CONSTANT ends give
	 * that end key's value; other ends defer to WorldMapSectionData.interpolateCurve, with true
	 * for the start side. A null or empty curve, or no point from pointNear, gives 0, and a dirty
	 * curve gives the first key's value. Inside the range the key from pointNear selects flat,
	 * stepped or cubic evaluation.
	 */
	static float evaluateCurve(CurveSampler curve, float x) {
		if(null != curve && curve.getPointCount((byte)-104) != 0) {
			if(x < -1221342131 * curve.points[0].id) {
				return curve.interpolator == CurveType.CONSTANT?curve.points[0].minX:WorldMapSectionData.interpolateCurve(curve, x, true, -1843223882);
			} else if(x > curve.points[curve.getPointCount((byte)-115) - 1].id * -1221342131) {
				return curve.curve == CurveType.CONSTANT?curve.points[curve.getPointCount((byte)-25) - 1].minX:WorldMapSectionData.interpolateCurve(curve, x, false, -1929493335);
			} else if(curve.dirty) {
				return curve.points[0].minX;
			} else {
				BoundingBox point = curve.pointNear(x, 882305737);
				boolean flat = false;
				boolean stepped = false;
				if(null != point) {
					// Both tangent fields zero mark a flat key, whose value holds until the next
					// key. A key with no following key (parent null) is treated the same way.
					if(0.0D == point.maxY && 0.0D == point.minZ) {
						flat = true;
					} else if(point.maxY == Float.MAX_VALUE && Float.MAX_VALUE == point.minZ) {
						stepped = true;
					} else if(point.parent != null) {
						// The coefficients persist on curve and describe whichever segment was
						// last built. They are rebuilt only while needsRefresh is set.
						if(curve.needsRefresh) {
							float controlX = -1221342131 * point.id;
							float controlY = point.minX;
							// Control points sit one third of the way along each tangent. The
							// start key contributes its outgoing tangent (maxY, minZ), and the
							// next key its incoming tangent (maxX, minY).
							float tangentX = point.maxY * 0.33333334F + controlX;
							float tangentY = controlY + point.minZ * 0.33333334F;
							float nextControlX = point.parent.id * -1221342131;
							float nextControlY = point.parent.minX;
							float nextTangentX = nextControlX - 0.33333334F * point.parent.maxX;
							float nextTangentY = nextControlY - point.parent.minY * 0.33333334F;
							if(curve.looping) {
								// Looping curves get Bézier coefficients: the x values in order
								// start, control, control, end, followed by the matching values.
								CameraMode.setCurveCoefficients(curve, controlX, tangentX, nextTangentX, nextControlX, controlY, tangentY, nextTangentY, nextControlY, -264219240);
							} else if(null != curve) {
								// Non-looping curves use a cubic in w = x - controlX: step +
								// weight*w + offset*w^2 + threshold*w^3, with the end slopes taken
								// from the control points.
								curve.lastInput = controlX;
								float dx = nextControlX - controlX;
								float dy = nextControlY - controlY;
								float tangentDx = tangentX - controlX;
								float startSlope = 0.0F;
								float endSlope = 0.0F;
								if(tangentDx != 0.0D) {
									startSlope = (tangentY - controlY) / tangentDx;
								}

								float nextTangentDx = nextControlX - nextTangentX;
								if(0.0D != nextTangentDx) {
									endSlope = (nextControlY - nextTangentY) / nextTangentDx;
								}

								// With both slopes 0, offset reduces to 3*dy/dx^2 and threshold to
								// -2*dy/dx^3. Example: a segment from (0, 0) to (2, 4) gives
								// threshold -1, offset 3 and weight 0, so x 1 yields 2 and x 2
								// yields 4.
								float invDxSquared = 1.0F / (dx * dx);
								float startRise = dx * startSlope;
								float endRise = dx * endSlope;
								curve.threshold = invDxSquared * (endRise + startRise - dy - dy) / dx;
								curve.offset = invDxSquared * (dy + (dy + dy) - startRise - startRise - endRise);
								curve.weight = startSlope;
								curve.step = controlY;
							}

							// The flag is cleared on both the looping and the non-looping path, so
							// later calls reuse these coefficients.
							curve.needsRefresh = false;
						}
					} else {
						flat = true;
					}

					if(flat) {
						return point.minX;
					} else if(stepped) {
						return -1221342131 * point.id != x && null != point.parent?point.parent.minX:point.minX;
					} else if(curve.looping) {
						float result;
						if(curve == null) {
							result = 0.0F;
						} else {
							float t;
							// t is x's fraction between lastInput and tension, the segment ends
							// stored during setup. The exact-end checks yield 0 and 1 without
							// dividing, so they still hold when the two ends are equal.
							if(x == curve.lastInput) {
								t = 0.0F;
							} else if(curve.tension == x) {
								t = 1.0F;
							} else {
								t = (x - curve.lastInput) / (curve.tension - curve.lastInput);
							}

							float u;
							// A closed segment has x(u) = u, so the parameter is t itself.
							if(curve.closed) {
								u = t;
							} else {
								// Index i holds the u^i term of x(u) - t as built by
								// setCubicSegment, so a root in [0, 1] is the parameter at which
								// x(u) reaches t.
								scratchCoefficients[3] = curve.step;
								scratchCoefficients[2] = curve.weight;
								scratchCoefficients[1] = curve.offset;
								scratchCoefficients[0] = curve.threshold - t;
								scratchRoots[0] = 0.0F;
								scratchRoots[1] = 0.0F;
								scratchRoots[2] = 0.0F;
								scratchRoots[3] = 0.0F;
								scratchRoots[4] = 0.0F;
								// Only a single root is used. No root, or several, leave u at 0,
								// the segment's start.
								if(1 == PolynomialRoots.findRoots(scratchCoefficients, 3, 0.0F, true, 1.0F, true, scratchRoots)) {
									u = scratchRoots[0];
								} else {
									u = 0.0F;
								}
							}

							// The Bézier value of y at u, in nested form.
							result = (u * (curve.spacing + curve.minInput * u) + curve.baseline) * u + curve.scaleFactor;
						}

						return result;
					} else {
						float result;
						if(curve == null) {
							result = 0.0F;
						} else {
							// The cubic is evaluated at the offset from the segment start, in
							// nested form.
							float wasX = x - curve.lastInput;
							result = curve.step + ((curve.offset + wasX * curve.threshold) * wasX + curve.weight) * wasX;
						}

						return result;
					}
				} else {
					return 0.0F;
				}
			}
		} else {
			return 0.0F;
		}
	}

	/**
	 * Follows the same steps and gives the same results as evaluateCurve; only the constant
	 * arguments passed to helper calls differ. A change to one evaluator has to be copied to the
	 * other two for them to stay in agreement.
	 */
	static float evaluateCurveAlt(CurveSampler curve, float x) {
		if(null != curve && curve.getPointCount((byte)-30) != 0) {
			if(x < -1221342131 * curve.points[0].id) {
				return curve.interpolator == CurveType.CONSTANT?curve.points[0].minX:WorldMapSectionData.interpolateCurve(curve, x, true, -1185512148);
			} else if(x > curve.points[curve.getPointCount((byte)-89) - 1].id * -1221342131) {
				return curve.curve == CurveType.CONSTANT?curve.points[curve.getPointCount((byte)-88) - 1].minX:WorldMapSectionData.interpolateCurve(curve, x, false, -1557344587);
			} else if(curve.dirty) {
				return curve.points[0].minX;
			} else {
				BoundingBox point = curve.pointNear(x, 1270272388);
				boolean flat = false;
				boolean stepped = false;
				if(null != point) {
					if(0.0D == point.maxY && 0.0D == point.minZ) {
						flat = true;
					} else if(point.maxY == Float.MAX_VALUE && Float.MAX_VALUE == point.minZ) {
						stepped = true;
					} else if(point.parent != null) {
						// The cached coefficients are rebuilt only while needsRefresh is set,
						// exactly as in evaluateCurve.
						if(curve.needsRefresh) {
							float controlX = -1221342131 * point.id;
							float controlY = point.minX;
							float tangentX = point.maxY * 0.33333334F + controlX;
							float tangentY = controlY + point.minZ * 0.33333334F;
							float nextControlX = point.parent.id * -1221342131;
							float nextControlY = point.parent.minX;
							float nextTangentX = nextControlX - 0.33333334F * point.parent.maxX;
							float nextTangentY = nextControlY - point.parent.minY * 0.33333334F;
							if(curve.looping) {
								CameraMode.setCurveCoefficients(curve, controlX, tangentX, nextTangentX, nextControlX, controlY, tangentY, nextTangentY, nextControlY, -978946108);
							} else if(null != curve) {
								curve.lastInput = controlX;
								float dx = nextControlX - controlX;
								float dy = nextControlY - controlY;
								float tangentDx = tangentX - controlX;
								float startSlope = 0.0F;
								float endSlope = 0.0F;
								if(tangentDx != 0.0D) {
									startSlope = (tangentY - controlY) / tangentDx;
								}

								float nextTangentDx = nextControlX - nextTangentX;
								if(0.0D != nextTangentDx) {
									endSlope = (nextControlY - nextTangentY) / nextTangentDx;
								}

								float invDxSquared = 1.0F / (dx * dx);
								float startRise = dx * startSlope;
								float endRise = dx * endSlope;
								// These are the same Hermite terms in w = x - controlX that
								// evaluateCurve stores.
								curve.threshold = invDxSquared * (endRise + startRise - dy - dy) / dx;
								curve.offset = invDxSquared * (dy + (dy + dy) - startRise - startRise - endRise);
								curve.weight = startSlope;
								curve.step = controlY;
							}

							curve.needsRefresh = false;
						}
					} else {
						flat = true;
					}

					if(flat) {
						return point.minX;
					} else if(stepped) {
						return -1221342131 * point.id != x && null != point.parent?point.parent.minX:point.minX;
					} else if(curve.looping) {
						float result;
						if(curve == null) {
							result = 0.0F;
						} else {
							float t;
							if(x == curve.lastInput) {
								t = 0.0F;
							} else if(curve.tension == x) {
								t = 1.0F;
							} else {
								t = (x - curve.lastInput) / (curve.tension - curve.lastInput);
							}

							float u;
							if(curve.closed) {
								u = t;
							} else {
								scratchCoefficients[3] = curve.step;
								scratchCoefficients[2] = curve.weight;
								scratchCoefficients[1] = curve.offset;
								scratchCoefficients[0] = curve.threshold - t;
								scratchRoots[0] = 0.0F;
								scratchRoots[1] = 0.0F;
								scratchRoots[2] = 0.0F;
								scratchRoots[3] = 0.0F;
								scratchRoots[4] = 0.0F;
								// As in evaluateCurve, one root in [0, 1] is required, and
								// anything else falls back to u = 0.
								if(1 == PolynomialRoots.findRoots(scratchCoefficients, 3, 0.0F, true, 1.0F, true, scratchRoots)) {
									u = scratchRoots[0];
								} else {
									u = 0.0F;
								}
							}

							result = (u * (curve.spacing + curve.minInput * u) + curve.baseline) * u + curve.scaleFactor;
						}

						return result;
					} else {
						float result;
						if(curve == null) {
							result = 0.0F;
						} else {
							float wasX = x - curve.lastInput;
							result = curve.step + ((curve.offset + wasX * curve.threshold) * wasX + curve.weight) * wasX;
						}

						return result;
					}
				} else {
					return 0.0F;
				}
			}
		} else {
			return 0.0F;
		}
	}

	/**
	 * Returns wall-clock time plus TimeOffset.offset. synchronized so the comparison, the
	 * adjustment and the store of lastTickTime happen as one step. A backward step with sentinel
	 * at or below 1584228592 throws IllegalStateException instead of adjusting.
	 */
	public static final synchronized long getAdjustedTimeMillis(int sentinel) {
		try {
			long currentTime = System.currentTimeMillis();
			// lastTickTime holds the previous call's clock reading through a multiplier. This
			// branch runs only when the clock now reads earlier than that.
			if(currentTime < TitleScreen.lastTickTime * -2105784994464855103L) {
				if(sentinel <= 1584228592) {
					throw new IllegalStateException();
				}

				// The clock went backwards: keep the returned time monotonic.
				TimeOffset.offset += (-2105784994464855103L * TitleScreen.lastTickTime - currentTime) * -2262397953574383969L;
			}

			// The raw reading is stored, not the adjusted result, so the next call detects a
			// further backward step against the clock itself.
			TitleScreen.lastTickTime = 6344609717502542913L * currentTime;
			// The result is the reading plus the accumulated offset, so each backward step adds
			// its gap to every later result.
			return currentTime + 6580268898646674783L * TimeOffset.offset;
		} catch (RuntimeException e) {
			// Any runtime failure, including the sentinel's IllegalStateException, leaves wrapped
			// with a fixed label.
			throw ExceptionWrapper.wrap(e, "ez.ak(" + "" + ')');
		}
	}

	/**
	 * A third copy of evaluateCurve's logic; only the constant helper arguments differ.
	 */
	static float evaluateCurveThird(CurveSampler curve, float x) {
		if(null != curve && curve.getPointCount((byte)-61) != 0) {
			if(x < -1221342131 * curve.points[0].id) {
				return curve.interpolator == CurveType.CONSTANT?curve.points[0].minX:WorldMapSectionData.interpolateCurve(curve, x, true, -1444484837);
			} else if(x > curve.points[curve.getPointCount((byte)-128) - 1].id * -1221342131) {
				return curve.curve == CurveType.CONSTANT?curve.points[curve.getPointCount((byte)-115) - 1].minX:WorldMapSectionData.interpolateCurve(curve, x, false, -1257724780);
			} else if(curve.dirty) {
				return curve.points[0].minX;
			} else {
				BoundingBox point = curve.pointNear(x, -1142956853);
				boolean flat = false;
				boolean stepped = false;
				if(null != point) {
					if(0.0D == point.maxY && 0.0D == point.minZ) {
						flat = true;
					} else if(point.maxY == Float.MAX_VALUE && Float.MAX_VALUE == point.minZ) {
						stepped = true;
					} else if(point.parent != null) {
						// The coefficients built here stay on curve for later calls until
						// needsRefresh is set again.
						if(curve.needsRefresh) {
							float controlX = -1221342131 * point.id;
							float controlY = point.minX;
							float tangentX = point.maxY * 0.33333334F + controlX;
							float tangentY = controlY + point.minZ * 0.33333334F;
							float nextControlX = point.parent.id * -1221342131;
							float nextControlY = point.parent.minX;
							float nextTangentX = nextControlX - 0.33333334F * point.parent.maxX;
							float nextTangentY = nextControlY - point.parent.minY * 0.33333334F;
							if(curve.looping) {
								CameraMode.setCurveCoefficients(curve, controlX, tangentX, nextTangentX, nextControlX, controlY, tangentY, nextTangentY, nextControlY, -928869012);
							} else if(null != curve) {
								curve.lastInput = controlX;
								float dx = nextControlX - controlX;
								float dy = nextControlY - controlY;
								float tangentDx = tangentX - controlX;
								float startSlope = 0.0F;
								float endSlope = 0.0F;
								if(tangentDx != 0.0D) {
									startSlope = (tangentY - controlY) / tangentDx;
								}

								float nextTangentDx = nextControlX - nextTangentX;
								if(0.0D != nextTangentDx) {
									endSlope = (nextControlY - nextTangentY) / nextTangentDx;
								}

								float invDxSquared = 1.0F / (dx * dx);
								float startRise = dx * startSlope;
								float endRise = dx * endSlope;
								curve.threshold = invDxSquared * (endRise + startRise - dy - dy) / dx;
								curve.offset = invDxSquared * (dy + (dy + dy) - startRise - startRise - endRise);
								curve.weight = startSlope;
								curve.step = controlY;
							}

							curve.needsRefresh = false;
						}
					} else {
						flat = true;
					}

					if(flat) {
						return point.minX;
					} else if(stepped) {
						return -1221342131 * point.id != x && null != point.parent?point.parent.minX:point.minX;
					} else if(curve.looping) {
						float result;
						if(curve == null) {
							result = 0.0F;
						} else {
							float t;
							if(x == curve.lastInput) {
								t = 0.0F;
							} else if(curve.tension == x) {
								t = 1.0F;
							} else {
								t = (x - curve.lastInput) / (curve.tension - curve.lastInput);
							}

							float u;
							if(curve.closed) {
								u = t;
							} else {
								scratchCoefficients[3] = curve.step;
								scratchCoefficients[2] = curve.weight;
								scratchCoefficients[1] = curve.offset;
								scratchCoefficients[0] = curve.threshold - t;
								scratchRoots[0] = 0.0F;
								scratchRoots[1] = 0.0F;
								scratchRoots[2] = 0.0F;
								scratchRoots[3] = 0.0F;
								scratchRoots[4] = 0.0F;
								if(1 == PolynomialRoots.findRoots(scratchCoefficients, 3, 0.0F, true, 1.0F, true, scratchRoots)) {
									u = scratchRoots[0];
								} else {
									u = 0.0F;
								}
							}

							// The same nested Bézier evaluation of y used by the other two
							// evaluators.
							result = (u * (curve.spacing + curve.minInput * u) + curve.baseline) * u + curve.scaleFactor;
						}

						return result;
					} else {
						float result;
						if(curve == null) {
							result = 0.0F;
						} else {
							float wasX = x - curve.lastInput;
							result = curve.step + ((curve.offset + wasX * curve.threshold) * wasX + curve.weight) * wasX;
						}

						return result;
					}
				} else {
					return 0.0F;
				}
			}
		} else {
			return 0.0F;
		}
	}

	/**
	 * Construction always throws, so Interpolation is used only through its static members.
	 */
	Interpolation() throws Throwable {
		throw new Error();
	}

	/**
	 * Folds and extends x exactly as splineValue does, line for line; only the getPointCount
	 * arguments differ. The worked cases there apply unchanged.
	 */
	static float splineExtrapolate(CurveSampler curve, float x, boolean secondary) {
		float wrapped = 0.0F;
		if(null != curve && curve.getPointCount((byte)9) != 0) {
			float leftX = -1221342131 * curve.points[0].id;
			float rightX = curve.points[curve.getPointCount((byte)-13) - 1].id * -1221342131;
			float span = rightX - leftX;
			if(span == 0.0D) {
				return curve.points[0].minX;
			} else {
				float ratio;
				if(x > rightX) {
					ratio = (x - rightX) / span;
				} else {
					ratio = (x - leftX) / span;
				}

				// cycle, t, wave0 and parity are derived as in splineValue: keys 0..10 with x 25
				// give cycle 1, t 5, wave0 2 and parity 0.
				double cycle = (int)ratio;
				float t = span * Math.abs((float)(ratio - cycle));
				double wave0 = Math.abs(cycle) + 1.0D;
				double half = wave0 / 2.0D;
				float parity = (float)(half - (int)half);
				if(secondary) {
					if(CurveType.CYCLE == curve.interpolator) {
						if(0.0D != parity) {
							t += leftX;
						} else {
							t = rightX - t;
						}
					} else if(curve.interpolator == CurveType.MIRROR || curve.interpolator == CurveType.REPEAT) {
						t = rightX - t;
					} else if(curve.interpolator == CurveType.LINEAR) {
						float delta = leftX - x;
						float slope0 = curve.points[0].maxX;
						float slope1 = curve.points[0].minY;
						float base = curve.points[0].minX;
						if(0.0D != slope0) {
							base -= slope1 * delta / slope0;
						}

						return base;
					}
				} else if(curve.curve == CurveType.CYCLE) {
					if(parity != 0.0D) {
						t = rightX - t;
					} else {
						t = leftX + t;
					}
				} else if(CurveType.MIRROR == curve.curve || curve.curve == CurveType.REPEAT) {
					t = leftX + t;
				} else if(curve.curve == CurveType.LINEAR) {
					float delta = x - rightX;
					float slope0 = curve.points[curve.getPointCount((byte)-94) - 1].maxY;
					float slope1 = curve.points[curve.getPointCount((byte)-8) - 1].minZ;
					float base = curve.points[curve.getPointCount((byte)-128) - 1].minX;
					if(slope0 != 0.0D) {
						base += delta * slope1 / slope0;
					}

					return base;
				}

				// REPEAT then shifts this sample by wave0 times the rise between the end keys.
				wrapped = ModelHelper.sampleCurve(curve, t, 1105352009);
				if(secondary && curve.interpolator == CurveType.REPEAT) {
					wrapped = (float)(wrapped - (curve.points[curve.getPointCount((byte)-19) - 1].minX - curve.points[0].minX) * wave0);
				} else if(!secondary && CurveType.REPEAT == curve.curve) {
					wrapped = (float)(wrapped + wave0 * (curve.points[curve.getPointCount((byte)7) - 1].minX - curve.points[0].minX));
				}

				return wrapped;
			}
		} else {
			return wrapped;
		}
	}

	/**
	 * Builds the same clamped Bézier coefficients as setCubicSegment, step for step. A change to
	 * the clamp or the power-form terms belongs in both methods.
	 */
	static void setCubicSegmentAlt(CurveSampler curve, float startX, float normalizedTx, float normalizedTy, float endX, float startY, float controlA, float controlB, float endY) {
		if(curve == null) {
			return;
		}

		float span = endX - startX;
		if(span == 0.0D) {
			return;
		}

		float tx = normalizedTx - startX;
		float ty = normalizedTy - startX;
		// Control point x positions relative to the segment.
		float[] normalized = new float[2];
		normalized[0] = tx / span;
		normalized[1] = ty / span;
		curve.closed = 0.33333334F == normalized[0] && 0.6666667F == normalized[1];
		float oldTx = normalized[0];
		float oldTy = normalized[1];
		if(normalized[0] < 0.0D) {
			normalized[0] = 0.0F;
		}

		if(normalized[1] > 1.0D) {
			normalized[1] = 1.0F;
		}

		if(normalized[0] > 1.0D || normalized[1] < -1.0F) {
			normalized[1] = 1.0F - normalized[1];
			if(normalized[0] < 0.0F) {
				normalized[0] = 0.0F;
			}

			if(normalized[1] < 0.0F) {
				normalized[1] = 0.0F;
			}

			// The same quadratic test as setCubicSegment. The clamp range exists only while the
			// first position is below fourThirds.
			if((normalized[0] > 1.0F || normalized[1] > 1.0F) && (float)(1.0D + (normalized[1] * (normalized[1] - 2.0D) + normalized[0] * (normalized[0] - 2.0F + normalized[1]))) + epsilon > 0.0F) {
				if(normalized[0] + epsilon < fourThirds) {
					float y = normalized[0] - 2.0F;
					float z = normalized[0] - 1.0F;
					float root = (float)Math.sqrt(y * y - z * (4.0F * z));
					float upper = (root + -y) * 0.5F;
					if(normalized[1] + epsilon > upper) {
						normalized[1] = upper - epsilon;
					} else {
						float lower = 0.5F * (-y - root);
						if(normalized[1] < lower + epsilon) {
							normalized[1] = lower + epsilon;
						}
					}
				} else {
					normalized[0] = fourThirds - epsilon;
					normalized[1] = 0.33333334F - epsilon;
				}
			}

			normalized[1] = 1.0F - normalized[1];
		}

		if(normalized[0] != oldTx) {
			float newNormalizedTx = normalized[0] * span + startX;
			if(oldTx != 0.0D) {
				controlA = startY + (controlA - startY) * normalized[0] / oldTx;
			}
		}

		if(oldTy != normalized[1]) {
			float newNormalizedTy = normalized[1] * span + startX;
			if(oldTy != 1.0D) {
				controlB = (float)(endY - (1.0D - normalized[1]) * (endY - controlB) / (1.0D - oldTy));
			}
		}

		// The segment ends stored here are the lastInput and tension that the looping evaluators
		// divide by.
		curve.lastInput = startX;
		curve.tension = endX;
		float p1 = normalized[0];
		float p2 = normalized[1];
		float ax = p1 - 0.0F;
		float bx = p2 - p1;
		float cx = 1.0F - p2;
		float aRemainder = bx - ax;
		curve.step = cx - bx - aRemainder;
		curve.weight = aRemainder + aRemainder + aRemainder;
		curve.offset = ax + ax + ax;
		curve.threshold = 0.0F;
		float a = controlA - startY;
		float b = controlB - controlA;
		float c = endY - controlB;
		float d = b - a;
		curve.minInput = c - b - d;
		curve.spacing = d + d + d;
		curve.baseline = a + (a + a);
		curve.scaleFactor = startY;
	}

	/**
	 * Returns load progress scaled to 10000. The loadedCount of each load step, up to and
	 * including loadStepIndex, is summed and divided by archiveEntryTotal. With no step list, or
	 * an index past the end of it, 10000 is returned. When a step list exists, dummy must be
	 * negative, or IllegalStateException is thrown and wrapped.
	 */
	static int getProgressPercent(byte dummy) {
		try {
			if(client.loadSteps != null) {
				if(dummy >= 0) {
					throw new IllegalStateException();
				}

				if(-539925881 * client.loadStepIndex < client.loadSteps.size()) {
					int totalLoaded = 0;

					// The bound is inclusive, so the current step's partial count is counted.
					for(int idx = 0; idx <= client.loadStepIndex * -539925881; ++idx) {
						if(dummy >= 0) {
							throw new IllegalStateException();
						}

						totalLoaded += ((ArchiveLoader)client.loadSteps.get(idx)).loadedCount * -1502899557;
					}

					// Multiplying before dividing keeps integer precision. Example: 250 loaded of
					// 1000 gives 2500, where dividing first would give 0.
					return totalLoaded * 10000 / (-1819816953 * client.archiveEntryTotal);
				}

				if(dummy >= 0) {
					throw new IllegalStateException();
				}
			}

			return 10000;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ez.ho(" + "" + ')');
		}
	}

	/**
	 * Runs the layout refresh and camera smoothing with the current values, then compares five
	 * stored pairs: TileOrientation.counter with ChatState.cameraX, Graphics.graphicsMode with
	 * TimestampMessage.sharedValue, ViewState.viewMode with OrderComparator.cameraZ,
	 * LoginState.loginStage with Actor2.cameraPitch, and TextUtil.counter with
	 * MenuState.menuStage. When all five match, it clears the client flags, zeroes a set of
	 * counters and drops the pending menu, task and loader.
	 */
	static final void resetClientState(int sentinel) {
		try {
			ClientRefresher.refreshLayout(1480863765 * TileOrientation.counter, Graphics.graphicsMode * 926924483, 1294966735 * ViewState.viewMode, -973601760);
			CameraSmoother.smoothCamera(LoginState.loginStage * 981078451, MenuState.menuStage * -1619357703, (byte)-93);
			// The comparisons read the values as they stand after both calls above have run.
			if(TileOrientation.counter * 1480863765 == -1994887817 * ChatState.cameraX) {
				// Once the first pair matches, any sentinel other than 16711935 throws. If it does
				// not match, the sentinel is never checked.
				if(sentinel != 16711935) {
					throw new IllegalStateException();
				}

				if(926924483 * Graphics.graphicsMode == TimestampMessage.sharedValue * 406002563) {
					if(sentinel != 16711935) {
						throw new IllegalStateException();
					}

					if(ViewState.viewMode * 1294966735 == OrderComparator.cameraZ * 983493133) {
						if(sentinel != 16711935) {
							throw new IllegalStateException();
						}

						if(LoginState.loginStage * 981078451 == Actor2.cameraPitch * -2049286697) {
							if(sentinel != 16711935) {
								throw new IllegalStateException();
							}

							if(TextUtil.counter * 1143781377 == MenuState.menuStage * -1619357703) {
								// The reset happens only when all five pairs match. A partial
								// match changes nothing beyond the two calls above.
								client.sessionReady = false;
								client.loginPending = false;
								client.mapReady = false;
								client.drawPending = false;
								ChangeColor.counter = 0;
								InventoryState.counter = 0;
								WorldMapIcon2.sortOrder = 0;
								VarcCache.varcCount = 0;
								CameraSpeed.speed = 0;
								ByteStream.position = 0;
								ValueComparator.sortDirection = 0;
								Easing.stateCounter = 0;
								VarpStore.varpCounter = 0;
								ClanState.clanStage = 0;
								client.pendingMenu = null;
								client.pendingTask = null;
								client.pendingLoader = null;
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ez.jp(" + "" + ')');
		}
	}

	/**
	 * Runs one script opcode against the shared int and string stacks. It returns 1 when it
	 * handled the opcode and 2 otherwise. Opcodes 3800 to 3822 read the file cache held in
	 * ResourceLoader2.fileCache, which 3800 and 3801 select. Opcodes 3850 to 3861 read
	 * ConcurrentTask.taskHost, which 3850 and 3851 select, and 3890 reports whether
	 * LayoutState.layoutRef is set. Most opcodes throw IllegalStateException when direction is 10
	 * or less. 3809, 3810, 3820, 3852 and 3853 skip that check, and 3890 checks it only when
	 * layoutRef is set.
	 */
	static int executeScriptOpcode(int opcode, Script script, boolean isPlayer, byte direction) {
		try {
			if(opcode == 3800) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					if(null != KitDefinition.sharedLoader) {
						if(direction <= 10) {
							throw new IllegalStateException();
						}

						// Push pattern: the stored size is advanced through its multiplier and the
						// value is written just below the new size. Selection opcodes push 1 on
						// success and 0 otherwise, and a failed selection keeps the previous
						// fileCache.
						ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 1;
						ResourceLoader2.fileCache = KitDefinition.sharedLoader;
					} else {
						ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
					}

					return 1;
				}
			} else if(3801 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					// Pop pattern: the stored size is moved back first and the entry at the new
					// size is read, so the index is the last value pushed. An index outside
					// fileCaches throws ArrayIndexOutOfBoundsException, which the catch below
					// wraps.
					int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
					if(null != client.fileCaches[index]) {
						ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 1;
						ResourceLoader2.fileCache = client.fileCaches[index];
					} else {
						ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
					}

					return 1;
				}
			} else if(opcode == 3802) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					// String results go on the separate string stack, which has its own pointer,
					// ScriptAttribute.stackPointer.
					ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = ResourceLoader2.fileCache.stringValue;
					return 1;
				}
			} else if(3803 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					int[] intStack = ScriptVars.intStack;
					int slot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
					int value;
					// The cache's flag is pushed as 1 or 0.
					if(ResourceLoader2.fileCache.flag) {
						if(direction <= 10) {
							throw new IllegalStateException();
						}

						value = 1;
					} else {
						value = 0;
					}

					intStack[slot] = value;
					return 1;
				}
			} else if(3804 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.width;
					return 1;
				}
			} else if(opcode == 3805) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.height;
					return 1;
				}
			} else if(3806 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.originX;
					return 1;
				}
			} else if(3807 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.originY;
					return 1;
				}
			} else if(opcode == 3809) {
				// 3809 and 3810 run without the direction check. 3809 pushes count through its
				// multiplier, and 3810 pushes the name at the popped index.
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.count * -685592417;
				return 1;
			} else if(3810 == opcode) {
				int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
				ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = ResourceLoader2.fileCache.names[index];
				return 1;
			} else if(opcode == 3811) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.offsets[index];
					return 1;
				}
			} else if(opcode == 3812) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.total * -666387901;
					return 1;
				}
			} else if(opcode == 3813) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
					ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = ResourceLoader2.fileCache.labels[index];
					return 1;
				}
			} else if(3814 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					// Three entries are dropped at once (three times the single push step), then
					// read in push order: first is the deepest and third the last pushed. One
					// result is pushed back.
					StackPointer.intStackSize -= 931107597;
					int first = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
					int second = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
					int third = ScriptVars.intStack[2 + -1194566833 * StackPointer.intStackSize];
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.getPixel(first, second, third, -345946937);
					return 1;
				}
			} else if(opcode == 3815) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.sourceWidth * -758973661;
					return 1;
				}
			} else if(opcode == 3816) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.sourceHeight * 1408685777;
					return 1;
				}
			} else if(3817 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					// A string is popped as the lookup key and the int result is pushed, so each
					// stack changes by one entry.
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.lookup(ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003], -2025425754);
					return 1;
				}
			} else if(opcode == 3818) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					// Replaces the top entry in place with the element of getIndices it names,
					// leaving the stack size unchanged.
					ScriptVars.intStack[StackPointer.intStackSize * -1194566833 - 1] = ResourceLoader2.fileCache.getIndices(1359022162)[ScriptVars.intStack[StackPointer.intStackSize * -1194566833 - 1]];
					return 1;
				}
			} else if(opcode == 3819) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					// Two entries are dropped. The last pushed goes to sendObjectOption as its
					// first argument and the deeper one as its second.
					StackPointer.intStackSize -= 620738398;
					int first = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
					BoundingBox2.sendObjectOption(ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 1], first, (byte)-79);
					return 1;
				}
			} else if(3820 == opcode) {
				int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.positions[index];
				return 1;
			} else if(opcode == 3821) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					// Three entries are dropped. The deepest is first, the middle one sets flag
					// only when it equals 1, and the last pushed goes first to sendPlayerOption.
					StackPointer.intStackSize -= 931107597;
					int first = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
					boolean flag;
					if(ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1] == 1) {
						if(direction <= 10) {
							throw new IllegalStateException();
						}

						flag = true;
					} else {
						flag = false;
					}

					PlayerSortComparator.sendPlayerOption(ScriptVars.intStack[2 + -1194566833 * StackPointer.intStackSize], first, flag, 2070121839);
					return 1;
				}
			}

			// Reached only for opcodes not handled above, since each branch above returns or
			// throws.
			if(3822 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ResourceLoader2.fileCache.visible[index]?1:0;
					return 1;
				}
			} else if(3850 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					// Selects EventSink.guestClanChannel as the task host. 1 is pushed when it
					// exists; otherwise 0 is pushed and the previous host is kept.
					if(EventSink.guestClanChannel != null) {
						ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 1;
						ConcurrentTask.taskHost = EventSink.guestClanChannel;
					} else {
						ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
					}

					return 1;
				}
			} else if(3851 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
					if(client.entryGroups[index] != null) {
						if(direction <= 10) {
							throw new IllegalStateException();
						}

						ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 1;
						ConcurrentTask.taskHost = client.entryGroups[index];
						// The chosen index is kept in MapLabel.labelCounter through a multiplier,
						// and 3859 reads it back to address sendWidgetAction.
						MapLabel.labelCounter = index * 461811169;
					} else {
						ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
					}

					return 1;
				}
			} else if(opcode == 3852) {
				ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = ConcurrentTask.taskHost.label;
				return 1;
			} else if(opcode == 3853) {
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ConcurrentTask.taskHost.offsetX;
				return 1;
			} else if(3854 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ConcurrentTask.taskHost.offsetY;
					return 1;
				}
			} else if(3855 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ConcurrentTask.taskHost.size((byte)-53);
					return 1;
				}
			} else if(3856 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
					// The popped value indexes actions, and an index outside the list throws and
					// is wrapped.
					ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = ((ActionEntry)ConcurrentTask.taskHost.actions.get(index)).username.getOriginalName(-1367820920);
					return 1;
				}
			} else if(opcode == 3857) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ((ActionEntry)ConcurrentTask.taskHost.actions.get(index)).flag;
					return 1;
				}
			} else if(3858 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ((ActionEntry)ConcurrentTask.taskHost.actions.get(index)).count * 533400535;
					return 1;
				}
			} else if(3859 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
					SceneLocLoader.sendWidgetAction(MapLabel.labelCounter * 1484412449, index, (byte)67);
					return 1;
				}
			} else if(3860 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ConcurrentTask.taskHost.lookup(ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003], (byte)65);
					return 1;
				}
			} else if(3861 == opcode) {
				if(direction <= 10) {
					throw new IllegalStateException();
				} else {
					// Like 3818, maps the top entry in place, here through getValues.
					ScriptVars.intStack[-1194566833 * StackPointer.intStackSize - 1] = ConcurrentTask.taskHost.getValues(-1696830137)[ScriptVars.intStack[-1194566833 * StackPointer.intStackSize - 1]];
					return 1;
				}
			} else if(opcode == 3890) {
				int[] intStack = ScriptVars.intStack;
				int slot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
				int value;
				// A set layoutRef pushes 1 and an unset one pushes 0.
				if(null != LayoutState.layoutRef) {
					if(direction <= 10) {
						throw new IllegalStateException();
					}

					value = 1;
				} else {
					value = 0;
				}

				intStack[slot] = value;
				return 1;
			} else {
				// 2 tells the caller this handler does not cover the opcode.
				return 2;
			}
		} catch (RuntimeException e) {
			// Stack sizes changed before a failure stay changed when the exception is wrapped and
			// rethrown.
			throw ExceptionWrapper.wrap(e, "ez.bn(" + "" + ')');
		}
	}

	/**
	 * Loads one archive file with DelayFadeTask.loadArchiveFile, then packs the first frame found
	 * in the SpriteLoader, UrlRequest and CacheIndex statics into a CacheEntry2. When loading
	 * fails it returns null, or throws IllegalStateException (wrapped) if dummy is 1 or more.
	 */
	public static CacheEntry2 buildCacheEntry(Archive archive, int fileId, byte dummy) {
		try {
			if(!DelayFadeTask.loadArchiveFile(archive, fileId, 1511776240)) {
				if(dummy >= 1) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				CacheEntry2 entry = new CacheEntry2();
				// The canvas size comes from SpriteLoader.canvasWidth and
				// MenuActionSender.pendingCount through their multipliers. Only index 0 of the
				// per-frame arrays is used.
				entry.canvasWidth = SpriteLoader.canvasWidth * 1129412543;
				entry.canvasHeight = -1228172183 * MenuActionSender.pendingCount;
				entry.offsetX = SpriteLoader.offsetX[0];
				entry.offsetY = SpriteLoader.offsetY[0];
				entry.width = SpriteLoader.widths[0];
				entry.height = SpriteLoader.heights[0];
				// palette and pixels refer to the same arrays the statics held, not copies, so
				// after the statics are cleared below the entry is the only holder shown here.
				entry.palette = UrlRequest.sharedBuffer;
				entry.pixels = CacheIndex.pixelData[0];
				// Release the loader's shared buffers once copied.
				SpriteLoader.offsetX = null;
				SpriteLoader.offsetY = null;
				SpriteLoader.widths = null;
				SpriteLoader.heights = null;
				UrlRequest.sharedBuffer = null;
				CacheIndex.pixelData = (byte[][])null;
				return entry;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ez.at(" + "" + ')');
		}
	}

}
