/*
 * Stores four int values (index, width, height, count) given to the constructor, with getters that
 * read them back. Static helpers drive game-state changes and read a widget's verb.
 * updateGameState compares the requested state with client.gameState and runs the exit and entry
 * steps for the change. It writes the new state last and then calls client.gameStateChanged.
 */
package unnamed;

public class GameSession
{

	int width;
	int height;
	int index;
	int count;
	// whether the mouse camera is on, so that mouse button 4 turns the camera instead of clicking
	static boolean active;


	/**
	 * The getters below come in groups that give the same result: getHeight, getHeightBase,
	 * getHeightOffset, getScaledHeight and getHeightAt all read height the same way.
	 */
	GameSession(int index, int width, int height, int count) {
		this.index = -1597208695 * index;
		this.width = -387822359 * width;
		this.height = height * -492267599;
		this.count = 1251911687 * count;
	}

	int getScaledWidth() {
		return 462637913 * width;
	}

	int getScaledHeight() {
		return -1636216495 * height;
	}

	int getCountScaled() {
		return 1700021687 * count;
	}

	int getWidthBase() {
		return width * 462637913;
	}

	int getHeightBase() {
		return -1636216495 * height;
	}

	int getCountBase() {
		return count * 1700021687;
	}

	int getHeightOffset() {
		return -1636216495 * height;
	}

	int getCountRaw() {
		return 1700021687 * count;
	}

	int getCountAlt() {
		return count * 1700021687;
	}

	int getCountSigned() {
		return count * 1700021687;
	}

	int getWidth(int ignored) {
		return width * 462637913;
	}

	int getHeight() {
		return -1636216495 * this.height;
	}

	int getIndex() {
		return index * -841998663;
	}

	int getHeightAt(int ignored) {
		return height * -1636216495;
	}

	int getIndexAt(int ignored) {
		return index * -841998663;
	}

	int getCount(int ignored) {
		return count * 1700021687;
	}

	/**
	 * Returns null unless the click-mask bit is set and targetVerb has a non-blank character. A
	 * verb of "  " gives null; " Use" is returned untrimmed.
	 */
	static String getNonBlankName(Actor3 entry, int ignored) {
		if (TaskScheduler.extractBits(WidgetState.getClickMask2(entry, 1222462176), 1483948415) == 0) {
			return null;
		} else if (entry.targetVerb != null) {
			return entry.targetVerb.trim().length() == 0 ? null : entry.targetVerb;
		} else {
			return null;
		}
	}

	/**
	 * Drops the low 17 bits and keeps the next 32; (5L << 17) | 0x1FFFF gives 5.
	 */
	public static int unpackHigh(long packed) {
		return (int) ((packed >>> 17) & 4294967295L);
	}

	/**
	 * Requesting the current state does nothing. Until the assignment near the end,
	 * client.gameState still holds the old state, so the checks on 30, 0, 25 and 11 all test the
	 * state being left.
	 */
	static void updateGameState(int state, int ignored) {
		if (state == client.gameState * -1485751769) {
			return;
		} else {
			if (client.gameState * -1485751769 == 30) {
				client.inputFocus.clear(-694149925);
			}

			if (client.gameState * -1485751769 == 0) {
				NamedEntry.clientRef.closeSession(1181415609);
			}

			label255:
			{
				if (state != 20) {
					if (40 != state && 45 != state) {
						if (state != 50) {
							break label255;
						}
					}
				}

				// Runs only for states 20, 40, 45 and 50, and only state 20 skips applyFontMode.
				SoundSystem.setScene(SoundScene.IDLE, -143017937);
				client.pendingX = 0;
				client.pendingY = 0;
				client.packetSender.dispatch(state, (byte) 69);
				if (state != 20) {
					WorldMapIcon3.applyFontMode(false, -884950525);
				}
			}

			// States 20 and 40 keep HttpHeaders.sharedClient; every other state closes it and
			// clears the reference.
			if (20 != state && 40 != state && HttpHeaders.sharedClient != null) {
				HttpHeaders.sharedClient.close((byte) 68);
				HttpHeaders.sharedClient = null;
			}

			if (25 == client.gameState * -1485751769) {
				client.scrollX = 0;
				client.scrollY = 0;
				client.loadStage = 1366137717;
				client.scrollZ = 0;
				client.idleTicks = 587478881;
			}

			if (state == 5 || state == 10) {
				int titleMode;
				if (RestQueryTask.isPlayerCountFull((byte) -50)) {
					titleMode = 0;
				} else {
					titleMode = 12;
				}
				TitleScreen.loadTitle(BinaryIndex.archive, SpriteIndex.messageQueue, true, titleMode, 1844423499);
			} else if (state == 20) {
				// Moving to 20 from state 11 loads title mode 4; from any other state it loads
				// mode 0.
				int titleMode = client.gameState * -1485751769 == 11 ? 4 : 0;
				TitleScreen.loadTitle(BinaryIndex.archive, SpriteIndex.messageQueue, false, titleMode, 1862858585);
			} else if (state == 11) {
				TitleScreen.loadTitle(BinaryIndex.archive, SpriteIndex.messageQueue, false, 4, 1908302834);
			} else if (state == 50) {
				WorldMapSection.setConfigStrings("", "Updating date of birth...", "", -2079414099);
				TitleScreen.loadTitle(BinaryIndex.archive, SpriteIndex.messageQueue, false, 7, 1699612814);
			} else if (state != 0) {
				ConnectionHelper.reset((byte) -84);
			}

			client.gameState = state * 275944855;
			client.gameStateChanged(-1);
		}
	}

	/**
	 * Sets loginComplete only when the camera mode reads as 1; otherwise it leaves the flag
	 * unchanged.
	 */
	static void markReady(byte ignored) {
		if (1 == -627689525 * client.cameraMode) {
			client.loginComplete = true;
		}
	}
}
