/*
 * Holds one interface component and builds it from a Buffer. decodeNew reads the script-driven
 * form and decodeLegacy the older one; both share decodeBounds, readId, decodeColors and
 * decodeTextStyle, and read listeners and key masks through readListener and readMask. At run
 * time, updateInput polls the text field that initialize creates and updateModel polls the fetched
 * content in config. hitTest, getBehaviour and resolveString answer from that content. getSprite,
 * getEntity, getFont and getModel resolve the assets the component draws, caching them in the
 * NoiseSource2 store they are given.
 */
package unnamed;

import net.runelite.rs.api.RSWidget;

/**
 * An interface component (widget): one entry of an interface group, or a child created at run
 * time under a parent's children. The id packs the group in the high 16 bits and the index in the
 * low 16.
 */
public class Actor3 extends Node2 implements RSWidget {
   // When set, a widget whose font or model is not loaded yet is marked dirty instead of drawn.
   static boolean reloadMissing;
   // read as -758120447 * id
   int id;
   // read as -1299073355 * parentId; -1 for a widget without a parent
   int parentId = -1620314013;
   // read as -727643239 * childIndex; -1 for a widget that is not a created child
   int childIndex = 2063525719;
   boolean isChild;
   // read as -1541050645 * type
   int type;
   // read as -1325176123 * contentType
   int contentType;
   boolean isScripted;
   // read as -206303103 * x and 1861166551 * y
   int x;
   int y;
   // read as -1967565413 * width and -73929865 * height
   int width;
   int height;
   // read as -1262905319 * scrollX, -405857523 * scrollY
   int scrollX;
   int scrollY;
   // read as -2051530881 * scrollWidth, -1423426439 * scrollHeight
   int scrollWidth;
   int scrollHeight;
   Actor3[] children;
   Actor3 dragParent;
   // read as 1651979771 * rootIndex; the root slot this widget was last drawn in
   int rootIndex = -914328883;
   // read as 2021773189 * lastCycle
   int lastCycle;
   // read as -1284050779 * parentIndex; -1 when the widget itself becomes the hover node
   int parentIndex = 648054995;
   // read as -261620449 * color, 1223805979 * activeColor, 221896313 * hoverColor and
   // -1673282385 * activeHoverColor
   int color;
   int activeColor;
   int hoverColor;
   int activeHoverColor;
   // read as 477398947 * transparency and -1005974159 * transparencyBottom
   int transparency;
   int transparencyBottom;
   boolean filled;
   // read as -2040013457 * lineWidth
   int lineWidth;
   boolean lineDirection;
   // read as 565505515 * spriteId, 1497207771 * secondValue and 1305154035 * spriteAngle
   int spriteId;
   int secondValue;
   int spriteAngle;
   boolean spriteTiling;
   boolean flipVertical;
   boolean flipHorizontal;
   // read as -881547 * modelType and 405023107 * modelId
   int modelType;
   int modelId;
   // read as 299779145 * modelAngleX, -614203921 * modelAngleY, -586331193 * modelAngleZ
   int modelAngleX;
   int modelAngleY;
   int modelAngleZ;
   // read as -815264671 * modelOffsetX, -2114243855 * modelOffsetY, 926637623 * modelZoom
   int modelOffsetX;
   int modelOffsetY;
   int modelZoom;
   boolean orthographic;
   // read as -2027266733 * animationId and -876818259 * activeSequenceId; -1 plays nothing
   int animationId = 1524240677;
   int activeSequenceId = -893195045;
   // read as -1930123667 * modelFrame
   int modelFrame;
   int animationCycle;
   // read as 2107973379 * itemId, 1759783679 * itemQuantity, -1081289319 * itemQuantityMode
   int itemId = 788020309;
   int itemQuantity;
   int itemQuantityMode;
   // read as -567892145 * outline and -1685994451 * shadowColor
   int outline;
   int shadowColor;
   boolean textShadowed;
   ActionType action = ActionType.PRIMARY;
   // read as 168331883 * fontId
   int fontId;
   String text = "";
   String activeText = "";
   // read as 261981695 * textXAlign, -1644937055 * textYAlign, -508618915 * textLineHeight
   int textXAlign;
   int textYAlign;
   int textLineHeight;
   String tooltip;
   String hintText;
   // read as 1876205579 * buttonType
   int buttonType;
   String buttonText;
   String targetName;
   String targetVerb;
   String opBase;
   String[] actions;
   boolean hasOps;
   boolean prioritizeOps;
   boolean opKeysEnabled;
   boolean enabled;
   boolean flagged;
   int[] conditionOperators;
   int[] conditionValues;
   boolean dragRenderInPlace;
   boolean dragBehavior;
   // read as 770302391 * dragDeadZone and -2052826385 * dragDeadTime
   int dragDeadZone;
   int dragDeadTime;
   boolean blocksClicks;
   boolean blocksSelect;
   boolean dragging;
   boolean hovering;
   boolean boolFlag;
   // Key bindings per op slot 0..10: key codes, their modifier flags, repeat and first delays,
   // and the cycle each slot may fire again.
   boolean hasKeyBindings;
   byte[][] keyCodes;
   byte[][] keyModifiers;
   int[] keyRepeatDelays;
   int[] keyInitialDelays;
   int[] keyNextCycles;
   int clickMask;
   boolean hasScriptListeners;
   Object[] onUpdate;
   Object[] onSelect;
   Object[] onDragStart;
   Object[] onDragHold;
   Object[] onDragEnd;
   Object[] onDragDrop;
   Object[] onHoverStart;
   Object[] onHoverHold;
   Object[] onHoverEnd;
   Object[] onClick;
   Object[] onKey;
   Object[] onMouse;
   Object[] onTyped;
   Object[] onEventA;
   Object[] onEventB;
   Object[] onEventC;
   Object[] onEventD;
   Object[] onEventE;
   Object[] onEventF;
   Object[] onEventG;
   Object[] onEventH;
   Object[] onEventArr;
   Object[] onEventP;
   Object[] onEventN;
   Object[] opListener;
   Object[] deselectHandler;
   Object[] script;
   Object[] targetArgs;
   int[] keyMask;
   int[] mouseMask;
   int[] typedMask;
   // Listener argument lists that script ops 1405, 1410, 1418 to 1431, 1434 and 1435 set (see
   // ScriptAttribute.executeScriptOp). Nothing runs them: which of the events the input pass
   // dispatches (onEventA to onEventN) each stands for, the code does not tell.
   Object[] listener1405;
   Object[] listener1410;
   Object[] listener1418;
   Object[] listener1419;
   Object[] listener1420;
   Object[] listener1421;
   Object[] listener1422;
   Object[] listener1423;
   Object[] listener1424;
   Object[] listener1425;
   Object[] listener1426;
   Object[] listener1427;
   Object[] listener1428;
   Object[] listener1429;
   Object[] listener1430;
   Object[] listener1431;
   Object[] listener1434;
   Object[] listener1435;
   // read as 502923521 * lastKeyCycle, 315706579 * mouseTick, 912041471 * typedTick and
   // 1859947809 * eventTick
   int lastKeyCycle;
   int mouseTick;
   int typedTick;
   int eventTick;
   ObjectBuffers extension;

