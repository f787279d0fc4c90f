package unnamed;

import net.runelite.rs.api.RSAABB;

public class BoundingBox2 implements RSAABB {
   int extremeY;

   int extremeZ;

   int centerX;

   int centerY;

   int centerZ;

   int extremeX;

   static final void sendObjectOption(int listIndex, int optionIndex, byte check) {
      try {
         if(client.entryGroups[listIndex] == null) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

         } else {
            if(optionIndex >= 0) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               if(optionIndex < client.entryGroups[listIndex].size((byte) -10)) {
                  ActionEntry entry = (ActionEntry)client.entryGroups[listIndex].actions.get(optionIndex);
                  if(entry.flag != -1) {
                     if(check >= 1) {
                        throw new IllegalStateException();
                     }

                     return;
                  }

                  OutboundPacket packet = OutboundPacket.create(PacketType.SELECT_OPTION, client.packetWriter.cipher, -1386250776);
                  packet.buffer.writeByte(3 + CookieState.encodedLength(entry.username.getOriginalName(-1367820920), 1998476424), -1041806081);
                  packet.buffer.writeByte(listIndex, -1041806081);
                  packet.buffer.writeShort(optionIndex, 2110892806);
                  packet.buffer.writeString(entry.username.getOriginalName(-1367820920), -1222210679);
                  client.packetWriter.addPacket(packet, (short)1207);
                  return;
               }

               if(check >= 1) {
                  throw new IllegalStateException();
               }
            }

         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jo.om(" + ')');
      }
   }

   BoundingBox2(int centerX, int centerY, int centerZ, int extremeX, int extremeY, int extremeZ) {
      this.centerX = centerX * 422614229;
      this.centerY = centerY * -2382895;
      this.centerZ = centerZ * -1569242081;
      this.extremeX = extremeX * 2020852289;
      this.extremeY = extremeY * 895218569;
      this.extremeZ = extremeZ * 414348919;
   }

   public int getCenterX() {
      return this.centerX * 1998849149;
   }

   public int getCenterY() {
      return this.centerY * -1358064335;
   }

   public int getCenterZ() {
      return this.centerZ * 1315387359;
   }

   public int getExtremeX() {
      return this.extremeX * 34426305;
   }

   public int getExtremeY() {
      return this.extremeY * -1261800775;
   }

   public int getExtremeZ() {
      return this.extremeZ * -92257465;
   }
}
