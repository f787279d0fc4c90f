/*
 * Holds a 3x4 affine transform in twelve float fields and edits it in place; a separate static
 * method, loadMapRegions, decodes a region-load packet into shared client arrays. Each rotation
 * mixes two whole rows, translation column included, and translation adds straight to that column.
 * So each call acts on the already-transformed result, and order matters: translating then
 * rotating also turns the offset, while rotating then translating does not. The constructor starts
 * from the identity, and the reset, rotate, translate and print methods come in groups with
 * identical arithmetic.
 */
package unnamed;

public class Matrix {
   /**
    * Row-major positions, as toString prints them: row 0 is scaleX, rotX, rotY2, posX; row 1 is
    * shearX, scaleY, scaleZ, posY; row 2 is rotZ, rotY, scaleZ0, posZ. The pos fields form the
    * translation column. The names do not follow these positions, so rely on the layout when
    * adding methods.
    */
   float posZ;
   float posY;
   float posX;
   float rotZ;
   float rotY;
   float rotX;
   float scaleY;
   float scaleX;
   float scaleZ0;
   float rotY2;
   float shearX;
   float scaleZ;
   public static final int UNIT = 2048;

   static {
      new Matrix();
   }

   /**
    * Adds to the translation column only, which applies the offset after the current transform;
    * rotations called later turn this offset as well.
    */
   public void translate(float dx, float dy, float dz) {
      this.posX += dx;
      this.posY += dy;
      this.posZ += dz;
   }

