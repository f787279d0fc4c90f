/*
 * Turns decoded curve points into a table of sampled values and answers lookups against it. A read
 * method fills points from a Buffer, linking each point to its successor through parent, and
 * records interpolator, curve type and looping flag. A rebuild then takes the first and last point
 * ids as an integer range, fills samples with ModelHelper.sampleCurve for each integer, keeps the
 * values just outside as minValue and maxValue, and drops points. Segment lookups need points and
 * the range bounds; they cache the last hit in cursor and set needsRefresh when it moves.
 */
package unnamed;

public class CurveSampler {
   float minInput;
   boolean dirty;
   /**
    * One value per integer from firstIndex to lastIndex inclusive; slot 0 holds the value at
    * firstIndex.
    */
   float[] samples;
   CurveType curve;
   /**
    * Ordered by id; each point's parent is the next point, so a point covers positions from its id
    * up to, but not including, the next id. Null after a rebuild.
    */
   BoundingBox[] points;
   boolean closed;
   float lastInput;
   float tension;
   boolean looping;
   float offset;
   float step;
   float scaleFactor;
   float baseline;
   float spacing;
   /**
    * Segment found by the last lookup, tested first on the next one; starts at 0.
    */
   int cursor;
   /**
    * Set whenever a lookup moves the cursor to a different segment; starts true.
    */
   boolean needsRefresh = true;
   /**
    * Returned for any index above lastIndex.
    */
   float maxValue;
   float threshold;
   /**
    * Id of the first point, set by a rebuild; lower bound for both the sample table and the
    * segment lookups.
    */
   int firstIndex;
   int lastIndex;
   /**
    * Returned for any index below firstIndex.
    */
   float minValue;
   CurveType interpolator;
   float weight;
   static final int DEFAULT_SIZE = 38;
   static Archive2 sharedCache;

   /**
    * Returns the index of the point whose range holds position, or -1 when position lies outside
    * firstIndex..lastIndex, leaving cursor untouched then. Only a miss on the cached cursor leads
    * to the binary search.
    */
   int findSegment(float position) {
      // The cached cursor still covers the position.
      if (this.cursor * -273377871 >= 0 && -1221342131 * this.points[this.cursor * -273377871].id <= position
            && (this.points[this.cursor * -273377871].parent == null || this.points[this.cursor * -273377871].parent.id * -1221342131 > position)) {
         return -273377871 * this.cursor;
      }

      if (!(position < this.getFirstIndex(-391373463)) && !(position > this.getLastIndex((short)189))) {
         int count = this.getPointCount((byte)-88);
         int found = -273377871 * this.cursor;
         if (count > 0) {
            // Binary search for the point whose range contains the position.
            int low = 0;
            // With point ids 0, 10, 20 and position 15, mid is 1; 15 is not below 10 but is above
            // it and below 20, so the search stops at 1. Position 20 moves low to 2, where it
            // equals the id and stops at 2.
            int high = count - 1;

            do {
               int mid = low + high >> 1;
               if (position < this.points[mid].id * -1221342131) {
                  if (position > -1221342131 * this.points[mid - 1].id) {
                     found = mid - 1;
                     break;
                  }

                  high = mid - 1;
               } else {
                  if (!(position > -1221342131 * this.points[mid].id)) {
                     found = mid;
                     break;
                  }

                  if (position < this.points[1 + mid].id * -1221342131) {
                     found = mid;
                     break;
                  }

                  low = mid + 1;
               }
            } while (low <= high);
         }

         // If the loop ends without a match, found keeps the old cursor and nothing changes.
         if (found != this.cursor * -273377871) {
            this.cursor = found * -2039966895;
            this.needsRefresh = true;
         }

         return this.cursor * -273377871;
      }

      return -1;
   }

