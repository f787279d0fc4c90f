package unnamed;

/**
 * The type of LazyObjectHolder.sharedComponent, a field nothing reads or writes yet.
 */
public class SharedComponent {
}
