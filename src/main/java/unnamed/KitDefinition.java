/*
 * Holds one kit definition, decoded from an opcode stream stored as file idx of group 3 in
 * definitionIndex, and builds model data from the model ids and equipment slots that the stream
 * sets. getKitDefinition and fetchKitDefinition return a definition from a 64-entry LRU cache, or
 * decode a new one and cache it. The readiness checks ask StringAttribute.textFormat to load each
 * referenced file, and the builders load those files with ModelData.load and then apply the
 * recolor pairs followed by the retexture pairs. The class also carries static client routines:
 * resetClientState tears down session state, getWorldEntity looks up or creates a WorldEntity,
 * handleMenuAction reads one scene update from client.packetWriter.packetBuffer according to its
 * DateStyle, and packKey packs tile and object fields into a long.
 */
package unnamed;

import net.runelite.rs.api.RSKitDefinition;

/**
 * A new instance has five empty equipment slots, no model, recolor or retexture arrays, and
 * nonSelectable false; the decode methods fill it from the opcode stream.
 */
public class KitDefinition extends BaseDefinition implements RSKitDefinition {
   /**
    * Source of encoded definitions. On a cache miss, both lookups return null while this is null;
    * otherwise they read file idx of group 3 from it.
    */
   public static Archive definitionIndex;
   /**
    * Keyed by definition index. A definition is stored even when the archive returned no data, so
    * a later lookup of that index gets the default definition from the cache without reading the
    * archive again.
    */
   public static DualNodeLruCache definitionCache = new DualNodeLruCache(64);
   /**
    * Set to true by opcode 3; no decoder sets it back to false.
    */
   public boolean nonSelectable;
   /**
    * Filled by opcode 2 with count unsigned 16-bit ids. It is null when the stream has no opcode
    * 2: getModelData and getBodyModel then return null, and the model readiness checks return
    * true.
    */
   int[] modelIds;
   /**
    * Parallel to recolorTo. Opcode 40 allocates both with the same count, so index i in one pairs
    * with index i in the other when the builders call recolor.
    */
   short[] recolorFrom;
   short[] recolorTo;
   /**
    * Parallel to retextureTo. Opcode 41 allocates both with one shared count, and the builders
    * apply these pairs after all recolors.
    */
   short[] retextureFrom;
   short[] retextureTo;
   static ByteOutput sharedLoader;
   /**
    * Equals the exclusive upper bound of the equipment-slot opcodes, which decodeOpcode and
    * decodeOpcodeNoCheck write as the literal 70.
    */
   static final int CHILD_OPCODE_LIMIT = 70;
   /**
    * Five slots, each -1 when empty. Opcode 60 + n sets slot n, and every equipment method skips
    * slots holding -1.
    */
   int[] equipmentIds;
   // kept in encoded form; written as value * 89876579
   public int bodyPart = -89876579;
   static final int MAX_COLOR_COUNT = 20;

   /**
    * Reads opcode bytes until a zero byte and hands each opcode to decodeOpcode. That call reads
    * the opcode's operands from the same buffer, so the position after it is where the next opcode
    * byte starts.
    */
   void decodeAll(Buffer buf) {
      while(true) {
         int op = buf.readUnsignedByte(-789899993);
         if (op == 0) {
            return;
         }

         this.decodeOpcode(buf, op, -917198067);
      }
   }

