/*
 * Builds a loaded map area into a renderable scene. readTileData decodes each tile's opcode stream
 * into shared height, settings, underlay and overlay arrays. addLocation2 places one location on
 * the scene graph and marks the shared shadow, occlusion and collision data it affects. buildScene
 * then consumes all of these arrays plane by plane: it lights the terrain, blends underlay colours
 * and emits floor tiles, and merges occlusion marks into occluder rectangles. Because buildScene
 * nulls each plane's tile, overlay and shadow arrays when it finishes, decoding and location
 * placement for a plane must happen before it runs.
 */
package unnamed;

import net.runelite.rs.api.RSTiles;

/**
 * Serves only as a holder for static helpers, since its constructor always throws.
 */
public final class LightingState implements RSTiles {
    public static final int chunkRadius = 5;

    // Places a location of the given shape on the scene and updates collision, shadow and occlusion data.
    static final void addLocation2(Scene scene, int plane, int x, int z, int localId, int orientation, int shape, CollisionMap listener) {
        // In low detail mode, skips the location when plane 0 lacks settings bit 2 and the target
        // tile has bit 0x10. buildScene applies the same test when deciding whether to emit floor
        // tiles, so locations are dropped from the tiles it leaves out.
        if(client.lowDetail && 0 == (scene.tileSettings[0][x][z] & 2) && (scene.tileSettings[plane][x][z] & 0x10) != 0) {
            return;
        }

        // Keeps SceneLocLoader.lowestPlane at the smallest plane that has received content;
        // buildScene updates it the same way for each tile it draws.
        if(plane < SceneLocLoader.lowestPlane * 426206599) {
            SceneLocLoader.lowestPlane = 1614368823 * plane;
        }

        LocationDef definition = HitSplatDefinition.loadSequence(localId, -963396313);
        int sizeX;
        int sizeZ;
        // Orientations 1 and 3 turn the footprint a quarter turn, so the width and depth swap. A 2
        // by 3 definition placed with orientation 1 therefore covers 3 tiles in x and 2 in z.
        if(1 == orientation || orientation == 3) {
            sizeX = definition.sizeY * -671951401;
            sizeZ = definition.sizeX * 2084895069;
        } else {
            sizeX = definition.sizeX * 2084895069;
            sizeZ = definition.sizeY * -671951401;
        }

        int startX;
        int endX;
        // When the footprint fits inside the scene, startX and endX straddle its centre. For x 10
        // and sizeX 3 that gives 11 and 12; for sizeX 2 both are 11. Otherwise the code falls back
        // to the tile and its right neighbour, so the height lookups stay within the array.
        if (x + sizeX <= -1392129955 * scene.sizeX) {
            startX = (sizeX >> 1) + x;
            endX = x + (1 + sizeX >> 1);
        } else {
            startX = x;
            endX = x + 1;
        }

        int startZ;
        int endZ;
        // Same centre selection along z, with the same fallback to z and z + 1 when the footprint
        // would pass the scene edge.
        if (z + sizeZ <= scene.sizeY * -1595806771) {
            startZ = z + (sizeZ >> 1);
            endZ = z + (sizeZ + 1 >> 1);
        } else {
            startZ = z;
            endZ = z + 1;
        }

        int[][] heights = scene.tileHeights[plane];
        // The four corner heights are summed and then shifted right by 2. The shift applies to the
        // whole sum, so the result is their average.
        int centerHeight = heights[endX][startZ] + heights[startX][startZ] + heights[startX][endZ] + heights[endX][endZ] >> 2;
        // Converts to scene units at 128 per tile and adds half the footprint (sizeX times 64) to
        // reach its centre. For example, x 10 with sizeX 2 gives 1280 + 128 = 1408.
        int worldX = (x << 7) + (sizeX << 6);
        int worldZ = (z << 7) + (sizeZ << 6);
        // The tag packs the tile, kind 2, whether interactType is zero, the id and the scene's
        // prefix. Shapes 5, 6 and 8 later decode a wall's id from such a tag through
        // getBoundaryTag and unpackHigh.
        long tag = KitDefinition.packKey(x, z, 2, 0 == definition.interactType * 1753780237, localId, scene.tagPrefix * -1413982259, (byte) -1);
        // Orientation sits from bit 6 upward and the shape in the low six bits; every shape
        // handled here is 22 or less, so it fits. A mirrored definition adds bit 8.
        int flags = (orientation << 6) + shape;
        if(11308669 * definition.mirror == 1) {
            flags += 256;
        }

        if(definition.hasSound(-1126301424)) {
            SoundCache.queueSoundEffect(plane, x, z, definition, orientation, -2002908846);
        }

        SceneBuilder builder = scene.sceneGraph;
        // Shape 22 is stored as a ground decoration. In low detail it is dropped when it is
        // non-interactive, has a clipType other than 1 and is not alwaysVisible.
        if(22 == shape) {
            if(client.lowDetail && 0 == definition.interactType * 1753780237 && 1 != 1476107697 * definition.clipType && !definition.alwaysVisible) {
                return;
            }

            Renderable renderable;
            // With no modelId and no transforms, a static model is built from the definition at
            // the computed heights. Otherwise a LocModel is created from the scene, tile, id and
            // animation option. The same choice repeats for every shape below.
            if(-1 == definition.modelId * -23151887 && definition.transforms == null) {
                renderable = definition.getModel(22, orientation, heights, worldX, centerHeight, worldZ, -1596647401);
            } else {
                renderable = new LocModel(scene, localId, 22, orientation, plane, x, z, definition.modelId * -23151887, definition.animationOption, null);
            }

            builder.addGroundDecoration(plane, x, z, centerHeight, renderable, tag, flags);
            // Ground decorations block collision only when clipType is exactly 1, and then only
            // their own tile.
            if(1476107697 * definition.clipType == 1 && null != listener) {
                listener.setBlockedTile(x, z, 739181624);
            }
        } else {
            int index;
            int innerIndex;
            int value;
            Renderable secondModel;
            Renderable model;
            // Shapes 10 and 11 both build a type 10 model. Shape 11 differs only in passing 256
            // instead of 0 to addGameObject.
            if(10 == shape || 11 == shape) {
                if(-1 == definition.modelId * -23151887 && null == definition.transforms) {
                    model = definition.getModel(10, orientation, heights, worldX, centerHeight, worldZ, 21268651);
                } else {
                    model = new LocModel(scene, localId, 10, orientation, plane, x, z, -23151887 * definition.modelId, definition.animationOption, null);
                }

                // Shadows are written only if a model exists, the scene graph accepted the object
                // and the definition casts shadows.
                if(model != null && (builder.addGameObject(plane, x, z, centerHeight, sizeX, sizeZ, model, shape == 11 ? 256 : 0, tag, flags) && definition.castsShadow)) {
                    // Shadow strength defaults to 15. For a ModelBuffer it is a quarter of the
                    // model height, capped at 30: height 100 gives 25, and height 200 gives 50,
                    // which is capped to 30.
                    value = 15;
                    if(model instanceof ModelBuffer) {
                        value = ((ModelBuffer) model).getHeight() / 4;
                        if(value > 30) {
                            value = 30;
                        }
                    }

                    // The bounds are inclusive, so a 2 by 2 object writes a 3 by 3 block of corner
                    // entries. Values are only raised, so overlapping objects keep the strongest
                    // shadow.
                    for (index = 0; index <= sizeX; ++index) {
                        for (innerIndex = 0; innerIndex <= sizeZ; ++innerIndex) {
                            if(value > TileShadows.shadows[plane][x + index][z + innerIndex]) {
                                TileShadows.shadows[plane][x + index][innerIndex + z] = (byte) value;
                            }
                        }
                    }
                }

                // A non-zero clipType blocks the whole footprint in the collision map, with
                // blocksProjectiles passed along.
                if(0 != definition.clipType * 1476107697 && null != listener) {
                    listener.addFloorRect(x, z, sizeX, sizeZ, definition.blocksProjectiles, 1934464618);
                }
            } else if(shape >= 12) {
                if(-23151887 * definition.modelId == -1 && null == definition.transforms) {
                    model = definition.getModel(shape, orientation, heights, worldX, centerHeight, worldZ, -232506680);
                } else {
                    model = new LocModel(scene, localId, shape, orientation, plane, x, z, -23151887 * definition.modelId, definition.animationOption, null);
                }

                builder.addGameObject(plane, x, z, centerHeight, 1, 1, model, 0, tag, flags);
                // 2340 is 4 + 32 + 256 + 2048, the bit4 value at each of the four depths in
                // buildScene's occluder pass. Shapes 12 to 17 other than 13, above plane 0,
                // therefore join the flat horizontal occluders.
                if(shape >= 12 && shape <= 17 && shape != 13 && plane > 0) {
                    LandscapeData.occlusionFlags[plane][x][z] |= 2340;
                }

                if(0 != 1476107697 * definition.clipType && listener != null) {
                    listener.addFloorRect(x, z, sizeX, sizeZ, definition.blocksProjectiles, -1317580805);
                }
            } else if(shape == 0) {
                if(-1 == definition.modelId * -23151887 && null == definition.transforms) {
                    model = definition.getModel(0, orientation, heights, worldX, centerHeight, worldZ, -1403550580);
                } else {
                    model = new LocModel(scene, localId, 0, orientation, plane, x, z, definition.modelId * -23151887, definition.animationOption, null);
                }

                builder.addWall(plane, x, z, centerHeight, model, null, SceneLocLoader.ROTATION_FLAGS[orientation], 0, tag, flags);
                // Each orientation shades the two corner points at the ends of its edge with
                // strength 50. 585 is 1 + 8 + 64 + 512, the bit1 value at every depth, which is
                // grown along z. 1170 is 2 + 16 + 128 + 1024, the bit2 value, which is grown along
                // x. Orientations 0 and 2 mark 585; orientations 1 and 3 mark 1170.
                if(0 == orientation) {
                    if(definition.castsShadow) {
                        TileShadows.shadows[plane][x][z] = 50;
                        TileShadows.shadows[plane][x][1 + z] = 50;
                    }

                    if(definition.occludes) {
                        LandscapeData.occlusionFlags[plane][x][z] |= 585;
                    }
                } else if(1 == orientation) {
                    if(definition.castsShadow) {
                        TileShadows.shadows[plane][x][z + 1] = 50;
                        TileShadows.shadows[plane][1 + x][1 + z] = 50;
                    }

                    if(definition.occludes) {
                        LandscapeData.occlusionFlags[plane][x][1 + z] |= 1170;
                    }
                } else if(orientation == 2) {
                    if(definition.castsShadow) {
                        TileShadows.shadows[plane][x + 1][z] = 50;
                        TileShadows.shadows[plane][x + 1][1 + z] = 50;
                    }

                    if(definition.occludes) {
                        LandscapeData.occlusionFlags[plane][1 + x][z] |= 585;
                    }
                } else if(orientation == 3) {
                    if(definition.castsShadow) {
                        TileShadows.shadows[plane][x][z] = 50;
                        TileShadows.shadows[plane][1 + x][z] = 50;
                    }

                    if(definition.occludes) {
                        LandscapeData.occlusionFlags[plane][x][z] |= 1170;
                    }
                }

                // Walls register edge collision, keyed by shape and orientation, rather than a
                // floor rectangle.
                if(0 != 1476107697 * definition.clipType && null != listener) {
                    listener.addWall(x, z, shape, orientation, definition.blocksProjectiles, (byte) -26);
                }

                // Only a decorOffset other than 16 is written to the tile. 16 is also the default
                // that shape 5 uses when no wall exists at the tile.
                if(-83376263 * definition.decorOffset != 16) {
                    builder.setWallDecorationOffset(plane, x, z, definition.decorOffset * -83376263);
                }
            } else if(1 == shape) {
                if(-1 == -23151887 * definition.modelId && null == definition.transforms) {
                    model = definition.getModel(1, orientation, heights, worldX, centerHeight, worldZ, -919479034);
                } else {
                    model = new LocModel(scene, localId, 1, orientation, plane, x, z, definition.modelId * -23151887, definition.animationOption, null);
                }

                builder.addWall(plane, x, z, centerHeight, model, null, SceneLocLoader.ROTATIONS_ALT[orientation], 0, tag, flags);
                if(definition.castsShadow) {
                    if(orientation == 0) {
                        TileShadows.shadows[plane][x][z + 1] = 50;
                    } else if(1 == orientation) {
                        TileShadows.shadows[plane][1 + x][z + 1] = 50;
                    } else if(2 == orientation) {
                        TileShadows.shadows[plane][x + 1][z] = 50;
                    } else if(orientation == 3) {
                        TileShadows.shadows[plane][x][z] = 50;
                    }
                }

                if(0 != 1476107697 * definition.clipType && null != listener) {
                    listener.addWall(x, z, shape, orientation, definition.blocksProjectiles, (byte) -1);
                }
            } else if(2 == shape) {
                // Shape 2 has two parts. The second part uses the next orientation, (orientation +
                // 1) & 3, so orientation 3 pairs with 0. The first part's model is requested with
                // orientation + 4.
                value = 1 + orientation & 3;
                if(definition.modelId * -23151887 == -1 && null == definition.transforms) {
                    model = definition.getModel(2, orientation + 4, heights, worldX, centerHeight, worldZ, 630944091);
                    secondModel = definition.getModel(2, value, heights, worldX, centerHeight, worldZ, 496691197);
                } else {
                    model = new LocModel(scene, localId, 2, 4 + orientation, plane, x, z, definition.modelId * -23151887, definition.animationOption, null);
                    secondModel = new LocModel(scene, localId, 2, value, plane, x, z, -23151887 * definition.modelId, definition.animationOption, null);
                }

                builder.addWall(plane, x, z, centerHeight, model, secondModel, SceneLocLoader.ROTATION_FLAGS[orientation], SceneLocLoader.ROTATION_FLAGS[value], tag, flags);
                // Each orientation marks both of the edges it touches, one with the bit1 group
                // (585) and one with the bit2 group (1170), so both occluder passes can pick it
                // up.
                if(definition.occludes) {
                    if(0 == orientation) {
                        LandscapeData.occlusionFlags[plane][x][z] |= 585;
                        LandscapeData.occlusionFlags[plane][x][z + 1] |= 1170;
                    } else if(orientation == 1) {
                        LandscapeData.occlusionFlags[plane][x][z + 1] |= 1170;
                        LandscapeData.occlusionFlags[plane][x + 1][z] |= 585;
                    } else if(orientation == 2) {
                        LandscapeData.occlusionFlags[plane][1 + x][z] |= 585;
                        LandscapeData.occlusionFlags[plane][x][z] |= 1170;
                    } else if(orientation == 3) {
                        LandscapeData.occlusionFlags[plane][x][z] |= 1170;
                        LandscapeData.occlusionFlags[plane][x][z] |= 585;
                    }
                }

                if(0 != 1476107697 * definition.clipType && listener != null) {
                    listener.addWall(x, z, shape, orientation, definition.blocksProjectiles, (byte) 55);
                }

                if(16 != definition.decorOffset * -83376263) {
                    builder.setWallDecorationOffset(plane, x, z, definition.decorOffset * -83376263);
                }
            } else if(3 == shape) {
                // Shape 3 is placed like shape 1, with ROTATIONS_ALT flags and one shaded corner,
                // but uses a type 3 model.
                if(definition.modelId * -23151887 == -1 && null == definition.transforms) {
                    model = definition.getModel(3, orientation, heights, worldX, centerHeight, worldZ, 657262273);
                } else {
                    model = new LocModel(scene, localId, 3, orientation, plane, x, z, -23151887 * definition.modelId, definition.animationOption, null);
                }

                builder.addWall(plane, x, z, centerHeight, model, null, SceneLocLoader.ROTATIONS_ALT[orientation], 0, tag, flags);
                if(definition.castsShadow) {
                    if(orientation == 0) {
                        TileShadows.shadows[plane][x][z + 1] = 50;
                    } else if(1 == orientation) {
                        TileShadows.shadows[plane][x + 1][1 + z] = 50;
                    } else if(2 == orientation) {
                        TileShadows.shadows[plane][x + 1][z] = 50;
                    } else if(3 == orientation) {
                        TileShadows.shadows[plane][x][z] = 50;
                    }
                }

                if(0 != 1476107697 * definition.clipType && listener != null) {
                    listener.addWall(x, z, shape, orientation, definition.blocksProjectiles, (byte) 56);
                }
            } else if(9 == shape) {
                if(-23151887 * definition.modelId == -1 && definition.transforms == null) {
                    model = definition.getModel(shape, orientation, heights, worldX, centerHeight, worldZ, -151639579);
                } else {
                    model = new LocModel(scene, localId, shape, orientation, plane, x, z, -23151887 * definition.modelId, definition.animationOption, null);
                }

                builder.addGameObject(plane, x, z, centerHeight, 1, 1, model, 0, tag, flags);
                if(definition.clipType * 1476107697 != 0 && listener != null) {
                    listener.addFloorRect(x, z, sizeX, sizeZ, definition.blocksProjectiles, -1708001000);
                }

                if(16 != -83376263 * definition.decorOffset) {
                    builder.setWallDecorationOffset(plane, x, z, definition.decorOffset * -83376263);
                }
            } else if(4 == shape) {
                if(-1 == definition.modelId * -23151887 && null == definition.transforms) {
                    model = definition.getModel(4, orientation, heights, worldX, centerHeight, worldZ, 325663355);
                } else {
                    model = new LocModel(scene, localId, 4, orientation, plane, x, z, -23151887 * definition.modelId, definition.animationOption, null);
                }

                builder.addWallDecoration(plane, x, z, centerHeight, model, null, SceneLocLoader.ROTATION_FLAGS[orientation], 0, 0, 0, tag, flags);
            } else if(5 == shape) {
                value = 16;
                long wallTag = builder.getBoundaryTag(plane, x, z);
                if(wallTag != 0L) {
                    value = HitSplatDefinition.loadSequence(GameSession.unpackHigh(wallTag), -963396313).decorOffset * -83376263;
                }

                if(-1 == definition.modelId * -23151887 && definition.transforms == null) {
                    model = definition.getModel(4, orientation, heights, worldX, centerHeight, worldZ, 1251971);
                } else {
                    model = new LocModel(scene, localId, 4, orientation, plane, x, z, definition.modelId * -23151887, definition.animationOption, null);
                }

                builder.addWallDecoration(plane, x, z, centerHeight, model, null, SceneLocLoader.ROTATION_FLAGS[orientation], 0, SceneLocLoader.decorOffsetX[orientation] * value, SceneLocLoader.cosTable[orientation] * value, tag, flags);
            } else if(6 == shape) {
                value = 8;
                long wallTag = builder.getBoundaryTag(plane, x, z);
                if(0L != wallTag) {
                    value = HitSplatDefinition.loadSequence(GameSession.unpackHigh(wallTag), -963396313).decorOffset * -83376263 / 2;
                }

                if(definition.modelId * -23151887 == -1 && null == definition.transforms) {
                    model = definition.getModel(4, orientation + 4, heights, worldX, centerHeight, worldZ, -217331770);
                } else {
                    model = new LocModel(scene, localId, 4, 4 + orientation, plane, x, z, -23151887 * definition.modelId, definition.animationOption, null);
                }

                builder.addWallDecoration(plane, x, z, centerHeight, model, null, 256, orientation, value * SceneLocLoader.cornerOffsetX[orientation], SceneLocLoader.cornerOffsetY[orientation] * value, tag, flags);
            } else if(7 == shape) {
                value = orientation + 2 & 3;
                if(-1 == -23151887 * definition.modelId && null == definition.transforms) {
                    model = definition.getModel(4, 4 + value, heights, worldX, centerHeight, worldZ, 694091619);
                } else {
                    model = new LocModel(scene, localId, 4, 4 + value, plane, x, z, definition.modelId * -23151887, definition.animationOption, null);
                }

                builder.addWallDecoration(plane, x, z, centerHeight, model, null, 256, value, 0, 0, tag, flags);
            } else if(8 == shape) {
                value = 8;
                long wallTag = builder.getBoundaryTag(plane, x, z);
                if(0L != wallTag) {
                    value = HitSplatDefinition.loadSequence(GameSession.unpackHigh(wallTag), -963396313).decorOffset * -83376263 / 2;
                }

                index = 2 + orientation & 3;
                Renderable otherModel;
                if(-23151887 * definition.modelId == -1 && definition.transforms == null) {
                    model = definition.getModel(4, orientation + 4, heights, worldX, centerHeight, worldZ, -30436535);
                    otherModel = definition.getModel(4, index + 4, heights, worldX, centerHeight, worldZ, -248943822);
                } else {
                    model = new LocModel(scene, localId, 4, orientation + 4, plane, x, z, -23151887 * definition.modelId, definition.animationOption, null);
                    otherModel = new LocModel(scene, localId, 4, index + 4, plane, x, z, -23151887 * definition.modelId, definition.animationOption, null);
                }

                builder.addWallDecoration(plane, x, z, centerHeight, model, otherModel, 256, orientation, value * SceneLocLoader.cornerOffsetX[orientation], value * SceneLocLoader.cornerOffsetY[orientation], tag, flags);
            }
        }

    }

