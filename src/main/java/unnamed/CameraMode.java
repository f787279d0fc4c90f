/*
 * Defines a fixed set of thirteen CameraMode constants plus two static helpers. Each constant
 * stores an integer id and a set of SlotType flags, and the three getters all return that id.
 * setCurveCoefficients turns four x and four y control values into cubic polynomial coefficients
 * stored on a CurveSampler. Before that it pulls the x control points back into a range the x
 * curve can use. updateCameraState runs one step of the camera. In mode 0 it follows the local
 * player and eases zoom from the terrain around it; in mode 1 it moves a free focus point from
 * held keys. In both modes it then updates yaw and pitch from mouse drag or arrow-style keys.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import net.runelite.rs.api.RSModeWhere;

/**
 * Constants are built once in the static block below. Ids run 0 to 6 and 8 to 13.
 */
public class CameraMode implements Keyed, RSModeWhere {

	static final CameraMode FULL;

	static final CameraMode PARTIAL;

	static final CameraMode EMPTY;

	static final CameraMode HALF;

	static final CameraMode QUARTER;

	static final CameraMode EIGHTH;

	static final CameraMode NINTH;

	static final CameraMode NONE;

	static final CameraMode ONE;

	static final CameraMode TENTH;

	static final CameraMode ELEVENTH;

	static final CameraMode TWELFTH;

	static final CameraMode THIRTEENTH;

	static final int DEFAULT_SIZE = 8;

	static final int DEFAULT_CODE = 58;

	static Actor3 cachedEntry;

	// the top-level scene, set at start-up
	static Scene sharedCache;

	/**
	 * Holds the id multiplied by a fixed constant. getValue, getLevel and getCode each multiply it
	 * by the same second constant, so all three return one value.
	 */
	final int index;

	/**
	 * Filled only by the three-argument constructor. EMPTY uses the two-argument constructor and
	 * keeps an empty set. Duplicate slots in the array collapse because this is a set.
	 */
	final Set flags = new HashSet();

	static {
		NONE = new CameraMode("", 0, new SlotType[] { SlotType.THIRD, SlotType.DEFAULT });
		ONE = new CameraMode("", 1, new SlotType[] { SlotType.FIRST, SlotType.THIRD, SlotType.DEFAULT });
		FULL = new CameraMode("", 2, new SlotType[] { SlotType.FIRST, SlotType.SECOND, SlotType.THIRD });
		PARTIAL = new CameraMode("", 3, new SlotType[] { SlotType.FIRST });
		EMPTY = new CameraMode("", 4);
		HALF = new CameraMode("", 5, new SlotType[] { SlotType.FIRST, SlotType.THIRD });
		QUARTER = new CameraMode("", 6, new SlotType[] { SlotType.THIRD });
		EIGHTH = new CameraMode("", 8, new SlotType[] { SlotType.FIRST, SlotType.THIRD });
		NINTH = new CameraMode("", 9, new SlotType[] { SlotType.FIRST, SlotType.SECOND });
		TENTH = new CameraMode("", 10, new SlotType[] { SlotType.FIRST });
		ELEVENTH = new CameraMode("", 11, new SlotType[] { SlotType.FIRST });
		TWELFTH = new CameraMode("", 12, new SlotType[] { SlotType.FIRST, SlotType.THIRD });
		THIRTEENTH = new CameraMode("", 13, new SlotType[] { SlotType.FIRST });
		listModes((byte) 52);
	}

	/**
	 * The name argument is ignored. The slots array must be non-null, since its length is read
	 * directly.
	 */
	CameraMode(String name, int id, SlotType[] slots) {
		this.index = id * -312057093;
		SlotType[] slotArray = slots;
		for (int i = 0; i < slotArray.length; ++i) {
			SlotType slot = slotArray[i];
			this.flags.add(slot);
		}
	}

	CameraMode(String name, int id) {
		this.index = id * -312057093;
	}

