package unnamed;

/**
 * One member of a channel list: the name, the world count (stored encoded) and the rank flag; a
 * flag of -1 marks a member the client may act on.
 */
public class ActionEntry {
   Username username;
   int count;
   byte flag;
   // the config archive the loading steps hand over; nothing in this tree reads a group of it here
   static Archive archive;

   static void init(Archive configs, int guard) {
      archive = configs;
   }
}
