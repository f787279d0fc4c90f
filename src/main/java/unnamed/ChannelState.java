package unnamed;

/**
 * A chat channel the local player is in: its name, its owner's name, its id, the rank it needs
 * (level, read as 1584426961 * level) and its members (ChannelMember) in a 400-slot NodeCache, as
 * the friend and ignore lists have. current is the channel the script opcodes 3611 to 3657 read,
 * null when the player is in none.
 */
public class ChannelState extends NodeCache {
   static ChannelState current;
   String name;
   String ownerName;
   long id;
   int level;

   ChannelState() {
      super(400);
   }

   @Override
   SocialEntry createNode(byte guard) {
      return new ChannelMember();
   }

   @Override
   SocialEntry createDefaultNode() {
      return new ChannelMember();
   }

   @Override
   SocialEntry createSpareNode() {
      return new ChannelMember();
   }

   @Override
   SocialEntry createFallbackNode() {
      return new ChannelMember();
   }

   @Override
   SocialEntry[] newNodeArray(int size) {
      return new ChannelMember[size];
   }

   @Override
   SocialEntry[] allocateNodeArray(int size) {
      return new ChannelMember[size];
   }

   @Override
   SocialEntry[] createNodeArray(int size) {
      return new ChannelMember[size];
   }

   @Override
   SocialEntry[] buildNodeArray(int size, int guard) {
      return new ChannelMember[size];
   }
}