   /**
    * Creates the input extension that holds the text field, once.
    */
   void initialize(byte guard) {
      // Only the first call creates the extension; later calls keep the existing text field,
      // option table and style.
      if (this.extension == null) {
         this.extension = new ObjectBuffers();
      }
   }

   /**
    * Whether the widget was drawn in the current widget cycle (the test TimeUtils.markDirty makes).
    */
   boolean isActive(int guard) {
      // Both sides are decoded with their own factors, so the test compares real cycle numbers; a
      // widget last drawn in an earlier cycle reads as inactive.
      return 2021773189 * this.lastCycle == client.cycle * -1456841351;
   }

   ObjectBuffers getExtension(int guard) {
      return this.extension;
   }

   /**
    * Null for a widget without the input extension.
    */
   TextField getTextField(byte guard) {
      return this.extension == null ? null : this.extension.entries;
   }

   /**
    * The option table of the input extension; null for a widget without one.
    */
   ObjectTable getOptionTable(int guard) {
      return this.extension == null ? null : this.extension.table;
   }

   /**
    * The text style of the input extension; null for a widget without one.
    */
   MapRefresh getMapRefresh(int guard) {
      return this.extension == null ? null : this.extension.heap;
   }

   /**
    * Sets op slot index to text, growing actions to index + 1 entries when shorter.
    */
   void setAction(int index, String text, int guard) {
      // Growth copies the old entries and leaves any new slots before index null; e.g. with 2
      // actions and index 4, the array becomes 5 long with slots 2 and 3 null.
      if (this.actions == null || this.actions.length <= index) {
         String[] grown = new String[index + 1];
         if (this.actions != null) {
            for (int i = 0; i < this.actions.length; ++i) {
               grown[i] = this.actions[i];
            }
         }

         this.actions = grown;
      }

      this.actions[index] = text;
   }

   // The player look a model component of model type 7 shows (WidgetDrawer), which the set-var
   // ops change; nothing in this tree gives a component one.
   ChatState appearance;
   // The fetched content of a type-11 component (a ConfigManager).
   ConfigManager config;
   // The key the component's extra data gives it (NoiseSource2 maps the key to the group).
   String lookupKey;

