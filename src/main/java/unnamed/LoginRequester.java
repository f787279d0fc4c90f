/*
 * Runs the login handshake as a state machine that never blocks. start or resend resets the state
 * and asks the worker for a socket. After that, step is called once a cycle and advances step from
 * 1 to 5 only when enough bytes have arrived. loginBlock builds the enciphered block at step 2 and
 * leaves the seeds in the shared seeds array, which step 5 turns into the two ISAAC ciphers. Any
 * IOException or non-success code goes through fail, which closes the stream and resets step to 0
 * before the code is dispatched.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;

/**
 * The login exchange of game state 20, one step a cycle, with the world's host and port: the
 * login service (14) answers 0 and the server's seed (s64); the login block (16) follows, a length
 * (u16), the revision (s32), the RSA-enciphered part (its length u16: magic 10, the four ISAAC
 * seeds, the server's seed, the password), the username and the random.dat bytes. The answer is a
 * response code: 2 is success, followed by the membership (u8), the player's index (u16) and the
 * positions of the players (a u16 length, then the bits PlayerSync.addLocalPlayerChecked reads);
 * the connection is then the game session, with the seeds as the outgoing cipher and the seeds plus
 * 50 as the incoming one. Other codes go to ActionDispatcher.
 */
public class LoginRequester {
	// The server's public key: the exponent Easing holds and its modulus, which a setting may give
	static BigInteger rsaModulus = Easing.RSA_MODULUS;
	/**
	 * Created on the first start and kept for every later login.
	 */
	static SecureRandomHolder random;
	// 0 no exchange, 1 opening the socket, 2 waiting for the seed, 3 for the response code, 4 and
	// 5 for what follows success
	static int step;
	/**
	 * The worker's pending socket request. Step 1 polls its status: 0 means pending, 1 means done
	 * with the Socket in value, and anything else fails.
	 */
	static Task task;
	static SocketStream stream;
	/**
	 * Set by loginBlock. Step 5 builds the outgoing cipher from these seeds, then adds 50 to each
	 * in place for the incoming one.
	 */
	static int[] seeds;

	LoginRequester() throws Throwable {
		throw new Error();
	}

	/**
	 * Starts a login with the name and password of the title screen.
	 */
	static void start() {
		client.retryAttempted = false;
		if (null == random) {
			random = new SecureRandomHolder();
		}

		// The dialog is shown and state 20 set before the request is made, so the first step call
		// finds step already 1.
		VerticalAlignment.showAlignmentDialog(0);
		GameSession.updateGameState(20, -1438891682);
		resend(0);
	}

	/**
	 * Opens the connection again for the same login, as after code 68.
	 */
	static void resend(int guard) {
		// close runs first, so a retry drops any earlier stream before the new request replaces
		// task.
		close();
		step = 1;
		// The port is the decoded route state.
		task = client.worker.requestNamedA(ClickChecker.worldHost, -1001500755 * RouteStrategy.routeState);
	}

	static void close() {
		if (null != stream) {
			stream.close((byte) 0);
			stream = null;
		}

		step = 0;
	}

