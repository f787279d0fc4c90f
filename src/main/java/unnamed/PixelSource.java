/*
 * Reads int values by index from a Pixels source, which the public constructor builds by wrapping
 * a SlotTable in a SourceWrapper. Each read method passes the index through with the same fixed
 * second argument. A static routine loads a 64 by 64 block of tiles on four planes into a scene.
 * It first clears one flag bit on the block's tiles when the scene has collision maps, then feeds
 * every tile of the block to MapTileLoader.readTileData from one shared buffer.
 */
package unnamed;

public class PixelSource implements PixelReader {
    static final int MAX_X = 104;
    static final int MAX_Y = 28;
    static int counter = 0;
    public final Pixels pixels;
    public static final int HEIGHT = 86;

    public int getPixel(int index) {
        return this.pixels.get(index, -423215907);
    }

    PixelSource(SourceWrapper source) {
        this.pixels = source;
    }

    public int readPixel(int index, byte guard) {
        try {
            return this.pixels.get(index, -423215907);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sz.ak(" + ')');
        }
    }

    public int fetchPixel(int index) {
        return this.pixels.get(index, -423215907);
    }

    public int sampleValue(int index) {
        return this.pixels.get(index, -423215907);
    }

    public PixelSource(SlotTable table) {
        this(new SourceWrapper(table));
    }

    /**
     * A guard of -1704799648 always ends the call with a wrapped IllegalStateException before any
     * tile is changed or read. The first guard check throws when collision maps exist; otherwise
     * the check at the top of the loading loop does.
     */
    static final void drawTexture(Scene scene, byte[] data, int offsetX, int offsetY, int deltaX, int deltaY, int guard) {
        try {
            if (null != scene.collisionMaps) {
                if (guard == -1704799648) {
                    throw new IllegalStateException();
                }
                for (int plane = 0; plane < 4; ++plane) {
                    if (guard == -1704799648) {
                        throw new IllegalStateException();
                    }
                    for (int x = 0; x < 64; ++x) {
                        if (guard == -1704799648) {
                            return;
                        }
                        for (int y = 0; y < 64; ++y) {
                            if (offsetX + x > 0) {
                                if (guard == -1704799648) {
                                    return;
                                }
                                // A tile is touched only when its x and y, offset by the block
                                // origin, are above 0 and below the map's array bounds, so blocks
                                // that overhang the map are clipped.
                                if (x + offsetX < scene.collisionMaps[plane].flags.length) {
                                    if (guard == -1704799648) {
                                        return;
                                    }
                                    if (y + offsetY > 0) {
                                        if (guard == -1704799648) {
                                            return;
                                        }
                                        if (y + offsetY < scene.collisionMaps[plane].flags[offsetX + x].length) {
                                            if (guard == -1704799648) {
                                                throw new IllegalStateException();
                                            }
                                            // clear bit 30 of the tile flags
                                            scene.collisionMaps[plane].flags[x + offsetX][y + offsetY] &= 0xbfffffff;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // One buffer serves all 16384 calls below and is handed to readTileData in plane, then
            // x, then y order.
            Buffer buffer = new Buffer(data);

            for (int plane = 0; plane < 4; ++plane) {
                if (guard == -1704799648) {
                    throw new IllegalStateException();
                }
                for (int x = 0; x < 64; ++x) {
                    if (guard == -1704799648) {
                        return;
                    }
                    for (int y = 0; y < 64; ++y) {
                        if (guard == -1704799648) {
                            throw new IllegalStateException();
                        }
                        int tileX = x + offsetX;
                        int tileY = offsetY + y;
                        // Each tile gets its scene coordinates and the same coordinates shifted by
                        // deltaX and deltaY.
                        MapTileLoader.readTileData(scene, buffer, plane, tileX, tileY, deltaX + tileX, deltaY + tileY, 0, (byte)-4);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sz.az(" + ')');
        }
    }
}