   /**
    * Reads a component whose file starts with -1, the form scripts drive. After the -1: type (u8);
    * contentType (u16); x, y (s16 each); width, height (u16 each); the parent's index in the group
    * (u16, 65535 for none); flags (u8: 1 enabled, 2 hasOps, 4 prioritizeOps, 8 dragRenderInPlace,
    * 16 blocksClicks, 32 blocksSelect, 64 boolFlag, 128 flagged). Then by type: 0 scrollWidth,
    * scrollHeight (u16 each); 3 color, activeColor, hoverColor (s32 each), filled, the fill mode
    * (action, by key; an unknown key keeps it), transparency, transparencyBottom (u8 each); 4
    * fontId (u16), text (string), color, hoverColor (s32 each), textXAlign, textYAlign,
    * textLineHeight, textShadowed, transparency (u8 each); 5 spriteId (s32), spriteAngle (u16),
    * spriteTiling, transparency, flipVertical, flipHorizontal, outline (u8 each), shadowColor
    * (s32), itemQuantityMode (u8); 6 modelType (u8), modelId, animationId (u16 each),
    * modelOffsetX, modelOffsetY (s16 each), modelAngleX, modelAngleY, modelAngleZ, modelZoom (u16
    * each), orthographic (u8); 9 lineWidth (u8), color (s32), lineDirection (u8); 12 fontId (u16),
    * color (s32), textShadowed (u8), shadowColor (s32). Then for every type: itemId (u16),
    * itemQuantity, clickMask (s32 each); opBase, targetVerb (string each); actions, a count (u8)
    * and a string each; the listeners (see readListener) onUpdate, onSelect, onDragStart,
    * onDragHold, onDragEnd, onDragDrop, onHoverStart, onHoverHold, onHoverEnd, onClick, onKey,
    * then keyMask (see readMask), onMouse, mouseMask, onTyped, typedMask, onEventA to onEventH,
    * onEventArr, onEventP, onEventN, opListener, deselectHandler, script and targetArgs. Ids
    * written u16 read 65535 as -1.
    */
   void decodeNew(Buffer buffer, byte guard) {
      this.isScripted = true;
      // The leading -1 that marks this form is read and dropped. The buffer must sit on that byte,
      // or every later field shifts by one.
      buffer.readUnsignedByte(0);
      int type = buffer.readUnsignedByte(0);
      // decodeBounds builds parentId from this component's own id, so id must be set before
      // decoding.
      this.decodeBounds(buffer, type);
      // Each bit sets one boolean independently; e.g. flags 0x03 sets enabled and hasOps and
      // clears the other six.
      int flags = buffer.readUnsignedByte(0);
      this.enabled = (flags & 1) != 0;
      this.hasOps = (flags & 2) != 0;
      this.prioritizeOps = (flags & 4) != 0;
      this.dragRenderInPlace = (flags & 8) != 0;
      this.blocksClicks = (flags & 16) != 0;
      this.blocksSelect = (flags & 32) != 0;
      this.boolFlag = (flags & 64) != 0;
      this.flagged = (flags & 128) != 0;
      if (type == 0) {
         this.scrollWidth = buffer.readUnsignedShort(0) * 109551743;
         this.scrollHeight = buffer.readUnsignedShort(0) * 212954569;
      } else if (type == 3) {
         this.color = buffer.readInt(0) * -113033505;
         this.activeColor = buffer.readInt(0) * 238235155;
         this.hoverColor = buffer.readInt(0) * 1514286025;
         this.filled = buffer.readUnsignedByte(0) == 1;
         // The fill-mode byte is matched against the ActionType keys; a byte with no match leaves
         // action as it was, PRIMARY by default.
         ActionType action = (ActionType) ArrayUtil.lookup(ArchiveDiskWorker.getActions((byte) 0), buffer.readUnsignedByte(0), 0);
         if (action != null) {
            this.action = action;
         }

         this.transparency = buffer.readUnsignedByte(0) * -1877220341;
         this.transparencyBottom = buffer.readUnsignedByte(0) * 817828753;
      } else if (type == 4) {
         // readId turns 65535 into -1 before the multiply, so a missing font decodes back to -1,
         // which getFont treats as no font.
         this.fontId = readId(buffer) * -1733766589;
         this.text = buffer.readString(0);
         this.color = buffer.readInt(0) * -113033505;
         this.hoverColor = buffer.readInt(0) * 1514286025;
         this.decodeTextStyle(buffer);
         this.transparency = buffer.readUnsignedByte(0) * -1877220341;
      } else if (type == 5) {
         this.spriteId = buffer.readInt(0) * 51172035;
         this.spriteAngle = buffer.readUnsignedShort(0) * 755756859;
         this.spriteTiling = buffer.readUnsignedByte(0) == 1;
         this.transparency = buffer.readUnsignedByte(0) * -1877220341;
         this.flipVertical = buffer.readUnsignedByte(0) == 1;
         this.flipHorizontal = buffer.readUnsignedByte(0) == 1;
         this.outline = buffer.readUnsignedByte(0) * -1839591505;
         this.shadowColor = buffer.readInt(0) * 1672293285;
         this.itemQuantityMode = buffer.readUnsignedByte(0) * -1354649943;
      } else if (type == 6) {
         this.modelType = buffer.readUnsignedByte(0) * 380494813;
         this.modelId = readId(buffer) * -1710543573;
         this.animationId = readId(buffer) * -1524240677;
         this.modelOffsetX = buffer.readShort(0) * -551315551;
         this.modelOffsetY = buffer.readShort(0) * 1898937873;
         this.modelAngleX = buffer.readUnsignedShort(0) * 1557720569;
         this.modelAngleY = buffer.readUnsignedShort(0) * -1100164849;
         this.modelAngleZ = buffer.readUnsignedShort(0) * 46597623;
         this.modelZoom = buffer.readUnsignedShort(0) * -1620527225;
         this.orthographic = buffer.readUnsignedByte(0) == 1;
      } else if (type == 9) {
         this.lineWidth = buffer.readUnsignedByte(0) * -1500503665;
         this.color = buffer.readInt(0) * -113033505;
         this.lineDirection = buffer.readUnsignedByte(0) == 1;
      } else if (type == 12) {
         this.fontId = readId(buffer) * -1733766589;
         this.color = buffer.readInt(0) * -113033505;
         this.textShadowed = buffer.readUnsignedByte(0) == 1;
         this.shadowColor = buffer.readInt(0) * 1672293285;
         // Only type 12 gets the input extension here, so only such components have a text field
         // for getTextField and updateInput.
         this.initialize((byte) 0);
      }

      // These fields follow the type block for every type, so a type block read with the wrong
      // length misaligns everything after it.
      this.itemId = readId(buffer) * -788020309;
      this.itemQuantity = buffer.readInt(0) * 1692587263;
      this.clickMask = buffer.readInt(0);
      this.opBase = buffer.readString(0);
      this.targetVerb = buffer.readString(0);
      // The count byte sizes the array; a count of 0 gives an empty array, not null.
      this.actions = new String[buffer.readUnsignedByte(0)];
      for (int i = 0; i < this.actions.length; ++i) {
         this.actions[i] = buffer.readString(0);
      }

      // The read order is fixed by the data layout; swapping any two of these reads gives
      // listeners to the wrong events.
      this.onUpdate = readListener(buffer);
      this.onSelect = readListener(buffer);
      this.onDragStart = readListener(buffer);
      this.onDragHold = readListener(buffer);
      this.onDragEnd = readListener(buffer);
      this.onDragDrop = readListener(buffer);
      this.onHoverStart = readListener(buffer);
      this.onHoverHold = readListener(buffer);
      this.onHoverEnd = readListener(buffer);
      this.onClick = readListener(buffer);
      this.onKey = readListener(buffer);
      // Each mask comes straight after the listener it belongs to: keyMask after onKey, mouseMask
      // after onMouse, typedMask after onTyped.
      this.keyMask = readMask(buffer);
      this.onMouse = readListener(buffer);
      this.mouseMask = readMask(buffer);
      this.onTyped = readListener(buffer);
      this.typedMask = readMask(buffer);
      this.onEventA = readListener(buffer);
      this.onEventB = readListener(buffer);
      this.onEventC = readListener(buffer);
      this.onEventD = readListener(buffer);
      this.onEventE = readListener(buffer);
      this.onEventF = readListener(buffer);
      this.onEventG = readListener(buffer);
      this.onEventH = readListener(buffer);
      this.onEventArr = readListener(buffer);
      this.onEventP = readListener(buffer);
      this.onEventN = readListener(buffer);
      this.opListener = readListener(buffer);
      this.deselectHandler = readListener(buffer);
      this.script = readListener(buffer);
      this.targetArgs = readListener(buffer);
   }

