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
   // ScriptAttribute.executeScriptOp); the events that would run them are not dispatched yet.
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
      if (this.extension == null) {
         this.extension = new ObjectBuffers();
      }
   }

   /**
    * Whether the widget was drawn in the current widget cycle (the test TimeUtils.markDirty makes).
    */
   boolean isActive(int guard) {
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
