// Stand-in for the host API's RSBufferedNetSocket (implemented by BufferedSocket): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import java.io.IOException;

public interface RSBufferedNetSocket
{
	int available(short i) throws IOException;

	boolean canPeek(int i) throws IOException;

	void close(byte i);

	int read(byte[] buffer, int offset, int length, byte opaque) throws IOException;

	int readBulk(byte[] buffer, int offset, int length) throws IOException;

	int readByte() throws IOException;

	int readByteChecked(int i) throws IOException;

	int readByteUnchecked() throws IOException;

	int readChecked() throws IOException;

	int readFast(byte[] buffer, int offset, int length) throws IOException;

	int readUnsignedByte() throws IOException;

	void release();

	boolean waitForBytes(int i, int opaque) throws IOException;

	void write(byte[] buffer, int offset, int length, int opaque) throws IOException;

	void writeBytes(byte[] buffer, int offset, int length) throws IOException;

	void writeFast(byte[] buffer, int offset, int length) throws IOException;
}
