/*
 * Holds a codec entry tied to an update group, made of an index read as an unsigned short and a
 * type byte. Every read override decodes that short-then-byte layout, and every write override
 * emits it through writeEntry. The static readTileData consumes one tile's opcode stream, filling
 * the height, overlay, settings and tile arrays for in-bounds tiles and skipping the data
 * otherwise. getSettingAt reads a cached Updater value, and releaseCachedSprites frees object
 * sound streams.
 */
package unnamed;

public class MapTileLoader extends DataCodec {

	int index = -1075729853;
	static final int BUFFER_SIZE = 8192;
	byte type;

	final UpdateGroup group;

	static final int MAX_LEVEL = 90;
	static final int LIMIT = 37748736;

	public static final int MODE_COUNT = 9;

	@Override
	void writeBody(ByteOutput out) {
		out.writeEntry(this.index * 302747029, this.type, (byte) -47);
	}

	@Override
	void readWithMode(Buffer buffer, int mode) {
		try {
			// The stored index is the unsigned short times a constant, and the write methods
			// multiply it by a second constant before calling writeEntry.
			this.index = buffer.readUnsignedShort(-997771648) * 1075729853;
			this.type = buffer.readByte(17988981);
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fq.ak(" + ')');
 		}

	}

	@Override
	void writeWithMode(ByteOutput out, byte mode) {
		try {
			out.writeEntry(this.index * 302747029, this.type, (byte) -95);
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fq.al(" + ')');
		}
	}

	@Override
	void readBody(Buffer buffer) {
		this.index = buffer.readUnsignedShort(-961413063) * 1075729853;
		this.type = buffer.readByte(17988981);
	}

	@Override
	void readHeader(Buffer buffer) {
		this.index = buffer.readUnsignedShort(2114834268) * 1075729853;
		this.type = buffer.readByte(17988981);
	}

	MapTileLoader(UpdateGroup group) {
		this.group = group;
	}

	@Override
	void writeHeader(ByteOutput out) {
		out.writeEntry(this.index * 302747029, this.type, (byte) -106);
	}

	/**
	 * Returns 0 when no Updater is cached for id or index lies outside 0 to values.length - 1, and
	 * the stored value otherwise. A flag of -627086172 or less throws IllegalStateException,
	 * except for a negative index with a cached updater.
	 */
	static int getSettingAt(int id, int index, int flag) {
		try {
			Updater updater = (Updater) Updater.cache.get(id);
			if (updater == null) {
				if (flag <= -627086172) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				if (index >= 0) {
					if (flag <= -627086172) {
						throw new IllegalStateException();
					}

					if (index < updater.values.length) {
						return updater.values[index];
					}

					if (flag <= -627086172) {
						throw new IllegalStateException();
					}
				}

				return 0;
			}
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fq.al(" + ')');
		}
	}

	/**
	 * b must be negative, or each branch throws or returns without reading. A tile is stored only
	 * for plane 0 to 3, x below width - 1 and y below depth - 1, so the last row and column are
	 * never written here.
	 */
	static final void readTileData(Scene scene, Buffer buffer, int plane, int x, int y, int offsetX, int offsetY, int rotation, byte b) {
		try {
			int[][][] heights = scene.tileHeights;
			byte[][][] settings = scene.tileSettings;

			if (plane >= 0) {
				if (b >= 0) {
					throw new IllegalStateException();
				}

				if (plane < 4) {
					if (b >= 0) {
						throw new IllegalStateException();
					}

					if (x >= 0) {
						if (b >= 0) {
							return;
						}

						if (x < heights[0].length - 1) {
							if (b >= 0) {
								throw new IllegalStateException();
							}

							if (y >= 0) {
								if (b >= 0) {
									return;
								}

								if (y < heights[0][0].length - 1) {
									if (b >= 0) {
										throw new IllegalStateException();
									}

									// Settings restart at 0 for each tile, and only opcodes 50 to
									// 81 set them again.
									settings[plane][x][y] = 0;

									while (true) {
										int opcode = buffer.readUnsignedShort(-1953307171);
										if (opcode == 0) {
											if (b >= 0) {
												throw new IllegalStateException();
											}

											if (plane == 0) {
												if (b >= 0) {
													return;
												}

												// Opcode 0 ends the tile. Plane 0 takes the noise
												// value at the shifted offsets times -8, and higher
												// planes are 240 less than the plane beneath.
												heights[0][x][y] = -ChatSender.computeNoiseLevel(offsetX + 932731, 556238 + offsetY, (byte) -12) * 8;
												return;
											}

											heights[plane][x][y] = heights[plane - 1][x][y] - 240;
											return;
										}

										if (opcode == 1) {
											if (b >= 0) {
												throw new IllegalStateException();
											}

											// Opcode 1 ends the tile with an explicit height byte,
											// and a byte of 1 counts as 0. Example: byte 5 gives
											// -40 on plane 0, or the height beneath minus 40.
											int value = buffer.readUnsignedByte(1266607501);
											if (1 == value) {
												if (b >= 0) {
													throw new IllegalStateException();
												}

												value = 0;
											}

											if (plane == 0) {
												if (b >= 0) {
													return;
												}

												heights[0][x][y] = 8 * -value;
												return;
											}

											heights[plane][x][y] = heights[plane - 1][x][y] - value * 8;
											return;
										}

										if (opcode <= 49) {
											// For opcodes 2 to 49, the overlay type is (opcode -
											// 2) / 4 and the shape is (opcode - 2 + rotation) & 3.
											// Example: opcode 7 with rotation 3 gives type 1 and
											// shape 0.
											SceneLocLoader.overlayIds[plane][x][y] = (short) buffer.readShort((byte) 31);
											TileRenderer.overlays[plane][x][y] = (byte) ((opcode - 2) / 4);
											TileOverlays.shapes[plane][x][y] = (byte) (opcode - 2 + rotation & 3);
											continue;
										}

										if (opcode <= 81) {
											if (b >= 0) {
												throw new IllegalStateException();
											}

											settings[plane][x][y] = (byte) (opcode - 49);
											continue;
										}

										// Opcodes above 81 store opcode - 81 and read nothing
										// more. Only opcodes 0 and 1 end the loop.
										ArrayUtils.tiles[plane][x][y] = (short) (opcode - 81);
									}
								}
							}
						}
					}
				}
			}

			// the tile lies outside the scene: consume its data without storing it
			while (true) {
				// Consumes the same bytes as the storing loop: the height byte after opcode 1 and
				// the short after opcodes 2 to 49. This keeps the buffer aligned for the next
				// tile.
				int opcode = buffer.readUnsignedShort(-90302586);
				if (opcode == 0) {
					if (b >= 0) {
						throw new IllegalStateException();
					}
					break;
				}

				if (1 == opcode) {
					if (b >= 0) {
						throw new IllegalStateException();
					}

					buffer.readUnsignedByte(1136344826);
					break;
				}

				if (opcode <= 49) {
					if (b >= 0) {
						throw new IllegalStateException();
					}

					buffer.readShort((byte) 12);
				}
			}
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fq.at(" + ')');
		}
	}

	static void releaseCachedSprites(byte b) {
		try {
			// Each sound's active and background streams are released and nulled, then the list is
			// emptied. If b is not 33, it returns at the first sound holding a stream and the list
			// is not cleared.
			for (ObjectSound sound = (ObjectSound) ObjectSound.objectSoundList.first(); null != sound; sound = (ObjectSound) ObjectSound.objectSoundList.next()) {
				if (null != sound.activeSound) {
					if (b != 33) {
						return;
					}

					MapRefresh.soundPlayer.releaseSubStream(sound.activeSound);
					sound.activeSound = null;
				}

				if (null != sound.backgroundSound) {
					if (b != 33) {
						return;
					}

					MapRefresh.soundPlayer.releaseSubStream(sound.backgroundSound);
					sound.backgroundSound = null;
				}
			}

			ObjectSound.objectSoundList.clear();
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fq.ak(" + ')');
		}
	}
}
