package unnamed;

import net.runelite.rs.api.RSPendingSpawn;

public final class PendingSpawn extends Node2 implements RSPendingSpawn {

	// A location change waiting in a scene's spawnList, its fields stored encoded under the names
	// their users read: ticks the plane (read as 1855293411 * ticks), width and spawnId the tile x
	// and y (433863545 * width, -264142591 * spawnId), tileY the location layer (1008038753 *
	// tileY), height the location id (875810921 * height), level its shape, cycle its
	// orientation, cooldown the cycles before it applies, hash the cycle it ends on (-1 for a
	// lasting change, read as 1758720105 * hash) and animationId the animation it plays (-1 none).
	int ticks;
	int tileY;
	int width;
	int spawnId;
	int height;
	int cycle;
	int level;
	int previousId;
	int previousOrientation;
	// Stored in encoded form; reads and writes go through multiplier constants
	int flags = 1494287183;
	int previousShape;
	int startCycle;
	int cooldown = 0;
	int hash = -818454489;
	int animationId = 1659827881;

	// The int parameter is an integrity guard; one specific value makes the call fail
	static void resetLoginFields(boolean clearCredentials, int guard) {
		int loginStep;
		try {
			loginStep = 0;
			// The step becomes 12 when the session is inactive, 10 when any of the three account
			// options holds, and stays 0 when none does.
			if (!RestQueryTask.isPlayerCountFull((byte) 27)) {
				if (guard == -515367668) {
					throw new IllegalStateException();
				}
				loginStep = 12;
			} else if (!AccountOptions.instance.hasPrimaryOption(-1335057321)) {
				if (guard == -515367668) {
					throw new IllegalStateException();
				}
				if (!AccountOptions.instance.hasSecondaryOption(-1945723506)) {
					if (guard == -515367668) {
						// With the guard value, this path returns before the step is set,
						// credentials are touched or the screen is refreshed.
						return;
					}
					if (AccountOptions.instance.hasTertiaryOption(-1118611552)) {
						if (guard == -515367668) {
							throw new IllegalStateException();
						}
						loginStep = 10;
					}
				} else {
					loginStep = 10;
				}
			} else {
				loginStep = 10;
			}

			ParamDefinition.updateLoginIndex(loginStep, 942174283);
			if (clearCredentials) {
				if (guard == -515367668) {
					throw new IllegalStateException();
				}
				LoginScreen.username = "";
				// The username callback runs after the username is emptied but before the password
				// is, and focus then returns to field 0.
				client.onUsernameChanged(-1);
				LoginScreen.password = "";
				LoginScreen.currentField = 0;
				ColorUtils.label = "";
			}

			// Refresh and input reset run whether or not credentials were cleared.
			RestRequest.updateUsername(1857648377);
			SoundQueue.flush((byte) 68);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dk.ax(" + ')');
		}
	}

	void setFlagBits(int value, byte guard) {
		try {
			this.flags = value * 740939473;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dk.ak(" + ')');
		}
	}

	/**
	 * Only bits 0 to 4 are tested; an index outside that range reports true.
	 */
	boolean isFlagSet(int index) {
		if (index < 0 || index > 4) {
			return true;
		} else {
			boolean set;
			if ((this.flags * 2010923569 & 1 << index) != 0) {
				set = true;
			} else {
				set = false;
			}

			boolean result = set;
			return result;
		}
	}

	void setFlags(int value) {
		this.flags = value * 740939473;
	}

	boolean hasFlag(int index, int guard) {
		try {
			if (index >= 0) {
				if (guard >= 2089405297) {
					throw new IllegalStateException();
				}
				if (index <= 4) {
					if (guard >= 2089405297) {
						throw new IllegalStateException();
					}
					boolean set;
					if ((this.flags * 2010923569 & 1 << index) != 0) {
						if (guard >= 2089405297) {
							throw new IllegalStateException();
						}
						set = true;
					} else {
						set = false;
					}

					return set;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dk.al(" + ')');
		}
	}

	boolean checkFlag(int index) {
		if (index >= 0 && index <= 4) {
			return (this.flags * 2010923569 & 1 << index) != 0;
		} else {
			return true;
		}
	}

	PendingSpawn() {
	}

	static Alignment[] getModes(int guard) {
		try {
			// A new array is built on each call, always in left, center, right order.
			return new Alignment[]{Alignment.LEFT, Alignment.CENTER, Alignment.RIGHT};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dk.az(" + ')');
		}
	}

	boolean isFlagOn(int index) {
		if (index >= 0 && index <= 4) {
			return (this.flags * 2010923569 & 1 << index) != 0;
		} else {
			return true;
		}
	}
}
