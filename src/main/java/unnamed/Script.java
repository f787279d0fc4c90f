package unnamed;

import net.runelite.rs.api.RSScript;

/**
 * A decoded script: parallel opcode and operand arrays indexed by instruction, local and argument
 * counts, and optional switch tables. Decoded scripts are shared through one static LRU cache.
 */
public class Script extends BaseDefinition implements RSScript {

   static String[] stringPool;
   /**
    * Holds at most 128 scripts. newScript and loadScript key entries by id; loadNamedScript keys
    * them by id << 16.
    */
   static DualNodeLruCache cache = new DualNodeLruCache(128);
   int[] opcodes;
   String name;
   String[] stringOperands;
   int localIntCount;
   int localStringCount;
   int[] intOperands;
   int intArgCount;
   NodeHashTable[] switchTables;
   static int sharedValue;
   int stringArgCount;

   Script() {
   }

   /**
    * Sorts the whole of values. indices is passed along to be reordered with it, so it should be
    * at least as long as values.
    */
   public static void sortStrings(String[] values, int[] indices, int check) {
      try {
         RootFinder.sortWithIndices(values, indices, 0, values.length - 1, -1819486416);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dm.al(" + ')');
      }
   }

   NodeHashTable[] newSwitchTables(int count, byte check) {
      try {
         return new NodeHashTable[count];
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dm.af(" + ')');
      }
   }

   /**
    * Returns the cached script for id, or decodes file 0 of group id and caches it. A group with
    * no data yields null and nothing is cached, so the archive is read again on the next call.
    */
   static Script newScript(int id) {
      Script script = (Script)cache.get(id);
      if(script != null) {
         return script;
      } else {
         byte[] data = ClearRequestTask.pendingQueue.getFile(id, 0, 707886048);
         if(data == null) {
            return null;
         } else {
            script = readScript(data);
            cache.put(script, id);
            return script;
         }
      }
   }

   /**
    * Looks up a script by three keys in fixed order: the component key, then the group key, then a
    * key built from id alone. The first hit wins, so a component entry hides a group one; null
    * when none match.
    */
   static Script getRunescript(int id, int targetId, int groupId) {
      Script script = ObjectSound.loadAmbientSound(BitPacker.packKey(targetId, id), id, (byte)1);
      if(script != null) {
         return script;
      } else {
         script = ObjectSound.loadAmbientSound(BitPacker.packOffsetKey(groupId, id), id, (byte)49);
         if(script != null) {
            return script;
         } else {
            script = ObjectSound.loadAmbientSound(WorldMapArea.toLocalCoord(id, (byte) 32), id, (byte)104);
            return script != null?script:null;
         }
      }
   }

   /**
    * Same three-step lookup as getRunescript: component, group, then id alone.
    */
   static Script getScript(int id, int targetId, int groupId) {
      Script script = ObjectSound.loadAmbientSound(BitPacker.packKey(targetId, id), id, (byte)76);
      if(script != null) {
         return script;
      } else {
         script = ObjectSound.loadAmbientSound(BitPacker.packOffsetKey(groupId, id), id, (byte)29);
         if(script != null) {
            return script;
         } else {
            script = ObjectSound.loadAmbientSound(WorldMapArea.toLocalCoord(id, (byte) 32), id, (byte)41);
            return script != null?script:null;
         }
      }
   }

   /**
    * Same three-step lookup as getRunescript: component, group, then id alone.
    */
   static Script getScriptAlt(int id, int targetId, int groupId) {
      Script script = ObjectSound.loadAmbientSound(BitPacker.packKey(targetId, id), id, (byte)3);
      if(script != null) {
         return script;
      } else {
         script = ObjectSound.loadAmbientSound(BitPacker.packOffsetKey(groupId, id), id, (byte)53);
         if(script != null) {
            return script;
         } else {
            script = ObjectSound.loadAmbientSound(WorldMapArea.toLocalCoord(id, (byte) 32), id, (byte)43);
            return script != null?script:null;
         }
      }
   }

   /**
    * Finds the group whose name is id in decimal. A missing group, no data, or data of one byte or
    * less all yield null. Results are cached under id << 16, so id 5 is cached as 327680.
    */
   static Script loadNamedScript(int id, int check) {
      Script script = (Script)cache.get(id << 16);
      if(script != null) {
         return script;
      } else {
         String groupName = String.valueOf(id);
         int groupId = ClearRequestTask.pendingQueue.getGroupId(groupName, (byte) 18);
         if(-1 == groupId) {
            return null;
         } else {
            byte[] data = ClearRequestTask.pendingQueue.takeGroup(groupId, (byte) -94);
            if(null == data) {
               return null;
            } else if(data.length <= 1) {
               return null;
            } else {
               Script decoded = readScript(data);
               if(null != decoded) {
                  cache.put(decoded, id << 16);
                  return decoded;
               } else {
                  return null;
               }
            }
         }
      }
   }

   NodeHashTable[] allocSwitchTables(int count) {
      return new NodeHashTable[count];
   }

   /**
    * Same layout and decoding as readScript.
    */
   static Script readScriptOld(byte[] data) {
      Script script = new Script();
      Buffer buffer = new Buffer(data);
      // the last two bytes hold the length of the trailing switch table section
      buffer.position = (buffer.data.length - 2) * 1515618731;
      int footerLength = buffer.readUnsignedShort(-153460716);
      int codeEnd = buffer.data.length - 2 - footerLength - 12;
      buffer.position = 1515618731 * codeEnd;
      int instructionCount = buffer.readInt((byte) 45);
      script.localIntCount = buffer.readUnsignedShort(187759551) * 1170807851;
      script.localStringCount = buffer.readUnsignedShort(1326858739) * 924028769;
      script.intArgCount = buffer.readUnsignedShort(1627156171) * -1681377871;
      script.stringArgCount = buffer.readUnsignedShort(1979512604) * 995666543;
      int tableCount = buffer.readUnsignedShort(-1312213243);
      if(tableCount > 0) {
         script.switchTables = script.newSwitchTables(tableCount, (byte) 111);

         for(int table = 0; table < tableCount; ++table) {
            int entryCount = buffer.readUnsignedShort(-724249737);
            NodeHashTable switchTable = new NodeHashTable(entryCount > 0?Skeleton.nextPowerOfTwo(entryCount, -179290101):1);
            script.switchTables[table] = switchTable;

            while(entryCount-- > 0) {
               int key = buffer.readInt((byte) 74);
               int value = buffer.readInt((byte) 79);
               switchTable.insertNode(new IntegerNode2(value), key);
            }
         }
      }

      buffer.position = 0;
      script.name = buffer.readString(-1778408941);
      script.opcodes = new int[instructionCount];
      script.intOperands = new int[instructionCount];
      script.stringOperands = new String[instructionCount];

      int index = 0;
      while(buffer.position * 88109315 < codeEnd) {
         int opcode = buffer.readUnsignedShort(87907630);
         if(3 == opcode) {
            script.stringOperands[index] = buffer.readString((byte) -1);
         } else if(opcode >= 100 || opcode == 21 || 38 == opcode || opcode == 39) {
            script.intOperands[index] = buffer.readUnsignedShort(-181299290);
         } else {
            script.intOperands[index] = buffer.readInt((byte) 61);
         }

         script.opcodes[index++] = opcode;
      }

      return script;
   }

   static Script loadScript(int id) {
      Script script = (Script)cache.get(id);
      if(script != null) {
         return script;
      } else {
         byte[] data = ClearRequestTask.pendingQueue.getFile(id, 0, 1343427203);
         if(data == null) {
            return null;
         } else {
            script = readScript(data);
            cache.put(script, id);
            return script;
         }
      }
   }

   /**
    * Layout: the name string first, then the instruction stream up to codeEnd, then 12 bytes
    * holding the instruction count and the four local and argument counts, then the switch tables,
    * then a 2-byte length of the switch section.
    */
   static Script readScript(byte[] data) {
      Script script = new Script();
      Buffer buffer = new Buffer(data);
      // the last two bytes hold the length of the trailing switch table section
      buffer.position = (buffer.data.length - 2) * 1515618731;
      int footerLength = buffer.readUnsignedShort(1087169332);
      // Example: a 100-byte script with a 10-byte switch section gives codeEnd 76. Bytes 76-87
      // hold the counts, 88-97 the tables and 98-99 the length.
      int codeEnd = buffer.data.length - 2 - footerLength - 12;
      buffer.position = 1515618731 * codeEnd;
      int instructionCount = buffer.readInt((byte) 66);
      script.localIntCount = buffer.readUnsignedShort(1558868355) * 1170807851;
      script.localStringCount = buffer.readUnsignedShort(1021542817) * 924028769;
      script.intArgCount = buffer.readUnsignedShort(757740747) * -1681377871;
      script.stringArgCount = buffer.readUnsignedShort(1411799511) * 995666543;
      int tableCount = buffer.readUnsignedShort(-1090830781);
      if(tableCount > 0) {
         script.switchTables = script.newSwitchTables(tableCount, (byte) 82);

         for(int table = 0; table < tableCount; ++table) {
            int entryCount = buffer.readUnsignedShort(-619584614);
            // A table with no entries still gets size 1, because the size helper is only called
            // for positive counts.
            NodeHashTable switchTable = new NodeHashTable(entryCount > 0?Skeleton.nextPowerOfTwo(entryCount, -1098778891):1);
            script.switchTables[table] = switchTable;

            while(entryCount-- > 0) {
               int key = buffer.readInt((byte) 77);
               int value = buffer.readInt((byte) 77);
               // Each entry maps a case key to its int value.
               switchTable.insertNode(new IntegerNode2(value), key);
            }
         }
      }

      // Rewinds to the start, because the name and the instruction stream come before the trailer
      // read above.
      buffer.position = 0;
      script.name = buffer.readString(-1778408941);
      script.opcodes = new int[instructionCount];
      script.intOperands = new int[instructionCount];
      script.stringOperands = new String[instructionCount];

      int index = 0;
      // The loop is bounded by codeEnd, not instructionCount. The stream must hold exactly
      // instructionCount instructions, or the arrays overflow or their last slots stay 0.
      while(buffer.position * 88109315 < codeEnd) {
         int opcode = buffer.readUnsignedShort(-982156814);
         // Operand width depends on the opcode. Opcode 3 carries a string; 21, 38, 39 and every
         // opcode from 100 up use the short read; all others use a full int. An opcode put in the
         // wrong group misaligns every later instruction.
         if(3 == opcode) {
            script.stringOperands[index] = buffer.readString((byte) -1);
         } else if(opcode >= 100 || opcode == 21 || 38 == opcode || opcode == 39) {
            script.intOperands[index] = buffer.readUnsignedShort(524219594);
         } else {
            script.intOperands[index] = buffer.readInt((byte) 114);
         }

         // Each instruction fills only one operand array, and the other keeps its default of 0 or
         // null.
         script.opcodes[index++] = opcode;
      }

      return script;
   }

   /**
    * Copies 24 bytes starting at offset into client.randomDatBytes and allocates that array only
    * once. The buffer must hold at least offset + 24 bytes. The same bytes then go to
    * UrlRequest.writeToDataFile before the client callback runs.
    */
   static void handleRandomDat(Buffer buffer, int offset, int check) {
      try {
         byte[] data = buffer.data;
         if(client.randomDatBytes == null) {
            if(check >= 1782054919) {
               throw new IllegalStateException();
            }

            client.randomDatBytes = new byte[24];
         }

         ArrayUtil2.copyRange(data, offset, client.randomDatBytes, 0, 24);
         UrlRequest.writeToDataFile(buffer, offset, (byte) 53);
         client.afterRandomDatServerPacket(buffer, offset);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dm.pd(" + ')');
      }
   }

   @Override
   public int[] getInstructions() {
      return this.opcodes;
   }

   @Override
   public int[] getIntOperands() {
      return this.intOperands;
   }

   @Override
   public int getIntArgumentCount() {
      return this.intArgCount * 296809297;
   }

   @Override
   public int getStringArgumentCount() {
      return this.stringArgCount * 1223292047;
   }
}
