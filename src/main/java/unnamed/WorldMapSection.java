/*
 * Describes one rectangular section of the world map, filled from a Buffer, and maps points
 * between two coordinate spaces. Points in the first space are tested against an inclusive chunk
 * rectangle (containsXY and the inMapRect methods) and moved into a TilePosition by a fixed offset
 * (resolveTile and its copies). Points in the second space are tested against a half-open range
 * plus a chunk rectangle (containsPlaneXY, containsInPlane) and moved back by the opposite offset
 * (toWorldCoords and its copies). The clipBounds methods widen a WorldMapArea to take in this
 * section's chunk rectangle. The class also carries static helpers, the largest being
 * loadMapRegions, which fetches region files, rebuilds the scene from them and retries on a later
 * call if any file is missing.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection2;

public class WorldMapSection implements WorldMapSectionApi, RSWorldMapSection2 {

   /**
    * Each field holds the value read in readData times a fixed constant, and every reader
    * multiplies it again by its own constant before comparing. A new reader must reuse the
    * constant the existing code uses for that field. minChunkX, maxChunkX, minChunkY and maxChunkY
    * drive containsXY; plane, sizeX, baseX, maxTileChunkY, baseY and maxTileChunkX drive
    * containsPlaneXY.
    */
   int baseY;
   int minChunkX;
   public static final int REGION_SIZE = 256;
   int sizeX;
   int maxTileChunkY;
   int maxTileChunkX;
   int minChunkY;
   int plane;
   int maxChunkX;
   int maxChunkY;
   int baseX;
   static Model2 instance;


   /**
    * Returns null when containsXY rejects the point; otherwise it adds a per-axis offset built
    * from the base and minimum-chunk fields, and puts the plane product first. The guard passed,
    * 1543927031, is above containsXY's threshold of 1114654109, so that call never throws here.
    * fetchTile, lookupTile and getTileAt compute the same result.
    */
   @Override
   public TilePosition resolveTile(int x, int y) {
      if(!this.containsXY(x, y, 1543927031)) {
         return null;
      } else {
         // The offset does not depend on x, so the mapping is a pure translation: two inputs 64
         // apart give lookup values 64 apart.
         int lookupX = x + (this.baseX * -47280832 - this.minChunkX * 234619072);
         int lookupY = y + (this.baseY * 684140608 - this.minChunkY * 1936599872);
         return new TilePosition(-1175493055 * this.plane, lookupX, lookupY);
      }
   }

   /**
    * Same body as resolveTile. Its guard, 1621474064, is also above 1114654109, so the check
    * cannot throw.
    */
   @Override
   public TilePosition fetchTile(int x, int y) {
      if(!this.containsXY(x, y, 1621474064)) {
         return null;
      } else {
         int lookupX = x + (this.baseX * -47280832 - this.minChunkX * 234619072);
         int lookupY = y + (this.baseY * 684140608 - this.minChunkY * 1936599872);
         return new TilePosition(-1175493055 * this.plane, lookupX, lookupY);
      }
   }

   /**
    * Inclusive test of the point's 64-tile chunk against the chunk rectangle. The guard is only
    * checked after a bound has passed, so a point outside the rectangle returns false whatever the
    * guard is. A point inside throws IllegalStateException when guard is at most 1114654109. All
    * the public lookups in this class pass larger values.
    */
   @Override
   public boolean containsXY(int x, int y, int guard) {
      try {
         // The arithmetic shift floors: x = 130 gives chunk 2, and x = -1 gives chunk -1, where x
         // / 64 would give 0.
         if(x >> 6 >= this.minChunkX * -1674055677) {
            if(guard <= 1114654109) {
               throw new IllegalStateException();
            }

            if(x >> 6 <= this.maxChunkX * -1838745981) {
               if(guard <= 1114654109) {
                  throw new IllegalStateException();
               }

               // Both y bounds are inclusive, so the whole last chunk row, tiles 64*max through
               // 64*max+63, still counts as inside.
               if(y >> 6 >= 701348013 * this.minChunkY && y >> 6 <= -1496156289 * this.maxChunkY) {
                  if(guard <= 1114654109) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ky.aj(" + ')');
      }
   }

   /**
    * Linear search of MovementType.speeds by id; if ids repeat, the first match wins. guard must
    * be below -109535210, or the first iteration throws. An id with no match, or an empty table,
    * ends in the "Could not find MoveSpeed" exception, which ExceptionWrapper wraps.
    */
   public static MovementType findMoveSpeed(byte id, int guard) {
      try {
         MovementType[] values = MovementType.speeds;

         for(int index = 0; index < values.length; ++index) {
            // The guard is checked inside the loop, so with an empty table it is never tested and
            // the call goes straight to the not-found exception.
            if(guard >= -109535210) {
               throw new IllegalStateException();
            }

            MovementType moveSpeed = values[index];
            if(id == moveSpeed.code) {
               if(guard >= -109535210) {
                  throw new IllegalStateException();
               }

               return moveSpeed;
            }
         }

         throw new RuntimeException("Could not find MoveSpeed with ID " + id);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ky.az(" + ')');
      }
   }

   /**
    * Calls containsPlaneXY with -1401382768, which is below that method's threshold of
    * -1194566833, so the check itself never throws. When the point is outside, guard -1353943886
    * throws IllegalStateException and any other guard returns null.
    */
   @Override
   public int[] toWorldCoordsChecked(int x, int y, int z, int guard) {
      try {
         if(!this.containsPlaneXY(x, y, z, -1401382768)) {
            if(guard == -1353943886) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int[] location = new int[2];
            // The offset is the exact negation of the one resolveTile adds, so a value pushed
            // through resolveTile and then through here comes back unchanged, containment checks
            // aside. y fills slot 0 and z fills slot 1; x is only range-checked.
            location[0] = y + (this.minChunkX * 234619072 - this.baseX * -47280832);
            location[1] = this.minChunkY * 1936599872 - this.baseY * 684140608 + z;
            return location;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ky.az(" + ')');
      }
   }

   /**
    * Package-private, and all fields start at zero until a readData method runs. With zero fields
    * containsXY accepts only x and y in 0..63, and containsPlaneXY accepts nothing, because x >= 0
    * and x < 0 cannot both hold.
    */
   WorldMapSection() {
   }

   /**
    * Same decoding as readData, but a RuntimeException from the buffer is wrapped by
    * ExceptionWrapper instead of passing through raw.
    */
   @Override
   public void readDataE(Buffer buffer, byte guard) {
      try {
         // Each call takes the next value from the buffer, so this order fixes the record layout:
         // two unsigned shorts (plane, sizeX), then eight unsigned bytes. Reordering these lines
         // changes which field gets which value.
         this.plane = buffer.readUnsignedShort(1117177197) * -985421375;
         this.sizeX = buffer.readUnsignedShort(1614285244) * -1586712973;
         this.baseX = buffer.readUnsignedByte(771175123) * -1438103523;
         this.baseY = buffer.readUnsignedByte(-918137809) * -1403926687;
         this.maxTileChunkY = buffer.readUnsignedByte(-2087081766) * -716577363;
         this.maxTileChunkX = buffer.readUnsignedByte(-1109924579) * 1635709133;
         this.minChunkX = buffer.readUnsignedByte(-34358511) * 504773291;
         this.minChunkY = buffer.readUnsignedByte(-27603230) * 1541696293;
         this.maxChunkX = buffer.readUnsignedByte(661847047) * -15366101;
         this.maxChunkY = buffer.readUnsignedByte(-1113608200) * -1987753857;
         // Runs only after all ten fields are set.
         this.postDecode((byte)0);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ky.aa(" + ')');
      }
   }

   void postDecode(byte guard) {
      try {
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ky.at(" + ')');
      }
   }

   /**
    * Same lookup as resolveTile, but a point outside the rectangle throws IllegalStateException
    * when guard is at least -2116954760, and returns null only for smaller guards.
    */
   @Override
   public TilePosition getTileAt(int x, int y, int guard) {
      try {
         if(!this.containsXY(x, y, 2007239700)) {
            if(guard >= -2116954760) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int lookupX = x + (this.baseX * -47280832 - this.minChunkX * 234619072);
            int lookupY = y + (this.baseY * 684140608 - this.minChunkY * 1936599872);
            return new TilePosition(-1175493055 * this.plane, lookupX, lookupY);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ky.af(" + ')');
      }
   }

   /**
    * For each of the four edges, when the area's bound lies inside this section's chunk bound, the
    * area field is overwritten from the section's field. Calling it over many sections therefore
    * grows the area to cover them all. Bounds already outside the section are left alone.
    */
   @Override
   public void clipBounds(WorldMapArea area) {
      // Example in compared values: area minimum 5 with section minimum 3 rewrites the area
      // minimum, while section minimum 7 leaves 5 in place.
      if(area.minRegionX * -2101235529 > this.minChunkX * -1674055677) {
         area.minRegionX = -1003743467 * this.minChunkX;
      }

      if(area.maxRegionX * -1275841169 < this.maxChunkX * -1838745981) {
         area.maxRegionX = this.maxChunkX * -1551200723;
      }

      if(area.minRegionY * 471299443 > this.minChunkY * 701348013) {
         area.minRegionY = -2124312225 * this.minChunkY;
      }

      if(area.maxRegionY * 826375877 < this.maxChunkY * -1496156289) {
         area.maxRegionY = this.maxChunkY * 734314867;
      }

   }

   /**
    * Identical to clipBounds.
    */
   @Override
   public void clipBoundsOther(WorldMapArea area) {
      if(area.minRegionX * -2101235529 > this.minChunkX * -1674055677) {
         area.minRegionX = -1003743467 * this.minChunkX;
      }

      if(area.maxRegionX * -1275841169 < this.maxChunkX * -1838745981) {
         area.maxRegionX = this.maxChunkX * -1551200723;
      }

      if(area.minRegionY * 471299443 > this.minChunkY * 701348013) {
         area.minRegionY = -2124312225 * this.minChunkY;
      }

      if(area.maxRegionY * 826375877 < this.maxChunkY * -1496156289) {
         area.maxRegionY = this.maxChunkY * 734314867;
      }

   }

   /**
    * Guard-free version of containsPlaneXY. x must lie in the half-open range from the plane
    * product to the plane product plus the sizeX product. y and z are tested by chunk, inclusive
    * at both ends.
    */
   @Override
   public boolean containsInPlane(int x, int y, int z) {
      return x < this.plane * -1175493055?false:(x >= this.plane * -1175493055 + 67806907 * this.sizeX?false:(y >> 6 < 1274329653 * this.baseX?false:(y >> 6 > 1093060133 * this.maxTileChunkY?false:(z >> 6 < this.baseY * 1017322657?false:z >> 6 <= -2090173435 * this.maxTileChunkX))));
   }

   void onInit() {
   }

   @Override
   public boolean inMapRect(int x, int y) {
      // The same inclusive chunk test as containsXY, written as a chain of early false results,
      // with no guard.
      return x >> 6 < -1674055677 * this.minChunkX?false:(x >> 6 > -1838745981 * this.maxChunkX?false:(y >> 6 < this.minChunkY * 701348013?false:y >> 6 <= -1496156289 * this.maxChunkY));
   }

   @Override
   public boolean inMapRectOther(int x, int y) {
      // Same test as inMapRect, written as a conjunction. && stops at the first failed bound.
      return x >> 6 >= this.minChunkX * -1674055677 && x >> 6 <= this.maxChunkX * -1838745981 && y >> 6 >= this.minChunkY * 701348013 && y >> 6 <= -1496156289 * this.maxChunkY;
   }

   @Override
   public boolean inMapRectAny(int x, int y) {
      // Identical to inMapRectOther apart from operand order.
      return x >> 6 >= -1674055677 * this.minChunkX && x >> 6 <= -1838745981 * this.maxChunkX && y >> 6 >= 701348013 * this.minChunkY && y >> 6 <= -1496156289 * this.maxChunkY;
   }

   /**
    * Same as toWorldCoords. Its containment guard, -2012507083, is below -1194566833, so that
    * check never throws.
    */
   @Override
   public int[] toWorldCoordsAlt(int x, int y, int z) {
      if(!this.containsPlaneXY(x, y, z, -2012507083)) {
         return null;
      } else {
         int[] location = new int[2];
         location[0] = y + (this.minChunkX * 234619072 - this.baseX * -47280832);
         location[1] = this.minChunkY * 1936599872 - this.baseY * 684140608 + z;
         return location;
      }
   }

   /**
    * Same as resolveTile. Guard 1261575454 keeps containsXY from throwing.
    */
   @Override
   public TilePosition lookupTile(int x, int y) {
      if(!this.containsXY(x, y, 1261575454)) {
         return null;
      } else {
         int lookupX = x + (this.baseX * -47280832 - this.minChunkX * 234619072);
         int lookupY = y + (this.baseY * 684140608 - this.minChunkY * 1936599872);
         return new TilePosition(-1175493055 * this.plane, lookupX, lookupY);
      }
   }

   /**
    * Returns true only when x is in the half-open plane range and y and z fall, by chunk, in their
    * inclusive ranges. Once x reaches the lower bound, the guard is checked on every path: a guard
    * of -1194566833 or above throws IllegalStateException. An x below the lower bound returns
    * false without touching the guard.
    */
   @Override
   public boolean containsPlaneXY(int x, int y, int z, int guard) {
      try {
         if(x >= this.plane * -1175493055) {
            if(guard >= -1194566833) {
               throw new IllegalStateException();
            }

            // The upper x bound is exclusive, unlike the chunk bounds. Example: plane product 0
            // and sizeX product 4 accept x = 0..3 and reject x = 4.
            if(x < -1175493055 * this.plane + this.sizeX * 67806907) {
               if(y >> 6 >= this.baseX * 1274329653 && y >> 6 <= this.maxTileChunkY * 1093060133 && z >> 6 >= this.baseY * 1017322657) {
                  if(guard >= -1194566833) {
                     throw new IllegalStateException();
                  }

                  if(z >> 6 <= -2090173435 * this.maxTileChunkX) {
                     if(guard >= -1194566833) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }

               return false;
            }

            if(guard >= -1194566833) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ky.al(" + ')');
      }
   }

   /**
    * Same field layout as readDataE, with no exception wrapping. readDataAlt, readDataB, readDataC
    * and readDataD are copies that differ only in the guard values they pass to the buffer.
    */
   @Override
   public void readData(Buffer buffer) {
      this.plane = buffer.readUnsignedShort(-1327549922) * -985421375;
      this.sizeX = buffer.readUnsignedShort(-819884583) * -1586712973;
      this.baseX = buffer.readUnsignedByte(1299136520) * -1438103523;
      this.baseY = buffer.readUnsignedByte(-1552045820) * -1403926687;
      this.maxTileChunkY = buffer.readUnsignedByte(-1587455947) * -716577363;
      this.maxTileChunkX = buffer.readUnsignedByte(-174868891) * 1635709133;
      this.minChunkX = buffer.readUnsignedByte(1404071564) * 504773291;
      this.minChunkY = buffer.readUnsignedByte(1629229759) * 1541696293;
      this.maxChunkX = buffer.readUnsignedByte(-750841088) * -15366101;
      this.maxChunkY = buffer.readUnsignedByte(-1270271340) * -1987753857;
      this.postDecode((byte)0);
   }

   /**
    * Identical decoding to readData.
    */
   @Override
   public void readDataAlt(Buffer buffer) {
      this.plane = buffer.readUnsignedShort(-1039853886) * -985421375;
      this.sizeX = buffer.readUnsignedShort(1894997922) * -1586712973;
      this.baseX = buffer.readUnsignedByte(207751554) * -1438103523;
      this.baseY = buffer.readUnsignedByte(-611522356) * -1403926687;
      this.maxTileChunkY = buffer.readUnsignedByte(142338325) * -716577363;
      this.maxTileChunkX = buffer.readUnsignedByte(1386431560) * 1635709133;
      this.minChunkX = buffer.readUnsignedByte(236559326) * 504773291;
      this.minChunkY = buffer.readUnsignedByte(-1287408013) * 1541696293;
      this.maxChunkX = buffer.readUnsignedByte(-920858575) * -15366101;
      this.maxChunkY = buffer.readUnsignedByte(2096370383) * -1987753857;
      this.postDecode((byte)0);
   }

   /**
    * Identical decoding to readData.
    */
   @Override
   public void readDataC(Buffer buffer) {
      this.plane = buffer.readUnsignedShort(-937822308) * -985421375;
      this.sizeX = buffer.readUnsignedShort(1406991098) * -1586712973;
      this.baseX = buffer.readUnsignedByte(-1807586651) * -1438103523;
      this.baseY = buffer.readUnsignedByte(-2086537332) * -1403926687;
      this.maxTileChunkY = buffer.readUnsignedByte(1243875617) * -716577363;
      this.maxTileChunkX = buffer.readUnsignedByte(509619980) * 1635709133;
      this.minChunkX = buffer.readUnsignedByte(-1397446933) * 504773291;
      this.minChunkY = buffer.readUnsignedByte(1039047295) * 1541696293;
      this.maxChunkX = buffer.readUnsignedByte(673804734) * -15366101;
      this.maxChunkY = buffer.readUnsignedByte(-1668532883) * -1987753857;
      this.postDecode((byte)0);
   }

   /**
    * Identical decoding to readData.
    */
   @Override
   public void readDataB(Buffer buffer) {
      this.plane = buffer.readUnsignedShort(135778549) * -985421375;
      this.sizeX = buffer.readUnsignedShort(863754770) * -1586712973;
      this.baseX = buffer.readUnsignedByte(977330133) * -1438103523;
      this.baseY = buffer.readUnsignedByte(1727775302) * -1403926687;
      this.maxTileChunkY = buffer.readUnsignedByte(-370469126) * -716577363;
      this.maxTileChunkX = buffer.readUnsignedByte(-895701003) * 1635709133;
      this.minChunkX = buffer.readUnsignedByte(1584903320) * 504773291;
      this.minChunkY = buffer.readUnsignedByte(117622890) * 1541696293;
      this.maxChunkX = buffer.readUnsignedByte(-1180825907) * -15366101;
      this.maxChunkY = buffer.readUnsignedByte(-745523150) * -1987753857;
      this.postDecode((byte)0);
   }

   /**
    * Identical decoding to readData.
    */
   @Override
   public void readDataD(Buffer buffer) {
      this.plane = buffer.readUnsignedShort(-1201189045) * -985421375;
      this.sizeX = buffer.readUnsignedShort(-970066924) * -1586712973;
      this.baseX = buffer.readUnsignedByte(-571095433) * -1438103523;
      this.baseY = buffer.readUnsignedByte(-2076279039) * -1403926687;
      this.maxTileChunkY = buffer.readUnsignedByte(-725130683) * -716577363;
      this.maxTileChunkX = buffer.readUnsignedByte(1425791302) * 1635709133;
      this.minChunkX = buffer.readUnsignedByte(863759047) * 504773291;
      this.minChunkY = buffer.readUnsignedByte(701215413) * 1541696293;
      this.maxChunkX = buffer.readUnsignedByte(1667608447) * -15366101;
      this.maxChunkY = buffer.readUnsignedByte(-63852063) * -1987753857;
      this.postDecode((byte)0);
   }

   void onReset() {
   }

   /**
    * Identical to clipBounds.
    */
   @Override
   public void clipBoundsAlt(WorldMapArea area) {
      if(area.minRegionX * -2101235529 > this.minChunkX * -1674055677) {
         area.minRegionX = -1003743467 * this.minChunkX;
      }

      if(area.maxRegionX * -1275841169 < this.maxChunkX * -1838745981) {
         area.maxRegionX = -1551200723 * this.maxChunkX;
      }

      if(area.minRegionY * 471299443 > this.minChunkY * 701348013) {
         area.minRegionY = -2124312225 * this.minChunkY;
      }

      if(area.maxRegionY * 826375877 < this.maxChunkY * -1496156289) {
         area.maxRegionY = this.maxChunkY * 734314867;
      }

   }

   /**
    * Returns null when containsPlaneXY rejects the point; otherwise it returns a new two-element
    * array holding y and z shifted by the negation of resolveTile's offset. Guard -2113659767 is
    * below -1194566833, so the check never throws.
    */
   @Override
   public int[] toWorldCoords(int x, int y, int z) {
      if(!this.containsPlaneXY(x, y, z, -2113659767)) {
         return null;
      } else {
         int[] location = new int[2];
         location[0] = y + (this.minChunkX * 234619072 - this.baseX * -47280832);
         location[1] = this.minChunkY * 1936599872 - this.baseY * 684140608 + z;
         return location;
      }
   }

   void onTick() {
   }

   /**
    * Identical to inMapRect.
    */
   @Override
   public boolean inMapRectAlt(int x, int y) {
      return x >> 6 < -1674055677 * this.minChunkX?false:(x >> 6 > -1838745981 * this.maxChunkX?false:(y >> 6 < this.minChunkY * 701348013?false:y >> 6 <= -1496156289 * this.maxChunkY));
   }

   /**
    * Replaces all three LoginScreen response lines in one call. The guard argument is never read.
    */
   static void setConfigStrings(String primary, String secondary, String tertiary, int guard) {
      try {
         LoginScreen.response1 = primary;
         LoginScreen.response2 = secondary;
         LoginScreen.response3 = tertiary;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ky.as(" + ')');
      }
   }

   /**
    * Like clipBounds, but a guard of 795611669 or above changes the outcome, and only on an edge
    * that needs widening. On a minimum edge it returns at once, leaving that edge and every later
    * edge as they were. On a maximum edge it throws IllegalStateException, which is then wrapped.
    */
   @Override
   public void clipBoundsChecked(WorldMapArea area, int guard) {
      try {
         if(area.minRegionX * -2101235529 > this.minChunkX * -1674055677) {
            // Returning here also skips the maxRegionX, minRegionY and maxRegionY updates, so the
            // area can end up only partly widened.
            if(guard >= 795611669) {
               return;
            }

            area.minRegionX = -1003743467 * this.minChunkX;
         }

         if(area.maxRegionX * -1275841169 < this.maxChunkX * -1838745981) {
            if(guard >= 795611669) {
               throw new IllegalStateException();
            }

            area.maxRegionX = this.maxChunkX * -1551200723;
         }

         if(area.minRegionY * 471299443 > this.minChunkY * 701348013) {
            if(guard >= 795611669) {
               return;
            }

            area.minRegionY = this.minChunkY * -2124312225;
         }

         if(area.maxRegionY * 826375877 < this.maxChunkY * -1496156289) {
            if(guard >= 795611669) {
               throw new IllegalStateException();
            }

            area.maxRegionY = this.maxChunkY * 734314867;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ky.ak(" + ')');
      }
   }

   /**
    * Same as toWorldCoords, with guard -1596152172 for the containment check.
    */
   @Override
   public int[] toWorldCoordsOther(int x, int y, int z) {
      if(!this.containsPlaneXY(x, y, z, -1596152172)) {
         return null;
      } else {
         int[] location = new int[2];
         location[0] = y + (234619072 * this.minChunkX - this.baseX * -47280832);
         location[1] = this.minChunkY * 1936599872 - this.baseY * 684140608 + z;
         return location;
      }
   }

   void onDispose() {
   }

   /**
    * Takes the natural log of value, divides by MathConstants.logDivisor, subtracts 7, scales by
    * 256 and truncates toward zero. The guard is not read.
    */
   static int logToLevel(int value, int guard) {
      try {
         // By Java's rules, value 0 gives log -Infinity, and the cast then yields
         // Integer.MIN_VALUE (if logDivisor is positive). A negative value gives NaN, which casts
         // to 0.
         return (int)((Math.log((double)value) / MathConstants.logDivisor - 7.0D) * 256.0D);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ky.bx(" + ')');
      }
   }

   // Loads the map and location files of the current regions and builds the scene from them.
   static final void loadMapRegions(byte guard) {
      try {
         MathUtil.setFlag(false, (byte)88);
         // Progress restarts at zero on every call and is raised by a fixed step for each file
         // still missing in the first pass.
         client.loadProgress = 0;
         boolean ready = true;

         int index;
         int i;
         // First pass: fetch any terrain file (Entity.models) or location file
         // (OverlayType.mapData) not yet held for each slot. ActorMover.slotIndexes,
         // LoginState.regionIds and Interpolation2.lookupTable are indexed by the same slot, so
         // each must be at least as long as Entity.models.
         for(index = 0; index < Entity.models.length; ++index) {
            // Every guard check in this method either throws IllegalStateException or returns at
            // once unless guard is exactly 1. An early return can leave the scene half rebuilt.
            if(guard != 1) {
               throw new IllegalStateException();
            }

            if(-1 != ActorMover.slotIndexes[index]) {
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               if(Entity.models[index] == null) {
                  // Only null slots are fetched, so after a not-ready return the next call retries
                  // just the files that are still missing.
                  Entity.models[index] = CacheLoader.mapArchive.getFile(ActorMover.slotIndexes[index], 0, 1305028198);
                  if(Entity.models[index] == null) {
                     if(guard != 1) {
                        return;
                     }

                     ready = false;
                     client.loadProgress += 912805791;
                  }
               }
            }

            if(LoginState.regionIds[index] != -1) {
               if(guard != 1) {
                  return;
               }

               if(null == OverlayType.mapData[index]) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  // Land files are fetched with the region's entry from
                  // Interpolation2.lookupTable. A null result counts as not ready, the same as a
                  // missing object file.
                  OverlayType.mapData[index] = CacheLoader.mapArchive.loadFileWithKey(LoginState.regionIds[index], 0, Interpolation2.lookupTable[index], -729423031);
                  if(null == OverlayType.mapData[index]) {
                     if(guard != 1) {
                        throw new IllegalStateException();
                     }

                     ready = false;
                     client.loadProgress += 912805791;
                  }
               }
            }
         }

         // Any missing file ends this call after setting loadState; nothing in the scene has been
         // cleared yet at this point.
         if(ready == false) {
            if(guard != 1) {
               return;
            }

            client.loadState = 346941113;
         } else {
            // Second pass: every location file must report its locations as loaded before the
            // scene is rebuilt.
            client.tileCounter = 0;
            ready = true;

            byte[] data;
            int j;
            for(index = 0; index < Entity.models.length; ++index) {
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               data = OverlayType.mapData[index];
               if(data != null) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  // A map square id packs the region x in bits 8 and up and the region y in the
                  // low 8 bits. Example: 12850 = 50*256+50 gives region (50, 50), whose origin is
                  // tile 3200 on each axis minus the scene base.
                  i = client.mapSquareIds[index] >> 8;
                  j = client.mapSquareIds[index] & 255;
                  int baseX = i * 64 - -1010690991 * Engine.scene.baseX;
                  int baseY = j * 64 - -854149623 * Engine.scene.baseY;
                  if(client.simpleMode) {
                     if(guard != 1) {
                        throw new IllegalStateException();
                     }

                     // In simpleMode the region position is ignored and every file is checked at
                     // offset (10, 10).
                     baseX = 10;
                     baseY = 10;
                  }

                  // The non-short-circuit &= still runs areLocationsLoaded for every later file
                  // after one has failed.
                  ready &= SceneLocLoader.areLocationsLoaded(data, baseX, baseY);
               }
            }

            // Some locations are not ready yet, so a different loadState is set and the rebuild
            // waits for a later call.
            if(!ready) {
               client.loadState = 693882226;
            } else {
               // The full-progress tooltip is drawn only when loadState is not zero.
               if(-1469562999 * client.loadState != 0) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  IgnoreList.drawTooltip(Strings.loadingText + MusicLoader.lineBreak + LoadingLabels.labelMiddle + 100 + "%" + LoadingLabels.labelEnd, true, (short)8402);
               }

               InterfaceHelper.clearTooltip(2024737063);
               // The scene graph, all four collision maps and every tile setting are cleared
               // before any decoding, so nothing from the previous area carries over into the new
               // one.
               Engine.scene.sceneGraph.reset();

               int n;
               for(n = 0; n < 4; ++n) {
                  Engine.scene.collisionMaps[n].resetFlags(1956905558);
               }

               // Four planes of 104 by 104 tiles, the same grid the 13-by-13 chunk loops below
               // cover in 8-tile steps.
               for(n = 0; n < 4; ++n) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  for(i = 0; i < 104; ++i) {
                     if(guard != 1) {
                        return;
                     }

                     for(j = 0; j < 104; ++j) {
                        if(guard != 1) {
                           throw new IllegalStateException();
                        }

                        Engine.scene.tileSettings[n][i][j] = 0;
                     }
                  }
               }

               InterfaceHelper.clearTooltip(2024737063);
               OfferNameComparator.initMapArrays(2010055297);
               // n holds the slot count for the region passes below. It is later reused for
               // template values and reassigned before its next use.
               n = Entity.models.length;
               MapTileLoader.releaseCachedSprites((byte)33);
               MathUtil.setFlag(true, (byte)86);
               // Normal mode runs three passes over the slots, in this order: decode terrain,
               // smooth the heights of slots with no terrain file, then decode location files. All
               // terrain work finishes before any location file is decoded.
               if(!client.simpleMode) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  for(i = 0; i < n; ++i) {
                     // Region origin relative to the scene base, the same formula as in the
                     // readiness pass.
                     j = (client.mapSquareIds[i] >> 8) * 64 - -1010690991 * Engine.scene.baseX;
                     int baseY = (client.mapSquareIds[i] & 255) * 64 - -854149623 * Engine.scene.baseY;
                     data = Entity.models[i];
                     if(null != data) {
                        if(guard != 1) {
                           throw new IllegalStateException();
                        }

                        InterfaceHelper.clearTooltip(2024737063);
                        PixelSource.drawTexture(Engine.scene, data, j, baseY, -1520960872 * PixelSource.counter - 48, 1085833064 * DelayFadeTask.activeCount - 48, -193301539);
                     }
                  }

                  for(i = 0; i < n; ++i) {
                     j = 64 * (client.mapSquareIds[i] >> 8) - -1010690991 * Engine.scene.baseX;
                     int baseY = 64 * (client.mapSquareIds[i] & 255) - -854149623 * Engine.scene.baseY;
                     // A slot without terrain is smoothed over its 64-by-64 tile block only while
                     // the scene-centre product stays below 800.
                     if(null == Entity.models[i] && 135729133 * DelayFadeTask.activeCount < 800) {
                        InterfaceHelper.clearTooltip(2024737063);
                        TileSize.smoothTileHeights(Engine.scene, j, baseY, 64, 64, (byte)-17);
                     }
                  }

                  MathUtil.setFlag(true, (byte)72);

                  for(i = 0; i < n; ++i) {
                     if(guard != 1) {
                        throw new IllegalStateException();
                     }

                     data = OverlayType.mapData[i];
                     if(data != null) {
                        if(guard != 1) {
                           throw new IllegalStateException();
                        }

                        j = (client.mapSquareIds[i] >> 8) * 64 - -1010690991 * Engine.scene.baseX;
                        int baseY = (client.mapSquareIds[i] & 255) * 64 - -854149623 * Engine.scene.baseY;
                        InterfaceHelper.clearTooltip(2024737063);
                        ShapeType.decodeLandscape(Engine.scene, data, j, baseY, -106912157);
                     }
                  }
               }

               // simpleMode builds the scene from chunkTemplates: each of the 13-by-13 chunks on
               // each plane copies an 8-by-8 chunk from some loaded region.
               if(client.simpleMode) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  int chunkX;
                  int chunkY;
                  for(i = 0; i < 4; ++i) {
                     if(guard != 1) {
                        return;
                     }

                     InterfaceHelper.clearTooltip(2024737063);

                     for(chunkX = 0; chunkX < 13; ++chunkX) {
                        if(guard != 1) {
                           throw new IllegalStateException();
                        }

                        for(chunkY = 0; chunkY < 13; ++chunkY) {
                           if(guard != 1) {
                              throw new IllegalStateException();
                           }

                           boolean found = false;
                           // Template layout: bits 24-25 give the source plane, bits 1-2 the
                           // rotation, bits 14-23 the source chunk x and bits 3-13 the source
                           // chunk y. A value of -1 marks an empty chunk.
                           int packed = client.chunkTemplates[i][chunkX][chunkY];
                           if(-1 != packed) {
                              j = packed >> 24 & 3;
                              int rotation = packed >> 1 & 3;
                              int sourceChunkX = packed >> 14 & 1023;
                              int sourceChunkY = packed >> 3 & 2047;
                              // Eight chunks per region on each axis. Example: source chunk (400,
                              // 401) gives region (50, 50), id 12850, and within it tile offsets
                              // (400&7)*8 = 0 and (401&7)*8 = 8.
                              int regionId = sourceChunkY / 8 + (sourceChunkX / 8 << 8);

                              // Takes the first slot whose id matches and whose terrain file is
                              // present. A match with no file keeps the search going, because
                              // break only follows a successful copy.
                              for(int k = 0; k < client.mapSquareIds.length; ++k) {
                                 if(guard != 1) {
                                    throw new IllegalStateException();
                                 }

                                 if(regionId == client.mapSquareIds[k]) {
                                    if(guard != 1) {
                                       throw new IllegalStateException();
                                    }

                                    if(Entity.models[k] != null) {
                                       if(guard != 1) {
                                          throw new IllegalStateException();
                                       }

                                       IndexComparator.applyTileOverlays(Engine.scene, Entity.models[k], i, 8 * chunkX, 8 * chunkY, j, (sourceChunkX & 7) * 8, (sourceChunkY & 7) * 8, rotation, (sourceChunkX - chunkX) * 8, (sourceChunkY - chunkY) * 8, 653933494);
                                       found = true;
                                       break;
                                    }
                                 }
                              }
                           }

                           // A chunk that is empty, or whose region has no terrain file loaded,
                           // gets default tiles instead.
                           if(found == false) {
                              HealthBarDefinitions.applyDefaultTile(Engine.scene, i, chunkX * 8, chunkY * 8, -1193239731);
                           }
                        }
                     }
                  }

                  // Only plane 0 is checked for empty chunks. Here i and chunkX hold the chunk x
                  // and chunk y, and each empty chunk has its 8-by-8 heights smoothed.
                  for(i = 0; i < 13; ++i) {
                     if(guard != 1) {
                        throw new IllegalStateException();
                     }

                     for(chunkX = 0; chunkX < 13; ++chunkX) {
                        if(guard != 1) {
                           throw new IllegalStateException();
                        }

                        if(-1 == client.chunkTemplates[0][i][chunkX]) {
                           TileSize.smoothTileHeights(Engine.scene, i * 8, chunkX * 8, 8, 8, (byte)-42);
                        }
                     }
                  }

                  MathUtil.setFlag(true, (byte)76);

                  for(i = 0; i < 4; ++i) {
                     if(guard != 1) {
                        throw new IllegalStateException();
                     }

                     InterfaceHelper.clearTooltip(2024737063);

                     for(chunkX = 0; chunkX < 13; ++chunkX) {
                        for(chunkY = 0; chunkY < 13; ++chunkY) {
                           if(guard != 1) {
                              return;
                           }

                           // This pass copies location data per chunk, after all terrain is done,
                           // using the same template decoding and first-match search on
                           // OverlayType.mapData.
                           n = client.chunkTemplates[i][chunkX][chunkY];
                           if(-1 != n) {
                              if(guard != 1) {
                                 throw new IllegalStateException();
                              }

                              j = n >> 24 & 3;
                              int rotation = n >> 1 & 3;
                              int sourceChunkX = n >> 14 & 1023;
                              int sourceChunkY = n >> 3 & 2047;
                              int regionId = sourceChunkY / 8 + (sourceChunkX / 8 << 8);

                              for(int k = 0; k < client.mapSquareIds.length; ++k) {
                                 if(guard != 1) {
                                    return;
                                 }

                                 if(regionId == client.mapSquareIds[k]) {
                                    if(guard != 1) {
                                       return;
                                    }

                                    if(null != OverlayType.mapData[k]) {
                                       if(guard != 1) {
                                          return;
                                       }

                                       SceneLocLoader.decodeLocations(Engine.scene, OverlayType.mapData[k], i, chunkX * 8, chunkY * 8, j, 8 * (sourceChunkX & 7), (sourceChunkY & 7) * 8, rotation);
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               MathUtil.setFlag(true, (byte)108);
               InterfaceHelper.clearTooltip(2024737063);
               LoadType.renderTerrain(Engine.scene, 2134611847);
               MathUtil.setFlag(true, (byte)96);
               n = SceneLocLoader.lowestPlane * 426206599;
               if(n > 1305902891 * Engine.scene.plane) {
                  if(guard != 1) {
                     return;
                  }

                  n = 1305902891 * Engine.scene.plane;
               }

               if(n < 1305902891 * Engine.scene.plane - 1) {
                  if(guard != 1) {
                     return;
                  }

                  n = Engine.scene.plane * 1305902891 - 1;
               }

               // With useMinimap set, the tile cache level follows SceneLocLoader.lowestPlane;
               // otherwise it is fixed at 0.
               if(client.useMinimap) {
                  if(guard != 1) {
                     return;
                  }

                  Engine.scene.sceneGraph.setLevel(SceneLocLoader.lowestPlane * 426206599);
               } else {
                  Engine.scene.sceneGraph.setLevel(0);
               }

               // Every one of the 104 by 104 tiles on the scene's current plane is refreshed once
               // the terrain is rendered.
               for(i = 0; i < 104; ++i) {
                  for(j = 0; j < 104; ++j) {
                     if(guard != 1) {
                        throw new IllegalStateException();
                     }

                     MapRefresh.refreshTile(Engine.scene.plane * 1305902891, i, j, -1642959212);
                  }
               }

               InterfaceHelper.clearTooltip(2024737063);
               UpdateUtil.flushQueue(86374774);
               // Cached raw models built for the previous area are dropped.
               LocationDef.rawModelCache.clear();
               // LOAD_MAP is sent only while the client is active; MAP_DONE below is sent either
               // way.
               if(NamedEntry.clientRef.isActive()) {
                  if(guard != 1) {
                     return;
                  }

                  OutboundPacket packet = OutboundPacket.create(PacketType.LOAD_MAP, client.packetWriter.cipher, -557010903);
                  packet.buffer.writeInt(1057001181, (byte)-23);
                  client.packetWriter.addPacket(packet, (short)1207);
               }

               if(!client.simpleMode) {
                  if(guard != 1) {
                     return;
                  }

                  // The retained region range spans 6 chunks either side of the centre, in 8-chunk
                  // regions. Example: centre 50 gives 44/8 = 5 and 56/8 = 7, so regions 5..7 are
                  // kept.
                  int minRegionX = (PixelSource.counter * -190120109 - 6) / 8;
                  int maxRegionX = (PixelSource.counter * -190120109 + 6) / 8;
                  int minRegionY = (DelayFadeTask.activeCount * 135729133 - 6) / 8;
                  int maxRegionY = (DelayFadeTask.activeCount * 135729133 + 6) / 8;

                  // Remove the files of the regions bordering the loaded area
                  for(int regionX = minRegionX - 1; regionX <= 1 + maxRegionX; ++regionX) {
                     for(int regionY = minRegionY - 1; regionY <= maxRegionY + 1; ++regionY) {
                        if(guard != 1) {
                           return;
                        }

                        // The loops run one region beyond each edge, and this test picks only that
                        // outer ring. In the example above, x = 4 and x = 8 (and the matching y
                        // values) are removed, while 5..7 are untouched.
                        if(regionX < minRegionX || regionX > maxRegionX || regionY < minRegionY || regionY > maxRegionY) {
                           CacheLoader.mapArchive.removeFile("m" + regionX + "_" + regionY, -789909862);
                           CacheLoader.mapArchive.removeFile("l" + regionX + "_" + regionY, -789909862);
                        }
                     }
                  }
               }

               InterfaceHelper.clearTooltip(2024737063);
               NameComparator.clearAllCaches(487878865);
               // Sent after the caches are cleared, and followed by marking the load complete and
               // resetting mapReady, so callers see the map as done only after every step above
               // has run.
               OutboundPacket packet = OutboundPacket.create(PacketType.MAP_DONE, client.packetWriter.cipher, 1525026366);
               client.packetWriter.addPacket(packet, (short)1207);
               ResourceState.markComplete(939874107);
               client.mapReady = false;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ky.kc(" + ')');
      }
   }
}
