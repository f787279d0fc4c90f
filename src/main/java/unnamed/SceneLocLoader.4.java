package unnamed;

import net.runelite.rs.api.RSTiles;

/**
 * Places one loc into a scene according to its type. Type 22 goes to addFloorDecoration, types 0
 * to 3 to addWall, 4 to 8 to addWallDecoration, 9 and 12 upward to addSizedObject as 1x1, and 10
 * and 11 to addSizedObject with the full footprint.
 */
public final class SceneLocLoader implements RSTiles {

	/**
	 * Indexed by rotation 0 to 3. Used as the wall flag for types 1 and 3, where ROTATION_FLAGS
	 * serves types 0, 2, 4 and 5.
	 */
	static final int[] ROTATIONS_ALT;

	static int lowestPlane = 908723525;

	/**
	 * Indexed by rotation and multiplied by the host wall's offset for type 5 decorations.
	 */
	static final int[] cornerOffsetX;

	static final int[] cornerOffsetY;

	/**
	 * Indexed by rotation and multiplied by half the host wall's offset for types 6 and 8.
	 */
	static final int[] diagonalOffsetX;

	static final int[] diagonalOffsetY;

	/**
	 * One bit per rotation. Any rotation outside 0 to 3 throws when this table is indexed.
	 */
	static final int[] ROTATION_FLAGS = {1, 2, 4, 8};

