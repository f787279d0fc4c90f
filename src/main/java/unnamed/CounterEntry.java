/*
 * Holds one int counter for an UpdateGroup and sends it as a single int on every header, body and
 * mode path, scaling it by one constant on write and by another on read.
 */
package unnamed;

public class CounterEntry extends DataCodec {
	
	int counter;
	final UpdateGroup owner;

	static final int BUFFER_SIZE = 512;
	
	@Override
	void writeWithMode(ByteOutput output, byte guard) {
		try {
			output.writeInt(counter * 748264935, -1364084870);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gn.al(" + ')');
		}
	}
	
	@Override
	void readHeader(Buffer buffer) {
		counter = buffer.readInt(-409844328) * 1179002327;
	}
	
	@Override
	void readWithMode(Buffer buffer, int guard) {
		try {
			counter = buffer.readInt(269530436) * 1179002327;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gn.ak(" + ')');
		}
	}
	
	@Override
	void writeBody(ByteOutput output) {
		output.writeInt(counter * 748264935, -1364084870);
	}
	
	@Override
	void readBody(Buffer buffer) {
		counter = buffer.readInt(166802888) * 1179002327;
	}
	
	CounterEntry(UpdateGroup group) {
		// Matches what the readers store for a raw int of -1, since -1 * 1179002327 = -1179002327.
		counter = -1179002327;
		owner = group;
	}
	
	@Override
	void writeHeader(ByteOutput output) {
		output.writeInt(counter * 748264935, -1364084870);
	}
}
