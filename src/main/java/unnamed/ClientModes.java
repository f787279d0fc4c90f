/*
 * A single shared EventSink, made when the class loads; the class itself cannot be instantiated.
 */
package unnamed;

/**
 * The client's standard language, the one the world switch button is offered in.
 */
public class ClientModes {
	static final EventSink standard = new EventSink();

	ClientModes() throws Throwable {
		throw new Error();
	}
}
