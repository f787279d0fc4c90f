/*
 * Abstract holder of an entry's bytes; load passes data to setData and never reads its guard.
 */
package unnamed;

/**
 * Holds a copy of a byte array; an archive keeps large entries this way.
 */
public abstract class ByteSource {

	abstract byte[] toByteArray(byte guard);

	abstract byte[] copyBytes();

	public abstract void setData(byte[] data);

	void load(byte[] data, int guard) {
		this.setData(data);
	}
}
