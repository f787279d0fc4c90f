/*
 * Moves packets between game code and the socket. For outgoing packets, addPacket queues a packet
 * and counts its bytes, flush writes the queue in order, and clear drops it. For incoming packets,
 * readPacket builds one server packet across calls, keeping the type and length in fields until
 * the payload has arrived. readPacket never sets serverPacket back to null; the caller has to do
 * so after handling a packet, or the next call reads another payload under the same type. close
 * ends only the socket.
 */
package unnamed;

import java.io.IOException;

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
   /**
    * 65536 bytes hold the largest payload a two-byte length can give, which is 65535.
    */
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
      // The buffer's position is the number of bytes written into it, which is what flush sends.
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
    * Writes the queued packets to the socket, oldest first, back to the packet pool.
    */
   final void flush() throws IOException {
      // first() is called each turn because unlink removes the head. If write throws, the packet
      // stays at the head and pendingWrites keeps its bytes, so a later flush sends it again.
      for (OutboundPacket packet = (OutboundPacket) this.queue.first(); packet != null; packet = (OutboundPacket) this.queue.first()) {
         this.socket.write(packet.buffer.data, 0, 88109315 * packet.buffer.position, 0);
         this.pendingWrites -= 88109315 * packet.buffer.position;
         packet.unlink();
         packet.release();
      }
   }

   /**
    * Reads the next server packet once all of it has come: its opcode, offset by the packet
    * buffer's cipher, then its size from ServerPacket's table or from the one or two bytes that
    * give it, then the payload into packetBuffer from its start. The type waits in serverPacket
    * until then; returns whether a whole packet is there.
    */
   final boolean readPacket() throws IOException {
      byte[] data = this.packetBuffer.data;
      if (null == this.serverPacket) {
         if (this.socket.available((short) 0) < 1) {
            return false;
         }

         this.socket.read(data, 0, 1, (byte) 0);
         // The cipher's next value is subtracted, and & 255 keeps the index within 0 to 255. For
         // example, byte 200 with cipher value 10 gives opcode 190. The cipher advances once per
         // packet here.
         ServerPacket type = ServerPacket.byOpcode[data[0] - this.packetBuffer.cipher.takeNext() & 255];
         if (null == type) {
            throw new IOException("unknown server packet " + (data[0] & 255));
         }

         this.serverPacket = type;
         this.serverPacketLength = type.size * -1610281809;
      }

      int length = -1237202353 * this.serverPacketLength;
      // A negative size is the width of the length field: -1 means one byte, -2 means two bytes.
      if (length < 0) {
         if (this.socket.available((short) 0) < -length) {
            return false;
         }

         this.socket.read(data, 0, -length, (byte) 0);
         // For -2, bytes 1 and 44 give 300. Storing the real length means a later call skips this
         // step.
         length = -1 == length ? data[0] & 255 : (data[0] & 255) << 8 | data[1] & 255;
         this.serverPacketLength = length * -1610281809;
      }

      // Each stage returns false without reading, so the next call resumes where this one stopped.
      if (this.socket.available((short) 0) < length) {
         return false;
      }

      this.socket.read(data, 0, length, (byte) 0);
      // Reset so that the handler reads the payload from its first byte.
      this.packetBuffer.position = 0;
      return true;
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