   /**
    * Reads a component in the older form, which its fields alone describe: type, buttonType (u8
    * each); contentType (u16); x, y (s16 each); width, height (u16 each); the parent's index in the
    * group and the index of the sibling that is hovered in its place, parentIndex (u16 each, 65535
    * for none); enabled (u8); the conditions, a count (u8) and for each its operator (u8: 2 less
    * than, 3 greater than, 4 not equal, else equal) and value (s32). Then by type: 0 scrollWidth,
    * scrollHeight (u16 each); 3 color, activeColor, hoverColor, activeHoverColor (s32 each), filled,
    * transparency (u8 each); 4 fontId (u16), text, activeText (string each), color, activeColor,
    * hoverColor, activeHoverColor (s32 each), textXAlign, textYAlign, textLineHeight, textShadowed
    * (u8 each); 5 spriteId and the active sprite, secondValue (s32 each); 6 modelType (u8),
    * modelId, animationId, activeSequenceId, modelAngleX, modelAngleY, modelZoom (u16 each); 8 text
    * (string). Then by buttonType: 2 targetVerb, targetName (string each), clickMask (s32); 1, 4,
    * 5 and 6 buttonText (string). Ids written u16 read 65535 as -1.
    */
   void decodeLegacy(Buffer buffer, int guard) {
      // isScripted records which reader built the component: true from decodeNew, false from this
      // method.
      this.isScripted = false;
      int type = buffer.readUnsignedByte(0);
      int buttonType = buffer.readUnsignedByte(0);
      // The plain buttonType is kept in a local because the field holds it multiplied, and the
      // button reads at the end test the plain value.
      this.buttonType = buttonType * 43838371;
      this.decodeBounds(buffer, type);
      // Read straight after the bounds; 65535 becomes -1 before it is stored multiplied.
      this.parentIndex = readId(buffer) * -648054995;
      this.enabled = buffer.readUnsignedByte(0) == 1;
      int conditions = buffer.readUnsignedByte(0);
      // With a count of 0, both condition arrays stay null rather than empty, so readers must
      // check for null.
      if (conditions > 0) {
         this.conditionOperators = new int[conditions];
         this.conditionValues = new int[conditions];
         for (int i = 0; i < conditions; ++i) {
            this.conditionOperators[i] = buffer.readUnsignedByte(0);
            this.conditionValues[i] = buffer.readInt(0);
         }
      }

      if (type == 0) {
         this.scrollWidth = buffer.readUnsignedShort(0) * 109551743;
         this.scrollHeight = buffer.readUnsignedShort(0) * 212954569;
      } else if (type == 3) {
         this.decodeColors(buffer);
         this.filled = buffer.readUnsignedByte(0) == 1;
         this.transparency = buffer.readUnsignedByte(0) * -1877220341;
      } else if (type == 4) {
         this.fontId = readId(buffer) * -1733766589;
         this.text = buffer.readString(0);
         this.activeText = buffer.readString(0);
         this.decodeColors(buffer);
         this.decodeTextStyle(buffer);
      } else if (type == 5) {
         this.spriteId = buffer.readInt(0) * 51172035;
         // The second sprite id goes to secondValue, which getSprite uses in place of spriteId
         // when asked for the active sprite.
         this.secondValue = buffer.readInt(0) * 955265107;
      } else if (type == 6) {
         this.modelType = buffer.readUnsignedByte(0) * 380494813;
         this.modelId = readId(buffer) * -1710543573;
         this.animationId = readId(buffer) * -1524240677;
         this.activeSequenceId = readId(buffer) * 893195045;
         this.modelAngleX = buffer.readUnsignedShort(0) * 1557720569;
         this.modelAngleY = buffer.readUnsignedShort(0) * -1100164849;
         this.modelZoom = buffer.readUnsignedShort(0) * -1620527225;
      } else if (type == 8) {
         this.text = buffer.readString(0);
      }

      if (buttonType == 2) {
         this.targetVerb = buffer.readString(0);
         this.targetName = buffer.readString(0);
         this.clickMask = buffer.readInt(0);
      } else if (buttonType == 1 || buttonType >= 4 && buttonType <= 6) {
         this.buttonText = buffer.readString(0);
      }
   }

