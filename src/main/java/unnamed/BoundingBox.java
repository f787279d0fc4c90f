/*
 * Holds a box of six float bounds with an int id and a parent link, and also runs one group of
 * script opcodes. The three read methods, decode, readBody and readExtra, each read the same
 * layout from a Buffer into the fields. The static executeOp serves opcodes 2600 to 2634. It pops
 * a widget id, looks the entry up in GameContext.actorStore, and pushes one of its properties onto
 * the script int or string stack. It returns 1 when it handles the opcode and 2 when it does not.
 */
package unnamed;

public class BoundingBox
{
   /**
    * Field initializers run before the constructor body, so every bound except minX holds
    * Float.MAX_VALUE until a read method runs; minX starts at 0.
    */
   float minX;
   float minY;
   float maxX = Float.MAX_VALUE;
   int id;
   BoundingBox parent;
   float maxY = Float.MAX_VALUE;
   float minZ = Float.MAX_VALUE;
   public static final int DEFAULT_LIMIT = 11;

   /**
    * Reads one int and then five floats, in the order id, minX, maxX, minY, maxY, minZ; the two
    * int arguments are not used. readBody and readExtra read the same layout, so a change to the
    * stream order must be made in all three to stay in step with the data.
    */
   void decode(Buffer buffer, int ignored, int ignored2) {
      this.id = buffer.readInt((byte)-26) * 791694469;
      this.minX = buffer.readFloat(2104028809);
      this.maxX = buffer.readFloat(2053177538);
      this.minY = buffer.readFloat(2086646547);
      this.maxY = buffer.readFloat(2043017919);
      this.minZ = buffer.readFloat(2090404212);
   }

   /**
    * Returns 2 whatever its arguments, the same value executeOp returns for an opcode it does not
    * handle.
    */
   static int getStatusCode(int opcode, Script script, boolean unusedFlag, byte ignored) {
      return 2;
   }

   /**
    * Same layout and field order as decode; only the ignored argument differs.
    */
   void readBody(Buffer buffer, int ignored) {
      this.id = buffer.readInt((byte)28) * 791694469;
      this.minX = buffer.readFloat(2027749722);
      this.maxX = buffer.readFloat(2059275888);
      this.minY = buffer.readFloat(2123615418);
      this.maxY = buffer.readFloat(2139907599);
      this.minZ = buffer.readFloat(2061998196);
   }

