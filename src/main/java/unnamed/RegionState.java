/*
 * Defines five ordered levels, 0 through 4, with current defaulting to HIGH, and exposes each
 * level's value in scaled form through the Keyed getters. Also hosts two client helpers: one
 * forwards widget drawing unless low-CPU mode is on, and one sets or clears client.publicChatMode
 * from rectangles of world tiles around the local player.
 */
package unnamed;

public class RegionState implements Keyed {

	static final RegionState NONE = new RegionState(0);
	static final RegionState SMALL = new RegionState(1);
	static final RegionState LOW = new RegionState(2);
	public static final RegionState MEDIUM = new RegionState(3);
	static final RegionState HIGH = new RegionState(4);
	// the chat type whose messages carry a target byte (WidgetState.encodeCommand); nothing in
	// this tree sets another
	static RegionState current = HIGH;
	final int level;

	@Override
	public int getValue2() {
		return level * 794544199;
	}

	RegionState(int level) {
		this.level = level * 1802854775;
	}

	@Override
	public int getValue(int i) {
		try {
			return level * 794544199;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "oo.ak(" + ')');
		}
	}

	@Override
	public int getValue() {
		return level * 794544199;
	}

	static final void drawWidgetsIfEnabled(int rootId, int x, int y, int width, int height, int offsetX, int offsetY, int index, byte b) {
		// When lowCpu is set nothing is drawn; the byte argument is ignored and 2 is always passed
		// on.
		if (!client.lowCpu) {
			client.copy$drawWidgets(rootId, x, y, width, height, offsetX, offsetY, index, (byte) 2);
		}
	}

	static final void updateRegionFlags(byte b) {
		try {
			client.publicChatMode = 0;
			// Tile coordinates are the player's scaled world position shifted right by 7, plus the
			// scene's scaled base.
			int tileX = (1664267167 * AppState.localPlayer.worldX >> 7) + Engine.scene.baseX * -1010690991;
			int tileY = (AppState.localPlayer.worldY * -2114612425 >> 7) + Engine.scene.baseY * -854149623;
			if (tileX >= 3053){
				// Callers must pass b = 0; any other value throws or returns early at the first
				// bounds test that passes, and thrown exceptions leave wrapped by
				// ExceptionWrapper.wrap.
				if (b != 0) {
					throw new IllegalStateException();
				}

				if (tileX <= 3156 && tileY >= 3056) {
					if (b != 0) {
						throw new IllegalStateException();
					}

					if (tileY <= 3136) {
						if (b != 0) {
							throw new IllegalStateException();
						}

						// Example: at tile (3100, 3100) the first box (x 3053 to 3156, y 3056 to
						// 3136) matches and the flag is set.
						client.publicChatMode = 1048221097;
					}
				}

			}

			// Second box: x 3072 to 3118 and y 9492 to 9535.
			if (tileX >= 3072 && tileX <= 3118) {
				if (b != 0) {
					return;
				}

				if (tileY >= 9492) {
					if (b != 0) {
						throw new IllegalStateException();
					}

					if (tileY <= 9535) {
						if (b != 0) {
							throw new IllegalStateException();
						}

						client.publicChatMode = 1048221097;
					}
				}

			}

			// The clear box (x 3139 to 3199, y 3008 to 3062) overlaps the first one, so tile
			// (3150, 3060) is set above and cleared here when the stored flag reads as 1.
			if (client.publicChatMode * -204153191 == 1) {
				if (b != 0) {
					return;
				}

				if (tileX >= 3139) {
					if (b != 0) {
						throw new IllegalStateException();
					}

					if (tileX <= 3199 && tileY >= 3008) {
						if (b != 0) {
							return;
						}

						if (tileY <= 3062) {
							if (b != 0) {
								throw new IllegalStateException();
							}

							client.publicChatMode = 0;
						}
					}
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "oo.km(" + ')');
		}
	}
}