   /**
    * The type and the fields both forms read next in the same order: contentType, x, y, width,
    * height and the parent, whose index in this component's group is turned into its id.
    */
   void decodeBounds(Buffer buffer, int type) {
      this.type = type * 1555220931;
      this.contentType = buffer.readUnsignedShort(0) * 1427014669;
      this.x = buffer.readShort(0) * -985911423;
      this.y = buffer.readShort(0) * 604020199;
      this.width = buffer.readUnsignedShort(0) * 547686547;
      this.height = buffer.readUnsignedShort(0) * 1557683783;
      int parent = readId(buffer);
      // A parent index becomes a full id by keeping the group half of this id and putting the
      // index in the low 16 bits; e.g. id 0x00120005 with parent index 3 gives 0x00120003. A
      // parent of -1 stays -1.
      this.parentId = (parent == -1 ? -1 : -758120447 * this.id & -65536 | parent) * 1620314013;
   }

   void decodeColors(Buffer buffer) {
      this.color = buffer.readInt(0) * -113033505;
      this.activeColor = buffer.readInt(0) * 238235155;
      this.hoverColor = buffer.readInt(0) * 1514286025;
      this.activeHoverColor = buffer.readInt(0) * 985733711;
   }

   void decodeTextStyle(Buffer buffer) {
      this.textXAlign = buffer.readUnsignedByte(0) * 1983805951;
      this.textYAlign = buffer.readUnsignedByte(0) * 623747937;
      this.textLineHeight = buffer.readUnsignedByte(0) * -986516235;
      this.textShadowed = buffer.readUnsignedByte(0) == 1;
   }

   /**
    * A u16 id, 65535 standing for -1.
    */
   static int readId(Buffer buffer) {
      int id = buffer.readUnsignedShort(0);
      return id == 65535 ? -1 : id;
   }