   /**
    * Same lookup as findSegment, step for step, including the cursor update and needsRefresh.
    */
   int findSegmentCached(float position) {
      if (this.cursor * -273377871 >= 0 && -1221342131 * this.points[this.cursor * -273377871].id <= position
            && (this.points[this.cursor * -273377871].parent == null || this.points[this.cursor * -273377871].parent.id * -1221342131 > position)) {
         return -273377871 * this.cursor;
      }

      if (!(position < this.getFirstIndex(-815673684)) && !(position > this.getLastIndex((short)189))) {
         int count = this.getPointCount((byte)-24);
         int found = -273377871 * this.cursor;
         if (count > 0) {
            int low = 0;
            int high = count - 1;

            do {
               int mid = low + high >> 1;
               if (position < this.points[mid].id * -1221342131) {
                  if (position > -1221342131 * this.points[mid - 1].id) {
                     found = mid - 1;
                     break;
                  }

                  high = mid - 1;
               } else {
                  if (!(position > -1221342131 * this.points[mid].id)) {
                     found = mid;
                     break;
                  }

                  if (position < this.points[1 + mid].id * -1221342131) {
                     found = mid;
                     break;
                  }

                  low = mid + 1;
               }
            } while (low <= high);
         }

         if (found != this.cursor * -273377871) {
            this.cursor = found * -2039966895;
            this.needsRefresh = true;
         }

         return this.cursor * -273377871;
      }

      return -1;
   }

   CurveSampler() {
      this.cursor = 0;
   }

