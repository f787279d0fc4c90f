/*
 * Holds the client's friend list and ignore list together with a small state field, and turns
 * requests to add or remove names into list checks, chat messages and outbound packets. Add-friend
 * requests build a Username with the shared LoginType, then check validity, capacity, self,
 * duplicate and ignore membership in a fixed order, and only when all pass queue an ADD_FRIEND
 * packet on client.packetWriter. Add-ignore requests run similar checks and end in ChatSender or
 * NamedEntry calls. Removals drop the name locally, stamp client.lastFriendsChange, may send a
 * remove packet, then fire an update hook. Incoming friend updates are read into the list before
 * the state field changes and callbacks are flushed.
 */
package unnamed;

import net.runelite.api.FriendContainer;
import net.runelite.api.events.FriendAdded;
import net.runelite.api.events.RemovedFriend;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFriendSystem;
import net.runelite.rs.api.RSIgnoreList;
import net.runelite.rs.api.RSUsername;

/**
 * Implements the RSFriendSystem API; the overrides at the end forward to the checked methods below
 * with guard values that let the full path run.
 */
public class FriendSystem implements RSFriendSystem {
	/**
	 * Built in the constructor from the same LoginType as ignores and every Username made here, so
	 * name lookups in both lists use one context.
	 */
	public final FriendList friends;
	public final IgnoreList ignores;
	final LoginType context;

	/**
	 * Only STATE_NONE and STATE_PENDING are read below: reset stores STATE_NONE and the awaiting
	 * checks compare a scaled state against STATE_PENDING.
	 */
	static final int STATE_NONE = 0;
	static final int STATE_PENDING = 2;
	static final int STATE_ACTIVE = 1;
	static final int STATE_CLOSED = 9;
	public static final int RESERVED_CONSTANT = 104;

	/**
	 * Starts at STATE_NONE; most setters below store raw int literals, while readers multiply the
	 * field by a constant before comparing.
	 */
	int state = STATE_NONE;

	/**
	 * Looks the name up in the friend list and reports false when there is no entry, otherwise the
	 * entry's own online flag.
	 */
	final boolean isFriendOnline(Username username) {
		FriendEntry entry = (FriendEntry) this.friends.getByUsername(username, (byte) 74);
		return entry == null ? false : entry.isOnline(-251102256);
	}