   /**
    * Mixes row 0 with row 2 as row0' = cos*row0 + sin*row2 and row2' = cos*row2 - sin*row0, with
    * the angle in radians. Only row 0 is copied first, because each row 2 element is read before
    * it is overwritten. Example: from the identity with translation (5,0,0) and angle π/2, row 0
    * becomes about (0,0,1), row 2 about (-1,0,0), posX about 0 and posZ -5. These are approximate
    * because the float cos of π/2 is not exactly 0.
    */
   public void rotateY(float angle, short guard) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float oldScaleX = this.scaleX;
         float oldRotX = this.rotX;
         float oldRotY2 = this.rotY2;
         float oldPosX = this.posX;
         this.scaleX = sin * this.rotZ + cos * oldScaleX;
         this.rotZ = cos * this.rotZ - sin * oldScaleX;
         this.rotX = sin * this.rotY + oldRotX * cos;
         this.rotY = cos * this.rotY - sin * oldRotX;
         this.rotY2 = sin * this.scaleZ0 + oldRotY2 * cos;
         this.scaleZ0 = cos * this.scaleZ0 - sin * oldRotY2;
         this.posX = oldPosX * cos + sin * this.posZ;
         this.posZ = cos * this.posZ - sin * oldPosX;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qx.aj(" + ')');
      }
   }

   /**
    * Mixes row 0 with row 1 as row0' = cos*row0 - sin*row1 and row1' = sin*row0 + cos*row1. Row 0
    * is saved first because its new values are written before row 1 reads them. With angle π/2 on
    * the identity, scaleX goes to about 0 and shearX to 1.
    */
   void rotateX(float angle, int guard) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float oldScaleX = this.scaleX;
         float oldRotX = this.rotX;
         float oldRotY2 = this.rotY2;
         float oldPosX = this.posX;
         this.scaleX = cos * oldScaleX - this.shearX * sin;
         this.shearX = sin * oldScaleX + cos * this.shearX;
         this.rotX = cos * oldRotX - sin * this.scaleY;
         this.scaleY = cos * this.scaleY + sin * oldRotX;
         this.rotY2 = cos * oldRotY2 - sin * this.scaleZ;
         this.scaleZ = sin * oldRotY2 + cos * this.scaleZ;
         this.posX = cos * oldPosX - sin * this.posY;
         this.posY = sin * oldPosX + cos * this.posY;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qx.az(" + ')');
      }
   }

    /**
     * Sets the three diagonal entries to 1 and the other nine fields to 0, giving the identity;
     * resetToIdentity, resetTransform and resetState produce the same state.
     */
    void resetMatrix(int guard) {
        try {
            scaleX = 1.0F;
            scaleY = 1.0F;
            scaleZ0 = 1.0F;
            posZ = 0.0F;
            posY = 0.0F;
            posX = 0.0F;
            scaleZ = 0.0F;
            rotY2 = 0.0F;
            rotY = 0.0F;
            rotX = 0.0F;
            rotZ = 0.0F;
            shearX = 0.0F;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qx.ak(" + ')');
        }
    }

    /**
     * Reads a region-load packet, fills the per-region arrays and calls GrandExchangeOffer.shiftScene. The
     * read order below must match the packet layout exactly.
     */
    static final void loadMapRegions(boolean isDynamic, Buffer2 buffer, int guard) {
        try {
            // Stored before anything is read, so client.simpleMode reflects this call even if
            // decoding later throws.
            client.simpleMode = isDynamic;
            if (!client.simpleMode) {
                // Callers must pass guard -1290878348; in this layout any other value throws
                // before anything is read.
                if (guard != -1290878348) {
                    throw new IllegalStateException();
                } else {
                    // The header is four unsigned shorts, with the second read and dropped.
                    // regionCount sets the length of every per-region array allocated below.
                    int mapBaseY = buffer.readUnsignedShort(390026541);
                    buffer.readUnsignedShort(-244552618);
                    int mapBaseX = buffer.readUnsignedShort(480166093);
                    int regionCount = buffer.readUnsignedShort(-1623521516);
                    // Each region gets four ints, read region by region into a fresh table that
                    // replaces the previous one.
                    Interpolation2.lookupTable = new int[regionCount][4];

                    int j;
                    int x;
                    for (x = 0; x < regionCount; ++x) {
                        for (j = 0; j < 4; ++j) {
                            Interpolation2.lookupTable[x][j] = buffer.readInt((byte) 123);
                        }
                    }

                    // New arrays replace the old ones; Entity.models and OverlayType.mapData are
                    // only allocated here, so their entries start null.
                    client.mapSquareIds = new int[regionCount];
                    ActorMover.slotIndexes = new int[regionCount];
                    LoginState.regionIds = new int[regionCount];
                    Entity.models = new byte[regionCount][];
                    OverlayType.mapData = new byte[regionCount][];
                    x = 0;

                    // Covers every square whose index lies within 6 of the base on each axis,
                    // divided by 8 with truncation toward zero. Example: base x 3200 gives j from
                    // 3194/8 = 399 to 3206/8 = 400. With base y 3200, the first entry is (399 <<
                    // 8) + 399 = 102543, with groups m399_399 and l399_399. For a base of 2, (2 -
                    // 6) / 8 is 0, not -1.
                    for (j = (mapBaseX - 6) / 8; j <= (6 + mapBaseX) / 8; ++j) {
                        if (guard != -1290878348) {
                            return;
                        }

                        for (int k = (mapBaseY - 6) / 8; k <= (6 + mapBaseY) / 8; ++k) {
                            if (guard != -1290878348) {
                                throw new IllegalStateException();
                            }

                            client.mapSquareIds[x] = k + (j << 8);
                            // Both group ids are stored at the same index x as the square id, so
                            // the three arrays stay aligned entry by entry.
                            ActorMover.slotIndexes[x] = CacheLoader.mapArchive.getGroupId("m" + j + "_" + k, (byte) -3);
                            LoginState.regionIds[x] = CacheLoader.mapArchive.getGroupId("l" + j + "_" + k, (byte) 79);
                            ++x;
                        }
                    }

                    // The scene shift runs only after all arrays are filled, using the same base
                    // coordinates that chose the squares.
                    GrandExchangeOffer.shiftScene(mapBaseX, mapBaseY, true, -1568717561);
                }
            } else {

                // This layout starts with an unsigned short, an unsigned byte (1 means
                // dynamicScene), an unsigned short, then the region count, all read before bit
                // access begins.
                int centralX = buffer.readUnsignedShort((byte) 83);
                boolean dynamicScene = buffer.readUnsignedByte(-1898138931) == 1;
                int centralY = buffer.readUnsignedShort(-1428215035);
                int regionCount = buffer.readUnsignedShort(-26076873);
                buffer.beginBitAccess((byte) 0);

                int x;
                int y;
                int k;
                // Each of the 4 × 13 × 13 = 676 slots has a 1-bit present flag, followed by a
                // 26-bit template when the flag is set. Absent slots are stored as -1, which the
                // second pass skips.
                for (x = 0; x < 4; ++x) {
                    for (int column = 0; column < 13; ++column) {
                        // Any guard other than -1290878348 throws here, after the header is read
                        // and bit access has begun but before any template is stored.
                        if (guard != -1290878348) {
                            throw new IllegalStateException();
                        }

                        for (y = 0; y < 13; ++y) {
                            if (guard != -1290878348) {
                                return;
                            }

                            k = buffer.readBits(1, 608307298);
                            if (k == 1) {
                                if (guard != -1290878348) {
                                    throw new IllegalStateException();
                                }

                                client.chunkTemplates[x][column][y] = buffer.readBits(26, 1015094032);
                            } else {
                                client.chunkTemplates[x][column][y] = -1;
                            }
                        }
                    }
                }

                // Bit access ends here, between the template bits and the readInt calls; the
                // lookup ints follow the templates in the packet.
                buffer.endBitAccess((short) 256);
                Interpolation2.lookupTable = new int[regionCount][4];

                for (x = 0; x < regionCount; ++x) {
                    if (guard != -1290878348) {
                        throw new IllegalStateException();
                    }

                    for (y = 0; y < 4; ++y) {
                        if (guard != -1290878348) {
                            throw new IllegalStateException();
                        }

                        Interpolation2.lookupTable[x][y] = buffer.readInt((byte) 81);
                    }
                }

                client.mapSquareIds = new int[regionCount];
                ActorMover.slotIndexes = new int[regionCount];
                LoginState.regionIds = new int[regionCount];
                Entity.models = new byte[regionCount][];
                OverlayType.mapData = new byte[regionCount][];
                x = 0;

                for (y = 0; y < 4; ++y) {
                    if (guard != -1290878348) {
                        throw new IllegalStateException();
                    }

                    for (k = 0; k < 13; ++k) {
                        if (guard != -1290878348) {
                            throw new IllegalStateException();
                        }

                        for (int n = 0; n < 13; ++n) {
                            if (guard != -1290878348) {
                                throw new IllegalStateException();
                            }

                            // Walks the same 676 slots in the same plane, column, row order as the
                            // read loop, so regions are numbered by first appearance.
                            int chunk = client.chunkTemplates[y][k][n];
                            if (chunk != -1) {
                                if (guard != -1290878348) {
                                    return;
                                }

                                // region id packs the region x in the high byte and the region y in the low byte
                                int regionX = (chunk >> 14 & 1023) / 8;
                                // The 10-bit x field caps regionX at 127, and the 11-bit y field
                                // caps regionY at 255, which keeps it within the low byte.
                                // Example: x field 800 and y field 400 give regionX 100, regionY
                                // 50 and regionId 50 + (100 << 8) = 25650.
                                int regionY = (chunk >> 3 & 2047) / 8;
                                int notFound = -1;
                                int regionId = regionY + (regionX << 8);

                                int j;
                                // A linear scan of the x entries stored so far. A match sets
                                // regionId to -1, so a region shared by several chunks is listed
                                // once; real ids are never negative.
                                for (j = 0; j < x; ++j) {
                                    if (regionId != client.mapSquareIds[j]) {
                                        continue;
                                    }

                                    if (guard != -1290878348) {
                                        throw new IllegalStateException();
                                    }

                                    regionId = notFound;
                                    break;
                                }

                                if (-1 != regionId) {
                                    if (guard != -1290878348) {
                                        throw new IllegalStateException();
                                    }

                                    client.mapSquareIds[x] = regionId;
                                    // Unpacks with the same layout: 25650 gives j = 100 and low =
                                    // 50, so the groups are m100_50 and l100_50.
                                    j = regionId >> 8 & 255;
                                    int low = regionId & 255;
                                    ActorMover.slotIndexes[x] = CacheLoader.mapArchive.getGroupId("m" + j + "_" + low, (byte) 23);
                                    LoginState.regionIds[x] = CacheLoader.mapArchive.getGroupId("l" + j + "_" + low, (byte) -1);
                                    ++x;
                                }
                            }
                        }
                    }
                }


                boolean sceneFlag;
                // sceneFlag is the inverse of dynamicScene: a header byte of 1 gives false.
                if (dynamicScene == false) {
                    if (guard != -1290878348) {
                        throw new IllegalStateException();
                    }

                    sceneFlag = true;
                } else {
                    sceneFlag = false;
                }

                // Passes the header's central coordinates, not values taken from the templates.
                GrandExchangeOffer.shiftScene(centralX, centralY, sceneFlag, -1433999667);
                return;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qx.kk(" + ')');
        }
    }

   /**
    * Mixes row 1 with row 2 as row1' = cos*row1 - sin*row2 and row2' = sin*row1 + cos*row2, with
    * row 1 saved first. Example on the identity with angle π/2: scaleY goes to about 0, rotY to 1,
    * scaleZ to -1 and scaleZ0 to about 0. A translation of (0,3,0) becomes roughly (0,0,3).
    */
   public void rotateZ(float angle, byte guard) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float oldShearX = this.shearX;
         float oldScaleY = this.scaleY;
         float oldScaleZ = this.scaleZ;
         float oldPosY = this.posY;
         this.shearX = cos * oldShearX - sin * this.rotZ;
         this.rotZ = oldShearX * sin + cos * this.rotZ;
         this.scaleY = oldScaleY * cos - sin * this.rotY;
         this.rotY = sin * oldScaleY + this.rotY * cos;
         this.scaleZ = cos * oldScaleZ - this.scaleZ0 * sin;
         this.scaleZ0 = cos * this.scaleZ0 + oldScaleZ * sin;
         this.posY = cos * oldPosY - sin * this.posZ;
         this.posZ = oldPosY * sin + this.posZ * cos;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qx.al(" + ')');
      }
   }

   /**
    * Adds the same offsets as translate and translateBy.
    */
   public void translateTagged(float dx, float dy, float dz, int guard) {
      try {
         this.posX += dx;
         this.posY += dy;
         this.posZ += dz;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qx.af(" + ')');
      }
   }

   @Override
   public String toString() {
      try {
         // Prints three lines of four comma-separated values, translation last. The identity
         // prints 1.0,0.0,0.0,0.0, then 0.0,1.0,0.0,0.0, then 0.0,0.0,1.0,0.0. matrixToString,
         // matrixToStringAlt and matrixToStringB build the same text.
         return this.scaleX + "," + this.rotX + "," + this.rotY2 + "," + this.posX + "\n" + this.shearX + "," + this.scaleY + "," + this.scaleZ + "," + this.posY + "\n" + this.rotZ + "," + this.rotY + "," + this.scaleZ0 + "," + this.posZ;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qx.toString(" + ')');
      }
   }

   public String matrixToString() {
       return this.scaleX + "," + this.rotX + "," + this.rotY2 + "," + this.posX + "\n" + this.shearX + "," + this.scaleY + "," + this.scaleZ + "," + this.posY + "\n" + this.rotZ + "," + this.rotY + "," + this.scaleZ0 + "," + this.posZ;
   }

   /**
    * Same arithmetic as rotateY on rows 0 and 2; px, py, pz and tx hold row 0 before it is
    * overwritten.
    */
   public void rotateYStep(float angle) {
       float cos = (float) Math.cos(angle);
       float sin = (float) Math.sin(angle);
       float px = this.scaleX;
       float py = this.rotX;
       float pz = this.rotY2;
       float tx = this.posX;

       this.scaleX = sin * this.rotZ + cos * px;
       this.rotZ   = cos * this.rotZ - sin * px;
       this.rotX   = sin * this.rotY + cos * py;
       this.rotY   = cos * this.rotY - sin * py;
       this.rotY2  = sin * this.scaleZ0 + cos * pz;
       this.scaleZ0 = cos * this.scaleZ0 - sin * pz;
       this.posX   = sin * this.posZ + cos * tx;
       this.posZ   = cos * this.posZ - sin * tx;
   }

   public String matrixToStringAlt() {
       return this.scaleX + "," + this.rotX + "," + this.rotY2 + "," + this.posX + "\n" + this.shearX + "," + this.scaleY + "," + this.scaleZ + "," + this.posY + "\n" + this.rotZ + "," + this.rotY + "," + this.scaleZ0 + "," + this.posZ;
   }

    /**
     * Calls resetMatrix, so a new Matrix starts as the identity rather than all zeros.
     */
    public Matrix() {
        this.resetMatrix(-1078685386);
    }

   /**
    * Gives the same result as resetMatrix, assigned in row order.
    */
   void resetToIdentity() {
       // 3×3 rotation/scale block = identity
       this.scaleX = 1.0F; this.rotX = 0.0F; this.rotY2 = 0.0F;
       this.shearX = 0.0F; this.scaleY = 1.0F; this.scaleZ = 0.0F;
       this.rotZ = 0.0F; this.rotY = 0.0F; this.scaleZ0 = 1.0F;
       // Translation column = zero
       this.posX = 0.0F; this.posY = 0.0F; this.posZ = 0.0F;
   }

    public String matrixToStringB() {
        return this.scaleX + "," + this.rotX + "," + this.rotY2 + "," + this.posX + "\n" + this.shearX + "," + this.scaleY + "," + this.scaleZ + "," + this.posY + "\n" + this.rotZ + "," + this.rotY + "," + this.scaleZ0 + "," + this.posZ;
    }

    /**
     * Same identity as resetMatrix and resetToIdentity.
     */
    void resetTransform() {
        // 3×3 rotation/scale block = identity
        scaleX = 1.0F; rotX = 0.0F; rotY2 = 0.0F;
        shearX = 0.0F; scaleY = 1.0F; scaleZ = 0.0F;
        rotZ = 0.0F; rotY = 0.0F; scaleZ0 = 1.0F;
        // Translation column = zero
        posX = 0.0F; posY = 0.0F; posZ = 0.0F;
    }

    /**
     * Same identity again; any of the four reset methods leaves identical state.
     */
    void resetState() {
        // 3×3 rotation/scale block = identity
        scaleX = 1.0F; rotX = 0.0F; rotY2 = 0.0F;
        shearX = 0.0F; scaleY = 1.0F; scaleZ = 0.0F;
        rotZ = 0.0F; rotY = 0.0F; scaleZ0 = 1.0F;
        // Translation column = zero
        posX = 0.0F; posY = 0.0F; posZ = 0.0F;
    }

    /**
     * Same row 0 and row 1 mix as rotateX, with row 0 copied into px, py, pz and tx before the
     * writes.
     */
    void rotateXStep(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float px = this.scaleX;
        float py = this.rotX;
        float pz = this.rotY2;
        float tx = this.posX;

        this.scaleX = cos * px - sin * this.shearX;
        this.shearX = sin * px + cos * this.shearX;
        this.rotX   = cos * py - sin * this.scaleY;
        this.scaleY = cos * this.scaleY + sin * py;
        this.rotY2  = cos * pz - sin * this.scaleZ;
        this.scaleZ = sin * pz + cos * this.scaleZ;
        this.posX   = cos * tx - sin * this.posY;
        this.posY   = sin * tx + cos * this.posY;
    }

    /**
     * Same arithmetic as rotateZ; m0x, m0y, m1x and m1y hold shearX, scaleY, scaleZ and posY
     * before those fields are overwritten.
     */
    public void rotateZStep(float angle) {
        float cosX = (float) Math.cos(angle);
        float sinZ = (float) Math.sin(angle);

        // mixes the second row with the third row
        float m0x = shearX;
        float m0y = scaleY;
        float m1x = scaleZ;
        float m1y = posY;

        shearX = cosX * m0x - sinZ * rotZ;
        rotZ = sinZ * m0x + cosX * rotZ;

        scaleY = cosX * m0y - sinZ * rotY;
        rotY = sinZ * m0y + cosX * rotY;

        scaleZ = cosX * m1x - sinZ * scaleZ0;
        scaleZ0 = sinZ * m1x + cosX * scaleZ0;

        posY = cosX * m1y - sinZ * posZ;
        posZ = sinZ * m1y + cosX * posZ;
    }

    /**
     * Matches rotateY term for term; only the operand order inside each two-term sum differs,
     * which does not change the float result.
     */
    public void rotateYAlt(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float px = this.scaleX;
        float py = this.rotX;
        float pz = this.rotY2;
        float tx = this.posX;

        this.scaleX = cos * px + sin * this.rotZ;
        this.rotZ   = cos * this.rotZ - sin * px;
        this.rotX   = cos * py + sin * this.rotY;
        this.rotY   = cos * this.rotY - sin * py;
        this.rotY2  = cos * pz + sin * this.scaleZ0;
        this.scaleZ0 = cos * this.scaleZ0 - sin * pz;
        this.posX   = cos * tx + sin * this.posZ;
        this.posZ   = cos * this.posZ - sin * tx;
    }

    /**
     * Identical to rotateZStep, including which fields are copied first.
     */
    public void rotateZAlt(float angle) {
        float cosX = (float) Math.cos(angle);
        float sinZ = (float) Math.sin(angle);

        float m0x = shearX;
        float m0y = scaleY;
        float m1x = scaleZ;
        float m1y = posY;

        shearX = cosX * m0x - sinZ * rotZ;
        rotZ   = sinZ * m0x + cosX * rotZ;

        scaleY = cosX * m0y - sinZ * rotY;
        rotY   = sinZ * m0y + cosX * rotY;

        scaleZ = cosX * m1x - sinZ * scaleZ0;
        scaleZ0 = sinZ * m1x + cosX * scaleZ0;

        posY   = cosX * m1y - sinZ * posZ;
        posZ   = sinZ * m1y + cosX * posZ;
    }

    /**
     * Identical to rotateX and rotateXStep.
     */
    void rotateXAlt(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float px = this.scaleX;
        float py = this.rotX;
        float pz = this.rotY2;
        float tx = this.posX;

        this.scaleX = cos * px - sin * this.shearX;
        this.shearX = cos * this.shearX + sin * px;
        this.rotX   = cos * py - sin * this.scaleY;
        this.scaleY = cos * this.scaleY + sin * py;
        this.rotY2  = cos * pz - sin * this.scaleZ;
        this.scaleZ = cos * this.scaleZ + sin * pz;
        this.posX   = cos * tx - sin * this.posY;
        this.posY   = cos * this.posY + sin * tx;
    }

    /**
     * Identical to translate.
     */
    public void translateBy(float dx, float dy, float dz) {
        this.posX += dx;
        this.posY += dy;
        this.posZ += dz;
    }

    /**
     * Identical to rotateZ, with the four row 1 values copied on one line before the writes.
     */
    public void rotateZB(float angle) {
        float cosX = (float) Math.cos(angle);
        float sinZ = (float) Math.sin(angle);
        float m0x = shearX, m0y = scaleY, m1x = scaleZ, m1y = posY;

        shearX = cosX * m0x - sinZ * rotZ;
        rotZ   = sinZ * m0x + cosX * rotZ;
        scaleY = cosX * m0y - sinZ * rotY;
        rotY   = sinZ * m0y + cosX * rotY;
        scaleZ = cosX * m1x - sinZ * scaleZ0;
        scaleZ0= sinZ * m1x + cosX * scaleZ0;
        posY   = cosX * m1y - sinZ * posZ;
        posZ   = sinZ * m1y + cosX * posZ;
    }
}
