/*
 * Holds an array of LocationBuilder frames read from a Buffer and draws them through a
 * HealthBarDefinition. The constructor reads one unsigned byte into frameCount, builds the
 * requested number of frames from the same buffer in order, then links frames to each other by
 * linkIndex. The draw methods pass every frame, or only those a boolean filter selects, to
 * drawFrame along with its position. Two unrelated static helpers live here: one reorders the
 * world sort keys and re-sorts DefinitionCache2.definitions, and the other loads VarpDefinition
 * entries through a cache.
 */
package unnamed;

public class FrameSet {
   LocationBuilder[] frames;
   final static boolean DEBUG_ENABLED = false;
   /**
    * Holds the byte read by the constructor, which is passed on to each frame's constructor.
    * getFrameCount and getSize return the array length instead.
    */
   int frameCount;

   void drawAll(HealthBarDefinition definition, int value, int dummy) {
      try {
         this.drawFiltered(definition, value, null, false, 88109315);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "je.af(" + ')');
      }
   }

   void linkFrames(int guard) {
      try {
         LocationBuilder[] frames = this.frames;

         for(int i = 0; i < frames.length; ++i) {
            // The constructor passes -1320681514, so this check never fires there.
            if (guard == -16711936) {
               throw new IllegalStateException();
            }

            LocationBuilder frame = frames[i];
            // A negative linkIndex means no link. Any other value must be a valid index into
            // frames, or this throws ArrayIndexOutOfBoundsException.
            if (1589988821 * frame.linkIndex >= 0) {
               if (guard == -16711936) {
                  return;
               }

               frame.link = this.frames[frame.linkIndex * 1589988821];
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "je.ak(" + ')');
      }
   }

   public int count(byte dummy) {
      try {
         return this.frames.length;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "je.al(" + ')');
      }
   }

   LocationBuilder getFrame(int index, int guard) {
      try {
         // Only the upper bound is checked: an index past the end gives null, while a negative
         // index throws ArrayIndexOutOfBoundsException.
         if (index >= this.count((byte)123)) {
            if (guard <= -672411918) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            return this.frames[index];
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "je.aj(" + ')');
      }
   }

   FrameSet(Buffer buffer, int size) {
      this.frames = new LocationBuilder[size];
      this.frameCount = -1968676349 * buffer.readUnsignedByte(1496849476);

      // Each frame reads its own bytes from the shared buffer, so frames must be built in this
      // order.
      for(int i = 0; i < this.frames.length; ++i) {
         LocationBuilder frame = new LocationBuilder(-2019764053 * this.frameCount, buffer, false);
         this.frames[i] = frame;
      }

      // Linking runs only after all frames exist, because a frame may point to one built after it.
      this.linkFrames(-1320681514);
   }

   void drawFiltered(HealthBarDefinition definition, int value, boolean[] filter, boolean expected, int guard) {
      try {
         int offset = definition.getOffset((byte) -60);
         int index = 0;
         LocationBuilder[] frames = this.getFramesArray(402681813);

         for(int i = 0; i < frames.length; ++i) {
            LocationBuilder frame = frames[i];
            // filter is indexed like frames and must be at least as long. A null filter draws
            // every frame; otherwise only frames whose entry equals expected are drawn. For
            // example, filter {true,false} with expected false draws only frame 1.
            if (null != filter) {
               // A non-null filter requires guard 88109315, the value drawAll passes.
               if (guard != 88109315) {
                  throw new IllegalStateException();
               }

               if (filter[index] == expected) {
                  definition.drawFrame(value, frame, index, offset, 1061437397);
               }
            } else {
               definition.drawFrame(value, frame, index, offset, 1061437397);
            }

            ++index;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "je.aa(" + ')');
      }
   }

   /**
    * Puts the given pair first, followed by the other current entries in their existing order,
    * then re-sorts DefinitionCache2.definitions. The key must already appear exactly once among the
    * four sort keys; otherwise a fifth slot is written and the call throws.
    */
   static void addSortedEntry(int key, int value, byte guard) {
      try {
         int[] keys = new int[4];
         int[] values = new int[4];
         keys[0] = key;
         values[0] = value;
         int count = 1;

         // With sortColumns {3,1,2,0} and key 2, the loop copies 3, 1 and 0 after the key, giving
         // {2,3,1,0} with their directions kept in step.
         for(int i = 0; i < 4; ++i) {
            // Any guard other than 13 throws on the first pass.
            if (guard != 13) {
               throw new IllegalStateException();
            }

            if (World.sortColumns[i] != key) {
               if (guard != 13) {
                  throw new IllegalStateException();
               }

               keys[count] = World.sortColumns[i];
               values[count] = World.sortDirections[i];
               ++count;
            }
         }

         World.sortColumns = keys;
         World.sortDirections = values;
         ArraySorter.sort(DefinitionCache2.definitions, 0, DefinitionCache2.definitions.length - 1, World.sortColumns, World.sortDirections, -1368036179);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "je.al(" + ')');
      }
   }

   /**
    * Same pass as linkFrames without the guard or exception wrapping.
    */
   void resolveLinksA() {
      LocationBuilder[] frames = this.frames;

      for(int i = 0; i < frames.length; ++i) {
         LocationBuilder frame = frames[i];
         if (1589988821 * frame.linkIndex >= 0) {
            frame.link = this.frames[1589988821 * frame.linkIndex];
         }
      }

   }

   void resolveLinksB() {
      LocationBuilder[] frames = this.frames;

      for(int i = 0; i < frames.length; ++i) {
         LocationBuilder frame = frames[i];
         if (1589988821 * frame.linkIndex >= 0) {
            frame.link = this.frames[1589988821 * frame.linkIndex];
         }
      }

   }

   public int getSize() {
      return this.frames.length;
   }

   public int getFrameCount() {
      return this.frames.length;
   }

   LocationBuilder getFrameSafeA(int index) {
      return index >= this.count((byte)122) ? null : this.frames[index];
   }

   LocationBuilder getFrameSafeB(int index) {
      return index >= this.count((byte)125) ? null : this.frames[index];
   }

   LocationBuilder[] getFrames() {
      return this.frames;
   }

   /**
    * Returns the live array, not a copy, so writes through it change this set.
    */
   LocationBuilder[] getFramesCopy() {
      return this.frames;
   }

   LocationBuilder[] getFramesView() {
      return this.frames;
   }

   void drawDefaultA(HealthBarDefinition definition, int value) {
      this.drawFiltered(definition, value, null, false, 88109315);
   }

   void drawDefaultB(HealthBarDefinition definition, int value) {
      this.drawFiltered(definition, value, null, false, 88109315);
   }

   void drawDefaultC(HealthBarDefinition definition, int value) {
      this.drawFiltered(definition, value, null, false, 88109315);
   }

   void drawDefaultD(HealthBarDefinition definition, int value) {
      this.drawFiltered(definition, value, null, false, 88109315);
   }

   /**
    * Same as drawFiltered but without the guard check; a null filter draws all frames.
    */
   void drawFilteredA(HealthBarDefinition definition, int value, boolean[] filter, boolean expected) {
      int offset = definition.getOffset((byte) -74);
      int index = 0;
      LocationBuilder[] frames = this.getFramesArray(402681813);

      for(int i = 0; i < frames.length; ++i) {
         LocationBuilder frame = frames[i];
         if (null == filter || filter[index] == expected) {
            definition.drawFrame(value, frame, index, offset, 519980129);
         }

         ++index;
      }

   }

   void drawFilteredB(HealthBarDefinition definition, int value, boolean[] filter, boolean expected) {
      int offset = definition.getOffset((byte) -47);
      int index = 0;
      LocationBuilder[] frames = this.getFramesArray(402681813);

      for(int i = 0; i < frames.length; ++i) {
         LocationBuilder frame = frames[i];
         if (null == filter || filter[index] == expected) {
            definition.drawFrame(value, frame, index, offset, 678121705);
         }

         ++index;
      }

   }

   public static VarpDefinition loadDefinitionCached(int id, int guard) {
      try {
         VarpDefinition definition = (VarpDefinition)VarpDefinition.cache.get(id);
         // A cached definition is returned at once, but only when the guard is below -1459518750;
         // otherwise a hit throws.
         if (null != definition) {
            if (guard >= -1459518750) {
               throw new IllegalStateException();
            }

            return definition;
         } else {
            // On a miss the file comes from group 16 of VarpDefinition.archive. If the file is
            // absent, a default VarpDefinition is still cached and returned, so later calls for
            // that id do not query the archive again.
            byte[] data = VarpDefinition.archive.getFile(16, id, 1358914780);
            definition = new VarpDefinition();
            if (null != data) {
               if (guard >= -1459518750) {
                  throw new IllegalStateException();
               }

               definition.decodeFrom(new Buffer(data), 1805975731);
            }

            VarpDefinition.cache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "je.al(" + ')');
      }
   }

   LocationBuilder[] getFramesArray(int dummy) {
      try {
         return this.frames;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "je.az(" + ')');
      }
   }
}
