/*
 * Four fixed section types each pair an index, stored multiplied by a constant, with a category
 * byte that the three category getters return. Static helpers parse integers in any radix from 2
 * to 36 and set login screen state from the account options. The wrapped methods rethrow
 * RuntimeExceptions through ExceptionWrapper.wrap with a tag, and several throw unless a guard
 * argument holds a set value.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSectionType;

public class MapSectionType implements Keyed, RSWorldMapSectionType {

	// Parses a signed integer in the given radix (2..36); rejects empty input, bad digits and overflow.
	public static int parseRadix(CharSequence sequence, int radix, boolean allowPlus, byte guard) {
		try {
			// A radix outside 2..36 ends at the IllegalArgumentException that carries the radix
			// text.
			if (radix >= 2) {
				if (radix <= 36) {
					boolean negative = false;
					boolean parsedAny = false;
					int value = 0;
					int length = sequence.length();

					for (int index = 0; index < length; ++index) {
						if (guard <= 3) {
							throw new IllegalStateException();
						}

						int digit = sequence.charAt(index);
						// A leading '-' sets negative, and a leading '+' is skipped only when
						// allowPlus is true. Otherwise '+' reaches conversion and fails because it
						// sits below '0'; a sign anywhere but first also fails.
						if (0 == index) {
							if (guard <= 3) {
								throw new IllegalStateException();
							}

							if (digit == 45) {
								if (guard <= 3) {
									throw new IllegalStateException();
								}

								negative = true;
								continue;
							}

							if (43 == digit) {
								if (guard <= 3) {
									throw new IllegalStateException();
								}

								if (allowPlus) {
									if (guard <= 3) {
										throw new IllegalStateException();
									}

									continue;
								}
							}
						}

						// '0'-'9' map to 0-9, and 'A'-'Z' and 'a'-'z' both map to 10-35; any other
						// character throws NumberFormatException.
						convert: {
							if (digit >= 48) {
								if (guard <= 3) {
									throw new IllegalStateException();
								}

								if (digit <= 57) {
									if (guard <= 3) {
										throw new IllegalStateException();
									}

									digit -= 48;
									break convert;
								}
							}

							if (digit >= 65) {
								if (guard <= 3) {
									throw new IllegalStateException();
								}

								if (digit <= 90) {
									if (guard <= 3) {
										throw new IllegalStateException();
									}

									digit -= 55;
									break convert;
								}
							}

							if (digit >= 97) {
								if (guard <= 3) {
									throw new IllegalStateException();
								}

								if (digit <= 122) {
									if (guard <= 3) {
										throw new IllegalStateException();
									}

									digit -= 87;
									break convert;
								}
							}

							throw new NumberFormatException();
						}

						if (digit >= radix) {
							if (guard <= 3) {
								throw new IllegalStateException();
							}

							throw new NumberFormatException();
						}

						// Negative numbers build downward with negated digits, so the most
						// negative int can be parsed. Example: "-7f" in radix 16 gives -7, then
						// -7*16 - 15 = -127.
						if (negative) {
							if (guard <= 3) {
								throw new IllegalStateException();
							}

							digit = -digit;
						}

						int result = value * radix + digit;
						// Overflow is caught when the new total divided by radix no longer gives
						// back the previous total.
						if (result / radix != value) {
							throw new NumberFormatException();
						}

						value = result;
						parsedAny = true;
					}

					// Empty input, or a sign with no digits, parses nothing and fails.
					if (!parsedAny) {
						if (guard <= 3) {
							throw new IllegalStateException();
						}

						throw new NumberFormatException();
					}

					return value;
				}

				if (guard <= 3) {
					throw new IllegalStateException();
				}
			}

			throw new IllegalArgumentException("" + radix);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lb.af(" + ')');
		}
	}

	@Override
	public int getCategoryFor(int guard) {
		try {
			return category;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lb.ak(" + ')');
		}
	}

	final int index;
	final byte category;
	static final MapSectionType ALPHA = new MapSectionType(0, (byte) 1);
	static final MapSectionType BETA = new MapSectionType(1, (byte) 2);
	static final MapSectionType GAMMA = new MapSectionType(2, (byte) 3);
	static final MapSectionType DELTA = new MapSectionType(3, (byte) 0);
	static final int FLAG_MASK = 2097152;

	@Override
	public int getCategory() {
		return category;
	}

	MapSectionType(int index, byte category) {
		this.index = index * 800809057;
		this.category = category;
	}

	static void resetWorldState(boolean clearText, byte guard) {
		try {
			// When none of the three account options is set, the login responses are filled in and
			// login index 2 is chosen. The password is cleared if asked, and the username and
			// sound queue are updated. If any option is set, login index 10 is chosen instead.
			// guard must be 43.
			if (!AccountOptions.instance.hasPrimaryOption(1038699187)) {
				if (guard != 43) {
					throw new IllegalStateException();
				}

				if (!AccountOptions.instance.hasSecondaryOption(-1894572436)) {
					if (guard != 43) {
						throw new IllegalStateException();
					}

					if (!AccountOptions.instance.hasTertiaryOption(-1844394078)) {
						LoginScreen.response1 = ChatConstants.valueA;
						LoginScreen.response2 = ChatConstants.valueB;
						LoginScreen.response3 = ChatConstants.valueC;
						ParamDefinition.updateLoginIndex(2, 1397528896);
						if (clearText) {
							if (guard != 43) {
								throw new IllegalStateException();
							}

							LoginScreen.password = "";
						}

						RestRequest.updateUsername(1857648377);
						SoundQueue.flush((byte) 56);
						return;
					}

					if (guard != 43) {
						return;
					}
				}
			}

			ParamDefinition.updateLoginIndex(10, -1283946367);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lb.ae(" + ')');
		}
	}

	@Override
	public int getSectionCategory() {
		return category;
	}
}
