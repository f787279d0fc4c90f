/*
 * Produces a SecureRandom off the calling thread. The constructor submits a SecureRandomTask to
 * the object's own single-thread executor, the done-check methods poll the Future, and getRandom
 * blocks until the result is ready. The two shutdown methods stop the executor and set the field
 * to null. The class also holds static helpers: one reads a table of int or string parameters, one
 * maps primitive type names to Class objects, and one draws a direction indicator before falling
 * back to ScriptFlags.drawRotatedSprite.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.rs.api.RSSecureRandomFuture;

public class SecureRandomHolder implements RSSecureRandomFuture {

   static final int SEED_SIZE = 14;

   /**
    * Holds the result of the task submitted in the constructor; every done-check and getRandom
    * read it.
    */
   Future future;

   public static final int TYPE_ID = 17;

   public static final int NONE = 0;

   public static final int LARGE_SIZE = 16384;

   static final int DEFAULT_COUNT = 7;

   /**
    * Created with the object and used to submit one task in the constructor; the shutdown methods
    * set it to null.
    */
   ExecutorService executor = Executors.newSingleThreadExecutor();

   public static final int BLOCK_SIZE = 1024;

   boolean isTaskDone() {
      return this.future.isDone();
   }

   void shutdownExecutor(byte check) {
      try {
         this.executor.shutdown();
         this.executor = null;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dq.ak(" + ')');
      }
   }

   boolean isFutureDone(int check) {
      try {
         return this.future.isDone();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dq.al(" + ')');
      }
   }

   boolean isReady() {
      return this.future.isDone();
   }

   void shutdown() {
      this.executor.shutdown();
      this.executor = null;
   }

   boolean isComplete() {
      return this.future.isDone();
   }

   /**
    * Returns a new array on each call, in the order FIRST to FOURTH.
    */
   public static ScriptOps[] getChoices(int check) {
      try {
         return new ScriptOps[]{ScriptOps.FIRST, ScriptOps.SECOND, ScriptOps.THIRD, ScriptOps.FOURTH};
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dq.az(" + ')');
      }
   }

   boolean isFinished() {
      return this.future.isDone();
   }

   SecureRandomHolder() {
      this.future = this.executor.submit(new SecureRandomTask());
   }

   /**
    * Reads a count, then that many entries: an unsigned-short flag (1 means string), an
    * unsigned-short key, and then either a string stored in a ValueNode or an int stored in an
    * IntegerNode2, inserted under the key. A null table is created with size
    * Skeleton.nextPowerOfTwo(count); a given table has the entries added to it. A check at or
    * below -1206983757 throws on the first entry or when a table is created.
    */
   static final NodeHashTable readParams(Buffer buffer, NodeHashTable table, int check) {
      try {
         int count = buffer.readUnsignedShort(-157265870);
         if (null == table) {
            if (check <= -1206983757) {
               throw new IllegalStateException();
            }

            int size = Skeleton.nextPowerOfTwo(count, -605516591);
            table = new NodeHashTable(size);
         }

         for (int i = 0; i < count; ++i) {
            if (check <= -1206983757) {
               throw new IllegalStateException();
            }

            boolean isString;
            if (buffer.readUnsignedShort(-368620031) == 1) {
               if (check <= -1206983757) {
                  throw new IllegalStateException();
               }

               isString = true;
            } else {
               isString = false;
            }

            int key = buffer.readUnsignedShort((short) -10393);
            Node2 node;
            if (isString) {
               if (check <= -1206983757) {
                  throw new IllegalStateException();
               }

               node = new ValueNode(buffer.readString((byte) -1));
            } else {
               node = new IntegerNode2(buffer.readInt((byte) 87));
            }

            table.insertNode(node, key);
         }

         return table;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dq.ak(" + ')');
      }
   }

   /**
    * Maps the descriptor letters B, I, S, J, Z, F, D, C and the word void to the primitive Class
    * objects, which Class.forName cannot return. Any other name goes to Class.forName and may
    * throw ClassNotFoundException. For those nine names check must be below -122815647, or
    * IllegalStateException is thrown.
    */
   static Class classForName(String name, int check) throws ClassNotFoundException {
      try {
         if (name.equals("B")) {
            if (check >= -122815647) {
               throw new IllegalStateException();
            } else {
               return Byte.TYPE;
            }
         } else if (name.equals("I")) {
            if (check >= -122815647) {
               throw new IllegalStateException();
            } else {
               return Integer.TYPE;
            }
         } else if (name.equals("S")) {
            if (check >= -122815647) {
               throw new IllegalStateException();
            } else {
               return Short.TYPE;
            }
         } else if (name.equals("J")) {
            if (check >= -122815647) {
               throw new IllegalStateException();
            } else {
               return Long.TYPE;
            }
         } else if (name.equals("Z")) {
            if (check >= -122815647) {
               throw new IllegalStateException();
            } else {
               return Boolean.TYPE;
            }
         } else if (name.equals("F")) {
            if (check >= -122815647) {
               throw new IllegalStateException();
            } else {
               return Float.TYPE;
            }
         } else if (name.equals("D")) {
            if (check >= -122815647) {
               throw new IllegalStateException();
            } else {
               return Double.TYPE;
            }
         } else if (name.equals("C")) {
            if (check >= -122815647) {
               throw new IllegalStateException();
            } else {
               return Character.TYPE;
            }
         } else if (name.equals("void")) {
            if (check >= -122815647) {
               throw new IllegalStateException();
            } else {
               return Void.TYPE;
            }
         } else {
            return Class.forName(name);
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dq.aj(" + ')');
      }
   }

   /**
    * When the squared offset is above 4225 (beyond 65) and below 90000 (under 300), draws
    * SpriteHolder.spriteA at size 20, rotated towards the target. The sprite sits on a circle
    * whose radius is half the area width minus 25, raised by 10, and the direction is the atan2 of
    * the yaw-rotated offset. Other offsets go to drawRotatedSprite, which draws only up to 6400,
    * so in practice only offsets within 65 are drawn there. check must not be -1021134085 past 65.
    */
   static final void drawOffscreenIndicator(int x, int y, int deltaX, int deltaY, Sprite sprite, Entity area, int check) {
      try {
         int distanceSq = deltaX * deltaX + deltaY * deltaY;
         if (distanceSq > 4225) {
            if (check == -1021134085) {
               throw new IllegalStateException();
            }

            if (distanceSq < 90000) {
               if (check == -1021134085) {
                  throw new IllegalStateException();
               }

               int angle = 171319421 * client.cameraYaw & 0x7ff;
               int sin = SineCosineTables.SIN[angle];
               int cos = SineCosineTables.COS[angle];
               double direction = Math.atan2(deltaX * cos + sin * deltaY >> 16, deltaY * cos - deltaX * sin >> 16);
               int radius = area.width * -771143131 / 2 - 25;
               int offsetX = (int) (Math.sin(direction) * radius);
               int offsetY = (int) (Math.cos(direction) * radius);
               int size = 20;
               SpriteHolder.spriteA.drawRotated(area.width * -771143131 / 2 + x - size / 2 + offsetX,
                              1324622685 * area.height / 2 + y - size / 2 - offsetY - 10,
                              size, size, 15, 15, direction, 256);
               return;
            }
         }

         ScriptFlags.drawRotatedSprite(x, y, deltaX, deltaY, sprite, area, 206054039);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dq.ob(" + ')');
      }
   }

   /**
    * Waits for the task. If get throws for any reason, such as a failed task, an interruption, or
    * a result that is not a SecureRandom, it makes a new SecureRandom and draws one int from it
    * first, so the generator seeds itself here rather than at the caller's first use.
    */
   SecureRandom getRandom(byte check) {
      try {
         try {
            return (SecureRandom) this.future.get();
         } catch (Exception ex) {
            SecureRandom rand = new SecureRandom();
            rand.nextInt();
            return rand;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dq.aj(" + ')');
      }
   }

}
