/*
 * Implemented by whatever receives x and y dispatches; one method and no state.
 */
package unnamed;

/**
 * A listener in UnitSelection.listeners; each dispatch hands it an x and a y.
 */
public interface ListenerEntry {
	void onEvent(int x, int y, int guard);
}
