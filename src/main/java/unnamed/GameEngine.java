package unnamed;

import java.applet.Applet;

/**
 * The applet that client extends: the page reaches the client through it (parameters, the window
 * object for cookies).
 */
public abstract class GameEngine extends Applet {
}
