package unnamed;

import net.runelite.rs.api.RSTiles;

public final class LightingState implements RSTiles {
    static final int[] ROTATIONS_ALT;
    static int lowestPlane = 908723525;
    static final int[] decorOffsetX;
    static final int[] cosTable;
    static final int[] cornerOffsetX;
    static final int[] cornerOffsetY;
    /**
     * One bit per orientation 0..3, used as the wall orientation mask.
     */
    static final int[] ROTATION_FLAGS = new int[]{
            1, 2, 4, 8
    };

    // Places a location of the given shape on the scene and updates collision, shadow and occlusion data.
    static final void addLocation2(Scene scene, int plane, int x, int z, int localId, int orientation, int shape, DecorationListener listener) {
        // In low detail, a tile is skipped when the plane-0 tile lacks bit 2 and this plane's tile
        // has bit 0x10. Nothing is registered for it, collision included.
        if(client.lowDetail && 0 == (scene.tileFlags[0][x][z] & 2) && (scene.tileFlags[plane][x][z] & 0x10) != 0) {
            return;
        }

        // lowestPlane is held scaled: the comparison reads it through 426206599 and the store
        // writes through 1614368823, so any other access must use the same two multipliers.
        if(plane < lowestPlane * 426206599) {
            lowestPlane = 1614368823 * plane;
        }

        LocDefinition definition = DefinitionCache.loadSequence(localId, -963396313);
        int sizeX;
        int sizeZ;
        // Orientations 1 and 3 are quarter turns, so the footprint's X and Y extents swap.
        if(1 == orientation || orientation == 3) {
            sizeX = definition.sizeY * -671951401;
            sizeZ = definition.sizeX * 2084895069;
        } else {
            sizeX = definition.sizeX * 2084895069;
            sizeZ = definition.sizeY * -671951401;
        }

        int startX;
        int endX;
        // A footprint that fits inside the scene is sampled at its middle tiles. One that would
        // run past the edge falls back to the anchor tile and its neighbour. For x=10 and sizeX=3
        // this gives startX=11 and endX=12; for sizeX=2 both are 11.
        if (x + sizeX <= -1392129955 * scene.width) {
            startX = (sizeX >> 1) + x;
            endX = x + (1 + sizeX >> 1);
        } else {
            startX = x;
            endX = x + 1;
        }

        int startZ;
        int endZ;
        if (z + sizeZ <= scene.length * -1595806771) {
            startZ = z + (sizeZ >> 1);
            endZ = z + (sizeZ + 1 >> 1);
        } else {
            startZ = z;
            endZ = z + 1;
        }

        int[][] heights = scene.tileHeights[plane];
        // The ground height is the mean of the four sampled corner heights; >>2 divides their sum
        // by 4.
        int centerHeight = heights[endX][startZ] + heights[startX][startZ] + heights[startX][endZ] + heights[endX][endZ] >> 2;
        // A tile is 128 units wide, and adding half the footprint in units puts this point at the
        // footprint centre: x=10 with sizeX=3 gives 1280 + 192 = 1472.
        int worldX = (x << 7) + (sizeX << 6);
        int worldZ = (z << 7) + (sizeZ << 6);
        long tag = LocHashFactory.packKey(x, z, 2, 0 == definition.interactType * 1753780237, localId, scene.tagId * -1413982259, (byte) -1);
        // The low 6 bits hold the shape (every handled shape is below 64), bits 6 and 7 hold
        // orientation 0..3, and bit 8 (256) is set when tagFlag decodes to 1. For example, shape
        // 10 with orientation 3 gives 192 + 10 = 202.
        int flags = (orientation << 6) + shape;
        if(11308669 * definition.tagFlag == 1) {
            flags += 256;
        }

        if(definition.hasSound(-1126301424)) {
            LocPlacer.queueSoundEffect(plane, x, z, definition, orientation, -2002908846);
        }

        SceneBuilder builder = scene.sceneBuilder;
        // Shape 22 is ground decoration. In low detail it is dropped unless it is interactive, has
        // solidType 1, or is alwaysShown.
        if(22 == shape) {
            if(client.lowDetail && 0 == definition.interactType * 1753780237 && 1 != 1476107697 * definition.solidType && !definition.alwaysShown) {
                return;
            }

            Renderable renderable;
            // A static model is built only when there is no animation and no variants; otherwise a
            // LocModel is created with the animation id and flag. Every branch below follows the
            // same rule.
            if(-1 == definition.animationId * -23151887 && definition.variants == null) {
                renderable = definition.getModel(22, orientation, heights, worldX, centerHeight, worldZ, -1596647401);
            } else {
                renderable = new LocModel(scene, localId, 22, orientation, plane, x, z, definition.animationId * -23151887, definition.animationFlag, null);
            }

            builder.addGroundDecoration(plane, x, z, centerHeight, renderable, tag, flags);
            if(1476107697 * definition.solidType == 1 && null != listener) {
                listener.onGroundDecoration(x, z, 739181624);
            }
        } else {
            int index;
            int innerIndex;
            int value;
            Renderable secondModel;
            Renderable model;
            if(10 == shape || 11 == shape) {
                if(-1 == definition.animationId * -23151887 && null == definition.variants) {
                    model = definition.getModel(10, orientation, heights, worldX, centerHeight, worldZ, 21268651);
                } else {
                    model = new LocModel(scene, localId, 10, orientation, plane, x, z, -23151887 * definition.animationId, definition.animationFlag, null);
                }

                // Shadows are written only when addObject accepted the object and the definition
                // casts them. Strength is 15, or a quarter of an animated model's height capped at
                // 30. Shape 11 passes 256 to addObject and shape 10 passes 0.
                if(model != null && (builder.addObject(plane, x, z, centerHeight, sizeX, sizeZ, model, shape == 11 ? 256 : 0, tag, flags) && definition.castsShadow)) {
                    value = 15;
                    if(model instanceof AnimatedRenderable) {
                        value = ((AnimatedRenderable) model).getHeight() / 4;
                        if(value > 30) {
                            value = 30;
                        }
                    }

                    // The <= bounds cover the (sizeX+1) by (sizeZ+1) corner points around the
                    // footprint, so x+sizeX and z+sizeZ must be valid shadow indices. A value only
                    // ever raises an existing shadow and never lowers it.
                    for (index = 0; index <= sizeX; ++index) {
                        for (innerIndex = 0; innerIndex <= sizeZ; ++innerIndex) {
                            if(value > TileShadows.shadows[plane][x + index][z + innerIndex]) {
                                TileShadows.shadows[plane][x + index][innerIndex + z] = (byte) value;
                            }
                        }
                    }
                }

                if(0 != definition.solidType * 1476107697 && null != listener) {
                    listener.onObject(x, z, sizeX, sizeZ, definition.blocksProjectiles, 1934464618);
                }
            } else if(shape >= 12) {
                if(-23151887 * definition.animationId == -1 && null == definition.variants) {
                    model = definition.getModel(shape, orientation, heights, worldX, centerHeight, worldZ, -232506680);
                } else {
                    model = new LocModel(scene, localId, shape, orientation, plane, x, z, -23151887 * definition.animationId, definition.animationFlag, null);
                }

                builder.addObject(plane, x, z, centerHeight, 1, 1, model, 0, tag, flags);
                // On planes above 0, shapes 12 to 17 other than 13 mark their tile with 2340. The
                // values 585, 1170 and 2340 are the disjoint bit sets 0x249, 0x492 and 0x924,
                // which together fill the low 12 bits.
                if(shape >= 12 && shape <= 17 && shape != 13 && plane > 0) {
                    LandscapeData.occlusionFlags[plane][x][z] |= 2340;
                }

                if(0 != 1476107697 * definition.solidType && listener != null) {
                    listener.onObject(x, z, sizeX, sizeZ, definition.blocksProjectiles, -1317580805);
                }
            } else if(shape == 0) {
                if(-1 == definition.animationId * -23151887 && null == definition.variants) {
                    model = definition.getModel(0, orientation, heights, worldX, centerHeight, worldZ, -1403550580);
                } else {
                    model = new LocModel(scene, localId, 0, orientation, plane, x, z, definition.animationId * -23151887, definition.animationFlag, null);
                }

                // ROTATION_FLAGS gives one bit per orientation, so an orientation outside 0..3
                // throws ArrayIndexOutOfBoundsException here.
                builder.addWall(plane, x, z, centerHeight, model, null, ROTATION_FLAGS[orientation], 0, tag, flags);
                // Each straight-wall orientation shades the two corner points at the ends of its
                // edge with 50. These writes overwrite the value, unlike the max rule used for
                // objects.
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

                if(0 != 1476107697 * definition.solidType && null != listener) {
                    listener.onWall(x, z, shape, orientation, definition.blocksProjectiles, (byte) -26);
                }

                // An offset of 16 is never passed on; only other decorOffset values reach the
                // builder.
                if(-83376263 * definition.decorOffset != 16) {
                    builder.setWallDecorationOffset(plane, x, z, definition.decorOffset * -83376263);
                }
            } else if(1 == shape) {
                if(-1 == -23151887 * definition.animationId && null == definition.variants) {
                    model = definition.getModel(1, orientation, heights, worldX, centerHeight, worldZ, -919479034);
                } else {
                    model = new LocModel(scene, localId, 1, orientation, plane, x, z, definition.animationId * -23151887, definition.animationFlag, null);
                }

                // Shapes 1 and 3 use ROTATIONS_ALT instead of ROTATION_FLAGS and shade a single
                // corner point.
                builder.addWall(plane, x, z, centerHeight, model, null, ROTATIONS_ALT[orientation], 0, tag, flags);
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

                if(0 != 1476107697 * definition.solidType && null != listener) {
                    listener.onWall(x, z, shape, orientation, definition.blocksProjectiles, (byte) -1);
                }
            } else if(2 == shape) {
                // The second segment uses the next orientation, wrapping 3 to 0. The first
                // segment's model is requested with orientation + 4.
                value = 1 + orientation & 3;
                if(definition.animationId * -23151887 == -1 && null == definition.variants) {
                    model = definition.getModel(2, orientation + 4, heights, worldX, centerHeight, worldZ, 630944091);
                    secondModel = definition.getModel(2, value, heights, worldX, centerHeight, worldZ, 496691197);
                } else {
                    model = new LocModel(scene, localId, 2, 4 + orientation, plane, x, z, definition.animationId * -23151887, definition.animationFlag, null);
                    secondModel = new LocModel(scene, localId, 2, value, plane, x, z, -23151887 * definition.animationId, definition.animationFlag, null);
                }

                builder.addWall(plane, x, z, centerHeight, model, secondModel, ROTATION_FLAGS[orientation], ROTATION_FLAGS[value], tag, flags);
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

                if(0 != 1476107697 * definition.solidType && listener != null) {
                    listener.onWall(x, z, shape, orientation, definition.blocksProjectiles, (byte) 55);
                }

                if(16 != definition.decorOffset * -83376263) {
                    builder.setWallDecorationOffset(plane, x, z, definition.decorOffset * -83376263);
                }
            } else if(3 == shape) {
                if(definition.animationId * -23151887 == -1 && null == definition.variants) {
                    model = definition.getModel(3, orientation, heights, worldX, centerHeight, worldZ, 657262273);
                } else {
                    model = new LocModel(scene, localId, 3, orientation, plane, x, z, -23151887 * definition.animationId, definition.animationFlag, null);
                }

                builder.addWall(plane, x, z, centerHeight, model, null, ROTATIONS_ALT[orientation], 0, tag, flags);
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

                if(0 != 1476107697 * definition.solidType && listener != null) {
                    listener.onWall(x, z, shape, orientation, definition.blocksProjectiles, (byte) 56);
                }
            } else if(9 == shape) {
                if(-23151887 * definition.animationId == -1 && definition.variants == null) {
                    model = definition.getModel(shape, orientation, heights, worldX, centerHeight, worldZ, -151639579);
                } else {
                    model = new LocModel(scene, localId, shape, orientation, plane, x, z, -23151887 * definition.animationId, definition.animationFlag, null);
                }

                // Shape 9 is placed as a 1x1 object, yet the listener still receives the full
                // rotated footprint.
                builder.addObject(plane, x, z, centerHeight, 1, 1, model, 0, tag, flags);
                if(definition.solidType * 1476107697 != 0 && listener != null) {
                    listener.onObject(x, z, sizeX, sizeZ, definition.blocksProjectiles, -1708001000);
                }

                if(16 != -83376263 * definition.decorOffset) {
                    builder.setWallDecorationOffset(plane, x, z, definition.decorOffset * -83376263);
                }
            } else if(4 == shape) {
                if(-1 == definition.animationId * -23151887 && null == definition.variants) {
                    model = definition.getModel(4, orientation, heights, worldX, centerHeight, worldZ, 325663355);
                } else {
                    model = new LocModel(scene, localId, 4, orientation, plane, x, z, -23151887 * definition.animationId, definition.animationFlag, null);
                }

                builder.addWallDecoration(plane, x, z, centerHeight, model, null, ROTATION_FLAGS[orientation], 0, 0, 0, tag, flags);
            } else if(5 == shape) {
                value = 16;
                // Decoration depth follows the wall already on this tile: that wall's decorOffset
                // replaces the default 16, and a tag of 0 means no wall. The wall must be added
                // before the decoration for its offset to apply.
                long wallTag = builder.getWallTag(plane, x, z);
                if(wallTag != 0L) {
                    value = DefinitionCache.loadSequence(TagDecoder.getObjectId(wallTag), -963396313).decorOffset * -83376263;
                }

                if(-1 == definition.animationId * -23151887 && definition.variants == null) {
                    model = definition.getModel(4, orientation, heights, worldX, centerHeight, worldZ, 1251971);
                } else {
                    model = new LocModel(scene, localId, 4, orientation, plane, x, z, definition.animationId * -23151887, definition.animationFlag, null);
                }

                // The per-orientation multipliers from decorOffsetX and cosTable are scaled by the
                // wall depth.
                builder.addWallDecoration(plane, x, z, centerHeight, model, null, ROTATION_FLAGS[orientation], 0, decorOffsetX[orientation] * value, cosTable[orientation] * value, tag, flags);
            } else if(6 == shape) {
                // Diagonal decorations sit at half the wall depth: 8 by default, or the wall's
                // decorOffset halved with integer division.
                value = 8;
                long wallTag = builder.getWallTag(plane, x, z);
                if(0L != wallTag) {
                    value = DefinitionCache.loadSequence(TagDecoder.getObjectId(wallTag), -963396313).decorOffset * -83376263 / 2;
                }

                if(definition.animationId * -23151887 == -1 && null == definition.variants) {
                    model = definition.getModel(4, orientation + 4, heights, worldX, centerHeight, worldZ, -217331770);
                } else {
                    model = new LocModel(scene, localId, 4, 4 + orientation, plane, x, z, -23151887 * definition.animationId, definition.animationFlag, null);
                }

                builder.addWallDecoration(plane, x, z, centerHeight, model, null, 256, orientation, value * cornerOffsetX[orientation], cornerOffsetY[orientation] * value, tag, flags);
            } else if(7 == shape) {
                // Shape 7 uses the opposite diagonal, (orientation + 2) & 3, so orientation 1
                // gives 3.
                value = orientation + 2 & 3;
                if(-1 == -23151887 * definition.animationId && null == definition.variants) {
                    model = definition.getModel(4, 4 + value, heights, worldX, centerHeight, worldZ, 694091619);
                } else {
                    model = new LocModel(scene, localId, 4, 4 + value, plane, x, z, definition.animationId * -23151887, definition.animationFlag, null);
                }

                builder.addWallDecoration(plane, x, z, centerHeight, model, null, 256, value, 0, 0, tag, flags);
            } else if(8 == shape) {
                value = 8;
                long wallTag = builder.getWallTag(plane, x, z);
                if(0L != wallTag) {
                    value = DefinitionCache.loadSequence(TagDecoder.getObjectId(wallTag), -963396313).decorOffset * -83376263 / 2;
                }

                // Shape 8 builds two models, one for the given diagonal and one for the opposite
                // one, both at half wall depth.
                index = 2 + orientation & 3;
                Renderable otherModel;
                if(-23151887 * definition.animationId == -1 && definition.variants == null) {
                    model = definition.getModel(4, orientation + 4, heights, worldX, centerHeight, worldZ, -30436535);
                    otherModel = definition.getModel(4, index + 4, heights, worldX, centerHeight, worldZ, -248943822);
                } else {
                    model = new LocModel(scene, localId, 4, orientation + 4, plane, x, z, -23151887 * definition.animationId, definition.animationFlag, null);
                    otherModel = new LocModel(scene, localId, 4, index + 4, plane, x, z, -23151887 * definition.animationId, definition.animationFlag, null);
                }

                builder.addWallDecoration(plane, x, z, centerHeight, model, otherModel, 256, orientation, value * cornerOffsetX[orientation], value * cornerOffsetY[orientation], tag, flags);
            }
        }

    }

