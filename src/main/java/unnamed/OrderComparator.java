/*
 * Orders UserEntry objects by sortKey, ascending or descending according to a flag fixed at
 * construction. compare, compareWith, compareAscending and compareReverse each cast both arguments
 * to UserEntry and delegate to compareValues, so they give the same result whatever their name.
 * Every equals variant defers to Object identity. The class also carries some static client state
 * and a setter for the overlay archive.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator4;

public class OrderComparator implements Comparator, RSUserComparator4 {

	static final int MAX_SLOTS = 3;
	final boolean ascending;
	static int[] cachedOrder;
	static String[] names;
	static int sortCounter;
	// the camera's position on the y axis of the scene, read as 983493133 * cameraZ
	static int cameraZ;
	public static final int LIMIT = 65;

	public boolean equalsObjectA(Object identifier) {
		return super.equals(identifier);
	}

	public int compareWith(Object identifier, Object e) {
		// An argument that is not a UserEntry throws ClassCastException here.
		return compareValues((UserEntry) identifier, (UserEntry) e, (byte)-2);
	}

	public boolean equalsObjectB(Object identifier) {
		return super.equals(identifier);
	}

	@Override
	public boolean equals(Object identifier) {
		try {
			return super.equals(identifier);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ey.equals(" + ')');
		}
	}

	int compareValues(UserEntry A, UserEntry X, byte t) {
		try {
			// Returns the difference of the scaled keys. With keys 3 and 5, ascending gives -2 and
			// descending gives 2. Keys far enough apart make the subtraction wrap, which flips the
			// sign.
			return this.ascending ? A.sortKey * 1407439113 - X.sortKey * 1407439113 : X.sortKey * 1407439113 - A.sortKey * 1407439113;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ey.ak(" + ')');
		}
	}

	public boolean equalsObjectC(Object identifier) {
		return super.equals(identifier);
	}

	public int compareAscending(Object identifier, Object e) {
		return compareValues((UserEntry) identifier, (UserEntry) e, (byte)-64);
	}

	/**
	 * Gives the same ordering as compareValues but without the exception wrapper.
	 */
	int compareEntries(UserEntry A, UserEntry B) {
		return ascending ? A.sortKey * 1407439113 - B.sortKey * 1407439113 : B.sortKey * 1407439113 - A.sortKey * 1407439113;
	}

	public OrderComparator(boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public int compare(Object p1, Object p2) {
		try {
			return this.compareValues((UserEntry) p1, (UserEntry) p2, (byte)-12);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ey.compare(" + ')');
		}
	}

	public int compareReverse(Object identifier, Object e) {
		return compareValues((UserEntry) identifier, (UserEntry) e, (byte)-76);
	}

    public static void setSource(Archive loader, int check) {
        try {
            // Replaces the static overlay archive for every later reader of
            // FloorOverlay.overlayLoader. The check argument is not read.
            FloorOverlay.overlayLoader = loader;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ey.ak(" + ')');
        }
    }
	
}
