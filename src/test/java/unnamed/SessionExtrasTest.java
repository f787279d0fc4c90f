/*
 * Drives one running client through ClientHarness. Setup starts the server with accounts dave and
 * erin and a temporary cache directory, then loads to the title. Each test clicks, types or sets
 * input statics, cycles with runUntil until a condition holds, and then reads client statics. All
 * tests share the one client, so a test that logs in resets the client state and waits for the
 * title before it returns. The reflection test hands its packet straight to client.handlePacket,
 * and the web test runs its script through LayoutSize.showDialog.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import net.runelite.rs.api.RSMouseRecorder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The parts that run beside the game: the preferences file, the mouse recorder, the reply to the
 * server's reflection check and a component's content fetched from the web. Each test leaves the
 * client on the title screen.
 */
class SessionExtrasTest {
	@TempDir
	static File cacheDir;

	// a field the reflection check reads and sets
	static int checked = 5;

	@BeforeAll
	static void startServerAndLoadToTitle() throws Exception {
		ClientHarness.startServerAndLoadToTitle(cacheDir, "dave:pw", "erin:pw");
	}

	/**
	 * The title's "hide username" box and the remembered name of a login are written to the
	 * preferences file, where the next start reads them.
	 */
	@Test
	void keepsTheTitlesSettingsForTheNextStart() throws Exception {
		// The extra click is made only when the title is in state 0, so the test can start from
		// either state; screenState is read through its factor.
		if (0 == -79033559 * LoginScreen.screenState) {
			ClientHarness.click(-1270478887 * LoginScreen.loginBoxX + 180 + 80, 291);
		}

		int boxCenter = -2057094345 * LoginLayout.boxCenterX;
		// The remember box is clicked only when it is unticked, so the login below always stores
		// the name that next.username checks.
		if (!client.usernameRemembered) {
			ClientHarness.click(boxCenter - 110, 285);
		}

		// The state is read before the toggle, so the assertion holds whichever way the box
		// started.
		boolean hidden = LoginSession.preferences.usernameHidden;
		ClientHarness.click(boxCenter + 30, 285);
		ClientHarness.logIn("dave", "pw");
		assertEquals(30, -1485751769 * client.gameState);

		// The file is read afresh, the same way a new start reads it.
		LoginSession next = LoginSession.read();
		assertEquals(!hidden, next.usernameHidden);
		assertEquals("dave", next.username);
		assertEquals(255, next.musicVolume);

		KitDefinition.resetClientState((byte) 0);
		ClientHarness.runUntil(ClientHarness::onTitle);
	}

	/**
	 * The recorder the loading steps start samples the mouse where the cycles put it, and the
	 * host reads the samples through its getters.
	 */
	@Test
	void recordsWhereTheMouseGoes() throws Exception {
		RSMouseRecorder recorder = CacheEntry.mouseRecorder;
		for (int[] at : new int[][] {{123, 45}, {300, 200}}) {
			// Resetting the index to 0 means only samples taken after this position are read
			// below.
			recorder.setIndex(0);
			// The mouse coordinates are kept scaled; these factors make them read back as 123,45
			// and then 300,200.
			LayoutState.x = at[0] * 1877153747;
			LayoutState.y = at[1] * 548051341;
			// Two samples are awaited and only the last is checked, so a sample taken while the
			// position was changing cannot decide the result.
			ClientHarness.runUntil(() -> recorder.getIndex() >= 2);
			int last = recorder.getIndex() - 1;
			assertEquals(at[0], recorder.getXs()[last]);
			assertEquals(at[1], recorder.getYs()[last]);
		}
	}

	/**
	 * A check read from the server's packet is answered in one packet: the request's id, then
	 * per entry a field's value, nothing once a field is set, modifiers, a method's result, or
	 * the error code of a class not found (-1), a system class (-2) or a field that is not
	 * static (-16).
	 */
	@Test
	void answersAReflectionCheck() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The first byte is the entry count, 6 field entries plus 2 method entries, followed by
		// the request id.
		out.write(8);
		out.writeInt(4242);
		String self = SessionExtrasTest.class.getName();
		for (String[] field : new String[][] {{"0", self, "checked"}, {"1", self, "checked"}, {"2", self, "checked"}, {"0", "unnamed.Missing", "x"}, {"0", "java.lang.System", "out"}, {"0", "unnamed.PlayerSync", "activeCount"}}) {
			// Entry order matters: entry 0 reads the value 5 before entry 1 writes 9. The last
			// three entries name a missing class, a system class and a non-static field.
			out.write(Integer.parseInt(field[0]));
			out.writeBytes(field[1] + "\0" + field[2] + "\0");
			if (field[0].equals("1")) {
				out.writeInt(9);
			}
		}

