package unnamed;

import net.runelite.rs.api.RSPacketBufferNode;
import net.runelite.rs.api.RSPacketWriter;

/**
 * The client's connection to the game server: the socket, the ISAAC cipher that offsets the
 * opcodes of outgoing packets, the queue of outgoing packets not yet written, and the buffer and
 * type of the server packet being read with the three read before it.
 */
public class PacketWriter implements RSPacketWriter {
   SocketStream socket;
   IsaacCipher cipher;
   LinkedQueue queue = new LinkedQueue();
   // bytes queued and not yet written to the socket
   int pendingWrites;
   Buffer2 packetBuffer = new Buffer2(65536);
   Object serverPacket;
   Object previousPacket;
   Object olderPacket;
   Object oldestPacket;
   // read as -1237202353 * serverPacketLength
   int serverPacketLength;

   PacketWriter() {
   }

   /**
    * Queues packet behind those waiting to be written; its bytes count toward pendingWrites.
    */
   final void addPacket(OutboundPacket packet, short guard) {
      this.queue.addLast(packet);
      this.pendingWrites += 88109315 * packet.buffer.position;
   }

   @Override
   public void queuePacket(RSPacketBufferNode packet) {
      this.addPacket((OutboundPacket) packet, (short) 1207);
   }

   /**
    * Drops the queued packets unsent, back to the packet pool.
    */
   final void clear(int guard) {
      for (OutboundPacket packet = (OutboundPacket) this.queue.removeLast(); packet != null; packet = (OutboundPacket) this.queue.removeLast()) {
         packet.release();
      }

      this.pendingWrites = 0;
   }

   /**
    * Closes the socket, if one is open; the queued packets stay until clear.
    */
   final void close(int guard) {
      if (this.socket != null) {
         this.socket.close((byte) 53);
         this.socket = null;
      }
   }
}