	/**
	 * values, listModes and allModes each build a new thirteen-element array in the same order,
	 * which is not id order. Callers may change the returned array without affecting the
	 * constants.
	 */
	static CameraMode[] values() {
		return new CameraMode[] { THIRTEENTH, FULL, PARTIAL, QUARTER, ONE, EMPTY, EIGHTH, HALF, NONE, ELEVENTH, TENTH, TWELFTH, NINTH };
	}

	static CameraMode[] listModes(byte ignored) {
		try {
			return new CameraMode[] { THIRTEENTH, FULL, PARTIAL, QUARTER, ONE, EMPTY, EIGHTH, HALF, NONE, ELEVENTH, TENTH, TWELFTH, NINTH };
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown wrapped by ExceptionWrapper.wrap with a fixed tag
			// string. The other catch blocks in this class follow the same pattern.
			throw ExceptionWrapper.wrap(e, "pe.az(" + ')');
		}
	}

	@Override
	public int getValue(int ignored) {
		try {
			return -478390221 * this.index;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pe.ak(" + ')');
		}
	}

	@Override
	public int getLevel() {
		return -478390221 * this.index;
	}

	@Override
	public int getCode() {
		return -478390221 * this.index;
	}

	static CameraMode[] allModes() {
		return new CameraMode[] { THIRTEENTH, FULL, PARTIAL, QUARTER, ONE, EMPTY, EIGHTH, HALF, NONE, ELEVENTH, TENTH, TWELFTH, NINTH };
	}

	// Fits cubic coefficients for both axes, clamping the x control points so the x curve stays monotonic.
	static void setCurveCoefficients(CurveSampler sampler, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3, int guard) {
		try {
			if (sampler == null) {
				if (guard >= 262168941) {
					throw new IllegalStateException();
				}
			} else {
				// When x0 equals x3, width is zero and no sampler field is written, so the sampler
				// keeps whatever it held before.
				float width = x3 - x0;
				if (width != 0.0) {
					float offset1 = x1 - x0;
					float offset2 = x2 - x0;
					// These are the positions of x1 and x2 as fractions of the span from x0 to x3.
					// For example, x0=10, x1=14, x3=22 gives 4/12 = 1/3.
					float[] ratios = new float[] { offset1 / width, offset2 / width };
					boolean closed;
					// closed is true only when the two ratios are exactly 1/3 and 2/3. With those
					// values the x coefficients below come out as 0, 0 and 1, so x equals t.
					if (0.33333334F == ratios[0]) {
						if (guard >= 262168941) {
							throw new IllegalStateException();
						}
						if (0.6666667F == ratios[1]) {
							if (guard >= 262168941) {
								throw new IllegalStateException();
							}
							closed = true;
						} else {
							closed = false;
						}
					} else {
						closed = false;
					}
					sampler.closed = closed;
					float originalFirst = ratios[0];
					float originalSecond = ratios[1];
					if (ratios[0] < 0.0) {
						if (guard >= 262168941) {
							return;
						}
						ratios[0] = 0.0F;
					}
					if (ratios[1] > 1.0) {
						ratios[1] = 1.0F;
					}
					// Marks the points for the corrective pass when the first ratio passes 1 or
					// the second falls below -1.
					boolean outOfRange = ratios[0] > 1.0;
					if (!outOfRange) {
						if (guard >= 262168941) {
							throw new IllegalStateException();
						}
						if (ratios[1] < -1.0F) {
							if (guard >= 262168941) {
								throw new IllegalStateException();
							}
							outOfRange = true;
						}
					}
					if (outOfRange) {
						ratios[1] = 1.0F - ratios[1];
						if (ratios[0] < 0.0F) {
							if (guard >= 262168941) {
								throw new IllegalStateException();
							}
							ratios[0] = 0.0F;
						}
						if (ratios[1] < 0.0F) {
							ratios[1] = 0.0F;
						}
						boolean needsClamp = ratios[0] > 1.0F;
						if (!needsClamp) {
							if (guard >= 262168941) {
								return;
							}
							needsClamp = ratios[1] > 1.0F;
						}
						if (needsClamp) {
							// The quadratic in both ratios decides whether the pair lies outside
							// the allowed region; only then are the bounds below applied.
							double term = ratios[0] * (ratios[0] - 2.0F + ratios[1]) + ratios[1] * (ratios[1] - 2.0);
							if ((float)(1.0 + term) + Interpolation.epsilon > 0.0) {
								if (guard >= 262168941) {
									return;
								}
								if (ratios[0] + Interpolation.epsilon < 1.3333334F) {
									if (guard >= 262168941) {
										return;
									}
									float linearTerm = ratios[0] - 2.0F;
									float offsetTerm = ratios[0] - 1.0F;
									// The bounds are the roots of t² + (r0−2)t + (r0−1)² = 0 in
									// the mirrored second ratio. At r0 = 4/3 the discriminant is
									// 4/9 − 4/9 = 0, so both roots equal 1/3. That is the same
									// corner the else branch at 212 sets.
									float root = (float)Math.sqrt((double)(linearTerm * linearTerm - 4.0F * offsetTerm * offsetTerm));
									float upperBound = (root + -linearTerm) * 0.5F;
									// Pulls the mirrored second ratio just inside whichever root
									// it crosses, using Interpolation.epsilon as the margin.
									if (ratios[1] + Interpolation.epsilon > upperBound) {
										if (guard >= 262168941) {
											return;
										}
										ratios[1] = upperBound - Interpolation.epsilon;
									} else {
										float lowerBound = 0.5F * (-linearTerm - root);
										if (ratios[1] < lowerBound + Interpolation.epsilon) {
											ratios[1] = lowerBound + Interpolation.epsilon;
										}
									}
								} else {
									ratios[0] = 1.3333334F - Interpolation.epsilon;
									ratios[1] = 0.33333334F - Interpolation.epsilon;
								}
							}
						}
						ratios[1] = 1.0F - ratios[1];
					}
					// When the first ratio was clamped, x1 is rebuilt from it. y1 is scaled along
					// the line from y0 by the same factor. For example, a ratio cut from 1.5 to
					// 1.2 keeps 0.8 of the original y1 − y0.
					if (originalFirst != ratios[0]) {
						if (guard >= 262168941) {
							return;
						}
						x1 = width * ratios[0] + x0;
						// When the original ratio is zero, y1 is left as it was, which avoids
						// dividing by zero.
						if (originalFirst != 0.0) {
							y1 = y0 + (y1 - y0) * ratios[0] / originalFirst;
						}
					}
					if (originalSecond != ratios[1]) {
						if (guard >= 262168941) {
							throw new IllegalStateException();
						}
						// Mirrors the y1 adjustment from the y3 end, scaling y3 − y2 by the change
						// in 1 − ratio. A ratio of exactly 1 leaves y2 unchanged.
						x2 = width * ratios[1] + x0;
						if (originalSecond != 1.0) {
							y2 = (float)((double)y3 - (1.0 - (double)ratios[1]) * (y3 - y2) / (1.0 - (double)originalSecond));
						}
					}
					// The start and end x values are stored so sample positions can be mapped back
					// to the normalized 0 to 1 span.
					sampler.lastInput = x0;
					sampler.tension = x3;
					float first = ratios[0];
					float second = ratios[1];
					// This is the Bezier-to-power-basis conversion, with x0 = 0 and x3 = 1. The
					// cubic coefficient is d2 − 2d1 + d0, the quadratic is 3(d1 − d0), the linear
					// is 3·d0, and the constant is 0.
					float xDelta0 = first - 0.0F;
					float xDelta1 = second - first;
					float xDelta2 = 1.0F - second;
					float xSecondDelta = xDelta1 - xDelta0;
					sampler.step = xDelta2 - xDelta1 - xSecondDelta;
					sampler.weight = xSecondDelta + xSecondDelta + xSecondDelta;
					sampler.offset = xDelta0 + xDelta0 + xDelta0;
					sampler.threshold = 0.0F;
					// Uses the same conversion on raw y values. Here the constant term is y0
					// itself, not zero.
					float yDelta0 = y1 - y0;
					float yDelta1 = y2 - y1;
					float yDelta2 = y3 - y2;
					float ySecondDelta = yDelta1 - yDelta0;
					sampler.minInput = yDelta2 - yDelta1 - ySecondDelta;
					sampler.spacing = ySecondDelta + ySecondDelta + ySecondDelta;
					sampler.baseline = yDelta0 + (yDelta0 + yDelta0);
					sampler.scaleFactor = y0;
				} else if (guard >= 262168941) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pe.aj(" + ')');
		}
	}

	/**
	 * Returns the shared ConfigParser.DEFAULT; the argument is not read.
	 */
	static ConfigParser getDefaultMode(int ignored) {
		try {
			return ConfigParser.DEFAULT;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pe.ak(" + ')');
		}
	}

	public static final String DATE_INVALID_MESSAGE = "Date not valid.";
	
	static final void updateCameraState(short guard) {
		try {
			// Mode 0 makes the focus point, held encoded in CompareCondition.counter and
			// Easing.tickCounter, follow the local player's position.
			if (client.cameraMode * -627689525 == 0) {
				if (guard <= 2800) {
					return;
				}
				int tileX = AppState.localPlayer.getX(-446553166);
				int tileY = AppState.localPlayer.getY(-2070761797);
				int plane = AppState.localPlayer.getTilePlane((byte)-53);
				// If the focus is more than 500 units from the player on either axis, it jumps
				// straight to the player instead of easing toward it.
				if (CompareCondition.counter * 1550817359 - tileX >= -500) {
					if (guard <= 2800) {
						return;
					}
					if (1550817359 * CompareCondition.counter - tileX <= 500) {
						if (guard <= 2800) {
							throw new IllegalStateException();
						}
						if (Easing.tickCounter * -763033945 - tileY >= -500) {
							if (guard <= 2800) {
								throw new IllegalStateException();
							}
							if (-763033945 * Easing.tickCounter - tileY > 500) {
								if (guard <= 2800) {
									return;
								}
								CompareCondition.counter = -2126479697 * tileX;
								Easing.tickCounter = 2101625111 * tileY;
							}
						} else {
							CompareCondition.counter = -2126479697 * tileX;
							Easing.tickCounter = 2101625111 * tileY;
						}
					} else {
						CompareCondition.counter = -2126479697 * tileX;
						Easing.tickCounter = 2101625111 * tileY;
					}
				} else {
					CompareCondition.counter = -2126479697 * tileX;
					Easing.tickCounter = 2101625111 * tileY;
				}
				if (CompareCondition.counter * 1550817359 != tileX) {
					if (guard <= 2800) {
						return;
					}
					// Moves the focus 1/16 of the remaining gap on each call. A gap of 320 moves
					// it 20. A gap under 16 divides to 0, so the focus can stay up to 15 units
					// short.
					CompareCondition.counter += (tileX - CompareCondition.counter * 1550817359) / 16 * -2126479697;
				}
				if (-763033945 * Easing.tickCounter != tileY) {
					Easing.tickCounter += 2101625111 * ((tileY - -763033945 * Easing.tickCounter) / 16);
				}
				// A right shift by 7 turns fine coordinates into tile coordinates, at 128 units
				// per tile.
				int focusTileX = CompareCondition.counter * 1550817359 >> 7;
				int focusTileY = Easing.tickCounter * -763033945 >> 7;
				int centerHeight = SoundSystem.sampleInterpolated(Engine.scene, 1550817359 * CompareCondition.counter, -763033945 * Easing.tickCounter, plane, (byte)-67);
				int maxRise = 0;
				// Limits the scan to focus tiles from 4 to 99 on both axes. That keeps the 9 by 9
				// window from x−4 to x+4 between indices 0 and 103.
				if (focusTileX > 3 && focusTileY > 3) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					if (focusTileX < 100) {
						if (guard <= 2800) {
							throw new IllegalStateException();
						}
						if (focusTileY < 100) {
							if (guard <= 2800) {
								throw new IllegalStateException();
							}
							for (int x = focusTileX - 4; x <= focusTileX + 4; ++x) {
								for (int y = focusTileY - 4; y <= focusTileY + 4; ++y) {
									if (guard <= 2800) {
										return;
									}
									int level = plane;
									if (level < 3) {
										if (guard <= 2800) {
											throw new IllegalStateException();
										}
										// On planes below 3, a tile whose tileSettings flag bit 2
										// is set on level 1 is measured one level higher.
										if ((Engine.scene.tileSettings[1][x][y] & 2) == 2) {
											if (guard <= 2800) {
												throw new IllegalStateException();
											}
											++level;
										}
									}
									// maxRise is the largest amount, over the window, by which the
									// interpolated focus height exceeds a tile's height. It starts
									// at 0, so it is never negative.
									int rise = centerHeight - Engine.scene.tileHeights[level][x][y];
									if (rise > maxRise) {
										if (guard <= 2800) {
											throw new IllegalStateException();
										}
										maxRise = rise;
									}
								}
							}
						}
					}
				}
				// The target zoom is 192 times the rise, clamped to 32768..98048. For example, a
				// rise of 200 gives 38400, and flat ground gives 0, which becomes 32768.
				int zoom = 192 * maxRise;
				if (zoom > 98048) {
					zoom = 98048;
				}
				if (zoom < 32768) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					zoom = 32768;
				}
				// Zoom rises by 1/24 of the gap per call but falls by only 1/80. Going from 32768
				// to 98048, the first step is 65280/24 = 2720.
				if (zoom > -323128913 * client.cameraZoom) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					client.cameraZoom += (zoom - client.cameraZoom * -323128913) / 24 * -1834580657;
				} else if (zoom < -323128913 * client.cameraZoom) {
					if (guard <= 2800) {
						return;
					}
					client.cameraZoom += (zoom - client.cameraZoom * -323128913) / 80 * -1834580657;
				}
				// Sets the focus height to the terrain height under the player minus
				// cameraHeightOffset.
				TextureLoader.instanceCount = (SoundSystem.sampleInterpolated(Engine.scene, tileX, tileY, plane, (byte)-62) - 1095700823 * client.cameraHeightOffset) * 314488699;
			} else if (client.cameraMode * -627689525 == 1) {
				ClickChecker.check(-1778852185);
				int angle = -1;
				// Keys 33 and 49 pick heading 0 or 1024, and keys 48 and 50 bend it. For example,
				// 33 with 48 gives 1792, and 50 alone gives 512. The result is eight headings on a
				// 2048-unit circle, or −1 when none of these keys is held.
				if (client.keyboard.isKeyHeld(33, -537537771)) {
					if (guard <= 2800) {
						return;
					}
					angle = 0;
				} else if (client.keyboard.isKeyHeld(49, -695770837)) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					angle = 1024;
				}
				if (client.keyboard.isKeyHeld(48, -1233034041)) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					if (angle == 0) {
						if (guard <= 2800) {
							throw new IllegalStateException();
						}
						angle = 1792;
					} else if (angle == 1024) {
						angle = 1280;
					} else {
						angle = 1536;
					}
				} else if (client.keyboard.isKeyHeld(50, -1200749949)) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					if (angle == 0) {
						if (guard <= 2800) {
							throw new IllegalStateException();
						}
						angle = 256;
					} else if (angle == 1024) {
						angle = 768;
					} else {
						angle = 512;
					}
				}
				int direction = 0;
				// Keys 35 and 51 set vertical direction to −1 or +1. Movement stops only when
				// there is neither a heading nor a vertical direction.
				if (client.keyboard.isKeyHeld(35, -84184894)) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					direction = -1;
				} else if (client.keyboard.isKeyHeld(51, -1476931192)) {
					if (guard <= 2800) {
						return;
					}
					direction = 1;
				}
				int targetSpeed = 0;
				boolean moving = true;
				if (angle < 0) {
					if (guard <= 2800) {
						return;
					}
					if (0 == direction) {
						moving = false;
					}
				}
				if (moving) {
					int speed;
					if (client.keyboard.isKeyHeld(81, -1217376964)) {
						if (guard <= 2800) {
							return;
						}
						speed = 794263599 * client.fastSpeed;
					} else {
						speed = 1691905935 * client.slowSpeed;
					}
					// Key 81 picks fastSpeed instead of slowSpeed. The target is 16 times the
					// chosen speed.
					targetSpeed = speed * 16;
					client.moveAngle = angle * -1394720941;
					client.moveDirection = direction * 1414454807;
				}
				// Speed climbs by 1/8 of the target per call and is capped at the target. Once
				// above the target, it is cut down by a division by ten instead.
				if (client.moveSpeed * 2012668925 < targetSpeed) {
					if (guard <= 2800) {
						return;
					}
					client.moveSpeed += -21720747 * (targetSpeed / 8);
					if (2012668925 * client.moveSpeed > targetSpeed) {
						if (guard <= 2800) {
							throw new IllegalStateException();
						}
						client.moveSpeed = targetSpeed * -21720747;
					}
				} else if (2012668925 * client.moveSpeed > targetSpeed) {
					client.moveSpeed = client.moveSpeed * 934151141 / 10 * -21720747;
				}
				if (2012668925 * client.moveSpeed > 0) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					// The step size is one sixteenth of the current speed.
					int step = 2012668925 * client.moveSpeed / 16;
					if (client.moveAngle * -961913637 >= 0) {
						if (guard <= 2800) {
							throw new IllegalStateException();
						}
						// Subtracts TextUtil.counter from the move angle, and the mask wraps it
						// into the 2048-entry tables. The table values are divided by 65536 below.
						int angleIndex = -961913637 * client.moveAngle - 1143781377 * TextUtil.counter & 2047;
						int sin = SineCosineTables.SIN[angleIndex];
						int cos = SineCosineTables.COS[angleIndex];
						// SIN drives the X focus and COS drives the Y focus, each as step × table
						// / 65536.
						CompareCondition.counter += -2126479697 * (sin * step / 65536);
						Easing.tickCounter += 2101625111 * (step * cos / 65536);
					}
					if (0 != client.moveDirection * -1846134361) {
						if (guard <= 2800) {
							throw new IllegalStateException();
						}
						// Adds the vertical step to the focus height, then clamps that height so
						// it never goes above 0.
						TextureLoader.instanceCount += -1846134361 * client.moveDirection * step * 314488699;
						if (TextureLoader.instanceCount * -940011597 > 0) {
							if (guard <= 2800) {
								return;
							}
							TextureLoader.instanceCount = 0;
						}
					}
				} else {
					// Once speed reaches zero, the heading and direction are reset to fixed
					// values.
					client.moveAngle = 1394720941;
					client.moveDirection = -1414454807;
				}
				if (client.keyboard.isKeyHeld(13, -1516129415)) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					ModelHelper.resetCachedState(88109315);
				}
			}
			dragHandled: {
				if (648460905 * LayoutState.currentButton == 4) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					if (DragState.isDraggingWidget) {
						if (guard <= 2800) {
							throw new IllegalStateException();
						}
						// While button state 4 is active with a widget drag, the pitch velocity
						// comes from the gap between mouseY and lastAnchorX, and the yaw velocity
						// comes from the gap between lastAnchorY and mouseX.
						int deltaX = LayoutState.mouseY * -423215907 - client.lastAnchorX * 1679308039;
						client.pitchVelocity = deltaX * 2014553058;
						client.onCamAngleDXChange(-1);
						int anchorX;
						if (deltaX != -1) {
							if (guard <= 2800) {
								throw new IllegalStateException();
							}
							// The anchor moves to the midpoint, so it trails the mouse and the
							// velocity decays over calls. At a gap of ±1, integer halving could
							// leave the anchor stuck one unit away, so it snaps to the mouse
							// instead. For example, mouse 11 and anchor 10 give (21)/2 = 10.
							if (1 != deltaX) {
								anchorX = (-423215907 * LayoutState.mouseY + client.lastAnchorX * 1679308039) / 2;
							} else {
								if (guard <= 2800) {
									throw new IllegalStateException();
								}
								anchorX = LayoutState.mouseY * -423215907;
							}
						} else {
							anchorX = LayoutState.mouseY * -423215907;
						}
						client.lastAnchorX = 957294775 * anchorX;
						int deltaY = -1020776691 * client.lastAnchorY - LayoutState.mouseX * 1924775019;
						client.yawVelocity = -624471834 * deltaY;
						client.onCamAngleDYChange(-1);
						int anchorY;
						if (deltaY != -1) {
							if (guard <= 2800) {
								throw new IllegalStateException();
							}
							if (1 != deltaY) {
								anchorY = (1924775019 * LayoutState.mouseX + client.lastAnchorY * -1020776691) / 2;
							} else {
								if (guard <= 2800) {
									return;
								}
								anchorY = LayoutState.mouseX * 1924775019;
							}
						} else {
							anchorY = LayoutState.mouseX * 1924775019;
						}
						client.lastAnchorY = 836253637 * anchorY;
						// Skips the keyboard branch so drag input takes priority for this call.
						break dragHandled;
					}
				}
				// Key 96 eases yaw velocity halfway toward −24 and key 97 halfway toward +24. With
				// neither key held, the velocity halves each call.
				if (client.keyboard.isKeyHeld(96, 119902439)) {
					if (guard <= 2800) {
						return;
					}
					client.yawVelocity += (-24 - 925056187 * client.yawVelocity) / 2 * 1835247731;
					client.onCamAngleDYChange(-1);
				} else if (client.keyboard.isKeyHeld(97, -1888486819)) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					client.yawVelocity += (24 - client.yawVelocity * 925056187) / 2 * 1835247731;
					client.onCamAngleDYChange(-1);
				} else {
					client.yawVelocity = 925056187 * client.yawVelocity / 2 * 1835247731;
					client.onCamAngleDYChange(-1);
				}
				// Key 98 eases pitch velocity halfway toward 12 and key 99 halfway toward −12.
				// With neither key held, the velocity halves.
				if (client.keyboard.isKeyHeld(98, -1667089456)) {
					client.pitchVelocity += (12 - 886767377 * client.pitchVelocity) / 2 * -1140207119;
					client.onCamAngleDXChange(-1);
				} else if (client.keyboard.isKeyHeld(99, -246798496)) {
					if (guard <= 2800) {
						throw new IllegalStateException();
					}
					client.pitchVelocity += (-12 - client.pitchVelocity * 886767377) / 2 * -1140207119;
					client.onCamAngleDXChange(-1);
				} else {
					client.pitchVelocity = -1140207119 * (886767377 * client.pitchVelocity / 2);
					client.onCamAngleDXChange(-1);
				}
				// The anchors are reset to the current mouse so that a drag starting next call
				// begins with zero delta.
				client.lastAnchorX = LayoutState.mouseY * -1221916165;
				client.lastAnchorY = -1515127977 * LayoutState.mouseX;
			}
			// Yaw advances by half the yaw velocity and is masked into 0..2047, so it wraps around
			// the circle.
			client.cameraYaw = (client.cameraYaw * 171319421 + 925056187 * client.yawVelocity / 2 & 2047) * 1388075221;
			client.cameraPitch += 886767377 * client.pitchVelocity / 2 * -669353209;
			client.onCameraPitchTargetChanged(-1);
			// When the pitch falls below 128 or rises above 383, it is replaced by a fixed value,
			// and the pitch-target change is reported again.
			if (2080637623 * client.cameraPitch < 128) {
				if (guard <= 2800) {
					throw new IllegalStateException();
				}
				client.cameraPitch = 222135168;
				client.onCameraPitchTargetChanged(-1);
			}
			if (client.cameraPitch * 2080637623 > 383) {
				if (guard <= 2800) {
					return;
				}
				client.cameraPitch = 1335758713;
				client.onCameraPitchTargetChanged(-1);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pe.jr(" + ')');
		}
	}

}
