// Stand-in for the browser plugin's JSObject.getWindow, which JDK 17's jdk.jsobject no longer
// has: outside a browser page an applet has no window object, so asking for it throws.
package host;

import java.applet.Applet;
import netscape.javascript.JSException;

public abstract class JSObject extends netscape.javascript.JSObject
{
	public static JSObject getWindow(Applet applet) throws JSException
	{
		throw new JSException("no browser window holds this applet");
	}
}