   /**
    * A listener as the script ops keep it: the count of its entries (u8, 0 for none, null), the
    * script id (s32), then each argument as a kind (u8, 0 int, 1 string) and its value (s32 or
    * string). A listener read marks the component as having some, as the script ops that set one
    * do.
    */
   Object[] readListener(Buffer buffer) {
      int count = buffer.readUnsignedByte(0);
      if (count == 0) {
         return null;
      }

      // Set before the entries are read and never cleared here, so a single listener marks the
      // component.
      this.hasScriptListeners = true;
      Object[] listener = new Object[count];
      // Entry 0 is always the script id as an Integer, and entries 1 to count-1 are its arguments;
      // a count of 1 means a script with no arguments.
      listener[0] = buffer.readInt(0);
      for (int i = 1; i < count; ++i) {
         // Any kind byte other than 1 reads an int. The kind bytes are not kept: the class of each
         // element tells a string from an int.
         listener[i] = buffer.readUnsignedByte(0) == 1 ? buffer.readString(0) : (Object) buffer.readInt(0);
      }

      return listener;
   }

   /**
    * The key codes a key, mouse or typed listener answers: a count (u8, 0 for none, null) and an
    * s32 each.
    */
   static int[] readMask(Buffer buffer) {
      int count = buffer.readUnsignedByte(0);
      if (count == 0) {
         return null;
      }

      int[] mask = new int[count];
      for (int i = 0; i < count; ++i) {
         mask[i] = buffer.readInt(0);
      }

      return mask;
   }

   /**
    * Reads the extra data of a component: the key it is looked up by.
    */
   void decodeExtra(Buffer buffer, byte guard) {
      this.lookupKey = buffer.readString(0);
   }

   /**
    * Called once the component is placed in this cycle's layout; tells the host.
    */
   void onCycle(int guard) {
      ((net.runelite.rs.api.RSClient) NamedEntry.clientRef).getCallbacks().post(new net.runelite.api.events.WidgetPositioned());
   }

   /**
    * Mouse presses and holds over a text field (type 12) or a content component (type 11) are
    * queued as script events for them.
    */
   boolean wantsMouseEvents(byte guard) {
      int type = -1541050645 * this.type;
      return type == 11 || type == 12;
   }

   /**
    * Advances the caret blink of a text field component, its font bound first; true when the
    * caret appeared or disappeared, so the component needs drawing again.
    */
   boolean updateInput(Object registry, int guard) {
      // A component without the input extension has no field, so it never asks for a redraw from
      // here.
      TextField field = this.getTextField((byte) 0);
      if (field == null) {
         return false;
      }

      // The field lays its text out in the component's font, bound once it is there.
      Model2 font = this.getFont(GameContext.actorStore, (byte) 0);
      // The font is attached only while the field is not yet active. Until getFont can build the
      // font, the field waits, and the blink still ticks.
      if (!field.isActive(0) && font != null) {
         field.setTextSource(font, 0);
      }

      // The caret is sampled before and after one blink tick, and comparing the two gives the
      // result; sampling only after tickBlink would always return false.
      boolean visible = field.isCaretVisible();
      field.tickBlink(0);
      return visible != field.isCaretVisible();
   }

   /**
    * Polls the fetch of a content component; true when its loading state moved on.
    */
   boolean updateModel(Object registry, Object frame, byte guard) {
      if (this.config == null) {
         return false;
      }

      // Same pattern as the caret: the state is read before advanceState and compared after it, so
      // true means this poll moved the fetch on.
      int state = this.config.getState();
      this.config.advanceState(OutboundPacket.sessionRef, (byte) 0);
      return state != this.config.getState();
   }

   /**
    * The fetched content of a type-11 component; null until it opens a url.
    */
   ConfigManager getConfig(int guard) {
      return this.config;
   }

   /**
    * True while the content of a type-11 component is loaded and ready to show (state 2).
    */
   boolean animationChanged(int guard) {
      return this.config != null && this.config.getState() == 2;
   }

   /**
    * Whether (x, y), counted from (originX, originY), falls in the click bounds of the loaded
    * content of a type-11 component: fractions of its width and height giving the left, top,
    * right and bottom edges (0, 0, 1, 1, the whole component, unless the content says other).
    * False while no content is ready.
    */
   boolean hitTest(int x, int y, int originX, int originY, int guard) {
      if (!this.animationChanged(guard) || null == this.config.data) {
         return false;
      }

      // bounds holds left, top, right and bottom as fractions; e.g. width 200 and bounds {0.25, 0,
      // 0.75, 1} accept local x from 50 up to, but not including, 150.
      float[] bounds = this.config.getFloatArray();
      int width = -1967565413 * this.width;
      int height = -73929865 * this.height;
      // Subtracting the origin turns screen coordinates into coordinates local to the component
      // before the compare.
      x -= originX;
      y -= originY;
      return x >= bounds[0] * width && x < bounds[2] * width && y >= bounds[1] * height && y < bounds[3] * height;
   }

