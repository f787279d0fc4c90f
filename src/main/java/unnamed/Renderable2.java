package unnamed;

/**
 * Base of NodeBase: its tables can be walked entry by entry.
 */
public interface Renderable2 extends Iterable {
}