    // Cosine-interpolates the smoothed heights of the four cells around the given point.
    static final int interpolateHeight2(int x, int z, int cellSize, int guard) {
        // The mask with cellSize - 1 gives the position inside a cell only when cellSize is a
        // power of two; every call shown uses 4, 2 or 1. For x 13 and cellSize 4, cellX is 3 and
        // fracX is 1.
        int cellX = x / cellSize;
        int fracX = x & cellSize - 1;
        int cellZ = z / cellSize;
        int fracZ = z & cellSize - 1;
        // Reads the smoothed heights at the four corners of the cell that contains the point.
        int h00 = GroundDecoration.getSmoothedHeight(cellX, cellZ, -753036289);
        int h10 = GroundDecoration.getSmoothedHeight(1 + cellX, cellZ, -686789724);
        int h01 = GroundDecoration.getSmoothedHeight(cellX, 1 + cellZ, -1195996673);
        int h11 = GroundDecoration.getSmoothedHeight(1 + cellX, cellZ + 1, -561577788);
        // Each weight is (65536 - COS[i]) / 2, a 16.16 fixed-point fraction. Every blend
        // multiplies by the weight and by its complement and shifts right 16, giving a
        // cosine-eased mix of the two neighbours.
        int weightA = 65536 - SineCosineTables.COS[1024 * fracX / cellSize] >> 1;
        int top = (h00 * (65536 - weightA) >> 16) + (weightA * h10 >> 16);
        int weightB = 65536 - SineCosineTables.COS[fracX * 1024 / cellSize] >> 1;
        int bottom = (h11 * weightB >> 16) + (h01 * (65536 - weightB) >> 16);
        int weightZ = 65536 - SineCosineTables.COS[fracZ * 1024 / cellSize] >> 1;
        // The two x-blended rows are mixed by the z weight, giving a bilinear blend eased in both
        // directions.
        return (bottom * weightZ >> 16) + (top * (65536 - weightZ) >> 16);
    }

