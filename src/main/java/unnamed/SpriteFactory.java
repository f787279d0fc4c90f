/*
 * Decodes a varbit definition from an opcode stream into three fields, each kept multiplied by a
 * constant as it is stored.
 */
package unnamed;

/**
 * A varbit's definition: bits startBit to endBit of the varp baseVar. VarpStore reads and writes
 * a varbit through it.
 */
public class SpriteFactory extends BaseDefinition {
	// read as -1882753779 * baseVar, 1148518977 * startBit and -2059703331 * endBit
	int baseVar;
	int startBit;
	int endBit;

	SpriteFactory() {
	}

	/**
	 * Reads opcodes until a 0 terminator. Opcode 1 holds the varp as an unsigned short, then the
	 * start and end bits as a byte each.
	 */
	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-789899993);
			if (opcode == 0) {
				return;
			}

			// Any other opcode reads nothing more and loops on to the next byte, so the stream
			// must hold only opcodes 0 and 1 for the fields to line up.
			if (opcode == 1) {
				this.baseVar = buffer.readUnsignedShort(-1634860162) * -1869782587;
				this.startBit = buffer.readUnsignedByte(-789899993) * 799804865;
				this.endBit = buffer.readUnsignedByte(-789899993) * 157631605;
			}
		}
	}
}
