/*
 * Carries an int count and a long timestamp through the DataCodec hooks. Each read variant takes a
 * var-int and then a long from Buffer, and each write variant sends both in one
 * ByteOutput.writeValues call, so the header, body and mode forms share one layout. Two statics
 * post fixed chat lines through UrlRequest.logRequest.
 */
package unnamed;

public class TimestampMessage extends DataCodec {
   static final int MODE_SIX = 6;
   int count;
   static int sharedValue;
   public static final int BUFFER_LIMIT = 131072;
   long timestamp;
   static final int MODE_ONE = 1;
   final UpdateGroup owner;

   @Override
   void writeHeader(ByteOutput loader) {
      // Both fields are held multiplied by constants and multiplied again on output; the long
      // factor works in 64-bit arithmetic, so a long value wider than 32 bits is not truncated.
      loader.writeValues(count * -239094847, timestamp * 8502200598084483025L);
   }

   @Override
   void readWithMode(Buffer buffer, int mode) {
      try {
         // The mode argument is not read; the order of reads must match the order of writeValues.
         this.count = buffer.readVarInt((byte) 117) * 3824705;
         this.timestamp = buffer.readLong(-1352532857) * 3600161610938532145L;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gb.ak(" + ')');
      }
   }

   TimestampMessage(UpdateGroup owner) {
      this.owner = owner;
   }

   @Override
   void readBody(Buffer buffer) {
      this.count = buffer.readVarInt((byte) 80) * 3824705;
      this.timestamp = buffer.readLong(87185496) * 3600161610938532145L;
   }

   @Override
   void readHeader(Buffer buffer) {
      this.count = buffer.readVarInt((byte) 120) * 3824705;
      this.timestamp = buffer.readLong(-1318126119) * 3600161610938532145L;
   }

   @Override
   void writeBody(ByteOutput loader) {
      loader.writeValues(count * -239094847, timestamp * 8502200598084483025L);
   }

   @Override
   void writeWithMode(ByteOutput loader, byte mode) {
      try {
         loader.writeValues(count * -239094847, timestamp * 8502200598084483025L);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gb.al(" + ')');
      }
   }

   static final String CANNOT_ADD_SELF = "You cannot add yourself to your own friend list.";

   /**
    * Shown instead of sending an add when the name given is the local player's own; the guard is
    * not read.
    */
   static final void notifyCannotAddSelf(byte guard) {
      UrlRequest.logRequest(30, "", CANNOT_ADD_SELF, 0);
   }

   /**
    * Posts ChatConstants.systemName with the same leading 30 and empty string as
    * notifyCannotAddSelf, but passes 837637387 where that method passes 0; the guard is not read.
    */
   static final void displayMessage(byte guard) {
      try {
         ChatConstants chatConstants = (ChatConstants) null;
         UrlRequest.logRequest(30, "", ChatConstants.systemName, 837637387);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gb.ah(" + ')');
      }
   }
}
