// Stand-in for the loader program that embeds the applet: it makes the client, hands it the
// page's settings through an AppletStub, puts it in a window and starts it. Each setting is a
// system property or a name=value argument: host and port of the game's server (this machine,
// 43594), worldlist (the address of its world list), keyfile (the file the server wrote its
// public key to, server.key, handed on as rsamodulus), cachedir (the disk cache's folder),
// buildtype (0) and lowmem (0).
package host;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import unnamed.client;

public final class Launcher implements AppletStub
{
	private final Map<String, String> parameters;

	Launcher(Map<String, String> parameters)
	{
		this.parameters = parameters;
	}

	public static void main(String[] args) throws IOException
	{
		Map<String, String> parameters = new HashMap<>();
		parameters.put("host", System.getProperty("host", "localhost"));
		parameters.put("port", System.getProperty("port", "43594"));
		parameters.put("cachedir", System.getProperty("cachedir", new File(System.getProperty("user.home"), ".unnamed-cache").getPath()));
		parameters.put("buildtype", System.getProperty("buildtype", "0"));
		parameters.put("lowmem", System.getProperty("lowmem", "0"));
		parameters.put("keyfile", System.getProperty("keyfile", "server.key"));
		for (String arg : args)
		{
			int equals = arg.indexOf('=');
			parameters.put(arg.substring(0, equals), arg.substring(equals + 1));
		}

		parameters.putIfAbsent("worldlist", System.getProperty("worldlist", "http://" + parameters.get("host") + ":" + parameters.get("port") + "/worlds"));
		Path keyFile = Path.of(parameters.get("keyfile"));
		if (Files.exists(keyFile))
		{
			parameters.put("rsamodulus", Files.readString(keyFile).trim());
		}

		client applet = new client();
		applet.setStub(new Launcher(parameters));
		applet.setPreferredSize(new Dimension(765, 503));
		Frame frame = new Frame("client");
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		applet.init();
		frame.pack();
		frame.setResizable(false);
		frame.setVisible(true);
		applet.start();
	}

	/**
	 * Always true here, whereas the AppletStub contract reports true only between start and stop.
	 */
	@Override
	public boolean isActive()
	{
		return true;
	}

	/**
	 * A browser's stub gives the page's URL; this one gives null for both the document base and
	 * the code base.
	 */
	@Override
	public URL getDocumentBase()
	{
		return null;
	}

	@Override
	public URL getCodeBase()
	{
		return null;
	}

	@Override
	public String getParameter(String name)
	{
		return parameters.get(name);
	}

	@Override
	public AppletContext getAppletContext()
	{
		return null;
	}

	@Override
	public void appletResize(int width, int height)
	{
	}
}
