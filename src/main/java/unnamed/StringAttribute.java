/*
 * Holds one string attribute for an update group. Each read override reads a string followed by
 * one unsigned byte that is discarded. Each write override only assigns the string to the output's
 * stringValue field rather than writing it through a put call.
 */
package unnamed;

public class StringAttribute extends DataCodec {

	static int instanceCount;
	final UpdateGroup updateGroup;
	String textValue;
	public static Archive textFormat;

	@Override
	void writeHeader(ByteOutput output) {
		output.stringValue = textValue;
	}

	StringAttribute(UpdateGroup updateGroup) {
		this.updateGroup = updateGroup;
	}

	@Override
	void readWithMode(Buffer buffer, int mode) {
		try {
			textValue = buffer.readString((byte) -1);
			// The trailing byte is consumed so the buffer position ends past it; its value is not
			// kept.
			buffer.readUnsignedByte((byte) 90);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gf.ak(" + ')');
		}
	}

	@Override
	void writeWithMode(ByteOutput output, byte flag) {
		try {
			output.stringValue = textValue;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gf.al(" + ')');
		}
	}

	@Override
	void writeBody(ByteOutput output) {
		output.stringValue = textValue;
	}

	@Override
	void readHeader(Buffer buffer) {
		textValue = buffer.readString((byte) -1);
		buffer.readUnsignedByte((byte) 98);
	}

	@Override
	void readBody(Buffer buffer) {
		textValue = buffer.readString((byte) -1);
		buffer.readUnsignedByte((byte) 99);
	}
}
