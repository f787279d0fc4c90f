package unnamed;

import net.runelite.rs.api.RSTiles;

public final class SceneLocLoader implements RSTiles {
	static int[] ROTATIONS_ALT;
	static int lowestPlane = 908723525;
	static int[] decorOffsetX;
	static int[] cosTable;
	static int[] cornerOffsetX;
	static int[] cornerOffsetY;
	static final int[] ROTATION_FLAGS = { 1, 2, 4, 8 };

	/**
	 * Places one loc on the scene at (plane, x, y). The type picks the wall, decoration or
	 * game-object path, and the listener, if given, is told about collision. Orientation must be
	 * 0..3 because it indexes four-entry rotation and offset tables.
	 */
	static final void addTileObject(Scene scene, int plane, int x, int y, int locId, int orientation, int type, DecorationListener listener) {
		// In low detail, a tile whose plane-0 flags lack 2 while this plane's flags carry 16 gets
		// no loc at all.
		if (client.lowDetail && 0 == (scene.flags[0][x][y] & 2) && 0 != (scene.flags[plane][x][y] & 16)) {
			return;
		} 
		else {
			if (plane < lowestPlane * 426206599) {
				lowestPlane = 1614368823 * plane;
			}

			LocDefinition loc = DefinitionCache.getLocDefinition(locId, -963396313);

			int sizeX;
			int sizeY;
			// Odd orientations turn the loc a quarter, so its footprint swaps axes. A 2x3 loc at
			// orientation 1 covers 3x2 tiles.
			if (1 == orientation || orientation == 3) {
				sizeX = loc.sizeY * -671951401;
				sizeY = loc.sizeX * 2084895069;
			} 
			else {
				sizeX = loc.sizeX * 2084895069;
				sizeY = loc.sizeY * -671951401;
			}

			int xLow;
			int xHigh;
			// These are the indices sampled around the footprint centre. At x = 10, a width of 1
			// gives 10/11, a width of 2 gives 11/11 and a width of 3 gives 11/12. If the footprint
			// would pass the scene edge, only the single tile x..x+1 is sampled.
			if (x + sizeX <= scene.sizeX * -1392129955) {
				xLow = (sizeX >> 1) + x;
				xHigh = x + (1 + sizeX >> 1);
			} 
			else {
				xLow = x;
				xHigh = x + 1;
			}

			int yLow;
			int yHigh;			
			if (sizeY + y <= scene.sizeY * -1595806771) {
				yLow = (sizeY >> 1) + y;
				yHigh = y + (sizeY + 1 >> 1);
			} 
			else {
				yLow = y;
				yHigh = y + 1;
			}

			int[][] planeHeights = scene.heights[plane];
			// The shift by 2 averages the four sampled corner heights.
			int height = planeHeights[xHigh][yLow] + planeHeights[xLow][yLow] + planeHeights[xLow][yHigh] + planeHeights[xHigh][yHigh] >> 2;
			// The shifts make a tile 128 units wide, and the centre is half the footprint in. For
			// example, x = 10 with width 2 gives 1280 + 128 = 1408.
			int centerX = (x << 7) + (sizeX << 6);
			int centerY = (sizeY << 6) + (y << 7);
			long key = LocHashFactory.packKey(x, y, 2, 0 == loc.blocksMovement * 1753780237, locId, scene.seed * -1413982259, (byte) 54);
			// The type takes the bits below 64, so it must stay under 64. Orientation sits at 64
			// and 128, and a mirrored loc adds 256. For example, orientation 2 with type 10 gives
			// 138, or 394 when mirrored.
			int attributes = (orientation << 6) + type;
			if (11308669 * loc.mirror == 1) {
				attributes += 256;
			}

			if (loc.hasSounds(-42962953)) {
				LocPlacer.queueSoundEffect(plane, x, y, loc, orientation, -2021006589);
			}

			SceneBuilder builder = scene.builder;
			Renderable renderable1;

			if (22 == type) {
				// In low detail, a type 22 loc with blocksMovement zero is skipped unless
				// collisionMode is 1 or alwaysVisible is set.
				if (client.lowDetail && 0 == loc.blocksMovement * 1753780237 && (1 != 1476107697 * loc.collisionMode && !loc.alwaysVisible)) {
					return;
				}

				// This happens in every branch: with no model id and no override, a model is built
				// now from the heights. Otherwise a LocModel is made from the id and modelData.
				if (-1 == loc.modelId * -23151887 && loc.modelOverride == null) {
					renderable1 = loc.buildModel(22, orientation, planeHeights, centerX, height, centerY, -978742607);
				} 
				else {
					renderable1 = new LocModel(scene, locId, 22, orientation, plane, x, y, loc.modelId * -23151887, loc.modelData, null);
				}

				builder.addWall(plane, x, y, height, renderable1, key, attributes);
				// Type 22 only reports the tile when collisionMode is exactly 1. The other types
				// report any nonzero collisionMode.
				if (1476107697 * loc.collisionMode == 1 && null != listener) {
					listener.onTileChanged(x, y, 667474921);
				}
			} 
			else if (10 != type && 11 != type) {
				// Type 22 was taken above, so this covers types 12 to 21 as one-tile game objects.
				if (type >= 12) {
					if (-23151887 * loc.modelId == -1 && null == loc.modelOverride) {
						renderable1 = loc.buildModel(type, orientation, planeHeights, centerX, height, centerY, -1071990209);
					} 
					else {
						renderable1 = new LocModel(scene, locId, type, orientation, plane, x, y, -23151887 * loc.modelId, loc.modelData, null);
					}

					builder.addGameObject(plane, x, y, height, 1, 1, renderable1, 0, key, attributes);
					if (type >= 12 && type <= 17 && (type != 13 && plane > 0)) {
						LandscapeData.tileFlags[plane][x][y] |= 2340;
					}

					if (0 != 1476107697 * loc.collisionMode && listener != null) {
						listener.onFootprintAdded(x, y, sizeX, sizeY, loc.collisionData, 428706230);
					}
				} 
				else if (type == 0) {
					if (-1 == loc.modelId * -23151887 && null == loc.modelOverride) {
						renderable1 = loc.buildModel(0, orientation, planeHeights, centerX, height, centerY, -85413487);
					} 
					else {
						renderable1 = new LocModel(scene, locId, 0, orientation, plane, x, y, loc.modelId * -23151887, loc.modelData, null);
					}

					builder.addWallDecoration(plane, x, y, height, renderable1, null, ROTATION_FLAGS[orientation], 0, key, attributes);
					if (0 == orientation) {
						if (loc.shadow) {
							// Shadows are written on a neighbouring row or column, so the height
							// and shadow arrays must reach x + 1 and y + 1.
							TileShadows.shadows[plane][x][y] = 50;
							TileShadows.shadows[plane][x][1 + y] = 50;
						}

						if (loc.isWalkBlocker) {
							LandscapeData.tileFlags[plane][x][y] |= 585;
						}
					} 
					else if (1 == orientation) {
						if (loc.shadow) {
							TileShadows.shadows[plane][x][y + 1] = 50;
							TileShadows.shadows[plane][1 + x][1 + y] = 50;
						}

						if (loc.isWalkBlocker) {
							LandscapeData.tileFlags[plane][x][1 + y] |= 1170;
						}
					} 
					else if (orientation == 2) {
						if (loc.shadow) {
							TileShadows.shadows[plane][x + 1][y] = 50;
							TileShadows.shadows[plane][x + 1][1 + y] = 50;
						}

						if (loc.isWalkBlocker) {
							LandscapeData.tileFlags[plane][1 + x][y] |= 585;
						}
					} 
					else if (orientation == 3) {
						if (loc.shadow) {
							TileShadows.shadows[plane][x][y] = 50;
							TileShadows.shadows[plane][1 + x][y] = 50;
						}

						if (loc.isWalkBlocker) {
							LandscapeData.tileFlags[plane][x][y] |= 1170;
						}
					}

					if (0 != 1476107697 * loc.collisionMode && null != listener) {
						listener.onObjectAdded(x, y, type, orientation, loc.collisionData, (byte) -35);
					}

					// 16 is the value assumed when nothing is set, so only other offsets are
					// stored.
					if (-83376263 * loc.decorOffset != 16) {
						builder.setDecorOffset(plane, x, y, loc.decorOffset * -83376263);
					}
				} 
				else if (1 == type) {
					if (-1 == -23151887 * loc.modelId && null == loc.modelOverride) {
						renderable1 = loc.buildModel(1, orientation, planeHeights, centerX, height, centerY, 420354744);
					} 
					else {
						renderable1 = new LocModel(scene, locId, 1, orientation, plane, x, y, loc.modelId * -23151887, loc.modelData, null);
					}

					builder.addWallDecoration(plane, x, y, height, renderable1, null, ROTATIONS_ALT[orientation], 0, key, attributes);
					if (loc.shadow) {
						if (orientation == 0) {
							TileShadows.shadows[plane][x][y + 1] = 50;
						} 
						else if (1 == orientation) {
							TileShadows.shadows[plane][1 + x][y + 1] = 50;
						} 
						else if (2 == orientation) {
							TileShadows.shadows[plane][x + 1][y] = 50;
						} 
						else if (orientation == 3) {
							TileShadows.shadows[plane][x][y] = 50;
						}
					}

					if (0 != 1476107697 * loc.collisionMode && null != listener) {
						listener.onObjectAdded(x, y, type, orientation, loc.collisionData, (byte) -18);
					}
				} 
				else if (2 == type) {
					// This wraps round, so orientation 3 pairs with 0.
					int nextOrientation = 1 + orientation & 3;
					Renderable renderable2;
					if (loc.modelId * -23151887 == -1 && null == loc.modelOverride) {
						// The first half is built with orientation + 4 (4..7) and the second with
						// the next plain orientation. Both go into one wall decoration.
						renderable1 = loc.buildModel(2, orientation + 4, planeHeights, centerX, height, centerY, -1326361460);
						renderable2 = loc.buildModel(2, nextOrientation, planeHeights, centerX, height, centerY, -1706259781);
					} 
					else {
						renderable1 = new LocModel(scene, locId, 2, 4 + orientation, plane, x, y, loc.modelId * -23151887, loc.modelData, null);
						renderable2 = new LocModel(scene, locId, 2, nextOrientation, plane, x, y, -23151887 * loc.modelId, loc.modelData, null);
					}

					builder.addWallDecoration(plane, x, y, height, renderable1, renderable2, ROTATION_FLAGS[orientation], ROTATION_FLAGS[nextOrientation], key, attributes);
					if (loc.isWalkBlocker) {
						if (0 == orientation) {
							LandscapeData.tileFlags[plane][x][y] |= 585;
							LandscapeData.tileFlags[plane][x][y + 1] |= 1170;
						} 
						else if (orientation == 1) {
							LandscapeData.tileFlags[plane][x][y + 1] |= 1170;
							LandscapeData.tileFlags[plane][x + 1][y] |= 585;
						} 
						else if (orientation == 2) {
							LandscapeData.tileFlags[plane][1 + x][y] |= 585;
							LandscapeData.tileFlags[plane][x][y] |= 1170;
						} 
						else if (orientation == 3) {
							LandscapeData.tileFlags[plane][x][y] |= 1170;
							LandscapeData.tileFlags[plane][x][y] |= 585;
						}
					}

					if (0 != 1476107697 * loc.collisionMode && listener != null) {
						listener.onObjectAdded(x, y, type, orientation, loc.collisionData, (byte) -86);
					}

					if (16 != loc.decorOffset * -83376263) {
						builder.setDecorOffset(plane, x, y, loc.decorOffset * -83376263);
					}
				} 
				else if (3 == type) {
					if (loc.modelId * -23151887 == -1 && null == loc.modelOverride) {
						renderable1 = loc.buildModel(3, orientation, planeHeights, centerX, height, centerY, 749327370);
					} 
					else {
						renderable1 = new LocModel(scene, locId, 3, orientation, plane, x, y, -23151887 * loc.modelId, loc.modelData, null);
					}

					builder.addWallDecoration(plane, x, y, height, renderable1, null, ROTATIONS_ALT[orientation], 0, key, attributes);
					if (loc.shadow) {
						if (orientation == 0) {
							TileShadows.shadows[plane][x][y + 1] = 50;
						} 
						else if (1 == orientation) {
							TileShadows.shadows[plane][x + 1][1 + y] = 50;
						} 
						else if (2 == orientation) {
							TileShadows.shadows[plane][x + 1][y] = 50;
						} 
						else if (3 == orientation) {
							TileShadows.shadows[plane][x][y] = 50;
						}
					}

					if (0 != 1476107697 * loc.collisionMode && listener != null) {
						listener.onObjectAdded(x, y, type, orientation, loc.collisionData, (byte) -39);
					}
				} 
				else if (9 == type) {
					if (-23151887 * loc.modelId == -1 && loc.modelOverride == null) {
						renderable1 = loc.buildModel(type, orientation, planeHeights, centerX, height, centerY, -1582410054);
					} 
					else {
						renderable1 = new LocModel(scene, locId, type, orientation, plane, x, y, -23151887 * loc.modelId, loc.modelData, null);
					}

					builder.addGameObject(plane, x, y, height, 1, 1, renderable1, 0, key, attributes);
					if (loc.collisionMode * 1476107697 != 0 && listener != null) {
						listener.onFootprintAdded(x, y, sizeX, sizeY, loc.collisionData, 278280437);
					}

					if (16 != -83376263 * loc.decorOffset) {
						builder.setDecorOffset(plane, x, y, loc.decorOffset * -83376263);
					}
				} 
				else if (4 == type) {					
					if (-1 == loc.modelId * -23151887 && null == loc.modelOverride) {
						renderable1 = loc.buildModel(4, orientation, planeHeights, centerX, height, centerY, 740990133);
					}
					else {
						renderable1 = new LocModel(scene, locId, 4, orientation, plane, x, y, -23151887 * loc.modelId, loc.modelData, null);
					}
					
					builder.addDecorationObject(plane, x, y, height, renderable1, null, ROTATION_FLAGS[orientation], 0, 0, 0, key, attributes);
				} 
				else if (5 == type) {
					// The offset comes from the loc already registered on this tile, so the wall
					// must be added before its decoration for the offset to apply. A key of 0
					// means no such loc, and the default of 16 is kept.
					int scale = 16;
					long locKey = builder.getLocKey(plane, x, y);
					if (locKey != 0L) {
						scale = DefinitionCache.getLocDefinition(LocKeyDecoder.unpackHigh(locKey), -963396313).decorOffset * -83376263;
					}

					if (-1 == loc.modelId * -23151887 && loc.modelOverride == null) {
						renderable1 = loc.buildModel(4, orientation, planeHeights, centerX, height, centerY, 554676833);
					} 
					else {
						renderable1 = new LocModel(scene, locId, 4, orientation, plane, x, y, loc.modelId * -23151887, loc.modelData, null);
					}

					builder.addDecorationObject(plane, x, y, height, renderable1, null, ROTATION_FLAGS[orientation], 0, decorOffsetX[orientation] * scale, cosTable[orientation] * scale, key, attributes);
				} 
				else if (6 == type) {
					int scale = 8;
					long locKey = builder.getLocKey(plane, x, y);
					if (0L != locKey) {
						// Diagonal decorations use half the wall offset, and integer division
						// rounds down. With the default 16 this gives 8, the same as the fallback.
						scale = DefinitionCache.getLocDefinition(LocKeyDecoder.unpackHigh(locKey), -963396313).decorOffset * -83376263 / 2;
					}

					if (loc.modelId * -23151887 == -1 && null == loc.modelOverride) {
						renderable1 = loc.buildModel(4, orientation + 4, planeHeights, centerX, height, centerY, 762132972);
					} 
					else {
						renderable1 = new LocModel(scene, locId, 4, 4 + orientation, plane, x, y, -23151887 * loc.modelId, loc.modelData, null);
					}

					builder.addDecorationObject(plane, x, y, height, renderable1, null, 256, orientation, scale * cornerOffsetX[orientation], cornerOffsetY[orientation] * scale, key, attributes);
				} 
				else if (7 == type) {
					// This is the opposite orientation, so 1 becomes 3.
					int rotated = orientation + 2 & 3;
					if (-1 == -23151887 * loc.modelId && null == loc.modelOverride) {
						renderable1 = loc.buildModel(4, 4 + rotated, planeHeights, centerX, height, centerY, -831262967);
					} 
					else {
						renderable1 = new LocModel(scene, locId, 4, 4 + rotated, plane, x, y, loc.modelId * -23151887, loc.modelData, null);
					}

					builder.addDecorationObject(plane, x, y, height, renderable1, null, 256, rotated, 0, 0, key, attributes);
				} 
				else if (8 == type) {
					Renderable renderable2;
					int scale = 8;
					long locKey = builder.getLocKey(plane, x, y);
					if (0L != locKey) {
						scale = DefinitionCache.getLocDefinition(LocKeyDecoder.unpackHigh(locKey), -963396313).decorOffset * -83376263 / 2;
					}

					// Type 8 places two models, one at the given corner and one at the opposite
					// corner, with the given corner's model first.
					int rotated = 2 + orientation & 3;
					if (-23151887 * loc.modelId == -1 && loc.modelOverride == null) {
						renderable2 = loc.buildModel(4, 4 + orientation, planeHeights, centerX, height, centerY, 344333824);
						renderable1 = loc.buildModel(4, rotated + 4, planeHeights, centerX, height, centerY, -110309039);
					} 
					else {
						renderable2 = new LocModel(scene, locId, 4, orientation + 4, plane, x, y, -23151887 * loc.modelId, loc.modelData, null);
						renderable1 = new LocModel(scene, locId, 4, rotated + 4, plane, x, y, -23151887 * loc.modelId, loc.modelData, null);
					}

					builder.addDecorationObject(plane, x, y, height, renderable2, renderable1, 256, orientation, scale * cornerOffsetX[orientation], scale * cornerOffsetY[orientation], key, attributes);
				}
			} 
			else {
				// Types 10 and 11 both build as type 10. Only type 11 passes 256 to addGameObject.
				if (-1 == loc.modelId * -23151887 && null == loc.modelOverride) {
					renderable1 = loc.buildModel(10, orientation, planeHeights, centerX, height, centerY, 772265560);
				} 
				else {
					renderable1 = new LocModel(scene, locId, 10, orientation, plane, x, y, -23151887 * loc.modelId, loc.modelData, null);
				}

				// The shadow is only written when addGameObject reports success and the loc has
				// shadow set. An animated model shades with a quarter of its duration, capped at
				// 30. For example, a duration of 100 gives 25 and a duration of 200 gives 30.
				if (renderable1 != null && (builder.addGameObject(plane, x, y, height, sizeX, sizeY, renderable1, type == 11 ? 256 : 0, key, attributes) && loc.shadow)) {
					int shade = 15;
					if (renderable1 instanceof AnimatedRenderable) {
						shade = ((AnimatedRenderable) renderable1).getDuration() / 4;
						if (shade > 30) {
							shade = 30;
						}
					}

					// The loop runs over corner vertices, both ends inclusive, so a 2x2 footprint
					// touches 9 entries. An existing value is only raised, never lowered.
					for (int dx = 0; dx <= sizeX; dx++) {
						for (int dy = 0; dy <= sizeY; dy++) {
							if (shade > TileShadows.shadows[plane][x + dx][y + dy]) {
								TileShadows.shadows[plane][x + dx][dy + y] = (byte) shade;
							}
						}
					}
				}

				if (0 != loc.collisionMode * 1476107697 && null != listener) {
					listener.onFootprintAdded(x, y, sizeX, sizeY, loc.collisionData, 1490276818);
				}
			}
		}
	}
}
