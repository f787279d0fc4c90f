/*
 * Reads a single flag byte in every read form and copies the flag into the output's flag field in
 * every write form; owner is kept from construction.
 */
package unnamed;

/**
 * Update entry of type 4: one byte, 1 for set, that the settings keep as their flag (script op
 * 3803 reads it). Every read and write form handles the same single byte.
 */
public class ExtraEntry extends DataCodec {

	boolean value;
	final UpdateGroup owner;

	ExtraEntry(UpdateGroup group) {
		owner = group;
	}

	@Override
	void readWithMode(Buffer buffer, int guard) {
		// Only 1 reads as true; 0, 2 or any other byte reads as false.
		value = buffer.readUnsignedByte(guard) == 1;
	}

	@Override
	void readHeader(Buffer buffer) {
		value = buffer.readUnsignedByte(0) == 1;
	}

	@Override
	void readBody(Buffer buffer) {
		value = buffer.readUnsignedByte(0) == 1;
	}

	@Override
	void writeWithMode(ByteOutput output, byte guard) {
		output.flag = value;
	}

	@Override
	void writeHeader(ByteOutput output) {
		output.flag = value;
	}

	@Override
	void writeBody(ByteOutput output) {
		output.flag = value;
	}
}