    // Cosine-interpolates the smoothed heights of the four cells around the given point.
    static final int interpolateHeight2(int x, int z, int cellSize) {
        // cellSize must be a positive power of two. The cell index comes from division but the
        // fraction comes from a mask, and the two agree only for such sizes and non-negative
        // coordinates. For example, x=37 with cellSize=16 gives cell 2, fraction 5 and cosine
        // index 320.
        int cellX = x / cellSize;
        int fracX = x & cellSize - 1;
        int cellZ = z / cellSize;
        int fracZ = z & cellSize - 1;
        int h00 = NoiseSource.getSmoothedHeight(cellX, cellZ, -753036289);
        int h10 = NoiseSource.getSmoothedHeight(1 + cellX, cellZ, -686789724);
        int h01 = NoiseSource.getSmoothedHeight(cellX, 1 + cellZ, -1195996673);
        int h11 = NoiseSource.getSmoothedHeight(1 + cellX, cellZ + 1, -561577788);
        // The weights are 16.16 fractions from (65536 - cosine) / 2, so if cosine[0] is 65536 a
        // zero fraction puts all weight on the first corner. Heights beyond ±32767 overflow the
        // int products.
        int weightA = 65536 - PaletteTable.cosine[1024 * fracX / cellSize] >> 1;
        int top = (h00 * (65536 - weightA) >> 16) + (weightA * h10 >> 16);
        int weightB = 65536 - PaletteTable.cosine[fracX * 1024 / cellSize] >> 1;
        int bottom = (h11 * weightB >> 16) + (h01 * (65536 - weightB) >> 16);
        int weightZ = 65536 - PaletteTable.cosine[fracZ * 1024 / cellSize] >> 1;
        // This blends the two X-interpolated rows along Z in the same way.
        return (bottom * weightZ >> 16) + (top * (65536 - weightZ) >> 16);
    }
}
