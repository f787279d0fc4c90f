/*
 * Runs one script opcode against shared interpreter state. It pops arguments from
 * ScriptVars.intStack and ScriptVars.stringStack by moving StackPointer.intStackSize and
 * ScriptAttribute.stackPointer, then either pushes results or queues an OutboundPacket on
 * client.packetWriter. A few opcodes share values through client fields, so 5001 sets scratchInt
 * and scratchSlot, and 5021 sets scratchString for 5022 to read back. Most branches throw
 * IllegalStateException when check is 0. The catch rewraps these errors and any other runtime
 * error through ExceptionWrapper.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchNode2;

public class ScriptCommands implements RSMusicPatchNode2
{
    int stackPos;
	int capacity;

    byte[] payload;
    int payloadLength;
    byte[] header;
    int index;
    int timestamp;
    int count;
    int flags;
    static final int BYTES_PER_INT = 4;

    ScriptCommands()
    {
    }

    // Runs script opcodes 5000-5031; returns 1 when the opcode was handled, 2 otherwise.
    static int executeOpcode(int opcode, Script script, boolean flag, byte check)
    {
      try {
    	String text;
        if(opcode == 5000)
        {
          // Pushes advance the stored counter by a fixed step and then write one slot below the
          // new top. Pops step the counter back first and read at the new top. Every branch below
          // follows this pairing.
          ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = client.scratchInt * -1613964547;
          return 1;
        } else if(opcode == 5001)
        {
          // Pops three ints at once: the step is three single steps, and the reads use the new
          // index, index plus 1 and index plus 2.
          StackPointer.intStackSize -= 931107597;
          client.scratchInt = ScriptVars.intStack[StackPointer.intStackSize * -1194566833] * 1906545237;
          MusicPlayer.current = MusicLoader.load(ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1], -1998285652);
          // If the load returns null, PrivateChatMode.ON is used instead; with check 0 the throw
          // comes after the three values were already popped.
          if(null == MusicPlayer.current) {
        	  if(check!=0)
        		  MusicPlayer.current = PrivateChatMode.ON;
        	  else throw new IllegalStateException();
          }
          client.scratchSlot = ScriptVars.intStack[2 + -1194566833 * StackPointer.intStackSize] * -1911729725;
          // Sends scratchInt, the index of the current music entry and scratchSlot as three bytes,
          // in that order.
          OutboundPacket packet = OutboundPacket.create(PacketType.MUSIC_PATCH_REQUEST, client.packetWriter.cipher, -2099570747); 
          packet.buffer.writeByte(-1613964547 * client.scratchInt, -1041806081);
          packet.buffer.writeByte(1298431127 * MusicPlayer.current.index, -1041806081);
          packet.buffer.writeByte(client.scratchSlot * -1130289429, -1041806081);
          client.packetWriter.addPacket(packet, (short) 1207);
          return 1;
        } else if(5002 == opcode)
        {
        	// With check 0 this throws before either stack pointer moves; otherwise one string and
        	// then two ints are popped.
        	if(check != 0)
        		text = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
        	else throw new IllegalStateException();
          StackPointer.intStackSize -= 620738398;
          int first = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
          int second = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
          OutboundPacket packet = OutboundPacket.create(PacketType.STRING_REQUEST, client.packetWriter.cipher, -413102352);
          // The length byte adds 2 to the encoded text length, matching the two single bytes
          // written after the string. The first int is sent minus 1.
          packet.buffer.writeByte(CookieState.encodedLength(text, 1739131819) + 2, -1041806081);
          packet.buffer.writeString(text, 892881209);
          packet.buffer.writeByte(first - 1, -1041806081);
          packet.buffer.writeByte(second, -1041806081);
          client.packetWriter.addPacket(packet, (short) 1207);
          return 1;
        }else if(5003 == opcode) 
        {
        	    if(check == 0)
        	    		throw new IllegalStateException();
	            // Pops two ints, looks up an entry and always pushes three ints and three strings,
	            // whether or not the lookup succeeds, so the script sees the same result layout
	            // either way.
	            int first = ScriptVars.intStack[(StackPointer.intStackSize -= 620738398) * -1194566833];
	            int second = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
	            CacheEntry cacheEntry = ScriptStore.getEntry(first, second);
	          if(null != cacheEntry)
	          {
	            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = cacheEntry.index * 1451705427;
	            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = cacheEntry.size * 808161507;
	            // A null name, description or tip is pushed as an empty string rather than null.
	            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = null != cacheEntry.name?cacheEntry.name:"";
	            String[] strings = ScriptVars.stringStack;
	            int descSlot = (ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1;
	            String desc;
	            if(cacheEntry.desc!=null) 
	            {
	            			if(check!=0)
	            					desc = cacheEntry.desc;
	            			else throw new IllegalStateException();
	            }
	            else desc = "";
	            strings[descSlot] = desc;
	            String[] tipStrings = ScriptVars.stringStack;
	            int tipSlot = (ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1;
	            String tip;
	            if(cacheEntry.tip != null) 
	            {
	            	if(check!=0) 
	            		tip = cacheEntry.tip;
	            	else throw new IllegalStateException();
	            }
	            else tip = "";
	            tipStrings[tipSlot] = tip;
	            int[] ints = ScriptVars.intStack;
	            int stateSlot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
	            int state;
	            // isAlt is tested before isHidden, so an entry that is both gets state 1. The
	            // state is 0 when neither holds.
	            if(cacheEntry.isAlt(-1485542928)) 
	            {
	            	if(check == 0) 
	            		throw new IllegalStateException();
	            	state = 1;
	            }
	            else if(cacheEntry.isHidden(1525855178)) 
	            {
	            	if(check == 0) 
	            		throw new IllegalStateException();
	            	state = 2;
	            }
	            else state = 0;
	            ints[stateSlot] = state;                        
	          } else 
	          {
	            // When no entry is found, it pushes -1 for the index and zeros and empty strings
	            // for the rest.
	            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1;
	            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
	            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
	            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
	            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
	            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
	          }

          return 1;
        } else if(5004 == opcode)
        {
            // Same result layout as 5003, but one int is popped and the entry comes from
            // PcmMixer.fetchSampleInfo. With check 0 and a found entry, the throw comes after the
            // pop.
            CacheEntry entry =PcmMixer.fetchSampleInfo(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) 13);
          if(entry != null)
          {
        	  if(check==0)
        		  throw new IllegalStateException();
            // The first pushed value here is the entry's parentId rather than its index.
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.parentId * 1276487465;
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.size * 808161507;
            String[] strings = ScriptVars.stringStack;
            int slot = (ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1;
            String name;
            if(entry.name!=null) 
          	  if(check!=0) 
          		  name = entry.name;
          	  else throw new IllegalStateException();
            else name = "";
            strings[slot] = name;
          
          
            strings = ScriptVars.stringStack;
           slot = (ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1;
            String desc;
            if(null!= entry.desc)
				if(check!=0)
					desc = entry.desc;
					else throw new IllegalStateException();
             else desc = "";
            strings[slot] = desc;
            strings = ScriptVars.stringStack;
            slot = (ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1;
            String tip;
            if(entry.tip!=null) 
          	  if(check!=0) 
          		  tip = entry.tip;
          	  else throw new IllegalStateException();
            else tip = "";
            strings[slot] = tip;
          
            int[] ints = ScriptVars.intStack;
             slot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
             int state;
            if(entry.isAlt(-1033519398))
            {
            	if(check!=0)
            		state = 1;
            	 else throw new IllegalStateException();
            } else if(entry.isHidden(-645936117))
            {
                 // Unlike the alternative branch, the hidden state is set without testing check.
                 state = 2;
            }
            else state = 0;
            ints[slot] = state;
          } else
          {
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1;
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
          }

          return 1;
        } else if(opcode == 5005)
        {
        	if(check == 0)
        		throw new IllegalStateException();
          // Pushes the index of the current music entry, or -1 when none is set.
          if(null == MusicPlayer.current) {
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1;
          } else {
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 1298431127 * MusicPlayer.current.index;
          }

          return 1;
        } else if(opcode == 5008)
        {
           // Pops one string and one int, with no check test, and hands them to
           // WidgetState.encodeCommand with -1 in the slot that 5010 fills from the stack.
           text = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
          
          int value = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
          
  		 OutboundPacket cmd = WidgetState.encodeCommand(value, text, NamedEntry.layoutCache, -1, 1937051095);
         client.packetWriter.addPacket(cmd, (short) 1207);
          
          return 1;
        } else if(5009 == opcode)
        {
        	if(check==0)
        		throw new IllegalStateException();
        	// Moves the string pointer back two slots at once, as the reads at the new index and
        	// index plus 1 show. With check 0 nothing is popped.
        	ScriptAttribute.stackPointer -= -1774142842;
          text = ScriptVars.stringStack[755505003 * ScriptAttribute.stackPointer];
          String otherText = ScriptVars.stringStack[755505003 * ScriptAttribute.stackPointer + 1];
          OutboundPacket packet = OutboundPacket.create(PacketType.NAMED_ENTRY_REQUEST, client.packetWriter.cipher, 382927935);
          // A zero byte reserves the length slot. The position after it is kept so that
          // writeLengthByte can record how many bytes both strings took.
          packet.buffer.writeByte(0, 1261850225);
          int start = 88109315 * packet.buffer.position;
          packet.buffer.writeString(text, -1301762082);
          FourIntEntry.writeString(packet.buffer, otherText, -719936486);
          packet.buffer.writeLengthByte(88109315 * packet.buffer.position - start, 230525717);
          client.packetWriter.addPacket(packet, (short) 1207);
          return 1;
          
        } else if(5010 == opcode)
        {
        	if(check == 0)
        		throw new IllegalStateException();
           text = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
          StackPointer.intStackSize -= 620738398;

          int first = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
          int second = ScriptVars.intStack[1 + StackPointer.intStackSize * -1194566833];
          // Same as 5008, except that a second popped int replaces the -1 argument.
          OutboundPacket packet = WidgetState.encodeCommand(first, text,NamedEntry.layoutCache, second, 2044009542);
          client.packetWriter.addPacket(packet, (short) 1207);
          return 1;
        } else if(5015 == opcode)
        {
        	if(check == 0)
        		throw new IllegalStateException();
          
          // An empty string is pushed when there is no local player or it has no name.
          if(null != AppState.localPlayer && AppState.localPlayer.playerName!=null)
             text = AppState.localPlayer.playerName.getOriginalName(-1367820920);
          else text = "";
          ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = text;
          return 1;
        } else if(5016 == opcode)
        {
        	if(check == 0)
        		throw new IllegalStateException();
          // Pushes the scratchSlot value that 5001 stored, so it reads whatever the last 5001 set.
          ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1130289429 * client.scratchSlot;
          return 1;
        } else if(opcode == 5017) 
        {
        	if(check == 0)
        		throw new IllegalStateException();
          int value = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
          // Pops one int and pushes the value HealthBarUpdate.getHealthOf returns for it, leaving
          // the int stack depth unchanged.
          ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = HealthBarUpdate.getHealthOf(value, (byte) -95);
          return 1;
        } else if(opcode == 5018) 
        {
        	if(check == 0)
        		throw new IllegalStateException();
          int value = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
          // Same pop-then-push shape as 5017, using ScriptStore.getLinkedValue; 5019 below uses
          // getParentValue.
          ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ScriptStore.getLinkedValue(value);
          return 1;
        } else if(5019 == opcode)
        {
        	if(check == 0)
        		throw new IllegalStateException();
          int value = ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833];
          ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = ScriptStore.getParentValue(value);
          return 1;
        } else if(5020 == opcode)
        {
        	if(check == 0)
        		throw new IllegalStateException();
           text = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
           // Pops a string and passes it to ComponentLoader.loadComponent without pushing anything
           // back.
           ComponentLoader.loadComponent(text, 310369199);
          return 1;
        } else if(opcode == 5021)
        {
          // Stores the popped string lower-cased and trimmed, so "  Foo " becomes "foo". A null
          // string throws, and the catch wraps that exception. There is no check test here.
          client.scratchString = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003].toLowerCase().trim();
          return 1;
        } else if(opcode == 5022)
        {
        	if(check == 0)
        		throw new IllegalStateException();
          // Pushes back whatever 5021 last stored in client.scratchString.
          ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = client.scratchString;
          return 1;
        } else if(5023 == opcode)
        {
        	if(check == 0)
        		throw new IllegalStateException();
           text = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
          // Pops one string and prints it to standard output.
          System.out.println(text); 
          return 1;
        }  else if(5030 == opcode) 
        {
        	if(check == 0)
        		throw new IllegalStateException();
          // Same lookup as 5003, but the result layout has four ints and four strings.
          StackPointer.intStackSize -= 620738398;
           int first = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
           int second = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1]; 
          CacheEntry entry = ScriptStore.getEntry(first, second);
          if(entry != null) 
          {
        	  if(check == 0)
        		  throw new IllegalStateException();
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.index * 1451705427;
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.size * 808161507;
            String[] strings = ScriptVars.stringStack;
            int slot = (ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1;
            String value;
            if(null != entry.name) {
            	if(check == 0)
              		  throw new IllegalStateException();
            	value = entry.name;
      		  
            } else value = "";
            strings[slot] = value;
            strings = ScriptVars.stringStack;
             slot = (ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1;
             if(null!=entry.desc) {
            	 if(check==0)
            		 throw new IllegalStateException();
            	 value = entry.desc;
             } else value = "";
            strings[slot] = value;
             strings = ScriptVars.stringStack;
             slot = (ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1;
             if(null!=entry.tip) {
            	 if(check==0)
            		 throw new IllegalStateException();
            	 value = entry.tip;
             } else value = "";
             strings[slot] = value;
            int[] ints = ScriptVars.intStack;
             int stateSlot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
             int state;
            if(entry.isAlt(1795116130)) {
            	if(check==0)
           		 throw new IllegalStateException();
                state = 1;
            }else if(entry.isHidden(-1070994913)) {
            	if(check==0)
           		 throw new IllegalStateException();
                state = 2;
            } else state = 0;
            ints[stateSlot] = state;
            // The extra empty string and 0 pushed after the state give 5030 its longer layout. The
            // not-found branch pushes the same number of values.
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
          } else {
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1;
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
          }

          return 1;
        } else if(opcode == 5031) 
        {
          CacheEntry entry;
        	if(check == 0)
        		throw new IllegalStateException();
          // Same lookup as 5004, extended by the same trailing empty string and 0 as 5030.
          entry = PcmMixer.fetchSampleInfo(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) 25);
          if(entry != null) {
        	  if(check == 0)
        		  throw new IllegalStateException();
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.parentId * 1276487465;
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.size * 808161507;
             ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = null != entry.name?entry.name:"";
             ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = null != entry.desc?entry.desc:"";
             String[] strings = ScriptVars.stringStack;
             int slot = (ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1;
             String tip;
             if(null!= entry.tip) {
            	 if(check==0)
            		 throw new IllegalStateException();
            	tip = entry.tip;
             } else tip = "";
             strings[slot] = tip;
           
             int[] ints = ScriptVars.intStack;
             int stateSlot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
             int state;
            if(entry.isAlt(746474660)) {
            	if(check==0)
           		 throw new IllegalStateException();
                state = 1;
            }else if(entry.isHidden(1920958465)) {
            	if(check==0)
          		 throw new IllegalStateException();
                state = 2;
            } else state = 0;
            ints[stateSlot] = state;
          
             // These two trailing pushes keep the found branch the same length as the not-found
             // branch that follows.
             ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
             ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
          } else {
            // Pushes -1 and placeholders for all eight values when no sample entry exists.
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1;
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = "";
            ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 0;
          }

          return 1;
        } else
          return 2;
      } catch (RuntimeException e) {
        // Opcodes without a branch, such as 5006 or 5024, return 2 above. Any runtime error,
        // including check failures, is wrapped here with a fixed label. Stack pointers moved
        // before the failure stay where they are.
        throw ExceptionWrapper.wrap(e, new StringBuilder().append("ms.bu(").append(')').toString());
      }
    }

}
