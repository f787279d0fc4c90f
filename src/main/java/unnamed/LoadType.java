/*
 * Defines three value kinds for Integer, Long and String. Each kind pairs a type id and a slot
 * index with its Java class and a Codec, and every decode method hands a Buffer to that codec. The
 * class also holds two static client routines that never use these kinds. handleMenuAction routes
 * a ScriptArrayData to its owner widget by widget type. renderTerrain turns a Scene's heights,
 * tile flags, underlay and overlay ids and shadows into collision marks, lit and colour-blended
 * tiles, render planes and merged occluders in the scene's SceneBuilder. It shares static arrays
 * (column sums, tileLighting, occlusionFlags, per-plane tile grids) with other classes and
 * releases the per-plane grids as it goes.
 */
package unnamed;

/**
 * Meets the Keyed contract through getIndex and getCode, which both return the index field
 * multiplied by -1239690253.
 */
public class LoadType implements Keyed {

    /**
     * The constants are declared in index order: INTEGER, LONG, STRING take index arguments 0, 1
     * and 2. Their typeId arguments run the other way (2, 1, 0), and values() lists them in
     * neither order.
     */
    public static final LoadType INTEGER = new LoadType(2, 0, Integer.class, new IntegerCodec());
    /**
     * Holds the constructor's typeId multiplied by 702297695, with int overflow wrapping, rather
     * than the raw argument.
     */
    public final int typeId;
    public static final LoadType LONG = new LoadType(1, 1, Long.class, new LongCodec());
    public static final LoadType STRING = new LoadType(0, 2, String.class, new StringCodec());
    static final  int MAX_CACHE_SIZE = 600;
    /**
     * Java class paired with this kind; for example LONG carries Long.class.
     */
    public final Class valueClass;
    /**
     * Reader shared by all four decode variants; each variant passes its own constant byte to
     * read.
     */
    public final Codec codec;
    protected static String label;
    /**
     * Holds the index argument multiplied by -953811653; getIndex, getSlot and getCode each
     * multiply it by -1239690253 before returning.
     */
    public final int index;
    static final String DISABLE_BOUNCY_CASTLE_PROPERTY = "jagex.disableBouncyCastle";

    /**
     * Package-private, so kinds are created only inside package unnamed, here by the three
     * constants. Both ints are stored multiplied, as described on their fields.
     */
    LoadType(int typeId, int index, Class valueClass, Codec codec) {
        this.typeId = typeId * 702297695;
        this.index = index * -953811653;
        this.valueClass = valueClass;
        this.codec = codec;
    }

    /**
     * Reads one value through the codec, passing byte 36; a RuntimeException propagates unwrapped.
     */
    public Object decode(Buffer buffer) {
        return this.codec.read(buffer, (byte) 36);
    }

