/*
 * Holds one compiled script (opcodes with matching int and string operands, local and argument
 * counts, switch tables) and the static code that loads, caches and runs scripts. readScript
 * decodes a byte array by reading its footer first and then its instruction stream. newScript,
 * loadScript and loadNamedScript get bytes from ClearRequestTask.pendingQueue and keep the decoded
 * script in the shared cache. runScript interprets a script for an event; it uses the static
 * stacks in ScriptVars, their sizes in StackPointer and ScriptAttribute, and the frame array in
 * ScriptFrameImpl, and resets the sizes and frame count at the start of each run. The three
 * get*Script methods try three keys in turn through ObjectSound.loadAmbientSound.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSScript;

public class Script extends BaseDefinition implements RSScript {

   static String[] stringPool;
   /**
    * Shared by newScript and loadScript, which key it by the plain id, and by loadNamedScript,
    * which keys it by id << 16.
    */
   static DualNodeLruCache cache = new DualNodeLruCache(128);
   /**
    * Has one entry per instruction, and intOperands and stringOperands use the same pc. readScript
    * fills stringOperands only for opcode 3 and intOperands for every other opcode.
    */
   int[] opcodes;
   String name;
   String[] stringOperands;
   int localIntCount;
   int localStringCount;
   int[] intOperands;
   int intArgCount;
   /**
    * Stays null when the footer declares no tables. Opcode 60 looks up its popped key in the table
    * its operand names and adds the node's value to pc.
    */
   NodeHashTable[] switchTables;
   static int sharedValue;
   int stringArgCount;
   /**
    * Int arguments of a script event that stand for the event's own values (see runScript): the
    * mouse x and y relative to the widget, the widget's id and child index, the op index, and the
    * event's two extra values (a key, or a second coordinate pair).
    */
   static final int EVENT_MOUSE_X = -2147483647;
   static final int EVENT_MOUSE_Y = -2147483646;
   static final int EVENT_WIDGET_ID = -2147483645;
   static final int EVENT_OP_INDEX = -2147483644;
   static final int EVENT_WIDGET_INDEX = -2147483643;
   static final int EVENT_PARAM_A = -2147483642;
   static final int EVENT_PARAM_B = -2147483641;
   // A string argument that stands for the op name the event was fired for.
   static final String EVENT_OP_NAME = "event_opname";

   Script() {
   }

   /**
    * Sorts values over its full range, 0 to length - 1, through RootFinder.sortWithIndices,
    * passing indices along with them.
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
    * Returns the cached script for id. On a miss it reads getFile(id, 0) from
    * ClearRequestTask.pendingQueue, decodes it with readScript and caches the result. A missing
    * file returns null and caches nothing, so later calls look again.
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
    * Returns the first non-null result of three lookups, in this order: a key from
    * BitPacker.packKey(targetId, id), then one from BitPacker.packOffsetKey(groupId, id), then
    * WorldMapArea.toLocalCoord(id). If all three miss it returns null. getScript and getScriptAlt
    * use the same order and differ only in the byte passed as the third argument.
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
    * Shares the cache with newScript but keys it by id << 16, so id 3 uses key 196608. On a miss
    * it resolves the group whose name is the decimal id, so id 512 looks up "512". An unknown name
    * (-1), a missing group, or data of one byte or less each return null and cache nothing.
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
    * Decodes the same layout as readScript, step for step.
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

   /**
    * Looks up and caches in the same way as newScript.
    */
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
    * Runs the script that the event's first argument names, its other arguments filling the
    * locals in order (ints and strings apart). An int argument equal to one of the EVENT_ values
    * below stands for the event's own value, as does EVENT_OP_NAME among the strings. Opcodes
    * below 100 run here; every other goes to ChatSender.dispatchById, whose handler returns 1 to
    * go on, 0 to end the run and 2 for an opcode it does not know, taking as its flag whether the
    * instruction's operand is 1. More than opLimit instructions end the run as an error; a run
    * that reaches warnLimit is logged once. Errors end the run and are reported, not thrown.
    */
   static void runScript(PendingAction event, int opLimit, int warnLimit) {
      Object[] args = event.action;
      int id = -1;
      Script script = null;
      int pc = -1;
      int opcode = -1;

      try {
         id = (Integer)args[0];
         script = newScript(id);
         if(script == null) {
            return;
         }

         // Resets the frame count and both stack sizes, because these statics are shared with the
         // opcode handlers and may hold values from an earlier run that ended early.
         ScriptFrameImpl.frameCount = 0;
         StackPointer.intStackSize = 0;
         ScriptAttribute.stackPointer = 0;
         // Locals are sized from the script's declared counts. Event arguments fill them from
         // index 0, counting ints and strings apart, so args [id, 5, "x", 7] give intLocals 5, 7
         // and stringLocals "x". More arguments than locals throws, and the catch below reports
         // it.
         int[] intLocals = new int[54182531 * script.localIntCount];
         String[] stringLocals = new String[-972598111 * script.localStringCount];
         int intIndex = 0;
         int stringIndex = 0;

         for(int i = 1; i < args.length; ++i) {
            if(args[i] instanceof Integer) {
               int value = (Integer)args[i];
               if(value == EVENT_MOUSE_X) {
                  value = -361293249 * event.posX;
               } else if(value == EVENT_MOUSE_Y) {
                  value = -1225945623 * event.value;
               } else if(value == EVENT_WIDGET_ID) {
                  // The widget id and child index become -1 when the event has no node.
                  value = event.node != null?-758120447 * event.node.id:-1;
               } else if(value == EVENT_OP_INDEX) {
                  value = 192584687 * event.opIndex;
               } else if(value == EVENT_WIDGET_INDEX) {
                  value = event.node != null?-727643239 * event.node.childIndex:-1;
               } else if(value == EVENT_PARAM_A) {
                  value = -1104718817 * event.paramA;
               } else if(value == EVENT_PARAM_B) {
                  value = 1455858769 * event.paramB;
               }

               intLocals[intIndex++] = value;
            } else if(args[i] instanceof String) {
               String value = (String)args[i];
               if(EVENT_OP_NAME.equals(value)) {
                  value = event.opName;
               }

               stringLocals[stringIndex++] = value;
            }
         }

         // Tracks the script that is running; calls and returns switch it again.
         client.currentScript = script;
         int count = 0;

         while(true) {
            ++count;
            // count includes the instruction about to run, so an opLimit of 1000 allows exactly
            // 1000 instructions.
            if(count > opLimit) {
               throw new RuntimeException("more than " + opLimit + " instructions");
            }

            if(count == warnLimit) {
               ((RSClient)NamedEntry.clientRef).getLogger().warn("Script {} reached {} instructions", id, warnLimit);
            }

            // pc starts at -1 and is incremented before each fetch, so a jump adds its operand to
            // the current pc and the next fetch lands one past that: a jump of 2 at pc 5 resumes
            // at 8.
            opcode = script.opcodes[++pc];
            int operand = script.intOperands[pc];
            if(opcode == 0) {
               // Opcodes 0 to 3 push the constant, push VarpStore.varpData[operand], pop into that
               // slot, and push the string constant.
               ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = operand;
            } else if(opcode == 1) {
               ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = VarpStore.varpData[operand];
            } else if(opcode == 2) {
               VarpStore.varpData[operand] = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
            } else if(opcode == 3) {
               ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = script.stringOperands[pc];
            } else if(opcode == 6) {
               pc += operand;
            } else if(opcode == 7 || opcode == 8 || opcode == 9 || opcode == 10 || opcode == 31 || opcode == 32) {
               // Branches compare the two ints on top, the one pushed first on the left, and jump
               // by the operand when the comparison holds.
               StackPointer.intStackSize -= 620738398;
               int left = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
               int right = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
               boolean taken;
               if(opcode == 7) {
                  taken = left != right;
               } else if(opcode == 8) {
                  taken = left == right;
               } else if(opcode == 9) {
                  taken = left < right;
               } else if(opcode == 10) {
                  taken = left > right;
               } else if(opcode == 31) {
                  taken = left <= right;
               } else {
                  taken = left >= right;
               }

               if(taken) {
                  pc += operand;
               }
            } else if(opcode == 21) {
               // Returns to the calling script, or ends the run from the first one.
               if(ScriptFrameImpl.frameCount == 0) {
                  return;
               }

               ScriptFrameImpl frame = ScriptFrameImpl.frames[--ScriptFrameImpl.frameCount];
               script = frame.frame;
               // Resumes after the call instruction, because the frame holds the call's own pc and
               // the loop increments pc before the next fetch.
               pc = -1297096727 * frame.stackDepth;
               intLocals = frame.intStack;
               stringLocals = frame.stringStack;
               client.currentScript = script;
            } else if(opcode == 25) {
               ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = VarpStore.getVarpBits(operand);
            } else if(opcode == 27) {
               VarpStore.setVarpBits(operand, ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833]);
            } else if(opcode == 33) {
               ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = intLocals[operand];
            } else if(opcode == 34) {
               intLocals[operand] = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
            } else if(opcode == 35) {
               ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = stringLocals[operand];
            } else if(opcode == 36) {
               stringLocals[operand] = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
            } else if(opcode == 37) {
               // Joins the operand's count of strings on top, the first pushed first.
               ScriptAttribute.stackPointer -= operand * 1260412227;
               int base = 755505003 * ScriptAttribute.stackPointer;
               StringBuilder joined = new StringBuilder();
               for(int i = 0; i < operand; ++i) {
                  joined.append(ScriptVars.stringStack[base + i]);
               }

               ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = joined.toString();
            } else if(opcode == 38) {
               StackPointer.intStackSize -= 310369199;
            } else if(opcode == 39) {
               ScriptAttribute.stackPointer -= 1260412227;
            } else if(opcode == 40) {
               // Calls the script the operand names: its arguments come off the stacks into its
               // first locals, and the caller waits in a frame until it returns.
               Script callee = newScript(operand);
               int[] calleeInts = new int[54182531 * callee.localIntCount];
               String[] calleeStrings = new String[-972598111 * callee.localStringCount];
               int intArgs = 296809297 * callee.intArgCount;
               int stringArgs = 1223292047 * callee.stringArgCount;
               // Arguments are the topmost values, with the first argument pushed first: with
               // intArgCount 2 and a stack ending 4, 9, the callee gets locals 4 then 9, and both
               // leave the stack.
               StackPointer.intStackSize -= intArgs * 310369199;
               ScriptAttribute.stackPointer -= stringArgs * 1260412227;
               for(int i = 0; i < intArgs; ++i) {
                  calleeInts[i] = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + i];
               }

               for(int i = 0; i < stringArgs; ++i) {
                  calleeStrings[i] = ScriptVars.stringStack[755505003 * ScriptAttribute.stackPointer + i];
               }

               // The frame array has a fixed length; a call that would go past it ends the run as
               // an error.
               if(ScriptFrameImpl.frameCount >= ScriptFrameImpl.frames.length) {
                  throw new RuntimeException("more than " + ScriptFrameImpl.frames.length + " frames");
               }

               // Only the caller's script, pc and locals are saved. The operand stacks stay
               // shared, so the callee's pushes sit above whatever the caller left.
               ScriptFrameImpl frame = new ScriptFrameImpl();
               frame.frame = script;
               frame.stackDepth = pc * 1215359065;
               frame.intStack = intLocals;
               frame.stringStack = stringLocals;
               ScriptFrameImpl.frames[ScriptFrameImpl.frameCount++] = frame;
               script = callee;
               pc = -1;
               intLocals = calleeInts;
               stringLocals = calleeStrings;
               client.currentScript = script;
            } else if(opcode == 42) {
               ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = VarcHolder.varcs.getIntVarc(operand, 0);
            } else if(opcode == 43) {
               VarcHolder.varcs.setIntVarc(operand, ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte)8);
            } else if(opcode == 44) {
               // Defines array number operand with the popped length, every entry 0.
               int length = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
               if(length < 0) {
                  throw new RuntimeException("array length " + length);
               }

               // Grows the table to exactly operand + 1 slots and copies the existing arrays
               // across. Defining an array number again replaces its old contents.
               if(ScriptVars.arrays == null || operand >= ScriptVars.arrays.length) {
                  int[][] arrays = new int[operand + 1][];
                  int[] lengths = new int[operand + 1];
                  if(ScriptVars.arrays != null) {
                     System.arraycopy(ScriptVars.arrays, 0, arrays, 0, ScriptVars.arrays.length);
                     System.arraycopy(ScriptVars.arrayLengths, 0, lengths, 0, ScriptVars.arrayLengths.length);
                  }

                  ScriptVars.arrays = arrays;
                  ScriptVars.arrayLengths = lengths;
               }

               ScriptVars.arrays[operand] = new int[length];
               ScriptVars.arrayLengths[operand] = length;
            } else if(opcode == 45) {
               // Pops the index and pushes that entry. An index outside the defined length ends
               // the run with an error. So does any access to an array number opcode 44 never
               // defined, which has length 0 or no slot at all.
               int index = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
               if(index < 0 || index >= ScriptVars.arrayLengths[operand]) {
                  throw new RuntimeException("array index " + index);
               }

               ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ScriptVars.arrays[operand][index];
            } else if(opcode == 46) {
               // Pops two values: the index, pushed first, and the value on top. The value is then
               // stored at that index.
               StackPointer.intStackSize -= 620738398;
               int index = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
               if(index < 0 || index >= ScriptVars.arrayLengths[operand]) {
                  throw new RuntimeException("array index " + index);
               }

               ScriptVars.arrays[operand][index] = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
            } else if(opcode == 47) {
               ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = VarcHolder.varcs.getStringVarc(operand);
            } else if(opcode == 48) {
               VarcHolder.varcs.setStringVarcEvent(operand, ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003], 0);
            } else if(opcode == 60) {
               // Jumps by the value the operand's switch table holds for the popped key, if any.
               IntegerNode2 target = (IntegerNode2)script.switchTables[operand].findNode((long)ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833]);
               if(target != null) {
                  pc += target.value;
               }
            } else {
               // The operand being 1 is the flag handed to the handler; runScript also uses the
               // handler's result to decide whether to go on.
               int result = ChatSender.dispatchById(opcode, script, operand == 1, -1516371213);
               if(result == 0) {
                  return;
               }

               if(result != 1) {
                  throw new IllegalStateException("opcode " + opcode);
               }
            }
         }
      } catch (Exception e) {
         // Every exception ends the run here, including the limit, frame and array errors above.
         // It is reported with the script id, its name once loaded, the opcode and the pc, and the
         // stacks are left as they were.
         ErrorLogger.report("script " + id + (script != null?" (" + script.name + ")":"") + " op " + opcode + " at " + pc, e, -1516371213);
      }
   }

   /**
    * The layout is a name string, the instruction stream, a 12-byte block (an int instruction
    * count and four unsigned shorts for the local and argument counts), a table section that
    * starts with the table count, and finally a two-byte length of that section. The footer is
    * read first because the instruction count sizes the operand arrays.
    */
   static Script readScript(byte[] data) {
      Script script = new Script();
      Buffer buffer = new Buffer(data);
      // the last two bytes hold the length of the trailing switch table section
      buffer.position = (buffer.data.length - 2) * 1515618731;
      int footerLength = buffer.readUnsignedShort(1087169332);
      // Example: 200 bytes with a table section length of 20 give codeEnd 200 - 2 - 20 - 12 = 166.
      // The 12-byte block starts there and the instruction stream stops there.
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
            // A table with n entries is sized by Skeleton.nextPowerOfTwo(n); an empty table gets
            // size 1.
            NodeHashTable switchTable = new NodeHashTable(entryCount > 0?Skeleton.nextPowerOfTwo(entryCount, -1098778891):1);
            script.switchTables[table] = switchTable;

            while(entryCount-- > 0) {
               // Each entry maps a case key to a pc offset, which opcode 60 adds when the key
               // matches.
               int key = buffer.readInt((byte) 77);
               int value = buffer.readInt((byte) 77);
               switchTable.insertNode(new IntegerNode2(value), key);
            }
         }
      }

      // Goes back to the start: the name comes first, then instructions until the position reaches
      // codeEnd.
      buffer.position = 0;
      script.name = buffer.readString(-1778408941);
      script.opcodes = new int[instructionCount];
      script.intOperands = new int[instructionCount];
      script.stringOperands = new String[instructionCount];

      int index = 0;
      while(buffer.position * 88109315 < codeEnd) {
         int opcode = buffer.readUnsignedShort(-982156814);
         // Opcode 3 carries a string; opcodes 21, 38 and 39 and every opcode of 100 or more carry
         // an unsigned short; all others carry a four-byte int. The stream must not hold more
         // instructions than the footer's count, because that count sizes the arrays.
         if(3 == opcode) {
            script.stringOperands[index] = buffer.readString((byte) -1);
         } else if(opcode >= 100 || opcode == 21 || 38 == opcode || opcode == 39) {
            script.intOperands[index] = buffer.readUnsignedShort(524219594);
         } else {
            script.intOperands[index] = buffer.readInt((byte) 114);
         }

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
            // A check at or above 1782054919 throws, but only on the call that would allocate the
            // array.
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
      // Reads the count through the same multiplier runScript uses when a call takes its
      // arguments.
      return this.intArgCount * 296809297;
   }

   @Override
   public int getStringArgumentCount() {
      return this.stringArgCount * 1223292047;
   }
}
