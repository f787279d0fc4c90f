/*
 * Base type for a chat channel's data; it is built by passing 400 to NodeCache and keeps one
 * static current channel.
 */
package unnamed;

/**
 * A chat channel the local player is in: its name, its owner's name, its id, the rank it needs
 * (level, read as 1584426961 * level) and its members (ChannelMember). current is the channel the
 * script opcodes 3611 to 3657 read; nothing in this tree joins one, so it stays null.
 */
public abstract class ChannelState extends NodeCache {
   static ChannelState current;
   String name;
   String ownerName;
   long id;
   int level;

   ChannelState() {
      super(400);
   }
}
