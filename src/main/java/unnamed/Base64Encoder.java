/*
 * Encodes a range of bytes as padded Base64 text through the Base64Alphabet table, and queues an
 * ADD_FRIEND packet for a non-empty name on the client's packet writer. Both static methods
 * rethrow runtime failures through ExceptionWrapper with a short tag.
 */
package unnamed;

public class Base64Encoder extends BaseDefinition {
    public static DualNodeLruCache cache;
    public static final int alphabetSize = 28;
    public static int cursor;

    static {
        cache = new DualNodeLruCache(64);
    }

    /**
     * An empty name sends nothing, and throws only when code is at or below the threshold; any
     * other name is written as a byte from CookieState.encodedLength followed by the string, then
     * queued.
     */
    static final void sendFriendPacket(String friend, int code) {
        try {
            if (friend.equals("")) {
                if (code <= -1910951576) {
                    throw new IllegalStateException();
                }
            } else {
                OutboundPacket pkt = OutboundPacket.create(PacketType.ADD_FRIEND, client.packetWriter.cipher, -522652228);
                pkt.buffer.writeByte(CookieState.encodedLength(friend, 1713818148), -1041806081);
                pkt.buffer.writeString(friend, -555649261);
                client.packetWriter.addPacket(pkt, (short) 1207);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "hy.od(" + ')');
        }
    }

    /**
     * Construction always fails, so the class is used only through its static members.
     */
    Base64Encoder() throws Throwable {
        throw new Error();
    }

    public static String base64Encode(byte[] bytes, int offset, int length, int code) {
        try {
            StringBuilder string = new StringBuilder();

            // Each pass consumes up to three bytes and emits four characters, so the output length
            // is 4 * ceil(length / 3); a zero length returns an empty string without reaching the
            // code check.
            for (int n = offset; n < length + offset; n += 3) {
                if (code <= 2084895069) {
                    throw new IllegalStateException();
                }
                int b1 = 255 & bytes[n];
                // Example: bytes 77, 97, 110 give alphabet indices 19, 22, 5 and 46.
                string.append(Base64Alphabet.alphabet[b1 >>> 2]);
                if (n < offset + length - 1) {
                    if (code <= 2084895069) {
                        throw new IllegalStateException();
                    }
                    int b2 = 255 & bytes[n + 1];
                    string.append(Base64Alphabet.alphabet[(b1 & 3) << 4 | b2 >>> 4]);
                    if (n < offset + length - 2) {
                        if (code <= 2084895069) {
                            throw new IllegalStateException();
                        }
                        int b3 = 255 & bytes[n + 2];
                        string.append(Base64Alphabet.alphabet[(b2 & 15) << 2 | b3 >>> 6]).append(Base64Alphabet.alphabet[b3 & 63]);
                    } else {
                        // Two trailing bytes yield three characters plus one '=' of padding.
                        string.append(Base64Alphabet.alphabet[(b2 & 15) << 2]).append("=");
                    }
                } else {
                    // One trailing byte yields two characters plus "==".
                    string.append(Base64Alphabet.alphabet[(b1 & 3) << 4]).append("==");
                }
            }
            return string.toString();
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "hy.al(" + ')');
        }
    }
}