    /**
     * Same codec read as decode but with byte -12. A RuntimeException is rethrown through
     * ExceptionWrapper.wrap with a fixed tag string.
     */
    public Object decodeQuiet(Buffer buffer, byte b) {
        try {
            return this.codec.read(buffer, (byte)-12);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uy.af(" + ')');
        }
    }

    /**
     * Codec read with byte 47 and no exception wrapping.
     */
    public Object decodeFast(Buffer buffer) {
        return this.codec.read(buffer, (byte)47);
    }

    /**
     * Keyed index of this kind: the stored index multiplied by -1239690253, recomputed on every
     * call.
     */
    @Override
    public int getIndex() {
        return this.index * -1239690253;
    }

    /**
     * Returns the same product as getIndex under a second name.
     */
    public int getSlot() {
        return this.index * -1239690253;
    }

    /**
     * Builds a new array on each call in the order LONG, INTEGER, STRING. So values()[0] is LONG
     * (index argument 1), not the index-0 INTEGER. Changing the returned array does not affect the
     * constants.
     */
    public static LoadType[] values() {
        return new LoadType[]{LONG, INTEGER, STRING};
    }

    /**
     * Codec read with byte -38, again without wrapping.
     */
    public Object decodeStrict(Buffer buffer) {
       return this.codec.read(buffer, (byte)-38);
    }

    /**
     * Returns the same product as getIndex whatever newIndex holds; a RuntimeException is wrapped
     * with a fixed tag.
     */
    @Override
    public int getCode(int newIndex) {
        try {
            return this.index * -1239690253;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uy.ak(" + ')');
        }
    }

    /**
     * Builds the same fresh LONG, INTEGER, STRING array as values(), with RuntimeExceptions
     * wrapped; the byte argument does not change the result.
     */
    public static LoadType[] listValues(byte b) {
        try {
            return new LoadType[]{LONG, INTEGER, STRING};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uy.az(" + ')');
        }
    }

    /**
     * Acts on one ScriptArrayData by its owner widget's type. Type 11 handles a length-0 entry
     * with a hit test, a list selection and a switch on the action mode. Type 12 forwards length 0
     * or 1 to the owner's editable TextField. Null input, a missing owner, a stale child owner and
     * other types all end in a plain return. Every RuntimeException is rethrown through
     * ExceptionWrapper.wrap.
     */
    static void handleMenuAction(ScriptArrayData arrayData, int guard) {
        try {
            if (null != arrayData) {
                if (guard == -433578413) {
                    throw new IllegalStateException();
                }

                // With no owner widget there is nothing to act on, so control drops to the final
                // return.
                if (arrayData.owner != null) {
                    // A non-negative scaled childIndex marks the owner as a child slot of another
                    // widget. The checks below drop the entry unless the parent still holds this
                    // same owner object at that slot.
                    if (arrayData.owner.childIndex * -727643239 >= 0) {
                        if (guard == -433578413) {
                            throw new IllegalStateException();
                        }

                        // The parent is looked up by the owner's scaled parentId; a missing parent
                        // or a null children array ends handling.
                        Actor3 actor = GameContext.actorStore.getWidget(-1299073355 * arrayData.owner.parentId, (byte)-51);
                        if (null == actor || actor.children == null) {
                            return;
                        }
                        if (guard == -433578413) {
                            return;
                        }
                        if (0 == actor.children.length) {
                            return;
                        }
                        if (guard == -433578413) {
                            return;
                        }
                        // Bounds check before indexing; for example childIndex 3 with 3 children
                        // returns here instead of throwing.
                        if (arrayData.owner.childIndex * -727643239 >= actor.children.length) {
                            return;
                        }

                        if (guard == -433578413) {
                            throw new IllegalStateException();
                        }

                        // This is an identity comparison, not equals: if another widget object
                        // sits in the slot, the entry is ignored.
                        if (actor.children[arrayData.owner.childIndex * -727643239] != arrayData.owner) {
                            if (guard == -433578413) {
                                throw new IllegalStateException();
                            }
                            return;
                        }
                    }

                    // A type 11 owner only acts when the scaled length is 0. Any other length
                    // falls through to the type 12 test, which a type 11 owner fails, and the
                    // method returns.
                    if (arrayData.owner.type * -1541050645 == 11) {
                        if (guard == -433578413) {
                            throw new IllegalStateException();
                        }

                        if (arrayData.length * 1779630249 == 0) {
                            // hitTest receives the scaled type and startIndex fields plus two
                            // zeros; a false result ends handling with no effect.
                            if (arrayData.owner.hitTest(1823911169 * arrayData.type, 625220569 * arrayData.startIndex, 0, 0, -430792370)) {
                                // On a hit, the session of the owner's config is told to select
                                // with 1 and the config's description, before the action mode is
                                // read.
                                arrayData.owner.getConfig(711341083).getSession(1689596364).select(1, arrayData.owner.getConfig(711341083).getDescription(2078451603), -841520631);
                                // Mode 0 asks UiUpdater to update the owner's id, mode 1 may send
                                // an item packet, and any other mode does nothing more.
                                switch (arrayData.owner.getActionMode(-80257683)) {
                                    case 0:
                                        UiUpdater.update(arrayData.owner.getId(), true, false, -938032947);
                                        return;
                                    case 1: {
                                        int flag;
                                        // Bit 22 of the second click mask gates the item action.
                                        // For example a mask of 0x400000 gives flag 1, while
                                        // 0x3FFFFF gives 0 and nothing is sent.
                                        if (0 != (WidgetState.getClickMask2(arrayData.owner, 655514975) >> 22 & 1)) {
                                            if (guard == -433578413) {
                                                return;
                                            }

                                            flag = 1;
                                        } else {
                                            flag = 0;
                                        }

                                        int enabled = flag;
                                        if (enabled != 0) {
                                            if (guard == -433578413) {
                                                throw new IllegalStateException();
                                            }

                                            // The selected-item array supplies entries 1, 2 and 0
                                            // to the packet. A null array means no packet is
                                            // built.
                                            int[] rotated = arrayData.owner.getSelectedItem((byte) -72);
                                            if (null != rotated) {
                                                // The packet is built with the writer's cipher and
                                                // filled field by field: owner id, rotated[1],
                                                // rotated[2], childIndex, the scaled owner id field,
                                                // then rotated[0]. Each field has its own byte
                                                // transform (mixed int, add, little-endian,
                                                // negated). Changing the order or a transform
                                                // changes the bytes sent.
                                                OutboundPacket packet = OutboundPacket.create(PacketType.WIDGET_ITEM_ACTION, client.packetWriter.cipher, -1867123426);
                                                packet.buffer.putIntMixed(arrayData.owner.getId(), (byte) 43);
                                                packet.buffer.putIntMixed(rotated[1], (byte) 118);
                                                packet.buffer.writeShortAdd(rotated[2], 1750355090);
                                                packet.buffer.writeShortLE(arrayData.owner.childIndex * -727643239, -938118106);
                                                packet.buffer.writeShortAdd(-758120447 * arrayData.owner.id, 919394559);
                                                packet.buffer.putShortNegated(rotated[0], (byte) 83);
                                                // The finished packet is handed to
                                                // client.packetWriter, and handling ends.
                                                client.packetWriter.addPacket(packet, (short) 1207);
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                    default:
                                        return;
                                }
                            }
                            return;
                        }
                    }

                    // A type 12 owner forwards the entry only when it has a TextField that reports
                    // itself editable.
                    if (arrayData.owner.type * -1541050645 == 12) {
                        if (guard == -433578413) {
                            throw new IllegalStateException();
                        }

                        TextField textField = arrayData.owner.getTextField((byte) 97);
                        if (null != textField && textField.isEditableFlag((byte) 12)) {
                            // Scaled length 0 gives focus and a click, 1 gives a drag, and other
                            // lengths are ignored.
                            switch (arrayData.length * 1779630249) {
                                case 0:
                                    // Focus is moved to the owner and set on the text field before
                                    // handleClick runs. The results of isKeyHeld for key codes 82
                                    // and 81 are passed as the click's two boolean arguments.
                                    client.inputFocus.setFocus(arrayData.owner, 1740017710);
                                    textField.updateFocus(true, 650062683);
                                    textField.handleClick(1823911169 * arrayData.type, arrayData.startIndex * 625220569, client.keyboard.isKeyHeld(82, -60238963), client.keyboard.isKeyHeld(81, -1087833484), (byte) 90);
                                    break;
                                case 1:
                                    // A drag uses only the scaled type and startIndex values and
                                    // leaves focus unchanged.
                                    textField.handleDrag(1823911169 * arrayData.type, 625220569 * arrayData.startIndex, (byte) 52);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    return;
                }

                if (guard == -433578413) {
                    throw new IllegalStateException();
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uy.ke(" + ')');
        }
    }

    /**
     * Builds a Scene's terrain in fixed order. First it marks collision for flagged tiles and
     * takes a random step for the minimap hue and lightness offsets. Then, for each plane, it
     * lights vertices, blends underlay colours, adds tiles, assigns render planes and releases
     * that plane's input grids. After all planes it lights the builder, links bridge tiles and
     * merges occlusion flags into occluders. Tiles on the outer one-tile border get no light value
     * or tile, because neighbours on both sides are read.
     */
    static final void renderTerrain(Scene scene, int guard) {
        try {
            // Scene size along x and y, read through their scale factors; most loops below are
            // bounded by these two values.
            int rawPlaneWidth = scene.sizeX * -1392129955;
            int rawPlaneWidth2 = scene.sizeY * -1595806771;
            // tile height map
            int[][][] heights = scene.tileHeights;
            // Same array as scene.tileSettings. Bit 1 drives setOccupiedTile, bit 2 on plane 1
            // marks bridge columns, and bit 16 is tested only in low detail.
            byte[][][] tileFlags = scene.tileSettings;
            SceneBuilder builder = scene.sceneGraph;
            // collision map array
            CollisionMap[] collisionMaps = scene.collisionMaps;

            // First pass: every tile whose setting has bit 1 is marked occupied in a collision
            // map.
            for (int plane = 0; plane < 4; ++plane) {
                if (guard <= 2124351974) {
                    return;
                }
                for (int x = 0; x < rawPlaneWidth; ++x) {
                    if (guard <= 2124351974) {
                        throw new IllegalStateException();
                    }
                    for (int y = 0; y < rawPlaneWidth2; ++y) {
                        if ((scene.tileSettings[plane][x][y] & 1) == 1) {
                            if (guard <= 2124351974) {
                                return;
                            }

                            // Bridge tiles belong to the plane below
                            int heightLevel = plane;
                            // Plane-1 bit 2 lowers the level by one. A flagged tile on plane 2
                            // therefore marks collisionMaps[1], while one on plane 0 gets -1 and
                            // is skipped below.
                            if (2 == (scene.tileSettings[1][x][y] & 2)) {
                                --heightLevel;
                            }
                            if (heightLevel >= 0) {
                                if (guard <= 2124351974) {
                                    throw new IllegalStateException();
                                }
                                // A scene with no collision maps skips the marking entirely.
                                if (null != collisionMaps) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }
                                    collisionMaps[heightLevel].setOccupiedTile(x, y, -26839704);
                                }
                            }
                        }
                    }
                }
            }

            // Math.random()*5 truncates to 0..4, and subtracting 2 gives a step of -2..2. The step
            // is added in scaled form to the shared hue offset baseX, and rndHue follows each
            // change.
            SceneLocLoader.baseX += ((int)(Math.random() * 5.0D) - 2) * 1332464237;
            client.rndHue(-1);
            // Read through 1511509861, the offset is kept within -8..8; stepping outside
            // overwrites it with a fixed stored value on that side.
            if (SceneLocLoader.baseX * 1511509861 < -8) {
                if (guard <= 2124351974) {
                    throw new IllegalStateException();
                }
                SceneLocLoader.baseX = -2069779304;
                client.rndHue(-1);
            }

            if (1511509861 * SceneLocLoader.baseX > 8) {
                if (guard <= 2124351974) {
                    throw new IllegalStateException();
                }
                SceneLocLoader.baseX = 2069779304;
                client.rndHue(-1);
            }

            // Same random step for the lightness offset baseY, bounded to -16..16 when read
            // through -1397851693; no rndHue call follows here.
            SceneLocLoader.baseY += ((int)(Math.random() * 5.0D) - 2) * 1992902235;
            if (SceneLocLoader.baseY * -1397851693 < -16) {
                if (guard <= 2124351974) {
                    return;
                }
                SceneLocLoader.baseY = -1821664688;
            }

            if (SceneLocLoader.baseY * -1397851693 > 16) {
                SceneLocLoader.baseY = 1821664688;
            }

            // Per-plane pass. The light vector (-50, -10, -50) matches the applyLighting call made
            // after all planes.
            for (int plane = 0; plane < 4; ++plane) {
                byte[][] shadowMap = TileShadows.shadows[plane];
                byte shadow = 96;
                int lightRayPower = 768;
                int lightRayX = -50;
                int lightRayY = -10;
                int lightRayZ = -50;
                // By precedence this is (768 * 71) >> 8. 5100 is 50² + 10² + 50², sqrt truncates
                // to 71, and 54528 >> 8 gives 213, the divisor applied to the dot product.
                int intensity = 768 * (int) Math.sqrt(5100.0D) >> 8;

                // Only interior vertices 1..size-2 are lit, since each one reads neighbours on
                // both sides.
                for (int y = 1; y < rawPlaneWidth2 - 1; ++y) {
                    if (guard <= 2124351974) {
                        throw new IllegalStateException();
                    }
                    for (int x = 1; x < rawPlaneWidth - 1; ++x) {
                        if (guard <= 2124351974) {
                            throw new IllegalStateException();
                        }

                        // Height differences across the vertex. With the fixed vertical term 65536
                        // = 256², they give a normal scaled to length about 256.
                        int xDot = heights[plane][1 + x][y] - heights[plane][x - 1][y];
                        int yDot = heights[plane][x][y + 1] - heights[plane][x][y - 1];
                        int length = (int) Math.sqrt(xDot * xDot + yDot * yDot + 65536);
                        int rawNormalX = (xDot << 8) / length;
                        int rawNormalY = 65536 / length;
                        int rawNormalZ = (yDot << 8) / length;
                        // Flat ground example: xDot = yDot = 0, so length is 256 and the normal is
                        // (0, 256, 0). The dot product is -2560, and -2560 / 213 truncates to -12,
                        // giving normalHeight 96 - 12 = 84.
                        int normalHeight = shadow + (lightRayX * rawNormalX + lightRayY * rawNormalY + lightRayZ * rawNormalZ) / intensity;

                        // Weighted shadow: 1/4 each for (x,y-1) and (x-1,y), 1/8 each for (x+1,y)
                        // and (x,y+1), and 1/2 for the tile itself. The weights sum to 1.25, and
                        // each shift truncates on its own.
                        int smoothShadow = (shadowMap[x][y - 1] >> 2) +
                            (shadowMap[x - 1][y] >> 2) +
                            (shadowMap[1 + x][y] >> 3) +
                            (shadowMap[x][1 + y] >> 3) +
                            (shadowMap[x][y] >> 1);

                        // Written to the shared 2D AppState.tileLighting, which the tile step
                        // reads as corner light. It has no plane index, so each plane overwrites
                        // the previous plane's values.
                        AppState.tileLighting[x][y] = normalHeight - smoothShadow;
                    }
                }

                // Zeroes the five shared per-row arrays (cacheKeys, menuIndices, rowOffsets, sums,
                // columnCount) for this plane. They hold sums of underlay hue, saturation,
                // lightness and chroma and a tile count for the current x window.
                for (int y = 0; y < rawPlaneWidth2; ++y) {
                    ParamDefinition.cacheKeys[y] = 0;
                    ClientHelper.menuIndices[y] = 0;
                    SceneLocLoader.rowOffsets[y] = 0;
                    AccumAlpha.sums[y] = 0;
                    SceneLocLoader.columnCount[y] = 0;
                }

                // Sliding window along x. Iteration x adds column x+5 and removes column x-5, so
                // afterwards the sums cover columns x-4..x+5, ten columns; for example x = 5
                // covers 1..10. Starting at -5 fills the window before the first tile column.
                for (int x = -5; x < rawPlaneWidth + 5; ++x) {
                    if (guard <= 2124351974) {
                        throw new IllegalStateException();
                    }

                    for (int y = 0; y < rawPlaneWidth2; ++y) {
                        if (guard <= 2124351974) {
                            throw new IllegalStateException();
                        }

                        int adjusted = x + 5;
                        if (adjusted >= 0 && adjusted < rawPlaneWidth) {
                            if (guard <= 2124351974) {
                                throw new IllegalStateException();
                            }

                            // Ids are masked with the value from maxUnsignedValue(15) and are
                            // 1-based: 0 means no underlay, and id n loads definition n - 1.
                            int idMask = (int) NoiseSource2.maxUnsignedValue(15, (short)180);
                            int underlayId = ArrayUtils.tiles[plane][adjusted][y] & idMask;
                            if (underlayId > 0) {
                                if (guard <= 2124351974) {
                                    throw new IllegalStateException();
                                }

                                FloorUnderlay underlay = FloorUnderlay.getFloorUnderlay(underlayId - 1, -1899271353);
                                ParamDefinition.cacheKeys[y] += 183540393 * underlay.hue;
                                ClientHelper.menuIndices[y] += -61931251 * underlay.saturation;
                                SceneLocLoader.rowOffsets[y] += -1861021483 * underlay.lightness;
                                AccumAlpha.sums[y] += 2089405297 * underlay.chroma;
                                ++SceneLocLoader.columnCount[y];
                            }
                        }

                        // Removal mirrors the addition above with the same scale factors, so a
                        // column leaves the sums exactly as it entered them.
                        adjusted = x - 5;
                        if (adjusted >= 0) {
                            if (guard <= 2124351974) {
                                throw new IllegalStateException();
                            }

                            if (adjusted < rawPlaneWidth) {
                                if (guard <= 2124351974) {
                                    throw new IllegalStateException();
                                }

                                int idMask = (int) NoiseSource2.maxUnsignedValue(15, (short)180);
                                int underlayId = ArrayUtils.tiles[plane][adjusted][y] & idMask;
                                if (underlayId > 0) {
                                    FloorUnderlay underlay = FloorUnderlay.getFloorUnderlay(underlayId - 1, -1606906123);
                                    ParamDefinition.cacheKeys[y] -= underlay.hue * 183540393;
                                    ClientHelper.menuIndices[y] -= underlay.saturation * -61931251;
                                    SceneLocLoader.rowOffsets[y] -= -1861021483 * underlay.lightness;
                                    AccumAlpha.sums[y] -= underlay.chroma * 2089405297;
                                    --SceneLocLoader.columnCount[y];
                                }
                            }
                        }
                    }

                    // Only interior columns are blended and turned into tiles.
                    if (x >= 1 && x < rawPlaneWidth - 1) {
                        if (guard <= 2124351974) {
                            throw new IllegalStateException();
                        }

                        int hueSum = 0;
                        int saturationSum = 0;
                        int lightnessSum = 0;
                        int chromaSum = 0;
                        int count = 0;

                        // Second sliding window, along y over the column sums, again adding row
                        // y+5 and removing y-5 to cover rows y-4..y+5. Together with the x window,
                        // each tile averages a 10×10 block of underlays, clipped at the map edges.
                        for (int y = -5; y < rawPlaneWidth2 + 5; ++y) {
                            if (guard <= 2124351974) {
                                return;
                            }

                            int indexCopy = y + 5;
                            if (indexCopy >= 0 && indexCopy < rawPlaneWidth2) {
                                if (guard <= 2124351974) {
                                    throw new IllegalStateException();
                                }

                                hueSum += ParamDefinition.cacheKeys[indexCopy];
                                saturationSum += ClientHelper.menuIndices[indexCopy];
                                lightnessSum += SceneLocLoader.rowOffsets[indexCopy];
                                chromaSum += AccumAlpha.sums[indexCopy];
                                count += SceneLocLoader.columnCount[indexCopy];
                            }

                            indexCopy = y - 5;
                            if (indexCopy >= 0) {
                                if (guard <= 2124351974) {
                                    return;
                                }

                                if (indexCopy < rawPlaneWidth2) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }
                                    hueSum -= ParamDefinition.cacheKeys[indexCopy];
                                    saturationSum -= ClientHelper.menuIndices[indexCopy];
                                    lightnessSum -= SceneLocLoader.rowOffsets[indexCopy];
                                    chromaSum -= AccumAlpha.sums[indexCopy];
                                    count -= SceneLocLoader.columnCount[indexCopy];
                                }
                            }

                            if (y >= 1 && y < rawPlaneWidth2 - 1) {
                                // In low detail a tile is skipped when plane 0 lacks bit 2 and
                                // this plane has bit 16; with bit 2 set on plane 0 the tile is
                                // kept.
                                if (client.lowDetail) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }

                                    if ((tileFlags[0][x][y] & 2) == 0) {
                                        if (guard <= 2124351974) {
                                            return;
                                        }

                                        if (0 != (tileFlags[plane][x][y] & 16)) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }

                                            continue;
                                        }
                                    }
                                }

                                // Records the smallest plane that reaches tile building, compared
                                // and stored through scale factors.
                                if (plane < 426206599 * SceneLocLoader.lowestPlane) {
                                    if (guard <= 2124351974) {
                                        return;
                                    }
                                    SceneLocLoader.lowestPlane = 1614368823 * plane;
                                }

                                int idMask = (int) NoiseSource2.maxUnsignedValue(15, (short)180);
                                int underlayId = ArrayUtils.tiles[plane][x][y] & idMask;
                                // Overlay ids use the same mask and the same 1-based rule.
                                int overlayId = SceneLocLoader.overlayIds[plane][x][y] & idMask;

                                // A tile with neither an underlay nor an overlay produces nothing.
                                if (underlayId <= 0) {
                                    if (overlayId <= 0) {
                                        continue;
                                    }

                                    if (guard <= 2124351974) {
                                        return;
                                    }
                                }

                                // Corner heights and light values in SW, SE, NE, NW order, the
                                // order in which they are passed to addTile.
                                int heightSw = heights[plane][x][y];
                                int heightSe = heights[plane][x + 1][y];
                                int heightNe = heights[plane][x + 1][y + 1];
                                int heightNw = heights[plane][x][y + 1];
                                int lightSw = AppState.tileLighting[x][y];
                                int lightSe = AppState.tileLighting[x + 1][y];
                                int lightNe = AppState.tileLighting[x + 1][y + 1];
                                int lightNw = AppState.tileLighting[x][1 + y];
                                // These stay -1 when the tile has no underlay.
                                int underlayHsl = -1;
                                int underlayMinimapHsl = -1;

                                if (underlayId > 0) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }

                                    // Hue is weighted by chroma (hueSum * 256 / chromaSum), while
                                    // saturation and lightness are plain means over count tiles.
                                    int hue = hueSum * 256 / chromaSum;
                                    int saturation = saturationSum / count;
                                    int lightness = lightnessSum / count;
                                    underlayHsl = PopupMessage.packHsl(hue, saturation, lightness, 522997657);
                                    // Minimap hue wraps: for example hue 250 with offset 8 gives
                                    // 258 & 255 = 2. Lightness is clamped to 0..255 instead of
                                    // wrapping.
                                    int shiftedHue = hue + 1511509861 * SceneLocLoader.baseX & 255;
                                    int shiftedLightness = lightness + -1397851693 * SceneLocLoader.baseY;
                                    if (shiftedLightness < 0) {
                                        if (guard <= 2124351974) {
                                            throw new IllegalStateException();
                                        }
                                        shiftedLightness = 0;
                                    } else if (shiftedLightness > 255) {
                                        if (guard <= 2124351974) {
                                            return;
                                        }
                                        shiftedLightness = 255;
                                    }

                                    underlayMinimapHsl = PopupMessage.packHsl(shiftedHue, saturation, shiftedLightness, 1701966505);
                                }

                                // Only planes above 0 set occlusion flags here.
                                if (plane > 0) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }

                                    // Occlusion is the default. An overlay-only tile with a
                                    // non-zero overlay shape, or an overlay whose definition has
                                    // blendEnabled false, does not occlude.
                                    int occlude = 1;
                                    if (0 == underlayId && 0 != TileRenderer.overlays[plane][x][y]) {
                                        if (guard <= 2124351974) {
                                            return;
                                        }
                                        occlude = 0;
                                    }

                                    // This is a floor overlay
                                    if (overlayId > 0) {
                                        int overlayIndex = overlayId - 1;
                                        // Definitions are cached by index. On a miss, file group 4
                                        // is read, decoded when data exists, passed through
                                        // updateHsl and cached, even when no data was found.
                                        FloorOverlay cached = (FloorOverlay) FloorOverlay.cache.get(overlayIndex);
                                        FloorOverlay definition;
                                        if (cached != null) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }
                                            definition = cached;
                                        } else {
                                            byte[] data = FloorOverlay.overlayLoader.getFile(4, overlayIndex, -1941284538);
                                            FloorOverlay overlay = new FloorOverlay();
                                            if (data != null) {
                                                if (guard <= 2124351974) {
                                                    throw new IllegalStateException();
                                                }
                                                overlay.decodeAll(new Buffer(data), overlayIndex, (byte) 8);
                                            }

                                            overlay.updateHsl(1093456499);
                                            FloorOverlay.cache.put(overlay, overlayIndex);
                                            definition = overlay;
                                        }

                                        if (!definition.blendEnabled) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }
                                            occlude = 0;
                                        }
                                    }

                                    if (occlude != 0) {
                                        if (guard <= 2124351974) {
                                            return;
                                        }

                                        // Only a flat tile, with all four corners at equal height,
                                        // gets floor occlusion bits.
                                        if (heightSe == heightSw) {
                                            if (guard <= 2124351974) {
                                                return;
                                            }

                                            if (heightNe == heightSw) {
                                                if (guard <= 2124351974) {
                                                    throw new IllegalStateException();
                                                }

                                                if (heightNw == heightSw) {
                                                    if (guard <= 2124351974) {
                                                        throw new IllegalStateException();
                                                    }
                                                    // 2340 is 4 | 32 | 256 | 2048, the floorFlag of each
                                                    // of the four levels in the occluder pass, so this
                                                    // tile can join a floor occluder at every level.
                                                    LandscapeData.occlusionFlags[plane][x][y] |= 2340;
                                                }
                                            }
                                        }
                                    }
                                }

                                int minimapColor = 0;
                                // Minimap colour is the palette entry for the shifted underlay HSL
                                // at light 96; it stays 0 when there is no underlay.
                                if (-1 != underlayMinimapHsl) {
                                    minimapColor = Projection.colorPalette[SceneLocLoader.scaleHslLightness(underlayMinimapHsl, 96, 1617514960)];
                                }

                                // No overlay: shape 0, rotation 0, texture -1, four underlay
                                // corner colours from scaleHslLightness with each corner's light,
                                // and zero overlay colours.
                                if (0 == overlayId) {
                                    builder.addTile(plane, x, y, 0, 0, -1, heightSw, heightSe, heightNe, heightNw,
                                        SceneLocLoader.scaleHslLightness(underlayHsl, lightSw, -1137967467), SceneLocLoader.scaleHslLightness(underlayHsl, lightSe, -1078846066),
                                        SceneLocLoader.scaleHslLightness(underlayHsl, lightNe, 85581622), SceneLocLoader.scaleHslLightness(underlayHsl, lightNw, 478980359),
                                        0, 0, 0, 0, minimapColor, 0);

                                } else {
                                    // Stored overlay shapes are offset by one, so a stored 0
                                    // becomes shape 1 here; shape 0 is passed only for tiles
                                    // without an overlay.
                                    int shape = TileRenderer.overlays[plane][x][y] + 1;
                                    byte rotation = TileOverlays.shapes[plane][x][y];
                                    int overlayIndex = overlayId - 1;
                                    FloorOverlay cached = (FloorOverlay) FloorOverlay.cache.get(overlayIndex);

                                    FloorOverlay loaded;
                                    if (null != cached) {
                                        if (guard <= 2124351974) {
                                            throw new IllegalStateException();
                                        }
                                        loaded = cached;
                                    } else {
                                        byte[] data = FloorOverlay.overlayLoader.getFile(4, overlayIndex, -825334367);
                                        FloorOverlay overlay = new FloorOverlay();
                                        if (data != null) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }
                                            overlay.decodeAll(new Buffer(data), overlayIndex, (byte) 8);
                                        }
                                        overlay.updateHsl(950703956);
                                        FloorOverlay.cache.put(overlay, overlayIndex);
                                        loaded = overlay;
                                    }

                                    FloorOverlay definition = loaded;
                                    int textureId = definition.textureId * 348384781;
                                    int overlayHsl;
                                    int overlayMinimapHsl;

                                    // A non-negative texture id sets the overlay colour to -1 and
                                    // takes the minimap colour from the texture.
                                    if (textureId >= 0) {
                                        if (guard <= 2124351974) {
                                            throw new IllegalStateException();
                                        }
                                        overlayMinimapHsl = Projection.renderer.scene.getTextureColor(textureId, 238689618);
                                        overlayHsl = -1;
                                    } else if (16711935 == -1508869635 * definition.primaryRgb) {
                                        if (guard <= 2124351974) {
                                            throw new IllegalStateException();
                                        }
                                        overlayHsl = -2;
                                        textureId = -1;
                                        overlayMinimapHsl = -2;
                                    } else {
                                        // Plain colour: packed from the definition's hue,
                                        // saturation and lightness, with a minimap copy shifted
                                        // and clamped the same way as the underlay.
                                        overlayHsl = PopupMessage.packHsl(definition.hue * -2000576281, definition.saturation * -258030593, definition.lightness * -216947469, 764404304);
                                        int shiftedHue = definition.hue * -2000576281 + 1511509861 * SceneLocLoader.baseX & 255;
                                        int shiftedLightness = SceneLocLoader.baseY * -1397851693 + -216947469 * definition.lightness;
                                        if (shiftedLightness < 0) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }
                                            shiftedLightness = 0;
                                        } else if (shiftedLightness > 255) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }
                                            shiftedLightness = 255;
                                        }

                                        overlayMinimapHsl = PopupMessage.packHsl(shiftedHue, definition.saturation * -258030593, shiftedLightness, 853758425);
                                    }

                                    int overlayMinimapColor = 0;
                                    if (overlayMinimapHsl != -2) {
                                        if (guard <= 2124351974) {
                                            throw new IllegalStateException();
                                        }
                                        overlayMinimapColor = Projection.colorPalette[SceneLocLoader.scaleHslContrast(overlayMinimapHsl, 96, (short)489)];
                                    }

                                    // A secondaryRgb other than -1 replaces the minimap overlay
                                    // colour with one built from primaryHsl, lightnessShift and
                                    // hueShift, shifted by the same two offsets.
                                    if (definition.secondaryRgb * 448604885 != -1) {
                                        if (guard <= 2124351974) {
                                            return;
                                        }

                                        int secondaryHue = SceneLocLoader.baseX * 1511509861 + definition.primaryHsl * 776889423 & 255;
                                        int secondaryLightness = SceneLocLoader.baseY * -1397851693 + definition.lightnessShift * 311593259;
                                        if (secondaryLightness < 0) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }
                                            secondaryLightness = 0;
                                        } else if (secondaryLightness > 255) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }
                                            secondaryLightness = 255;
                                        }

                                        int secondaryHsl = PopupMessage.packHsl(secondaryHue, definition.hueShift * -983409521, secondaryLightness, 563546777);
                                        overlayMinimapColor = Projection.colorPalette[SceneLocLoader.scaleHslContrast(secondaryHsl, 96, (short)489)];
                                    }

                                    // Overlay corners use scaleHslContrast with each corner's
                                    // light, while underlay corners use scaleHslLightness, so both
                                    // layers reach the builder for the same tile.
                                    builder.addTile(plane, x, y, shape, rotation, textureId, heightSw, heightSe, heightNe, heightNw,
                                        SceneLocLoader.scaleHslLightness(underlayHsl, lightSw, -1602450458),
                                        SceneLocLoader.scaleHslLightness(underlayHsl, lightSe, 1839873357),
                                        SceneLocLoader.scaleHslLightness(underlayHsl, lightNe, -251415485),
                                        SceneLocLoader.scaleHslLightness(underlayHsl, lightNw, 1631862855),
                                        SceneLocLoader.scaleHslContrast(overlayHsl, lightSw, (short)489),
                                        SceneLocLoader.scaleHslContrast(overlayHsl, lightSe, (short)489),
                                        SceneLocLoader.scaleHslContrast(overlayHsl, lightNe, (short)489),
                                        SceneLocLoader.scaleHslContrast(overlayHsl, lightNw, (short)489),
                                        minimapColor, overlayMinimapColor
                                    );
                                }
                            }
                        }
                    }
                }

                // Each interior tile's render plane comes from adjustPlaneForBridge, set after all
                // of this plane's tiles have been added.
                for (int y = 1; y < rawPlaneWidth2 - 1; ++y) {
                    if (guard <= 2124351974) {
                        throw new IllegalStateException();
                    }

                    for (int x = 1; x < rawPlaneWidth - 1; ++x) {
                        if (guard <= 2124351974) {
                            throw new IllegalStateException();
                        }

                        builder.setRenderPlane(plane, x, y, NoiseSource2.adjustPlaneForBridge(scene, plane, x, y, (byte)-1));
                    }
                }

                // This plane's input grids are released once used. Another call needs them loaded
                // again, because indexing a null plane throws.
                ArrayUtils.tiles[plane] = (short[][]) null;
                SceneLocLoader.overlayIds[plane] = (short[][]) null;
                TileRenderer.overlays[plane] = (byte[][]) null;
                TileOverlays.shapes[plane] = (byte[][]) null;
                TileShadows.shadows[plane] = (byte[][]) null;
            }

            // Builder lighting uses the same light vector as the per-vertex pass.
            builder.applyLighting(-50, -10, -50);

            for (int x = 0; x < rawPlaneWidth; ++x) {
                if (guard <= 2124351974) {
                    throw new IllegalStateException();
                }

                for (int y = 0; y < rawPlaneWidth2; ++y) {
                    if (guard <= 2124351974) {
                        throw new IllegalStateException();
                    }
                    // Bridge columns (bit 2 on plane 1) are linked to the plane below, after every
                    // plane's tiles are in the builder.
                    if (2 == (tileFlags[1][x][y] & 2)) {
                        if (guard <= 2124351974) {
                            throw new IllegalStateException();
                        }
                        builder.linkBelow(x, y);
                    }
                }
            }

            // Occlusion bits for level 0. Each later level shifts all three left by 3, so level 3
            // uses 512, 1024 and 2048.
            int wallXFlag = 1;
            int wallYFlag = 2;
            int floorFlag = 4;

            for (int level = 0; level < 4; ++level) {
                if (guard <= 2124351974) {
                    throw new IllegalStateException();
                }

                if (level > 0) {
                    if (guard <= 2124351974) {
                        throw new IllegalStateException();
                    }
                    wallXFlag <<= 3;
                    wallYFlag <<= 3;
                    floorFlag <<= 3;
                }

                // Only planes up to the current level are scanned, and both tile loops run to the
                // size inclusive.
                for (int plane = 0; plane <= level; ++plane) {
                    if (guard <= 2124351974) {
                        throw new IllegalStateException();
                    }

                    for (int y = 0; y <= rawPlaneWidth2; ++y) {
                        for (int x = 0; x <= rawPlaneWidth; ++x) {
                            if (guard <= 2124351974) {
                                throw new IllegalStateException();
                            }

                            // Wall along y: the run of flagged tiles is extended in both y
                            // directions, then across planes while every tile of the run carries
                            // the flag.
                            if ((LandscapeData.occlusionFlags[plane][x][y] & wallXFlag) != 0) {
                                if (guard <= 2124351974) {
                                    return;
                                }
                                int minY = y;
                                int maxY = y;
                                int minPlane = plane;
                                int maxPlane = plane;

                                for (; minY > 0; --minY) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }

                                    if ((LandscapeData.occlusionFlags[plane][x][minY - 1] & wallXFlag) == 0) {
                                        break;
                                    }

                                    if (guard <= 2124351974) {
                                        return;
                                    }
                                }

                                while (maxY < rawPlaneWidth2 && 0 != (LandscapeData.occlusionFlags[plane][x][1 + maxY] & wallXFlag)) {
                                    if (guard <= 2124351974) {
                                        return;
                                    }
                                    ++maxY;
                                }

                                // Downward extension stops at the first lower plane that lacks the
                                // flag anywhere in minY..maxY.
                                wallXDown:
                                while (minPlane > 0) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }

                                    for (int scanY = minY; scanY <= maxY; ++scanY) {
                                        if ((LandscapeData.occlusionFlags[minPlane - 1][x][scanY] & wallXFlag) == 0) {
                                            if (guard <= 2124351974) {
                                                return;
                                            }

                                            break wallXDown;
                                        }
                                    }

                                    --minPlane;
                                }

                                // Upward extension is capped at the current level.
                                wallXUp:
                                while (maxPlane < level) {
                                    for (int scanY = minY; scanY <= maxY; ++scanY) {
                                        if (guard <= 2124351974) {
                                            throw new IllegalStateException();
                                        }

                                        if (0 == (LandscapeData.occlusionFlags[1 + maxPlane][x][scanY] & wallXFlag)) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }

                                            break wallXUp;
                                        }
                                    }

                                    ++maxPlane;
                                }

                                // The merged wall is kept only when rows × planes reach 8. For
                                // example y 3..6 on planes 0..1 gives 4 × 2 = 8, spanning 384 to
                                // 896 along y at x * 128.
                                if ((1 + (maxY - minY)) * (1 + maxPlane - minPlane) >= 8) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }

                                    // Type 1 occluder in world units of 128 per tile. Its two
                                    // heights are heights[maxPlane] - 240 and heights[minPlane],
                                    // both taken at (x, minY).
                                    builder.addOccluder(level, 1, 128 * x, 128 * x, 128 * minY, maxY * 128 + 128,
                                        heights[maxPlane][x][minY] - 240, heights[minPlane][x][minY]);

                                    // Clearing the flag over the merged block stops later scan
                                    // positions inside it from emitting overlapping occluders;
                                    // runs below the threshold keep their flags.
                                    for (int clearPlane = minPlane; clearPlane <= maxPlane; ++clearPlane) {
                                        if (guard <= 2124351974) {
                                            throw new IllegalStateException();
                                        }
                                        for (int clearY = minY; clearY <= maxY; ++clearY) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }

                                            LandscapeData.occlusionFlags[clearPlane][x][clearY] &= ~wallXFlag;
                                        }
                                    }
                                }
                            }

                            // Wall along x: the same merge with x and y swapped, using wallYFlag
                            // and occluder type 2.
                            if (0 != (LandscapeData.occlusionFlags[plane][x][y] & wallYFlag)) {
                                if (guard <= 2124351974) {
                                    throw new IllegalStateException();
                                }

                                int minX = x;
                                int maxX = x;
                                int minPlane = plane;
                                int maxPlane = plane;

                                // The loop body is empty: the loop only walks minX west while the
                                // flag continues.
                                for (; minX > 0 && 0 != (LandscapeData.occlusionFlags[plane][minX - 1][y] & wallYFlag); --minX) {
                                    ;
                                }

                                for (; maxX < rawPlaneWidth; ++maxX) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }

                                    if (0 == (LandscapeData.occlusionFlags[plane][1 + maxX][y] & wallYFlag)) {
                                        break;
                                    }

                                    if (guard <= 2124351974) {
                                        return;
                                    }
                                }

                                wallYDown:
                                while (minPlane > 0) {
                                    for (int scanX = minX; scanX <= maxX; ++scanX) {
                                        if ((LandscapeData.occlusionFlags[minPlane - 1][scanX][y] & wallYFlag) == 0) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }

                                            break wallYDown;
                                        }
                                    }

                                    --minPlane;
                                }

                                wallYUp:
                                while (maxPlane < level) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }

                                    for (int scanX = minX; scanX <= maxX; ++scanX) {
                                        if (guard <= 2124351974) {
                                            return;
                                        }
                                        if (0 == (LandscapeData.occlusionFlags[maxPlane + 1][scanX][y] & wallYFlag)) {
                                            break wallYUp;
                                        }
                                    }

                                    ++maxPlane;
                                }

                                // Same 8-cell threshold; for example x 2..5 on a single plane
                                // gives 4 × 1 = 4 and is dropped.
                                if ((1 + (maxX - minX)) * (maxPlane + 1 - minPlane) >= 8) {
                                    builder.addOccluder(level, 2, 128 * minX, 128 + maxX * 128, y * 128, y * 128,
                                        heights[maxPlane][minX][y] - 240, heights[minPlane][minX][y]);
                                    for (int clearPlane = minPlane; clearPlane <= maxPlane; ++clearPlane) {
                                        if (guard <= 2124351974) {
                                            throw new IllegalStateException();
                                        }

                                        for (int clearX = minX; clearX <= maxX; ++clearX) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }
                                            LandscapeData.occlusionFlags[clearPlane][clearX][y] &= ~wallYFlag;
                                        }
                                    }
                                }
                            }

                            // Floor: a y run is grown, then widened in x while every tile of the
                            // column span carries the flag, all on this plane only.
                            if ((LandscapeData.occlusionFlags[plane][x][y] & floorFlag) != 0) {
                                if (guard <= 2124351974) {
                                    throw new IllegalStateException();
                                }

                                int minX = x;
                                int maxX = x;
                                int minY = y;
                                int maxY = y;

                                for (; minY > 0; --minY) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }
                                    if (0 == (LandscapeData.occlusionFlags[plane][x][minY - 1] & floorFlag)) {
                                        break;
                                    }

                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }
                                }

                                for (; maxY < rawPlaneWidth2; ++maxY) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }
                                    if (0 == (LandscapeData.occlusionFlags[plane][x][1 + maxY] & floorFlag)) {
                                        break;
                                    }

                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }
                                }

                                floorWest:
                                while (minX > 0) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }
                                    for (int scanY = minY; scanY <= maxY; ++scanY) {
                                        if (guard <= 2124351974) {
                                            throw new IllegalStateException();
                                        }
                                        if (0 == (LandscapeData.occlusionFlags[plane][minX - 1][scanY] & floorFlag)) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }
                                            break floorWest;
                                        }
                                    }

                                    --minX;
                                }

                                floorEast:
                                while (maxX < rawPlaneWidth) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }

                                    for (int scanY = minY; scanY <= maxY; ++scanY) {
                                        if (guard <= 2124351974) {
                                            throw new IllegalStateException();
                                        }
                                        if (0 == (LandscapeData.occlusionFlags[plane][1 + maxX][scanY] & floorFlag)) {
                                            if (guard <= 2124351974) {
                                                return;
                                            }
                                            break floorEast;
                                        }
                                    }

                                    ++maxX;
                                }

                                // Floors need only 4 tiles. For example a 2 × 2 patch at minX 10,
                                // minY 20 spans x 1280..1536 and y 2560..2816 at its corner
                                // height.
                                if ((maxY - minY + 1) * (maxX - minX + 1) >= 4) {
                                    if (guard <= 2124351974) {
                                        throw new IllegalStateException();
                                    }

                                    int floorHeight = heights[plane][minX][minY];
                                    builder.addOccluder(level, 4, minX * 128, 128 + 128 * maxX, 128 * minY, 128 + maxY * 128, floorHeight, floorHeight);
                                    // Only this plane's floor bit is cleared, whereas walls clear
                                    // the bit across their whole plane span.
                                    for (int clearX = minX; clearX <= maxX; ++clearX) {
                                        if (guard <= 2124351974) {
                                            return;
                                        }
                                        for (int clearY = minY; clearY <= maxY; ++clearY) {
                                            if (guard <= 2124351974) {
                                                throw new IllegalStateException();
                                            }
                                            LandscapeData.occlusionFlags[plane][clearX][clearY] &= ~floorFlag;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            // Any RuntimeException from these passes is rethrown through ExceptionWrapper.wrap
            // with a fixed tag.
            throw ExceptionWrapper.wrap(e, "uy.av(" + ')');
        }
    }
}