    /**
     * Turns the decoded tile data into the scene graph in four stages. It first marks blocked
     * tiles in collision, then nudges the scene's hue and lightness offsets. For each plane it
     * shades vertices, blends underlays and emits floor tiles. Finally it merges occlusion marks
     * into occluders. Each plane's tile, overlay and shadow arrays are set to null afterwards.
     */
    static final void buildScene(Scene scene) {
        int sizeX = (scene.sizeX * -1392129955);
        int sizeY = (scene.sizeY * -1595806771);
        int[][][] heights = scene.tileHeights;
        byte[][][] settings = scene.tileSettings;
        SceneBuilder builder = scene.sceneGraph;
        CollisionMap[] collisionMaps = scene.collisionMaps;
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < sizeX; x++) {
                for (int y = 0; y < sizeY; y++) {
                    // A tile with settings bit 1 is blocked. When plane 1 carries bit 2 at that
                    // spot, the tile belongs to a bridge and is recorded one level lower. If that
                    // would fall below 0, nothing is recorded.
                    if ((scene.tileSettings[plane][x][y] & 0x1) == 1) {
                        int level = plane;
                        if (2 == (scene.tileSettings[1][x][y] & 0x2)) {
                            level--;
                        }
                        if (level >= 0 && null != collisionMaps) {
                            collisionMaps[level].setOccupiedTile(x, y, -26839704);
                        }
                    }
                }
            }
        }
        // Adds a random step of -2 to 2 to the hue offset, kept within -8 to 8 as read back on the
        // next lines. Floor colours later add this offset to their hue.
        SceneLocLoader.baseX += ((int) (Math.random() * 5.0) - 2) * 1332464237;
        if ((SceneLocLoader.baseX * 1511509861) < -8) {
            SceneLocLoader.baseX = -2069779304;
        }
        if ((SceneLocLoader.baseX * 1511509861) > 8) {
            SceneLocLoader.baseX = 2069779304;
        }
        // Same random walk for the lightness offset, kept within -16 to 16; it is added to floor
        // lightness before clamping.
        SceneLocLoader.baseY += ((int) (Math.random() * 5.0) - 2) * 1992902235;
        if ((SceneLocLoader.baseY * -1397851693) < -16) {
            SceneLocLoader.baseY = -1821664688;
        }
        if ((SceneLocLoader.baseY * -1397851693) > 16) {
            SceneLocLoader.baseY = 1821664688;
        }
        for (int plane = 0; plane < 4; plane++) {
            byte[][] shadows = TileShadows.shadows[plane];
            // Light comes from direction (-50, -10, -50). normScale is its length times diffuse /
            // 256: sqrt(5100) truncates to 71, and 71 times 768 shifted right by 8 gives 213.
            int ambient = 96;
            int diffuse = 768;
            int lightX = -50;
            int lightY = -10;
            int lightZ = -50;
            int normScale = (int) Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
            normScale = normScale * diffuse >> 8;
            for (int y = 1; y < sizeY - 1; y++) {
                for (int x = 1; x < sizeX - 1; x++) {
                    // The normal is built from central height differences and has a fixed vertical
                    // part of 256. On flat ground, dx and dy are 0 and len is 256, so shade = 96 +
                    // (256 times -10) / 213 = 96 - 12 = 84.
                    int dx = heights[plane][1 + x][y] - heights[plane][x - 1][y];
                    int dy = heights[plane][x][y + 1] - heights[plane][x][y - 1];
                    int len = (int) Math.sqrt((double) (dy * dy + (256 * 256) + dx * dx));
                    int normX = (dx << 8) / len;
                    int shade = 96 + ((normX * lightX + ((dy << 8) / len) * lightZ + ((256 * 256) / len) * lightY) / normScale);
                    // Subtracts a blurred shadow from the shade: half of the centre value, a
                    // quarter from the previous x and previous y neighbours, and an eighth from
                    // the next ones. A lone centre shadow of 50 removes 25.
                    int blur = (shadows[x][y - 1] >> 2) + (shadows[x - 1][y] >> 2) + (shadows[1 + x][y] >> 3) + (shadows[x][1 + y] >> 3) + (shadows[x][y] >> 1);
                    AppState.tileLighting[x][y] = shade - blur;
                }
            }
            // These five static arrays, indexed by column, are reused as running per-column totals
            // of underlay hue, saturation, lightness, chroma and count, so they must start at zero
            // for every plane.
            for (int y = 0; y < sizeY; y++) {
                ParamDefinition.cacheKeys[y] = 0;
                ClientHelper.menuIndices[y] = 0;
                SceneLocLoader.rowOffsets[y] = 0;
                AccumAlpha.sums[y] = 0;
                SceneLocLoader.columnCount[y] = 0;
            }
            // Blend underlay colours over a sliding window five tiles wide on each side
            for (int row = -5; row < sizeX + 5; row++) {
                for (int col = 0; col < sizeY; col++) {
                    // Each step adds row + 5 and removes row - 5 from the column totals. After
                    // step row, each column therefore covers rows row - 4 through row + 5, clipped
                    // to the scene.
                    int addRow = row + 5;
                    if (addRow >= 0 && addRow < sizeX) {
                        // The masked tile value is an underlay id plus one; zero means the tile
                        // has no underlay and adds nothing to the totals.
                        int mask = (int) NoiseSource2.maxUnsignedValue(15, (short) 180);
                        int flags = ArrayUtils.tiles[plane][addRow][col] & mask;
                        if (flags > 0) {
                            FloorUnderlay underlay = FloorUnderlay.getFloorUnderlay(flags - 1, -1890340098);
                            ParamDefinition.cacheKeys[col] += 183540393 * underlay.hue;
                            ClientHelper.menuIndices[col] += -61931251 * underlay.saturation;
                            SceneLocLoader.rowOffsets[col] += -1861021483 * underlay.lightness;
                            AccumAlpha.sums[col] += 2089405297 * underlay.chroma;
                            SceneLocLoader.columnCount[col]++;
                        }
                    }
                    int removeRow = row - 5;
                    if (removeRow >= 0 && removeRow < sizeX) {
                        int mask = (int) NoiseSource2.maxUnsignedValue(15, (short) 180);
                        int flags = ArrayUtils.tiles[plane][removeRow][col] & mask;
                        if (flags > 0) {
                            FloorUnderlay underlay = FloorUnderlay.getFloorUnderlay(flags - 1, -1794904364);
                            ParamDefinition.cacheKeys[col] -= underlay.hue * 183540393;
                            ClientHelper.menuIndices[col] -= underlay.saturation * -61931251;
                            SceneLocLoader.rowOffsets[col] -= -1861021483 * underlay.lightness;
                            AccumAlpha.sums[col] -= underlay.chroma * 2089405297;
                            SceneLocLoader.columnCount[col]--;
                        }
                    }
                }
                // Only interior rows emit tiles, because lighting and heights are read at row + 1.
                if (row >= 1 && row < sizeX - 1) {
                    int sumRed = 0;
                    int sumGreen = 0;
                    int sumBlue = 0;
                    int sumAlpha = 0;
                    int sumCount = 0;
                    // The column totals are slid along columns with the same add-ahead,
                    // remove-behind window, so each tile sees a two-dimensional neighbourhood of
                    // underlays.
                    for (int c = -5; c < sizeY + 5; c++) {
                        int addCol = c + 5;
                        if (addCol >= 0 && addCol < sizeY) {
                            sumRed += ParamDefinition.cacheKeys[addCol];
                            sumGreen += ClientHelper.menuIndices[addCol];
                            sumBlue += SceneLocLoader.rowOffsets[addCol];
                            sumAlpha += AccumAlpha.sums[addCol];
                            sumCount += SceneLocLoader.columnCount[addCol];
                        }
                        int removeCol = c - 5;
                        if (removeCol >= 0 && removeCol < sizeY) {
                            sumRed -= ParamDefinition.cacheKeys[removeCol];
                            sumGreen -= ClientHelper.menuIndices[removeCol];
                            sumBlue -= SceneLocLoader.rowOffsets[removeCol];
                            sumAlpha -= AccumAlpha.sums[removeCol];
                            sumCount -= SceneLocLoader.columnCount[removeCol];
                        }
                        if (c >= 1 && c < (sizeY - 1)) {
                            // Applies the same low-detail filter that addLocation2 uses, so hidden
                            // tiles get neither floors nor locations.
                            if (!client.lowDetail || (settings[0][row][c] & 2) != 0 || 0 == (settings[plane][row][c] & 0x10)) {
                                if (plane < 426206599 * SceneLocLoader.lowestPlane) {
                                    SceneLocLoader.lowestPlane = plane * 1614368823;
                                }
                                int mask = (int) NoiseSource2.maxUnsignedValue(15, (short) 180);
                                int locFlags = ArrayUtils.tiles[plane][row][c] & mask;
                                int overlayId = SceneLocLoader.overlayIds[plane][row][c] & mask;
                                // Nothing is emitted for a tile that has neither an underlay nor
                                // an overlay.
                                if (locFlags > 0 || overlayId > 0) {
                                    int h00 = heights[plane][row][c];
                                    int h10 = heights[plane][1 + row][c];
                                    int h11 = heights[plane][1 + row][c + 1];
                                    int h01 = heights[plane][row][c + 1];
                                    int s00 = AppState.tileLighting[row][c];
                                    int s10 = AppState.tileLighting[row + 1][c];
                                    int s11 = AppState.tileLighting[row + 1][c + 1];
                                    int s01 = AppState.tileLighting[row][1 + c];
                                    int paletteIndex = -1;
                                    int shadedIndex = -1;
                                    if (locFlags > 0) {
                                        // Hue is the hue total times 256 divided by the chroma
                                        // total. Saturation and lightness are plain averages over
                                        // the counted underlays.
                                        int hue = (sumRed * 256) / sumAlpha;
                                        int sat = sumGreen / sumCount;
                                        int lum = sumBlue / sumCount;
                                        paletteIndex = PriorityQueue2.packIndex(hue, sat, lum, 1674692228);
                                        // The shaded variant adds the hue offset wrapped to 0 to
                                        // 255, so 250 + 8 becomes 2. It also adds the lightness
                                        // offset, clamped to 0 to 255.
                                        int hue2 = SceneLocLoader.baseX * 1511509861 + hue & 0xff;
                                        int lum2 = lum + -1397851693 * SceneLocLoader.baseY;
                                        if (lum2 < 0) {
                                            lum2 = 0;
                                        } else if (lum2 > 255) {
                                            lum2 = 255;
                                        }
                                        shadedIndex = PriorityQueue2.packIndex(hue2, sat, lum2, 895368353);
                                    }
                                    // On upper planes, a level tile whose four corner heights
                                    // match is marked with 2340, the bit4 group, unless it is
                                    // hidden. A tile is hidden if it has an overlay shape but no
                                    // underlay, or if its overlay has blending disabled.
                                    if (plane > 0) {
                                        int visible = 1;
                                        if (0 == locFlags && 0 != TileRenderer.overlays[plane][row][c]) {
                                            visible = 0;
                                        }
                                        if (overlayId > 0) {
                                            int ovId = overlayId - 1;
                                            // Overlays are looked up in a cache and loaded on a
                                            // miss. A missing file still produces a default
                                            // overlay that is cached, so later lookups do not try
                                            // to load it again.
                                            FloorOverlay cached = (FloorOverlay) FloorOverlay.cache.get(ovId);
                                            FloorOverlay floor;
                                            if (cached != null) {
                                                floor = cached;
                                            } else {
                                                byte[] fileData = FloorOverlay.overlayLoader.getFile(4, ovId, -1757167164);
                                                FloorOverlay loaded = new FloorOverlay();
                                                if (fileData != null) {
                                                    loaded.decodeAll(new Buffer(fileData), ovId, (byte) 8);
                                                }
                                                loaded.updateHsl(1152803396);
                                                FloorOverlay.cache.put(loaded, ovId);
                                                floor = loaded;
                                            }
                                            if (!floor.blendEnabled) {
                                                visible = 0;
                                            }
                                        }
                                        if (visible != 0 && h10 == h00 && h11 == h00 && h01 == h00) {
                                            LandscapeData.occlusionFlags[plane][row][c] |= 2340;
                                        }
                                    }
                                    int shadeColor = 0;
                                    // shadeColor stays 0 when there is no underlay; otherwise it
                                    // is the palette entry for the shaded underlay colour at
                                    // lightness 96.
                                    if (-1 != shadedIndex) {
                                        shadeColor = Projection.colorPalette[SceneLocLoader.scaleHslLightness(shadedIndex, 96, -2060243633)];
                                    }
                                    // With no overlay, the tile is added as shape 0 with texture
                                    // -1. Its four corner colours are the underlay colour scaled
                                    // by each vertex's lighting.
                                    if (0 == overlayId) {
                                        builder.addTile(plane, row, c, 0, 0, -1, h00, h10, h11, h01, SceneLocLoader.scaleHslLightness(paletteIndex, s00, 1340935425), SceneLocLoader.scaleHslLightness(paletteIndex, s10, 897501751), SceneLocLoader.scaleHslLightness(paletteIndex, s11, 980680957), SceneLocLoader.scaleHslLightness(paletteIndex, s01, 1834545699), 0, 0, 0, 0, shadeColor, 0);
                                    } else {
                                        // Overlay shapes are stored starting from 0, so one is
                                        // added here; shape 0 is reserved for plain underlay
                                        // tiles.
                                        int shapeIndex = TileRenderer.overlays[plane][row][c] + 1;
                                        byte rotation = TileOverlays.shapes[plane][row][c];
                                        int ovId2 = overlayId - 1;
                                        FloorOverlay cached = (FloorOverlay) FloorOverlay.cache.get(ovId2);
                                        FloorOverlay floor;
                                        if (null != cached) {
                                            floor = cached;
                                        } else {
                                            byte[] fileData = FloorOverlay.overlayLoader.getFile(4, ovId2, 817952193);
                                            FloorOverlay loaded = new FloorOverlay();
                                            if (fileData != null) {
                                                loaded.decodeAll(new Buffer(fileData), ovId2, (byte) 8);
                                            }
                                            loaded.updateHsl(1416192587);
                                            FloorOverlay.cache.put(loaded, ovId2);
                                            floor = loaded;
                                        }
                                        FloorOverlay overlay = floor;
                                        int hueValue = overlay.textureId * 348384781;
                                        int hueSel;
                                        int colorIndex;
                                        // A textured overlay takes its colour from the texture and
                                        // sets hueSel to -1. A primaryRgb equal to 16711935 sets
                                        // hueSel and colorIndex to -2 and the texture to -1, which
                                        // leaves colorB at 0. Any other overlay packs its HSL
                                        // fields, and its shaded index gets the same hue and
                                        // lightness offsets as the underlay.
                                        if (hueValue >= 0) {
                                            colorIndex = ActorBase.sharedCache.getTextureColor(hueValue, -794013630);
                                            hueSel = -1;
                                        } else if (16711935 == overlay.primaryRgb * -1508869635) {
                                            hueSel = -2;
                                            hueValue = -1;
                                            colorIndex = -2;
                                        } else {
                                            hueSel = PriorityQueue2.packIndex(overlay.hue * -2000576281, overlay.saturation * -258030593, overlay.lightness * -216947469, 307405157);
                                            int hueAlt = overlay.hue * -2000576281 + SceneLocLoader.baseX * 1511509861 & 0xff;
                                            int lightAlt = SceneLocLoader.baseY * -1397851693 + -216947469 * overlay.lightness;
                                            if (lightAlt < 0) {
                                                lightAlt = 0;
                                            } else if (lightAlt > 255) {
                                                lightAlt = 255;
                                            }
                                            colorIndex = PriorityQueue2.packIndex(hueAlt, overlay.saturation * -258030593, lightAlt, 605762865);
                                        }
                                        int colorB = 0;
                                        if (colorIndex != -2) {
                                            colorB = Projection.colorPalette[SceneLocLoader.scaleHslContrast(colorIndex, 96, (short) 489)];
                                        }
                                        // When secondaryRgb is set, colorB is rebuilt from the
                                        // primaryHsl, hueShift and lightnessShift fields, with the
                                        // scene's hue and lightness offsets applied and clamped.
                                        if (overlay.secondaryRgb * 448604885 != -1) {
                                            int lightSec = SceneLocLoader.baseX * 1511509861 + overlay.primaryHsl * 776889423 & 0xff;
                                            int satSec = SceneLocLoader.baseY * -1397851693 + overlay.lightnessShift * 311593259;
                                            if (satSec < 0) {
                                                satSec = 0;
                                            } else if (satSec > 255) {
                                                satSec = 255;
                                            }
                                            int secondIndex = PriorityQueue2.packIndex(lightSec, overlay.hueShift * -983409521, satSec, 1222372031);
                                            colorB = Projection.colorPalette[SceneLocLoader.scaleHslContrast(secondIndex, 96, (short) 489)];
                                        }
                                        // Overlay tiles carry both the underlay corner colours and
                                        // the overlay corner colours. The overlay colours come
                                        // from hueSel scaled by each vertex's lighting through
                                        // scaleHslContrast.
                                        builder.addTile(plane, row, c, shapeIndex, rotation, hueValue, h00, h10, h11, h01, SceneLocLoader.scaleHslLightness(paletteIndex, s00, -1061482879), SceneLocLoader.scaleHslLightness(paletteIndex, s10, -561855732), SceneLocLoader.scaleHslLightness(paletteIndex, s11, 485565416), SceneLocLoader.scaleHslLightness(paletteIndex, s01, -771124859), SceneLocLoader.scaleHslContrast(hueSel, s00, (short) 489), SceneLocLoader.scaleHslContrast(hueSel, s10, (short) 489), SceneLocLoader.scaleHslContrast(hueSel, s11, (short) 489), SceneLocLoader.scaleHslContrast(hueSel, s01, (short) 489), shadeColor, colorB);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Sets each interior tile's render plane; adjustPlaneForBridge receives the scene,
            // plane and tile.
            for (int y = 1; y < sizeY - 1; y++) {
                for (int x = 1; x < sizeX - 1; x++) {
                    builder.setRenderPlane(plane, x, y, NoiseSource2.adjustPlaneForBridge(scene, plane, x, y, (byte) -1));
                }
            }
            // Frees this plane's decoded tile data. Any later readTileData or addLocation2 call
            // for the plane would index these null arrays.
            ArrayUtils.tiles[plane] = (short[][]) null;
            SceneLocLoader.overlayIds[plane] = (short[][]) null;
            TileRenderer.overlays[plane] = (byte[][]) null;
            TileOverlays.shapes[plane] = (byte[][]) null;
            TileShadows.shadows[plane] = (byte[][]) null;
        }
        // Applies scene-wide lighting with the same light direction used for the vertex shading
        // above.
        builder.applyLighting(-50, -10, -50);
        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
                // Tiles flagged as bridges on plane 1 are linked to the plane below.
                if (2 == (settings[1][x][y] & 0x2)) {
                    builder.linkBelow(x, y);
                }
            }
        }
        // Merge runs of flagged tiles into occluder rectangles, one flag triple per depth
        int bit1 = 1;
        int bit2 = 2;
        int bit4 = 4;
        // At depth d the tested bits are 1, 2 and 4 shifted left by 3d; depth 2 uses 64, 128 and
        // 256. Planes 0 through d are scanned, using the bit groups that addLocation2 and the tile
        // pass set.
        for (int depth = 0; depth < 4; depth++) {
            if (depth > 0) {
                bit1 <<= 3;
                bit2 <<= 3;
                bit4 <<= 3;
            }
            for (int pl = 0; pl <= depth; pl++) {
                for (int zIndex = 0; zIndex <= sizeY; zIndex++) {
                    for (int xIndex = 0; xIndex <= sizeX; xIndex++) {
                        // A bit1 run is a wall at fixed x. It is grown along z on this plane, then
                        // extended down and up through planes for as long as every tile in the z
                        // span carries the same bit.
                        if ((LandscapeData.occlusionFlags[pl][xIndex][zIndex] & bit1) != 0) {
                            int startZ = zIndex;
                            int endZ = zIndex;
                            int lowPl = pl;
                            int highPl = pl;
                            while (startZ > 0 && (LandscapeData.occlusionFlags[pl][xIndex][startZ - 1] & bit1) != 0) {
                                startZ--;
                            }
                            while (endZ < sizeY && (LandscapeData.occlusionFlags[pl][xIndex][endZ + 1] & bit1) != 0) {
                                endZ++;
                            }
                            l1:
                            while (lowPl > 0) {
                                int scan = startZ;
                                while (true) {
                                    if (scan > endZ) {
                                        lowPl--;
                                        continue l1;
                                    }
                                    if ((LandscapeData.occlusionFlags[lowPl - 1][xIndex][scan] & bit1) == 0) {
                                        break;
                                    }
                                    scan++;
                                }
                                break l1;
                            }
                            l3:
                            while (highPl < depth) {
                                int scan = startZ;
                                while (true) {
                                    if (scan > endZ) {
                                        highPl++;
                                        continue l3;
                                    }
                                    if ((LandscapeData.occlusionFlags[highPl + 1][xIndex][scan] & bit1) == 0) {
                                        break;
                                    }
                                    scan++;
                                }
                                break l3;
                            }
                            // The wall is kept only if it covers at least 8 tile-planes: 4 tiles
                            // over 2 planes qualifies, 7 tiles on one plane does not. Its top is
                            // the upper plane's height minus 240, and its bottom is the lower
                            // plane's height.
                            if ((1 + (endZ - startZ)) * (1 + highPl - lowPl) >= 8) {
                                builder.addOccluder(depth, 1, xIndex * 128, 0 + xIndex * 128, startZ * 128, 128 + endZ * 128, heights[highPl][xIndex][startZ] - 240, heights[lowPl][xIndex][startZ]);
                                // Clearing the bit over the merged area stops later tiles in the
                                // same run from emitting duplicate occluders.
                                for (int scan = lowPl; scan <= highPl; scan++) {
                                    for (int fill = startZ; fill <= endZ; fill++) {
                                        LandscapeData.occlusionFlags[scan][xIndex][fill] &= ~bit1;
                                    }
                                }
                            }
                        }
                        // A bit2 run is the same idea for a wall at fixed z, grown along x and
                        // then across planes.
                        if (0 != (LandscapeData.occlusionFlags[pl][xIndex][zIndex] & bit2)) {
                            int startX = xIndex;
                            int endX = xIndex;
                            int lowPl = pl;
                            int highPl = pl;
                            while (startX > 0 && (LandscapeData.occlusionFlags[pl][startX - 1][zIndex] & bit2) != 0) {
                                startX--;
                            }
                            while (endX < sizeX && (LandscapeData.occlusionFlags[pl][1 + endX][zIndex] & bit2) != 0) {
                                endX++;
                            }
                            l5:
                            while (lowPl > 0) {
                                int scan = startX;
                                while (true) {
                                    if (scan > endX) {
                                        lowPl--;
                                        continue l5;
                                    }
                                    if ((LandscapeData.occlusionFlags[lowPl - 1][scan][zIndex] & bit2) == 0) {
                                        break;
                                    }
                                    scan++;
                                }
                                break l5;
                            }
                            l7:
                            while (highPl < depth) {
                                int scan = startX;
                                while (true) {
                                    if (scan > endX) {
                                        highPl++;
                                        continue l7;
                                    }
                                    if ((LandscapeData.occlusionFlags[highPl + 1][scan][zIndex] & bit2) == 0) {
                                        break;
                                    }
                                    scan++;
                                }
                                break l7;
                            }
                            if ((1 + (endX - startX)) * (highPl + 1 - lowPl) >= 8) {
                                builder.addOccluder(depth, 2, startX * 128, endX * 128 + 128, zIndex * 128, zIndex * 128, heights[highPl][startX][zIndex] - 240, heights[lowPl][startX][zIndex]);
                                for (int scan = lowPl; scan <= highPl; scan++) {
                                    for (int fill = startX; fill <= endX; fill++) {
                                        LandscapeData.occlusionFlags[scan][fill][zIndex] &= ~bit2;
                                    }
                                }
                            }
                        }
                        // A bit4 run is a flat area on one plane. It is grown along z first, then
                        // widened in x while every tile in the z span is flagged; startY and endY
                        // hold the x range.
                        if ((LandscapeData.occlusionFlags[pl][xIndex][zIndex] & bit4) != 0) {
                            int startY = xIndex;
                            int endY = xIndex;
                            int startZ = zIndex;
                            int endZ = zIndex;
                            while (startZ > 0 && (LandscapeData.occlusionFlags[pl][xIndex][startZ - 1] & bit4) != 0) {
                                startZ--;
                            }
                            while (endZ < sizeY && 0 != (LandscapeData.occlusionFlags[pl][xIndex][endZ + 1] & bit4)) {
                                endZ++;
                            }
                            l9:
                            while (startY > 0) {
                                int scan = startZ;
                                while (true) {
                                    if (scan > endZ) {
                                        startY--;
                                        continue l9;
                                    }
                                    if (0 == (LandscapeData.occlusionFlags[pl][startY - 1][scan] & bit4)) {
                                        break;
                                    }
                                    scan++;
                                }
                                break l9;
                            }
                            l11:
                            while (endY < sizeX) {
                                int scan = startZ;
                                while (true) {
                                    if (scan > endZ) {
                                        endY++;
                                        continue l11;
                                    }
                                    if (0 == (LandscapeData.occlusionFlags[pl][1 + endY][scan] & bit4)) {
                                        break;
                                    }
                                    scan++;
                                }
                                break l11;
                            }
                            // A flat occluder needs at least 4 tiles, such as a 2 by 2 area. Its
                            // top and bottom both use the height at its first corner.
                            if ((endZ - startZ + 1) * (endY - startY + 1) >= 4) {
                                int h = heights[pl][startY][startZ];
                                builder.addOccluder(depth, 4, startY * 128, 0 + startY * 128 + 128 * (endY - startY + 1), startZ * 128, startZ * 128 + 128 * (endZ - startZ + 1), h, h);
                                for (int fillX = startY; fillX <= endY; fillX++) {
                                    for (int fillZ = startZ; fillZ <= endZ; fillZ++) {
                                        LandscapeData.occlusionFlags[pl][fillX][fillZ] &= ~bit4;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears bit 30 of every collision flag in the 64 by 64 block at regionX, regionY on all four
     * planes, skipping coordinates outside 1 to length - 1. It then decodes the block's tiles from
     * data.
     */
    static final void applyLandscapeData(Scene scene, byte[] data, int regionX, int regionY, int offsetX, int offsetY) {
        if (null != scene.collisionMaps) {
            for (int plane = 0; plane < 4; plane++) {
                for (int dx = 0; dx < 64; dx++) {
                    for (int dy = 0; dy < 64; dy++) {
                        if (regionX + dx > 0 && (dx + regionX < scene.collisionMaps[plane].flags.length) && (dy + regionY > 0) && (regionY + dy < scene.collisionMaps[plane].flags[regionX + dx].length)) {
                            scene.collisionMaps[plane].flags[dx + regionX][(dy + regionY)] &= 0xbfffffff;
                        }
                    }
                }
            }
        }
        Buffer buffer = new Buffer(data);
        // The buffer is read strictly in sequence, so plane, then x, then y must match the order
        // in which the tile data was written; every tile consumes its bytes even when out of
        // range.
        for (int plane = 0; plane < 4; plane++) {
            for (int dx = 0; dx < 64; dx++) {
                for (int dy = 0; dy < 64; dy++) {
                    int worldX = dx + regionX;
                    int worldY = dy + regionY;
                    MapTileLoader.readTileData(scene, buffer, plane, worldX, worldY, offsetX + worldX, offsetY + worldY, 0, (byte) -84);
                }
            }
        }
    }

    /**
     * Settings bit 8 sends the tile to plane 0. Otherwise a bridge tile, marked by bit 2 on plane
     * 1, moves it one plane down, so plane 2 becomes 1. Anything else keeps its plane.
     */
    static int getBridgedPlane2(Scene scene, int plane, int x, int y) {
        if ((scene.tileSettings[plane][x][y] & 8) != 0) {
            return 0;
        }
        if (plane > 0 && (scene.tileSettings[1][x][y] & 2) != 0) {
            return plane - 1;
        }
        return plane;
    }

    /**
     * Applies the same rules as getBridgedPlane2 to the same inputs.
     */
    static int getBridgedPlaneOrigin(Scene scene, int plane, int x, int y) {
        if ((scene.tileSettings[plane][x][y] & 8) != 0) {
            return 0;
        }
        if (plane > 0 && (scene.tileSettings[1][x][y] & 2) != 0) {
            return plane - 1;
        }
        return plane;
    }

    /**
     * Saturation is halved once for each lightness threshold passed. The result packs hue / 4 from
     * bit 10, saturation / 32 from bit 7, and lightness / 2 in the low bits. For hue 128,
     * saturation 200 and lightness 200, saturation drops to 50 and the value is 32768 + 128 + 100
     * = 32996.
     */
    static final int packTileIndex2(int hue, int saturation, int lightness) {
        if (lightness > 179) {
            saturation /= 2;
        }
        if (lightness > 192) {
            saturation /= 2;
        }
        if (lightness > 217) {
            saturation /= 2;
        }
        if (lightness > 243) {
            saturation /= 2;
        }
        return (hue / 4 << 10) + (saturation / 32 << 7) + (lightness / 2);
    }

    static final void readTileData(Scene scene, Buffer buffer, int plane, int x, int y, int worldX, int worldY, int rotation) {
        int[][][] heights = scene.tileHeights;
        byte[][][] settings = scene.tileSettings;
        // Only tiles inside the arrays are stored; x and y must leave room for the + 1 corner
        // reads in buildScene. settings is cleared so that an absent settings opcode leaves 0.
        if (plane >= 0 && plane < 4 && (x >= 0 && x < heights[0].length - 1) && (y >= 0 && y < heights[0][0].length - 1)) {
            settings[plane][x][y] = 0;
            while (true) {
                while (true) {
                    // Opcodes repeat until 0 or 1 ends the tile. Values 2 to 49 set an overlay, 50
                    // to 81 set the settings byte, and higher values set the underlay.
                    int opcode = buffer.readUnsignedShort(1906609334);
                    if (opcode == 0) {
                        if (plane == 0) {
                            // With no stored height, plane 0 takes a generated height scaled by
                            // -8, and upper planes sit 240 above the plane below; heights grow
                            // more negative upward.
                            heights[0][x][y] = -ChatSender.computeNoiseLevel(932731 + worldX, 556238 + worldY, (byte) -29) * 8;
                            return;
                        }
                        heights[plane][x][y] = heights[plane - 1][x][y] - 240;
                        return;
                    }
                    if (opcode == 1) {
                        // An explicit height byte of 1 is treated as 0. The byte is scaled by 8,
                        // so 10 gives -80 on plane 0, or 80 above the plane below on upper planes.
                        int height = buffer.readUnsignedByte(-328429395);
                        if (1 == height) {
                            height = 0;
                        }
                        if (plane == 0) {
                            heights[0][x][y] = 8 * -height;
                            return;
                        }
                        heights[plane][x][y] = heights[plane - 1][x][y] - height * 8;
                        return;
                    }
                    if (opcode <= 49) {
                        SceneLocLoader.overlayIds[plane][x][y] = (short) buffer.readShort((byte) 51);
                        // The opcode encodes both shape and rotation: opcode 11 gives shape (11 -
                        // 2) / 4 = 2 and rotation (9 + rotation) & 3, which is 1 for rotation 0.
                        TileRenderer.overlays[plane][x][y] = (byte) ((opcode - 2) / 4);
                        TileOverlays.shapes[plane][x][y] = (byte) (opcode - 2 + rotation & 0x3);
                    } else if (opcode <= 81) {
                        settings[plane][x][y] = (byte) (opcode - 604109334);
                    } else {
                        // Stored as opcode - 81, so 82 becomes underlay 1; buildScene subtracts
                        // one before looking up the definition.
                        ArrayUtils.tiles[plane][x][y] = (short) (opcode - 81);
                    }
                }
            }
        } else {
            // Tile lies outside the scene: consume its data without storing it
            while (true) {
                while (true) {
                    // Reads and discards the same opcode layout so the buffer stays aligned for
                    // the tiles that follow. Only opcodes 1 and 2 to 49 carry extra bytes.
                    int opcode = buffer.readUnsignedShort(-1145662113);
                    if (opcode == 0) {
                        return;
                    }

                    if (1 == opcode) {
                        buffer.readUnsignedByte(-138654918);
                        return;
                    }

                    if (opcode <= 49) {
                        buffer.readShort((byte) 30);
                    }
                }
            }
        }
    }

    /**
     * Always throws, so the class is used only through its static methods.
     */
    LightingState() throws Throwable {
        throw new Error();
    }

    static final int computeTerrainNoise(int x, int y) {
        // Three layers of smoothed height at cell sizes 4, 2 and 1, each sampled at its own offset
        // and centred on 128. The second layer is halved and the third quartered, then the sum is
        // scaled by 0.3 and added to 35. Uniform input of 128 gives exactly 35; the result is
        // clamped to 10 to 60.
        int height = 35 + (int) (0.3 * (LightingState.interpolateHeight2(x + 45365, y + 91923, 4, 39204566) - 128 + (LightingState.interpolateHeight2(x + 10294, y + 37821, 2, 39204566) - 128 >> 1) + (LightingState.interpolateHeight2(x, y, 1, 39204566) - 128 >> 2)));
        if (height < 10) {
            height = 10;
        } else if (height > 60) {
            height = 60;
        }
        return height;
    }

    static final int computeTerrainNoiseClamped(int x, int y) {
        // Computes the same three-layer height as computeTerrainNoise, clamped to the same 10 to
        // 60 range.
        int height = 35 + (int) (0.3 * (LightingState.interpolateHeight2(x + 45365, y + 91923, 4, 39204566) - 128 + (LightingState.interpolateHeight2(x + 10294, y + 37821, 2, 39204566) - 128 >> 1) + (LightingState.interpolateHeight2(x, y, 1, 39204566) - 128 >> 2)));
        if (height < 10) {
            height = 10;
        } else if (height > 60) {
            height = 60;
        }
        return height;
    }
}
