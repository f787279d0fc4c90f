/*
 * Runs a real client instance in the test JVM against GameServer, which is started on a free port.
 * startServerAndLoadToTitle starts the server and waits for its key file. It then builds the
 * shared static applet from launcher parameters served by stub and cycles it to the title screen.
 * The other helpers all use that applet and advance it by calling doCycle and drawFrame on the
 * test thread, so startServerAndLoadToTitle must run first. Input is injected by writing the
 * fields and calling the listener that AWT events would otherwise reach.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.GameServer;

/**
 * The client as the launcher starts it, against the stand-in server in the same JVM (each test
 * class runs in a JVM of its own), driven through its own cycle.
 */
final class ClientHarness {
	/**
	 * Set only by startServerAndLoadToTitle. runUntil, press and logIn dereference it, so calling
	 * them earlier throws NullPointerException.
	 */
	static client applet;

	/**
	 * getParameter returns null for any name not in the map. The document base, code base and
	 * applet context are always null.
	 */
	static AppletStub stub(Map<String, String> parameters) {
		return new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return null;
			}

			public URL getCodeBase() {
				return null;
			}

			public String getParameter(String name) {
				return parameters.get(name);
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
			}
		};
	}

	/**
	 * Runs the client's cycles until done holds, for a minute at most.
	 */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000L;
		while (!done.getAsBoolean()) {
			// When the minute is up, the test fails with the loading text and game state, so a
			// stuck load reports where it stopped instead of hanging.
			assertTrue(System.currentTimeMillis() < end, "stopped at " + LoginScreen.loadingText + " in state " + -1485751769 * client.gameState);
			applet.doCycle();
			applet.drawFrame();
			// The pause gives the server thread time to run between cycles.
			Thread.sleep(5L);
		}
	}

	static boolean onTitle() {
		// True only when game state 10 and the title's loaded flag hold together.
		return 10 == -1485751769 * client.gameState && LoginScreen.titleLoaded;
	}

	/**
	 * Starts the stand-in server on a free port with the given accounts and the client as the
	 * launcher does, and runs it to the title screen.
	 */
	static void startServerAndLoadToTitle(File cacheDir, String... accounts) throws Exception {
		int port;
		// Binding to port 0 gets a free port from the OS. The probe socket is closed at once so
		// the server can bind the same port.
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}

		File keyFile = new File(cacheDir, "server.key");
		// Both properties are set before the server thread starts, so its main sees them.
		System.setProperty("port", Integer.toString(port));
		System.setProperty("keyfile", keyFile.getPath());
		Thread server = new Thread(() -> {
			try {
				GameServer.main(accounts);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// A daemon thread never keeps the JVM alive once the tests end.
		server.setDaemon(true);
		server.start();
		// The key file appearing is the sign that the server is up. Its contents are passed on
		// below as the rsamodulus parameter.
		while (!keyFile.exists()) {
			Thread.sleep(10L);
		}

		Thread.sleep(100L);
		applet = new client();
		// The world list is served on the same port as the game connection. cachedir keeps the
		// client's cache inside the test's temporary directory.
		applet.setStub(stub(Map.of("host", "localhost", "port", Integer.toString(port), "worldlist", "http://localhost:" + port + "/worlds", "rsamodulus", Files.readString(keyFile.toPath()),
				"cachedir", cacheDir.getPath(), "buildtype", "0", "lowmem", "0")));
		applet.init();
		runUntil(ClientHarness::onTitle);
		assertEquals(ScriptFlags.ENTER_LOGIN, client.state);
	}

	/**
	 * Moves the mouse to x, y, lets a frame be drawn there, and clicks, as the AWT thread hands
	 * them to the cycles.
	 */
	static void click(int x, int y) throws InterruptedException {
		press(x, y, 1);
	}

	/**
	 * The same with the given button (1 left, 2 right), the click's cycle run.
	 */
	static void press(int x, int y, int button) throws InterruptedException {
		// The pointer position is written first and a full cycle and frame run with it, so the
		// press below lands where the pointer already is.
		LayoutState.x = x * 1877153747;
		LayoutState.y = y * 548051341;
		applet.doCycle();
		applet.drawFrame();
		// The press position and button are written under the input listener's lock, so the cycle
		// takes all three as one event.
		synchronized (LayoutState.inputListener) {
			LayoutState.flagsField = x * 342715755;
			LayoutState.scroll = y * -316932825;
			LayoutState.level = button * -583881843;
		}

		// Returns only after a cycle has consumed the press and set level back to zero.
		runUntil(() -> 0 == LayoutState.level);
	}

	/**
	 * Types the text's characters, as the AWT thread hands key events to the keyboard.
	 */
	static void type(String text) {
		for (char c : text.toCharArray()) {
			// The event is handed straight to keyTyped with the canvas as its source. The
			// characters are taken up by later cycles, which is why callers then wait with
			// runUntil.
			client.keyboard.keyTyped(new KeyEvent(GameEngine.canvas, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c));
		}
	}

	static void logIn(String name, String password) throws InterruptedException {
		LoginScreen.username = name;
		LoginScreen.password = password;
		// The credentials are set directly instead of being typed on the title screen.
		LoginScreen.login();
		// Returns as soon as the state leaves 20, whether the login worked or not. Callers wait
		// for state 30 themselves.
		runUntil(() -> 20 != -1485751769 * client.gameState);
	}
}