	/**
	 * Rotation must be 0 to 3. The tiles at x+1 and y+1 must exist in the height, flag and shadow
	 * grids. The listener may be null, and each callback is skipped when it is.
	 */
	static final void addLocation(Scene scene, int level, int x, int y, int objectId, int rotation, int type, DecorationListener listener) {
		// In low detail this returns before anything else runs, so no sound is queued.
		if (client.lowDetail && 0 == (scene.tileFlags[0][x][y] & 2) && 0 != (scene.tileFlags[level][x][y] & 0x10)) {
			return;
		}
		// lowestPlane is assigned only when this level compares below the stored value.
		if (level < lowestPlane * 426206599) {
			lowestPlane = 1614368823 * level;
		}
		LocDefinition loc = LocDefinitions.loadSequence(objectId, -963396313);
		int length;
		int width;
		// Odd rotations swap the footprint's axes.
		if (1 != rotation && rotation != 3) {
			width = loc.sizeX * 2084895069;
			length = loc.sizeY * -671951401;
		} else {
			width = loc.sizeY * -671951401;
			length = loc.sizeX * 2084895069;
		}
		int maxX;
		int minX;
		// When the footprint fits, heights are sampled around its middle. Width 3 at x=10 gives
		// minX 11 and maxX 12. Width 1 gives x and x+1. Otherwise the sample falls back to the
		// single tile x..x+1.
		if (x + width <= scene.sizeX * -1392129955) {
			minX = (width >> 1) + x;
			maxX = x + (1 + width >> 1);
		} else {
			minX = x;
			maxX = x + 1;
		}
		int maxY;
		int minY;
		if (length + y <= scene.sizeY * -1595806771) {
			minY = (length >> 1) + y;
			maxY = y + (length + 1 >> 1);
		} else {
			minY = y;
			maxY = y + 1;
		}
		int[][] heights = scene.heights[level];
		// Average of the four sampled corners. The shift divides by 4.
		int avgHeight = heights[maxX][minY] + heights[minX][minY] + heights[minX][maxY] + heights[maxX][maxY] >> 2;
		// Tiles are 128 units wide, so this is the footprint centre. x=10 and width 3 gives 1280 +
		// 192 = 1472.
		int centreX = (x << 7) + (width << 6);
		int centreY = (length << 6) + (y << 7);
		long key = LocKeyPacker.packKey(x, y, 2, 0 == loc.solid * 1753780237, objectId, scene.planeOffset * -1413982259, (byte) 28);
		// Type sits in the low 6 bits, rotation in bits 6 and 7, and mirroring adds bit 8.
		// Rotation 3, type 10 gives 202, or 458 when mirrored.
		int info = (rotation << 6) + type;
		if (11308669 * loc.mirror == 1) {
			info += 256;
		}
		// The sound is queued before the type 22 low-detail check, so a skipped floor decoration
		// still queues it.
		if (loc.hasSound(409785400)) {
			SoundEmitters.queueSoundEffect(level, x, y, loc, rotation, -2033616579);
		}
		SceneBuilder builder = scene.builder;
		if (22 == type) {
			if (client.lowDetail && 0 == loc.solid * 1753780237 && 1 != 1476107697 * loc.decorFlag && !loc.alwaysRender) {
				return;
			}
			Renderable renderable;
			// In every branch the renderable comes from the definition when there is no model
			// index and no dynamic model. Otherwise a LocModel is built.
			if (-1 == loc.modelIndex * -23151887 && loc.dynamicModel == null) {
				renderable = loc.createRenderable(22, rotation, heights, centreX, avgHeight, centreY, 186577882);
			} else {
				renderable = new LocModel(scene, objectId, 22, rotation, level, x, y, loc.modelIndex * -23151887, loc.modelFlags, null);
			}
			builder.addFloorDecoration(level, x, y, avgHeight, renderable, key, info);
			if (1476107697 * loc.decorFlag == 1 && null != listener) {
				listener.onDecorationAt(x, y, -1682406283);
			}
		} else if (10 != type && 11 != type) {
			if (type >= 12) {
				Renderable renderable;
				if (-23151887 * loc.modelIndex == -1 && null == loc.dynamicModel) {
					renderable = loc.createRenderable(type, rotation, heights, centreX, avgHeight, centreY, -183946753);
				} else {
					renderable = new LocModel(scene, objectId, type, rotation, level, x, y, -23151887 * loc.modelIndex, loc.modelFlags, null);
				}
				builder.addSizedObject(level, x, y, avgHeight, 1, 1, renderable, 0, key, info);
				// The flags are set only above level 0, and type 13 is excluded.
				if (type >= 12 && type <= 17 && type != 13 && level > 0) {
					landscape.tileFlags[level][x][y] |= 0x924;
				}
				if (0 != 1476107697 * loc.decorFlag && listener != null) {
					listener.onDecorationArea(x, y, width, length, loc.decorData, -2593424);
				}
			} else if (type == 0) {
				Renderable renderable;
				if (-1 == loc.modelIndex * -23151887 && null == loc.dynamicModel) {
					renderable = loc.createRenderable(0, rotation, heights, centreX, avgHeight, centreY, -1756543135);
				} else {
					renderable = new LocModel(scene, objectId, 0, rotation, level, x, y, loc.modelIndex * -23151887, loc.modelFlags, null);
				}
				builder.addWall(level, x, y, avgHeight, renderable, null, ROTATION_FLAGS[rotation], 0, key, info);
				if (0 == rotation) {
					if (loc.castsShadow) {
						// A shadow of 50 marks both ends of the edge the wall occupies. Here x
						// stays fixed while y spans y to y+1.
						tileShadows.shadowLevels[level][x][y] = 50;
						tileShadows.shadowLevels[level][x][1 + y] = 50;
					}
					if (loc.wallFlags) {
						landscape.tileFlags[level][x][y] |= 0x249;
					}
				} else if (1 == rotation) {
					if (loc.castsShadow) {
						tileShadows.shadowLevels[level][x][y + 1] = 50;
						tileShadows.shadowLevels[level][1 + x][1 + y] = 50;
					}
					if (loc.wallFlags) {
						landscape.tileFlags[level][x][1 + y] |= 0x492;
					}
				} else if (rotation == 2) {
					if (loc.castsShadow) {
						tileShadows.shadowLevels[level][x + 1][y] = 50;
						tileShadows.shadowLevels[level][x + 1][1 + y] = 50;
					}
					if (loc.wallFlags) {
						landscape.tileFlags[level][1 + x][y] |= 0x249;
					}
				} else if (rotation == 3) {
					if (loc.castsShadow) {
						tileShadows.shadowLevels[level][x][y] = 50;
						tileShadows.shadowLevels[level][1 + x][y] = 50;
					}
					if (loc.wallFlags) {
						landscape.tileFlags[level][x][y] |= 0x492;
					}
				}
				if (0 != 1476107697 * loc.decorFlag && null != listener) {
					listener.onDecoration(x, y, type, rotation, loc.decorData, (byte) 38);
				}
				// A wall offset of 16 is left unset. Any other value is pushed to the builder.
				if (-83376263 * loc.wallOffset != 16) {
					builder.setWallOffset(level, x, y, loc.wallOffset * -83376263);
				}
			} else if (1 == type) {
				Renderable renderable;
				if (-1 == -23151887 * loc.modelIndex && null == loc.dynamicModel) {
					renderable = loc.createRenderable(1, rotation, heights, centreX, avgHeight, centreY, -1437555502);
				} else {
					renderable = new LocModel(scene, objectId, 1, rotation, level, x, y, loc.modelIndex * -23151887, loc.modelFlags, null);
				}
				builder.addWall(level, x, y, avgHeight, renderable, null, ROTATIONS_ALT[rotation], 0, key, info);
				if (loc.castsShadow) {
					if (rotation == 0) {
						tileShadows.shadowLevels[level][x][y + 1] = 50;
					} else if (1 == rotation) {
						tileShadows.shadowLevels[level][1 + x][y + 1] = 50;
					} else if (2 == rotation) {
						tileShadows.shadowLevels[level][x + 1][y] = 50;
					} else if (rotation == 3) {
						tileShadows.shadowLevels[level][x][y] = 50;
					}
				}
				if (0 != 1476107697 * loc.decorFlag && null != listener) {
					listener.onDecoration(x, y, type, rotation, loc.decorData, (byte) 27);
				}
			} else if (2 == type) {
				// The second piece takes the next rotation, wrapping 3 to 0. The first piece uses
				// rotation+4.
				int nextRotation = 1 + rotation & 3;
				Renderable renderable;
				Renderable renderable2;
				if (loc.modelIndex * -23151887 == -1 && null == loc.dynamicModel) {
					renderable = loc.createRenderable(2, rotation + 4, heights, centreX, avgHeight, centreY, -1353008458);
					renderable2 = loc.createRenderable(2, nextRotation, heights, centreX, avgHeight, centreY, -2134830169);
				} else {
					renderable = new LocModel(scene, objectId, 2, 4 + rotation, level, x, y, loc.modelIndex * -23151887, loc.modelFlags, null);
					renderable2 = new LocModel(scene, objectId, 2, nextRotation, level, x, y, -23151887 * loc.modelIndex, loc.modelFlags, null);
				}
				builder.addWall(level, x, y, avgHeight, renderable, renderable2, ROTATION_FLAGS[rotation], ROTATION_FLAGS[nextRotation], key, info);
				if (loc.wallFlags) {
					if (0 == rotation) {
						landscape.tileFlags[level][x][y] |= 0x249;
						landscape.tileFlags[level][x][y + 1] |= 0x492;
					} else if (rotation == 1) {
						landscape.tileFlags[level][x][y + 1] |= 0x492;
						landscape.tileFlags[level][x + 1][y] |= 0x249;
					} else if (rotation == 2) {
						landscape.tileFlags[level][1 + x][y] |= 0x249;
						landscape.tileFlags[level][x][y] |= 0x492;
					} else if (rotation == 3) {
						landscape.tileFlags[level][x][y] |= 0x492;
						landscape.tileFlags[level][x][y] |= 0x249;
					}
				}
				if (0 != 1476107697 * loc.decorFlag && listener != null) {
					listener.onDecoration(x, y, type, rotation, loc.decorData, (byte) -88);
				}
				if (16 != loc.wallOffset * -83376263) {
					builder.setWallOffset(level, x, y, loc.wallOffset * -83376263);
				}
			} else if (3 == type) {
				Renderable renderable;
				if (loc.modelIndex * -23151887 == -1 && null == loc.dynamicModel) {
					renderable = loc.createRenderable(3, rotation, heights, centreX, avgHeight, centreY, -797424777);
				} else {
					renderable = new LocModel(scene, objectId, 3, rotation, level, x, y, -23151887 * loc.modelIndex, loc.modelFlags, null);
				}
				builder.addWall(level, x, y, avgHeight, renderable, null, ROTATIONS_ALT[rotation], 0, key, info);
				if (loc.castsShadow) {
					if (rotation == 0) {
						tileShadows.shadowLevels[level][x][y + 1] = 50;
					} else if (1 == rotation) {
						tileShadows.shadowLevels[level][x + 1][1 + y] = 50;
					} else if (2 == rotation) {
						tileShadows.shadowLevels[level][x + 1][y] = 50;
					} else if (3 == rotation) {
						tileShadows.shadowLevels[level][x][y] = 50;
					}
				}
				if (0 != 1476107697 * loc.decorFlag && listener != null) {
					listener.onDecoration(x, y, type, rotation, loc.decorData, (byte) -16);
				}
			} else if (9 == type) {
				Renderable renderable;
				if (-23151887 * loc.modelIndex == -1 && loc.dynamicModel == null) {
					renderable = loc.createRenderable(type, rotation, heights, centreX, avgHeight, centreY, -1696719928);
				} else {
					renderable = new LocModel(scene, objectId, type, rotation, level, x, y, -23151887 * loc.modelIndex, loc.modelFlags, null);
				}
				builder.addSizedObject(level, x, y, avgHeight, 1, 1, renderable, 0, key, info);
				if (loc.decorFlag * 1476107697 != 0 && listener != null) {
					listener.onDecorationArea(x, y, width, length, loc.decorData, -1173164637);
				}
				if (16 != -83376263 * loc.wallOffset) {
					builder.setWallOffset(level, x, y, loc.wallOffset * -83376263);
				}
			} else if (4 == type) {
				Renderable renderable;
				if (-1 == loc.modelIndex * -23151887 && null == loc.dynamicModel) {
					renderable = loc.createRenderable(4, rotation, heights, centreX, avgHeight, centreY, -1249806912);
				} else {
					renderable = new LocModel(scene, objectId, 4, rotation, level, x, y, -23151887 * loc.modelIndex, loc.modelFlags, null);
				}
				builder.addWallDecoration(level, x, y, avgHeight, renderable, null, ROTATION_FLAGS[rotation], 0, 0, 0, key, info);
			} else if (5 == type) {
				// Offset the decoration by the wall already on this tile.
				int wallHeight = 16;
				long locKey = builder.getLocKey(level, x, y);
				// A key of 0 means no loc is there, and the default of 16 is kept.
				if (locKey != 0L) {
					wallHeight = LocDefinitions.loadSequence(LocKeyUnpacker.unpackHigh(locKey), -963396313).wallOffset * -83376263;
				}
				Renderable renderable;
				if (-1 == loc.modelIndex * -23151887 && loc.dynamicModel == null) {
					renderable = loc.createRenderable(4, rotation, heights, centreX, avgHeight, centreY, -1832722833);
				} else {
					renderable = new LocModel(scene, objectId, 4, rotation, level, x, y, loc.modelIndex * -23151887, loc.modelFlags, null);
				}
				builder.addWallDecoration(level, x, y, avgHeight, renderable, null, ROTATION_FLAGS[rotation], 0, cornerOffsetX[rotation] * wallHeight, cornerOffsetY[rotation] * wallHeight, key, info);
			} else if (6 == type) {
				int wallHeight = 8;
				long locKey = builder.getLocKey(level, x, y);
				if (0L != locKey) {
					// Integer division truncates, so an offset of 15 gives 7.
					wallHeight = LocDefinitions.loadSequence(LocKeyUnpacker.unpackHigh(locKey), -963396313).wallOffset * -83376263 / 2;
				}
				Renderable renderable;
				if (loc.modelIndex * -23151887 == -1 && null == loc.dynamicModel) {
					renderable = loc.createRenderable(4, rotation + 4, heights, centreX, avgHeight, centreY, -1049379058);
				} else {
					renderable = new LocModel(scene, objectId, 4, 4 + rotation, level, x, y, -23151887 * loc.modelIndex, loc.modelFlags, null);
				}
				// Diagonal decorations pass 256 as the flag and the rotation as a separate
				// argument.
				builder.addWallDecoration(level, x, y, avgHeight, renderable, null, 256, rotation, wallHeight * diagonalOffsetX[rotation], diagonalOffsetY[rotation] * wallHeight, key, info);
			} else if (7 == type) {
				// Type 7 faces the opposite rotation (1 becomes 3) and gets no offset.
				int nextRotation = rotation + 2 & 3;
				Renderable renderable;
				if (-1 == -23151887 * loc.modelIndex && null == loc.dynamicModel) {
					renderable = loc.createRenderable(4, 4 + nextRotation, heights, centreX, avgHeight, centreY, -396872088);
				} else {
					renderable = new LocModel(scene, objectId, 4, 4 + nextRotation, level, x, y, loc.modelIndex * -23151887, loc.modelFlags, null);
				}
				builder.addWallDecoration(level, x, y, avgHeight, renderable, null, 256, nextRotation, 0, 0, key, info);
			} else if (8 == type) {
				int wallHeight = 8;
				long locKey = builder.getLocKey(level, x, y);
				if (0L != locKey) {
					wallHeight = LocDefinitions.loadSequence(LocKeyUnpacker.unpackHigh(locKey), -963396313).wallOffset * -83376263 / 2;
				}
				// Type 8 builds two pieces, one at the rotation and one at its opposite, and both
				// share the diagonal offset.
				int oppositeRotation = 2 + rotation & 3;
				Renderable renderable;
				Renderable renderable2;
				if (-23151887 * loc.modelIndex == -1 && loc.dynamicModel == null) {
					renderable2 = loc.createRenderable(4, 4 + rotation, heights, centreX, avgHeight, centreY, 288190347);
					renderable = loc.createRenderable(4, oppositeRotation + 4, heights, centreX, avgHeight, centreY, -543695870);
				} else {
					renderable2 = new LocModel(scene, objectId, 4, rotation + 4, level, x, y, -23151887 * loc.modelIndex, loc.modelFlags, null);
					renderable = new LocModel(scene, objectId, 4, oppositeRotation + 4, level, x, y, -23151887 * loc.modelIndex, loc.modelFlags, null);
				}
				builder.addWallDecoration(level, x, y, avgHeight, renderable2, renderable, 256, rotation, wallHeight * diagonalOffsetX[rotation], wallHeight * diagonalOffsetY[rotation], key, info);
			}
		} else {
			Renderable renderable;
			if (-1 == loc.modelIndex * -23151887 && null == loc.dynamicModel) {
				renderable = loc.createRenderable(10, rotation, heights, centreX, avgHeight, centreY, 64712743);
			} else {
				renderable = new LocModel(scene, objectId, 10, rotation, level, x, y, -23151887 * loc.modelIndex, loc.modelFlags, null);
			}
			// Types 10 and 11 both use model type 10, and type 11 also passes 256. Short-circuit
			// order means a null renderable is never added. Shadows are cast only if the add
			// succeeds.
			if (renderable != null && builder.addSizedObject(level, x, y, avgHeight, width, length, renderable, type == 11 ? 256 : 0, key, info) && loc.castsShadow) {
				// Animated renderables get a quarter of their frame count, capped at 30. For
				// example, 100 frames give 25 and 200 frames give 30.
				int shadowLevel = 15;
				if (renderable instanceof AnimatedRenderable) {
					shadowLevel = ((AnimatedRenderable) renderable).getFrameCount() / 4;
					if (shadowLevel > 30) {
						shadowLevel = 30;
					}
				}
				// The loops are inclusive, so they cover (width+1) x (length+1) corners, and
				// x+width and y+length must be in range. Existing values are only raised, never
				// lowered.
				for (int dx = 0; dx <= width; dx++) {
					for (int dy = 0; dy <= length; dy++) {
						if (shadowLevel > tileShadows.shadowLevels[level][x + dx][y + dy]) {
							tileShadows.shadowLevels[level][x + dx][dy + y] = (byte) shadowLevel;
						}
					}
				}
			}
			if (0 != loc.decorFlag * 1476107697 && null != listener) {
				listener.onDecorationArea(x, y, width, length, loc.decorData, -2095246606);
			}
		}
	}
}
