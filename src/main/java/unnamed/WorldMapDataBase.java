/*
 * Holds the per-tile terrain of one world map data block and loads it from an Archive: underlay
 * ids, overlay ids with shape and rotation, and decoration placements, each kept in arrays indexed
 * [layer][x][y]. Each load method fetches a byte array by archiveId and fileId and wraps it in a
 * Buffer. It hands the Buffer to the subclass's readMapData, then sets loaded and complete so that
 * isReady stops further loads. The tile readers take one flag byte per tile and pass it to either
 * a short or a full decoder, and they need the arrays to be allocated first. reset and clearArrays
 * drop the arrays and both flags, so the next load call fetches again.
 */
package unnamed;

import java.util.LinkedList;

import net.runelite.rs.api.RSAbstractWorldMapData;

public abstract class WorldMapDataBase implements RSAbstractWorldMapData {
    public static final int CONSTANT_VALUE = 49;
    /**
     * loaded and complete are set together after a successful parse and cleared together, and
     * isReady and isComplete need both to be true.
     */
    boolean loaded;
    /**
     * The decoders write overlay layers 0 up to overlayCount-1 taken from the stream, while the
     * short decoder writes only layer 0. The first dimension must be at least that large, or the
     * write throws ArrayIndexOutOfBoundsException.
     */
    short[][][] overlayIds;
    /**
     * Holds the upper six bits of each overlay's shape-and-rotation byte, for example 45 gives 11.
     */
    byte[][][] overlayShapes;
    /**
     * Holds the low two bits of the same byte, so values range 0 to 3, for example 45 gives 1.
     */
    byte[][][] overlayRotations;
    short[][][] underlayIds;
    /**
     * Each [layer][x][y] slot holds one array per tile layer. A slot is assigned only when the
     * stream's count for that layer is non-zero, so it otherwise keeps its earlier value.
     */
    LocPlacement[][][][] decorations;
    boolean complete;
    /**
     * Used only after multiplying by a constant, as the second key passed to Archive.getFile.
     */
    int fileId;
    /**
     * The accessors return this field multiplied by a constant rather than the raw value.
     */
    int plane;
    int size;
    int originX;
    int originY;
    int regionX;
    int regionY;
    /**
     * Used only after multiplying by a constant, as the first key passed to Archive.getFile.
     */
    int archiveId;

    /**
     * Seeds the two archive keys and starts not ready. The terrain arrays stay null, so tile
     * decoding throws NullPointerException until something allocates them.
     */
    WorldMapDataBase() {
        this.archiveId = 1880288009;
        this.fileId = -135379879;
        new LinkedList();
        this.loaded = false;
        this.complete = false;
    }

    /**
     * Drops all terrain arrays and both readiness flags, and the check argument is not read. After
     * this, isReady is false, so the next load call fetches and parses again.
     */
    void reset(int check) {
        try {
            this.underlayIds = (short[][][]) null;
            this.overlayIds = (short[][][]) null;
            this.overlayShapes = (byte[][][]) null;
            this.overlayRotations = (byte[][][]) null;
            this.decorations = (LocPlacement[][][][]) null;
            this.loaded = false;
            this.complete = false;
        } catch (RuntimeException e) {
            // A RuntimeException is rethrown through ExceptionWrapper.wrap with a label that names
            // the method.
            throw ExceptionWrapper.wrap(e, "lq.aw(" + ')');
        }
    }

