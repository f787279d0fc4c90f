/*
 * Listens for AWT key and focus events and keeps the held state of each key plus two per-cycle
 * queues, one of presses and one of typed characters. The listener methods fill the queues on the
 * event thread. The first pollKeys or pollTypedKeys of a new client.cycle copies both queues out
 * and empties them, so both polls of one cycle see the same batch. The per-instance state is read
 * and written only in synchronized methods or in advance, which they call.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

/**
 * The keyboard: which keys are held, by the client's own key codes, and the keys pressed and
 * characters typed, handed out once a cycle. keyCodes turns a java.awt key code into the client's
 * code, -1 for a key it does not use; StorageConfig.initKeyTable remaps the punctuation keys.
 */
public final class KeyHandler implements KeyListener, FocusListener {
   // Row by row as on the keyboard: the digits from 16, q..p from 32, a..l from 48, z..m from 64,
   // each row's punctuation after its last key.
   static int[] keyCodes = new int[521];
   /**
    * The modifier and arrow codes lie above the letter rows, which end at 70, so they never
    * collide with them.
    */
   static final int SHIFT = 81;
   static final int CONTROL = 82;
   static final int ALT = 86;
   static final int LEFT = 96;
   static final int RIGHT = 97;
   static final int UP = 98;
   static final int DOWN = 99;

   /**
    * Indexed by client code; every code assigned in this table is below 128.
    */
   boolean[] held = new boolean[128];
   /**
    * At most 128 presses are queued per cycle; later ones are dropped but still mark the key held.
    */
   int[] pressed = new int[128];
   int pressedCount;
   int[] typed = new int[128];
   int typedCount;
   /**
    * Empty until the first poll, so callers never get null.
    */
   int[] cyclePressed = new int[0];
   int[] cycleTyped = new int[0];
   /**
    * -1 matches no cycle, so the first poll always hands out the queues.
    */
   int pollCycle = -1;

   static {
      Arrays.fill(keyCodes, -1);
      String[] rows = {"1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
      for (int row = 0; row < rows.length; ++row) {
         for (int i = 0; i < rows[row].length(); ++i) {
            // The rows can be indexed by character because AWT's key codes for digits and capital
            // letters equal those characters; W, for example, becomes 16 * 2 + 1 = 33.
            keyCodes[rows[row].charAt(i)] = 16 * (row + 1) + i;
         }
      }

      keyCodes[KeyEvent.VK_SHIFT] = SHIFT;
      keyCodes[KeyEvent.VK_CONTROL] = CONTROL;
      keyCodes[KeyEvent.VK_ALT] = ALT;
      keyCodes[KeyEvent.VK_LEFT] = LEFT;
      keyCodes[KeyEvent.VK_RIGHT] = RIGHT;
      keyCodes[KeyEvent.VK_UP] = UP;
      keyCodes[KeyEvent.VK_DOWN] = DOWN;
   }

   KeyHandler() {
   }

   static int toKeyCode(int awtCode) {
      // Codes outside the 521-entry table give -1 instead of an exception.
      return awtCode >= 0 && awtCode < keyCodes.length ? keyCodes[awtCode] : -1;
   }

   /**
    * Whether the key with the client's code is held down now.
    */
   final synchronized boolean isKeyHeld(int code, int guard) {
      return code >= 0 && code < this.held.length && this.held[code];
   }

   /**
    * The codes of the keys pressed in the previous cycle; the same array all through a cycle.
    */
   final synchronized int[] pollKeys(int guard) {
      // Either poll method turns the cycle over for both queues.
      this.advance();
      return this.cyclePressed;
   }

   /**
    * The characters typed in the previous cycle; the same array all through a cycle.
    */
   final synchronized int[] pollTypedKeys(int guard) {
      this.advance();
      return this.cycleTyped;
   }

   /**
    * At the first poll of a new cycle, hands out what came in since the last one.
    */
   void advance() {
      if (this.pollCycle != client.cycle) {
         this.pollCycle = client.cycle;
         // copyOf makes new arrays, so presses that arrive later do not change an array already
         // handed out.
         this.cyclePressed = Arrays.copyOf(this.pressed, this.pressedCount);
         this.cycleTyped = Arrays.copyOf(this.typed, this.typedCount);
         this.pressedCount = 0;
         this.typedCount = 0;
      }
   }

   @Override
   public final synchronized void keyPressed(KeyEvent event) {
      int code = toKeyCode(event.getKeyCode());
      if (code >= 0) {
         this.held[code] = true;
         if (this.pressedCount < this.pressed.length) {
            this.pressed[this.pressedCount++] = code;
         }
      }
   }

   @Override
   public final synchronized void keyReleased(KeyEvent event) {
      int code = toKeyCode(event.getKeyCode());
      if (code >= 0) {
         // Only the held state changes; a press already queued is still handed out at the next
         // poll.
         this.held[code] = false;
      }
   }

   @Override
   public final synchronized void keyTyped(KeyEvent event) {
      char c = event.getKeyChar();
      // AWT reports CHAR_UNDEFINED for keys that produce no character, such as shift, so those are
      // not queued.
      if (c != KeyEvent.CHAR_UNDEFINED && this.typedCount < this.typed.length) {
         this.typed[this.typedCount++] = c;
      }
   }

   @Override
   public final void focusGained(FocusEvent event) {
   }

   /**
    * Keys released while the window is not focused never report, so all count as released.
    */
   @Override
   public final synchronized void focusLost(FocusEvent event) {
      Arrays.fill(this.held, false);
   }
}
