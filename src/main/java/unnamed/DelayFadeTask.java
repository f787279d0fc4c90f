/*
 * A chained task that reports unfinished until its deadline counter catches up with its delay,
 * plus static helpers for probing whether a file can be written, CP-1252 encoding, decoding a map
 * region layout and loading sprites from an archive. Each of the four tick variants compares the
 * decoded counter with the decoded delay, advances the counter by one fixed step and returns false
 * while it is behind, then returns true. The constructor stores the delay and passes the next task
 * to Task2. decodeMapRegions reads one buffer in a fixed order and fills several shared static
 * tables that are indexed by the same region slot.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public class DelayFadeTask extends Task2 {

	/**
	 * Stored in encoded form by the constructor and decoded only for the comparison in the tick
	 * methods.
	 */
	int delay;
	/**
	 * Progress counter that starts at zero and moves by one fixed encoded step on each tick call
	 * that returns false.
	 */
	long deadline;
	static int activeCount;

	@Override
	public boolean tick() {
		// The task finishes on the first call where the decoded counter is no longer below the
		// decoded delay; a delay of zero finishes on the first call, since both values start at
		// zero.
		if (-8846500232165804043L * this.deadline < -1905821101 * this.delay) {
			this.deadline += 8367318598295813213L;
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean tickChecked(int guard) {
		try {
			if (-8846500232165804043L * this.deadline < -1905821101 * this.delay) {
				if (guard <= 709593493) {
					throw new IllegalStateException();
				}

				this.deadline += 8367318598295813213L;
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qj.ak(" + ')');
		}
	}

	/**
	 * Checks that the file can be opened for read-write and written, by reading its first byte and
	 * writing that value back at offset 0, which leaves a non-empty file unchanged. For an empty
	 * file read returns -1, so write stores the single byte 0xFF. Any Exception, such as a missing
	 * directory or denied access, yields false.
	 */
	static boolean tryWriteFile(File file, boolean delete, short guard) {
		try {
			try {
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				int value = raf.read();
				raf.seek(0L);
				raf.write(value);
				raf.seek(0L);
				raf.close();
				// Deletion happens only after the handle is closed; the result of delete is
				// ignored, so true is returned even if the file remains.
				if (delete) {
					if (guard != 10304) {
						throw new IllegalStateException();
					}

					file.delete();
				}

				return true;
			} catch (Exception e) {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qj.aj(" + ')');
		}
	}

	@Override
	public boolean tickAlt() {
		if (-8846500232165804043L * this.deadline < -1905821101 * this.delay) {
			this.deadline += 8367318598295813213L;
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean tickBase() {
		if (-8846500232165804043L * this.deadline < -1905821101 * this.delay) {
			this.deadline += 8367318598295813213L;
			return false;
		} else {
			return true;
		}
	}

	// Encodes characters as CP-1252 bytes; characters without a mapping become '?'.
	public static int encodeWindows1252(CharSequence sequence, int start, int end, byte[] dest, int offset, int guard) {
		try {
			// Writes exactly end - start bytes to dest starting at offset, one per char, and
			// returns that count; if end is below start nothing is written and the negative
			// difference is returned.
			int length = end - start;
			for(int i = 0; i < length; ++i) {
				if (guard == 887001195) {
					throw new IllegalStateException();
				}

				char c = sequence.charAt(i + start);
				// Chars 1 to 127 and 160 to 255 have the same value in CP-1252 and take the plain
				// cast; everything else, including NUL and 128 to 159, goes through the table
				// below, where an unmatched char becomes '?'.
				if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
					if ('\u20ac' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						// Example: the euro sign U+20AC becomes byte -128, which is 0x80.
						dest[i + offset] = -128;
					} else if ('\u201a' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -126;
					} else if (c == '\u0192') {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[offset + i] = -125;
					} else if ('\u201e' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -124;
					} else if ('\u2026' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[offset + i] = -123;
					} else if ('\u2020' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -122;
					} else if (c == '\u2021') {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -121;
					} else if (c == '\u02c6') {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -120;
					} else if ('\u2030' == c) {
						dest[offset + i] = -119;
					} else if ('\u0160' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -118;
					} else if (c == '\u2039') {
						dest[offset + i] = -117;
					} else if ('\u0152' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -116;
					} else if ('\u017d' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -114;
					} else if ('\u2018' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[offset + i] = -111;
					} else if ('\u2019' == c) {
						dest[i + offset] = -110;
					} else if (c == '\u201c') {
						dest[offset + i] = -109;
					} else if ('\u201d' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[offset + i] = -108;
					} else if (c == '\u2022') {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -107;
					} else if ('\u2013' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -106;
					} else if (c == '\u2014') {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -105;
					} else if (c == '\u02dc') {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[offset + i] = -104;
					} else if ('\u2122' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -103;
					} else if ('\u0161' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[offset + i] = -102;
					} else if (c == '\u203a') {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -101;
					} else if ('\u0153' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[offset + i] = -100;
					} else if ('\u017e' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[i + offset] = -98;
					} else if ('\u0178' == c) {
						if (guard == 887001195) {
							throw new IllegalStateException();
						}

						dest[offset + i] = -97;
					} else {
						dest[i + offset] = 63;
					}
				} else {
					// The cast keeps the low eight bits, so 'é' (233) is stored as -23, which is
					// 0xE9.
					dest[i + offset] = (byte)c;
				}
			}

			return length;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qj.af(" + ')');
		}
	}

	/**
	 * Reads a region layout message in a fixed order: world entity index, base coordinates, loader
	 * data, region count, a bit-packed chunk template grid, and four bytes per region; it then
	 * derives the unique region list and its archive group ids. The reads must keep this order
	 * because they share one buffer position.
	 */
	static void decodeMapRegions(Scene root, Buffer2 buffer, byte guard) {
		try {
			// An index outside root.worldEntities throws, and the exception is rewrapped at the
			// end.
			int index = buffer.readUnsignedShort(-1842828494);
			Scene scene = root.worldEntities[index].worldView;
			scene.baseX = buffer.readUnsignedShort(1984252628) * 2035791025;
			scene.baseY = buffer.readUnsignedShort(214006658) * 419674169;
			scene.loader.readFromBuffer(buffer, false);
			// Chunk counts come from the decoded scene size divided by 8, so a size of 104 gives
			// 13 chunks per axis.
			int chunksX = -1392129955 * scene.sizeX / 8;
			int chunksY = -1595806771 * scene.sizeY / 8;
			int regionCount = buffer.readUnsignedShort(-1256554814);
			buffer.beginBitAccess((byte) 0);

			int i;
			int j;
			// The grid is read plane by plane, then by x, then by y; each cell is one presence
			// bit, followed by a 26-bit template when the bit is 1, while -1 marks an empty cell.
			for(i = 0; i < 4; ++i) {
				if (guard <= 3) {
					throw new IllegalStateException();
				}

				for(j = 0; j < chunksX; ++j) {
					if (guard <= 3) {
						return;
					}

					for(int k = 0; k < chunksY; ++k) {
						if (guard <= 3) {
							throw new IllegalStateException();
						}

						if (buffer.readBits(1, 685124228) == 1) {
							if (guard <= 3) {
								throw new IllegalStateException();
							}

							client.chunkTemplates[i][j][k] = buffer.readBits(26, 1714092578);
						} else {
							client.chunkTemplates[i][j][k] = -1;
						}
					}
				}
			}

			// Bit access has to end before the byte-aligned reads that follow.
			buffer.endBitAccess((short) 256);
			// Each region gets four unsigned bytes, read in region order.
			Interpolation2.lookupTable = new int[regionCount][4];

			for(i = 0; i < regionCount; ++i) {
				for(j = 0; j < 4; ++j) {
					if (guard <= 3) {
						throw new IllegalStateException();
					}

					Interpolation2.lookupTable[i][j] = buffer.readUnsignedByte((byte) 108);
				}
			}

			// These arrays are indexed in parallel by region slot and replace any earlier ones;
			// Entity.models and OverlayType.mapData are only allocated here. i now counts the
			// unique regions stored, and more unique regions than regionCount throws an
			// out-of-bounds exception.
			OrderComparator.cachedOrder = new int[regionCount];
			ActorMover.slotIndexes = new int[regionCount];
			LoginState.regionIds = new int[regionCount];
			Entity.models = new byte[regionCount][];
			OverlayType.mapData = new byte[regionCount][];
			i = 0;

			for(j = 0; j < 4; ++j) {
				if (guard <= 3) {
					throw new IllegalStateException();
				}

				for(int cx = 0; cx < chunksX; ++cx) {
					for(int cy = 0; cy < chunksY; ++cy) {
						if (guard <= 3) {
							throw new IllegalStateException();
						}

						int flags = client.chunkTemplates[j][cx][cy];
						if (-1 != flags) {
							if (guard <= 3) {
								throw new IllegalStateException();
							}

							// Region ids pack one coordinate in the high byte and the other in the low byte.
							int first = (flags >> 14 & 1023) / 8;
							int second = (flags >> 3 & 2047) / 8;
							// Example: bits 14 to 23 holding 400 and bits 3 to 13 holding 800 give
							// first 50, second 100 and regionId 12900, which is 50 * 256 + 100.
							int regionId = second + (first << 8);
							boolean found = false;

							// A linear search over the regions stored so far keeps each region
							// once, in first-seen order.
							for(int idx = 0; idx < i; ++idx) {
								if (guard <= 3) {
									throw new IllegalStateException();
								}

								if (regionId == OrderComparator.cachedOrder[idx]) {
									if (guard <= 3) {
										throw new IllegalStateException();
									}

									found = true;
									break;
								}
							}

							if (!found) {
								OrderComparator.cachedOrder[i] = regionId;
								// The variables are reused: second becomes the high byte and first
								// the low byte, so the example region is looked up as m50_100 and
								// l50_100.
								second = OrderComparator.cachedOrder[i] >> 8 & 255;
								first = OrderComparator.cachedOrder[i] & 255;
								// Both group ids land at the same slot i as the region id, keeping
								// the three arrays aligned.
								ActorMover.slotIndexes[i] = CacheLoader.mapArchive.getGroupId("m" + second + "_" + first, (byte) -59);
								LoginState.regionIds[i] = CacheLoader.mapArchive.getGroupId("l" + second + "_" + first, (byte) 7);
								++i;
							}
						}
					}
				}
			}

			// These run only after every table above is filled; the scene is stored in
			// ImageUtil.decoderState before TileShape.loadScene is called.
			GameSession.updateGameState(25, -1438891682);
			client.mapReady = true;
			ImageUtil.decoderState = scene;
			TileShape.loadScene(scene, -1051806083);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qj.lo(" + ')');
		}
	}

	/**
	 * Passes next to Task2 for chaining and stores the delay encoded; deadline keeps its default
	 * of zero.
	 */
	public DelayFadeTask(Task2 next, int delay) {
		super(next);
		this.delay = delay * -657532453;
		this.name = "DelayFadeTask";
	}

	/**
	 * Returns false when the archive yields no data for fileId; otherwise hands the bytes to
	 * PopupMessage.decodeSprites and returns true.
	 */
	static boolean loadArchiveFile(Archive archive, int fileId, int guard) {
		try {
			byte[] data = archive.takeGroup(fileId, (byte) -128);
			if (data == null) {
				if (guard <= 1401505201) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				PopupMessage.decodeSprites(data, 1861492671);
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qj.ah(" + ')');
		}
	}
}
