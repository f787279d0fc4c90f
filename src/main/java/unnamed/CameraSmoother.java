/*
 * Moves the camera one step toward a target pitch and yaw, updating Actor2.cameraPitch and
 * TextUtil.counter and calling client.onCameraPitchChanged after each pitch change. Each step is a
 * base amount from VarcCache.varcCount plus CameraSpeed.speed times the remaining distance divided
 * by 1000. A step that passes the target is set back to the target. Each stored field is read and
 * written through its own pair of multipliers.
 */
package unnamed;

public class CameraSmoother {

	public static final int MAX_SCALE = 1000000;

	static final int UNUSED_FLAG = 57;

	/**
	 * Callers must pass a negative check; for zero or more, most branches throw
	 * IllegalStateException and one returns. Target pitch is clamped to 128..383.
	 */
	static final void smoothCamera(int pitch, int yaw, byte check) {
		try {
			if (pitch < 128) {
				if (check >= 0) {
					throw new IllegalStateException();
				}

				pitch = 128;
			} else if (pitch > 383) {
				if (check >= 0) {
					throw new IllegalStateException();
				}

				pitch = 383;
			}

			if (-2049286697 * Actor2.cameraPitch < pitch) {
				if (check >= 0) {
					throw new IllegalStateException();
				}

				Actor2.cameraPitch += (VarcCache.varcCount * -464348323 + -974194965 * CameraSpeed.speed * (pitch - Actor2.cameraPitch * -2049286697) / 1000) * -2053315097;
				client.onCameraPitchChanged(-1);
				// An upward step that went past the target is set to the target exactly.
				if (-2049286697 * Actor2.cameraPitch > pitch) {
					if (check >= 0) {
						throw new IllegalStateException();
					}

					Actor2.cameraPitch = pitch * -2053315097;
					client.onCameraPitchChanged(-1);
				}
			} else if (Actor2.cameraPitch * -2049286697 > pitch) {
				Actor2.cameraPitch -= -2053315097 * (-464348323 * VarcCache.varcCount + -974194965 * CameraSpeed.speed * (Actor2.cameraPitch * -2049286697 - pitch) / 1000);
				client.onCameraPitchChanged(-1);
				if (-2049286697 * Actor2.cameraPitch < pitch) {
					if (check >= 0) {
						throw new IllegalStateException();
					}

					Actor2.cameraPitch = -2053315097 * pitch;
					client.onCameraPitchChanged(-1);
				}
			}

			yaw &= 2047;
			// Shortest signed distance around the 2048-unit circle
			int yawDelta = yaw - TextUtil.counter * 1143781377;
			// With target 100 and current 2000 the delta is -1900, which becomes 148, a short
			// positive turn.
			if (yawDelta > 1024) {
				if (check >= 0) {
					throw new IllegalStateException();
				}

				yawDelta -= 2048;
			} else if (yawDelta < -1024) {
				if (check >= 0) {
					return;
				}

				yawDelta += 2048;
			}

			if (yawDelta > 0) {
				TextUtil.counter += (VarcCache.varcCount * -464348323 + yawDelta * (CameraSpeed.speed * -974194965) / 1000) * -2146220031;
				// Re-wraps the new yaw into 0..2047 after the step.
				TextUtil.counter = -2146220031 * (1143781377 * TextUtil.counter & 2047);
			} else if (yawDelta < 0) {
				if (check >= 0) {
					throw new IllegalStateException();
				}

				TextUtil.counter -= (-464348323 * VarcCache.varcCount + -yawDelta * (-974194965 * CameraSpeed.speed) / 1000) * -2146220031;
				TextUtil.counter = -2146220031 * (1143781377 * TextUtil.counter & 2047);
			}

			// The sign of the distance left shows whether the step crossed the target.
			int remaining = yaw - TextUtil.counter * 1143781377;
			if (remaining > 1024) {
				remaining -= 2048;
			} else if (remaining < -1024) {
				if (check >= 0) {
					throw new IllegalStateException();
				}

				remaining += 2048;
			}

			// Snap to the target when the step overshot it
			if (remaining < 0) {
				if (check >= 0) {
					throw new IllegalStateException();
				}

				if (yawDelta > 0) {
					TextUtil.counter = yaw * -2146220031;
					return;
				}

				if (check >= 0) {
					throw new IllegalStateException();
				}
			}

			if (remaining <= 0) {
				return;
			}

			if (check >= 0) {
				throw new IllegalStateException();
			}

			// A negative turn that leaves a positive remainder has overshot, so yaw is set to the
			// target.
			if (yawDelta < 0) {
				TextUtil.counter = yaw * -2146220031;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("mf.jv(").append(')').toString());
		}
	}

	CameraSmoother() throws Throwable {
		throw new Error();
	}
}
