/*
 * Static helpers for reading and writing length-prefixed strings on a Buffer, plus HSL-to-RGB
 * packing and two small flag tests. The three bounded readers share one path: read a smart length,
 * clamp it to a cap, let the shared codec copy bytes out of buffer.data, advance the position by
 * the count codec returns, then decode with TextDecoder. writeCp1252String is the write side: it
 * writes a smart length before the codec-encoded bytes. Every path that moves the position goes
 * through the shared static codec, which must be set before any of these methods run.
 */
package unnamed;

public class ByteUtils {

	public static ByteStream codec;

	static final int limit = 106;

	/**
	 * Lengths above maxLength are cut to maxLength, and only that many bytes are asked of codec.
	 * Any exception, such as a null codec or a length past the end of data, returns the fixed text
	 * "Cabbage" instead of propagating.
	 */
	static String readBoundedString(Buffer buffer, int maxLength) {
		try {
			int length = buffer.readSmart(-115137739);
			if (length > maxLength) {
				length = maxLength;
			}

			byte[] bytes = new byte[length];
			buffer.position +=
					codec.readBytes(buffer.data, 88109315 * buffer.position, bytes, 0, length, 559386475) * 1515618731;
			return TextDecoder.decode(bytes, 0, length, 778508308);
		} catch (Exception e) {
			return "Cabbage";
		}
	}

	public static int writeCp1252String(Buffer buffer, String s) {
		// The starting position is kept so the return value can count every byte written, the
		// smart prefix included.
		int start = 88109315 * buffer.position;

		int length = s.length();
		byte[] bytes = new byte[length];

		for (int i = 0; i < length; ++i) {
			char c = s.charAt(i);
			// Printable ASCII and 160–255 pass through as their own byte; the listed higher code
			// points get fixed single bytes, and anything else, including char 0, becomes byte 63.
			if (c > 0 && c < 128 || c >= 160 && c <= 255) {
				bytes[i] = (byte) c;
			} else if (8364 == c) {
				bytes[i] = -128;
			} else if (8218 == c) {
				bytes[i] = -126;
			} else if (402 == c) {
				bytes[i] = -125;
			} else if (c == 8222) {
				bytes[i] = -124;
			} else if (8230 == c) {
				bytes[i] = -123;
			} else if (8224 == c) {
				bytes[i] = -122;
			} else if (c == 8225) {
				bytes[i] = -121;
			} else if (710 == c) {
				bytes[i] = -120;
			} else if (8240 == c) {
				bytes[i] = -119;
			} else if (c == 352) {
				bytes[i] = -118;
			} else if (c == 8249) {
				bytes[i] = -117;
			} else if (c == 338) {
				bytes[i] = -116;
			} else if (381 == c) {
				bytes[i] = -114;
			} else if (8216 == c) {
				bytes[i] = -111;
			} else if (8217 == c) {
				bytes[i] = -110;
			} else if (c == 8220) {
				bytes[i] = -109;
			} else if (c == 8221) {
				bytes[i] = -108;
			} else if (c == 8226) {
				bytes[i] = -107;
			} else if (c == 8211) {
				bytes[i] = -106;
			} else if (c == 8212) {
				bytes[i] = -105;
			} else if (c == 732) {
				bytes[i] = -104;
			} else if (8482 == c) {
				bytes[i] = -103;
			} else if (353 == c) {
				bytes[i] = -102;
			} else if (c == 8250) {
				bytes[i] = -101;
			} else if (339 == c) {
				bytes[i] = -100;
			} else if (382 == c) {
				bytes[i] = -98;
			} else if (c == 376) {
				bytes[i] = -97;
			} else {
				bytes[i] = 63;
			}
		}

		byte[] encoded = bytes;
		// The character count goes first, as readBoundedString reads it.
		buffer.writeSmart(encoded.length, -1170580134);
		buffer.position += codec.encode(
				encoded, 0, encoded.length, buffer.data, 88109315 * buffer.position, (byte) -93
		) * 1515618731;
		// Bytes written, measured from the saved start, so the smart prefix is counted too.
		return buffer.position * 88109315 - start;
	}

	public static String readString(Buffer buffer) {
		// Same as readBoundedString with a very large cap, so in practice the prefixed length is
		// used as read.
		return readBoundedString(buffer, 827569482);
	}