   /**
    * The numeric behaviour called name of the loaded content (PopupMessage.behaviours), -1 without
    * content or without it.
    */
   int getBehaviour(String name) {
      if (null == this.config || null == this.config.data) {
         return -1;
      }

      // Entries are scanned in order and the first MinimapRenderer with a matching name wins;
      // later ones with the same name are ignored.
      for (Object entry : this.config.getEntryList()) {
         if (entry instanceof MinimapRenderer && name.equals(((MinimapRenderer) entry).name)) {
            return ((MinimapRenderer) entry).getOrder();
         }
      }

      return -1;
   }

   /**
    * What a click on the content does, its behaviour "action": 0 redraws the component, 1 uses
    * the item the content names on it; -1 (none given) does nothing.
    */
   int getActionMode(int guard) {
      return this.getBehaviour("action");
   }

   /**
    * The item the content names for action 1, as { item id, component id, slot } from its
    * behaviours "item", "component" and "slot"; null when it names no item.
    */
   int[] getSelectedItem(byte guard) {
      int item = this.getBehaviour("item");
      // Only the item decides null; component and slot come back -1 when the content lacks them.
      return item == -1 ? null : new int[] { item, this.getBehaviour("component"), this.getBehaviour("slot") };
   }

   /**
    * Starts fetching the content of a type-11 component from url, caching it under cachePath when
    * that is not empty. The user id has no part in the request.
    */
   void openUrl(String url, String cachePath, ClientSession session, long userId) {
      // The ConfigManager and its session handle are created once per component; later calls reuse
      // them and only start a new fetch.
      if (this.config == null) {
         this.config = new ConfigManager();
         // the handle the input pass and a click report the content's events through
         this.config.session = SessionFactory.create(336880011);
      }

      this.config.beginFetch(url, cachePath, session);
   }

   void openUrlDirect(String url, ClientSession session, int guard) {
      // The empty cache path means the content is fetched without a cached copy.
      this.openUrl(url, "", session, -1L);
   }

   /**
    * Starts fetching a url whose placeholders are already filled in; the other values have no
    * part in the request.
    */
   void openTemplateUrl(String url, String first, String second, String deviceId, String userHash, ClientSession session, int guard) {
      this.openUrl(url, "", session, -1L);
   }

   /**
    * Moves the content origin: the scroll position of the component's content.
    */
   void setOrigin(int x, int y, int guard) {
      // Both values are stored multiplied; markDirty makes the component draw again at the new
      // scroll.
      this.scrollX = x * -1931459543;
      this.scrollY = y * -1154929723;
      TimeUtils.markDirty(this, 9637510);
   }

   /**
    * A placeholder of the form "%name%" in text is replaced by the value the content component
    * fetched for name; text without one, or a component with no content, is returned as it is.
    */
   String resolveString(String text, int guard) {
      // Only text that starts and ends with % is looked up; e.g. "%score%" asks for "score", while
      // "score" or "%score" come back unchanged.
      if (this.config == null || text == null || text.length() < 2 || !text.startsWith("%") || !text.endsWith("%")) {
         return text;
      }

      String value = this.config.getStringValue(text.substring(1, text.length() - 1));
      // A name the content has no string for also returns the placeholder text as it was.
      return value == null ? text : value;
   }

   /**
    * The int value the content component fetched for name; -1 for a name it has none for, or a
    * component with no loaded content.
    */
   int executeString(String name, int guard) {
      // Without loaded data, every name reads -1, the same as a name the content lacks, so callers
      // cannot tell the two apart.
      if (this.config == null || this.config.data == null) {
         return -1;
      }

      return this.config.lookupInt(name);
   }

   /**
    * The sprite of the component: its active sprite when active, else its sprite, flipped as set;
    * null for none or while the sprite archive does not have it yet.
    */
   Sprite getSprite(NoiseSource2 store, boolean active, ClientSession session, int guard) {
      int spriteId = active ? 1497207771 * this.secondValue : 565505515 * this.spriteId;
      if (spriteId == -1) {
         return null;
      }

      // The flips sit above the 32-bit id, so each flip combination is cached separately; e.g.
      // sprite 42 flipped horizontally is keyed 42 + 2^32.
      long key = (long) spriteId + ((this.flipHorizontal ? 1L : 0L) << 32) + ((this.flipVertical ? 1L : 0L) << 33);
      Sprite sprite = (Sprite) store.widgetSpriteCache.get(key);
      if (sprite != null) {
         return sprite;
      }

      sprite = SpriteLoader.decodeSprite(store.modelArchive, spriteId, 0);
      // Nothing is cached on a miss, so a later call tries the archive again.
      if (sprite == null) {
         return null;
      }

      // The flipped copy replaces the decoded pixels before caching, so the cache holds the sprite
      // already flipped for its key.
      if (this.flipHorizontal || this.flipVertical) {
         int[] flipped = new int[sprite.pixels.length];
         for (int y = 0; y < sprite.height; ++y) {
            for (int x = 0; x < sprite.width; ++x) {
               int fromX = this.flipHorizontal ? sprite.width - 1 - x : x;
               int fromY = this.flipVertical ? sprite.height - 1 - y : y;
               // Each target pixel reads its mirror source; e.g. with width 4 and a horizontal
               // flip, x 0 reads column 3.
               flipped[y * sprite.width + x] = sprite.pixels[fromY * sprite.width + fromX];
            }
         }

         sprite.pixels = flipped;
      }

      store.widgetSpriteCache.put(sprite, key);
      return sprite;
   }

