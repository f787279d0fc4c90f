/*
 * Abstract base that implements RSClock and leaves its value, offset, adjust, start, stop and
 * reset operations to subclasses. It also adds a static test on a packed long key.
 */
package unnamed;

import net.runelite.rs.api.RSClock;

public abstract class ActorBase implements RSClock {

   static final int MAX_RETRIES = 50;
   static final int TIMEOUT = 30;
   static TextureLoader sharedCache;

   /**
    * Returns true only when ViewportClipper.unpackPlane gives 2; every other type gives false.
    */
   static boolean isMembersWorld(long key) {
      try {
         return ViewportClipper.unpackPlane(key) == 2;
      } catch (RuntimeException e) {
         // A RuntimeException from unpackPlane is not rethrown as itself. ExceptionWrapper wraps
         // it together with a short tag.
         throw ExceptionWrapper.wrap(e, "hh.al(" + ')');
      }
   }

   /**
    * The constructor is package-private, so only classes in this package can subclass this type.
    */
   ActorBase() {}

   public abstract int getValue(int first, int second);

   public abstract void reset();

   public abstract int getOffset(int first, int second);

   public abstract void start();

   public abstract void setValue(int value);

   public abstract void stop();

   public abstract int adjust(int first, int second, byte check);
}
