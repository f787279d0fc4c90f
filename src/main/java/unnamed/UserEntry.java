/*
 * A social list entry holding three encoded ints. getStatus decodes the world by multiplying by
 * its constant, so writers must store the matching encoded value.
 */
package unnamed;

/**
 * An entry of a friend or channel list: a name with the world it is on (0 when offline), its rank
 * and its sort key. world is read as 580704417 * world, rank as -772085279 * rank and sortKey as
 * 1407439113 * sortKey.
 */
public class UserEntry extends SocialEntry {
   int world;
   int rank;
   int sortKey;

   UserEntry() {
   }

   /**
    * The world the entry is on, decoded; the guard is not read.
    */
   public int getStatus(byte guard) {
      return this.world * 580704417;
   }
}
