/*
 * All state is static and shared with the single listener in inputListener, and the event handlers
 * write only the volatile fields, never the polled copies. Every position, button and time is
 * stored multiplied by its constant. The helpers below stand apart from input: one caches varbit
 * definitions read from the archive, one detaches a mounted interface and marks its container for
 * redraw, and one empties the menu.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * The mouse handler: AWT events go into the volatile fields, which OfferCacheUtil.resetCacheState
 * copies once a cycle into the polled ones. Also the hovered component, the varbit lookup,
 * closing a mounted interface and the menu reset after a handled click.
 */
public class LayoutState implements MouseListener, MouseMotionListener, MouseWheelListener, FocusListener {
   /**
    * Every handler writes static fields, so any second instance would share this same state.
    */
   static LayoutState inputListener = new LayoutState();
   // Zeroed when the listener is removed; nothing in this tree counts or reads it.
   static volatile int idleCycles;
   // The pointer as the AWT thread last saw it: read as -2049812389 * x and 267080005 * y, -1
   // outside the canvas; width is the held button, read as -1670435163 * width; height is the
   // event time, read as -6905195731352535155L * height.
   static volatile int x = -1877153747;
   /**
    * These start at the values mouseExited stores, so the pointer begins as outside the canvas.
    */
   static volatile int y = -548051341;
   static volatile int width;
   static volatile long height;
   // The last press not yet polled: level is its button (0 none), read as -23818427 * level;
   // flagsField and scroll its position, read as 2076661571 * flagsField and -2076335465 *
   // scroll; view its time in milliseconds.
   static volatile int level;
   static volatile int flagsField;
   static volatile int scroll;
   static volatile long view;
   // The polled pointer: read as 1924775019 * mouseX, -423215907 * mouseY, 648460905 *
   // currentButton and -2316088996274707615L * mouseMillis.
   static int mouseX = -1343688771;
   static int mouseY = -843610997;
   static int currentButton;
   static long mouseMillis;
   // The polled press: read as -808968321 * clickButton, -1689524785 * clickX and 836550005 *
   // clickY; prevView is its time, read as 5042104805145189569L * prevView.
   static int clickButton;
   static int clickX;
   static int clickY;
   static long prevView;
   // The wheel's rotation since the last poll, in notches (positive toward the user).
   static int wheelRotation;
   // The interface component under the mouse this cycle.
   static Actor3 hoveredWidget;
   // Tested by script opcode 3890; nothing in this tree sets it yet.
   static Object layoutRef;
   // read as -790745065 * layoutCounter: the last id nextSlot handed out.
   static int layoutCounter;
   static int layoutCount;
   static DualNodeLruCache varbitCache = new DualNodeLruCache(64);

   LayoutState() {
   }

   /**
    * Right presses are button 2, middle presses button 4, all others button 1.
    */
   static int buttonOf(MouseEvent event) {
      // Tested before the middle button, so a press that is both meta-down and alt-down counts as
      // a right press.
      if (event.isMetaDown() || MouseEvent.BUTTON3 == event.getButton()) {
         return 2;
      } else {
         return event.isAltDown() || MouseEvent.BUTTON2 == event.getButton() ? 4 : 1;
      }
   }

   @Override
   public final synchronized void mousePressed(MouseEvent event) {
      int button = buttonOf(event);
      // A new press overwrites one not yet polled, so of two presses within one cycle only the
      // later is seen.
      flagsField = event.getX() * 342715755;
      scroll = event.getY() * -316932825;
      view = System.currentTimeMillis();
      level = button * -583881843;
      // width keeps the button until mouseReleased or focusLost clears it, while level keeps the
      // press until it is polled.
      width = button * 146606381;
      // Consuming the popup trigger keeps AWT from processing that gesture further.
      if (event.isPopupTrigger()) {
         event.consume();
      }
   }

   @Override
   public final synchronized void mouseReleased(MouseEvent event) {
      // Only the held button clears; the pending press stays, so a click shorter than a cycle is
      // still seen.
      width = 0;
      if (event.isPopupTrigger()) {
         event.consume();
      }
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      if (event.isPopupTrigger()) {
         event.consume();
      }
   }

   @Override
   public final synchronized void mouseEntered(MouseEvent event) {
      // Entering and dragging update the position exactly as a move does.
      this.mouseMoved(event);
   }

   @Override
   public final synchronized void mouseExited(MouseEvent event) {
      // Leaving stores the same values as the field initialisers, and it still records the event
      // time.
      x = -1877153747;
      y = -548051341;
      height = event.getWhen() * 2099897461093374789L;
   }

   @Override
   public final synchronized void mouseDragged(MouseEvent event) {
      this.mouseMoved(event);
   }

   @Override
   public final synchronized void mouseMoved(MouseEvent event) {
      x = event.getX() * 1877153747;
      y = event.getY() * 548051341;
      height = event.getWhen() * 2099897461093374789L;
   }

   @Override
   public final synchronized void mouseWheelMoved(MouseWheelEvent event) {
      // Wheel events between two polls add up: two events of -1 leave -2.
      wheelRotation += event.getWheelRotation();
   }

   @Override
   public final void focusGained(FocusEvent event) {
   }

   @Override
   public final synchronized void focusLost(FocusEvent event) {
      // Clears the held button so it does not stay held after focus moves away; a pending press is
      // kept.
      width = 0;
   }

   /**
    * The varbit definition id, read from group 14 of the config archive on its first use.
    */
   static SpriteFactory lookup(int id, int guard) {
      // The cache is keyed by the id as a long; get gives null on a miss.
      SpriteFactory definition = (SpriteFactory) varbitCache.get((long) id);
      if (definition != null) {
         return definition;
      }

      // VarpDefinition.archive must be set before the first lookup, since it is used without a
      // null test.
      byte[] data = VarpDefinition.archive.getFile(14, id, 1358914780);
      definition = new SpriteFactory();
      if (data != null) {
         definition.decode(new Buffer(data));
      }

      // Cached even without data, so a missing file is read only once and later lookups return the
      // defaults.
      varbitCache.put(definition, (long) id);
      return definition;
   }

   /**
    * Unmounts the interface parent holds: takes it out of the mounted table, unloads its group when
    * unload is set, and redraws the component it was mounted in.
    */
   static final void closeInterface(InterfaceParent parent, boolean unload, int guard) {
      // Both ids are read before remove(); the node's key is the id of the component it was
      // mounted in.
      int group = 1734803163 * parent.widgetId;
      int containerId = (int) parent.key;
      parent.remove();
      // -1 marks a parent with no group, which has nothing to unload.
      if (unload && group != -1) {
         GameContext.actorStore.unloadGroup(group, -1534297254);
      }

      Actor3 container = GameContext.actorStore.getWidget(containerId, (byte) 0);
      if (container != null) {
         TimeUtils.markDirty(container, 9637510);
      }
   }

   /**
    * Empties the menu once a click was handled while it was closed, so the entries built for this
    * click are not offered again.
    */
   static final void resetLayout(short guard) {
      client.menuOptionsCount = 0;
   }
}
