package unnamed;

/**
 * The menu the client has open, which a full reset drops. Nothing in this tree sets current yet.
 */
public class Menus {
	static Menus current;

	Menus() {
	}
}
