/*
 * Keeps an entity's heading and sub-tile position on a 104-by-104 tile grid and moves it along a
 * queue of tiles held in three parallel ten-slot arrays. setPathTo, addWaypointChecked and the
 * push methods add a tile at slot 0 and shift older tiles up. resetPath and setPosition clear the
 * queue and put the entity straight on a tile. The advance methods are meant to run once per
 * movement step: they turn heading toward targetHeading, then walk subX and subY toward the oldest
 * queued tile and remove it on arrival. The sync methods copy the Scene's plane into its scene
 * graph.
 */
package unnamed;

import net.runelite.api.WorldEntity;
import net.runelite.api.WorldView;
import net.runelite.rs.api.RSWorldEntity;

// Integer fields are stored multiplied by fixed keys; every read and write applies the matching key.
public class MovementEntity implements WorldEntity, RSWorldEntity {
	/**
	 * Side length read by the size getters; width and depth decode it with one key, height with
	 * another.
	 */
	int sizeTiles = 0;
	/**
	 * Turn boost: while its decoded value is positive, the advance methods turn one extra heading
	 * unit per step, and every turning step changes it by a fixed keyed amount.
	 */
	public int stepCounter;
	/**
	 * Movement type of each queued tile, parallel to waypointXs and waypointYs; when that tile is
	 * the target, its speed sets both the snap distance and the step size.
	 */
	MovementType[] waypointSizes;

