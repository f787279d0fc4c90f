// Stand-in for the game's server: a plain program that lets the client run against this machine.
// It listens on one port (system property "port" or the first argument, 43594 by default) on
// every local address and serves each connection on its own thread; the first byte the client
// sends picks the service. Service 15 is the update server: the client sends its revision (s32)
// and gets one byte, 0 (accepted) or 6 (wrong revision, then the connection closes). Then come
// the client's 4-byte messages (opcode, then 3 bytes): status 2 (logged in) / 3 (logged out),
// 4 the xor key, 0 (prefetch) / 1 (urgent) archive u8 and group u16. Each request is answered in
// turn from the cache CacheBuilder makes at start.
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

public final class GameServer
{
	static final int REVISION = 222;
	static final int SERVICE_UPDATE = 15;
	static final int ACCEPTED = 0;
	static final int WRONG_REVISION = 6;
	static final int PREFETCH = 0;
	static final int URGENT = 1;
	static final int LOGGED_IN = 2;
	static final int LOGGED_OUT = 3;
	static final int XOR_KEY = 4;

	private final Map<Integer, byte[]> cache;

	GameServer(Map<Integer, byte[]> cache)
	{
		this.cache = cache;
	}

	public static void main(String[] args) throws IOException
	{
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "43594"));
		GameServer server = new GameServer(CacheBuilder.build());
		try (ServerSocket listener = new ServerSocket(port))
		{
			System.out.println("stand-in game server on port " + listener.getLocalPort());
			while (true)
			{
				Socket socket = listener.accept();
				new Thread(() -> server.serve(socket)).start();
			}
		}
	}

	void serve(Socket socket)
	{
		try (Socket connection = socket)
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
			OutputStream out = new BufferedOutputStream(connection.getOutputStream());
			int service = in.readUnsignedByte();
			if (service == SERVICE_UPDATE)
			{
				serveUpdates(in, out);
			}
		}
		catch (IOException e)
		{
			// The client went away; nothing is kept per connection.
		}
	}

	void serveUpdates(DataInputStream in, OutputStream out) throws IOException
	{
		if (in.readInt() != REVISION)
		{
			out.write(WRONG_REVISION);
			out.flush();
			return;
		}

		out.write(ACCEPTED);
		out.flush();
		int key = 0;
		while (true)
		{
			int opcode = in.readUnsignedByte();
			int archive = in.readUnsignedByte();
			int group = in.readUnsignedShort();
			if (opcode == XOR_KEY)
			{
				key = archive;
			}
			else if (opcode == PREFETCH || opcode == URGENT)
			{
				byte[] container = cache.get((archive << 16) + group);
				// A request for what the cache lacks ends the connection.
				if (container == null)
				{
					return;
				}

				out.write(response(archive, group, container, key));
				out.flush();
			}
			else if (opcode != LOGGED_IN && opcode != LOGGED_OUT)
			{
				return;
			}
		}
	}

	/**
	 * Archive u8, group u16 and the container (whose compression and length complete the 8-byte
	 * header), cut into 512-byte blocks of which each after the first opens with 0xFF; every byte
	 * XORed with the key.
	 */
	static byte[] response(int archive, int group, byte[] container, int key)
	{
		byte[] data = new ByteWriter().u8(archive).u16(group).bytes(container).toByteArray();
		ByteWriter out = new ByteWriter();
		for (int i = 0; i < data.length; i++)
		{
			if (i >= 512 && (i - 512) % 511 == 0)
			{
				out.u8(0xFF);
			}

			out.u8(data[i]);
		}

		byte[] blocks = out.toByteArray();
		for (int i = 0; i < blocks.length; i++)
		{
			blocks[i] ^= key;
		}

		return blocks;
	}
}
