package unnamed;

/**
 * The table that each widget input extension (ObjectBuffers) creates with it.
 */
public class ObjectTable {

	ObjectTable() {
	}
}
