/*
 * Runs the whole client in this JVM against a local server. The @BeforeAll step starts that server
 * with two accounts and loads the client once into a temporary cache folder. Every test then
 * shares both that folder and the client's static state, so each must end on the title screen for
 * the next one. The tests act through ClientHarness clicks, logins and runUntil waits, and then
 * assert on the client's static fields. The world-select test puts RouteStrategy.routeState back
 * after picking a world, and the in-game tests reset the client to the title at their end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The client as the launcher starts it, against the stand-in server: loading from the update
 * service into an empty cache folder up to the title screen, again from the disk cache alone,
 * and the login. Each test leaves the client on the title screen.
 */
class StartTest {
	/**
	 * Static, so JUnit makes one folder for the whole class: the startup load and every test use
	 * the same disk cache, which the disk-cache test depends on.
	 */
	@TempDir
	static File cacheDir;

	@BeforeAll
	static void startServerAndLoadToTitle() throws Exception {
		// Accounts are given as name:password; the login test uses alice and the region test uses
		// carol.
		ClientHarness.startServerAndLoadToTitle(cacheDir, "alice:secret", "carol:pw");
	}

	/**
	 * The world button fetches the world list and opens the world select; the players column's
	 * second arrow sorts by population, most first; a click on the first cell picks that world,
	 * with the server's host.
	 */
	@Test
	void picksAWorldFromTheSortedWorldList() throws Exception {
		// Value before the pick. Choosing a world overwrites this field (read as 43594 below), so
		// the saved value is put back at the end for the tests that follow.
		int port = RouteStrategy.routeState;
		ClientHarness.click(50, 480);
		ClientHarness.runUntil(() -> LoginScreen.worldSelectOpen);
		// The server's world list holds four worlds.
		assertEquals(4, 2131264189 * World.count);

		ClientHarness.click(390 + 15 + 7, 10);
		// The click made column 1 the first sort key with direction 1; after the sort, slot 0
		// holds the world with 250 players, the most.
		assertEquals(1, World.sortColumns[0]);
		assertEquals(1, World.sortDirections[0]);
		World first = DefinitionCache2.definitions[0];
		assertEquals(250, 1068316549 * first.population);

		ClientHarness.click(382, 226);
		assertEquals(first.id * 1955345391, 2015442527 * client.currentWorld);
		assertEquals("localhost", ClickChecker.worldHost);
		assertTrue(!LoginScreen.worldSelectOpen);
		assertEquals(43594, -1001500755 * RouteStrategy.routeState);
		RouteStrategy.routeState = port;
	}

	@Test
	void loadsAgainFromTheDiskCacheAlone() throws Exception {
		// Lets queued archive writes finish, so the .dat2 file exists and holds the data loaded at
		// startup before the folder is searched.
		ArchiveDiskWorker.waitForIdle();
		File data;
		try (Stream<Path> files = Files.walk(cacheDir.toPath())) {
			// findFirst().get() throws when no .dat2 file was written, which fails the test.
			data = files.filter(file -> file.toString().endsWith(".dat2")).findFirst().get().toFile();
		}

		assertTrue(data.length() > 0);
		HttpResponse.resetClientState(0);
		// A fixed modification time that any write to the file would replace; asserting the call's
		// result keeps a file system that refuses it from passing the test.
		assertTrue(data.setLastModified(1000000000000L));
		ClientHarness.runUntil(ClientHarness::onTitle);
		ArchiveDiskWorker.waitForIdle();
		// The time is unchanged after the second load and its writes have settled, so loading from
		// the disk cache alone did not write to the data file.
		assertEquals(1000000000000L, data.lastModified());
	}

	/**
	 * A wrong password shows the invalid-credentials page; the right one logs in with the index
	 * the server gives; a second login of the same name is refused with code 5's lines; the
	 * logout goes back to the title.
	 */
	@Test
	void logsInWithTheRightPasswordOnceOnly() throws Exception {
		ClientHarness.logIn("Alice", "wrong");
		// The client stays in state 10 and the login screen moves to state 3; state 30, checked
		// next, is in game.
		assertEquals(10, -1485751769 * client.gameState);
		assertEquals(3, -79033559 * LoginScreen.screenState);

		ClientHarness.logIn("Alice", "secret");
		assertEquals(30, -1485751769 * client.gameState);
		assertTrue(1560860713 * client.localIndex > 0);

		// The refused third login may replace packetWriter.socket. The logged-in session's socket
		// is kept so it can be put back before the reset returns the client to the title.
		SocketStream session = client.packetWriter.socket;
		ClientHarness.logIn("Alice", "secret");
		assertEquals(ChatConstants.response5Line2, LoginScreen.response2);

		client.packetWriter.socket = session;
		KitDefinition.resetClientState((byte) 0);
		ClientHarness.runUntil(ClientHarness::onTitle);
	}

	/**
	 * In the game the server's packets, read and dispatched by the engine's cycle, build the
	 * region around the start tile and put the local player, the other player and the npcs in
	 * it; a click on the minimap east of the centre walks the player east.
	 */
	@Test
	void entersTheRegionAndWalksOnAMinimapClick() throws Exception {
		ClientHarness.logIn("carol", "pw");
		Scene scene = Engine.scene;
		// Checking gameState alone would pass before the region packets arrive; waiting for two
		// players and two npcs makes sure the scene has been built.
		ClientHarness.runUntil(() -> 30 == -1485751769 * client.gameState && 2 == scene.playerList.activeCount * 205673623 && 2 == scene.npcCount * 1962706385);
		// The scene's base x is 3152, and the local player stands on scene tile (51, 51).
		assertEquals(3152, -1010690991 * scene.baseX);
		assertEquals(0, -1705433687 * client.rootInterface);
		PlayerEntity local = AppState.localPlayer;
		assertEquals(51, local.tileX[0]);
		assertEquals(51, local.tileY[0]);

		ClientHarness.click(641 + 20, 86);
		// At least two tiles east of 51; since y is still 51 afterwards, the walk went straight
		// east.
		ClientHarness.runUntil(() -> local.tileX[0] >= 53);
		assertEquals(51, local.tileY[0]);

		KitDefinition.resetClientState((byte) 0);
		ClientHarness.runUntil(ClientHarness::onTitle);
	}
}
