/*
 * Static helpers that evaluate keyframed animation curves, run three script opcodes on an entry
 * read from actorStore, advance a shared layout counter and queue a reset packet. sampleCurve
 * takes a value from the curve's endpoints, from a flat or stepped keyframe, or from a cubic
 * segment. It caches that segment's coefficients on the curve and rebuilds them only while
 * needsRefresh is set. runNpcScriptOp reads and writes the shared int and string script stacks
 * through shared counter fields, so every pop and push must keep those counters matched to the
 * stack contents. Every method rethrows any RuntimeException through ExceptionWrapper.wrap with a
 * short tag.
 */
package unnamed;

import net.runelite.rs.api.RSModelData0;

public class ModelHelper implements RSModelData0
{
	static final int MAX_SIZE = 512;
	static final int HALF_SIZE = 256;

	static int sharedCounter = 0;

	/**
	 * Adds a fixed step to LayoutState.layoutCounter, then returns the updated counter times a
	 * fixed multiplier, minus one, so each call changes shared state.
	 */
	public static int nextSlot(int dummy) {
		try {
			return (LayoutState.layoutCounter += 988940199) * -790745065 - 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ka.az(").append(')').toString());
		}
	}

	// Evaluates the curve at the given time; the guard must carry the expected check value.
	static float sampleCurve(CurveSampler curve, float time, int guard) {
		try {
			if (null != curve) {
				// Every guard check in this method throws IllegalStateException unless guard
				// equals 1105352009; a null curve skips all checks and yields 0.
				if (guard != 1105352009) {
					throw new IllegalStateException();
				}
				// A curve with no points yields 0. Point times are stored ids scaled by a fixed
				// multiplier and compared directly against time.
				if (curve.getPointCount((byte) -102) != 0) {
					// Before the first point, a CONSTANT interpolator holds the first value;
					// otherwise interpolateCurve extrapolates, with true selecting the start side.
					if (time < -1221342131 * curve.points[0].id) {
						if (guard != 1105352009) {
							throw new IllegalStateException();
						}
						if (curve.interpolator == CurveType.CONSTANT) {
							if (guard != 1105352009) {
								throw new IllegalStateException();
							}
							return curve.points[0].minX;
						}
						return WorldMapSectionData.interpolateCurve(curve, time, true, -1968575974);
					}
					// After the last point, CONSTANT in the curve field holds the last value;
					// otherwise interpolateCurve is called with false for the end side.
					if (time > curve.points[curve.getPointCount((byte) -127) - 1].id * -1221342131) {
						if (guard != 1105352009) {
							throw new IllegalStateException();
						}
						if (curve.curve == CurveType.CONSTANT) {
							return curve.points[curve.getPointCount((byte) -15) - 1].minX;
						}
						return WorldMapSectionData.interpolateCurve(curve, time, false, -1826102360);
					}
					// A dirty curve returns the first point's value for any time inside the range.
					if (curve.dirty) {
						if (guard != 1105352009) {
							throw new IllegalStateException();
						}
						return curve.points[0].minX;
					}
					// pointNear picks the keyframe for time; if it returns null the method falls
					// through to the final return of 0.
					BoundingBox keyframe = curve.pointNear(time, -1559897641);
					boolean flat = false;
					boolean stepped = false;
					if (null != keyframe) {
						if (guard != 1105352009) {
							throw new IllegalStateException();
						}
						tangents: {
							// Tangent fields maxY and minZ both zero, or a keyframe with no
							// parent, hold minX flat; both equal to Float.MAX_VALUE mark a stepped
							// key.
							if (0.0 == keyframe.maxY) {
								if (guard != 1105352009) {
									throw new IllegalStateException();
								}
								if (0.0 == keyframe.minZ) {
									if (guard != 1105352009) {
										throw new IllegalStateException();
									}
									flat = true;
									break tangents;
								}
							}
							if (keyframe.maxY == Float.MAX_VALUE && Float.MAX_VALUE == keyframe.minZ) {
								if (guard != 1105352009) {
									throw new IllegalStateException();
								}
								stepped = true;
							} else if (keyframe.parent != null) {
								if (guard != 1105352009) {
									throw new IllegalStateException();
								}
								if (curve.needsRefresh) {
									if (guard != 1105352009) {
										throw new IllegalStateException();
									}
									// control points lie a third of the way along each tangent
									float startTime = -1221342131 * keyframe.id;
									float startValue = keyframe.minX;
									// With control points a third of the way along, startSlope
									// later works out to minZ / maxY and endSlope to parent.minY /
									// parent.maxX, whenever the run is nonzero.
									float control1Time = keyframe.maxY * 0.33333334F + startTime;
									float control1Value = startValue + keyframe.minZ * 0.33333334F;
									float endTime = keyframe.parent.id * -1221342131;
									float endValue = keyframe.parent.minX;
									float control2Time = endTime - 0.33333334F * keyframe.parent.maxX;
									float control2Value = endValue - keyframe.parent.minY * 0.33333334F;
									if (curve.looping) {
										if (guard != 1105352009) {
											throw new IllegalStateException();
										}
										Interpolation.setCubicSegment(curve, startTime, control1Time, control2Time, endTime, startValue, control1Value, control2Value, endValue);
									} else if (null == curve) {
										if (guard != 1105352009) {
											throw new IllegalStateException();
										}
									} else {
										// A non-looping segment becomes a cubic in time e elapsed
										// from startTime: step + weight*e + offset*e^2 +
										// threshold*e^3. Example: span 2, rise 4 and both slopes 0
										// give invSpanSquared 0.25, threshold -1 and offset 3, so
										// at e = 2 the value is 12 - 8 = 4, the full rise.
										curve.lastInput = startTime;
										float span = endTime - startTime;
										float rise = endValue - startValue;
										float outRun = control1Time - startTime;
										float startSlope = 0.0F;
										float endSlope = 0.0F;
										// A zero run leaves the slope at 0 instead of dividing by
										// zero.
										if (outRun != 0.0) {
											if (guard != 1105352009) {
												throw new IllegalStateException();
											}
											startSlope = (control1Value - startValue) / outRun;
										}
										float inRun = endTime - control2Time;
										if (0.0 != inRun) {
											if (guard != 1105352009) {
												throw new IllegalStateException();
											}
											endSlope = (endValue - control2Value) / inRun;
										}
										float invSpanSquared = 1.0F / (span * span);
										float startDelta = span * startSlope;
										float endDelta = span * endSlope;
										curve.threshold = invSpanSquared * (endDelta + startDelta - rise - rise) / span;
										curve.offset = invSpanSquared * (rise + (rise + rise) - startDelta - startDelta - endDelta);
										curve.weight = startSlope;
										curve.step = startValue;
									}
									// Clearing the flag makes later calls reuse the cached
									// coefficients without recomputing them.
									curve.needsRefresh = false;
								}
							} else {
								flat = true;
							}
						}
						if (flat) {
							if (guard != 1105352009) {
								throw new IllegalStateException();
							}
							return keyframe.minX;
						}
						if (stepped) {
							if (guard != 1105352009) {
								throw new IllegalStateException();
							}
							// A stepped key keeps its own value only at exactly its time; any
							// other time jumps to the parent's value when a parent exists.
							if (-1221342131 * keyframe.id != time) {
								if (guard != 1105352009) {
									throw new IllegalStateException();
								}
								if (null != keyframe.parent) {
									return keyframe.parent.minX;
								}
							}
							return keyframe.minX;
						}
						if (curve.looping) {
							if (guard != 1105352009) {
								throw new IllegalStateException();
							}
							float value;
							if (curve == null) {
								if (guard != 1105352009) {
									throw new IllegalStateException();
								}
								value = 0.0F;
							} else {
								float progress;
								// progress maps time onto 0..1 between lastInput and tension, with
								// both endpoints set exactly; for example, lastInput 2, tension 6
								// and time 3 give 0.25.
								if (time == curve.lastInput) {
									if (guard != 1105352009) {
										throw new IllegalStateException();
									}
									progress = 0.0F;
								} else if (curve.tension == time) {
									if (guard != 1105352009) {
										throw new IllegalStateException();
									}
									progress = 1.0F;
								} else {
									progress = (time - curve.lastInput) / (curve.tension - curve.lastInput);
								}
								float parameter;
								if (curve.closed) {
									if (guard != 1105352009) {
										throw new IllegalStateException();
									}
									parameter = progress;
								} else {
									// solve the time polynomial for the curve parameter
									Interpolation.scratchCoefficients[3] = curve.step;
									Interpolation.scratchCoefficients[2] = curve.weight;
									Interpolation.scratchCoefficients[1] = curve.offset;
									// Progress is subtracted from scratchCoefficients[0] before
									// findRoots searches 0..1 with both ends included; exactly one
									// root becomes the parameter, and any other count falls back
									// to 0.
									Interpolation.scratchCoefficients[0] = curve.threshold - progress;
									Interpolation.scratchRoots[0] = 0.0F;
									Interpolation.scratchRoots[1] = 0.0F;
									Interpolation.scratchRoots[2] = 0.0F;
									Interpolation.scratchRoots[3] = 0.0F;
									Interpolation.scratchRoots[4] = 0.0F;
									if (1 == PolynomialRoots.findRoots(Interpolation.scratchCoefficients, 3, 0.0F, true, 1.0F, true, Interpolation.scratchRoots)) {
										if (guard != 1105352009) {
											throw new IllegalStateException();
										}
										parameter = Interpolation.scratchRoots[0];
									} else {
										parameter = 0.0F;
									}
								}
								// The value cubic is evaluated in Horner form: ((minInput*p +
								// spacing)*p + baseline)*p + scaleFactor.
								value = (parameter * (curve.spacing + curve.minInput * parameter) + curve.baseline) * parameter + curve.scaleFactor;
							}
							return value;
						}
						float value;
						if (curve == null) {
							value = 0.0F;
						} else {
							// Evaluates the cached cubic in Horner form at the time elapsed since
							// lastInput, the segment start stored during the rebuild.
							float elapsed = time - curve.lastInput;
							value = curve.step + ((curve.offset + elapsed * curve.threshold) * elapsed + curve.weight) * elapsed;
						}
						return value;
					}
					return 0.0F;
				}
			}
			return 0.0F;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ka.ak(").append(')').toString());
		}
	}

	static int runNpcScriptOp(int opcode, Script script, boolean flag, int guard) {
		try {
			// Always steps the int stack down first to read an id and fetch its entry from
			// actorStore, so even unhandled opcodes consume that value.
			Actor3 actor = GameContext.actorStore.getWidget(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) -101);
			if (opcode == 2800) {
				// Each guard check throws IllegalStateException when guard is 1473340525 or more.
				if (guard >= 1473340525) {
					throw new IllegalStateException();
				}
				// Pushes one int holding the bits extracted from the entry's click mask.
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = TaskScheduler.extractBits(WidgetState.getClickMask2(actor, -578293064), -902235278);
				return 1;
			}
			if (opcode == 2801) {
				if (guard >= 1473340525) {
					throw new IllegalStateException();
				}
				int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
				// The popped option index counts from 1, so it is shifted to 0-based before it
				// indexes actions.
				--index;
				if (actor.actions != null) {
					if (guard >= 1473340525) {
						throw new IllegalStateException();
					}
					if (index < actor.actions.length) {
						if (guard >= 1473340525) {
							throw new IllegalStateException();
						}
						if (null != actor.actions[index]) {
							ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = actor.actions[index];
							return 1;
						}
						if (guard >= 1473340525) {
							throw new IllegalStateException();
						}
					}
				}
				// A missing actions array, an index past its end or a null entry all push the
				// empty string, so exactly one string is pushed either way.
				ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
				return 1;
			}
			if (2802 == opcode) {
				if (guard >= 1473340525) {
					throw new IllegalStateException();
				}
				// Pushes opBase, or the empty string when it is null.
				if (actor.opBase == null) {
					if (guard >= 1473340525) {
						throw new IllegalStateException();
					}
					ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
				} else {
					ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = actor.opBase;
				}
				return 1;
			}
			// Any other opcode returns 2 with nothing pushed; handled opcodes return 1.
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ka.am(").append(')').toString());
		}
	}

	static void resetCachedState(int dummy) {
		try {
			// Queues a RESET packet built with the writer's cipher, then zeroes
			// client.pendingCount.
			client.packetWriter.addPacket(OutboundPacket.create(PacketType.RESET, client.packetWriter.cipher, -1647671207), (short) 1207);
			client.pendingCount = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ka.pr(").append(')').toString());
		}
	}

	ModelHelper() {}
}
