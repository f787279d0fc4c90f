package unnamed;

/**
 * Static holder of the login retry after code 68. This tree has no login exchange to send it
 * again, so resend does nothing.
 */
public class LoginRequester {
	LoginRequester() throws Throwable {
		throw new Error();
	}

	static void resend(int guard) {
	}
}
