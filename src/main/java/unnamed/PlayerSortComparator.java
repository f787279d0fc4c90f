/*
 * Orders UserEntry objects by one test: whether the scaled world value is non-zero. With ascending
 * set, entries with a world come before those without; clearing the flag reverses this. Entries
 * alike on that test go to compareChained. sendPlayerOption builds and queues a PLAYER_OPTION
 * packet for one entry of a client entry group.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator5;

public class PlayerSortComparator extends ComparatorChain implements RSUserComparator5 {

   public static int playerSortComparatorFlagCount;
   /**
    * true gives -1 when only left has a world and 1 when only right has one; false swaps both
    * signs.
    */
   final boolean ascending;
   public static final int SORT_NONE = 0;
   public static final int SORT_ASC = 1;
   public static final int MAX_SIZE = 1024;

   public PlayerSortComparator(boolean ascending) {
      this.ascending = ascending;
   }

   @Override
   public int compare(Object left, Object right) {
      try {
         // An argument that is not a UserEntry fails the cast. The ClassCastException is a
         // RuntimeException, so it leaves here wrapped by ExceptionWrapper.
         return this.compareUsers((UserEntry)left, (UserEntry)right, (byte) 89);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ec.compare(" + ')');
      }
   }

   /**
    * compareFirst, compareSecond and compareThird pass guards 48, 124 and 47. Like the 89 from
    * compare, all are above 12, so none of the IllegalStateException branches fire.
    */
   public int compareFirst(Object left, Object right) {
      return this.compareUsers((UserEntry)left, (UserEntry)right, (byte) 48);
   }

   public int compareSecond(Object left, Object right) {
      return this.compareUsers((UserEntry)left, (UserEntry)right, (byte) 124);
   }

   public int compareThird(Object left, Object right) {
      return this.compareUsers((UserEntry)left, (UserEntry)right, (byte) 47);
   }

   /**
    * compareWithoutCheck and compareUnchecked repeat compareUsers without guard checks or
    * exception wrapping.
    */
   int compareWithoutCheck(UserEntry left, UserEntry right) {
      if (left.world * 580704417 != 0) {
         if (right.world * 580704417 == 0) {
            return this.ascending ? -1 : 1;
         }
      } else if (0 != 580704417 * right.world) {
         return this.ascending ? 1 : -1;
      }
      return this.compareChained(left, right, -1702974185);
   }

   int compareUnchecked(UserEntry left, UserEntry right) {
      if (580704417 * left.world != 0) {
         if (right.world * 580704417 == 0) {
            return this.ascending ? -1 : 1;
         }
      } else if (0 != 580704417 * right.world) {
         return this.ascending ? 1 : -1;
      }
      return this.compareChained(left, right, -1445207136);
   }

   // Entries with a world set sort apart from those without one; ties go to the next comparator.
   int compareUsers(UserEntry left, UserEntry right, byte guard) {
      try {
         if (580704417 * left.world != 0) {
            if (580704417 * right.world == 0) {
               int result;
               if (this.ascending) {
                  // A guard of 12 or less throws here and on the other decided branches, but not
                  // on the path to compareChained.
                  if (guard <= 12) {
                     throw new IllegalStateException();
                  }
                  result = -1;
               } else {
                  result = 1;
               }
               return result;
            }
         } else if (0 != 580704417 * right.world) {
            if (guard <= 12) {
               throw new IllegalStateException();
            }
            int result;
            if (this.ascending) {
               if (guard <= 12) {
                  throw new IllegalStateException();
               }
               result = 1;
            } else {
               result = -1;
            }
            return result;
         }
         return this.compareChained(left, right, -2137490603);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ec.ak(" + ')');
      }
   }

   static final void sendPlayerOption(int group, int index, boolean flag, int guard) {
      try {
         // A null group slot ends the call before anything is written.
         if (null == client.entryGroups[group]) {
            return;
         }

         // Also returns without sending when index is negative or not below the group's size, or
         // when guard is 915792533.
         if (index < 0 || guard == 915792533 || index >= client.entryGroups[group].size((byte) 4)) {
            return;
         }

         ActionEntry entry = (ActionEntry)client.entryGroups[group].actions.get(index);
         // The packet uses the writer's cipher and is filled in this order: a length byte, the
         // group byte, the index as a short, the flag, then the name string. The length byte is 4
         // plus CookieState.encodedLength of that same name.
         OutboundPacket packet = OutboundPacket.create(PacketType.PLAYER_OPTION, client.packetWriter.cipher, 562995101);
         packet.buffer.writeByte(4 + CookieState.encodedLength(entry.username.getOriginalName(-1367820920), 1509777660), -1041806081);
         packet.buffer.writeByte(group, -1041806081);
         packet.buffer.writeShort(index, 1987950116);
         packet.buffer.writeBoolean(flag, 407131976);
         packet.buffer.writeString(entry.username.getOriginalName(-1367820920), -1866369518);
         client.packetWriter.addPacket(packet, (short) 1207);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ec.ot(" + ')');
      }
   }
}
