/*
 * Holds a byte array in a direct ByteBuffer. Each setter allocates a fresh direct buffer sized to
 * its input and copies the input in. The two readers copy the whole capacity back into a new heap
 * array.
 */
package unnamed;

import java.nio.ByteBuffer;

import net.runelite.rs.api.RSDirectByteArrayCopier;

public class DirectByteArray extends ByteSource implements RSDirectByteArrayCopier {

	ByteBuffer buffer;
	public static final int typeId = 29;

	@Override
	byte[] toByteArray(byte b) {
		try {
			byte[] cacheBuffer = new byte[this.buffer.capacity()];
			// put leaves the position at the end, so it is reset to 0 first; otherwise get would
			// have no bytes left and would throw.
			this.buffer.position(0);
			this.buffer.get(cacheBuffer);
			return cacheBuffer;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "nc.aj(" + ')');
		}
	}

	@Override
	public void setData(byte[] data) {
		// A new buffer is allocated each time, so the capacity always equals the last array
		// stored.
		this.buffer = ByteBuffer.allocateDirect(data.length);
		this.buffer.position(0);
		this.buffer.put(data);
	}

	@Override
	byte[] copyBytes() {
		byte[] out = new byte[this.buffer.capacity()];
		this.buffer.position(0);
		this.buffer.get(out);
		return out;
	}

	@Override
	public void loadBytes(byte[] bytes) {
		this.buffer = ByteBuffer.allocateDirect(bytes.length);
		this.buffer.position(0);
		this.buffer.put(bytes);
	}

	@Override
	public void replaceBytes(byte[] bytes) {
		this.buffer = ByteBuffer.allocateDirect(bytes.length);
		this.buffer.position(0);
		this.buffer.put(bytes);
	}

	@Override
	public void replaceBytesAt(byte[] bytes, int z) {
		try {
			this.buffer = ByteBuffer.allocateDirect(bytes.length);
			this.buffer.position(0);
			this.buffer.put(bytes);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "nc.az(" + ')');
		}
	}

	public static Context[] valuesArray(int i) {
		try {
			// Builds a new six-element array on each call, always in the same order.
			return new Context[] {
					Context.FIRST, Context.SECOND, Context.THIRD, Context.FOURTH, Context.FIFTH, Context.SIXTH
			};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "nc.az(" + ')');
		}
	}

}
