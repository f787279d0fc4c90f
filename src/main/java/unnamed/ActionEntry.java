package unnamed;

/**
 * One member of a channel list: the name, the world count (stored encoded) and the rank flag; a
 * flag of -1 marks a member the client may act on.
 */
public class ActionEntry {
   Username username;
   int count;
   byte flag;
}