   /**
    * Same loop as decodeAll, but a RuntimeException from a read or from decodeOpcode is rethrown
    * through ExceptionWrapper.wrap with a tag naming this method. Both definition lookups decode
    * through here.
    */
   void decode(Buffer src, int guard) {
      try {
         while(true) {
            int op = src.readUnsignedByte(361292334);
            if (op == 0) {
               return;
            }

            this.decodeOpcode(src, op, 1615055212);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ho.al(").append(')').toString());
      }
   }

   /**
    * True only when the file of every non-empty equipment slot reports loaded. guard must equal
    * 2026407683; any other value throws IllegalStateException on the first loop pass, and the
    * exception is then wrapped.
    */
   public boolean allEquipmentReady(int guard) {
      try {
         boolean ready = true;

         // Five matches the length the constructor gives equipmentIds.
         for(int i = 0; i < 5; ++i) {
            if (guard != 2026407683)
               throw new IllegalStateException();
            if (this.equipmentIds[i] != -1) {
               if (guard != 2026407683)
                  throw new IllegalStateException();
               // The loop does not stop on a failure, so tryLoadFile is called for every non-empty
               // slot on each call, even after one returns false.
               if (!StringAttribute.textFormat.tryLoadFile(this.equipmentIds[i], 0, -1994214319)) {
                  if (guard != 2026407683)
                     throw new IllegalStateException();
                  ready = false;
               }
            }
         }

         return ready;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ho.aa(").append(')').toString());
      }
   }

   /**
    * guard must be below 4, or an IllegalStateException is thrown and wrapped. A kit with no model
    * ids counts as ready; otherwise the result is true only if tryLoadFile succeeds for every id,
    * and each id is tried even after a failure.
    */
   public boolean areModelsReady(byte guard) {
      try {
         if (null == this.modelIds) {
            if (guard >= 4)
               throw new IllegalStateException();
            return true;
         } else {
            boolean ready = true;

            for (int i = 0; i < this.modelIds.length; ++i) {
               if (guard >= 4)
                  throw new IllegalStateException();
               if (!StringAttribute.textFormat.tryLoadFile(this.modelIds[i], 0, -1994214319)) {
                  if (guard >= 4)
                     throw new IllegalStateException();
                  ready = false;
               }
            }

            return ready;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ho.az(").append(')').toString());
      }
   }

   /**
    * Loads every id in modelIds and returns one ModelData with all recolor pairs and then all
    * retexture pairs applied, or null when modelIds is null. guard must equal 1605515774, or
    * IllegalStateException is thrown and wrapped. The method does no readiness check of its own;
    * areModelsReady checks the same ids.
    */
   public ModelData getModelData(int guard) {
      try {
         ModelData models;
         if (this.modelIds == null) {
            if (guard != 1605515774)
               throw new IllegalStateException();
            return null;
         }
         ModelData[] parts = new ModelData[this.modelIds.length];

         for(int i = 0; i < this.modelIds.length; ++i) {
            if (guard != 1605515774)
               throw new IllegalStateException();
            parts[i] = ModelData.load(StringAttribute.textFormat, this.modelIds[i], 0);
         }

         // A single part is used as it is rather than merged, so the recolor and retexture calls
         // below act on the object that ModelData.load returned. Two or more parts go through the
         // ModelData(parts, count) constructor. After opcode 2 with a count of 0, parts.length is
         // 0 and that constructor receives zero parts.
         if (parts.length == 1) {
            if (guard != 1605515774)
               throw new IllegalStateException();
            models = parts[0];
         } else {
            models = new ModelData(parts, parts.length);
         }

         int index;
         // Indexes recolorTo with recolorFrom's indices, which opcode 40 makes safe by giving both
         // arrays one length. Recolors run before any retexture on the same model.
         if (null != this.recolorFrom) {
            if (guard != 1605515774)
               throw new IllegalStateException();
            for(index = 0; index < this.recolorFrom.length; ++index) {
               if (guard != 1605515774)
                  throw new IllegalStateException();
               models.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
         }

         if (this.retextureFrom != null) {
            if (guard != 1605515774)
               throw new IllegalStateException();
            for(index = 0; index < this.retextureFrom.length; ++index) {
               if (guard != 1605515774)
                  throw new IllegalStateException();
               models.retexture(this.retextureFrom[index], this.retextureTo[index]);
            }
         }

         return models;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ho.af(").append(')').toString());
      }
   }

   /**
    * Same test as allEquipmentReady without the guard argument or the exception wrapping: true
    * when each slot is -1 or its file loads.
    */
   public boolean isEquipmentLoaded() {
      boolean loaded = true;

      for(int i = 0; i < 5; ++i) {
         // The && means tryLoadFile is never called for empty slots. It is still called for every
         // filled slot, whatever the earlier results.
         if (this.equipmentIds[i] != -1 && !StringAttribute.textFormat.tryLoadFile(this.equipmentIds[i], 0, -1994214319)) {
            loaded = false;
         }
      }

      return loaded;
   }

   /**
    * Builds one model from the filled equipment slots in slot order, then applies the recolor and
    * retexture pairs. Unlike getModelData, it always uses the merge constructor, even for zero or
    * one part, and never returns null. guard must equal -938751037, or IllegalStateException is
    * thrown and wrapped.
    */
   public ModelData getEquipmentModel(int guard) {
      try {
         ModelData[] parts = new ModelData[5];
         // Number of filled slots seen so far, which is also the next free index in parts.
         int count = 0;

         ModelData model;
         for(int i = 0; i < 5; ++i) {
            if (guard != -938751037)
               throw new IllegalStateException();
            if (this.equipmentIds[i] != -1) {
               if (guard != -938751037)
                  throw new IllegalStateException();
               // Compacts the filled slots to the front of parts. For equipmentIds {-1, 12, -1,
               // 40, -1}, parts becomes {model 12, model 40, null, null, null} and count ends at
               // 2.
               parts[count ++] = ModelData.load(StringAttribute.textFormat, this.equipmentIds[i], 0);
            }
         }

         // Passes count as the number of parts, so the trailing null entries of the five-element
         // array lie past that count.
         model = new ModelData(parts, count);
         int i;
         if (null != this.recolorFrom) {
            if (guard != -938751037)
               throw new IllegalStateException();
            for(i = 0; i < this.recolorFrom.length; ++i) {
               if (guard != -938751037)
                  throw new IllegalStateException();
               model.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
         }

         if (null != this.retextureFrom) {
            if (guard != -938751037)
               throw new IllegalStateException();
            for(i = 0; i < this.retextureFrom.length; ++i) {
               model.retexture(this.retextureFrom[i], this.retextureTo[i]);
            }
         }

         return model;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ho.at(").append(')').toString());
      }
   }

   /**
    * Returns the cached definition for idx, or decodes file idx of group 3 from definitionIndex,
    * caches the result and returns it. It returns null only on a cache miss while definitionIndex
    * is null.
    */
   public static KitDefinition getKitDefinition(int idx) {
      KitDefinition info = (KitDefinition)definitionCache.getNodeByKey(idx);
      if (info != null) {
         return info;
      } else if (null == definitionIndex) {
         return null;
      } else {
         byte[] data = definitionIndex.getFile(3, idx, 722920154);
         info = new KitDefinition();
         // With no data, the new definition keeps its constructor defaults and is cached like a
         // decoded one.
         if (data != null) {
            info.decode(new Buffer(data), -278708810);
         }

         // Runs only after decode returns, so a decode that throws leaves no entry for idx.
         definitionCache.putNode(info, idx);
         return info;
      }
   }

   /**
    * Same check as areModelsReady without the guard or the exception wrapping.
    */
   public boolean areModelsLoaded() {
      if (null == this.modelIds) {
         return true;
      } else {
         boolean loaded = true;

         for(int i = 0; i < this.modelIds.length; ++i) {
            if (!StringAttribute.textFormat.tryLoadFile(this.modelIds[i], 0, -1994214319)) {
               loaded = false;
            }
         }

         return loaded;
      }
   }

   /**
    * Same body as areModelsLoaded: true for null modelIds, otherwise true only when every model
    * file loads, with each id tried.
    */
   public boolean areChildModelsLoaded() {
      if (null == this.modelIds) {
         return true;
      } else {
         boolean loaded = true;

         for(int i = 0; i < this.modelIds.length; ++i) {
            if (!StringAttribute.textFormat.tryLoadFile(this.modelIds[i], 0, -1994214319)) {
               loaded = false;
            }
         }

         return loaded;
      }
   }

   /**
    * Same slot test as isEquipmentLoaded.
    */
   public boolean isEquipmentLoadedFull() {
      boolean loaded = true;

      for(int i = 0; i < 5; ++i) {
         if (this.equipmentIds[i] != -1 && !StringAttribute.textFormat.tryLoadFile(this.equipmentIds[i], 0, -1994214319)) {
            loaded = false;
         }
      }

      return loaded;
   }

   /**
    * Applies one opcode and reads its operands from buf: 1 sets bodyPart, 2 sets modelIds, 3 sets
    * nonSelectable, 40 sets the recolor pairs, 41 sets the retexture pairs, and 60 + n sets
    * equipment slot n. Any other opcode reads nothing more, so the byte after it is taken as the
    * next opcode. With guard equal to -266758958, opcodes 2, 3, 41 and those from 60 up throw
    * IllegalStateException, and opcode 40 returns before reading its operands.
    */
   void decodeOpcode(Buffer buf, int op, int guard) {
      try {
         if (op == 1) {
            // Stores the unsigned byte times 89876579 in the encoding given by the field comment;
            // for example, 3 is kept as 269629737.
            this.bodyPart = buf.readUnsignedByte(-687040926) * 89876579;
         } else if (2 == op) {
            // The count is one unsigned byte, so a kit holds at most 255 ids, each an unsigned
            // 16-bit value from 0 to 65535. A repeated opcode 2 replaces the earlier array.
            int count = buf.readUnsignedByte(-556039755);
            this.modelIds = new int[count];

            for(int i = 0; i < count; ++i) {
               if (guard == -266758958)
                  throw new IllegalStateException();
               this.modelIds[i] = buf.readUnsignedShort(-1064951408);
            }
         } else if (op == 3) {
            if (guard == -266758958)
               throw new IllegalStateException();
            this.nonSelectable = true;
         } else if (40 == op) {
            if (guard == -266758958)
               return;
            int count = buf.readUnsignedByte(1913233819);
            // Both arrays get the same length here, which the model builders rely on when they
            // index recolorTo with recolorFrom's indices.
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for(int i = 0; i < count; ++i) {
               if (guard == -266758958)
                  throw new IllegalStateException();
               // Values above 32767 wrap on the cast to short; for example, 40000 becomes -25536.
               // The same holds for the retexture values.
               this.recolorFrom[i] = (short)buf.readUnsignedShort(2033750424);
               this.recolorTo[i] = (short)buf.readUnsignedShort(1735040353);
            }
         } else if (op == 41) {
            if (guard == -266758958)
               throw new IllegalStateException();
            int count = buf.readUnsignedByte(-941484685);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for(int i = 0; i < count; ++i) {
               if (guard == -266758958)
                  throw new IllegalStateException();
               this.retextureFrom[i] = (short)buf.readUnsignedShort(-1774936690);
               this.retextureTo[i] = (short)buf.readUnsignedShort(61808526);
            }
         } else if (op >= 60) {
            if (guard == -266758958)
               throw new IllegalStateException();
            if (op < 70) {
               this.equipmentIds[op - 60] = buf.readUnsignedShort(-538036453);
            }
         }
         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ho.aj(").append(')').toString());
      }
   }

   /**
    * Same opcode handling as decodeOpcode, without a guard argument or exception wrapping. The
    * decode loops shown all call decodeOpcode instead.
    */
   void decodeOpcodeNoCheck(Buffer buf, int op) {
      if (op == 1) {
         this.bodyPart = buf.readUnsignedByte(-1274461068) * 89876579;
      } else if (2 == op) {
         int count = buf.readUnsignedByte(1119052666);
         this.modelIds = new int[count];

         for(int i = 0; i < count; ++i) {
            this.modelIds[i] = buf.readUnsignedShort(-2043345469);
         }
      } else if (op == 3) {
         this.nonSelectable = true;
      } else if (40 == op) {
         int count = buf.readUnsignedByte(1894656890);
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int i = 0; i < count; ++i) {
            this.recolorFrom[i] = (short)buf.readUnsignedShort(450073105);
            this.recolorTo[i] = (short)buf.readUnsignedShort(-2021936904);
         }
      } else if (op == 41) {
         int count = buf.readUnsignedByte(-12777964);
         this.retextureFrom = new short[count];
         this.retextureTo = new short[count];

         for(int i = 0; i < count; ++i) {
            this.retextureFrom[i] = (short)buf.readUnsignedShort(-2036132561);
            this.retextureTo[i] = (short)buf.readUnsignedShort(-465252099);
         }
      } else if (op >= 60 && op < 70) {
         this.equipmentIds[op - 60] = buf.readUnsignedShort(516028473);
      }
   }

   /**
    * Same loop as decodeAll; only the constant passed to decodeOpcode differs.
    */
   void decodeFully(Buffer buf) {
      while(true) {
         int op = buf.readUnsignedByte(103453770);
         if (op == 0) {
            return;
         }

         this.decodeOpcode(buf, op, 2072798283);
      }
   }

   /**
    * Same result as getModelData without the guard or wrapping. It returns null without modelIds,
    * the loaded part itself when there is one id, and a merged model otherwise, with recolors and
    * then retextures applied.
    */
   public ModelData getBodyModel() {
      if (this.modelIds == null) {
         return null;
      } else {
         ModelData[] parts = new ModelData[this.modelIds.length];

         ModelData model;
         int index;
         for (int i = 0; i < this.modelIds.length; ++i) {
            parts[i] = ModelData.load(StringAttribute.textFormat, this.modelIds[i], 0);
         }

         if (parts.length == 1) {
            model = parts[0];
         } else {
            model = new ModelData(parts, parts.length);
         }

         if (null != this.recolorFrom) {
            for (index = 0; index < this.recolorFrom.length; ++index) {
               model.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
         }

         if (this.retextureFrom != null) {
            for (index = 0; index < this.retextureFrom.length; ++index) {
               model.retexture(this.retextureFrom[index], this.retextureTo[index]);
            }
         }

         return model;
      }
   }

   /**
    * Same check as areModelsLoaded: true when modelIds is null, otherwise true only when every
    * model file loads.
    */
   public boolean areBodyModelsLoaded() {
      if (null == this.modelIds) {
         return true;
      } else {
         boolean loaded = true;

         for(int i = 0; i < this.modelIds.length; ++i) {
            if (!StringAttribute.textFormat.tryLoadFile(this.modelIds[i], 0, -1994214319)) {
               loaded = false;
            }
         }

         return loaded;
      }
   }

   /**
    * Same lookup, decode and caching as getKitDefinition; only the trailing constant arguments
    * differ.
    */
   public static KitDefinition fetchKitDefinition(int idx) {
      KitDefinition info = (KitDefinition)definitionCache.getNodeByKey(idx);
      if (info != null) {
         return info;
      } else if (null == definitionIndex) {
         return null;
      } else {
         byte[] data = definitionIndex.getFile(3, idx, -2054263058);
         info = new KitDefinition();
         if (data != null) {
            info.decode(new Buffer(data), 1473839573);
         }

         definitionCache.putNode(info, idx);
         return info;
      }
   }

   /**
    * Same loop as decodeAll, reading opcodes until a zero byte.
    */
   void decodeAllOpcodes(Buffer buf) {
      while(true) {
         int op = buf.readUnsignedByte(958118232);
         if (op == 0) {
            return;
         }

         this.decodeOpcode(buf, op, -1589020929);
      }
   }

   /**
    * Checks the five equipment slots, like isEquipmentLoaded: true when each slot is -1 or its
    * file loads.
    */
   public boolean isHeadLoaded() {
      boolean loaded = true;

      for(int i = 0; i < 5; ++i) {
         if (this.equipmentIds[i] != -1 && !StringAttribute.textFormat.tryLoadFile(this.equipmentIds[i], 0, -1994214319)) {
            loaded = false;
         }
      }

      return loaded;
   }

   /**
    * Same equipment slot test as isEquipmentLoaded and isHeadLoaded.
    */
   public boolean isEquippedLoaded() {
      boolean loaded = true;

      for(int i = 0; i < 5; ++i) {
         if (this.equipmentIds[i] != -1 && !StringAttribute.textFormat.tryLoadFile(this.equipmentIds[i], 0, -1994214319)) {
            loaded = false;
         }
      }

      return loaded;
   }

   /**
    * Same build as getEquipmentModel without the guard checks. Filled slots are compacted in slot
    * order and merged through ModelData(parts, count), even when count is 0 or 1, then the recolor
    * and retexture pairs are applied.
    */
   public ModelData buildEquipmentModel() {
      ModelData[] parts = new ModelData[5];
      int count = 0;

      for(int i = 0; i < 5; ++i) {
         if (this.equipmentIds[i] != -1) {
            parts[count ++] = ModelData.load(StringAttribute.textFormat, this.equipmentIds[i], 0);
         }
      }

      ModelData model = new ModelData(parts, count);
      int i;
      if (null != this.recolorFrom) {
         for(i = 0; i < this.recolorFrom.length; ++i) {
            model.recolor(this.recolorFrom[i], this.recolorTo[i]);
         }
      }

      if (null != this.retextureFrom) {
         for(i = 0; i < this.retextureFrom.length; ++i) {
            model.retexture(this.retextureFrom[i], this.retextureTo[i]);
         }
      }

      return model;
   }

   /**
    * Same steps and result as buildEquipmentModel.
    */
   public ModelData buildCompositeModel() {
      ModelData[] parts = new ModelData[5];
      int count = 0;

      for(int i = 0; i < 5; ++i) {
         if (this.equipmentIds[i] != -1) {
            parts[count ++] = ModelData.load(StringAttribute.textFormat, this.equipmentIds[i], 0);
         }
      }

      ModelData model = new ModelData(parts, count);
      int index;
      if (null != this.recolorFrom) {
         for(index = 0; index < this.recolorFrom.length; ++index) {
            model.recolor(this.recolorFrom[index], this.recolorTo[index]);
         }
      }

      if (null != this.retextureFrom) {
         for(index = 0; index < this.retextureFrom.length; ++index) {
            model.retexture(this.retextureFrom[index], this.retextureTo[index]);
         }
      }

      return model;
   }

   /**
    * Every slot starts at -1, so the equipment methods treat all five as empty until opcodes 60
    * and up fill them.
    */
   KitDefinition() {
      this.equipmentIds = new int[]{-1, -1, -1, -1, -1};
      this.nonSelectable = false;
   }

   /**
    * Same steps and result as buildEquipmentModel: filled slots merged in slot order, then
    * recolored and retextured.
    */
   public ModelData buildDefaultModel() {
      ModelData[] parts = new ModelData[5];
      int count = 0;

      for(int i = 0; i < 5; ++i) {
         if (this.equipmentIds[i] != -1) {
            parts[count ++] = ModelData.load(StringAttribute.textFormat, this.equipmentIds[i], 0);
         }
      }

      ModelData model = new ModelData(parts, count);
      int i;
      if (null != this.recolorFrom) {
         for(i = 0; i < this.recolorFrom.length; ++i) {
            model.recolor(this.recolorFrom[i], this.recolorTo[i]);
         }
      }

      if (null != this.retextureFrom) {
         for(i = 0; i < this.retextureFrom.length; ++i) {
            model.retexture(this.retextureFrom[i], this.retextureTo[i]);
         }
      }

      return model;
   }

   /**
    * Same steps and result as buildEquipmentModel.
    */
   public ModelData buildMergedModel() {
      ModelData[] parts = new ModelData[5];
      int count = 0;

      for(int i = 0; i < 5; ++i) {
         if (this.equipmentIds[i] != -1) {
            parts[count ++] = ModelData.load(StringAttribute.textFormat, this.equipmentIds[i], 0);
         }
      }

      ModelData model = new ModelData(parts, count);
      int index;
      if (null != this.recolorFrom) {
         for(index = 0; index < this.recolorFrom.length; ++index) {
            model.recolor(this.recolorFrom[index], this.recolorTo[index]);
         }
      }

      if (null != this.retextureFrom) {
         for(index = 0; index < this.retextureFrom.length; ++index) {
            model.retexture(this.retextureFrom[index], this.retextureTo[index]);
         }
      }

      return model;
   }

   /**
    * Same steps and result as buildEquipmentModel.
    */
   public ModelData buildFullModel() {
      ModelData[] parts = new ModelData[5];
      int count = 0;

      for(int i = 0; i < 5; ++i) {
         if (this.equipmentIds[i] != -1) {
            parts[count ++] = ModelData.load(StringAttribute.textFormat, this.equipmentIds[i], 0);
         }
      }

      ModelData model = new ModelData(parts, count);
      int index;
      if (null != this.recolorFrom) {
         for(index = 0; index < this.recolorFrom.length; ++index) {
            model.recolor(this.recolorFrom[index], this.recolorTo[index]);
         }
      }

      if (null != this.retextureFrom) {
         for(index = 0; index < this.retextureFrom.length; ++index) {
            model.retexture(this.retextureFrom[index], this.retextureTo[index]);
         }
      }

      return model;
   }

   /**
    * Tears client state down in this order: close the packet writer, clear caches, reset the
    * scene, clear input focus, run System.gc, stop music, clear the sound cache, clear stateFlag,
    * release cached sprites, set game state 10, zero serverTicks and signal the change, then stop
    * and clear the session queue.
    */
   static final void resetClientState(byte guard) {
      try {
         client.packetWriter.close(-929515465);
         NameComparator.clearAllCaches(709224351);
         Engine.scene.reset(841220988);
         client.inputFocus.clear(-694149925);
         // Requested after the caches and the scene are cleared, so objects they released can be
         // collected by then; System.gc is only a request to the JVM.
         System.gc();
         Skills.stopMusic(0, 0, 152980185);
         SoundSystem.clearCache(166724220);
         client.stateFlag = false;
         MapTileLoader.releaseCachedSprites((byte)33);
         GameSession.updateGameState(10, -1438891682);
         // Assigned before onServerTicksChanged, so that call runs with the tick count already at
         // zero.
         client.serverTicks = 0;
         client.onServerTicksChanged(-1);
         // Both calls go through SessionFactory.create with the same argument, and stopAll runs
         // before clearQueue.
         SessionFactory.create(336880011).stopAll((byte)-124);
         SessionFactory.create(336880011).clearQueue((byte)16);
         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ho.ie(").append(')').toString());
      }
   }

   /**
    * Returns the WorldEntity stored under id in client.worldEntities. When none is stored, it
    * builds a new one from HealthBarQueue.fallbackCache and id; this method does not add that
    * entity to worldEntities, so each miss here builds another. On a miss, guard must not be -95,
    * or IllegalStateException is thrown and wrapped.
    */
   static WorldEntity getWorldEntity(int id, byte guard) {
      try {
         WorldEntity worldEntity = (WorldEntity)client.worldEntities.get(id);
         if (worldEntity == null) {
            if (guard == -95)
               throw new IllegalStateException();
            worldEntity = new WorldEntity(HealthBarQueue.fallbackCache, id);
         }

         return worldEntity;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ho.ps(").append(')').toString());
      }
   }

   /**
    * Reads one scene update whose layout is chosen by packetType. Each branch reads its fields in
    * a fixed order, turns a packed tile offset into scene coordinates, checks them against the
    * scene bounds and passes the values on. Every field is read before those checks, so a rejected
    * update still consumes its bytes. guard must be below -386968603: at most checks a larger
    * value throws IllegalStateException, and at some it returns, skipping the rest of the branch.
    */
   static final void handleMenuAction(DateStyle packetType, int guard) {
      try {
         // All branches read from this one buffer, and each branch's read order is the field order
         // of its layout, so the reads must not be rearranged.
         Buffer buffer = client.packetWriter.packetBuffer;
         if (DateStyle.NONE == packetType) {
            if (guard >= -386968603) {
               throw new IllegalStateException();
            }
            // In the packed offset byte, bits 4 to 6 give the x offset and bits 0 to 2 give the y
            // offset, each from 0 to 7. These are added to base coordinates taken from
            // RestQueryTask.sharedCounter and StringUtil2.pendingCount times constants. For 0x35
            // (53), the x offset is (53 >> 4) & 7 = 3 and the y offset is 53 & 7 = 5.
            int packedOffset = buffer.readUnsignedByteNeg((byte) 4);
            int x = (packedOffset >> 4 & 7) + -1372916459 * RestQueryTask.sharedCounter;
            int y = StringUtil2.pendingCount * 44592861 + (packedOffset & 7);
            // Only the low five bits are kept, so radius is 0 to 31 and fits in the low byte of
            // the packed location below.
            int radius = buffer.readUnsignedByteSub(238409684) & 0x1f;
            int volume = buffer.readUnsignedByte(847422516);
            int delay = buffer.readUnsignedByteNeg((byte) 80);
            int loops = buffer.readUnsignedByteSub(1612297650);
            int soundId = buffer.readUnsignedShortAdd(-853591788);
            // A sound is queued only when all of these hold: the tile lies in the scene, the local
            // player's first tile is within radius + 1 of it on both axes, the area sound volume
            // is non-zero, loops is positive and fewer than 50 sounds are queued. Otherwise the
            // bytes are consumed and nothing else happens.
            if (x >= 0) {
               if (guard >= -386968603) {
                  return;
               }
               if (y >= 0) {
                  if (guard >= -386968603) {
                     throw new IllegalStateException();
                  }
                  if (x < -1392129955 * CameraMode.sharedCache.sizeX) {
                     if (guard >= -386968603) {
                        throw new IllegalStateException();
                     }
                     if (y < CameraMode.sharedCache.sizeY * -1595806771) {
                        if (guard >= -386968603) {
                           throw new IllegalStateException();
                        }
                        // With radius 2 and x of 40, the player's tileX[0] must lie between 37 and
                        // 43; the same rule applies to y.
                        int range = radius + 1;
                        if (AppState.localPlayer.tileX[0] >= x - range) {
                           if (guard >= -386968603) {
                              throw new IllegalStateException();
                           }
                           if (AppState.localPlayer.tileX[0] <= x + range) {
                              if (guard >= -386968603) {
                                 throw new IllegalStateException();
                              }
                              if (AppState.localPlayer.tileY[0] >= y - range) {
                                 if (guard >= -386968603) {
                                    throw new IllegalStateException();
                                 }
                                 if (AppState.localPlayer.tileY[0] <= y + range && LoginSession.preferences.getAreaSoundVolume(1831722097) != 0) {
                                    if (guard >= -386968603) {
                                       return;
                                    }
                                    if (loops > 0) {
                                       if (guard >= -386968603) {
                                          throw new IllegalStateException();
                                       }
                                       // The stored count, multiplied by its constant, is the
                                       // index into the six parallel sound arrays, and it caps
                                       // them at 50 entries. A sound that arrives when they are
                                       // full is dropped.
                                       if (-669537727 * client.soundEffectCount < 50) {
                                          if (guard >= -386968603) {
                                             throw new IllegalStateException();
                                          }
                                          client.soundEffectIds[-669537727 * client.soundEffectCount] = soundId;
                                          // Clears any sound object left in the slot being reused.
                                          client.soundEffects[-669537727 * client.soundEffectCount] = null;
                                          // Packs the tile and radius into one int: x from bit 16
                                          // up, y in bits 8 to 15 and radius in bits 0 to 7. For x
                                          // 50, y 60 and radius 5, the value is 3276800 + 15360 +
                                          // 5 = 3292165.
                                          client.soundEffectLocations[-669537727 * client.soundEffectCount] = (x << 16) + (y << 8) + radius;
                                          client.soundEffectLoops[-669537727 * client.soundEffectCount] = loops;
                                          client.soundEffectDelays[-669537727 * client.soundEffectCount] = delay;
                                          client.soundEffectVolumes[-669537727 * client.soundEffectCount] = volume;
                                          // Changes the stored counter by a constant only after
                                          // all six arrays are written at the current index, then
                                          // calls queuedSoundEffectCountChanged(-1).
                                          client.soundEffectCount -= 1900190271;
                                          client.queuedSoundEffectCountChanged(-1);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
            return;
         }
         // This branch has no return at its end, so control continues to the later packetType
         // comparisons instead of leaving here.
         if (DateStyle.MEDIUM == packetType) {
            if (guard >= -386968603) {
               throw new IllegalStateException();
            }
            byte firstByte = buffer.readByteNeg(594052482);
            int startCycle = buffer.readUnsignedShortLE((byte) 85);
            int endCycle = buffer.readUnsignedShortLE((byte) 38);
            byte offsetX = buffer.readByteSub(1187632756);
            int objectId = buffer.readUnsignedShortLE((byte) 90);
            int shape = buffer.readUnsignedByte(828517610);
            // shape holds the object type in its upper bits and the rotation in its low two bits;
            // for example, shape 42 gives type 10 and rotation 2. The next line uses type as the
            // index into client.objectTypeLayers to get the layer.
            int type = shape >> 2;
            int rotation = shape & 3;
            int layer = client.objectTypeLayers[type];
            byte offsetY = buffer.readByteAdd(-71270494);
            int packedOffset = buffer.readUnsignedByteSub(1062898520);
            int x = (packedOffset >> 4 & 7) + -1372916459 * RestQueryTask.sharedCounter;
            int y = (packedOffset & 7) + 44592861 * StringUtil2.pendingCount;
            int playerIndex = buffer.readUnsignedShortAddLE(1736907125);
            byte lastByte = buffer.readByteNeg(1928847304);
            PlayerEntity player;
            // The local index, multiplied by its constant, selects AppState.localPlayer. Any other
            // index is looked up in CameraMode.sharedCache.players, and a null entry means nothing
            // is applied.
            if (playerIndex == client.localIndex * 1560860713) {
               if (guard >= -386968603) {
                  return;
               }
               player = AppState.localPlayer;
            } else {
               player = CameraMode.sharedCache.players[playerIndex];
            }

            if (player != null) {
               if (guard >= -386968603) {
                  return;
               }
               int plane;
               // A planeOverride of -1, read through its constant, means the scene's own plane is
               // used; any other value is used as the plane. Every later branch chooses the plane
               // the same way.
               if (-1 == 1850382471 * client.planeOverride) {
                  if (guard >= -386968603) {
                     throw new IllegalStateException();
                  }
                  plane = CameraMode.sharedCache.plane * 1305902891;
               } else {
                  plane = client.planeOverride * 1850382471;
               }
               // Passes every field read above and the chosen player to TileShape.fillObjectInfo;
               // this branch checks only that the player exists.
               TileShape.fillObjectInfo(plane, x, y, type, rotation, layer, startCycle, objectId, endCycle, offsetX, offsetY, firstByte, lastByte, player, 94672833);
            }
         }
         if (packetType == DateStyle.SHORT) {
            // Read first but passed as the ninth argument to addSceneEvent; in that position
            // DateStyle.TINY passes the constant 31.
            int shapeArgument = buffer.readUnsignedByte(1145257920);
            int packedOffset = buffer.readUnsignedByteSub(670428607);
            int x = (packedOffset >> 4 & 7) + RestQueryTask.sharedCounter * -1372916459;
            int y = 44592861 * StringUtil2.pendingCount + (packedOffset & 7);
            int shape = buffer.readUnsignedByteSub(987578101);
            int type = shape >> 2;
            int rotation = shape & 3;
            int layer = client.objectTypeLayers[type];
            int objectId = buffer.readUnsignedShortLE((byte) 36);
            if (x >= 0) {
               if (guard >= -386968603) {
                  throw new IllegalStateException();
               }
               if (y >= 0) {
                  if (guard >= -386968603) {
                     return;
                  }
                  if (x < CameraMode.sharedCache.sizeX * -1392129955) {
                     if (guard >= -386968603) {
                        throw new IllegalStateException();
                     }
                     if (y < -1595806771 * CameraMode.sharedCache.sizeY) {
                        if (guard >= -386968603) {
                           return;
                        }
                        int plane;
                        if (client.planeOverride * 1850382471 == -1) {
                           if (guard >= -386968603) {
                              return;
                           }
                           plane = 1305902891 * CameraMode.sharedCache.plane;
                        } else {
                           plane = client.planeOverride * 1850382471;
                        }
                        // Adds or changes the object with the id read from the packet.
                        // DateStyle.TINY makes the same call with -1 in place of the id.
                        TextCodec2.addSceneEvent(CameraMode.sharedCache, plane, x, y, layer, objectId, type, rotation, shapeArgument, 0, -1, -1586816445);
                     }
                  }
               }
            }
            return;
         }
         // Sets an animation id on the object at a scene tile, by way of a pending spawn or
         // through FloorInstance.updateAnimation.
         if (DateStyle.LONG == packetType) {
            if (guard >= -386968603) {
               throw new IllegalStateException();
            }
            int animationId = buffer.readUnsignedShort(1063585578);
            int packedOffset = buffer.readUnsignedByteSub(1416659672);
            int x = (packedOffset >> 4 & 7) + RestQueryTask.sharedCounter * -1372916459;
            int y = 44592861 * StringUtil2.pendingCount + (packedOffset & 7);
            int shape = buffer.readUnsignedByteNeg((byte) 2);
            int type = shape >> 2;
            int rotation = shape & 3;
            int layer = client.objectTypeLayers[type];
            if (x >= 0) {
               if (guard >= -386968603) {
                  throw new IllegalStateException();
               }
               if (y >= 0) {
                  if (guard >= -386968603) {
                     throw new IllegalStateException();
                  }
                  // Bounds x and y by the fixed value 103 rather than by the scene size used in
                  // the other branches, so tiles 103 and above are ignored here.
                  if (x < 103 && y < 103) {
                     if (guard >= -386968603) {
                        throw new IllegalStateException();
                     }
                     int plane;
                     if (client.planeOverride * 1850382471 == -1) {
                        if (guard >= -386968603) {
                           throw new IllegalStateException();
                        }
                        plane = CameraMode.sharedCache.plane * 1305902891;
                     } else {
                        plane = client.planeOverride * 1850382471;
                     }
                     // Looks for a pending spawn on the same plane, tile and layer. If the
                     // sequence loaded from the spawn's height field has animateDirectly set, only
                     // the spawn gets the animation. Otherwise FloorInstance.updateAnimation is
                     // tried, and if it returns false, any spawn still gets the animation id.
                     PendingSpawn spawn = LookupUtils.findEntry(CameraMode.sharedCache, plane, x, y, layer, 50358831);
                     if (null != spawn) {
                        if (guard >= -386968603) {
                           return;
                        }
                        if (HitSplatDefinition.loadSequence(875810921 * spawn.height, -963396313).animateDirectly) {
                           // Stored times -1659827881, the same form used in the fallback below.
                           spawn.animationId = animationId * -1659827881;
                           return;
                        }
                     }

                     if (FloorInstance.updateAnimation(plane, x, y, type, rotation, layer, animationId, -944551946)) {
                        if (guard >= -386968603) {
                           return;
                        }
                        return;
                     }

                     if (spawn != null) {
                        spawn.animationId = -1659827881 * animationId;
                     }
                  }
               }
            }
            return;
         }
         // Reads a source tile, signed offsets to a destination tile, heights, cycles and other
         // fields, then hands them to WorldMapEvent.addIconToMap when both tiles lie in the scene
         // and graphicId is not 65535.
         if (DateStyle.FULL == packetType) {
            if (guard >= -386968603) {
               throw new IllegalStateException();
            }
            int targetIndex = buffer.readUnsignedShortAdd(-1938046451);
            int graphicId = buffer.readUnsignedShort(50820946);
            // startCycle and endCycle are read as signed shorts, unlike the other 16-bit fields in
            // this branch.
            int startCycle = buffer.readShortLE(1774714186);
            int slope = buffer.readUnsignedByteAdd(-1062758864);
            // Height bytes are scaled by 4, so a byte of 10 gives 40; endHeight is scaled the same
            // way.
            int startHeight = buffer.readUnsignedByteAdd(361443319) * 4;
            byte offsetX = buffer.readByteSub(-576244295);
            int endCycle = buffer.readShortLE(1847148630);
            int packedOffset = buffer.readUnsignedByteNeg((byte) -37);
            int x = RestQueryTask.sharedCounter * -1372916459 + (packedOffset >> 4 & 7);
            int y = (packedOffset & 7) + 44592861 * StringUtil2.pendingCount;
            int endHeight = buffer.readUnsignedByteNeg((byte) 66) * 4;
            int distance = buffer.readUnsignedShort(465085291);
            int arcHeight = buffer.readUnsignedShort(1046146238);
            byte offsetY = buffer.readByte(17988981);
            // The destination is the source plus the signed byte offsets; for example, x of 20
            // with offsetX of -3 gives destX 17.
            int destX = offsetX + x;
            int destY = offsetY + y;
            if (x >= 0) {
               if (guard >= -386968603) {
                  throw new IllegalStateException();
               }
               if (y >= 0) {
                  if (guard >= -386968603) {
                     throw new IllegalStateException();
                  }
                  if (x < CameraMode.sharedCache.sizeX * -1392129955) {
                     if (guard >= -386968603) {
                        throw new IllegalStateException();
                     }
                     if (y < -1595806771 * CameraMode.sharedCache.sizeY) {
                        if (guard >= -386968603) {
                           throw new IllegalStateException();
                        }
                        if (destX >= 0) {
                           if (guard >= -386968603) {
                              throw new IllegalStateException();
                           }
                           if (destY >= 0 && destX < CameraMode.sharedCache.sizeX * -1392129955) {
                              if (guard >= -386968603) {
                                 throw new IllegalStateException();
                              }
                              // A graphicId of 65535 makes the whole update do nothing beyond
                              // consuming its bytes.
                              if (destY < -1595806771 * CameraMode.sharedCache.sizeY && 65535 != graphicId) {
                                 if (guard >= -386968603) {
                                    return;
                                 }
                                 int plane;
                                 if (-1 == 1850382471 * client.planeOverride) {
                                    if (guard >= -386968603) {
                                       throw new IllegalStateException();
                                    }
                                    plane = CameraMode.sharedCache.plane * 1305902891;
                                 } else {
                                    plane = client.planeOverride * 1850382471;
                                 }
                                 // The arguments follow the order of the addIconToMap signature,
                                 // not the read order; the source and destination tiles come
                                 // first.
                                 WorldMapEvent.addIconToMap(plane, x, y, destX, destY, startCycle, graphicId, startHeight, endHeight, arcHeight, distance, slope, targetIndex, endCycle, -583873077);
                              }
                           }
                        }
                     }
                  }
               }
            }
            return;
         }
         // Reads endCycle before objectId and startCycle, but ObjectSpawner.spawnObject receives
         // startCycle before endCycle.
         if (packetType == DateStyle.EXTRA) {
            if (guard >= -386968603) {
               return;
            }
            int packedOffset = buffer.readUnsignedByteAdd(1199756492);
            int x = (packedOffset >> 4 & 7) + -1372916459 * RestQueryTask.sharedCounter;
            int y = 44592861 * StringUtil2.pendingCount + (packedOffset & 7);
            int endCycle = buffer.readIntME(-826538622);
            int objectId = buffer.readUnsignedShortAddLE(377792035);
            int startCycle = buffer.readIntME(-826538622);
            if (x >= 0) {
               if (guard >= -386968603) {
                  return;
               }
               if (y >= 0) {
                  if (guard >= -386968603) {
                     throw new IllegalStateException();
                  }
                  if (x < CameraMode.sharedCache.sizeX * -1392129955) {
                     if (guard >= -386968603) {
                        throw new IllegalStateException();
                     }
                     if (y < CameraMode.sharedCache.sizeY * -1595806771) {
                        if (guard >= -386968603) {
                           throw new IllegalStateException();
                        }
                        int plane;
                        if (-1 == 1850382471 * client.planeOverride) {
                           if (guard >= -386968603) {
                              throw new IllegalStateException();
                           }
                           plane = CameraMode.sharedCache.plane * 1305902891;
                        } else {
                           plane = 1850382471 * client.planeOverride;
                        }
                        // Called only when the source tile lies within the scene bounds.
                        ObjectSpawner.spawnObject(plane, x, y, objectId, startCycle, endCycle, 491916421);
                     }
                  }
               }
            }
            return;
         }
         // Sets the quantity of the first matching item in the tile's pile, then passes the same
         // values to MapObjectData.updateGroundItem.
         if (DateStyle.WIDE == packetType) {
            if (guard >= -386968603) {
               throw new IllegalStateException();
            }
            int itemId = buffer.readUnsignedShort(-143471569);
            int quantity = buffer.readUnsignedByteNeg((byte) 42);
            int packedOffset = buffer.readUnsignedByteSub(-1105177760);
            int x = RestQueryTask.sharedCounter * -1372916459 + (packedOffset >> 4 & 7);
            int y = (packedOffset & 7) + 44592861 * StringUtil2.pendingCount;
            // The pile lookup uses the scene's current plane even when planeOverride is set, while
            // updateGroundItem below receives the chosen plane.
            int currentPlane = 1305902891 * CameraMode.sharedCache.plane;
            if (x >= 0 && y >= 0) {
               if (guard >= -386968603) {
                  throw new IllegalStateException();
               }
               if (x < CameraMode.sharedCache.sizeX * -1392129955 && y < -1595806771 * CameraMode.sharedCache.sizeY) {
                  if (guard >= -386968603) {
                     throw new IllegalStateException();
                  }
                  LinkedQueue pile = CameraMode.sharedCache.groundItems[currentPlane][x][y];
                  if (pile != null) {
                     if (guard >= -386968603) {
                        throw new IllegalStateException();
                     }
                     for (GroundItem item = (GroundItem) pile.first();
                          null != item; item = (GroundItem) pile.next()) {
                        if (guard >= -386968603) {
                           throw new IllegalStateException();
                        }
                        // Only the low 15 bits of itemId are compared, so ids 5 and 32773 (5 +
                        // 32768) match the same item. The loop stops at the first match.
                        if ((itemId & 0x7fff) == item.id * -2113245633) {
                           if (guard >= -386968603) {
                              throw new IllegalStateException();
                           }
                           item.setQuantity(quantity, 251603547);
                           break;
                        }
                     }
                  }

                  if (x >= 0) {
                     if (guard >= -386968603) {
                        throw new IllegalStateException();
                     }
                     if (y >= 0) {
                        if (guard >= -386968603) {
                           throw new IllegalStateException();
                        }
                        if (x < CameraMode.sharedCache.sizeX * -1392129955 && y < CameraMode.sharedCache.sizeY * -1595806771) {
                           if (guard >= -386968603) {
                              return;
                           }
                           int plane;
                           if (-1 == 1850382471 * client.planeOverride) {
                              if (guard >= -386968603) {
                                 throw new IllegalStateException();
                              }
                              plane = 1305902891 * CameraMode.sharedCache.plane;
                           } else {
                              plane = 1850382471 * client.planeOverride;
                           }
                           MapObjectData.updateGroundItem(plane, x, y, itemId, quantity, 529388836);
                        }
                     }
                  }
                  // Returns only on the in-scene path; an out-of-scene tile leaves this branch
                  // without returning, and control continues to the later comparisons.
                  return;
               }
            }
         }
         // Reads the fields of a location update and passes them to WorldMapType.addLocation when
         // the tile lies in the scene.
         if (packetType == DateStyle.DEFAULT_STYLE) {
            if (guard >= -386968603) {
               throw new IllegalStateException();
            }
            int objectId = buffer.readUnsignedShort(-712868593);
            int delay = buffer.readUnsignedShortLE((byte) 92);
            int argument = buffer.readIntLE((byte) 16);
            int offset = buffer.readUnsignedShortLE((byte) 35);
            int count = buffer.readUnsignedByte(399284718);
            boolean enabled;
            // enabled is true only for a byte of exactly 1; any other value, including 2, gives
            // false.
            if (buffer.readUnsignedByte(-455273116) == 1) {
               if (guard >= -386968603) {
                  return;
               }
               enabled = true;
            } else {
               enabled = false;
            }
            int packedOffset = buffer.readUnsignedByteAdd(-1000733326);
            int x = -1372916459 * RestQueryTask.sharedCounter + (packedOffset >> 4 & 7);
            int y = (packedOffset & 7) + StringUtil2.pendingCount * 44592861;
            int flags = buffer.readUnsignedByteAdd(1529934484);
            if (x >= 0) {
               if (guard >= -386968603) {
                  throw new IllegalStateException();
               }
               if (y >= 0) {
                  if (guard >= -386968603) {
                     throw new IllegalStateException();
                  }
                  if (x < -1392129955 * CameraMode.sharedCache.sizeX) {
                     if (guard >= -386968603) {
                        throw new IllegalStateException();
                     }
                     if (y < -1595806771 * CameraMode.sharedCache.sizeY) {
                        if (guard >= -386968603) {
                           throw new IllegalStateException();
                        }
                        int plane;
                        if (-1 == client.planeOverride * 1850382471) {
                           if (guard >= -386968603) {
                              throw new IllegalStateException();
                           }
                           plane = CameraMode.sharedCache.plane * 1305902891;
                        } else {
                           plane = 1850382471 * client.planeOverride;
                        }
                        // The argument order differs from the read order. The fields are read as
                        // objectId, delay, argument, offset, count, enabled, packed offset and
                        // flags, but are passed as offset, argument, flags, objectId, delay, count
                        // and enabled.
                        WorldMapType.addLocation(plane, x, y, offset, argument, flags, objectId, delay, count, enabled, (byte) -120);
                     }
                  }
               }
            }
            return;
         }
         // Reads the shape byte before the packed offset, which is the reverse of DateStyle.SHORT.
         if (packetType == DateStyle.TINY) {
            if (guard >= -386968603) {
               throw new IllegalStateException();
            }
            int shape = buffer.readUnsignedByteNeg((byte) -67);
            int type = shape >> 2;
            int rotation = shape & 3;
            int layer = client.objectTypeLayers[type];
            int packedOffset = buffer.readUnsignedByte(322315076);
            int x = (packedOffset >> 4 & 7) + -1372916459 * RestQueryTask.sharedCounter;
            int y = StringUtil2.pendingCount * 44592861 + (packedOffset & 7);
            // All four bounds are checked in one condition before the guard check.
            if (x >= 0 && y >= 0 && (x < CameraMode.sharedCache.sizeX * -1392129955 && y < CameraMode.sharedCache.sizeY * -1595806771)) {
               if (guard >= -386968603) {
                  throw new IllegalStateException();
               }
               int plane;
               if (-1 == 1850382471 * client.planeOverride) {
                  if (guard >= -386968603) {
                     throw new IllegalStateException();
                  }
                  plane = CameraMode.sharedCache.plane * 1305902891;
               } else {
                  plane = client.planeOverride * 1850382471;
               }
               // Passes -1 in place of an object id. All other fields come from the packet, as in
               // DateStyle.SHORT.
               TextCodec2.addSceneEvent(CameraMode.sharedCache, plane, x, y, layer, -1, type, rotation, 31, 0, -1, -1600318308);
            }
            return;
         }
         // This branch has no guard check at its entry; the first one comes after the tile checks.
         if (DateStyle.CUSTOM == packetType) {
            int packedOffset = buffer.readUnsignedByteAdd(1452340901);
            int x = (packedOffset >> 4 & 7) + RestQueryTask.sharedCounter * -1372916459;
            int y = (packedOffset & 7) + StringUtil2.pendingCount * 44592861;
            int graphicId = buffer.readUnsignedShortAdd(-498654343);
            int height = buffer.readUnsignedByteAdd(1531281825);
            int delay = buffer.readUnsignedShort(1849640564);
            if (x >= 0 && y >= 0) {
               if (guard >= -386968603) {
                  throw new IllegalStateException();
               }
               if (x < -1392129955 * CameraMode.sharedCache.sizeX && y < CameraMode.sharedCache.sizeY * -1595806771) {
                  if (guard >= -386968603) {
                     throw new IllegalStateException();
                  }
                  // Converts the tile to local units at the tile's centre, 128 per tile plus half
                  // a tile; tile 10 gives 1344.
                  int localX = 128 * x + 64;
                  int localY = y * 128 + 64;
                  int plane;
                  if (1850382471 * client.planeOverride == -1) {
                     if (guard >= -386968603) {
                        return;
                     }
                     plane = CameraMode.sharedCache.plane * 1305902891;
                  } else {
                     plane = client.planeOverride * 1850382471;
                  }
                  // The graphic's height is the ground height sampled at that point on the plane
                  // minus height, and it is timed from delay and client.cycle read through its
                  // constant.
                  ListUtil graphic = new ListUtil(graphicId, plane, localX, localY, SoundSystem.sampleInterpolated(CameraMode.sharedCache, localX, localY, plane, (byte) -52) - height, delay,
                        -1456841351 * client.cycle);
                  CameraMode.sharedCache.graphicsObjects.add(graphic);
               }
            }
            return;
         }
         // Reads a value and an object id and passes them to TilePosition.removeLocation when the
         // tile is in range.
         if (DateStyle.NARROW == packetType) {
            if (guard >= -386968603) {
               return;
            }
            int packedOffset = buffer.readUnsignedByteAdd(1740242097);
            int x = -1372916459 * RestQueryTask.sharedCounter + (packedOffset >> 4 & 7);
            int y = (packedOffset & 7) + StringUtil2.pendingCount * 44592861;
            int value = buffer.readIntME(-826538622);
            int objectId = buffer.readUnsignedShortAddLE(877293898);
            // Read before the bounds checks and used as the plane when there is no override.
            int currentPlane = 1305902891 * CameraMode.sharedCache.plane;
            if (x >= 0) {
               if (guard >= -386968603) {
                  return;
               }
               if (y >= 0) {
                  if (guard >= -386968603) {
                     throw new IllegalStateException();
                  }
                  // Bounds x and y by the fixed value 104 rather than by the scene size.
                  if (x < 104) {
                     if (guard >= -386968603) {
                        throw new IllegalStateException();
                     }
                     if (y < 104) {
                        int plane;
                        if (-1 == 1850382471 * client.planeOverride) {
                           if (guard >= -386968603) {
                              throw new IllegalStateException();
                           }
                           plane = currentPlane;
                        } else {
                           plane = client.planeOverride * 1850382471;
                        }
                        // Receives the plane chosen just above, the tile, objectId and the value
                        // read as an int.
                        TilePosition.removeLocation(plane, x, y, objectId, value, -535769687);
                     }
                  }
               }
            }
            return;
         }
         // A packetType that matches no branch reaches here with no bytes read.
         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ho.kw(").append(')').toString());
      }
   }

   /**
    * Packs the fields into one long: x in bits 0 to 6, y in bits 7 to 13, type in bits 14 and 15,
    * flag in bit 16, id in bits 17 to 48 and upperBits in bits 49 to 59. Each field is masked to
    * its width first, so out-of-range values lose their high bits instead of spilling into the
    * next field. For example, x 5, y 3, type 2, flag true and id 1 pack to 5 + 384 + 32768 + 65536
    * + 131072 = 229765.
    */
   public static long packKey(int x, int y, int type, boolean flag, int id, int upperBits, byte guard) {
      try {
         long key = 0L;
         key |= ((long)x & 127L) << 0;
         key |= ((long)y & 127L) << 7;
         key |= ((long)type & 3L) << 14;
         // The id is masked to 32 bits, so a negative id keeps its two's-complement bits here
         // rather than filling the upper bits with ones.
         key |= ((long)id & 4294967295L) << 17;
         key |= ((long)upperBits & 2047L) << 49;
         // 65536 is bit 16, the one bit between the type field and the id field.
         if (flag) {
            key |= 65536L;
         }

         return key;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ho.ac(").append(')').toString());
      }
   }
}
