// The stand-in server's own byte writer: appends big-endian values to a growing array.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

final class ByteWriter extends ByteArrayOutputStream
{
	ByteWriter u8(int value)
	{
		write(value);
		return this;
	}

	ByteWriter u16(int value)
	{
		return u8(value >> 8).u8(value);
	}

	ByteWriter s32(int value)
	{
		return u16(value >> 16).u16(value);
	}

	// one byte below 128, else two with the top bit set (0 to 32767)
	ByteWriter smart(int value)
	{
		return value < 128 ? u8(value) : u16(value + 32768);
	}

	// as Buffer.readVarInt reads it: seven bits a byte, most significant first, a set top bit
	// where another byte follows
	ByteWriter varInt(int value)
	{
		for (int shift = 28; shift > 0; shift -= 7)
		{
			if (value >>> shift != 0)
			{
				u8(value >>> shift | 0x80);
			}
		}

		return u8(value & 0x7F);
	}

	ByteWriter bytes(byte[] data)
	{
		write(data, 0, data.length);
		return this;
	}

	// windows-1252, ending with a 0 byte
	ByteWriter string(String value)
	{
		return bytes(value.getBytes(Charset.forName("windows-1252"))).u8(0);
	}
}
