package unnamed;

/**
 * Static holder of the login retry: a login answered with code 68 is sent once more.
 */
public class LoginRequester {
	// set when the login request is to go out again; the login exchange clears it as it sends
	static boolean pending;

	LoginRequester() throws Throwable {
		throw new Error();
	}

	static void resend(int guard) {
		pending = true;
	}
}
