package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import server.GameServer;

/**
 * The client as the launcher starts it, against the stand-in server: loading from the update
 * service into an empty cache folder up to the title screen, again from the disk cache alone,
 * and the login. Each test leaves the client on the title screen.
 */
class StartTest {
	@TempDir
	static File cacheDir;
	static client applet;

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
			assertTrue(System.currentTimeMillis() < end, "stopped at " + LoginScreen.loadingText + " in state " + -1485751769 * client.gameState);
			applet.doCycle();
			applet.drawFrame();
			Thread.sleep(5L);
		}
	}

	static boolean onTitle() {
		return 10 == -1485751769 * client.gameState && LoginScreen.titleLoaded;
	}

	@BeforeAll
	static void startServerAndLoadToTitle() throws Exception {
		int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}

		File keyFile = new File(cacheDir, "server.key");
		System.setProperty("port", Integer.toString(port));
		System.setProperty("keyfile", keyFile.getPath());
		Thread server = new Thread(() -> {
			try {
				GameServer.main(new String[] {"alice:secret", "carol:pw"});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		server.setDaemon(true);
		server.start();
		while (!keyFile.exists()) {
			Thread.sleep(10L);
		}

		Thread.sleep(100L);
		applet = new client();
		applet.setStub(stub(Map.of("host", "localhost", "port", Integer.toString(port), "worldlist", "http://localhost:" + port + "/worlds", "rsamodulus", Files.readString(keyFile.toPath()),
				"cachedir", cacheDir.getPath(), "buildtype", "0", "lowmem", "0")));
		applet.init();
		runUntil(StartTest::onTitle);
		assertEquals(ScriptFlags.ENTER_LOGIN, client.state);
	}

	/**
	 * Moves the mouse to x, y, lets a frame be drawn there, and clicks, as the AWT thread hands
	 * them to the cycles.
	 */
	static void click(int x, int y) throws InterruptedException {
		LayoutState.x = x * 1877153747;
		LayoutState.y = y * 548051341;
		applet.doCycle();
		applet.drawFrame();
		synchronized (LayoutState.inputListener) {
			LayoutState.flagsField = x * 342715755;
			LayoutState.scroll = y * -316932825;
			LayoutState.level = -583881843;
		}

		runUntil(() -> 0 == LayoutState.level);
	}

	/**
	 * The world button fetches the world list and opens the world select; the players column's
	 * second arrow sorts by population, most first; a click on the first cell picks that world,
	 * with the server's host.
	 */
	@Test
	void picksAWorldFromTheSortedWorldList() throws Exception {
		int port = RouteStrategy.routeState;
		click(50, 480);
		runUntil(() -> LoginScreen.worldSelectOpen);
		assertEquals(4, 2131264189 * World.count);

		click(390 + 15 + 7, 10);
		assertEquals(1, World.sortColumns[0]);
		assertEquals(1, World.sortDirections[0]);
		World first = DefinitionCache2.definitions[0];
		assertEquals(250, 1068316549 * first.population);

		click(382, 226);
		assertEquals(first.id * 1955345391, 2015442527 * client.currentWorld);
		assertEquals("localhost", ClickChecker.worldHost);
		assertTrue(!LoginScreen.worldSelectOpen);
		assertEquals(43594, -1001500755 * RouteStrategy.routeState);
		RouteStrategy.routeState = port;
	}

	@Test
	void loadsAgainFromTheDiskCacheAlone() throws Exception {
		ArchiveDiskWorker.waitForIdle();
		File data;
		try (Stream<Path> files = Files.walk(cacheDir.toPath())) {
			data = files.filter(file -> file.toString().endsWith(".dat2")).findFirst().get().toFile();
		}

		assertTrue(data.length() > 0);
		HttpResponse.resetClientState(0);
		assertTrue(data.setLastModified(1000000000000L));
		runUntil(StartTest::onTitle);
		ArchiveDiskWorker.waitForIdle();
		assertEquals(1000000000000L, data.lastModified());
	}

	static void logIn(String name, String password) throws InterruptedException {
		LoginScreen.username = name;
		LoginScreen.password = password;
		LoginScreen.login();
		runUntil(() -> 20 != -1485751769 * client.gameState);
	}

	/**
	 * A wrong password shows the invalid-credentials page; the right one logs in with the index
	 * the server gives; a second login of the same name is refused with code 5's lines; the
	 * logout goes back to the title.
	 */
	@Test
	void logsInWithTheRightPasswordOnceOnly() throws Exception {
		logIn("Alice", "wrong");
		assertEquals(10, -1485751769 * client.gameState);
		assertEquals(3, -79033559 * LoginScreen.screenState);

		logIn("Alice", "secret");
		assertEquals(30, -1485751769 * client.gameState);
		assertTrue(1560860713 * client.localIndex > 0);

		SocketStream session = client.packetWriter.socket;
		logIn("Alice", "secret");
		assertEquals(ChatConstants.response5Line2, LoginScreen.response2);

		client.packetWriter.socket = session;
		KitDefinition.resetClientState((byte) 0);
		runUntil(StartTest::onTitle);
	}

	/**
	 * In the game the server's packets, read and dispatched by the engine's cycle, build the
	 * region around the start tile and put the local player, the other player and the npcs in
	 * it; a click on the minimap east of the centre walks the player east.
	 */
	@Test
	void entersTheRegionAndWalksOnAMinimapClick() throws Exception {
		logIn("carol", "pw");
		Scene scene = Engine.scene;
		runUntil(() -> 30 == -1485751769 * client.gameState && 2 == scene.playerList.activeCount * 205673623 && 2 == scene.npcCount * 1962706385);
		assertEquals(3152, -1010690991 * scene.baseX);
		assertEquals(0, -1705433687 * client.rootInterface);
		PlayerEntity local = AppState.localPlayer;
		assertEquals(51, local.tileX[0]);
		assertEquals(51, local.tileY[0]);

		click(641 + 20, 86);
		runUntil(() -> local.tileX[0] >= 53);
		assertEquals(51, local.tileY[0]);

		KitDefinition.resetClientState((byte) 0);
		runUntil(StartTest::onTitle);
	}
}
