/*
 * Orders trade events by their offer's unit price, ascending, through comparePrices, which compare
 * and several named wrappers call with different guard values. Also holds two static helpers.
 * isParsableInRadix checks whether a character sequence is an int written in a given radix without
 * returning the value. updateClientSettings maps an actor's contentType to chat setting changes, a
 * settings flag or an outgoing packet.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferUnitPriceComparator;

final class OfferPriceComparator implements Comparator, RSGrandExchangeOfferUnitPriceComparator
{
	public static final int MAX_RADIX = 6;
	static int pendingCount;

	/**
	 * radix must be 2 to 36 and guard exactly -1874922848, else it throws. A leading '-' makes
	 * digits accumulate as negatives, so "-2147483648" in radix 10 passes while "2147483648"
	 * fails. A leading '+' is skipped only with allowPlus; otherwise it fails the digit test. A
	 * sign alone gives false because hasDigits stays false.
	 */
	static boolean isParsableInRadix(CharSequence sequence, int radix, boolean allowPlus, int guard) {
		try {
			if (radix < 2) {
				throw new IllegalArgumentException("" + radix);
			}
			if (guard != -1874922848) {
				throw new IllegalStateException();
			}
			if (radix > 36) {
				throw new IllegalArgumentException("" + radix);
			}
			boolean negative = false;
			boolean hasDigits = false;
			int value = 0;
			int length = sequence.length();

			for (int index = 0; index < length; ++index) {
				if (guard != -1874922848) {
					throw new IllegalStateException();
				}
				int digit = sequence.charAt(index);
				if (0 == index) {
					if (guard != -1874922848) {
						throw new IllegalStateException();
					}
					if (45 == digit) {
						if (guard != -1874922848) {
							throw new IllegalStateException();
						}

						negative = true;
						continue;
					}

					if (43 == digit) {
						if (guard != -1874922848) {
							throw new IllegalStateException();
						}

						if (allowPlus) {
							if (guard != -1874922848) {
								throw new IllegalStateException();
							}

							continue;
						}
					}
				}

				// Converts the character to its digit value
				convert: {
					// Letters in either case map to 10 to 35, so 'Z' and 'z' are both 35. With
					// radix 36, "1Z" gives 71; with radix 16 it fails at 'Z'.
					if (digit >= 48) {
						if (guard != -1874922848) {
							throw new IllegalStateException();
						}

						if (digit <= 57) {
							if (guard != -1874922848) {
								throw new IllegalStateException();
							}

							digit -= 48;
							break convert;
						}
					}

					if (digit >= 65) {
						if (guard != -1874922848) {
							throw new IllegalStateException();
						}

						if (digit <= 90) {
							if (guard != -1874922848) {
								throw new IllegalStateException();
							}

							digit -= 55;
							break convert;
						}
					}

					if (digit < 97 || digit > 122) {
						return false;
					}

					if (guard != -1874922848) {
						throw new IllegalStateException();
					}

					digit -= 87;
				}

				if (digit >= radix) {
					return false;
				}

				if (negative) {
					if (guard != -1874922848) {
						throw new IllegalStateException();
					}

					digit = -digit;
				}

				// Overflow shows as a product that no longer divides back to the old value.
				// Example: 214748365 times 10 wraps, so the check returns false.
				int next = radix * value + digit;
				if (next / radix != value) {
					if (guard != -1874922848) {
						throw new IllegalStateException();
					}

					return false;
				}

				value = next;
				hasDigits = true;
			}

			return hasDigits;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pf.aj(" + ')');
		}
	}

	/**
	 * Returns -1, 0 or 1 for ascending unit price, reading each price with the same factor
	 * getPrice uses; guard 180 throws whenever the first price is less than or equal to the
	 * second.
	 */
	int comparePrices(GrandExchangeEvent first, GrandExchangeEvent second, short guard) {
		try {
			int result;
			if (first.offer.unitPrice * -2070091891 < -2070091891 * second.offer.unitPrice) {
				if (guard == 180) {
					throw new IllegalStateException();
				}

				result = -1;
			} else if (first.offer.unitPrice * -2070091891 == second.offer.unitPrice * -2070091891) {
				if (guard == 180) {
					throw new IllegalStateException();
				}

				result = 0;
			} else {
				result = 1;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pf.ak(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.comparePrices((GrandExchangeEvent)first, (GrandExchangeEvent)second, (short)-2017);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pf.compare(" + ')');
		}
	}

	/**
	 * Delegates to Object.equals, so only the same instance is equal.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pf.equals(" + ')');
		}
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	public int compareOffers(Object first, Object second) {
		return this.comparePrices((GrandExchangeEvent)first, (GrandExchangeEvent)second, (short)-1526);
	}

	public int compareOfferUnits(Object first, Object second) {
		return this.comparePrices((GrandExchangeEvent)first, (GrandExchangeEvent)second, (short)-1785);
	}

	public boolean identityEqualsAlt(Object other) {
		return super.equals(other);
	}

	public int compareUnitPrices(Object first, Object second) {
		return this.comparePrices((GrandExchangeEvent)first, (GrandExchangeEvent)second, (short)10524);
	}

	/**
	 * Same ordering as comparePrices without a guard; compareOfferPrice matches it.
	 */
	int compareTotalPrice(GrandExchangeEvent first, GrandExchangeEvent second) {
		return first.offer.unitPrice * -2070091891 < -2070091891 * second.offer.unitPrice ? -1 : (first.offer.unitPrice * -2070091891 == second.offer.unitPrice * -2070091891 ? 0 : 1);
	}

	int compareUnitPriceAlt(GrandExchangeEvent first, GrandExchangeEvent second) {
		return first.offer.unitPrice * -553558175 < 172539050 * second.offer.unitPrice ? -1 : (first.offer.unitPrice * -2070091891 == second.offer.unitPrice * -2070091891 ? 0 : 1);
	}

	int compareOfferPrice(GrandExchangeEvent first, GrandExchangeEvent second) {
		return first.offer.unitPrice * -2070091891 < -2070091891 * second.offer.unitPrice ? -1 : (first.offer.unitPrice * -2070091891 == second.offer.unitPrice * -2070091891 ? 0 : 1);
	}

	int compareOfferQuantity(GrandExchangeEvent first, GrandExchangeEvent second) {
		return first.offer.unitPrice * -60148316 < -2070091891 * second.offer.unitPrice ? -1 : (first.offer.unitPrice * -1505034421 == second.offer.unitPrice * -203614543 ? 0 : 1);
	}

	public boolean identityEqualsOther(Object other) {
		return super.equals(other);
	}

	/**
	 * Returns true only for opcodes 205 and 326, and guard must stay below 256. Opcodes 300 to 313
	 * set flag (opcode - 300) / 2 through setBitFlag, and 314 to 323 set (opcode - 314) / 2
	 * through setBitFlagAlt. Odd opcodes enable and even ones disable: 301 enables index 0, 306
	 * disables index 3, 317 enables index 1.
	 */
	static final boolean updateClientSettings(Actor3 actor, short guard) {
		try {
			int opcode = actor.contentType * -1325176123;

			int index;
			if (opcode == 205) {
				if (guard >= 256) {
					throw new IllegalStateException();
				}

				client.settingsFlag = -176811490;
				return true;
			} else {
				if (opcode >= 300) {
					if (guard >= 256) {
						throw new IllegalStateException();
					}
					if (opcode <= 313) {
						index = (opcode - 300) / 2;
						int bit = 1 & opcode;
						ChatState chatState = client.chatState;
						boolean enabled;
						if (1 == bit) {
							if (guard >= 256) {
								throw new IllegalStateException();
							}
							enabled = true;
						} else {
							enabled = false;
						}

						chatState.setBitFlag(index, enabled, 2094078353);
					}
				}

				if (opcode >= 314) {
					if (guard >= 256) {
						throw new IllegalStateException();
					}
					if (opcode <= 323) {
						if (guard >= 256) {
							throw new IllegalStateException();
						}
						index = (opcode - 314) / 2;
						int bit = 1 & opcode;
						ChatState chatState = client.chatState;
						boolean enabled;
						if (1 == bit) {
							if (guard >= 256) {
								throw new IllegalStateException();
							}
							enabled = true;
						} else {
							enabled = false;
						}

						chatState.setBitFlagAlt(index, enabled, 867227834);
					}
				}

				// 324 and 325 set chat state 0 and 1; these and the flag opcodes still return
				// false.
				if (opcode == 324) {
					if (guard >= 256) {
						throw new IllegalStateException();
					}

					client.chatState.setState(0, (byte)19);
				}

				if (325 == opcode) {
					client.chatState.setState(1, (byte)4);
				}

				if (326 == opcode) {
					if (guard >= 256) {
						throw new IllegalStateException();
					}

					// Opcode 326 writes the current chat state into a SCENE_UPDATE packet and
					// queues it on packetWriter.
					OutboundPacket packet = OutboundPacket.create(PacketType.SCENE_UPDATE, client.packetWriter.cipher, -139965580);
					client.chatState.writeTo(packet.buffer, (byte)1);
					client.packetWriter.addPacket(packet, (short)1207);
					return true;
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pf.oh(" + ')');
		}
	}
}
