/*
 * Declares the four operations a connection must supply. read and write take an array, a start
 * offset and a byte count, and only close declares no IOException.
 */
package unnamed;

import java.io.IOException;

/**
 * A connection's byte stream, as the cache requester drives it: how many bytes wait to be read,
 * block reads and writes, and close (BufferedSocket over a socket).
 */
public abstract class SocketStream {
	public abstract int available(short guard) throws IOException;

	public abstract int read(byte[] buffer, int offset, int length, byte guard) throws IOException;

	public abstract void write(byte[] buffer, int offset, int length, int guard) throws IOException;

	public abstract void close(byte guard);
}