	/**
	 * Standard HSL-to-RGB conversion with all inputs in 0..1 and hue wrapping. Example: hue 0,
	 * saturation 1, lightness 0.5 gives q=1, p=0, red=1, green=0, blue=0, which packs to 0xFF0000.
	 */
	public static final int hslToRgb(double hue, double saturation, double lightness) {
		try {
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			// With zero saturation all three channels stay equal to lightness, giving grey.
			if (saturation != 0.0D) {
				double q;
				if (lightness < 0.5D) {
					q = (saturation + 1.0D) * lightness;
				} else {
					q = saturation + lightness - lightness * saturation;
				}

				double p = 2.0D * lightness - q;
				// Red and blue sample the hue one third ahead and behind, wrapped back into 0..1.
				double redHue = hue + 0.3333333333333333D;
				if (redHue > 1.0D) {
					--redHue;
				}

				double greenHue = hue;
				double blueHue = hue - 0.3333333333333333D;
				if (blueHue < 0.0D) {
					++blueHue;
				}

				if (6.0D * redHue < 1.0D) {
					red = p + 6.0D * (q - p) * redHue;
				} else if (redHue * 2.0D < 1.0D) {
					red = q;
				} else if (redHue * 3.0D < 2.0D) {
					red = (0.6666666666666666D - redHue) * (q - p) * 6.0D + p;
				} else {
					red = p;
				}

				if (6.0D * greenHue < 1.0D) {
					green = p + greenHue * ((q - p) * 6.0D);
				} else if (2.0D * greenHue < 1.0D) {
					green = q;
				} else if (greenHue * 3.0D < 2.0D) {
					green = p + 6.0D * ((0.6666666666666666D - greenHue) * (q - p));
				} else {
					green = p;
				}

				if (6.0D * blueHue < 1.0D) {
					blue = p + 6.0D * (q - p) * blueHue;
				} else if (2.0D * blueHue < 1.0D) {
					blue = q;
				} else if (blueHue * 3.0D < 2.0D) {
					blue = p + (0.6666666666666666D - blueHue) * (q - p) * 6.0D;
				} else {
					blue = p;
				}
			}

			// A channel of exactly 1.0 scales to 256, so the min clamps it to 255.
			int r = Math.min(255, (int) (red * 256.0D));
			int g = Math.min(255, (int) (256.0D * green));
			int b = Math.min(255, (int) (blue * 256.0D));
			int rgb = b + (g << 8) + (r << 16);
			return rgb;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "na.ak(" + ')');
		}
	}

	/**
	 * Identical steps to readBoundedString, including the "Cabbage" fallback on any exception.
	 */
	static String readBoundedText(Buffer buffer, int maxLength) {
		try {
			int length = buffer.readSmart(-1495710361);
			if (length > maxLength) {
				length = maxLength;
			}

			byte[] bytes = new byte[length];
			buffer.position += codec.readBytes(buffer.data, 88109315 * buffer.position, bytes, 0, length, 1721596837)
					* 1515618731;
			return TextDecoder.decode(bytes, 0, length, 2135265067);
		} catch (Exception e) {
			return "Cabbage";
		}
	}

	static String readBoundedUtf(Buffer buffer, int maxLength) {
		try {
			int length = buffer.readSmart(-1061829484);
			if (length > maxLength) {
				length = maxLength;
			}

			byte[] bytes = new byte[length];
			buffer.position +=
					codec.readBytes(buffer.data, 88109315 * buffer.position, bytes, 0, length, 776071682) * 1515618731;
			return TextDecoder.decode(bytes, 0, length, 1142653417);
		} catch (Exception e) {
			return "Cabbage";
		}
	}

	static boolean isEnabled(Actor3 actor, byte b) {
		try {
			return actor.enabled;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "na.oj(" + ')');
		}
	}

	public static String readCString(Buffer buffer) {
		return readBoundedString(buffer, 32767);
	}

	/**
	 * Any attempt to construct throws, so the class is used only through its static members.
	 */
	ByteUtils() throws Throwable {
		throw new Error();
	}

	static boolean isHighBitSet(int value, byte data) {
		try {
			// True when bit 7 is set: 200 gives true, 100 gives false.
			return 0 != (value & 128);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "na.aj(" + ')');
		}
	}

}