		// Both entries name GameEngine.formatQuantity with two int types and a String type. Only
		// kind 3 sends arguments, each a Java-serialized Integer preceded by its length.
		for (int kind = 3; kind <= 4; ++kind) {
			out.write(kind);
			out.writeBytes("unnamed.GameEngine\0formatQuantity\0");
			out.write(2);
			out.writeBytes("I\0I\0java.lang.String\0");
			for (int i = 0; kind == 3 && i < 2; ++i) {
				ByteArrayOutputStream argument = new ByteArrayOutputStream();
				try (ObjectOutputStream object = new ObjectOutputStream(argument)) {
					object.writeObject(i == 0 ? 1234567 : 0);
				}

				out.writeInt(argument.size());
				argument.writeTo(out);
			}
		}

		Buffer2 request = new Buffer2(bytes.size());
		System.arraycopy(bytes.toByteArray(), 0, request.data, 0, bytes.size());
		client.handlePacket(ServerPacket.REFLECTION_CHECKER, request, bytes.size());
		// The reply is only queued once the replies are sent here. It is the last packet in the
		// queue, and clearing the writer keeps it out of later tests.
		ReflectionCacheQueue.sendReplies();
		OutboundPacket packet = (OutboundPacket) client.packetWriter.queue.last();
		client.packetWriter.clear(0);
		assertEquals(PacketType.REFLECTION_CHECK_REPLY, packet.clientPacket);

		// The packet's first byte is skipped. The short that follows is the length of the rest:
		// position minus that byte and the short itself.
		DataInputStream reply = new DataInputStream(new ByteArrayInputStream(packet.buffer.data, 1, 88109315 * packet.buffer.position - 1));
		assertEquals(88109315 * packet.buffer.position - 3, reply.readUnsignedShort());
		assertEquals(4242, reply.readInt());
		// Checked is declared static and nothing else, so its modifiers are exactly STATIC.
		assertArrayEquals(new int[] {0, 5, 0, 0, Modifier.STATIC}, new int[] {reply.readByte(), reply.readInt(), reply.readByte(), reply.readByte(), reply.readInt()});
		assertEquals(9, checked);
		// The three error codes are followed by status 0 and a 2 ahead of the nine characters of
		// formatQuantity(1234567, 0).
		assertArrayEquals(new int[] {-1, -2, -16, 0, 2}, new int[] {reply.readByte(), reply.readByte(), reply.readByte(), reply.readByte(), reply.readByte()});
		assertEquals("1,234,567", new String(reply.readNBytes(9), "windows-1252"));
		// After those characters come a zero byte, the kind-4 status 0 and the method's modifiers.
		// available() being 0 proves nothing else follows.
		assertArrayEquals(new int[] {0, 0, Modifier.STATIC}, new int[] {reply.readByte(), reply.readByte(), reply.readInt()});
		assertEquals(0, reply.available());
	}

	/**
	 * The script a press on the game frame's content component runs (client script 1, given the
	 * component's id) fetches its content over HTTP, and the content's image over HTTPS, from the
	 * stand-in server; the input pass makes it ready.
	 */
	@Test
	void fillsAContentComponentFromTheWeb() throws Exception {
		ClientHarness.logIn("erin", "pw");
		ClientHarness.runUntil(() -> 30 == -1485751769 * client.gameState && null != GameContext.actorStore.widgets[0]);
		Actor3 content = GameContext.actorStore.getWidget(13, (byte) 0);
		String address = "http://localhost:" + ClientHarness.applet.getParameter("port");
		PendingAction press = new PendingAction();
		// Runs client script 1 with the component id 13 as its argument.
		press.action = new Object[] {1, 13};
		LayoutSize.showDialog(press, 0);
		// runUntil keeps cycling until config 0 exists and reports state 2.
		ClientHarness.runUntil(() -> null != content.getConfig(0) && 2 == content.getConfig(0).getState());
		ConfigManager config = content.getConfig(0);
		assertEquals("welcome", config.getTitle());
		// The label keeps the full address the content came from, including the server's port.
		assertEquals(address + "/content", config.getLabel(0));
		assertEquals(2, config.lookupInt("players"));
		assertEquals("Welcome", config.getStringValue("title"));
		byte[] image = ((ItemSpriteFactory) config.getItems((byte) 0).get(0)).cacheHolder.getData();
		// The well-known PNG signature starts 0x89 'P' 'N' 'G', so the stored image is the file as
		// it was fetched.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(image, 4));

		KitDefinition.resetClientState((byte) 0);
		ClientHarness.runUntil(ClientHarness::onTitle);
	}
}
