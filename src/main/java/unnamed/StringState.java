/*
 * Holds a long sequence and a string label for an UpdateGroup. Every write path passes both to
 * writeEntry, and every read path takes an optional long and then a string. The long is stored
 * scaled by one constant and multiplied by another on write.
 */
package unnamed;

public class StringState extends DataCodec {
	
	long sequence;
	final UpdateGroup owner;
	String label;
	public static final int TYPE_CODE = 13;
	static final int EXTRA_CODE = 89;
	
	@Override
	void writeHeader(ByteOutput output) {
		output.writeEntry(-670140212667468051L * sequence, label, 1538597844);
	}
	
	@Override
	void readWithMode(Buffer buffer, int guard) {
		try {
			// When the long is present and guard is at most 1549568483, this returns after the
			// marker byte without reading the long or the label.
			if (buffer.readUnsignedByte(1412165475) != 255) {
				if (guard <= 1549568483) {
					return;
				}
				
				buffer.position -= 1515618731;
				sequence = buffer.readLong(-476432054) * -2404605621360879899L;
			}
			
			label = buffer.readString(-1778408941);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gk.ak(" + ')');
		}
	}
	
	@Override
	void writeWithMode(ByteOutput output, byte guard) {
		try {
			output.writeEntry(-670140212667468051L * sequence, label, 1514796223);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gk.al(" + ')');
		}
	}
	
	StringState(UpdateGroup group) {
		// Matches what the readers store for a raw long of -1, since -1 * -2404605621360879899 =
		// 2404605621360879899.
		sequence = 2404605621360879899L;
		label = null;
		owner = group;
	}
	
	@Override
	void readHeader(Buffer buffer) {
		// A marker of 255 keeps the previous sequence; any other value moves the position back and
		// reads a new long.
		if (buffer.readUnsignedByte(1864773154) != 255) {
			buffer.position -= 1515618731;
			sequence = buffer.readLong(1122189719) * -2404605621360879899L;
		}
		
		label = buffer.readString(-1778408941);
	}
	
	@Override
	void readBody(Buffer buffer) {
		if (buffer.readUnsignedByte(1466541092) != 255) {
			buffer.position -= 1515618731;
			sequence = buffer.readLong(-481901915) * -2404605621360879899L;
		}
		
		label = buffer.readString(-1778408941);
	}
	
	@Override
	void writeBody(ByteOutput output) {
		output.writeEntry(-670140212667468051L * sequence, label, 1880438446);
	}
}
