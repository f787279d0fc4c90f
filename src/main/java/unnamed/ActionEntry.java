/*
 * Stores one channel member record and finds one by name. lookup asks the current channel for the
 * index of the name, then reads the entry at that index from the channel's action list.
 */
package unnamed;

/**
 * One member of a channel list: the name, the world count (stored encoded) and the rank flag; a
 * flag of -1 marks a member the client may act on.
 */
public class ActionEntry {
   Username username;
   int count;
   byte flag;

   /**
    * Takes the config archive the loading steps hand over; nothing here reads a group of it.
    */
   static void init(Archive configs, int guard) {
   }

   /**
    * The member named name in the current channel (ConcurrentTask.taskHost); null with no channel
    * or no such member.
    */
   static ActionEntry lookup(String name, int guard) {
      FrameContext channel = ConcurrentTask.taskHost;
      if (channel == null) {
         return null;
      }

      // An index of -1 from the channel means no member by that name; any other index is read from
      // channel.actions and cast to ActionEntry.
      int index = channel.lookup(name, (byte) 0);
      return index == -1 ? null : (ActionEntry) channel.actions.get(index);
   }
}
