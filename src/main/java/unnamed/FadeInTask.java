/*
 * Raises the volume of one queued request's listener in steps, one step per call, until a target
 * worked out from the request's size is reached. Each call returns false while more steps remain.
 * It returns true when the fade is complete, the listener stops playing, no request or listener
 * exists, or an exception occurs. The request's failed flag marks a fade in progress, and only
 * normal completion clears it. All four entry points do the same work; step adds salt checks.
 */
package unnamed;

public class FadeInTask extends Task2 {

	/**
	 * Stays null when the constructor's index is negative or out of range, and then every call
	 * returns true at once.
	 */
	ResourceRequest fade = null;

	/**
	 * Read back through the multiplication by -482428221; that product is the number of steps the
	 * fade is divided into.
	 */
	int durationTicks = 0;

	@Override
	public boolean update() {
		if (fade != null && null != fade.listener) {
			// Set before any work and cleared only at normal completion below, so an exception
			// leaves it true.
			fade.failed = true;

			try {
				// Another step is taken only while below the target and still playing. A listener
				// that stops mid-fade ends the task at its current volume.
				if (fade.scale < (float) (-1287935663 * fade.size) && fade.listener.isPlaying((byte) 74)) {
					// Per-call step is target divided by the step count. For a target of 200 and a
					// count of 4, the step is 50, so scale goes 50, 100, 150, 200 from zero. A
					// zero count gives a step of 0 rather than dividing by zero.
					float step = durationTicks * -482428221 == 0 ? (float) (durationTicks * -482428221) : (float) (-1287935663 * fade.size) / (float) (durationTicks * -482428221);
					// A zero step jumps straight to the full target, so a fade with no duration
					// finishes in one call.
					fade.scale += 0.0F == step ? (float) (fade.size * -1287935663) : step;
					// Clamp against overshoot. For a target of 100 over 3 steps of 33.33 from
					// zero, rounding leaves scale just under 100, and a fourth step clamps 133.3
					// to 100.
					if (fade.scale > (float) (fade.size * -1287935663)) {
						fade.scale = (float) (fade.size * -1287935663);
					}

					// The cast truncates, so 33.9 is sent as 33.
					fade.listener.setVolumeWithFlag((int) fade.scale, 1431036426);
					// False asks the caller to call again next cycle.
					return false;
				}
			} catch (Exception e) {
				// The exception's message becomes this task's error, and the task still reports
				// itself done.
				fail(e.getMessage(), 42153713);
				return true;
			}

			fade.failed = false;
			return true;
		} else {
			return true;
		}
	}

	@Override
	public boolean step(int salt) {
		try {
			if (this.fade != null) {
				if (salt <= 709593493)
					throw new IllegalStateException();
				if (null != this.fade.listener) {
					this.fade.failed = true;

					try {
						if (this.fade.scale < (float) (-1287935663 * this.fade.size)) {
							if (salt <= 709593493)
								throw new IllegalStateException();
							if (this.fade.listener.isPlaying((byte) 7)) {
								if (salt <= 709593493)
									throw new IllegalStateException();
								float step;
								if (durationTicks * -482428221 == 0) {
									if (salt <= 709593493)
										throw new IllegalStateException();
									step = (float) (durationTicks * -482428221);
								} else {
									step = (float) (-1287935663 * this.fade.size) / (float) (durationTicks * -482428221);
								}
								float increment;
								if (0.0F == step) {
									if (salt <= 709593493)
										throw new IllegalStateException();
									increment = (float) (this.fade.size * -1287935663);
								} else {
									increment = step;
								}
								this.fade.scale += increment;
								if (this.fade.scale > (float) (this.fade.size * -1287935663)) {
									this.fade.scale = (float) (this.fade.size * -1287935663);
								}

								this.fade.listener.setVolumeWithFlag((int) this.fade.scale, -184837677);
								return false;
							}
						}
					} catch (Exception e) {
						fail(e.getMessage(), -1706547350);
						return true;
					}

					this.fade.failed = false;
					return true;
				}
				if (salt <= 709593493)
					throw new IllegalStateException();
			}
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rr.ak(" + ')');
		}
	}

	@Override
	public boolean tick() {
		if (fade != null && null != fade.listener) {
			fade.failed = true;

			try {
				if (fade.scale < (float) (-1287935663 * fade.size) && fade.listener.isPlaying((byte) 9)) {
					float step = durationTicks * -482428221 == 0 ? (float) (durationTicks * -482428221) : (float) (-1287935663 * fade.size) / (float) (durationTicks * -482428221);
					fade.scale += 0.0F == step ? (float) (fade.size * -1287935663) : step;
					if (fade.scale > (float) (fade.size * -1287935663)) {
						fade.scale = (float) (fade.size * -1287935663);
					}

					fade.listener.setVolumeWithFlag((int) fade.scale, 2007134275);
					return false;
				}
			} catch (Exception e) {
				fail(e.getMessage(), -1983748819);
				return true;
			}

			fade.failed = false;
			return true;
		} else {
			return true;
		}
	}

	@Override
	public boolean advance() {
		if (fade != null && null != fade.listener) {
			fade.failed = true;

			try {
				if (fade.scale < (float) (-1287935663 * fade.size) && fade.listener.isPlaying((byte) -9)) {
					float step = durationTicks * -482428221 == 0 ? (float) (durationTicks * -482428221) : (float) (-1287935663 * fade.size) / (float) (durationTicks * -482428221);
					fade.scale += 0.0F == step ? (float) (fade.size * -1287935663) : step;
					if (fade.scale > (float) (fade.size * -1287935663)) {
						fade.scale = (float) (fade.size * -1287935663);
					}

					fade.listener.setVolumeWithFlag((int) fade.scale, 2135618584);
					return false;
				}
			} catch (Exception e) {
				fail(e.getMessage(), -1998126821);
				return true;
			}

			fade.failed = false;
			return true;
		} else {
			return true;
		}
	}

	public FadeInTask(Task2 parent, int index, boolean pending, int delay) {
		super(parent);
		this.name = "FadeInTask";
		// A negative index leaves both fade and durationTicks at their defaults.
		if (index < 0) {
			return;
		}
		// pending picks UnitSelection.pendingEntities, otherwise activeEntities is used. An index
		// past the end of the chosen list leaves fade null.
		if (pending && index < UnitSelection.pendingEntities.size()) {
			this.fade = (ResourceRequest) UnitSelection.pendingEntities.get(index);
		} else if (!pending && index < UnitSelection.activeEntities.size()) {
			this.fade = (ResourceRequest) UnitSelection.activeEntities.get(index);
		}

		// Stored multiplied by 895239659 and read back through the multiplication in update.
		this.durationTicks = delay * 895239659;
	}
}
