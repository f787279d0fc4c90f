/*
 * Drains the queue of pending checks, building one reply packet per check and handing it to the
 * client's packet writer. Each check is unlinked before it is answered, so it is sent once, and
 * the loop stops when the queue is empty. When an answer fails, the position goes back to that
 * entry's status byte, which then holds the failure code instead. The script opcode hook declines
 * every opcode without touching the script.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;

/**
 * The reflection checks the server asked for (StartupLoader nodes), queued until they are
 * answered; emptied when the client goes back to the login screen. Also the script opcodes of the
 * 3200 range, of which none is known to this client.
 */
public class ReflectionCacheQueue {
   static LinkedQueue queue = new LinkedQueue();

   ReflectionCacheQueue() throws Throwable {
      throw new Error();
   }

   /**
    * Answers each queued check in one REFLECTION_CHECK_REPLY: its request id (s32), then per entry
    * the code its lookup left (-1 class not found, -2 a system class, -3 to -5 other failures) or
    * 0 and the answer: the int value of the field (0), nothing once the field is set to the
    * request's value (1), the field's or method's modifiers (2, 4), or what the method returned
    * for the arguments the request serialised (3): 0 for null, 1 and a long for a number, 2 and
    * a string for a string, 3 for anything else. A failure while answering gives its own code in
    * place of the 0: -10 an argument's class not found, -11 its bytes unreadable, -12 no access,
    * -13 wrong arguments, -14 the method threw, -15 refused, -16 no such member or not static,
    * -17 and -18 any other exception or error.
    */
   static void sendReplies() {
      // The head is taken afresh on each pass after the previous one was unlinked, so the loop
      // ends only when nothing is queued.
      for (StartupLoader check = (StartupLoader) queue.first(); null != check; check = (StartupLoader) queue.first()) {
         check.unlink();
         OutboundPacket packet = OutboundPacket.create(PacketType.REFLECTION_CHECK_REPLY, client.packetWriter.cipher, 0);
         Buffer buffer = packet.buffer;
         // Two placeholder bytes for the body length, patched at the end; start is the decoded
         // position right after them.
         buffer.writeShort(0, 0);
         int start = 88109315 * buffer.position;
         buffer.writeInt(1141870315 * check.counter, 0);
         for (int i = 0; i < -665831153 * check.flags; ++i) {
            // A nonzero entry goes out as that one byte and the entry is done; no answer follows
            // it.
            if (0 != check.indices[i]) {
               buffer.writeByte(check.indices[i], 0);
               continue;
            }

            // at marks this entry's status byte, so a failure can rewind here and drop any
            // half-written answer.
            int at = 88109315 * buffer.position;
            int code;
            try {
               int id = check.ids[i];
               // The 0 status is written before the answer it announces; an id outside 0 to 4
               // leaves just this byte.
               buffer.writeByte(0, 0);
               if (0 == id) {
                  buffer.writeInt(check.fields[i].getInt(null), 0);
               } else if (1 == id) {
                  check.fields[i].setInt(null, check.counts[i]);
               } else if (2 == id) {
                  buffer.writeInt(check.fields[i].getModifiers(), 0);
               } else if (4 == id) {
                  buffer.writeInt(check.methods[i].getModifiers(), 0);
               } else if (3 == id) {
                  Object[] args = new Object[check.args[i].length];
                  for (int j = 0; j < args.length; ++j) {
                     // Each argument is rebuilt from its serialised bytes in order; the first that
                     // fails ends the entry with -10 or -11.
                     args[j] = new ObjectInputStream(new ByteArrayInputStream(check.args[i][j])).readObject();
                  }

                  // The receiver is null, so only a static method can run; an instance method
                  // throws NullPointerException and gives -16.
                  Object result = check.methods[i].invoke(null, args);
                  if (null == result) {
                     buffer.writeByte(0, 0);
                  } else if (result instanceof Number) {
                     buffer.writeByte(1, 0);
                     long value = ((Number) result).longValue();
                     // The long is sent as its high int then its low int: 5 goes out as 0 and 5,
                     // and -1 as -1 and -1.
                     buffer.writeInt((int) (value >> 32), 0);
                     buffer.writeInt((int) value, 0);
                  } else if (result instanceof String) {
                     buffer.writeByte(2, 0);
                     buffer.writeString((String) result, 0);
                  } else {
                     buffer.writeByte(3, 0);
                  }
               }

               continue;
            } catch (ClassNotFoundException e) {
               code = -10;
            } catch (IOException e) {
               code = -11;
            } catch (IllegalAccessException e) {
               code = -12;
            } catch (IllegalArgumentException e) {
               code = -13;
            } catch (InvocationTargetException e) {
               code = -14;
            } catch (SecurityException e) {
               code = -15;
            } catch (NullPointerException e) {
               code = -16;
            } catch (Exception e) {
               code = -17;
            } catch (Throwable e) {
               code = -18;
            }

            // Rewinds to the status byte so the code replaces the 0; the length below counts only
            // up to the new position, so any partial answer is left out.
            buffer.position = at * 1515618731;
            buffer.writeByte(code, 0);
         }

         // The body from start to the end is stored big-endian in the placeholder: a 300-byte body
         // gives the bytes 1 and 44.
         int length = 88109315 * buffer.position - start;
         buffer.data[start - 2] = (byte) (length >> 8);
         buffer.data[start - 1] = (byte) length;
         client.packetWriter.addPacket(packet, (short) 1207);
      }
   }

   /**
    * Returns 2, "not handled", for every opcode; nothing is popped or pushed.
    */
   static int executeOp(int opcode, Script script, boolean flag, int guard) {
      return 2;
   }
}
