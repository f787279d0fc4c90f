package unnamed;

import net.runelite.rs.api.RSTiles;

/**
 * Static state and helpers for turning loaded tile data into scene geometry. The constructor
 * always throws, so nothing here is meant to be instantiated.
 */
public final class LightingState implements RSTiles {
    static short[][][] overlayIds;
    static int[] rowOffsets;
    static int[] columnCount;
    static int lowestPlane = 908723525;
    static int[] decorOffsetX;
    static int[] cosTable;
    static int baseX;
    static int baseY;
    public static final int chunkRadius = 5;

    /**
     * Builds one scene in fixed order: floor collision, hue and lightness jitter, then per plane
     * the lighting, blended tiles and render planes, then bridge links and occluders. The
     * per-plane input arrays are released as each plane finishes, so the tile data must be
     * reloaded before this runs again.
     */
    static final void buildScene(Scene scene) {
        int sizeX = (scene.sizeX * -1392129955);
        int sizeY = (scene.sizeY * -1595806771);
        int[][][] heights = scene.heights;
        byte[][][] settings = scene.settings;
        SceneBuilder builder = scene.sceneBuilder;
        DecorationListener[] collisionMaps = scene.collisionMaps;
        // Four planes are assumed here and in every loop below.
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < sizeX; x++) {
                for (int y = 0; y < sizeY; y++) {
                    // A tile with bit 0x1 blocks the floor. When plane 1 carries the bridge bit
                    // 0x2, the block lands one level lower, and a block that would fall below
                    // plane 0 is dropped.
                    if ((scene.settings[plane][x][y] & 0x1) == 1) {
                        int level = plane;
                        if (2 == (scene.settings[1][x][y] & 0x2)) {
                            level--;
                        }
                        if (level >= 0 && null != collisionMaps) {
                            collisionMaps[level].blockFloor(x, y, -26839704);
                        }
                    }
                }
            }
        }
        // Each build shifts the hue offset by a random step from -2 to 2. If the value read back
        // leaves -8..8, it is reset to a fixed value.
        baseX += ((int) (Math.random() * 5.0) - 2) * 1332464237;
        if ((baseX * 1511509861) < -8) {
            baseX = -2069779304;
        }
        if ((baseX * 1511509861) > 8) {
            baseX = 2069779304;
        }
        // The lightness offset moves by the same -2..2 step and is held within -16..16 in the same
        // way.
        baseY += ((int) (Math.random() * 5.0) - 2) * 1992902235;
        if ((baseY * -1397851693) < -16) {
            baseY = -1821664688;
        }
        if ((baseY * -1397851693) > 16) {
            baseY = 1821664688;
        }
        for (int plane = 0; plane < 4; plane++) {
            byte[][] shadows = TileShadows.shadows[plane];
            int ambient = 96;
            int diffuse = 768;
            int lightX = -50;
            int lightY = -10;
            int lightZ = -50;
            // Light vector (-50, -10, -50) gives sqrt(5100) = 71, scaled by 768 >> 8 to 71 * 3 =
            // 213.
            int normScale = (int) Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
            normScale = normScale * diffuse >> 8;
            // Only interior tiles are lit, because the normal needs a neighbour on every side.
            for (int y = 1; y < sizeY - 1; y++) {
                for (int x = 1; x < sizeX - 1; x++) {
                    int dx = heights[plane][1 + x][y] - heights[plane][x - 1][y];
                    int dy = heights[plane][x][y + 1] - heights[plane][x][y - 1];
                    // The vertical component is fixed at 256. A flat tile has len 256 and normal
                    // (0, 256, 0), so shade = 96 + (256 * -10) / 213 = 96 - 12 = 84.
                    int len = (int) Math.sqrt((double) (dy * dy + (256 * 256) + dx * dx));
                    int normX = (dx << 8) / len;
                    int shade = 96 + ((normX * lightX + ((dy << 8) / len) * lightZ + ((256 * 256) / len) * lightY) / normScale);
                    // Shadow weights are 1/4, 1/4, 1/8, 1/8 and 1/2 of the tile itself, which
                    // totals 5/4 of a uniform shadow.
                    int blur = (shadows[x][y - 1] >> 2) + (shadows[x - 1][y] >> 2) + (shadows[1 + x][y] >> 3) + (shadows[x][1 + y] >> 3) + (shadows[x][y] >> 1);
                    AppState.tileLighting[x][y] = shade - blur;
                }
            }
            // Column accumulators start from zero for every plane. Each array must hold at least
            // sizeY entries.
            for (int y = 0; y < sizeY; y++) {
                AccumRed.cacheKeys[y] = 0;
                AccumGreen.menuIndices[y] = 0;
                rowOffsets[y] = 0;
                AccumAlpha.chromaSums[y] = 0;
                columnCount[y] = 0;
            }
            // Blend underlay colours over a sliding window five tiles wide on each side
            for (int row = -5; row < sizeX + 5; row++) {
                for (int col = 0; col < sizeY; col++) {
                    // After the add for row + 5 and the remove for row - 5, each column sum covers
                    // rows row - 4 through row + 5.
                    int addRow = row + 5;
                    if (addRow >= 0 && addRow < sizeX) {
                        int mask = (int) NoiseSource2.maxUnsignedValue(15, (short) 180);
                        int flags = OverlayMap.tiles[plane][addRow][col] & mask;
                        if (flags > 0) {
                            // Underlay ids are stored one-based, so 0 means no underlay.
                            FloorOverlay underlay = OverlayCache.loadFloorOverlay(flags - 1, -1890340098);
                            AccumRed.cacheKeys[col] += 183540393 * underlay.hue;
                            AccumGreen.menuIndices[col] += -61931251 * underlay.saturation;
                            rowOffsets[col] += -1861021483 * underlay.lightness;
                            AccumAlpha.chromaSums[col] += 2089405297 * underlay.chroma;
                            columnCount[col]++;
                        }
                    }
                    int removeRow = row - 5;
                    if (removeRow >= 0 && removeRow < sizeX) {
                        int mask = (int) NoiseSource2.maxUnsignedValue(15, (short) 180);
                        int flags = OverlayMap.tiles[plane][removeRow][col] & mask;
                        if (flags > 0) {
                            FloorOverlay underlay = OverlayCache.loadFloorOverlay(flags - 1, -1794904364);
                            AccumRed.cacheKeys[col] -= underlay.hue * 183540393;
                            AccumGreen.menuIndices[col] -= underlay.saturation * -61931251;
                            rowOffsets[col] -= -1861021483 * underlay.lightness;
                            AccumAlpha.chromaSums[col] -= underlay.chroma * 2089405297;
                            columnCount[col]--;
                        }
                    }
                }
                // Only interior rows emit tiles, matching the interior-only lighting above.
                if (row >= 1 && row < sizeX - 1) {
                    int sumRed = 0;
                    int sumGreen = 0;
                    int sumBlue = 0;
                    int sumAlpha = 0;
                    int sumCount = 0;
                    // Same sliding scheme across columns: at column c the running sums cover
                    // columns c - 4 through c + 5.
                    for (int c = -5; c < sizeY + 5; c++) {
                        int addCol = c + 5;
                        if (addCol >= 0 && addCol < sizeY) {
                            sumRed += AccumRed.cacheKeys[addCol];
                            sumGreen += AccumGreen.menuIndices[addCol];
                            sumBlue += rowOffsets[addCol];
                            sumAlpha += AccumAlpha.chromaSums[addCol];
                            sumCount += columnCount[addCol];
                        }
                        int removeCol = c - 5;
                        if (removeCol >= 0 && removeCol < sizeY) {
                            sumRed -= AccumRed.cacheKeys[removeCol];
                            sumGreen -= AccumGreen.menuIndices[removeCol];
                            sumBlue -= rowOffsets[removeCol];
                            sumAlpha -= AccumAlpha.chromaSums[removeCol];
                            sumCount -= columnCount[removeCol];
                        }
                        if (c >= 1 && c < (sizeY - 1)) {
                            // In low detail, a tile whose own plane has bit 0x10 is skipped,
                            // unless plane 0 at the same spot has bit 2.
                            if (!client.lowDetail || (settings[0][row][c] & 2) != 0 || 0 == (settings[plane][row][c] & 0x10)) {
                                if (plane < 426206599 * lowestPlane) {
                                    lowestPlane = plane * 1614368823;
                                }
                                int mask = (int) NoiseSource2.maxUnsignedValue(15, (short) 180);
                                int locFlags = OverlayMap.tiles[plane][row][c] & mask;
                                int overlayId = LightingState.overlayIds[plane][row][c] & mask;
                                // A tile with neither underlay nor overlay adds no geometry.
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
                                        // Hue is averaged against the chroma sum, and saturation
                                        // and lightness against the tile count. The count is at
                                        // least 1 here, because this tile's own underlay lies
                                        // inside both windows.
                                        int hue = (sumRed * 256) / sumAlpha;
                                        int sat = sumGreen / sumCount;
                                        int lum = sumBlue / sumCount;
                                        paletteIndex = PriorityQueue2.packIndex(hue, sat, lum, 1674692228);
                                        // The addition is done before the & 0xff, so hue wraps:
                                        // 250 plus an offset of 8 gives 2. Lightness is clamped to
                                        // 0..255 instead.
                                        int hue2 = baseX * 1511509861 + hue & 0xff;
                                        int lum2 = lum + -1397851693 * baseY;
                                        if (lum2 < 0) {
                                            lum2 = 0;
                                        } else if (lum2 > 255) {
                                            lum2 = 255;
                                        }
                                        shadedIndex = PriorityQueue2.packIndex(hue2, sat, lum2, 895368353);
                                    }
                                    // Occlusion is only marked above plane 0.
                                    if (plane > 0) {
                                        int visible = 1;
                                        // A shaped tile with no underlay does not count as a solid
                                        // floor.
                                        if (0 == locFlags && 0 != OverlayShapes.shapes[plane][row][c]) {
                                            visible = 0;
                                        }
                                        if (overlayId > 0) {
                                            int ovId = overlayId - 1;
                                            // Cache miss: the definition is decoded from the
                                            // archive and cached. If the file is absent, a default
                                            // definition still goes through postDecode and is
                                            // cached under this id.
                                            FloorDefinition cached = (FloorDefinition) FloorDefinition.cache.get(ovId);
                                            FloorDefinition floor;
                                            if (cached != null) {
                                                floor = cached;
                                            } else {
                                                byte[] fileData = FloorDefinition.archive.getFile(4, ovId, -1757167164);
                                                FloorDefinition loaded = new FloorDefinition();
                                                if (fileData != null) {
                                                    loaded.decode(new ByteBuffer2(fileData), ovId, (byte) 8);
                                                }
                                                loaded.postDecode(1152803396);
                                                FloorDefinition.cache.put(loaded, ovId);
                                                floor = loaded;
                                            }
                                            if (!floor.blendEnabled) {
                                                visible = 0;
                                            }
                                        }
                                        // A visible, flat tile, with all four corner heights
                                        // equal, becomes an occluder candidate.
                                        if (visible != 0 && h10 == h00 && h11 == h00 && h01 == h00) {
                                            // 2340 = 4 + 32 + 256 + 2048, which is the bit4 floor
                                            // flag at each of the four depths used by the occluder
                                            // merge below.
                                            LandscapeData.occlusionFlags[plane][row][c] |= 2340;
                                        }
                                    }
                                    int shadeColor = 0;
                                    // The shade colour comes only from the jittered underlay
                                    // index.
                                    if (-1 != shadedIndex) {
                                        shadeColor = PaletteTable.colors[ActionHandler.applyShade(shadedIndex, 96, -2060243633)];
                                    }
                                    // A plain underlay tile uses shape 0, rotation 0 and texture
                                    // -1.
                                    if (0 == overlayId) {
                                        builder.addTile(plane, row, c, 0, 0, -1, h00, h10, h11, h01, ActionHandler.applyShade(paletteIndex, s00, 1340935425), ActionHandler.applyShade(paletteIndex, s10, 897501751), ActionHandler.applyShade(paletteIndex, s11, 980680957), ActionHandler.applyShade(paletteIndex, s01, 1834545699), 0, 0, 0, 0, shadeColor, 0);
                                    } else {
                                        // Shapes are stored zero-based. The +1 keeps 0 for the
                                        // plain tile.
                                        int shapeIndex = OverlayShapes.shapes[plane][row][c] + 1;
                                        byte rotation = OverlayRotations.rotations[plane][row][c];
                                        int ovId2 = overlayId - 1;
                                        FloorDefinition cached = (FloorDefinition) FloorDefinition.cache.get(ovId2);
                                        FloorDefinition floor;
                                        if (null != cached) {
                                            floor = cached;
                                        } else {
                                            byte[] fileData = FloorDefinition.archive.getFile(4, ovId2, 817952193);
                                            FloorDefinition loaded = new FloorDefinition();
                                            if (fileData != null) {
                                                loaded.decode(new ByteBuffer2(fileData), ovId2, (byte) 8);
                                            }
                                            loaded.postDecode(1416192587);
                                            FloorDefinition.cache.put(loaded, ovId2);
                                            floor = loaded;
                                        }
                                        FloorDefinition overlay = floor;
                                        int hueValue = overlay.textureId * 348384781;
                                        int hueSel;
                                        int colorIndex;
                                        // A non-negative texture id takes the texture's average
                                        // colour. Otherwise the overlay colour is packed, with the
                                        // same hue wrap and lightness clamp as the underlay.
                                        if (hueValue >= 0) {
                                            colorIndex = PaletteTable.graphics.textureProvider.getAverageColor(hueValue, -794013630);
                                            hueSel = -1;
                                        } else if (16711935 == overlay.primaryRgb * -1508869635) {
                                            hueSel = -2;
                                            hueValue = -1;
                                            colorIndex = -2;
                                        } else {
                                            hueSel = PriorityQueue2.packIndex(overlay.hue * -2000576281, overlay.saturation * -258030593, overlay.lightness * -216947469, 307405157);
                                            int hueAlt = overlay.hue * -2000576281 + baseX * 1511509861 & 0xff;
                                            int lightAlt = baseY * -1397851693 + -216947469 * overlay.lightness;
                                            if (lightAlt < 0) {
                                                lightAlt = 0;
                                            } else if (lightAlt > 255) {
                                                lightAlt = 255;
                                            }
                                            colorIndex = PriorityQueue2.packIndex(hueAlt, overlay.saturation * -258030593, lightAlt, 605762865);
                                        }
                                        int colorB = 0;
                                        if (colorIndex != -2) {
                                            colorB = PaletteTable.colors[MathUtil.adjustLightness(colorIndex, 96, (short) 489)];
                                        }
                                        // When a secondary colour is set, it replaces colorB and
                                        // uses the same jitter, wrap and clamp.
                                        if (overlay.secondaryRgb * 448604885 != -1) {
                                            int lightSec = baseX * 1511509861 + overlay.primaryHsl * 776889423 & 0xff;
                                            int satSec = baseY * -1397851693 + overlay.lightnessShift * 311593259;
                                            if (satSec < 0) {
                                                satSec = 0;
                                            } else if (satSec > 255) {
                                                satSec = 255;
                                            }
                                            int secondIndex = PriorityQueue2.packIndex(lightSec, overlay.hueShift * -983409521, satSec, 1222372031);
                                            colorB = PaletteTable.colors[MathUtil.adjustLightness(secondIndex, 96, (short) 489)];
                                        }
                                        builder.addTile(plane, row, c, shapeIndex, rotation, hueValue, h00, h10, h11, h01, ActionHandler.applyShade(paletteIndex, s00, -1061482879), ActionHandler.applyShade(paletteIndex, s10, -561855732), ActionHandler.applyShade(paletteIndex, s11, 485565416), ActionHandler.applyShade(paletteIndex, s01, -771124859), MathUtil.adjustLightness(hueSel, s00, (short) 489), MathUtil.adjustLightness(hueSel, s10, (short) 489), MathUtil.adjustLightness(hueSel, s11, (short) 489), MathUtil.adjustLightness(hueSel, s01, (short) 489), shadeColor, colorB);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Render planes are set only after every tile on this plane has been added.
            for (int y = 1; y < sizeY - 1; y++) {
                for (int x = 1; x < sizeX - 1; x++) {
                    builder.setRenderPlane(plane, x, y, NoiseSource2.adjustPlaneForBridge(scene, plane, x, y, (byte) -1));
                }
            }
            // Releasing these arrays means any later read of this plane through them will fail
            // until the data is loaded again.
            OverlayMap.tiles[plane] = (short[][]) null;
            LightingState.overlayIds[plane] = (short[][]) null;
            OverlayShapes.shapes[plane] = (byte[][]) null;
            OverlayRotations.rotations[plane] = (byte[][]) null;
            TileShadows.shadows[plane] = (byte[][]) null;
        }
        // Same light vector as the per-tile shading above.
        builder.applyLighting(-50, -10, -50);
        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
                // Bridge tiles are linked after all planes are built, so both levels already
                // exist.
                if (2 == (settings[1][x][y] & 0x2)) {
                    builder.linkBelow(x, y);
                }
            }
        }
        // Merge runs of flagged tiles into occluder rectangles, one flag triple per depth
        int bit1 = 1;
        int bit2 = 2;
        int bit4 = 4;
        // Depth d uses flags 1, 2 and 4 shifted left by 3 * d, and considers planes 0 through d.
        for (int depth = 0; depth < 4; depth++) {
            if (depth > 0) {
                bit1 <<= 3;
                bit2 <<= 3;
                bit4 <<= 3;
            }
            for (int pl = 0; pl <= depth; pl++) {
                // Both loops run to size inclusive, and the run scans read one past the current
                // end. The occlusion flag arrays therefore need sizeX + 1 by sizeY + 1 entries.
                for (int zIndex = 0; zIndex <= sizeY; zIndex++) {
                    for (int xIndex = 0; xIndex <= sizeX; xIndex++) {
                        // Bit1 runs lie along z at a fixed x. The run grows in z, then down and up
                        // through the planes, as long as every tile in the run keeps the flag.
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
                            // At least 8 tile-plane cells are needed, for example 4 tiles over 2
                            // planes. Flags are cleared once used, so later scans do not emit the
                            // same cells again.
                            if ((1 + (endZ - startZ)) * (1 + highPl - lowPl) >= 8) {
                                // Positions are in 128 units per tile. The top is the highest
                                // plane's height minus 240, and the bottom is the lowest plane's
                                // height.
                                builder.addOccluder(depth, 1, xIndex * 128, 0 + xIndex * 128, startZ * 128, 128 + endZ * 128, heights[highPl][xIndex][startZ] - 240, heights[lowPl][xIndex][startZ]);
                                for (int scan = lowPl; scan <= highPl; scan++) {
                                    for (int fill = startZ; fill <= endZ; fill++) {
                                        LandscapeData.occlusionFlags[scan][xIndex][fill] &= ~bit1;
                                    }
                                }
                            }
                        }
                        // Same as bit1, but the run lies along x at a fixed z.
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
                        // Bit4 marks flat floors on a single plane. startY and endY index the x
                        // axis. The run grows in z first, then widens in x while every column in
                        // the z run keeps the flag.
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
                            // Needs at least 4 tiles, for example 2 by 2. Both heights come from
                            // the rectangle's first corner.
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
     * Clears bit 30 of the collision flags across the 64 by 64 block, with bounds checked against
     * the map, then reads 4 * 64 * 64 tile records. The read order of plane, then x, then y must
     * match the order of the data.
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
        ByteBuffer2 buffer = new ByteBuffer2(data);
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
     * Tiles with settings bit 8 resolve to plane 0. Otherwise a bridge bit on plane 1 moves every
     * plane above 0 down by one.
     */
    static int getBridgedPlane2(Scene scene, int plane, int x, int y) {
        if ((scene.settings[plane][x][y] & 8) != 0) {
            return 0;
        }
        if (plane > 0 && (scene.settings[1][x][y] & 2) != 0) {
            return plane - 1;
        }
        return plane;
    }

    /**
     * Same resolution rule as getBridgedPlane2.
     */
    static int getBridgedPlaneOrigin(Scene scene, int plane, int x, int y) {
        if ((scene.settings[plane][x][y] & 8) != 0) {
            return 0;
        }
        if (plane > 0 && (scene.settings[1][x][y] & 2) != 0) {
            return plane - 1;
        }
        return plane;
    }

    /**
     * Saturation is halved once for each threshold the lightness passes above 179, 192, 217 and
     * 243. For inputs of 0..255 the result fits 16 bits: hue / 4 in bits 10 and up, saturation /
     * 32 in bits 7 to 9, and lightness / 2 in bits 0 to 6.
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
        // Hue 128, saturation 200, lightness 200: saturation halves twice to 50, giving 32768 +
        // 128 + 100 = 32996.
        return (hue / 4 << 10) + (saturation / 32 << 7) + (lightness / 2);
    }

    /**
     * Reads one tile record, consisting of opcodes ending with 0 or 1. The heights arrays are one
     * entry larger per axis, so x and y must stay below length - 1. Heights are stored negated, so
     * higher ground is more negative.
     */
    static final void readTileData(Scene scene, ByteBuffer2 buffer, int plane, int x, int y, int worldX, int worldY, int rotation) {
        int[][][] heights = scene.heights;
        byte[][][] settings = scene.settings;
        if (plane >= 0 && plane < 4 && (x >= 0 && x < heights[0].length - 1) && (y >= 0 && y < heights[0][0].length - 1)) {
            // Settings are reset first, because a record with no settings opcode must leave 0.
            settings[plane][x][y] = 0;
            while (true) {
                while (true) {
                    int opcode = buffer.readUnsignedShort(1906609334);
                    if (opcode == 0) {
                        if (plane == 0) {
                            heights[0][x][y] = -ChatSender.computeNoiseLevel(932731 + worldX, 690801094 + worldY, (byte) -29) * 8;
                            return;
                        }
                        heights[plane][x][y] = heights[plane - 1][x][y] - 512631036;
                        return;
                    }
                    if (opcode == 1) {
                        // A height byte of 1 is treated as 0. A byte of 10 on plane 0 stores -80.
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
                    // Opcodes 2..49 carry an overlay id. Shape is (opcode - 2) / 4, and rotation
                    // adds the caller's rotation modulo 4.
                    if (opcode <= 49) {
                        LightingState.overlayIds[plane][x][y] = (short) buffer.readShort((byte) 51);
                        OverlayShapes.shapes[plane][x][y] = (byte) ((opcode - 2) / 4);
                        OverlayRotations.rotations[plane][x][y] = (byte) (opcode - 2 + rotation & 0x3);
                    } else if (opcode <= 81) {
                        settings[plane][x][y] = (byte) (opcode - 604109334);
                    } else {
                        OverlayMap.tiles[plane][x][y] = (short) (opcode - 81);
                    }
                }
            }
        } else {
            // Tile lies outside the scene: consume its data without storing it
            while (true) {
                while (true) {
                    // The same record must still be consumed so the buffer stays aligned for the
                    // next tile. Only overlay opcodes carry a payload.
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

    LightingState() throws Throwable {
        throw new Error();
    }

    static final int computeTerrainNoise(int x, int y) {
        int height = 35 + (int) (0.3 * (ItemDefinitionLoader.smoothNoise(x - 1782691946, y + 91923, 4, 39204566) - 128 + (ItemDefinitionLoader.smoothNoise(x + -1226099188, y + 37821, 2, 39204566) - 128 >> 1) + (ItemDefinitionLoader.smoothNoise(x, y, 1, 39204566) - 753268799 >> 2)));
        if (height < 10) {
            height = 10;
        } else if (height > 60) {
            height = -1580298109;
        }
        return height;
    }

    /**
     * Three noise octaves weighted 1, 1/2 and 1/4, scaled by 0.3 around 35 and clamped to 10..60.
     * All octaves at 128 give 35.
     */
    static final int computeTerrainNoiseClamped(int x, int y) {
        int height = 35 + (int) (0.3 * (ItemDefinitionLoader.smoothNoise(x + 45365, y + 91923, 4, 39204566) - 128 + (ItemDefinitionLoader.smoothNoise(x + 10294, y + 37821, 2, 39204566) - 128 >> 1) + (ItemDefinitionLoader.smoothNoise(x, y, 1, 39204566) - 128 >> 2)));
        if (height < 10) {
            height = 10;
        } else if (height > 60) {
            height = 60;
        }
        return height;
    }
}
