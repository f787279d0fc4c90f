// Stand-in for the game's server: a plain program that lets the client run against this machine.
// It listens on one port (system property "port", 43594 by default) on every local address and
// serves each connection on its own thread; the first byte the client sends picks the service.
// Service 15 is the update server: the client sends its revision (s32) and gets one byte, 0
// (accepted) or 6 (wrong revision, then the connection closes). Then come the client's 4-byte
// messages (opcode, then 3 bytes): status 2 (logged in) / 3 (logged out), 4 the xor key, 0
// (prefetch) / 1 (urgent) archive u8 and group u16. Each request is answered in turn from the
// cache CacheBuilder makes at start. Service 14 is the login (LoginRequester's exchange) for the
// accounts given as name:password arguments, with a key pair made at start whose public modulus
// is written to the file the "keyfile" property names (server.key); the connection then stays
// open as the game session. A 'G' starts an HTTP GET: /worlds is the world list, other paths are
// WebContent's; a TLS handshake (22) starts the same over HTTPS.
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class GameServer
{
	static final int REVISION = 222;
	static final int SERVICE_UPDATE = 15;
	static final int SERVICE_LOGIN = 14;
	static final int HTTP_GET = 'G';
	static final int LOGIN_BLOCK = 16;
	// Login response codes: success, wrong name or password, already logged in, and a block that
	// doesn't decipher (the client shows each as the code says)
	static final int LOGIN_OK = 2;
	static final int INVALID_CREDENTIALS = 3;
	static final int ALREADY_LOGGED_IN = 5;
	static final int BAD_SESSION = 10;
	// The world list: id, properties (1 members, 8 pvp), location (flag), population (-1 offline)
	static final int[][] WORLDS = {{1, 0, 0, 12}, {2, 1, 1, 250}, {3, 9, 2, 40}, {4, 0, 3, -1}};
	static final int ACCEPTED = 0;
	static final int WRONG_REVISION = 6;
	static final int PREFETCH = 0;
	static final int URGENT = 1;
	static final int LOGGED_IN = 2;
	static final int LOGGED_OUT = 3;
	static final int XOR_KEY = 4;

	private final Map<Integer, byte[]> cache;
	private final Map<String, String> accounts = new HashMap<>();
	private final Set<String> loggedIn = new HashSet<>();
	private final SecureRandom random = new SecureRandom();
	// the index the next player gets, 1 to 2047
	private int nextIndex;
	private RSAPrivateKey key;

	GameServer(Map<Integer, byte[]> cache)
	{
		this.cache = cache;
	}

	public static void main(String[] args) throws Exception
	{
		int port = Integer.parseInt(System.getProperty("port", "43594"));
		GameServer server = new GameServer(CacheBuilder.build());
		for (String arg : args)
		{
			int colon = arg.indexOf(':');
			server.accounts.put(arg.substring(0, colon).toLowerCase(), arg.substring(colon + 1));
		}

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		server.key = (RSAPrivateKey) generator.generateKeyPair().getPrivate();
		Files.writeString(Path.of(System.getProperty("keyfile", "server.key")), server.key.getModulus().toString(16));
		WebContent.makeCertificate();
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
			else if (service == SERVICE_LOGIN)
			{
				serveLogin(in, out);
			}
			else if (service == HTTP_GET)
			{
				serveHttp(in, out);
			}
			else if (service == WebContent.TLS_HANDSHAKE)
			{
				// HTTPS: the handshake goes on from what has come of it
				byte[] consumed = new byte[1 + in.available()];
				consumed[0] = WebContent.TLS_HANDSHAKE;
				in.readFully(consumed, 1, consumed.length - 1);
				Socket secure = WebContent.secure(connection, consumed);
				DataInputStream secureIn = new DataInputStream(new BufferedInputStream(secure.getInputStream()));
				if (secureIn.readUnsignedByte() == HTTP_GET)
				{
					serveHttp(secureIn, new BufferedOutputStream(secure.getOutputStream()));
				}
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
	 * The login: the server's seed, then the client's block, answered with a response code; on
	 * success the membership and the player's index follow, and the name stays logged in until
	 * the connection closes.
	 */
	void serveLogin(DataInputStream in, OutputStream out) throws IOException
	{
		long seed = random.nextLong();
		out.write(new ByteWriter().u8(0).s32((int) (seed >> 32)).s32((int) seed).toByteArray());
		out.flush();
		if (in.readUnsignedByte() != LOGIN_BLOCK)
		{
			return;
		}

		byte[] block = new byte[in.readUnsignedShort()];
		in.readFully(block);
		DataInputStream login = new DataInputStream(new ByteArrayInputStream(block));
		int revision = login.readInt();
		byte[] enciphered = new byte[login.readUnsignedShort()];
		login.readFully(enciphered);
		DataInputStream secret = new DataInputStream(new ByteArrayInputStream(new BigInteger(enciphered).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray()));
		int magic = secret.readUnsignedByte();
		int[] seeds = {secret.readInt(), secret.readInt(), secret.readInt(), secret.readInt()};
		long sentSeed = secret.readLong();
		String password = string(secret);
		String name = string(login).toLowerCase();
		int code;
		int index = 0;
		synchronized (loggedIn)
		{
			if (revision != REVISION)
			{
				code = WRONG_REVISION;
			}
			else if (magic != 10 || sentSeed != seed)
			{
				code = BAD_SESSION;
			}
			else if (!password.equals(accounts.get(name)))
			{
				code = INVALID_CREDENTIALS;
			}
			else if (!loggedIn.add(name))
			{
				code = ALREADY_LOGGED_IN;
			}
			else
			{
				code = LOGIN_OK;
				index = nextIndex++ % 2047 + 1;
			}
		}

		out.write(code);
		if (code != LOGIN_OK)
		{
			out.flush();
			return;
		}

		try
		{
			new Session(name, index, seeds).run(in, out);
		}
		finally
		{
			synchronized (loggedIn)
			{
				loggedIn.remove(name);
			}
		}
	}

	/**
	 * A windows-1252 string up to its 0 byte.
	 */
	static String string(DataInputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b = in.readUnsignedByte(); b != 0; b = in.readUnsignedByte())
		{
			bytes.write(b);
		}

		return bytes.toString(Charset.forName("windows-1252"));
	}

	/**
	 * An HTTP GET (its 'G' already read): /worlds answers the world list as ConfigLoader reads
	 * it, a byte it skips, the count, then per world id u16, properties s8, two s16 it keeps
	 * apart, location s32 and population s64; other paths as WebContent answers them, for the
	 * host the request names.
	 */
	void serveHttp(DataInputStream in, OutputStream out) throws IOException
	{
		String request = "G";
		for (int b = in.read(); b != '\n'; b = in.read())
		{
			request += (char) b;
		}

		String host = "localhost";
		for (String line = ""; ; line = "")
		{
			for (int b = in.read(); b != '\n'; b = in.read())
			{
				line += (char) b;
			}

			if (line.trim().isEmpty())
			{
				break;
			}

			if (line.toLowerCase().startsWith("host:"))
			{
				host = line.substring(5).trim();
			}
		}

		if (!request.startsWith("GET /worlds "))
		{
			byte[] content = WebContent.answer(request.split(" ")[1], host);
			out.write(("HTTP/1.0 " + (null == content ? "404 Not Found" : "200 OK") + "\r\nContent-Length: " + (null == content ? 0 : content.length) + "\r\n\r\n").getBytes(Charset.forName("US-ASCII")));
			out.write(null == content ? new byte[0] : content);
			out.flush();
			return;
		}

		ByteWriter body = new ByteWriter().u8(0).u16(WORLDS.length);
		for (int[] world : WORLDS)
		{
			body.u16(world[0]).u8(world[1]).u16(0).u16(0).s32(world[2]).s32(world[3] >> 31).s32(world[3]);
		}

		out.write(("HTTP/1.0 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + body.size() + "\r\n\r\n").getBytes(Charset.forName("US-ASCII")));
		body.writeTo(out);
		out.flush();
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
