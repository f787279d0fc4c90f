/*
 * Declares an abstract codec node whose subclasses supply paired header, body and mode-specific
 * read and write methods over Buffer and ByteOutput. The static applyResize updates the client's
 * resizable state and maximum window size. Once the game state reaches 25 and a packet writer with
 * a cipher exists, it also queues a window-status packet. flushCache empties a shared cache. Both
 * wrap any RuntimeException with a short tag and rethrow it.
 */
package unnamed;

public abstract class DataCodec extends Node2 {

	static final int FLAG_SIZE = 8;

	abstract void readBody(Buffer buffer);

	abstract void writeWithMode(ByteOutput out, byte mode);

	abstract void readHeader(Buffer buffer);

	abstract void readWithMode(Buffer buffer, int mode);

	abstract void writeBody(ByteOutput out);

	abstract void writeHeader(ByteOutput out);

	static void applyResize(int mode, byte flag) {
		try {
			client.resizeTimestamp = 0L;
			// Mode 2 or above makes the client resizable and anything lower makes it fixed, and
			// resizeChanged runs either way. A nonzero flag throws IllegalStateException.
			if (mode >= 2) {
				if (flag != 0) {
					throw new IllegalStateException();
				}
				client.resizable = true;
				client.resizeChanged(-1);
			} else {
				client.resizable = false;
				client.resizeChanged(-1);
			}
			if (WindowMode.current(-1646590208) == 1) {
				if (flag != 0) {
					throw new IllegalStateException();
				}
				NamedEntry.clientRef.setMaximumSize(765, 503, 1862509995);
			} else {
				NamedEntry.clientRef.setMaximumSize(7680, 2160, 1932158977);
			}

			if (client.gameState * -1485751769 >= 25) {
				if (flag != 0) {
					throw new IllegalStateException();
				}
				if (null != client.packetWriter) {
					if (flag != 0) {
						throw new IllegalStateException();
					}

					if (client.packetWriter.cipher != null) {
						OutboundPacket packet = OutboundPacket.create(PacketType.WINDOW_STATUS, client.packetWriter.cipher, 390732705);
						// The packet carries the window mode as a byte, then the canvas width and
						// height as shorts.
						packet.buffer.writeByte(WindowMode.current(-842976163), -1041806081);
						packet.buffer.writeShort(client.canvasWidth * -1021134085, 835045679);
						packet.buffer.writeShort(CanvasBounds.canvasHeight * 46472907, 1632714977);
						client.packetWriter.addPacket(packet, (short) 1207);
					}
				}
			}
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fs.jd(" + ')');
		}
	}

	public static void flushCache(int key) {
		try {
			RootFinder.cache.clearCache();
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrap(e, "fs.ak(" + ')');
		}
	}

	DataCodec() {}

}