	/**
	 * Returns true only when the scaled state equals STATE_PENDING; the guard must be -341039258
	 * on that path or an IllegalStateException is thrown and wrapped.
	 */
	boolean checkPendingState(int guard) {
		try {
			boolean pending;
			if (930018943 * this.state == STATE_PENDING) {
				if (guard != -341039258) {
					throw new IllegalStateException();
				}

				pending = true;
			} else {
				pending = false;
			}

			return pending;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.ak(" + ')');
		}
	}

	/**
	 * Stores a fixed raw value in state; the guard byte is not read.
	 */
	final void resetState(byte guard) {
		try {
			this.state = 244763007;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.al(" + ')');
		}
	}

	/**
	 * Add-to-ignore flow: the first failing check wins, so a full ignore list is reported before
	 * the self check, and the friend check only runs for names not already ignored. Null or
	 * invalid names do nothing.
	 */
	final void handleFriendCommand(String name) {
		if (name != null) {
			Username username = new Username(name, this.context);
			if (username.isValid(1430549994)) {
				// Passing 16 is required, since isIgnoreListFull throws for any other context once
				// the list reaches 100 entries.
				if (this.isIgnoreListFull((byte) 16)) {
					UrlRequest.logRequest(30, "", ChatConstants.ignoreListFull, -1998169639);
				} else if (AppState.localPlayer.playerName.equals(username)) {
					UrlRequest.logRequest(30, "", ChatConstants.cannotIgnoreSelf, 688139965);
				} else if (this.isOnIgnoreList(username, (byte) 111)) {
					UrlRequest.logRequest(30, "", name + ChatConstants.alreadyOnIgnoreList, 39489979);
				} else if (this.isFriendListed(username, false, 969499809)) {
					ChatSender.sendChatMessage(name, -957401312);
				} else {
					NamedEntry.sendCommand(name, -2132392004);
				}
			}
		}
	}

	/**
	 * Same test as checkPendingState without the guard.
	 */
	boolean isAwaitingReply() {
		return 930018943 * this.state == STATE_PENDING;
	}

	/**
	 * Sets state back to STATE_NONE (zero times any constant is zero) and empties both lists; the
	 * guard is not read.
	 */
	final void reset(int guard) {
		try {
			this.state = STATE_NONE * -1734163785;
			this.friends.clear((byte) 42);
			this.ignores.clear((byte) 123);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.af(" + ')');
		}
	}

	/**
	 * Despite its name, removes the name from the ignore list, not the friend list; the update
	 * hook runs for any valid name even if nothing was removed.
	 */
	public final void setFriendNote(String name, boolean notifyServer) {
		if (null != name) {
			Username username = new Username(name, this.context);
			if (username.isValid(1161356889)) {
				if (this.ignores.removeByUsername(username, (short) 9064)) {
					// Records the current cycle, scaled, as the time of the last list change, only
					// when a removal actually happened.
					client.lastFriendsChange = client.cycle * -1858360537;
					// With notifyServer false the entry disappears locally but no REMOVE_IGNORE
					// packet is queued.
					if (notifyServer) {
						OutboundPacket packet = OutboundPacket.create(
								PacketType.REMOVE_IGNORE, client.packetWriter.cipher, -468251446);
						// The size byte precedes the string so the packet carries the name's
						// encoded length; a name whose encoded length is 6 writes 6 and then the
						// string.
						packet.buffer.writeByte(
								CookieState.encodedLength(name, 1731465046), -1041806081);
						packet.buffer.writeString(name, -1070691135);
						client.packetWriter.addPacket(packet, (short) 1207);
					}
				}

				// Runs even when removeByUsername returned false, so listeners are told about a
				// change after every valid request.
				Updater.onIgnoresChanged(1926015880);
			}
		}
	}

	/**
	 * Null names are never ignored; a context of 1 or less throws on the null path and on a hit,
	 * so callers pass values above 1.
	 */
	final boolean isOnIgnoreList(Username username, byte context) {
		try {
			if (username == null) {
				if (context <= 1)
					throw new IllegalStateException();
				return false;
			}
			if (this.ignores.containsIgnored(username, (byte) 107)) {
				if (context <= 1)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.at(" + ')');
		}
	}

	/**
	 * Posts the FriendAdded event before any check, so the event fires even for null, invalid,
	 * duplicate or rejected names.
	 */
	final void sendAddFriend(String name, int guard) {
		rl$addFriend(name);
		try {
			if (name == null) {
				return;
			}

			Username username = new Username(name,
					this.context);
			// An invalid name returns on both guard paths.
			if (!username.isValid(744347286)) {
				if (guard == 210559148) {
					return;
				}

				return;
			}

			// canAddFriend returns true when the list is full; with guard 210559148 this returns
			// silently, otherwise the full-list notice is shown.
			if (this.canAddFriend(-1424658205)) {
				if (guard == 210559148) {
					return;
				}

				ActionHandler.notifyFriendListFull((byte) 0);
			} else if (AppState.localPlayer.playerName
					.equals(username)) {
				TimestampMessage.notifyCannotAddSelf((byte) 10);
			} else if (this.isFriendListed(username, false, 1382162974)) {
				if (guard == 210559148) {
					throw new IllegalStateException();
				}

				UrlRequest.logRequest(30, "", name + ChatConstants.alreadyOnFriendList, -1109159542);
			} else if (this.isOnIgnoreList(username, (byte) 33)) {
				if (guard == 210559148) {
					throw new IllegalStateException();
				}

				IgnoreNotice.warnIgnored(name, 1567469168);
			} else {
				// Reached only when the name is valid, the list has room, it is not the local
				// player, not already a friend and not ignored.
				OutboundPacket packet = OutboundPacket.create(
						PacketType.ADD_FRIEND, client.packetWriter.cipher, 1676795923);
				packet.buffer.writeByte(CookieState.encodedLength(name, 2017811649),
						-1041806081);
				packet.buffer.writeString(name, 238295907);
				client.packetWriter.addPacket(packet, (short) 1207);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.ab(" + ')');
		}
	}

	/**
	 * Returns true when no more friends can be added: either the list reports capacity, or it
	 * holds 200 or more and the scaled membershipState is not 1. Example: 150 entries gives false;
	 * 200 entries with membershipState scaling to 0 gives true. The guard must be -1424658205.
	 */
	final boolean canAddFriend(int guard) {
		try {
			if (!this.friends.isAtCapacity((byte) -8)) {
				if (guard != -1424658205) {
					throw new IllegalStateException();
				}

				// Under 200 entries, or with the scaled membershipState equal to 1, the 200 cap is
				// not applied and the list counts as not full.
				if (this.friends.getSize(-876211934) < 200
						|| 1 == -366864293 * client.membershipState) {
					return false;
				}

				if (guard != -1424658205) {
					throw new IllegalStateException();
				}
			}

			// Reached when isAtCapacity is true or the 200 cap applies.
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.av(" + ')');
		}
	}

	/**
	 * Reads size bytes of friend updates from buf into the friend list, then sets state and
	 * flushes script callbacks; the guard is not read.
	 */
	final void insertEntry(Buffer buf, int size, int guard) {
		try {
			// State is written only after this read succeeds, so an exception here leaves state
			// and callbacks untouched.
			this.friends.readFriendUpdates(buf, size, 859979755);
			this.state = 489526014;
			ScriptFlags.flushCallbacks((byte) -19);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.aj(" + ')');
		}
	}

	/**
	 * Prints name wrapped in ChatConstants.namePrefix and nameSuffix as a type 30 message.
	 */
	static final void printNamedEntry(String name) {
		UrlRequest.logRequest(30, "", ChatConstants.namePrefix + name + ChatConstants.nameSuffix, -1658302721);
	}

	/**
	 * Queues a NAMED_INDEX_ACTION packet whose size byte counts the extra value byte; a name with
	 * encoded length 5 gives size 6, then value, then the name.
	 */
	static final void sendFriendIndexUpdate(String name, int value) {
		OutboundPacket packet = OutboundPacket.create(PacketType.NAMED_INDEX_ACTION,
				client.packetWriter.cipher, 190897387);
		packet.buffer.writeByte(1 + CookieState.encodedLength(name, 1420490449),
				-1041806081);
		packet.buffer
				.writeByte(value, (byte) -93);
		packet.buffer.writeString(name, 919001648);
		client.packetWriter.addPacket(packet, (short) 1207);
	}

	/**
	 * Removes name from the ignore list; the guard must be above 537678954 or each branch throws.
	 * The removeIgnore override passes 1857780506.
	 */
	public final void removeIgnoreEntry(String name, boolean notifyServer, int guard) {
		try {
			if (null == name) {
				if (guard <= 537678954) {
					throw new IllegalStateException();
				}

				return;
			}

			Username username = new Username(name,
					this.context);
			if (!username.isValid(255896012)) {
				if (guard <= 537678954) {
					throw new IllegalStateException();
				}

				return;
			}

			// Only a real removal stamps lastFriendsChange and may send the packet.
			if (this.ignores.removeByUsername(username, (short) -15740)) {
				if (guard <= 537678954) {
					throw new IllegalStateException();
				}

				client.lastFriendsChange = client.cycle * -1858360537;
				if (notifyServer) {
					if (guard <= 537678954) {
						throw new IllegalStateException();
					}

					OutboundPacket packet = OutboundPacket.create(PacketType.REMOVE_IGNORE,
									client.packetWriter.cipher,
									158691666);
					packet.buffer
							.writeByte(CookieState.encodedLength(name, 1861111768),
									-1041806081);
					packet.buffer.writeString(name, -1296498060);
					client.packetWriter.addPacket(packet, (short) 1207);
				}
			}

			// Runs for every valid name, whether or not an entry was removed.
			Updater.onIgnoresChanged(1209971693);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.au(" + ')');
		}
	}

	/**
	 * Returns true when the ignore list reports capacity, or when it holds 100 or more and the
	 * scaled membershipState is not 1; for example 120 entries with a scaled value of 1 returns
	 * false. The context must be 16.
	 */
	final boolean isIgnoreListFull(byte context) {
		try {
			if (!this.ignores.isAtCapacity((byte) -86)) {
				// Below 100 entries the list is never full unless isAtCapacity already said so.
				if (this.ignores.getSize(1040515390) >= 100) {
					if (context != 16) {
						throw new IllegalStateException();
					}

					if (client.membershipState * -366864293 != 1) {
						if (context != 16) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				return false;
			}

			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.ax(" + ')');
		}
	}

	/**
	 * Prints name between ChatConstants.linePrefix and lineSuffix as a type 30 message;
	 * printWarningLine, printInfoLine and printStatusLine print the same text.
	 */
	static final void printErrorLine(String name) {
		UrlRequest.logRequest(30, "", ChatConstants.linePrefix + name + ChatConstants.lineSuffix, 1246022224);
	}

	/**
	 * Compares state scaled by a different constant than isAwaitingAwaitingReply uses, so the two
	 * checks can disagree for the same stored value.
	 */
	boolean isAwaitingAck() {
		return -1122693586 * this.state == STATE_PENDING;
	}

	/**
	 * True only when the name has a friend entry that reports online; a guard of -558109800 or
	 * less throws once an entry is found.
	 */
	final boolean hasOnlineFriend(Username username, int guard) {
		try {
			FriendEntry entry = (FriendEntry) this.friends.getByUsername(username, (byte) -10);
			if (entry != null) {
				if (guard <= -558109800) {
					throw new IllegalStateException();
				}

				if (entry.isOnline(1192304992)) {
					if (guard <= -558109800) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.aw(" + ')');
		}
	}

	/**
	 * Same read, state value and callback flush as insertEntry, without exception wrapping;
	 * pushEntryNoStamp and pushEntryDelayed match it.
	 */
	final void pushEntry(Buffer buf, int size) {
		this.friends.readFriendUpdates(buf, size, 859979755);
		this.state = 489526014;
		ScriptFlags.flushCallbacks((byte) -57);
	}

	/**
	 * Stores the same raw value as resetState.
	 */
	final void clearState() {
		this.state = 244763007;
	}

	/**
	 * Same ignore-request flow as handleFriendCommand, with identical checks and outcomes.
	 */
	final void handleFriendMenu(String name) {
		if (name != null) {
			Username username = new Username(name, this.context);
			if (username.isValid(1439204881)) {
				if (this.isIgnoreListFull((byte) 16)) {
					UrlRequest.logRequest(30, "", ChatConstants.ignoreListFull, 654400845);
				} else if (AppState.localPlayer.playerName.equals(username)) {
					UrlRequest.logRequest(30, "", ChatConstants.cannotIgnoreSelf, -1624527529);
				} else if (this.isOnIgnoreList(username, (byte) 101)) {
					UrlRequest.logRequest(30, "", name + ChatConstants.alreadyOnIgnoreList, -369189870);
				} else if (this.isFriendListed(username, false, 342399247)) {
					ChatSender.sendChatMessage(name, -957401312);
				} else {
					NamedEntry.sendCommand(name, -2078899401);
				}
			}
		}
	}

	final void pushEntryNoStamp(Buffer buf, int size) {
		this.friends.readFriendUpdates(buf, size, 859979755);
		this.state = 489526014;
		ScriptFlags.flushCallbacks((byte) -3);
	}

	/**
	 * Null gives false; the local player's own name counts as listed; otherwise the friend list
	 * decides, with worldbool passed through. A guard of -980066430 throws on every non-false
	 * path.
	 */
	final boolean isFriendListed(Username username, boolean worldbool, int guard) {
		try {
			if (null == username) {
				if (guard == -980066430) {
					throw new IllegalStateException();
				}

				return false;
			}

			// Treating self as listed makes add and ignore flows that reach this check route the
			// local player as a friend.
			if (username.equals(AppState.localPlayer.playerName)) {
				if (guard == -980066430) {
					throw new IllegalStateException();
				}

				return true;
			}

			if (this.friends.hasFriendRecord(username, worldbool, (byte) 82)) {
				if (guard == -980066430) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.aa(" + ')');
		}
	}

	/**
	 * Like pushEntry but stores a different raw state value after the read.
	 */
	final void pushEntryStamped(Buffer buf, int size) {
		this.friends.readFriendUpdates(buf, size, 859979755);
		this.state = 1061618102;
		ScriptFlags.flushCallbacks((byte) -71);
	}

	/**
	 * Walks the pending login list and drops entries whose scaled timeStamp is more than 5 seconds
	 * older than the adjusted clock, printing a type 5 login or logout notice first.
	 */
	final void expireEntries() {
		for (FriendLoginEntry entry = (FriendLoginEntry) this.friends.pendingLogins
				.first(); entry != null; entry = (FriendLoginEntry) this.friends.pendingLogins
				.next()) {
			// Compares whole seconds: at a clock of 1000 s the cutoff is 995, so a stamp of 994
			// expires and 995 stays.
			if (-152542295 * entry.timeStamp < (Interpolation.getAdjustedTimeMillis(1880516851) / 1000L) - 5L) {
				// A positive world prints the logged-in suffix and world 0 the logged-out suffix;
				// a negative world is removed without a message.
				if (entry.world > 0) {
					UrlRequest.logRequest(5, "", entry.username + ChatConstants.loggedInSuffix, 376304341);
				}

				if (0 == entry.world) {
					UrlRequest.logRequest(5, "", entry.username + ChatConstants.loggedOutSuffix, -1201193616);
				}

				// The notice is printed before removal, since entry fields are read for the
				// message.
				entry.remove();
			}
		}
	}

	/**
	 * Same expiry walk as expireEntries.
	 */
	final void expireEntriesTimed() {
		for (FriendLoginEntry entry = (FriendLoginEntry) this.friends.pendingLogins
				.first(); entry != null; entry = (FriendLoginEntry) this.friends.pendingLogins
				.next()) {
			if (-152542295 * entry.timeStamp < (Interpolation.getAdjustedTimeMillis(1597392997) / 1000L) - 5L) {
				if (entry.world > 0) {
					UrlRequest.logRequest(5, "", entry.username + ChatConstants.loggedInSuffix, -1124355739);
				}

				if (0 == entry.world) {
					UrlRequest.logRequest(5, "", entry.username + ChatConstants.loggedOutSuffix, -101157444);
				}

				entry.remove();
			}
		}
	}

	/**
	 * Same expiry walk as expireEntries.
	 */
	final void expireEntriesLazy() {
		for (FriendLoginEntry entry = (FriendLoginEntry) this.friends.pendingLogins
				.first(); entry != null; entry = (FriendLoginEntry) this.friends.pendingLogins
				.next()) {
			if (-152542295 * entry.timeStamp < (Interpolation.getAdjustedTimeMillis(1754971952) / 1000L) - 5L) {
				if (entry.world > 0) {
					UrlRequest.logRequest(5, "", entry.username + ChatConstants.loggedInSuffix, 272667655);
				}

				if (0 == entry.world) {
					UrlRequest.logRequest(5, "", entry.username + ChatConstants.loggedOutSuffix, -340753320);
				}

				entry.remove();
			}
		}
	}

	/**
	 * Same as reset without the guard or exception wrapping.
	 */
	final void resetAll() {
		this.state = STATE_NONE * -1734163785;
		this.friends.clear((byte) 59);
		this.ignores.clear((byte) 13);
	}

	/**
	 * Same result as isFriendListed without guard checks or exception wrapping.
	 */
	final boolean isFriendName(Username username, boolean worldbool, int guard) {
		if (null == username) {
			return false;
		} else if (username.equals(AppState.localPlayer.playerName)) {
			return true;
		} else {
			return this.friends.hasFriendRecord(username, worldbool, (byte) 69);
		}
	}

	// Ignore System >>
	final boolean isIgnorable(Username username) {
		// These five lookups are identical except for the byte passed to containsIgnored: null is
		// never ignored, otherwise the ignore list decides.
		if (username == null) {
			return false;
		} else {
			return this.ignores.containsIgnored(username, (byte) 126);
		}
	}

	final boolean hasIgnoreEntry(Username username) {
		if (username == null) {
			return false;
		} else {
			return this.ignores.containsIgnored(username, (byte) 36);
		}
	}

	final boolean containsIgnore(Username username) {
		if (username == null) {
			return false;
		} else {
			return this.ignores.containsIgnored(username, (byte) 74);
		}
	}

	final boolean isIgnoreEntry(Username username) {
		if (username == null) {
			return false;
		} else {
			return this.ignores.containsIgnored(username, (byte) 47);
		}
	}

	final boolean isIgnoreBlocked(Username username) {
		if (username == null) {
			return false;
		} else {
			return this.ignores.containsIgnored(username, (byte) 77);
		}
	}
	// << Ignore System

	final void friendAddRequest(String name) {
		// Add-friend flow without guards: full list, self, already a friend, then ignored are
		// reported in that order, and only a name that passes all four is sent as ADD_FRIEND.
		// friendAddCheck, friendAddAlt, friendAddNamed and friendAddQueued repeat it.
		if (name != null) {
			Username username = new Username(name, this.context);
			if (username.isValid(598142594)) {
				// A true result means the list is full, so the notice is shown instead of sending.
				if (this.canAddFriend(-1424658205)) {
					ActionHandler.notifyFriendListFull((byte) 0);
				} else if (AppState.localPlayer.playerName
						.equals(username)) {
					TimestampMessage.notifyCannotAddSelf((byte) 29);
				} else if (this.isFriendListed(username, false, -1411231669)) {
					UrlRequest.logRequest(30, "", name + ChatConstants.alreadyOnFriendList, 1180295947);
				} else if (this.isOnIgnoreList(username, (byte) 43)) {
					IgnoreNotice.warnIgnored(name, -765281239);
				} else {
					OutboundPacket packet = OutboundPacket.create(
							PacketType.ADD_FRIEND,
							client.packetWriter.cipher, -728066923);
					packet.buffer.writeByte(CookieState.encodedLength(name, 1449475155),
							-1041806081);
					packet.buffer.writeString(name, -213434272);
					client.packetWriter.addPacket(packet, (short) 1207);
				}
			}
		}
	}

	/**
	 * Same checks and packet as friendAddRequest.
	 */
	final void friendAddCheck(String name) {
		if (name != null) {
			Username username = new Username(name, this.context);
			if (username.isValid(1004677757)) {
				if (this.canAddFriend(-1424658205)) {
					ActionHandler.notifyFriendListFull((byte) 0);
				} else if (AppState.localPlayer.playerName.equals(username)) {
					TimestampMessage.notifyCannotAddSelf((byte) -67);
				} else if (this.isFriendListed(username, false, -66767286)) {
					UrlRequest.logRequest(30, "", name + ChatConstants.alreadyOnFriendList, 34290980);
				} else if (this.isOnIgnoreList(username, (byte) 120)) {
					IgnoreNotice.warnIgnored(name, 2142138336);
				} else {
					OutboundPacket packet = OutboundPacket.create(
							PacketType.ADD_FRIEND, client.packetWriter.cipher,
							-392004142);
					packet.buffer.writeByte(CookieState.encodedLength(name, 1702181993),
							-1041806081);
					packet.buffer.writeString(name, -33563748);
					client.packetWriter.addPacket(packet, (short) 1207);
				}
			}
		}
	}

	/**
	 * Same checks and packet as friendAddRequest.
	 */
	final void friendAddAlt(String name) {
		if (name != null) {
			Username username = new Username(name, this.context);
			if (username.isValid(1796953617)) {
				if (this.canAddFriend(-1424658205)) {
					ActionHandler.notifyFriendListFull((byte) 0);
				} else if (AppState.localPlayer.playerName.equals(username)) {
					TimestampMessage.notifyCannotAddSelf((byte) -113);
				} else if (this.isFriendListed(username, false, 1386788164)) {
					UrlRequest.logRequest(30, "", name + ChatConstants.alreadyOnFriendList, -1586609980);
				} else if (this.isOnIgnoreList(username, (byte) 124)) {
					IgnoreNotice.warnIgnored(name, 869426357);
				} else {
					OutboundPacket packet = OutboundPacket.create(
							PacketType.ADD_FRIEND, client.packetWriter.cipher,
							12857823);
					packet.buffer
							.writeByte(CookieState.encodedLength(name, 2091454222),
									-1041806081);
					packet.buffer.writeString(name, -1536938506);
					client.packetWriter.addPacket(packet, (short) 1207);
				}
			}
		}
	}

	/**
	 * Same checks and packet as friendAddRequest.
	 */
	final void friendAddNamed(String name) {
		if (name != null) {
			Username username = new Username(name, this.context);
			if (username.isValid(676126440)) {
				if (this.canAddFriend(-1424658205)) {
					ActionHandler.notifyFriendListFull((byte) 0);
				} else if (AppState.localPlayer.playerName.equals(username)) {
					TimestampMessage.notifyCannotAddSelf((byte) -41);
				} else if (this.isFriendListed(username, false, -43025634)) {
					UrlRequest.logRequest(30, "", name + ChatConstants.alreadyOnFriendList, 1933469801);
				} else if (this.isOnIgnoreList(username, (byte) 82)) {
					IgnoreNotice.warnIgnored(name, 2107455722);
				} else {
					OutboundPacket packet = OutboundPacket.create(
							PacketType.ADD_FRIEND, client.packetWriter.cipher,
							1688211771);
					packet.buffer.writeByte(CookieState.encodedLength(name, 1853483848),
							-1041806081);
					packet.buffer.writeString(name, 378603868);
					client.packetWriter.addPacket(packet, (short) 1207);
				}
			}
		}
	}

	/**
	 * Same checks and packet as friendAddRequest.
	 */
	final void friendAddQueued(String name) {
		if (name != null) {
			Username username = new Username(name, this.context);
			if (username.isValid(1778736258)) {
				if (this.canAddFriend(-1424658205)) {
					ActionHandler.notifyFriendListFull((byte) 0);
				} else if (AppState.localPlayer.playerName.equals(username)) {
					TimestampMessage.notifyCannotAddSelf((byte) 5);
				} else if (this.isFriendListed(username, false, -1117225170)) {
					UrlRequest.logRequest(30, "", name + ChatConstants.alreadyOnFriendList, -1747605357);
				} else if (this.isOnIgnoreList(username, (byte) 89)) {
					IgnoreNotice.warnIgnored(name, 1716592778);
				} else {
					OutboundPacket packet = OutboundPacket.create(
							PacketType.ADD_FRIEND, client.packetWriter.cipher,
							179462116);
					packet.buffer
							.writeByte(CookieState.encodedLength(name, 1551340176),
									-1041806081);
					packet.buffer.writeString(name, -745156315);
					client.packetWriter.addPacket(packet, (short) 1207);
				}
			}
		}
	}

	/**
	 * Stores a fixed raw value in state.
	 */
	final void setStateDone() {
		this.state = -1439556370;
	}

	/**
	 * Same read, state value and callback flush as pushEntry.
	 */
	final void pushEntryDelayed(Buffer buf, int size) {
		this.friends.readFriendUpdates(buf, size, 859979755);
		this.state = 489526014;
		ScriptFlags.flushCallbacks((byte) -11);
	}

	/**
	 * Prints ChatConstants.listNotice as a type 30 message; printNoIgnoresMessage prints the same
	 * text.
	 */
	static final void printNoFriendsMessage() {
		UrlRequest.logRequest(30, "", ChatConstants.listNotice, 22591469);
	}

	static final void printNoIgnoresMessage() {
		UrlRequest.logRequest(30, "", ChatConstants.listNotice, -199134533);
	}

	/**
	 * Same rule as canAddFriend without the guard: full at capacity, or at 200 or more unless the
	 * scaled membershipState is 1. friendListAtCapacity and friendsAtLimit compute the same.
	 */
	final boolean isFriendListFull() {
		return !this.friends.isAtCapacity((byte) -88) ? this.friends
				.getSize(-1530384366) >= 200 && 1 != -366864293 * client.membershipState : true;
	}

	/**
	 * Despite its name, removes the friend and sends REMOVE_FRIEND when an entry existed; the
	 * callback flush runs for any valid name.
	 */
	final void setFriendLoginTime(String name) {
		if (null != name) {
			Username username = new Username(name, this.context);
			if (username.isValid(424137705)) {
				// The packet is sent only on a real removal, so an unknown name produces no
				// traffic.
				if (this.friends.removeByUsername(username, (short) 17715)) {
					client.lastFriendsChange = -1858360537 * client.cycle;
					OutboundPacket packet = OutboundPacket.create(
							PacketType.REMOVE_FRIEND, client.packetWriter.cipher,
							1108165706);
					packet.buffer.writeByte(
							CookieState.encodedLength(name, 1565047727), -1041806081);
					packet.buffer.writeString(name, -1774739140);
					client.packetWriter.addPacket(packet, (short) 1207);
				}

				ScriptFlags.flushCallbacks((byte) -16);
			}
		}
	}

	final boolean friendListAtCapacity() {
		return !this.friends.isAtCapacity((byte) -35) ? this.friends
				.getSize(1446437689) >= 200 && 1 != -366864293 * client.membershipState : true;
	}

	/**
	 * Ignore-list counterpart of isFriendListFull with a 100-entry threshold; ignoreListAtLimit
	 * and ignoreLimitReached compute the same.
	 */
	final boolean isIgnoreFull() {
		return !this.ignores.isAtCapacity((byte) -37) ? this.ignores
				.getSize(2056697015) >= 100 && 1 != client.membershipState * -366864293
				: true;
	}

	/**
	 * Same expiry walk as expireEntries with a guard that must be below -1302371959; any other
	 * value throws on the first entry.
	 */
	final void expireEntriesChecked(int guard) {
		try {
			for (FriendLoginEntry entry = (FriendLoginEntry) this.friends.pendingLogins
					.first(); entry != null; entry = (FriendLoginEntry) this.friends.pendingLogins
					.next()) {
				if (guard >= -1302371959) {
					throw new IllegalStateException();
				}

				if (-152542295 * entry.timeStamp < (Interpolation.getAdjustedTimeMillis(1914788326) / 1000L) - 5L) {
					if (guard >= -1302371959) {
						throw new IllegalStateException();
					}

					if (entry.world > 0) {
						if (guard >= -1302371959) {
							break;
						}

						UrlRequest.logRequest(5, "", entry.username + ChatConstants.loggedInSuffix, -1936754606);
					}

					if (0 == entry.world) {
						if (guard >= -1302371959) {
							throw new IllegalStateException();
						}

						UrlRequest.logRequest(5, "", entry.username + ChatConstants.loggedOutSuffix, 744719603);
					}

					entry.remove();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.az(" + ')');
		}
	}

	/**
	 * Same output as printErrorLine.
	 */
	static final void printWarningLine(String name) {
		UrlRequest.logRequest(30, "", ChatConstants.linePrefix + name + ChatConstants.lineSuffix, -218765509);
	}

	/**
	 * Same output as printErrorLine.
	 */
	static final void printInfoLine(String name) {
		UrlRequest.logRequest(30, "", ChatConstants.linePrefix + name + ChatConstants.lineSuffix, 1242530086);
	}

	/**
	 * Add-ignore flow with a guard: -2095204539 throws on the invalid, full and friend branches.
	 * The addIgnore override passes -1503464588, so all outcomes run.
	 */
	final void addIgnoreEntry(String name, int guard) {
		try {
			if (name == null) {
				return;
			}

			Username username = new Username(name,
					this.context);
			if (!username.isValid(338136973)) {
				if (guard == -2095204539) {
					throw new IllegalStateException();
				}

				return;
			}

			// Context 16 is the only value isIgnoreListFull accepts on its full path.
			if (this.isIgnoreListFull((byte) 16)) {
				if (guard == -2095204539) {
					throw new IllegalStateException();
				}

				UrlRequest.logRequest(30, "", ChatConstants.ignoreListFull, 2068983623);
			} else if (AppState.localPlayer.playerName.equals(username)) {
				UrlRequest.logRequest(30, "", ChatConstants.cannotIgnoreSelf, 1418777593);
			} else if (this.isOnIgnoreList(username, (byte) 80)) {
				UrlRequest.logRequest(30, "", name + ChatConstants.alreadyOnIgnoreList, -1324991500);
			} else if (this.isFriendListed(username, false, 1690388619)) {
				if (guard == -2095204539) {
					throw new IllegalStateException();
				}

				ChatSender.sendChatMessage(name, -957401312);
			} else {
				NamedEntry.sendCommand(name, -2086783673);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.aq(" + ')');
		}
	}

	/**
	 * Same output as printErrorLine.
	 */
	static final void printStatusLine(String name) {
		UrlRequest.logRequest(30, "", ChatConstants.linePrefix + name + ChatConstants.lineSuffix, 133370146);
	}

	/**
	 * Queues a NAMED_ACTION packet holding the length byte and name; sendFriendRenamePacket and
	 * sendFriendNotePacket build the same packet.
	 */
	static final void sendFriendRemovePacket(String name) {
		OutboundPacket packet = OutboundPacket.create(PacketType.NAMED_ACTION,
				client.packetWriter.cipher, -546265197);
		packet.buffer.writeByte(CookieState.encodedLength(name, 1859095913), -1041806081);
		packet.buffer.writeString(name, -982288061);
		client.packetWriter.addPacket(packet, (short) 1207);
	}

	static final void sendFriendRenamePacket(String name) {
		OutboundPacket packet = OutboundPacket.create(PacketType.NAMED_ACTION,
				client.packetWriter.cipher, -543329178);
		packet.buffer.writeByte(CookieState.encodedLength(name, 1780024618), -1041806081);
		packet.buffer.writeString(name, -1944853975);
		client.packetWriter.addPacket(packet, (short) 1207);
	}

	static final void sendFriendNotePacket(String name) {
		OutboundPacket packet = OutboundPacket.create(PacketType.NAMED_ACTION,
				client.packetWriter.cipher, 686754940);
		packet.buffer.writeByte(CookieState.encodedLength(name, 2038786941), -1041806081);
		packet.buffer.writeString(name, -186017980);
		client.packetWriter.addPacket(packet, (short) 1207);
	}

	final boolean friendsAtLimit() {
		return !this.friends.isAtCapacity((byte) -85) ? this.friends
				.getSize(-1813106336) >= 200 && 1 != -366864293 * client.membershipState : true;
	}

	final boolean ignoreListAtLimit() {
		return !this.ignores.isAtCapacity((byte) -44) ? this.ignores
				.getSize(-2054022359) >= 100 && 1 != -366864293 * client.membershipState
				: true;
	}

	/**
	 * Same shape as ignoreListAtLimit, but the size threshold is 546392257 instead of 100.
	 */
	final boolean ignoreNearLimit() {
		return !this.ignores.isAtCapacity((byte) -68) ? this.ignores
				.getSize(1900279347) >= 546392257 && 1 != -366864293 * client.membershipState
				: true;
	}

	final boolean ignoreLimitReached() {
		return !this.ignores.isAtCapacity((byte) -65) ? this.ignores
				.getSize(274080920) >= 100 && 1 != -366864293 * client.membershipState : true;
	}

	/**
	 * Same packet layout as sendFriendIndexUpdate: size counts the value byte, then value, then
	 * the name.
	 */
	static final void sendFriendIndexPacket(String name, int value) {
		OutboundPacket packet = OutboundPacket.create(PacketType.NAMED_INDEX_ACTION,
				client.packetWriter.cipher, 1303378276);
		packet.buffer.writeByte(1 + CookieState.encodedLength(name, 1756618829),
				-1041806081);
		packet.buffer.writeByte(value, (byte) -39);
		packet.buffer.writeString(name, -1285557931);
		client.packetWriter.addPacket(packet, (short) 1207);
	}

	/**
	 * Same removal as setFriendLoginTime: REMOVE_FRIEND is sent only when the friend entry
	 * existed, and callbacks flush for any valid name.
	 */
	final void setFriendRank(String name) {
		if (null != name) {
			Username username = new Username(name, this.context);
			if (username.isValid(2096730521)) {
				if (this.friends.removeByUsername(username, (short) -13691)) {
					client.lastFriendsChange = -1858360537 * client.cycle;
					OutboundPacket packet = OutboundPacket.create(
							PacketType.REMOVE_FRIEND, client.packetWriter.cipher,
							-1981253089);
					packet.buffer
							.writeByte(CookieState.encodedLength(name, 2009670938),
									-1041806081);
					packet.buffer.writeString(name, -1279961654);
					client.packetWriter.addPacket(packet, (short) 1207);
				}

				ScriptFlags.flushCallbacks((byte) -84);
			}
		}
	}

	/**
	 * Same removal as setFriendLoginTime.
	 */
	final void setFriendStatus(String name) {
		if (null != name) {
			Username username = new Username(name, this.context);
			if (username.isValid(260671793)) {
				if (this.friends.removeByUsername(username, (short) -2257)) {
					client.lastFriendsChange = -1858360537 * client.cycle;
					OutboundPacket packet = OutboundPacket.create(
							PacketType.REMOVE_FRIEND, client.packetWriter.cipher,
							-810920797);
					packet.buffer
							.writeByte(CookieState.encodedLength(name, 1632070085),
									-1041806081);
					packet.buffer.writeString(name, -597026465);
					client.packetWriter.addPacket(packet, (short) 1207);
				}

				ScriptFlags.flushCallbacks((byte) -96);
			}
		}
	}

	/**
	 * Both lists share the LoginType that every Username built here also uses.
	 */
	FriendSystem(LoginType loginType) {
		this.context = loginType;
		this.friends = new FriendList(this.context);
		this.ignores = new IgnoreList(this.context);
	}

	/**
	 * Removes a friend and sends REMOVE_FRIEND when the entry existed; the guard must be 276791875
	 * on the invalid and removed paths, which the removeFriend override passes.
	 */
	final void removeFriendEntry(String name, int guard) {
		// Posts RemovedFriend before validation and before the entry is removed, so the lookup by
		// name still sees the entry.
		rl$removeFriend(name);
		try {
			if (null == name) {
				if (guard != 276791875) {
					return;
				}

				return;
			}

			Username username = new Username(name,
					this.context);
			if (!username.isValid(787569011)) {
				if (guard != 276791875) {
					throw new IllegalStateException();
				}

				return;
			}

			// lastFriendsChange and the packet follow only a real removal.
			if (this.friends.removeByUsername(username, (short) 19901)) {
				if (guard != 276791875) {
					throw new IllegalStateException();
				}

				client.lastFriendsChange = -1858360537 * client.cycle;
				OutboundPacket packet = OutboundPacket.create(
						PacketType.REMOVE_FRIEND, client.packetWriter.cipher, -1553450096);
				packet.buffer.writeByte(CookieState.encodedLength(name, 2100330431),
						-1041806081);
				packet.buffer.writeString(name, -1434067332);
				client.packetWriter.addPacket(packet, (short) 1207);
			}

			// Flushes callbacks for every valid name, removed or not.
			ScriptFlags.flushCallbacks((byte) -41);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.ay(" + ')');
		}
	}

	/**
	 * Despite its name, performs the same ignore removal as setFriendNote.
	 */
	public final void setIgnoreNote(String name, boolean notifyServer) {
		if (null != name) {
			Username username = new Username(name, this.context);
			if (username.isValid(1014715009)) {
				if (this.ignores.removeByUsername(username, (short) -3149)) {
					client.lastFriendsChange = client.cycle * -1858360537;
					if (notifyServer) {
						OutboundPacket packet = OutboundPacket.create(
								PacketType.REMOVE_IGNORE, client.packetWriter.cipher,
								-1495374002);
						packet.buffer
								.writeByte(CookieState.encodedLength(name, 1524432543),
										-1041806081);
						packet.buffer.writeString(name, 482927496);
						client.packetWriter.addPacket(packet, (short) 1207);
					}
				}

				Updater.onIgnoresChanged(-176541564);
			}
		}
	}

	/**
	 * Stores a fixed raw value in state.
	 */
	final void setStateIdle() {
		this.state = 1347125669;
	}

	/**
	 * Same ignore removal as setFriendNote.
	 */
	public final void setFriendNoteAlt(String name, boolean notifyServer) {
		if (null != name) {
			Username username = new Username(name, this.context);
			if (username.isValid(2123794915)) {
				if (this.ignores.removeByUsername(username, (short) 13852)) {
					client.lastFriendsChange = client.cycle * -1858360537;
					if (notifyServer) {
						OutboundPacket packet = OutboundPacket.create(
								PacketType.REMOVE_IGNORE, client.packetWriter.cipher,
								-120301375);
						packet.buffer
								.writeByte(CookieState.encodedLength(name, 1635077521),
										-1041806081);
						packet.buffer.writeString(name, -1021885523);
						client.packetWriter.addPacket(packet, (short) 1207);
					}
				}

				Updater.onIgnoresChanged(-1075312996);
			}
		}
	}

	/**
	 * Same output as printNamedEntry.
	 */
	static final void printChatLine(String name) {
		UrlRequest.logRequest(30, "", ChatConstants.namePrefix + name + ChatConstants.nameSuffix, 630718569);
	}

	/**
	 * Counts set bits in parallel: pairs, then nibbles, then bytes, then a sum folded into the low
	 * byte. Example: 11 (1011) becomes 6, then 3, and returns 3. The byte argument is not read.
	 */
	public static int countSetBits(int num, byte it) {
		try {
			// Each 2-bit field now holds the count of its two bits: 11 minus 5 gives 0110, counts
			// 1 and 2.
			num = num - (num >>> 1 & 1431655765);
			// Adds neighbouring 2-bit counts into 4-bit fields; 0110 becomes 1 + 2 = 3.
			num = (num & 858993459) + (num >>> 2 & 858993459);
			// Sums neighbouring nibbles and masks each byte to its own count, which is at most 8
			// and cannot overflow the byte.
			num = (num >>> 4) + num & 252645135;
			// The two folds add all four byte counts into the low byte, so the final mask of 255
			// keeps a value of 0 to 32.
			num += num >>> 8;
			num += num >>> 16;
			return num & 255;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"cq.aj(" + ')');
		}
	}

	@Override
	public FriendContainer getFriendContainer() {
		return friends;
	}

	@Override
	public RSIgnoreList getIgnoreContainer() {
		return ignores;
	}

	/**
	 * Casts the API username to Username; the guard value passes every check in isFriendListed.
	 */
	@Override
	public boolean isFriended(final RSUsername username, final boolean worldbool) {
		return isFriendListed((Username) username, worldbool, -155866018);
	}

	/**
	 * Context 65 is above 1, so isOnIgnoreList never throws its guard exception here.
	 */
	public boolean isIgnored(final RSUsername username) {
		return isOnIgnoreList((Username) username, (byte) 65);
	}

	/**
	 * Goes through sendAddFriend, so the FriendAdded event is posted before validation.
	 */
	@Override
	public void addFriend(final String name) {
		sendAddFriend(name, -1198656270);
	}

	/**
	 * Uses a guard that does not equal -2095204539, so every branch of addIgnoreEntry prints or
	 * sends its result.
	 */
	@Override
	public void addIgnore(final String name) {
		addIgnoreEntry(name, -1503464588);
	}

	/**
	 * Passes the one guard value removeFriendEntry accepts.
	 */
	@Override
	public void removeFriend(final String name) {
		removeFriendEntry(name, 276791875);
	}

	/**
	 * Passes a guard above 537678954, so removeIgnoreEntry's checks never throw.
	 */
	@Override
	public void removeIgnore(final String name, final boolean notifyServer) {
		removeIgnoreEntry(name, notifyServer, 1857780506);
	}
	
	/**
	 * Posts a RemovedFriend event to the client callbacks, built from whatever the friend
	 * container finds under this name.
	 */
	public void rl$removeFriend(String name) {
		// The client is reached through NamedEntry.clientRef and cast to RSClient to get both the
		// friend manager and the callbacks.
		RemovedFriend event = new RemovedFriend(((RSClient) NamedEntry.clientRef).getFriendManager().getFriendContainer().findByName(name));
		((RSClient) NamedEntry.clientRef).getCallbacks().post(event);
	}
	
	/**
	 * Posts a FriendAdded event carrying the raw name string, with no check that the name is valid
	 * or was actually added.
	 */
	public void rl$addFriend(String name) {
		FriendAdded event = new FriendAdded(name);
		((RSClient) NamedEntry.clientRef).getCallbacks().post(event);
	}
}