	/**
	 * Copies the Scene's plane, re-keyed, into its scene graph's syncedValue and rethrows any
	 * runtime failure wrapped with a location tag.
	 */
	public void pushWorldState(byte initialX) {
		try {
			worldView.sceneGraph.syncedValue = worldView.plane * 1305902891;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "st.ah(" + ')');
		}
	}

	/**
	 * Same copy as pushWorldState without the exception wrapping; syncWorldEntityScaled and
	 * resyncWorldEntity below do exactly the same.
	 */
	public void syncWorldEntity() {
		worldView.sceneGraph.syncedValue = worldView.plane * 1305902891;
	}

	public void syncWorldEntityScaled() {
		worldView.sceneGraph.syncedValue = worldView.plane * 1305902891;
	}

	public void resyncWorldEntity() {
		worldView.sceneGraph.syncedValue = worldView.plane * 1305902891;
	}

	@Override
	public WorldView getWorldView() {
		return worldView;
	}

	/**
	 * Width and depth decode sizeTiles with the same key, so they always return equal values;
	 * getHeight applies a different key to the same field.
	 */
	@Override
	public int getWidth() {
		return sizeTiles * -80661597;
	}

	@Override
	public int getDepth() {
		return sizeTiles * -80661597;
	}

	@Override
	public int getHeight() {
		return sizeTiles * -1903192917;
	}

	/**
	 * Returns the same value as getWidth.
	 */
	@Override
	public int getWidthAt(byte flag) {
		try {
			return sizeTiles * -80661597;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "st.aj(" + ')');
		}
	}

	/**
	 * Decoded x in position units of 128 per tile, the same units the advance methods compare
	 * against tile centres; getXAt, getSubX and getAltX all return this value.
	 */
	@Override
	public int getX() {
		return 557794071 * subX;
	}

	@Override
	public int getXAt(int initialX) {
		try {
			return 557794071 * subX;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "st.ak(" + ')');
		}
	}

	/**
	 * Reads subX with the same key as getX, so it returns the same number.
	 */
	@Override
	public int getSubX() {
		return 557794071 * subX;
	}

	@Override
	public int getAltX() {
		return 557794071 * subX;
	}

	/**
	 * Decoded y in the same units as getX; getYAt returns the same value.
	 */
	@Override
	public int getY() {
		return 937986921 * subY;
	}

	@Override
	public int getYAt(int initialX) {
		try {
			return 937986921 * subY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "st.al(" + ')');
		}
	}

	/**
	 * The four arguments only build the Scene stored in worldView. The other fields start from
	 * fixed keyed values, with an empty queue and ten slots per waypoint array, so slots 0 through
	 * 9 are valid.
	 */
	public MovementEntity(int initialX, int initialY, int autoMove, int posY) {
		this.targetHeading = 0;
		this.turnSpeed = 1056121066;
		this.stepCounter = 0;
		this.subX = -127149223;
		this.spawnOffset = -133032215;
		this.subY = 1686326055;
		this.heading = 0;
		this.waypointCount = 0;
		this.waypointXs = new int[10];
		this.waypointYs = new int[10];
		this.waypointSizes = new MovementType[10];
		this.worldView = new Scene(initialX, initialY, autoMove, posY);
	}

	/**
	 * Same effect as resetPath: empties the queue, makes the tile the only entry in slot 0 and
	 * puts the position on it at once. waypointSizes is left untouched.
	 */
	public void setPosition(int initialX, int initialY) {
		this.waypointCount = 0;
		this.waypointXs[0] = initialX;
		this.waypointYs[0] = initialY;
		this.subX = -452384320 * 1 + this.waypointXs[0] * -904768640;
		this.subY = -550685120 * 1 + this.waypointYs[0] * -1101370240;
	}

	/**
	 * Identical to setPosition.
	 */
	public void resetPosition(int initialX, int initialY) {
		this.waypointCount = 0;
		this.waypointXs[0] = initialX;
		this.waypointYs[0] = initialY;
		this.subX = -452384320 * 1 + this.waypointXs[0] * -904768640;
		this.subY = -550685120 * 1 + this.waypointYs[0] * -1101370240;
	}

	/**
	 * Prepends a tile to the queue, like pushWaypoint without the flag checks. The count grows
	 * only while its decoded value is below 9, so the shift writes at most slot 9, the last of
	 * ten. Once the queue is full, the shift pushes the oldest tile past the counted range and it
	 * is lost. Example: adding C to [A, B] gives [C, A, B] with count 3, and B at slot count-1
	 * stays the next target.
	 */
	final void insertWaypoint(int initialX, int initialY, MovementType initialSpeed) {
		if (-79032087 * this.waypointCount < 9) {
			this.waypointCount -= 1771845799;
		}

		// Copying from the top slot downward moves each entry before the slot it came from is
		// overwritten.
		for (int index = this.waypointCount * -79032087; 0 < index; --index) {
			this.waypointXs[index] = this.waypointXs[-1 + index];
			this.waypointYs[index] = this.waypointYs[index + -1];
			this.waypointSizes[index] = this.waypointSizes[index + -1];
		}

		this.waypointXs[0] = initialX;
		this.waypointYs[0] = initialY;
		this.waypointSizes[0] = initialSpeed;
	}

	/**
	 * Same as insertWaypoint.
	 */
	final void insertWaypointFront(int initialX, int initialY, MovementType initialSpeed) {
		if (this.waypointCount * -79032087 < 9) {
			this.waypointCount -= 1771845799;
		}

		for (int index = waypointCount * -79032087; 0 < index; --index) {
			this.waypointXs[index] = this.waypointXs[index + -1];
			this.waypointYs[index] = this.waypointYs[index - 1];
			this.waypointSizes[index] = this.waypointSizes[index + -1];
		}

		this.waypointXs[0] = initialX;
		this.waypointYs[0] = initialY;
		this.waypointSizes[0] = initialSpeed;
	}

	/**
	 * Same as insertWaypoint.
	 */
	final void insertWaypointAlt(int initialX, int initialY, MovementType initialSpeed) {
		if (this.waypointCount * -79032087 < 9) {
			this.waypointCount -= 1771845799;
		}

		for (int index = waypointCount * -79032087; 0 < index; --index) {
			this.waypointXs[index] = this.waypointXs[index + -1];
			this.waypointYs[index] = this.waypointYs[-1 + index];
			this.waypointSizes[index] = this.waypointSizes[index + -1];
		}

		this.waypointXs[0] = initialX;
		this.waypointYs[0] = initialY;
		this.waypointSizes[0] = initialSpeed;
	}

	// Same as advanceMovement, but bails out or throws when the flag holds the guard value.
	public final void processMovement(int flag) {
		try {
			// turnDelta is the gap from heading to targetHeading measured one way round a
			// 2048-unit circle, in 0..2047. Above 1024 the other way round is shorter, so
			// direction becomes -1. Example: heading 100 and target 2000 give (2000-100)&2047 =
			// 1900, so it turns by -1; heading 2000 and target 100 give 148, so it turns by +1.
			int turnDelta = this.targetHeading * 1752845815 - 1069997611 * this.heading & 2047;
			if (0 != turnDelta) {
				int direction;
				if (turnDelta > 1024) {
					if (flag == 1169049149) {
						throw new IllegalStateException();
					}
					direction = -1;
				} else {
					direction = 1;
				}

				int previousHeading = this.heading;
				int turnStep;
				// The step is the decoded turnSpeed, plus one while stepCounter is positive.
				if (-1722351887 * this.stepCounter > 0) {
					if (flag == 1169049149) {
						return;
					}
					turnStep = 1 + this.turnSpeed * 860602333;
				} else {
					turnStep = 860602333 * this.turnSpeed;
				}

				this.heading = previousHeading + 14479491 * (turnStep * direction);
				this.stepCounter -= -2041695727;
				// Snaps to the target when less than one step remains in either direction, so the
				// heading never swings past it. Example: with turnSpeed 32, a turnDelta of 20 or
				// 2030 (above 2048-32 = 2016) sets heading to the target.
				if (turnDelta >= 860602333 * this.turnSpeed) {
					if (flag == 1169049149) {
						throw new IllegalStateException();
					}
					if (turnDelta > 2048 - 860602333 * this.turnSpeed) {
						if (flag == 1169049149) {
							throw new IllegalStateException();
						}
						this.heading = this.targetHeading * 535917925;
					}
				} else {
					this.heading = this.targetHeading * 535917925;
				}

				// Masking with 2047 wraps the heading back into 0..2047 after a step across 0 or
				// 2048.
				this.heading = (this.heading * 1069997611 & 2047) * 14479491;
			}

			// With an empty queue, resetPath pins the position to slot 0. When the last tile is
			// removed, slot 0 still holds that tile, so the entity stays on it.
			if (0 == this.waypointCount * -79032087) {
				if (flag == 1169049149) {
					return;
				}
				this.resetPath(this.waypointXs[0], this.waypointYs[0], -2147134108);
				return;
			}

			int currentX = this.subX * 557794071;
			int currentY = 937986921 * this.subY;
			int size = 1;
			// Targets the oldest tile, at slot count-1, at its centre: tile 10 gives 10*128+64 =
			// 1344.
			int targetX = this.waypointXs[this.waypointCount * -79032087 - 1] * 128 + 64 * size;
			int targetY = this.waypointYs[-79032087 * this.waypointCount - 1] * 128 + size * 64;
			MovementType moveSpeed = this.waypointSizes[-79032087 * this.waypointCount - 1];
			// Speed rounded up to whole tiles, in position units: speed 1.5 gives 2*128 = 256.
			int snapDistance = (int) (Math.ceil(moveSpeed.speed) * 128.0);
			if (targetX - currentX <= snapDistance) {
				if (flag == 1169049149) {
					return;
				}
				if (targetX - currentX >= -snapDistance) {
					if (flag == 1169049149) {
						return;
					}
					if (targetY - currentY <= snapDistance) {
						if (targetY - currentY >= -snapDistance) {
							// The step base grows with the backlog: 4 with up to 2 tiles queued, 6
							// with 3, and 8 with 4 or more, so a long queue is walked faster.
							int stepBase = 4;
							if (this.waypointCount * -79032087 > 2) {
								stepBase = 6;
							}

							if (-79032087 * this.waypointCount > 3) {
								if (flag == 1169049149) {
									throw new IllegalStateException();
								}
								stepBase = 8;
							}

							// Fractions are truncated: base 6 at speed 0.5 gives 3 units per step.
							int stepSize = (int) ((double) stepBase * moveSpeed.speed);
							if (currentX != targetX || currentY != targetY) {
								if (currentX == targetX && flag == 1169049149) {
									throw new IllegalStateException();
								}

								// Each axis moves on its own and is clamped at the target. Travel
								// is diagonal until one axis lines up, then straight.
								if (currentX < targetX) {
									if (flag == 1169049149) {
										return;
									}
									this.subX += 127149223 * stepSize;
									if (this.subX * 557794071 > targetX) {
										this.subX = targetX * 127149223;
									}
								} else if (currentX > targetX) {
									this.subX -= 127149223 * stepSize;
									if (557794071 * this.subX < targetX) {
										if (flag == 1169049149) {
											throw new IllegalStateException();
										}
										this.subX = 127149223 * targetX;
									}
								}

								if (currentY < targetY) {
									if (flag == 1169049149) {
										throw new IllegalStateException();
									}
									this.subY += stepSize * -1686326055;
									if (937986921 * this.subY > targetY) {
										this.subY = -1686326055 * targetY;
									}
								} else if (currentY > targetY) {
									if (flag == 1169049149) {
										throw new IllegalStateException();
									}
									this.subY -= stepSize * -1686326055;
									if (937986921 * this.subY < targetY) {
										if (flag == 1169049149) {
											throw new IllegalStateException();
										}
										this.subY = targetY * -1686326055;
									}
								}
							}

							// The tile is dequeued only when both axes sit exactly on its centre;
							// this count step is the opposite of the one the push methods apply.
							if (targetX == this.subX * 557794071) {
								if (flag == 1169049149) {
									throw new IllegalStateException();
								}
								if (this.subY * 937986921 == targetY) {
									if (flag == 1169049149) {
										throw new IllegalStateException();
									}
									this.waypointCount -= -1771845799;
								}
							}
							return;
						}
						if (flag == 1169049149) {
							throw new IllegalStateException();
						}
					}
				}
			}

			// Reached when either axis is farther than snapDistance: the entity jumps straight to
			// the tile centre and the tile is dequeued in the same step.
			this.subX = 127149223 * targetX;
			this.subY = -1686326055 * targetY;
			this.waypointCount -= -1771845799;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "st.ae(" + ')');
		}
	}

	/**
	 * Same turn-then-move update as processMovement without the flag. The turn touches only
	 * heading and stepCounter, and the move touches only position and queue, so neither part
	 * affects the other's result.
	 */
	public final void advanceMovement() {
		// turn toward the target heading
		int turnDelta = this.targetHeading * 1752845815 - 1069997611 * this.heading & 2047;
		if (0 != turnDelta) {
			byte direction = 1;
			if (turnDelta > 1024) {
				direction = -1;
			}

			// Adds step times direction in heading's keyed form, using the same rule of turnSpeed
			// plus one while stepCounter is positive.
			this.heading += 14479491 * ((this.stepCounter * -1722351887 > 0 ? 1 + 860602333 * this.turnSpeed : 860602333 * this.turnSpeed) * direction);
			this.stepCounter -= -2041695727;
			// Either test means less than one step remains one way or the other, so heading takes
			// the target exactly.
			if (turnDelta < 860602333 * this.turnSpeed || turnDelta > 2048 - 860602333 * this.turnSpeed) {
				this.heading = this.targetHeading * 535917925;
			}

			this.heading = (this.heading * 1069997611 & 2047) * 14479491;
		}

		if (0 == -79032087 * this.waypointCount) {
			this.resetPath(this.waypointXs[0], this.waypointYs[0], 1800900166);
		} else {
			// step toward the oldest queued waypoint, snapping to it when too far away
			int currentX = 557794071 * this.subX;
			int currentY = 937986921 * this.subY;
			byte size = 1;
			int targetX = size * 64 + waypointXs[waypointCount * -79032087 - 1] * 128;
			int targetY = size * 64 + 128 * this.waypointYs[waypointCount * -79032087 - 1];
			// The oldest tile's own movement type drives this step, so tiles queued with different
			// types are walked at different speeds.
			MovementType moveSpeed = this.waypointSizes[-79032087 * this.waypointCount - 1];
			int snapDistance = (int) (Math.ceil(moveSpeed.speed) * 128.0);
			if (targetX - currentX <= snapDistance && targetX - currentX >= -snapDistance) {
				if (targetY - currentY <= snapDistance && targetY - currentY >= -snapDistance) {
					byte stepBase = 4;
					if (this.waypointCount * -79032087 > 2) {
						stepBase = 6;
					}

					if (waypointCount * -79032087 > 3) {
						stepBase = 8;
					}

					// Example: speed 0.5 with 4 tiles queued gives base 8 and a step of 4 units,
					// so one 128-unit tile takes 32 steps.
					int stepSize = (int) ((double) stepBase * moveSpeed.speed);
					if (currentX != targetX || currentY != targetY) {
						if (currentX < targetX) {
							// Adding the keyed step adds stepSize to the decoded x; the clamp
							// below stops exactly on targetX if the step would pass it.
							this.subX += 127149223 * stepSize;
							if (557794071 * this.subX > targetX) {
								this.subX = targetX * 127149223;
							}
						} else if (currentX > targetX) {
							this.subX -= 127149223 * stepSize;
							if (557794071 * this.subX < targetX) {
								this.subX = 127149223 * targetX;
							}
						}

						if (currentY < targetY) {
							this.subY += stepSize * -1686326055;
							if (937986921 * this.subY > targetY) {
								this.subY = targetY * -1686326055;
							}
						} else if (currentY > targetY) {
							this.subY -= stepSize * -1686326055;
							if (937986921 * this.subY < targetY) {
								this.subY = -1686326055 * targetY;
							}
						}
					}

					// Uses the updated position, so a step that lands on the centre removes the
					// tile in the same call.
					if (targetX == 557794071 * this.subX && 937986921 * this.subY == targetY) {
						this.waypointCount -= -1771845799;
					}

				} else {
					// The y gap exceeds snapDistance although x is close: jump to the centre and
					// dequeue.
					this.subX = 127149223 * targetX;
					this.subY = -1686326055 * targetY;
					this.waypointCount -= -1771845799;
				}
			} else {
				// The x gap exceeds snapDistance: jump to the centre and dequeue without checking
				// y.
				this.subX = 127149223 * targetX;
				this.subY = -1686326055 * targetY;
				this.waypointCount -= -1771845799;
			}
		}
	}

	/**
	 * Same as advanceMovement; the flat 64 offset equals the size-1 offset used there.
	 */
	public final void advanceMovementAlt() {
		int turnDelta = this.targetHeading * 1752845815 - 1069997611 * this.heading & 2047;
		if (0 != turnDelta) {
			byte direction = 1;
			if (turnDelta > 1024) {
				direction = -1;
			}

			this.heading += 14479491 * ((this.stepCounter * -1722351887 > 0 ? 1 + 860602333 * this.turnSpeed : this.turnSpeed * 860602333) * direction);
			this.stepCounter -= -2041695727;
			if (turnDelta < 860602333 * this.turnSpeed || turnDelta > 2048 - 860602333 * this.turnSpeed) {
				this.heading = this.targetHeading * 535917925;
			}

			this.heading = (this.heading * 1069997611 & 2047) * 14479491;
		}

		if (0 == -79032087 * this.waypointCount) {
			this.resetPath(this.waypointXs[0], this.waypointYs[0], 1475012427);
		} else {
			int currentX = this.subX * 557794071;
			int currentY = 937986921 * this.subY;
			int targetX = 128 * waypointXs[this.waypointCount * -79032087 - 1] + 64;
			int targetY = 128 * this.waypointYs[-79032087 * this.waypointCount - 1] + 64;
			MovementType moveSpeed = this.waypointSizes[-79032087 * this.waypointCount - 1];
			int snapDistance = (int) (Math.ceil(moveSpeed.speed) * 128.0);
			if (targetX - currentX <= snapDistance && targetX - currentX >= -snapDistance && (targetY - currentY <= snapDistance && targetY - currentY >= -snapDistance)) {
				byte stepBase = 4;
				if (waypointCount * -79032087 > 2) {
					stepBase = 6;
				}

				if (-79032087 * this.waypointCount > 3) {
					stepBase = 8;
				}

				int stepSize = (int) ((double) stepBase * moveSpeed.speed);
				if (currentX != targetX || currentY != targetY) {
					if (currentX < targetX) {
						this.subX += 127149223 * stepSize;
						if (557794071 * this.subX > targetX) {
							this.subX = targetX * 127149223;
						}
					} else if (currentX > targetX) {
						this.subX -= 127149223 * stepSize;
						if (557794071 * this.subX < targetX) {
							this.subX = 127149223 * targetX;
						}
					}

					if (currentY < targetY) {
						this.subY += stepSize * -1686326055;
						if (937986921 * this.subY > targetY) {
							this.subY = -1686326055 * targetY;
						}
					} else if (currentY > targetY) {
						this.subY -= stepSize * -1686326055;
						if (937986921 * this.subY < targetY) {
							this.subY = targetY * -1686326055;
						}
					}
				}

				if (targetX == this.subX * 557794071 && this.subY * 937986921 == targetY) {
					this.waypointCount -= -1771845799;
				}

			} else {
				this.subX = 127149223 * targetX;
				this.subY = -1686326055 * targetY;
				this.waypointCount -= -1771845799;
			}
		}
	}

	/**
	 * Same turn-and-step logic as advanceMovement.
	 */
	public final void advanceMovementTick() {
		int turnDelta = this.targetHeading * 1752845815 - 1069997611 * this.heading & 2047;
		if (0 != turnDelta) {
			byte direction = 1;
			if (turnDelta > 1024) {
				direction = -1;
			}

			this.heading += 14479491 * ((this.stepCounter * -1722351887 > 0 ? 1 + 860602333 * this.turnSpeed : 860602333 * this.turnSpeed) * direction);
			this.stepCounter -= -2041695727;
			if (turnDelta < 860602333 * this.turnSpeed || turnDelta > 2048 - this.turnSpeed * 860602333) {
				this.heading = this.targetHeading * 535917925;
			}

			this.heading = (this.heading * 1069997611 & 2047) * 14479491;
		}

		if (0 == waypointCount * -79032087) {
			this.resetPath(this.waypointXs[0], this.waypointYs[0], 389085724);
		} else {
			int currentX = this.subX * 557794071;
			int currentY = 937986921 * this.subY;
			byte size = 1;
			int targetX = 128 * waypointXs[-79032087 * this.waypointCount - 1] + 64 * size;
			int targetY = this.waypointYs[this.waypointCount * -79032087 - 1] * 128 + 64 * size;
			MovementType moveSpeed = this.waypointSizes[waypointCount * -79032087 - 1];
			int snapDistance = (int) (Math.ceil(moveSpeed.speed) * 128.0);
			if (targetX - currentX <= snapDistance && targetX - currentX >= -snapDistance && targetY - currentY <= snapDistance && targetY - currentY >= -snapDistance) {
				byte stepBase = 4;
				if (this.waypointCount * -79032087 > 2) {
					stepBase = 6;
				}

				if (-79032087 * this.waypointCount > 3) {
					stepBase = 8;
				}

				int stepSize = (int) ((double) stepBase * moveSpeed.speed);
				if (currentX != targetX || currentY != targetY) {
					if (currentX < targetX) {
						this.subX += 127149223 * stepSize;
						if (557794071 * this.subX > targetX) {
							this.subX = targetX * 127149223;
						}
					} else if (currentX > targetX) {
						this.subX -= 127149223 * stepSize;
						if (557794071 * this.subX < targetX) {
							this.subX = 127149223 * targetX;
						}
					}

					if (currentY < targetY) {
						this.subY += stepSize * -1686326055;
						if (937986921 * this.subY > targetY) {
							this.subY = targetY * -1686326055;
						}
					} else if (currentY > targetY) {
						this.subY -= stepSize * -1686326055;
						if (937986921 * this.subY < targetY) {
							this.subY = -1686326055 * targetY;
						}
					}
				}

				if (targetX == this.subX * 557794071 && 937986921 * this.subY == targetY) {
					this.waypointCount -= -1771845799;
				}

			} else {
				this.subX = 127149223 * targetX;
				this.subY = -1686326055 * targetY;
				this.waypointCount -= -1771845799;
			}
		}
	}

	/**
	 * Same turn-and-step logic as advanceMovement.
	 */
	public final void advanceMovementStep() {
		int turnDelta = this.targetHeading * 1752845815 - 1069997611 * this.heading & 2047;
		if (0 != turnDelta) {
			byte direction = 1;
			if (turnDelta > 1024) {
				direction = -1;
			}

			this.heading += 14479491 * ((this.stepCounter * -1722351887 > 0 ? 1 + 860602333 * this.turnSpeed : 860602333 * this.turnSpeed) * direction);
			this.stepCounter -= -2041695727;
			if (turnDelta < 860602333 * this.turnSpeed || turnDelta > 2048 - this.turnSpeed * 860602333) {
				this.heading = targetHeading * 535917925;
			}

			this.heading = (this.heading * 1069997611 & 2047) * 14479491;
		}

		if (0 == waypointCount * -79032087) {
			this.resetPath(this.waypointXs[0], this.waypointYs[0], -636440489);
		} else {
			int currentX = this.subX * 557794071;
			int currentY = 937986921 * this.subY;
			byte size = 1;
			int targetX = waypointXs[this.waypointCount * -79032087 - 1] * 128 + 64 * size;
			int targetY = 128 * this.waypointYs[this.waypointCount * -79032087 - 1] + 64 * size;
			MovementType moveSpeed = this.waypointSizes[waypointCount * -79032087 - 1];
			int snapDistance = (int) (Math.ceil(moveSpeed.speed) * 128.0);
			if (targetX - currentX <= snapDistance && targetX - currentX >= -snapDistance && targetY - currentY <= snapDistance && targetY - currentY >= -snapDistance) {
				byte stepBase = 4;
				if (this.waypointCount * -79032087 > 2) {
					stepBase = 6;
				}

				if (this.waypointCount * -79032087 > 3) {
					stepBase = 8;
				}

				int stepSize = (int) ((double) stepBase * moveSpeed.speed);
				if (currentX != targetX || currentY != targetY) {
					if (currentX < targetX) {
						this.subX += 127149223 * stepSize;
						if (557794071 * this.subX > targetX) {
							this.subX = targetX * 127149223;
						}
					} else if (currentX > targetX) {
						this.subX -= 127149223 * stepSize;
						if (557794071 * this.subX < targetX) {
							this.subX = 127149223 * targetX;
						}
					}

					if (currentY < targetY) {
						this.subY += stepSize * -1686326055;
						if (937986921 * this.subY > targetY) {
							this.subY = targetY * -1686326055;
						}
					} else if (currentY > targetY) {
						this.subY -= stepSize * -1686326055;
						if (937986921 * this.subY < targetY) {
							this.subY = -1686326055 * targetY;
						}
					}
				}

				if (targetX == this.subX * 557794071 && 937986921 * this.subY == targetY) {
					this.waypointCount -= -1771845799;
				}

			} else {
				this.subX = 127149223 * targetX;
				this.subY = -1686326055 * targetY;
				this.waypointCount -= -1771845799;
			}
		}
	}

	/**
	 * Queues the tile only when it and the tile in slot 0 both lie in 0..103 on each axis;
	 * otherwise it clears the queue and puts the entity on the tile. Example: (110, 5) fails the
	 * bounds test, so the entity is reset onto tile 110, 5.
	 */
	public final void setPathTo(int initialX, int initialY, MovementType initialSpeed) {
		if (initialX >= 0 && initialX < 104 && initialY >= 0 && initialY < 104) {
			if (this.waypointXs[0] >= 0 && waypointXs[0] < 104 && this.waypointYs[0] >= 0 && this.waypointYs[0] < 104) {
				pushWaypoint(initialX, initialY, initialSpeed, 1119966161);
			} else {
				this.resetPath(initialX, initialY, -1403192018);
			}
		} else {
			this.resetPath(initialX, initialY, -591735035);
		}

	}

	/**
	 * Applies the same bounds rules as setPathTo but checks flag at each test. A flag at or below
	 * 1216069719 makes it return with no change as soon as x is in range.
	 */
	public final void addWaypointChecked(int initialX, int initialY, MovementType initialSpeed, int flag) {
		try {
			if (initialX >= 0 && initialX < 104) {
				if (flag <= 1216069719) {
					return;
				}
				if (initialY >= 0) {
					if (flag <= 1216069719) {
						throw new IllegalStateException();
					}
					if (initialY < 104) {
						if (this.waypointXs[0] >= 0) {
							if (flag <= 1216069719) {
								throw new IllegalStateException();
							}
							if (this.waypointXs[0] < 104) {
								if (flag <= 1216069719) {
									throw new IllegalStateException();
								}
								if (this.waypointYs[0] >= 0) {
									if (flag <= 1216069719) {
										throw new IllegalStateException();
									}
									if (this.waypointYs[0] < 104) {
										this.pushWaypoint(initialX, initialY, initialSpeed, -223838312);
										return;
									}
								}
							}
						}
						// Reached when the new tile is in range but slot 0 holds an out-of-range
						// tile.
						this.resetPath(initialX, initialY, 1815326021);
						return;
					}
					if (flag <= 1216069719) {
						throw new IllegalStateException();
					}
				}
			}
			// Reached when the new tile is out of range on x or y.
			this.resetPath(initialX, initialY, -1184980003);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "st.av(" + ')');
		}
	}

	/**
	 * Empties the queue, writes the tile into slot 0 and sets subX and subY from it through a
	 * precomputed keyed form. waypointSizes is not touched, and any runtime failure is rethrown
	 * wrapped with a location tag.
	 */
	public void resetPath(int initialX, int initialY, int flag) {
		try {
			this.waypointCount = 0;
			this.waypointXs[0] = initialX;
			this.waypointYs[0] = initialY;
			this.subX = -452384320 * 1 + this.waypointXs[0] * -904768640;
			this.subY = -550685120 * 1 + -1101370240 * this.waypointYs[0];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "st.aq(" + ')');
		}
	}

	/**
	 * Same prepend and overflow rule as insertWaypoint, with a flag check before the count grows
	 * and at each shift.
	 */
	final void pushWaypoint(int initialX, int initialY, MovementType initialSpeed, int flag) {
		try {
			if (this.waypointCount * -79032087 < 9) {
				if (flag == 1859947809) {
					throw new IllegalStateException();
				}
				this.waypointCount -= 1771845799;
			}

			for (int index = this.waypointCount * -79032087; 0 < index; --index) {
				if (flag == 1859947809) {
					throw new IllegalStateException();
				}
				this.waypointXs[index] = this.waypointXs[index - 1];
				this.waypointYs[index] = this.waypointYs[-1 + index];
				this.waypointSizes[index] = this.waypointSizes[index - 1];
			}

			this.waypointXs[0] = initialX;
			this.waypointYs[0] = initialY;
			this.waypointSizes[0] = initialSpeed;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "st.ap(" + ')');
		}
	}

	/**
	 * Facing on a 2048-unit circle, kept in 0..2047 by the mask after every turning step.
	 */
	public int heading;
	/**
	 * Number of queued tiles, stored keyed; its decoded value is both the shift start and one past
	 * the slot of the oldest tile.
	 */
	int waypointCount;
	/**
	 * Heading to turn toward; read through its own key and copied into heading through heading's
	 * key when the turn completes.
	 */
	public int targetHeading;
	public int spawnOffset;
	/**
	 * Y position at 128 units per tile, decoded through getY's key and clamped onto tile centres
	 * while walking.
	 */
	public int subY;
	/**
	 * X position at 128 units per tile, decoded through getX's key and clamped onto tile centres
	 * while walking.
	 */
	public int subX;
	/**
	 * Heading units turned per step; also the width of the window in which heading snaps to the
	 * target.
	 */
	public int turnSpeed;
	/**
	 * Y tile of each queued entry, newest at slot 0; slot 0 also keeps the last tile set or
	 * reached once the queue is empty.
	 */
	public int[] waypointYs;
	/**
	 * X tile of each queued entry, with the same slot layout as waypointYs.
	 */
	public int[] waypointXs;
	/**
	 * Scene built in the constructor; the sync methods copy its plane into its scene graph.
	 */
	public Scene worldView;
}
