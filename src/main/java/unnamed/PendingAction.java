/*
 * Holds one queued widget script run as a list node, with the fields its script may read; the host
 * sees the arguments through getArguments.
 */
package unnamed;

import net.runelite.rs.api.RSScriptEvent;

/**
 * A script run queued for a widget: the widget in node, the script and its arguments in action.
 * active marks mouse events, which a click-blocking widget above can cancel. posX, value, paramA
 * and paramB carry the event's coordinates or key and are stored encoded.
 */
public class PendingAction extends Node2 implements RSScriptEvent {
   Actor3 node;
   Object[] action;
   boolean active;
   int posX;
   int value;
   int paramA;
   int paramB;
   int order;
   // read as 192584687 * opIndex: the op (1 to 10) an op event was fired for, and its name
   int opIndex;
   String opName;
   /**
    * The directory the cache location record and the default cache folder live in.
    */
   static String cacheDir;

   /**
    * Drops the entry from its queue before it runs and leaves it unqueued.
    */
   public void run() {
      this.unlink();
   }

   @Override
   public Object[] getArguments() {
      // Hands back the stored array itself, so changes made through it reach the queued run.
      return this.action;
   }
}
