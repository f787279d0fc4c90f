package unnamed;

/**
 * The state WidgetState.sharedRef holds for the logged-in session; logging out drops it.
 */
public class SharedResource {
}