   /**
    * The drawable area of the component's sprite, row by row: where the first opaque pixel of
    * each row starts and how far it runs to the row's last opaque pixel.
    */
   Entity getEntity(NoiseSource2 store, boolean active, int guard) {
      Sprite sprite = this.getSprite(store, active, OutboundPacket.sessionRef, guard);
      if (sprite == null) {
         return null;
      }

      int[] widths = new int[sprite.height];
      int[] starts = new int[sprite.height];
      for (int y = 0; y < sprite.height; ++y) {
         int first = -1;
         int last = -1;
         for (int x = 0; x < sprite.width; ++x) {
            // A pixel value of 0 counts as transparent; any other value is opaque.
            if (sprite.pixels[y * sprite.width + x] != 0) {
               if (first == -1) {
                  first = x;
               }

               last = x;
            }
         }

         // A row with no opaque pixel gets start 0 and width 0; e.g. the row 0,0,5,0,7,0 gives
         // start 2 and width 3, the transparent pixel at 3 included.
         starts[y] = first == -1 ? 0 : first;
         widths[y] = first == -1 ? 0 : last - first + 1;
      }

      return new Entity(sprite.width, sprite.height, widths, starts);
   }

   /**
    * The font of the component: glyphs from the sprite archive and metrics from the text archive,
    * both under the font id; null for none or while either is not there yet.
    */
   Model2 getFont(NoiseSource2 store, byte guard) {
      int fontId = 168331883 * this.fontId;
      if (fontId == -1) {
         return null;
      }

      // Fonts are cached by font id, so each store builds a font only once.
      Model2 font = (Model2) store.fontsCache.get((long) fontId);
      if (font != null) {
         return font;
      }

      // The Model2 constructor below reads its glyph arrays from SpriteLoader statics, so this
      // load and that constructor must stay together with no other sprite load between them. A
      // false result caches nothing, so a later call retries.
      if (!SpriteLoader.loadSpriteSheet(store.modelArchive, fontId, 0)) {
         return null;
      }

      byte[] data = store.interfaceArchive.getFile(fontId, 0, 88940188);
      if (data == null) {
         return null;
      }

      font = new Model2(data, SpriteLoader.offsetX, SpriteLoader.offsetY, SpriteLoader.widths, SpriteLoader.heights, UrlRequest.sharedBuffer, CacheIndex.pixelData);
      // The shared statics are nulled once the font has been built from their arrays, so they are
      // not held after this call.
      SpriteLoader.offsetX = null;
      SpriteLoader.offsetY = null;
      SpriteLoader.widths = null;
      SpriteLoader.heights = null;
      UrlRequest.sharedBuffer = null;
      CacheIndex.pixelData = (byte[][]) null;
      store.fontsCache.put(font, (long) fontId);
      return font;
   }

   /**
    * The model of a model component in the given animation frame. Type 3 shows a player look;
    * type 1 the model of that id in the store's model archive, built once and kept in its
    * modelsCache, where the other types are looked for.
    */
   ModelBuffer getModel(NoiseSource2 store, HealthBarDefinitions sequence, int frame, boolean active, ChatState appearance, io composition, int guard) {
      int type = -881547 * this.modelType;
      int modelId = 405023107 * this.modelId;
      // Type 0 never has a model, and type 1 needs an id; other types with id -1 still go on to
      // the cache lookup.
      if (type == 0 || modelId == -1 && type == 1) {
         return null;
      }

      if (type == 3) {
         return appearance == null ? null : appearance.getModel(null, -1, sequence, frame, (byte) 0);
      }

      // The key puts the type above bit 16 and the id below it; e.g. type 1 with id 500 gives
      // 65536 + 500 = 66036.
      long key = ((long) type << 16) + (long) modelId;
      ModelBuffer model = (ModelBuffer) store.modelsCache.getNodeByKey(key);
      // Only type 1 is built from ModelData on a miss; any other type is returned only if it is
      // already in modelsCache, and null otherwise.
      if (null == model && type == 1) {
         ModelData data = ModelData.load(store.textArchive, modelId, 0);
         if (null != data) {
            model = new ModelBuffer(data);
            store.modelsCache.putNode(model, key);
         }
      }

      return model;
   }

   /**
    * Each of these getters decodes its field with the factor noted beside that field.
    */
   public int getId() {
      return -758120447 * this.id;
   }

   public int getIndex() {
      return -727643239 * this.childIndex;
   }

   public int getClickMask() {
      return this.clickMask;
   }
}
