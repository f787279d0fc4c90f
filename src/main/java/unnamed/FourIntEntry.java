/*
 * Holds four integer fields for an update group and encodes text into a buffer. The three readers
 * each consume two unsigned bytes and then two ints, filling fieldA, fieldB, fieldD and fieldC in
 * that order. The three writers pass the same four values, in the same order, to writeIntsAlt.
 * Each field is held scaled by a constant and rescaled on the way out. The static writeString
 * turns a Java string into one byte per character, writes the character count, appends the codec's
 * encoding of those bytes, and advances the buffer position.
 */
package unnamed;

public class FourIntEntry extends DataCodec{
	int fieldC;
    int fieldB;
	final UpdateGroup group;
	int fieldD;
	int fieldA;
	static int[] palette;
  	public static final int TAG = 7;
  	
   @Override
   void readWithMode(Buffer buffer, int u){
        try {
            // fieldD takes the first int and fieldC the second, so the declaration order of the
            // fields is not the order in which they are read.
            this.fieldA = buffer.readUnsignedByte((byte)77) * 1022651309;
            this.fieldB = buffer.readUnsignedByte((byte)85) * 1038439489;
            this.fieldD = buffer.readInt(1956383844) * -1049370157;
            this.fieldC = buffer.readInt(1077827379) * 2110642363;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fd.ak(" + ')');
        }

    }

	/**
	 * Only the group is set here; the four values stay zero until a reader runs.
	 */
	FourIntEntry(UpdateGroup owner) {
		this.group = owner;
	}

	@Override
	void writeWithMode(ByteOutput output, byte check) {
		try {
			// The order fieldA, fieldB, fieldD, fieldC matches the readers. Swapping arguments
			// here would corrupt any round trip.
			output.writeIntsAlt(this.fieldA*-1645465563, this.fieldB* 764459969, this.fieldD*-867688869, this.fieldC* 1260301427, (byte)89);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fd.al(" + ')');
		}
	}
 
	@Override
	void readHeader(Buffer buffer) {
		this.fieldA = buffer.readUnsignedByte((byte)98)*1022651309;
		this.fieldB = buffer.readUnsignedByte((byte)116)* 1038439489;
		this.fieldD = buffer.readInt(20801262)*   -1049370157;
		this.fieldC = buffer.readInt(-269813304)* 2110642363;
	}

	@Override
	void readBody(Buffer buffer) {
		this.fieldA = buffer.readUnsignedByte((byte)125)*1022651309;
		this.fieldB = buffer.readUnsignedByte((byte)68)* 1038439489;
		this.fieldD = buffer.readInt(-1058346492)*   -1049370157;
		this.fieldC = buffer.readInt(362416129)* 2110642363;
	}
 
	@Override
	void writeHeader(ByteOutput t) {
		t.writeIntsAlt(fieldA*-1645465563, fieldB*764459969, fieldD* -867688869, 1260301427*fieldC, (byte)102);
	}

	@Override
	void writeBody(ByteOutput output) {
		output.writeIntsAlt(-1645465563*this.fieldA, fieldB*764459969, this.fieldD*-867688869, this.fieldC*1260301427, (byte)117);
	}

	// Maps the string to single-byte characters and writes it with its length; returns the bytes written
	public static int writeString(Buffer b,String a,int x) {
		try{
		    // Start offset. The return value is measured from here, so it counts the bytes written
		    // (the count and what the codec wrote), not the characters.
		    int initialPosition=b.position*88109315;
		    // A string of length zero skips the loop and is written as a count of 0 followed by an
		    // empty codec call.
		    int length = a.length();
		    byte[] buf = new byte[length];

		    // Each char maps to exactly one byte, independently of the others. When x equals
		    // -507500305, the checks in the loop throw IllegalStateException, so no non-empty
		    // string is written with that value.
		    for (int index = 0; index < length; ++index) {
				if(x==-507500305){
			    	throw new IllegalStateException();
				}
				char c = a.charAt(index);
				// Chars 1 to 127 and 160 to 255 skip this chain and keep their low byte. The char
				// 0, chars 128 to 159 and everything above 255 go through the lookups below.
				if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
			    	if (8364 == c) {
						if(x==-507500305){
						throw new IllegalStateException();
				  	}
			    	// Each listed code point gets a fixed byte whose unsigned value lies between
			    	// 128 and 159. For example, 8364 becomes -128, which is 128 unsigned, and 8482
			    	// becomes -103, which is 153.
			    	buf[index] = -128;
			    	} else if (8218 == c) {
		  			buf[index] = -126;
			    	} else if (402 == c) {
						if(x==-507500305){
						throw new IllegalStateException();
					  	}
						buf[index] = -125;
				  	} else if (8222 == c) {
						if(x==-507500305){
						throw new IllegalStateException();
					  	}
						buf[index] = -124;
			    	} else if (8230 == c) {
						if(x==-507500305){
				    	throw new IllegalStateException();
					  	}
				  		buf[index] = -123;
			   	 	} else if (8224 == c) {
						if(x==-507500305){
						throw new IllegalStateException();
					  	}
				    	buf[index] = -122;
			    	} else if (c == 8225) {
				    	buf[index] = -121;
			    	} else if (710 == c) {
				    	buf[index] = -120;
			    	} else if (8240 == c) {
						if(x==-507500305){
				    	throw new IllegalStateException();
				  	}
				    	buf[index] = -119;
			    	} else if (c == 352) {
						if(x==-507500305){
							throw new IllegalStateException();
					  	}
				    	buf[index] = -118;
			    	} else if (c == 8249) {
						if(x==-507500305){
							throw new IllegalStateException();
					  	}
						buf[index] = -117;
			    	} else if (c == 338) {
						if(x==-507500305){
							throw new IllegalStateException();
					  	}
				    	buf[index] = -116;
			    	} else if (381 == c) {
						if(x==-507500305){
							throw new IllegalStateException();
					  	}
				    	buf[index] = -114;
			    	} else if (8216 == c) {
						if(x==-507500305){
							throw new IllegalStateException();
					  	}
							buf[index] = -111;
						} else if (8217 == c) {
							if(x==-507500305){
								throw new IllegalStateException();
						  	}
				    	buf[index] = -110;
			    	} else if (c == 8220) {
						if(x==-507500305){
							throw new IllegalStateException();
					  	}
				    	buf[index] = -109;
			    	} else if (c == 8221) {
						if(x==-507500305){
							throw new IllegalStateException();
					  	}
				    	buf[index] = -108;
			    	} else if (c == 8226) {
						if(x==-507500305){
							throw new IllegalStateException();
					  	}
						buf[index] = -107;
			    	} else if (c == 8211) {
				    	buf[index] = -106;
			    	} else if (c == 8212) {
				    	buf[index] = -105;
			    	} else if (c == 732) {
					buf[index] = -104;
			    } else if (8482 == c) {
					buf[index] = -103;
			    } else if (353 == c) {
						if(x==-507500305){
							throw new IllegalStateException();
					  	}
					buf[index] = -102;
			    } else if (c == 8250) {
						if(x==-507500305){
							throw new IllegalStateException();
						}
						buf[index] = -101;
			    } else if (339 == c) {
						if(x==-507500305){
							throw new IllegalStateException();
					  	}
					buf[index] = -100;
			    } else if (382 == c) {
						if(x==-507500305){
							throw new IllegalStateException();
						}
						buf[index] = -98;
			    } else if (c == 376) {
						if(x==-507500305){
							throw new IllegalStateException();
					  	}
						buf[index] = -97;
			    } else {
					// Every unmatched char, including 0, 129 or 8000, becomes 63, the ASCII '?'.
					buf[index] = 63;
			    }
			} else {
				if(x==-507500305){
				throw new IllegalStateException();
			  	}
				// The cast keeps the low eight bits. 'A' (65) stays 65, while 233 becomes the byte
				// -23.
				buf[index] = (byte)c;
			}
		}

		byte[] p = buf;
		// The character count goes first, as the reader (SoundCache.decodeName) reads it.
		b.writeSmart(p.length,-1673082635);
		// The codec writes into b.data from the current position and returns the size of its
		// output. That size is then added to position in the buffer's scaled form.
		int size=ByteUtils.codec.encode(p,0,p.length,b.data,b.position*88109315,(byte)-8);
		b.position+=1515618731*size;
		// Counts the bytes written since the start, not the characters. For example, a count
		// taking one byte plus 3 bytes of codec output returns 4.
		return (88109315*b.position)-initialPosition;
	}catch(RuntimeException e){
		// Also wraps the IllegalStateException raised by the x check.
		throw ExceptionWrapper.wrap(e, "fd.ak(" + ')');
	}
	}
}
