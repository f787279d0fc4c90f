/*
 * Tracks one URL fetch: the final url, a volatile byte array for the response, and a volatile
 * mark. The mark is compared against a scaled LOADED_MARK to decide whether the request counts as
 * stale. Several accessors expose the same array or the url text, some with a guard argument and
 * some without. Static helpers share the class: logRequest forwards to ScriptStore.addEntry,
 * stepWorker steps OutboundPacket.sessionRef, writeToDataFile writes a 24-byte block to the extra
 * file, and charToCp1252 encodes one character.
 */
package unnamed;

import java.net.URL;

import net.runelite.rs.api.RSUrlRequest;

public class UrlRequest
		implements RSUrlRequest
{

	static int DEFAULT_PRIORITY = 964950642;
	static int LOADED_MARK = 1592353817;
	public static int[] sharedBuffer;
	static CacheEntry2[] chunks;
	volatile int currentMark = LOADED_MARK * -1773787321;
	final URL url;
	/**
	 * Volatile so that a write from one thread is seen by readers on another. It is null until
	 * assigned, since the constructor sets only url.
	 */
	volatile byte[] data;

	public byte[] getData() {
		return data;
	}

	/**
	 * Stale when the scaled mark differs from the scaled LOADED_MARK. In that case a guard of
	 * 1514430915 or below raises IllegalStateException instead of returning true. isDirty makes
	 * the same comparison with no guard.
	 */
	public boolean isStale(int guard) {
		try {
			boolean stale = false;
			if (1516847857 * currentMark != LOADED_MARK * -1605744681) {
				if (guard <= 1514430915) {
					throw new IllegalStateException();
				}

				stale = true;
			}

			return stale;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.ak(" + ')');
		}
	}

	public byte[] getPayload(int guard) {
		try {
			// Returns the field's own array, the same reference that getData and getBody return,
			// so a caller's changes to it are seen through all three.
			return data;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.al(" + ')');
		}
	}

	public String describeUrl(int guard) {
		try {
			return url.toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.aj(" + ')');
		}
	}

	public boolean isDirty() {
		return currentMark * 1516847857 != LOADED_MARK * -1605744681;
	}

	public byte[] getBody() {
		return data;
	}

	static void logRequest(int type, String name, String text, int guard) {
		try {
			ScriptStore.addEntry(type, name, text, null);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.ak(" + ')');
		}
	}

	public String getUrlText() {
		return url.toString();
	}

	public String getUrlLabel() {
		return url.toString();
	}

	UrlRequest(URL url) {
		this.url = url;
	}

	public static void stepWorker(int guard) {
		try {
			OutboundPacket.sessionRef.step();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.az(" + ')');
		}
	}

	/**
	 * Writes 24 bytes of the buffer, starting at the given offset, to the start of the extra file.
	 */
	public static void writeToDataFile(Buffer buffer, int offset, byte guard) {
		try {
			// Does nothing when there is no extra file. Otherwise a guard of 16 or below raises
			// IllegalStateException before any write.
			if (Decompressor.extraFile != null) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				try {
					// Seeking to 0 first makes every call overwrite the same leading 24 bytes.
					// Exceptions from seeking or writing are caught and dropped, so the caller
					// gets no report of a failed write.
					Decompressor.extraFile.seek(0L);
					Decompressor.extraFile.writeGuarded(buffer.data, offset, 24, (byte) -92);
				} catch (Exception ignored) {
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.aa(" + ')');
		}
	}

	public String getUrlString() {
		return url.toString();
	}

	/**
	 * Maps a character to its Windows-1252 byte, or '?' when it has none.
	 */
	public static byte charToCp1252(char c, byte guard) {
		try {
			// Characters 1 to 0x7F are returned unchanged. NUL skips this branch and, being below
			// 0xA0, reaches the table below and comes back as '?'.
			if (c > '\0') {
				if (guard >= 99) {
					throw new IllegalStateException();
				}

				if (c < '\u0080') {
					return (byte) c;
				}

				if (guard >= 99) {
					throw new IllegalStateException();
				}
			}

			// Only characters outside 0xA0 to 0xFF get here; for example, U+20AC gives (byte) 0x80
			// = -128. No branch returns -127, -115, -113, -112 or -99, so the bytes 0x81, 0x8D,
			// 0x8F, 0x90 and 0x9D are never produced. Input characters U+0080 to U+009F fall back
			// to 63.
			if (c < '\u00a0' || c > '\u00ff') {
				if ('\u20ac' == c) {
					return -128;
				}

				if ('\u201a' == c) {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -126;
				}

				if (c == '\u0192') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -125;
				}

				if ('\u201e' == c) {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -124;
				}

				if (c == '\u2026') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -123;
				}

				if ('\u2020' == c) {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -122;
				}

				if (c == '\u2021') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -121;
				}

				if (c == '\u02c6') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -120;
				}

				if ('\u2030' == c) {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -119;
				}

				if (c == '\u0160') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -118;
				}

				if (c == '\u2039') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -117;
				}

				if ('\u0152' == c) {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -116;
				}

				if ('\u017d' == c) {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -114;
				}

				if (c == '\u2018') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -111;
				}

				if ('\u2019' == c) {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -110;
				}

				if (c == '\u201c') {
					return -109;
				}

				if ('\u201d' == c) {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -108;
				}

				if ('\u2022' == c) {
					return -107;
				}

				if (c == '\u2013') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -106;
				}

				if (c == '\u2014') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -105;
				}

				if ('\u02dc' == c) {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -104;
				}

				if ('\u2122' == c) {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -103;
				}

				if (c == '\u0161') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -102;
				}

				if (c == '\u203a') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -101;
				}

				if ('\u0153' == c) {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -100;
				}

				if (c == '\u017e') {
					if (guard >= 99) {
						throw new IllegalStateException();
					}

					return -98;
				}

				if ('\u0178' == c) {
					return -97;
				}

				return 63;
			}

			if (guard >= 99) {
				throw new IllegalStateException();
			}

			// Characters 0xA0 to 0xFF keep their code as the byte, so 'é' (U+00E9) becomes (byte)
			// 0xE9 = -23.
			return (byte) c;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.ak(" + ')');
		}
	}
}