    /**
     * Fetches and parses the block only when isReady is false, so repeated calls after success do
     * nothing. When check is at least 1917638525, an already-ready block throws
     * IllegalStateException and a not-ready block returns before parsing.
     */
    void loadArchive(Archive archive, int check) {
        try {
            if (this.isReady(-1313127681)) {
                if (check >= 1917638525) {
                    throw new IllegalStateException();
                }

                return;
            }

            // A null result leaves every field unchanged, so the caller can call again later and
            // retry the fetch.
            byte[] data = archive.getFile(-530060089 * this.archiveId, 1204501527 * this.fileId, 1274842999);
            if (null != data) {
                if (check >= 1917638525) {
                    return;
                }

                // The flags are set only after readMapData returns normally. If parsing throws,
                // the block stays not ready.
                this.readMapData(new Buffer(data), -1682284620);
                this.loaded = true;
                this.complete = true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lq.as(" + ')');
        }
    }

    /**
     * Same fetch-parse-mark sequence as loadArchive, without the check argument, so it never
     * throws IllegalStateException itself.
     */
    void loadArchiveAlternate(Archive archive) {
        if (!this.isReady(-1824655144)) {
            byte[] data = archive.getFile(-530060089 * this.archiveId, 1204501527 * this.fileId, -1449092419);
            if (null != data) {
                this.readMapData(new Buffer(data), -2069415583);
                this.loaded = true;
                this.complete = true;
            }
        }
    }

    /**
     * Same sequence as loadArchiveAlternate, and it does nothing once the block is ready.
     */
    void loadArchiveOther(Archive archive) {
        if (!this.isReady(-284002822)) {
            byte[] data = archive.getFile(-530060089 * this.archiveId, 1204501527 * this.fileId, 497654535);
            if (null != data) {
                this.readMapData(new Buffer(data), -1515836858);
                this.loaded = true;
                this.complete = true;
            }
        }
    }

    /**
     * Returns true only when both loaded and complete are set. When loaded is true and check
     * equals -1565611331, it throws IllegalStateException before it looks at complete.
     */
    boolean isReady(int check) {
        try {
            if (this.loaded) {
                if (check == -1565611331) {
                    throw new IllegalStateException();
                }

                if (this.complete) {
                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lq.au(" + ')');
        }
    }

    /**
     * Subclasses decode the whole block from the Buffer here. Every load method calls it before it
     * sets the readiness flags.
     */
    abstract void readMapData(Buffer buffer, int check);

    abstract void readSquares(Buffer buffer);

    /**
     * Same sequence as the other load variants, and it is skipped once isReady is true.
     */
    void loadArchiveQuiet(Archive archive) {
        if (!this.isReady(1921335859)) {
            byte[] data = archive.getFile(-530060089 * this.archiveId, 1204501527 * this.fileId, 791019402);
            if (null != data) {
                this.readMapData(new Buffer(data), -1607806924);
                this.loaded = true;
                this.complete = true;
            }
        }
    }

    /**
     * Fetches only when the block is not ready, so it does not re-parse an already loaded block
     * unless reset or clearArrays ran first.
     */
    void reloadArchive(Archive archive) {
        if (!this.isReady(1446175074)) {
            byte[] data = archive.getFile(-530060089 * this.archiveId, 1204501527 * this.fileId, -282870960);
            if (null != data) {
                this.readMapData(new Buffer(data), -1673774480);
                this.loaded = true;
                this.complete = true;
            }
        }
    }

    /**
     * Returns the scaled plane field, the same value as getPlaneCount and getPlaneIndex, and
     * ignores check. The int multiply wraps on overflow.
     */
    int getRegionX(int check) {
        try {
            return -1860604541 * this.plane;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lq.am(" + ')');
        }
    }

    /**
     * Short tile format, chosen when flag bit 1 is set: at most two unsigned shorts, written only
     * into layer 0. It throws IllegalStateException when the overlay bit is set and check is at
     * most -1641729955, and every caller shown passes a larger value.
     */
    void readUnderlayTile(int x, int y, Buffer buffer, int flags, int check) {
        try {
            boolean hasOverlay = 0 != (flags & 2);
            if (hasOverlay) {
                if (check <= -1641729955) {
                    throw new IllegalStateException();
                }

                // The overlay id comes before the underlay id in the stream, so these two reads
                // cannot swap order without shifting every later tile.
                this.overlayIds[0][x][y] = (short) buffer.readUnsignedShort(-737070067);
            }

            this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-1253098656);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lq.ai(" + ')');
        }
    }

    /**
     * Same effect as reset, without the argument and without the exception wrapper.
     */
    void clearArrays() {
        this.underlayIds = (short[][][]) null;
        this.overlayIds = (short[][][]) null;
        this.overlayShapes = (byte[][][]) null;
        this.overlayRotations = (byte[][][]) null;
        this.decorations = (LocPlacement[][][][]) null;
        this.loaded = false;
        this.complete = false;
    }

    /**
     * Reads one flag byte and chooses a tile decoder. A check of 2 returns early on a zero byte
     * and throws when bit 1 is set.
     */
    void readTileFlags(int x, int y, Buffer buffer, byte check) {
        try {
            int flags = buffer.readUnsignedByte(2046144516);
            // A zero flag byte means the tile has no data. Only that byte is consumed, and the
            // arrays keep their existing values for this tile.
            if (flags == 0) {
                if (check == 2) {
                    return;
                }

            } else {
                // For example, flags 3 has bit 1 set and takes the short format, while flags 30
                // has bit 1 clear and takes the full decoder.
                if ((flags & 1) != 0) {
                    if (check == 2) {
                        throw new IllegalStateException();
                    }

                    this.readUnderlayTile(x, y, buffer, flags, -14863340);
                } else {
                    this.decodeTile(x, y, buffer, flags, -2105044676);
                }

            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lq.ad(" + ')');
        }
    }

    /**
     * Full tile format, read in this order: an underlay short, then an optional overlay section,
     * then an optional decoration section. Bit 2 turns on overlays and bit 4 turns on decorations.
     * Any check other than -2105044676 throws once either section is present, and every caller
     * shown passes exactly that value.
     */
    void decodeTile(int x, int y, Buffer buffer, int flags, int check) {
        try {
            // Bits 8 and 16 give the decoration layer count, from 1 to 4. For example, flags 30:
            // 30 & 24 = 24, shifted right by 3 gives 3, plus 1 gives 4 layers.
            int layerCount = 1 + ((flags & 24) >> 3);
            boolean hasOverlays;
            if (0 != (flags & 2)) {
                if (check != -2105044676) {
                    throw new IllegalStateException();
                }

                hasOverlays = true;
            } else {
                hasOverlays = false;
            }

            boolean hasDecorations;
            if (0 != (flags & 4)) {
                if (check != -2105044676) {
                    throw new IllegalStateException();
                }

                hasDecorations = true;
            } else {
                hasDecorations = false;
            }

            // The underlay id is always present in this format, even when both optional sections
            // are absent.
            this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-1573421668);
            int layer;
            if (hasOverlays) {
                if (check != -2105044676) {
                    return;
                }

                // The overlay count comes from the stream and is separate from layerCount, so it
                // can be from 0 to 255. It must not exceed the first dimension of the overlay
                // arrays.
                int overlayCount = buffer.readUnsignedByte(-477293448);

                for (layer = 0; layer < overlayCount; ++layer) {
                    if (check != -2105044676) {
                        throw new IllegalStateException();
                    }

                    int overlayId = buffer.readUnsignedShort(-1388845506);
                    // An overlay id of 0 marks an empty layer. No shape byte follows it, and the
                    // three overlay arrays keep their old values at that position.
                    if (overlayId != 0) {
                        if (check != -2105044676) {
                            throw new IllegalStateException();
                        }

                        this.overlayIds[layer][x][y] = (short) overlayId;
                        int shapeAndRotation = buffer.readUnsignedByte(514997346);
                        // The single byte is split into shape and rotation, for example 11 gives
                        // shape 2 and rotation 3.
                        this.overlayShapes[layer][x][y] = (byte) (shapeAndRotation >> 2);
                        this.overlayRotations[layer][x][y] = (byte) (shapeAndRotation & 3);
                    }
                }
            }

            if (hasDecorations) {
                if (check != -2105044676) {
                    throw new IllegalStateException();
                }

                // The decoration loop uses the layer count from the flag bits, not the overlay
                // count read above, and reads one count byte for each layer.
                for (layer = 0; layer < layerCount; ++layer) {
                    if (check != -2105044676) {
                        throw new IllegalStateException();
                    }

                    int decorationCount = buffer.readUnsignedByte(1559462782);
                    if (0 != decorationCount) {
                        // The new array is stored in the slot and also kept in a local variable,
                        // so the loop below fills the stored array directly.
                        LocPlacement[] layerDecorations = this.decorations[layer][x][y] = new LocPlacement[decorationCount];

                        for (int index = 0; index < decorationCount; ++index) {
                            if (check != -2105044676) {
                                throw new IllegalStateException();
                            }

                            // Each decoration is an int id followed by one byte, which is split
                            // like the overlay byte into shape (upper bits) and rotation (low two
                            // bits).
                            int decorationId = buffer.readInt((byte) 40);
                            int shapeAndRotation = buffer.readUnsignedByte(710953074);
                            layerDecorations[index] = new LocPlacement(decorationId, shapeAndRotation >> 2, shapeAndRotation & 3);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lq.an(" + ')');
        }
    }

    /**
     * Calls ParamDefinition.updateLoginIndex first and then passes the three strings unchanged to
     * WorldMapSection.setConfigStrings. Any RuntimeException from either call is rethrown through
     * ExceptionWrapper.wrap.
     */
    static void reportLoadError(String first, String second, String third, byte check) {
        try {
            ParamDefinition.updateLoginIndex(7, 1411144647);
            WorldMapSection.setConfigStrings(first, second, third, 1892111469);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lq.ah(" + ')');
        }
    }

    /**
     * Returns the scaled size field, the same value as getWidth, getHeight and getRegionSize, and
     * ignores check.
     */
    int getRegionY(byte check) {
        try {
            return this.size * 1684796025;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lq.ar(" + ')');
        }
    }

    /**
     * Returns the same value as getRegionX and getPlaneIndex.
     */
    int getPlaneCount() {
        return -1860604541 * this.plane;
    }

    int getPlaneIndex() {
        return -1860604541 * this.plane;
    }

    /**
     * Width and height are the same value, so the block is treated as square.
     */
    int getWidth() {
        return 1684796025 * this.size;
    }

    int getHeight() {
        return 1684796025 * this.size;
    }

    int getRegionSize() {
        return 1684796025 * this.size;
    }

    /**
     * Same test as isReady, without the check argument that can throw.
     */
    boolean isComplete() {
        return this.loaded && this.complete;
    }

    /**
     * Same stream layout as readUnderlayTile, without the check guard: an optional overlay short,
     * then the underlay short, both written only to layer 0.
     */
    void readUnderlay(int x, int y, Buffer buffer, int flags) {
        boolean overlay = 0 != (flags & 2);
        if (overlay) {
            this.overlayIds[0][x][y] = (short) buffer.readUnsignedShort(152137755);
        }

        this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(1490960801);
    }

    /**
     * Same layout as decodeTile without the check guards: an underlay short, an overlay count
     * followed by its entries, then one decoration count per flag layer.
     */
    void readTileLayers(int x, int y, Buffer buffer, int flags) {
        int layerCount = 1 + ((flags & 24) >> 3);
        boolean hasOverlays = 0 != (flags & 2);
        boolean hasDecorations = 0 != (flags & 4);
        this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-930168761);
        if (hasOverlays) {
            int overlayCount = buffer.readUnsignedByte(-1348676534);

            for (int layer = 0; layer < overlayCount; ++layer) {
                int overlayId = buffer.readUnsignedShort(512088231);
                if (overlayId != 0) {
                    this.overlayIds[layer][x][y] = (short) overlayId;
                    int shapeAndRotation = buffer.readUnsignedByte(-745186570);
                    this.overlayShapes[layer][x][y] = (byte) (shapeAndRotation >> 2);
                    this.overlayRotations[layer][x][y] = (byte) (shapeAndRotation & 3);
                }
            }
        }

        if (hasDecorations) {
            for (int layer = 0; layer < layerCount; ++layer) {
                int decorationCount = buffer.readUnsignedByte(1311109839);
                if (0 != decorationCount) {
                    LocPlacement[] layerDecorations = this.decorations[layer][x][y] = new LocPlacement[decorationCount];

                    for (int index = 0; index < decorationCount; ++index) {
                        int decorationId = buffer.readInt((byte) 84);
                        int shapeAndRotation = buffer.readUnsignedByte(1465466428);
                        layerDecorations[index] = new LocPlacement(decorationId, shapeAndRotation >> 2, shapeAndRotation & 3);
                    }
                }
            }
        }

    }

    /**
     * Same dispatch as readTileFlags without the check branches. A zero flag byte consumes only
     * that byte.
     */
    void readTile(int x, int y, Buffer buffer) {
        int flags = buffer.readUnsignedByte(-889070771);
        if (flags == 0) {
        } else {
            if ((flags & 1) != 0) {
                this.readUnderlayTile(x, y, buffer, flags, 1700539196);
            } else {
                this.decodeTile(x, y, buffer, flags, -2105044676);
            }

        }
    }

    /**
     * Same dispatch as readTile, and each decoder it calls gets a check value that passes that
     * decoder's guard.
     */
    void readTileData(int x, int y, Buffer buffer) {
        int flags = buffer.readUnsignedByte(-954571291);
        if (flags == 0) {
        } else {
            if ((flags & 1) != 0) {
                this.readUnderlayTile(x, y, buffer, flags, -995057566);
            } else {
                this.decodeTile(x, y, buffer, flags, -2105044676);
            }

        }
    }

    /**
     * Same as readUnderlay, with the overlay short read before the underlay short.
     */
    void readUnderlayOnly(int x, int y, Buffer buffer, int flags) {
        boolean overlay = 0 != (flags & 2);
        if (overlay) {
            this.overlayIds[0][x][y] = (short) buffer.readUnsignedShort(2116064567);
        }

        this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-1531188538);
    }

    void readTileLayersB(int x, int y, Buffer buffer, int flags) {
        // The local variable plane here holds the decoration layer count, from 1 to 4, taken from
        // bits 8 and 16.
        int plane = 1 + ((flags & 24) >> 3);
        boolean overlay = 0 != (flags & 2);
        boolean hasDecorations = 0 != (flags & 4);
        this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(965762952);
        if (overlay) {
            int overlayCount = buffer.readUnsignedByte(1944903085);

            for (int layer = 0; layer < overlayCount; ++layer) {
                int overlayId = buffer.readUnsignedShort(717429859);
                if (overlayId != 0) {
                    this.overlayIds[layer][x][y] = (short) overlayId;
                    int shapeAndRotation = buffer.readUnsignedByte(1075061557);
                    this.overlayShapes[layer][x][y] = (byte) (shapeAndRotation >> 2);
                    this.overlayRotations[layer][x][y] = (byte) (shapeAndRotation & 3);
                }
            }
        }

        if (hasDecorations) {
            for (int layer = 0; layer < plane; ++layer) {
                int decorationCount = buffer.readUnsignedByte(657593829);
                if (0 != decorationCount) {
                    LocPlacement[] layerDecorations = this.decorations[layer][x][y] = new LocPlacement[decorationCount];

                    for (int index = 0; index < decorationCount; ++index) {
                        int decorationId = buffer.readInt((byte) 35);
                        int shapeAndRotation = buffer.readUnsignedByte(496723543);
                        layerDecorations[index] = new LocPlacement(decorationId, shapeAndRotation >> 2, shapeAndRotation & 3);
                    }
                }
            }
        }

    }

    /**
     * Same layout and rules as readTileLayers.
     */
    void readTileLayersC(int x, int y, Buffer buffer, int flags) {
        int plane = 1 + ((flags & 24) >> 3);
        boolean hasOverlays = 0 != (flags & 2);
        boolean hasDecorations = 0 != (flags & 4);
        this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(40262544);
        if (hasOverlays) {
            int overlayCount = buffer.readUnsignedByte(-1245549602);

            for (int layer = 0; layer < overlayCount; ++layer) {
                int overlayId = buffer.readUnsignedShort(-1036350802);
                if (overlayId != 0) {
                    this.overlayIds[layer][x][y] = (short) overlayId;
                    int shapeAndRotation = buffer.readUnsignedByte(1151547939);
                    this.overlayShapes[layer][x][y] = (byte) (shapeAndRotation >> 2);
                    this.overlayRotations[layer][x][y] = (byte) (shapeAndRotation & 3);
                }
            }
        }

        if (hasDecorations) {
            for (int layer = 0; layer < plane; ++layer) {
                int decorationCount = buffer.readUnsignedByte(1092261516);
                if (0 != decorationCount) {
                    LocPlacement[] layerDecorations = this.decorations[layer][x][y] = new LocPlacement[decorationCount];

                    for (int index = 0; index < decorationCount; ++index) {
                        int decorationId = buffer.readInt((byte) 43);
                        int shapeAndRotation = buffer.readUnsignedByte(1890964050);
                        layerDecorations[index] = new LocPlacement(decorationId, shapeAndRotation >> 2, shapeAndRotation & 3);
                    }
                }
            }
        }

    }

    /**
     * Same layout and rules as readTileLayers. Overlay ids of 0 skip the shape byte, and
     * decoration counts of 0 leave the slot unchanged.
     */
    void readTileLayersD(int x, int y, Buffer buffer, int flags) {
        int plane = 1 + ((flags & 24) >> 3);
        boolean hasOverlays = 0 != (flags & 2);
        boolean hasDecorations = 0 != (flags & 4);
        this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-987188482);
        if (hasOverlays) {
            int overlayCount = buffer.readUnsignedByte(176003007);

            for (int layer = 0; layer < overlayCount; ++layer) {
                int overlayId = buffer.readUnsignedShort(207347252);
                if (overlayId != 0) {
                    this.overlayIds[layer][x][y] = (short) overlayId;
                    int shapeAndRotation = buffer.readUnsignedByte(1201054324);
                    this.overlayShapes[layer][x][y] = (byte) (shapeAndRotation >> 2);
                    this.overlayRotations[layer][x][y] = (byte) (shapeAndRotation & 3);
                }
            }
        }

        if (hasDecorations) {
            for (int layer = 0; layer < plane; ++layer) {
                int decorationCount = buffer.readUnsignedByte(-469416685);
                if (0 != decorationCount) {
                    LocPlacement[] layerDecorations = this.decorations[layer][x][y] = new LocPlacement[decorationCount];

                    for (int index = 0; index < decorationCount; ++index) {
                        int decorationId = buffer.readInt((byte) 46);
                        int shapeAndRotation = buffer.readUnsignedByte(859141382);
                        layerDecorations[index] = new LocPlacement(decorationId, shapeAndRotation >> 2, shapeAndRotation & 3);
                    }
                }
            }
        }

    }

    /**
     * Same layout and rules as readTileLayers, including the limit that overlayCount must fit the
     * first dimension of the overlay arrays.
     */
    void readTileLayersE(int x, int y, Buffer buffer, int flags) {
        int plane = 1 + ((flags & 24) >> 3);
        boolean hasOverlays = 0 != (flags & 2);
        boolean hasDecorations = 0 != (flags & 4);
        this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(2131481462);
        if (hasOverlays) {
            int overlayCount = buffer.readUnsignedByte(-1219679235);

            for (int layer = 0; layer < overlayCount; ++layer) {
                int overlayId = buffer.readUnsignedShort(-629998);
                if (overlayId != 0) {
                    this.overlayIds[layer][x][y] = (short) overlayId;
                    int shapeAndRotation = buffer.readUnsignedByte(272029572);
                    this.overlayShapes[layer][x][y] = (byte) (shapeAndRotation >> 2);
                    this.overlayRotations[layer][x][y] = (byte) (shapeAndRotation & 3);
                }
            }
        }

        if (hasDecorations) {
            for (int layer = 0; layer < plane; ++layer) {
                int decorationCount = buffer.readUnsignedByte(-458447931);
                if (0 != decorationCount) {
                    LocPlacement[] layerDecorations = this.decorations[layer][x][y] = new LocPlacement[decorationCount];

                    for (int index = 0; index < decorationCount; ++index) {
                        int decorationId = buffer.readInt((byte) -99);
                        int shapeAndRotation = buffer.readUnsignedByte(1981600111);
                        layerDecorations[index] = new LocPlacement(decorationId, shapeAndRotation >> 2, shapeAndRotation & 3);
                    }
                }
            }
        }

    }

    /**
     * Same dispatch as readTile. Flag bit 1 selects the short format, and any other non-zero byte
     * selects decodeTile.
     */
    void readTileOverlay(int x, int y, Buffer buffer) {
        int flags = buffer.readUnsignedByte(1746185367);
        if (flags == 0) {
        } else {
            if ((flags & 1) != 0) {
                this.readUnderlayTile(x, y, buffer, flags, -391690346);
            } else {
                this.decodeTile(x, y, buffer, flags, -2105044676);
            }

        }
    }

    /**
     * Same dispatch as readTile. It reads exactly one flag byte before handing off, and reads
     * nothing more when that byte is 0.
     */
    void readTileDecor(int x, int y, Buffer buffer) {
        int flags = buffer.readUnsignedByte(-1225841698);
        if (flags == 0) {
        } else {
            if ((flags & 1) != 0) {
                this.readUnderlayTile(x, y, buffer, flags, 1922154546);
            } else {
                this.decodeTile(x, y, buffer, flags, -2105044676);
            }

        }
    }
}