   /**
    * Each case pushes a value from the entry looked up below, or computes one from it, and returns
    * 1. Most cases push exactly one int; 2602, 2619 and 2626 push a string, 2627 pushes two ints,
    * and 2633 and 2634 overwrite the top int.
    */
   static int executeOp(int opcode, Script script, boolean unusedFlag, int ignored) {
      // The widget id is popped before the switch, so it is consumed for every opcode, including
      // one that reaches the default case.
      Actor3 entry = GameContext.actorStore.getWidget(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte)17);
      switch(opcode) {
      case 2600:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.scrollX * -1262905319;
         return 1;
      case 2601:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -405857523 * entry.scrollY;
         return 1;
      case 2602:
         // String results go on a separate stack with its own pointer, so the int stack is not
         // pushed here. A bound text field's text is read from its field, where op 1112 sets it.
         TextField field = 12 == -1541050645 * entry.type ? entry.getTextField((byte) 0) : null;
         // When the entry is not of type 12, or its field is missing or inactive, entry.text is
         // pushed instead.
         ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = null != field && field.isActive(0) ? field.getText((byte) 0).getString(0) : entry.text;
         return 1;
      case 2603:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -2051530881 * entry.scrollWidth;
         return 1;
      case 2604:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1423426439 * entry.scrollHeight;
         return 1;
      case 2605:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.modelZoom * 926637623;
         return 1;
      case 2606:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 299779145 * entry.modelAngleX;
         return 1;
      case 2607:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.modelAngleZ * -586331193;
         return 1;
      case 2608:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -614203921 * entry.modelAngleY;
         return 1;
      case 2609:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.transparency * 477398947;
         return 1;
      case 2610:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.transparencyBottom * -1005974159;
         return 1;
      case 2611:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.color * -261620449;
         return 1;
      case 2612:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.activeColor * 1223805979;
         return 1;
      case 2613:
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.action.getValue(-683640604);
         return 1;
      case 2614:
         // The boolean is pushed as 1 for true and 0 for false.
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.boolFlag?1:0;
         return 1;
      case 2617:
         MapRefresh refresh = entry.getMapRefresh(1450852021);
         // 0 is pushed both when the entry has no MapRefresh and when the stored alignment is 0;
         // 2618 and 2620 follow the same rule.
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = null != refresh?refresh.horizontalAlignment * -1516055719:0;
         // the value is pushed and the opcode is reported as handled
         return 1;
      case 2618:
         refresh = entry.getMapRefresh(-1623837583);
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = null != refresh?600476383 * refresh.verticalAlignment:0;
         return 1;
      case 2619:
         TextField textField = entry.getTextField((byte)59);
         // With no text field, the empty string is pushed, not entry.text as in 2602.
         ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = textField != null?textField.getShadowText(1015050949).getString(673517988):"";
         return 1;
      case 2620:
         refresh = entry.getMapRefresh(704783243);
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = refresh != null?refresh.placeholderColor * -1830338123:0;
         return 1;
      case 2621:
         textField = entry.getTextField((byte)55);
         // From here to 2632, a missing text field yields 0 rather than an error.
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = null != textField?textField.getSelectionStart((short)22957):0;
         return 1;
      case 2622:
         textField = entry.getTextField((byte)50);
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = textField != null?textField.getLineCount((byte)122):0;
         return 1;
      case 2623:
         textField = entry.getTextField((byte)41);
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = textField != null?textField.getPreferredColumn((byte)-62):0;
         return 1;
      case 2624:
         textField = entry.getTextField((byte)34);
         // Pushes 1 only when the field exists and the check passes; 2625 works the same way.
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = textField != null && textField.isFocused(1104917917)?1:0;
         return 1;
      case 2625:
         textField = entry.getTextField((byte)61);
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = null != textField && textField.isEditableFlag((byte)26)?1:0;
         return 1;
      case 2626:
         textField = entry.getTextField((byte)21);
         ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = textField != null?textField.getSelectionView((byte)-7).getText(2009554693):"";
         return 1;
      case 2627:
         textField = entry.getTextField((byte)55);
         int caretColumn = textField != null?textField.getCaretColumnB((byte)78):0;
         int caretLine = textField != null?textField.getCaretLine(-1283078089):0;
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = Math.min(caretColumn, caretLine);
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = Math.max(caretColumn, caretLine);
         return 1;
      case 2628:
         textField = entry.getTextField((byte)122);
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = textField != null?textField.getCaretLine(-950321136):0;
         return 1;
      case 2629:
         textField = entry.getTextField((byte)61);
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = textField != null?textField.getLineLength(-767657877):0;
         return 1;
      case 2630:
         textField = entry.getTextField((byte)108);
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = textField != null?textField.getMaxLength(2093263233):0;
         return 1;
      case 2631:
         textField = entry.getTextField((byte)22);
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = null != textField?textField.getCharClass(-63116647):0;
         return 1;
      case 2632:
         textField = entry.getTextField((byte)31);
         ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = textField != null?textField.getLineCountAlt(-754424863):0;
         return 1;
      case 2633:
         // A second argument is read from the top of the stack and replaced by the result. The
         // stack size ends one lower than on entry, after only the initial pop.
         ObjectTable optionTable = entry.getOptionTable(673989100);
         // replaces the top of the stack in place
         ScriptVars.intStack[StackPointer.intStackSize * -1194566833 - 1] = null != optionTable?optionTable.lookupOption(ScriptVars.intStack[StackPointer.intStackSize * -1194566833 - 1], 617695152):0;
         return 1;
      case 2634:
         optionTable = entry.getOptionTable(673989100);
         // The cast keeps the low 16 bits of the argument; for example, 65601 becomes 65, the
         // character 'A'. 0 is written when there is no option table.
         ScriptVars.intStack[StackPointer.intStackSize * -1194566833 - 1] = optionTable != null?optionTable.findOption((char)ScriptVars.intStack[StackPointer.intStackSize * -1194566833 - 1], 736407585):0;
         return 1;
      default:
         // Returns 2 with the widget id already popped; the caller decides what to do with an
         // unhandled opcode.
         return 2;
      }
   }

   /**
    * Same layout and field order as decode and readBody.
    */
   void readExtra(Buffer buffer, int ignored) {
      this.id = buffer.readInt((byte)66) * 791694469;
      this.minX = buffer.readFloat(2058090710);
      this.maxX = buffer.readFloat(2068009307);
      this.minY = buffer.readFloat(2063035303);
      this.maxY = buffer.readFloat(2061112614);
      this.minZ = buffer.readFloat(2084703156);
   }

   /**
    * Runs after the field initializers, so minY also starts at Float.MAX_VALUE.
    */
   BoundingBox() {
      this.minY = Float.MAX_VALUE;
   }

   /**
    * Returns whatever TileOrientation.cache holds at the time of the call; the argument is not
    * used.
    */
   static CacheStore getSharedInstance(byte ignored) {
      return TileOrientation.cache;
   }
}
