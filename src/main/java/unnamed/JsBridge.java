/*
 * Calls a named script function on the window object that hosts an applet, through host.JSObject,
 * passing null as the argument array and returning whatever the call yields. Only
 * callWindowChecked wraps a RuntimeException through ExceptionWrapper. The other four methods make
 * the same single call and let exceptions pass through unchanged.
 */
package unnamed;

import java.applet.Applet;

import host.JSObject;

public class JsBridge {

    public static Object callWindowChecked(Applet applet, String methodName, byte flag) throws Throwable {
        try {
            return JSObject.getWindow(applet).call(methodName, null);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("bs.ak(").append(')').toString());
        }
    }

    public static Object callScript(Applet applet, String methodName) throws Throwable {
        return JSObject.getWindow(applet).call(methodName, null);
    }

    public static Object callFunction(Applet applet, String methodName) throws Throwable {
        return JSObject.getWindow(applet).call(methodName, null);
    }

    public static Object callMethod(Applet applet, String methodName) throws Throwable {
        return JSObject.getWindow(applet).call(methodName, null);
    }

    public static Object callWindow(Applet applet, String methodName) throws Throwable {
        return JSObject.getWindow(applet).call(methodName, null);
    }

    /**
     * Always throws, so the class is used only through its static methods.
     */
    JsBridge() throws Throwable {
        throw new Error();
    }

}