	static void step() {
		try {
			if (1 == step) {
				// Status 0 means the socket is still opening; poll again next cycle.
				if (0 == task.status) {
					return;
				}

				if (1 != task.status) {
					throw new IOException();
				}

				stream = new BufferedSocket((Socket) task.value, 5000, 5000);
				stream.write(new byte[] {14}, 0, 1, 0);
				step = 2;
			} else if (2 == step) {
				// Nine bytes are needed: the code byte and the eight-byte seed. A partial answer
				// just waits.
				if (stream.available((short) 0) < 9) {
					return;
				}

				Buffer answer = new Buffer(9);
				stream.read(answer.data, 0, 9, (byte) 0);
				int code = answer.readUnsignedByte(0);
				if (0 != code) {
					fail(code);
					return;
				}

				// The two ints are the high and low halves of the server's seed, read in that
				// order.
				byte[] block = loginBlock(answer.readInt(0), answer.readInt(0));
				stream.write(block, 0, block.length, 0);
				ClientState2.refreshDisplay((byte) 0);
				step = 3;
			} else if (3 == step) {
				if (stream.available((short) 0) < 1) {
					return;
				}

				byte[] code = new byte[1];
				stream.read(code, 0, 1, (byte) 0);
				// code[0] is a signed byte, so a code above 127 reaches fail as a negative number.
				if (2 != code[0]) {
					fail(code[0]);
					return;
				}

				step = 4;
			} else if (4 == step) {
				if (stream.available((short) 0) < 5) {
					return;
				}

				Buffer success = new Buffer(5);
				stream.read(success.data, 0, 5, (byte) 0);
				// The three fields are the membership u8, the local index u16 and the u16 length
				// of the positions block that step 5 waits for.
				client.membershipState = success.readUnsignedByte(0) * 151869395;
				client.localIndex = success.readUnsignedShort(0) * 33047577;
				client.packetWriter.serverPacketLength = success.readUnsignedShort(0) * -1610281809;
				step = 5;
			} else if (5 == step) {
				int length = -1237202353 * client.packetWriter.serverPacketLength;
				// The whole positions block must be buffered before it is read.
				if (stream.available((short) 0) < length) {
					return;
				}

				Buffer2 positions = client.packetWriter.packetBuffer;
				stream.read(positions.data, 0, length, (byte) 0);
				// The position is reset so the player sync parses from the first byte.
				positions.position = 0;
				Engine.scene.playerList.addLocalPlayerChecked(positions, true, 0);
				client.packetWriter.socket = stream;
				client.packetWriter.cipher = new IsaacCipher(seeds);
				// The incoming cipher gets each seed plus 50; for example, a seed of 7 becomes 57.
				// The outgoing cipher was built just before this loop.
				for (int i = 0; i < seeds.length; ++i) {
					seeds[i] += 50;
				}

				client.packetWriter.packetBuffer.setCipher(new IsaacCipher(seeds), 0);
				// The stream now belongs to packetWriter. Clearing it means a later close, which
				// only acts on a non-null stream, leaves the game session open.
				stream = null;
				step = 0;
				// The name is stored only when remember is ticked; otherwise null clears any
				// stored name.
				LoginSession.preferences.username = client.usernameRemembered ? LoginScreen.username : null;
				LoginSession.preferences.write();
				GameSession.updateGameState(30, -1438891682);
				DataCodec.applyResize(WindowMode.current(0), (byte) 0);
			}
		} catch (IOException e) {
			// Any I/O failure, including a failed socket request, ends with code -3.
			fail(-3);
		}
	}

	/**
	 * Ends the exchange with the response code's messages and page; a failed login again after
	 * the connection was lost (state 40) logs out first.
	 */
	static void fail(int code) {
		close();
		// Only state 40 (a lost connection) needs the logout before the message.
		if (40 == -1485751769 * client.gameState) {
			KitDefinition.resetClientState((byte) 0);
		}

		ActionDispatcher.dispatchAction(code, 1512426424);
	}

	/**
	 * The login block, its first byte (16) and its length included; the seeds it sends are kept
	 * for the ciphers.
	 */
	static byte[] loginBlock(int serverSeedHigh, int serverSeedLow) {
		java.security.SecureRandom secureRandom = random.getRandom((byte) 0);
		seeds = new int[] {secureRandom.nextInt(), secureRandom.nextInt(), serverSeedHigh, serverSeedLow};
		Buffer secret = new Buffer(100);
		secret.writeByte(10, 0);
		for (int seed : seeds) {
			secret.writeInt(seed, 0);
		}

		secret.writeInt(serverSeedHigh, 0);
		secret.writeInt(serverSeedLow, 0);
		secret.writeString(LoginScreen.password, 0);
		// The position is stored encoded and is decoded here, so only the written bytes are
		// enciphered.
		byte[] plain = new byte[88109315 * secret.position];
		System.arraycopy(secret.data, 0, plain, 0, plain.length);
		// BigInteger reads the bytes as two's complement; the leading byte 10 has its top bit
		// clear, so the number is positive.
		byte[] enciphered = new BigInteger(plain).modPow(Easing.RSA_EXPONENT, rsaModulus).toByteArray();
		// The buffer is sized from the enciphered length, two bytes per username character, and 40
		// more.
		Buffer block = new Buffer(enciphered.length + LoginScreen.username.length() * 2 + 40);
		block.writeByte(16, 0);
		// This is a placeholder for the length, patched once the block is complete.
		block.writeShort(0, 0);
		block.writeInt(1811237787 * client.revision, 0);
		block.writeShort(enciphered.length, 0);
		block.writeBytes(enciphered, 0, enciphered.length, 0);
		block.writeString(LoginScreen.username, 0);
		MouseRecorder.sendClientData(block, (byte) 0);
		int length = 88109315 * block.position;
		// The stored length leaves out the opcode and the two length bytes, hence minus 3. For
		// example, a 150-byte block stores 147 as 0x00 then 0x93.
		block.data[1] = (byte) (length - 3 >> 8);
		block.data[2] = (byte) (length - 3);
		byte[] bytes = new byte[length];
		System.arraycopy(block.data, 0, bytes, 0, length);
		return bytes;
	}
}