   /**
    * Clamps to minValue below the range and maxValue above it, else reads the table: with
    * firstIndex 10 and lastIndex 14, index 5 gives minValue, 20 gives maxValue, 12 reads
    * samples[2]. In-range indexes need a prior rebuild, since only a rebuild allocates samples.
    */
   public float getValue(int index, int guard) {
      try {
         if(index < this.getFirstIndex(-1966941206)) {
            if(guard >= -11287498){
               throw new IllegalStateException();
            }

            return this.minValue;
         } else if(index > this.getLastIndex((short)189)) {
            return this.maxValue;
         } else {
            return this.samples[index - this.getFirstIndex(-547452918)];
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.aj(" + ')');
      }
   }

   int getFirstIndex(int guard) {
      try {
         return this.firstIndex * -32107801;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.az(" + ')');
      }
   }

   int getLastIndex(short guard) {
      try {
         return 375556369 * this.lastIndex;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.af(" + ')');
      }
   }

   /**
    * Range width without the end point: ids 10 and 14 give 4, one less than the table length.
    */
   int getSpan(int guard) {
      try {
         return this.getLastIndex((short)189) - this.getFirstIndex(-1545907798);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.aa(" + ')');
      }
   }

   /**
    * Same clamped lookup as getValue, without the exception wrapper.
    */
   public float sample(int index) {
      return index < this.getFirstIndex(-2066349715)?this.minValue:(index > this.getLastIndex((short)189)?this.maxValue:this.samples[index - this.getFirstIndex(-712696757)]);
   }

   /**
    * Returns lastIndex, as getLastIndex does.
    */
   int getLastCount() {
      return 375556369 * this.lastIndex;
   }

   /**
    * 0 while points is null, which is the state after a rebuild.
    */
   int getPointCount(byte guard) {
      try {
         return null == this.points?0:this.points.length;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.ac(" + ')');
      }
   }

   /**
    * Reads, in order, a four-byte count, a shape byte, interpolator and curve type bytes, a
    * looping byte where any non-zero value means true, then count encoded points. Returns the
    * count read.
    */
   int readPoints(Buffer buf, int revision) {
      int count = buf.readInt(1823106943);
      int typeId = buf.readUnsignedByte(457628154);
      TileShape shape = (TileShape)ArrayUtil.lookup(TileShape.values(), typeId, -318019295);
      // A shape byte with no matching TileShape falls back to TileShape.EIGHT.
      if (null == shape) {
         shape = TileShape.EIGHT;
      }

      this.interpolator = RankComparator.getCurveType(buf.readUnsignedByte(1661115014), 1545597962);
      this.curve = RankComparator.getCurveType(buf.readUnsignedByte(1235411644), 2113128897);
      this.looping = buf.readUnsignedByte(1560549155) != 0;
      // A negative count makes this allocation throw NegativeArraySizeException.
      this.points = new BoundingBox[count];
      BoundingBox prev = null;

      for (int p = 0; p < count; p++) {
         BoundingBox cur = new BoundingBox();
         cur.decode(buf, revision, -625271242);
         this.points[p] = cur;
         // Each new point becomes the parent of the one before it, so the final point keeps a null
         // parent and the lookups treat its range as open above.
         if (null != prev) {
            prev.parent = cur;
         }

         prev = cur;
      }

      return count;
   }

   /**
    * Same lookup as findSegment, step for step.
    */
   int findSegmentFrom(float position) {
      if (this.cursor * -273377871 >= 0 && -1221342131 * this.points[this.cursor * -273377871].id <= position
            && (this.points[this.cursor * -273377871].parent == null || this.points[this.cursor * -273377871].parent.id * -1221342131 > position)) {
         return -273377871 * this.cursor;
      }

      if (!(position < this.getFirstIndex(-379972537)) && !(position > this.getLastIndex((short)189))) {
         int count = this.getPointCount((byte)-65);
         int found = -273377871 * this.cursor;
         if (count > 0) {
            int low = 0;
            int high = count - 1;

            do {
               int mid = low + high >> 1;
               if (position < this.points[mid].id * -1221342131) {
                  if (position > -1221342131 * this.points[mid - 1].id) {
                     found = mid - 1;
                     break;
                  }

                  high = mid - 1;
               } else {
                  if (!(position > -1221342131 * this.points[mid].id)) {
                     found = mid;
                     break;
                  }

                  if (position < this.points[1 + mid].id * -1221342131) {
                     found = mid;
                     break;
                  }

                  low = mid + 1;
               }
            } while (low <= high);
         }

         if (found != this.cursor * -273377871) {
            this.cursor = found * -2039966895;
            this.needsRefresh = true;
         }

         return this.cursor * -273377871;
      }

      return -1;
   }

   /**
    * Needs at least one point, since bounds come from the first and last point ids; ids 10..14
    * give a five-slot table where index 12 lands in samples[2].
    */
   void rebuild() {
      this.firstIndex = this.points[0].id * 719844523;
      this.lastIndex = this.points[this.getPointCount((byte)-32) - 1].id * 421588861;
      this.samples = new float[this.getSpan(-1117811191) + 1];

      for(int index = this.getFirstIndex(-1862526022); index <= this.getLastIndex((short)189); ++index) {
         this.samples[index - this.getFirstIndex(-499884572)] = ModelHelper.sampleCurve(this, index, 1105352009);
      }

      // Points are released only after the table is filled; minValue and maxValue are then sampled
      // one step outside the range, at 9 and 15 in that example.
      this.points = null;
      this.minValue = ModelHelper.sampleCurve(this, this.getFirstIndex(-863317089) - 1, 1105352009);
      this.maxValue = ModelHelper.sampleCurve(this, this.getLastIndex((short)189) + 1, 1105352009);
   }

   /**
    * Performs the same steps as rebuild.
    */
   void rebuildAlt() {
      this.firstIndex = this.points[0].id * 719844523;
      this.lastIndex = this.points[this.getPointCount((byte)-74) - 1].id * 421588861;
      this.samples = new float[this.getSpan(875506639) + 1];

      for(int index = this.getFirstIndex(-1663816333); index <= this.getLastIndex((short)189); ++index) {
         this.samples[index - this.getFirstIndex(-1030481262)] = ModelHelper.sampleCurve(this, index, 1105352009);
      }

      this.points = null;
      this.minValue = ModelHelper.sampleCurve(this, this.getFirstIndex(-670552823) - 1, 1105352009);
      this.maxValue = ModelHelper.sampleCurve(this, this.getLastIndex((short)189) + 1, 1105352009);
   }

   public float sampleClamped(int index) {
      return index < this.getFirstIndex(-873665842)?this.minValue:(index > this.getLastIndex((short)189)?this.maxValue:this.samples[index - this.getFirstIndex(-978881218)]);
   }

   /**
    * Same steps as rebuild, with failures wrapped.
    */
   void rebuildChecked(int guard) {
      try {
         this.firstIndex = this.points[0].id * 719844523;
         this.lastIndex = this.points[this.getPointCount((byte)-114) - 1].id * 421588861;
         this.samples = new float[this.getSpan(-1068751769) + 1];

         for(int index = this.getFirstIndex(-1339018594); index <= this.getLastIndex((short)189); ++index) {
            this.samples[index - this.getFirstIndex(-1622613576)] = ModelHelper.sampleCurve(this, index, 1105352009);
         }

         this.points = null;
         this.minValue = ModelHelper.sampleCurve(this, this.getFirstIndex(-940884371) - 1, 1105352009);
         this.maxValue = ModelHelper.sampleCurve(this, this.getLastIndex((short)189) + 1, 1105352009);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.al(" + ')');
      }
   }

   /**
    * Returns firstIndex, the same value as getFirstIndex.
    */
   int getLastRaw() {
      return -32107801 * this.firstIndex;
   }

   /**
    * Returns lastIndex.
    */
   int getLastCopy() {
      return 375556369 * this.lastIndex;
   }

   /**
    * Reads the same layout as readPoints and links the points the same way.
    */
   int readPointsAlt(Buffer buf, int revision) {
      int count = buf.readInt(856018763);
      int typeId = buf.readUnsignedByte(329608228);
      TileShape shape = (TileShape)ArrayUtil.lookup(TileShape.values(), typeId, -1593101853);
      if (null == shape) {
         shape = TileShape.EIGHT;
      }

      this.interpolator = RankComparator.getCurveType(buf.readUnsignedByte(1026040688), 1246743010);
      this.curve = RankComparator.getCurveType(buf.readUnsignedByte(-797087543), 678750387);
      this.looping = buf.readUnsignedByte(289270583) != 0;
      this.points = new BoundingBox[count];
      BoundingBox prev = null;

      for (int p = 0; p < count; p++) {
         BoundingBox cur = new BoundingBox();
         cur.decode(buf, revision, -625271242);
         this.points[p] = cur;
         if (null != prev) {
            prev.parent = cur;
         }

         prev = cur;
      }

      return count;
   }

   /**
    * Returns lastIndex, the same value as getLastIndex.
    */
   int getFirstCopy() {
      return 375556369 * this.lastIndex;
   }

   /**
    * Returns the point whose range holds position, or null when locateSegment reports -1 or an
    * index past the array.
    */
   BoundingBox pointNear(float position, int guard) {
      try {
         int segment = this.locateSegment(position, (byte)19);
         if(segment >= 0) {
            if(guard == -1081333274){
               throw new IllegalStateException();
            }

            if(segment < this.points.length) {
               if(guard == -1081333274){
                  throw new IllegalStateException();
               }

               return this.points[segment];
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.ab(" + ')');
      }
   }

   /**
    * Same layout and point linking as readPoints; a non-zero looping byte sets looping.
    */
   int readCurve(Buffer buf, int revision, int mode) {
      try {
         int count = buf.readInt(-2085794422);
         int typeId = buf.readUnsignedByte(559970676);
         TileShape shape = (TileShape)ArrayUtil.lookup(TileShape.values(), typeId, 32526855);
         if (null == shape) {
            shape = TileShape.EIGHT;
         }

         this.interpolator = RankComparator.getCurveType(buf.readUnsignedByte(-55686119), 992074618);
         this.curve = RankComparator.getCurveType(buf.readUnsignedByte(509663786), 1021298920);
         boolean isLooping;
         if (buf.readUnsignedByte(295748578) != 0) {
            if(mode >= 116273576){
               throw new IllegalStateException();
            }

            isLooping = true;
         } else {
            isLooping = false;
         }

         this.looping = isLooping;
         this.points = new BoundingBox[count];
         BoundingBox prev = null;

         for (int p = 0; p < count; p++) {
            if(mode >= 116273576){
               throw new IllegalStateException();
            }

            BoundingBox cur = new BoundingBox();
            cur.decode(buf, revision, -625271242);
            this.points[p] = cur;
            if (null != prev) {
               if(mode >= 116273576){
                  throw new IllegalStateException();
               }

               prev.parent = cur;
            }

            prev = cur;
         }

         return count;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.ak(" + ')');
      }
   }

   /**
    * Same cache check, range test and binary search as findSegment, written with a labeled block:
    * break search jumps straight to the cursor update with found set.
    */
   int locateSegment(float position, byte guard) {
      try {
         // The cached cursor still covers the position.
         if (this.cursor * -273377871 >= 0) {
            if(guard <= 16){
               throw new IllegalStateException();
            }

            if (-1221342131 * this.points[this.cursor * -273377871].id <= position) {
               if (this.points[this.cursor * -273377871].parent == null) {
                  return -273377871 * this.cursor;
               }

               if(guard <= 16){
                  throw new IllegalStateException();
               }

               if (this.points[this.cursor * -273377871].parent.id * -1221342131 > position) {
                  return -273377871 * this.cursor;
               }
            }
         }

         if (!(position < this.getFirstIndex(-1653194262))) {
            if(guard <= 16){
               throw new IllegalStateException();
            }

            if (!(position > this.getLastIndex((short)189))) {
               int count = this.getPointCount((byte)-54);
               int found = -273377871 * this.cursor;
               search: {
                  if (count > 0) {
                     if(guard <= 16){
                        throw new IllegalStateException();
                     }

                     // Binary search for the point whose range contains the position.
                     int low = 0;
                     int high = count - 1;

                     do {
                        int mid = low + high >> 1;
                        if (position < this.points[mid].id * -1221342131) {
                           if (position > -1221342131 * this.points[mid - 1].id) {
                              if(guard <= 16){
                                 throw new IllegalStateException();
                              }

                              found = mid - 1;
                              break search;
                           }

                           high = mid - 1;
                        } else {
                           if (!(position > -1221342131 * this.points[mid].id)) {
                              found = mid;
                              break search;
                           }

                           if(guard <= 16){
                              throw new IllegalStateException();
                           }

                           if (position < this.points[1 + mid].id * -1221342131) {
                              if(guard <= 16){
                                 throw new IllegalStateException();
                              }

                              found = mid;
                              break search;
                           }

                           low = mid + 1;
                        }
                     } while (low <= high);

                     if(guard <= 16){
                        throw new IllegalStateException();
                     }
                  }
               }

               // Moving to a different segment marks needsRefresh; a repeat hit leaves it as it
               // was.
               if (found != this.cursor * -273377871) {
                  if(guard <= 16){
                     throw new IllegalStateException();
                  }

                  this.cursor = found * -2039966895;
                  this.needsRefresh = true;
               }

               return this.cursor * -273377871;
            }

            if(guard <= 16){
               throw new IllegalStateException();
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.at(" + ')');
      }
   }

   /**
    * Same lookup as findSegment, step for step.
    */
   int findSegmentNear(float position) {
      if (this.cursor * -273377871 >= 0 && -1221342131 * this.points[this.cursor * -273377871].id <= position
            && (this.points[this.cursor * -273377871].parent == null || this.points[this.cursor * -273377871].parent.id * -1221342131 > position)) {
         return -273377871 * this.cursor;
      }

      if (!(position < this.getFirstIndex(-1808347385)) && !(position > this.getLastIndex((short)189))) {
         int count = this.getPointCount((byte)-50);
         int found = -273377871 * this.cursor;
         if (count > 0) {
            int low = 0;
            int high = count - 1;

            do {
               int mid = low + high >> 1;
               if (position < this.points[mid].id * -1221342131) {
                  if (position > -1221342131 * this.points[mid - 1].id) {
                     found = mid - 1;
                     break;
                  }

                  high = mid - 1;
               } else {
                  if (!(position > -1221342131 * this.points[mid].id)) {
                     found = mid;
                     break;
                  }

                  if (position < this.points[1 + mid].id * -1221342131) {
                     found = mid;
                     break;
                  }

                  low = mid + 1;
               }
            } while (low <= high);
         }

         if (found != this.cursor * -273377871) {
            this.cursor = found * -2039966895;
            this.needsRefresh = true;
         }

         return this.cursor * -273377871;
      }

      return -1;
   }

   /**
    * Like pointNear without the wrapper: a position outside the range gives null, otherwise the
    * point at the located index.
    */
   BoundingBox pointAt(float position) {
      int segment = this.locateSegment(position, (byte)74);
      return segment < 0 || segment >= this.points.length?null:this.points[segment];
   }

   /**
    * Shifts value right four places without sign extension, then ANDs it with BitMasks.MASK_HIGH
    * times a constant, since multiplication binds tighter than & and the shift tighter still; for
    * 0x1234 the shift gives 0x123 before masking.
    */
   public static int maskShifted(int value, int guard) {
      try {
         return value >>> 4 & BitMasks.MASK_HIGH * -2106422351;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.al(" + ')');
      }
   }
}
