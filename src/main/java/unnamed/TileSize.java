/*
 * Defines seven square tile sizes from 8 to 128 whose indexes cover 0 to 6 once each, gathers them
 * in ALL_SIZES and sorts that array with ImComparator when the class loads. The other static
 * methods stand apart from these sizes. smoothTileHeights edits level 0 of a scene's heights and
 * shadows, resolveCacheFile finds, checks and memoizes files under BitUtils.cacheFile, and
 * isLoginReady compares a client counter with 2.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Square tile size with a separate index. ALL_SIZES is ordered by ImComparator, not by
 * declaration order.
 */
public class TileSize {

	static final TileSize[] ALL_SIZES;

	final int index;

	final int width;

	final int height;

	static String pathHint;

	TileSize(int index, int width, int height) {
		this.index = -703241289 * index;
		this.width = 1646340703 * width;
		this.height = height * -1300878099;
	}

	// Marks the area and copies heights from the neighbouring tiles onto its border
	static final void smoothTileHeights(Scene scene, int startX, int startY, int width, int length, byte check) {
		try {
			int[][][] heights = scene.tileHeights;
			int maxX = -1392129955 * scene.sizeX - 1;
			int maxY = -1595806771 * scene.sizeY - 1;

			// Both bounds are inclusive, so width 2 from startX 10 visits columns 10, 11 and 12.
			// Length works the same way on y.
			for (int tileY = startY; tileY <= length + startY; tileY += 1) {
				for (int tileX = startX; tileX <= startX + width; tileX += 1) {
					if (check >= 1) {
						throw new IllegalStateException();
					}

					// Tiles at negative positions or in the last column or row of the height array
					// are skipped and get neither shadow 127 nor a copied height. This check also
					// keeps tileX + 1 and tileY + 1 in range.
					if (tileX >= 0) {
						if (check >= 1) {
							throw new IllegalStateException();
						}

						if (tileX < heights[0].length - 1) {
							if (check >= 1) {
								throw new IllegalStateException();
							}

							if (tileY >= 0) {
								if (check >= 1) {
									throw new IllegalStateException();
								}

								if (tileY < heights[0][0].length - 1) {
									if (check >= 1) {
										throw new IllegalStateException();
									}

									TileShadows.shadows[0][tileX][tileY] = 127;
									if (tileX == startX) {
										if (check >= 1) {
											throw new IllegalStateException();
										}

										if (tileX > 0) {
											heights[0][tileX][tileY] = heights[0][tileX - 1][tileY];
										}
									}

									// With width 0, one column is both the left and the right
									// edge. Of the two x copies, the right one runs second and
									// wins when tileX is below maxX.
									if (tileX == width + startX) {
										if (check >= 1) {
											return;
										}

										if (tileX < maxX) {
											if (check >= 1) {
												throw new IllegalStateException();
											}

											heights[0][tileX][tileY] = heights[0][tileX + 1][tileY];
										}
									}

									// The y-edge copies run after the x-edge copies, so a corner
									// ends up with its y neighbour's height. At (startX, startY),
									// with both above 0, the tile first takes heights[0][startX -
									// 1][startY] and then heights[0][startX][startY - 1].
									if (startY == tileY && tileY > 0) {
										if (check >= 1) {
											throw new IllegalStateException();
										}

										heights[0][tileX][tileY] = heights[0][tileX][tileY - 1];
									}

									if (length + startY == tileY) {
										if (check >= 1) {
											return;
										}

										if (tileY < maxY) {
											if (check >= 1) {
												throw new IllegalStateException();
											}

											heights[0][tileX][tileY] = heights[0][tileX][tileY + 1];
										}
									}
								}
							}
						}
					}
				}
			}

		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "im.aj(" + ')');
		}
	}

	int getPixelCount() {
		return -2115846490 * this.width * (-1752353483 * this.height);
	}

	int getPixelCountAlt() {
		return -54152801 * this.width * (1729809265 * this.height);
	}

	int getPixelCountSafe(byte check) {
		try {
			return -54152801 * this.width * (-620293915 * this.height);
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "im.ak(" + ')');
		}
	}

	static File resolveCacheFile(String name, int check) {
		try {
			if (!FileCache.initialized) {
				if (check == -2102894790) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("");
			}
			else {
				// Names that were already resolved come straight from the FileCache map without
				// any disk access.
				File file = (File)FileCache.fileCache.get(name);
				if (null != file) {
					if (check == -2102894790) {
						throw new IllegalStateException();
					}

					return file;
				}
				else {
					file = new File(BitUtils.cacheFile, name);
					RandomAccessFile randomAccessFile = null;

					try {
						File parent = new File(file.getParent());
						if (!parent.exists()) {
							if (check == -2102894790) {
								throw new IllegalStateException();
							}

							throw new RuntimeException("");
						}
						else {
							// Touch the file to make sure it is writable
							randomAccessFile = new RandomAccessFile(file, "rw");
							// Opening in rw mode creates a missing file. The byte that was read is
							// written back at offset 0 and the pointer is rewound before closing,
							// so both reading and writing must succeed.
							int value = randomAccessFile.read();
							randomAccessFile.seek(0L);
							randomAccessFile.write(value);
							randomAccessFile.seek(0L);
							randomAccessFile.close();
							// Only files that pass this check are memoized.
							FileCache.fileCache.put(name, file);
							return file;
						}
					}
					catch (Exception e) {
						// Any failure here, including the missing-parent error, closes the handle
						// if it is open and becomes a new RuntimeException, which the outer catch
						// then wraps.
						try {
							if (randomAccessFile != null) {
								if (check == -2102894790) {
									throw new IllegalStateException();
								}

								randomAccessFile.close();
								randomAccessFile = null;
							}
						}
						catch (Exception ignored) {
							;
						}

						throw new RuntimeException();
					}
				}
			}
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "im.al(" + ')');
		}
	}

	public static boolean isLoginReady(int check) {
		try {
			boolean result;
			if (944647145 * client.pendingCount >= 2) {
				if (check != 458391555) {
					throw new IllegalStateException();
				}

				result = true;
			}
			else {
				result = false;
			}

			return result;
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "im.pg(" + ')');
		}
	}

	static final TileSize SIZE_8;
	static final TileSize SIZE_16;
	static final TileSize SIZE_32;
	static final TileSize SIZE_48;
	static final TileSize SIZE_64;
	static final TileSize SIZE_96;
	static final TileSize SIZE_128;

	static {
		SIZE_8 = new TileSize(0, 8, 8);
		SIZE_16 = new TileSize(5, 16, 16);
		SIZE_32 = new TileSize(4, 32, 32);
		SIZE_48 = new TileSize(3, 48, 48);
		SIZE_64 = new TileSize(6, 64, 64);
		SIZE_96 = new TileSize(1, 96, 96);
		SIZE_128 = new TileSize(2, 128, 128);
		ALL_SIZES = new TileSize[] { SIZE_8, SIZE_96, SIZE_128, SIZE_48, SIZE_32, SIZE_16, SIZE_64 };
		Arrays.sort(ALL_SIZES, new ImComparator());
	}
}
