package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import server.GameServer;

/**
 * The start: the client, as the launcher starts it, loads from the stand-in server's update
 * service into an empty cache folder up to the title screen; after a full reset it loads the
 * same again from the disk cache alone, writing nothing more to it.
 */
class StartTest {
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

	static void runToTitle(client applet) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000L;
		while (10 != -1485751769 * client.gameState || !LoginScreen.titleLoaded) {
			assertTrue(System.currentTimeMillis() < end, "loading stopped at " + LoginScreen.loadingText);
			applet.doCycle();
			applet.drawFrame();
			Thread.sleep(5L);
		}
	}

	@Test
	void loadsToTheTitleFromTheServerAndThenFromTheDiskCache(@TempDir File cacheDir) throws Exception {
		int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}

		Thread server = new Thread(() -> {
			try {
				GameServer.main(new String[] {Integer.toString(port)});
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
		server.setDaemon(true);
		server.start();
		client applet = new client();
		applet.setStub(stub(Map.of("host", "localhost", "port", Integer.toString(port), "cachedir", cacheDir.getPath(), "buildtype", "0", "lowmem", "0")));
		applet.init();
		runToTitle(applet);
		assertEquals(ScriptFlags.ENTER_LOGIN, client.state);

		ArchiveDiskWorker.waitForIdle();
		File data;
		try (Stream<Path> files = Files.walk(cacheDir.toPath())) {
			data = files.filter(file -> file.toString().endsWith(".dat2")).findFirst().get().toFile();
		}

		assertTrue(data.length() > 0);
		HttpResponse.resetClientState(0);
		assertTrue(data.setLastModified(1000000000000L));
		runToTitle(applet);
		ArchiveDiskWorker.waitForIdle();
		assertEquals(1000000000000L, data.lastModified());
	}
}
