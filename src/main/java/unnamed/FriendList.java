/*
 * Keeps a capacity-bounded cache of FriendEntry records keyed by Username and fills it from server
 * buffers. Four reader methods parse the same record layout in a loop up to an end offset. For
 * each record they merge an entry stored under a friend's previous name into the one under the
 * current name, then update names, world, rank and the two flag booleans. For friends already on
 * the list, a world change queues a FriendLoginEntry in pendingLogins, or cancels a queued change
 * that it reverses. Each reader calls the inherited flushPending once its batch is read, while the
 * has… queries and findByName look entries up through findNode.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.api.Nameable;
import net.runelite.rs.api.RSFriendsList;

/**
 * The FriendEntry casts in every reader and query sit alongside node and array factories below,
 * each of which produces FriendEntry objects or FriendEntry arrays.
 */
public class FriendList extends NodeCache implements RSFriendsList {
    public static final int maxFriends = 200;
    /**
     * Same limit as the 400 handed to the base cache by the constructor and checked by each reader
     * before it inserts an entry for an unknown name.
     */
    static final int capacity = 400;
    /**
     * Passed to every Username this list builds, so names parsed from buffers and names looked up
     * in findByName are constructed the same way.
     */
    final LoginType archive;
    /**
     * Counter shared by all four readers: each world change steps it once by subtraction and
     * stores a value derived from it as that entry's sortKey, so changes across batches draw from
     * one running sequence.
     */
    int serial = -1785377903;
    /**
     * Queue of FriendLoginEntry (name, world) items appended when a friend already on the list
     * changes world; an item is removed instead when a later change for the same name reverses it,
     * and getPendingLogins hands out this same object.
     */
    public LinkedQueue pendingLogins;

    /**
     * Guarded variant of the record reader: any guard other than 859979755 makes it throw or
     * return partway. Every RuntimeException raised inside, including the IllegalStateException
     * for a name without a lookup key, is rethrown through ExceptionWrapper.wrap with the tag
     * rx.at. Otherwise it treats records the same way readFriendList does.
     */
    public void readFriendUpdates(Buffer buffer, int end, int guard) {
        try {
            // Records are read until the buffer position, taken through the same multiplication
            // every reader uses, reaches end; a record is never stopped halfway, so end has to
            // fall on a record boundary.
            while (buffer.position * 88109315 < end) {
                if(guard != 859979755) {
                    throw new IllegalStateException();
                }

                // Record layout: rename byte (1 means the second name is an earlier name to
                // merge), current name, previous name, signed short world, unsigned byte later
                // stored as rank, flag byte, world-only fields, then one more string.
                boolean renameFlag = buffer.readUnsignedByte(147453155) == 1;
                boolean renamedValue = false;
                if(renameFlag) {
                    renamedValue = true;
                }

                boolean renamed = renamedValue;
                Username current = new Username(buffer.readString((byte) -1), this.archive);
                Username previous = new Username(buffer.readString((byte) -1), this.archive);
                int world = buffer.readShort(221162645);
                int lastSeen = buffer.readUnsignedByte(2136072391);
                int flags = buffer.readUnsignedByte(-690300041);
                boolean notifyValue;
                // Bit value 2 of the flag byte sets notify and bit value 1 sets locked; any other
                // bits are ignored.
                if((flags & 2) != 0) {
                    if(guard != 859979755) {
                        throw new IllegalStateException();
                    }

                    notifyValue = true;
                } else {
                    notifyValue = false;
                }

                boolean notify = notifyValue;
                boolean locked = 0 != (flags & 1);
                // extra fields only follow when a world is set
                if(world > 0) {
                    buffer.readString((byte) -1);
                    buffer.readUnsignedByte(-629900335);
                    buffer.readInt((byte) 114);
                }

                // This trailing string is read for every record and discarded; it and the
                // world-only fields above have to be consumed even when the record is later
                // skipped, or the next record would start mid-field.
                buffer.readString((byte) -1);
                if(current == null) {
                    throw new IllegalStateException();
                }

                if(guard != 859979755) {
                    throw new IllegalStateException();
                }

                // A name without a lookup key ends the whole batch with an IllegalStateException
                // from the else branch, leaving records already applied in place and never
                // reaching flushPending.
                if(current.hasLookupKeyChecked(-21571285)) {
                    FriendEntry entry = (FriendEntry) this.getNode(current, 1090708223);
                    if(renamed) {
                        if(guard != 859979755) {
                            return;
                        }

                        // Rename merge: if an entry exists under the previous name and is a
                        // different object, it is removed when the current name already has its
                        // own entry, otherwise it becomes the entry to update. Example: a friend
                        // renamed from A to B with only A stored keeps A's entry, which updateNode
                        // then receives with current name B and previous name A.
                        FriendEntry previousEntry = (FriendEntry) this.getNode(previous, 694942968);
                        if(null != previousEntry) {
                            if(guard != 859979755) {
                                return;
                            }

                            if(entry != previousEntry) {
                                if(guard != 859979755) {
                                    throw new IllegalStateException();
                                }

                                if(null != entry) {
                                    if(guard != 859979755) {
                                        throw new IllegalStateException();
                                    }

                                    this.removeNode(previousEntry, (byte) 103);
                                } else {
                                    entry = previousEntry;
                                }
                            }
                        }
                    }

                    boolean notPending;
                    if(null != entry) {
                        if(guard != 859979755) {
                            throw new IllegalStateException();
                        }

                        this.updateNode(entry, current, previous, 2083583872);
                        // Pending-login bookkeeping runs only for entries that already existed and
                        // whose new world differs from the stored one; entries created by
                        // insertNode in this record never queue anything.
                        if(world != 580704417 * entry.world) {
                            if(guard != 859979755) {
                                throw new IllegalStateException();
                            }

                            notPending = true;
                            FriendLoginEntry login = (FriendLoginEntry) this.pendingLogins.first();

                            // A queued item for this name is removed when the new world reverses
                            // it: a nonzero world cancels a queued 0, and a world of 0 cancels a
                            // queued nonzero world. Example: a queued (name, 0) followed by world
                            // 301 removes that item and appends nothing; with no matching item,
                            // (name, 301) is appended instead.
                            while (null != login) {
                                if(login.username.equals(current)) {
                                    if(guard != 859979755) {
                                        throw new IllegalStateException();
                                    }

                                    if(world != 0) {
                                        if(guard != 859979755) {
                                            throw new IllegalStateException();
                                        }

                                        if(0 == login.world) {
                                            if(guard != 859979755) {
                                                throw new IllegalStateException();
                                            }

                                            login.remove();
                                            notPending = false;
                                            login = (FriendLoginEntry) this.pendingLogins.next();
                                            continue;
                                        }
                                    }

                                    if(world == 0) {
                                        if(guard != 859979755) {
                                            throw new IllegalStateException();
                                        }

                                        if(login.world != 0) {
                                            if(guard != 859979755) {
                                                return;
                                            }

                                            login.remove();
                                            notPending = false;
                                        }
                                    }
                                }

                                login = (FriendLoginEntry) this.pendingLogins.next();
                            }

                            if(notPending) {
                                if(guard != 859979755) {
                                    throw new IllegalStateException();
                                }

                                this.pendingLogins.addLast(new FriendLoginEntry(current, world));
                            }
                        }
                    } else {
                        // When the cache already holds 400 entries an unknown name is skipped; its
                        // fields were consumed above, so the next record still parses from the
                        // right position.
                        if(this.size(-1006453352) >= 400) {
                            continue;
                        }

                        if(guard != 859979755) {
                            return;
                        }

                        entry = (FriendEntry) this.insertNode(current, previous, -1623987402);
                    }

                    // Runs for new and existing entries alike whenever the world changed: the
                    // entry takes a fresh key from serial, and the key's sign is flipped when the
                    // stored world was -1 and the new world is 0.
                    if(world != 580704417 * entry.world) {
                        if(guard != 859979755) {
                            throw new IllegalStateException();
                        }

                        entry.sortKey = ((this.serial -= 1785377903) * -1936009871 - 1) * 2057375033;
                        if(580704417 * entry.world == -1) {
                            if(guard != 859979755) {
                                throw new IllegalStateException();
                            }

                            if(world == 0) {
                                if(guard != 859979755) {
                                    return;
                                }

                                entry.sortKey = -(1 * entry.sortKey);
                            }
                        }

                        // The world is written last so that the -1 test and the pending-login
                        // comparison above still see the old value.
                        entry.world = -10286239 * world;
                    }

                    // Rank, notify and locked are overwritten for every record that reaches this
                    // point, whether or not the world changed.
                    entry.rank = lastSeen * 1170676257;
                    entry.notify = notify;
                    entry.locked = locked;
                } else {
                    if(guard != 859979755) {
                        throw new IllegalStateException();
                    }

                    throw new IllegalStateException();
                }
            }

            // Called once per batch, after the last record has been applied.
            this.flushPending((byte) 110);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rx.at(" + ')');
        }
    }

    /**
     * Each element hook of this class, here and in createSpareNode, createFallbackNode and
     * createNode, returns a fresh FriendEntry.
     */
    @Override
    SocialEntry createDefaultNode() {
        return new FriendEntry();
    }

    /**
     * Like allocateNodeArray, createNodeArray and newNodeArray below, this returns a FriendEntry
     * array of the requested length; only this one wraps a failure, for instance a negative size,
     * with the tag rx.al.
     */
    @Override
    SocialEntry[] buildNodeArray(int size, int guard) {
        try {
            return new FriendEntry[size];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rx.al(" + ')');
        }
    }

    /**
     * The base cache is sized to 400, and pendingLogins is created here so the readers can scan it
     * from their first batch onward.
     */
    public FriendList(LoginType archive) {
        super(400);
        this.pendingLogins = new LinkedQueue();
        this.archive = archive;
    }

    /**
     * Reads records until end with no guard and no exception wrapping; a name without a lookup key
     * throws IllegalStateException straight to the caller after the records before it have been
     * applied and before flushPending runs.
     */
    public void readFriendList(Buffer buffer, int end) {
        while (buffer.position * 88109315 < end) {
            boolean renameFlag = buffer.readUnsignedByte(-705842579) == 1;
            boolean renamedValue = false;
            if(renameFlag) {
                renamedValue = true;
            }

            boolean renamed = renamedValue;
            Username current = new Username(buffer.readString((byte) -1), this.archive);
            Username previous = new Username(buffer.readString((byte) -1), this.archive);
            int world = buffer.readShort(1891457526);
            int lastSeen = buffer.readUnsignedByte(894623583);
            int flags = buffer.readUnsignedByte(662599367);
            boolean notify = (flags & 2) != 0;
            boolean locked = 0 != (flags & 1);
            if(world > 0) {
                buffer.readString((byte) -1);
                buffer.readUnsignedByte(1529277218);
                buffer.readInt((byte) 87);
            }

            buffer.readString((byte) -1);
            if(current == null || !current.hasLookupKeyChecked(1668559572)) {
                throw new IllegalStateException();
            }

            FriendEntry entry = (FriendEntry) this.getNode(current, -793953621);
            if(renamed) {
                FriendEntry previousEntry = (FriendEntry) this.getNode(previous, 773480874);
                if(null != previousEntry && entry != previousEntry) {
                    if(null != entry) {
                        this.removeNode(previousEntry, (byte) 27);
                    } else {
                        entry = previousEntry;
                    }
                }
            }

            if(null != entry) {
                this.updateNode(entry, current, previous, -2073137802);
                if(world != 580704417 * entry.world) {
                    boolean notPending = true;

                    for (FriendLoginEntry login = (FriendLoginEntry) this.pendingLogins.first(); null != login; login = (FriendLoginEntry) this.pendingLogins.next()) {
                        if(login.username.equals(current)) {
                            if(world != 0 && 0 == login.world) {
                                login.remove();
                                notPending = false;
                            } else if(world == 0 && login.world != 0) {
                                login.remove();
                                notPending = false;
                            }
                        }
                    }

                    if(notPending) {
                        this.pendingLogins.addLast(new FriendLoginEntry(current, world));
                    }
                }
            } else {
                if(this.size(801530976) >= 400) {
                    continue;
                }

                entry = (FriendEntry) this.insertNode(current, previous, -1623987402);
            }

            // A new entry also passes through here, so its first world, if it differs from the
            // entry's initial value, gets a sortKey as well.
            if(world != 580704417 * entry.world) {
                entry.sortKey = ((this.serial -= 1785377903) * -1936009871 - 1) * 2057375033;
                if(entry.world * 580704417 == -1 && world == 0) {
                    entry.sortKey = -(entry.sortKey * 1);
                }

                entry.world = -10286239 * world;
            }

            entry.rank = lastSeen * 1170676257;
            entry.notify = notify;
            entry.locked = locked;
        }

        this.flushPending((byte) 39);
    }

    @Override
    SocialEntry createSpareNode() {
        return new FriendEntry();
    }

    /**
     * Same record handling as readFriendList; the rename byte is kept as an int and compared with
     * 1, which yields the same flag.
     */
    public void readFriendSync(Buffer buffer, int end) {
        while (buffer.position * 88109315 < end) {
            int renameByte = buffer.readUnsignedByte(-391739868);
            boolean renamedValue = false;
            if(renameByte == 1) {
                renamedValue = true;
            }

            boolean renamed = renamedValue;
            Username current = new Username(buffer.readString((byte) -1), this.archive);
            Username previous = new Username(buffer.readString((byte) -1), this.archive);
            int world = buffer.readShort(1639098209);
            int lastSeen = buffer.readUnsignedByte(133436633);
            int flags = buffer.readUnsignedByte(544253287);
            boolean notify = (flags & 2) != 0;
            boolean locked = 0 != (flags & 1);
            if(world > 0) {
                buffer.readString((byte) -1);
                buffer.readUnsignedByte(2126217052);
                buffer.readInt((byte) 99);
            }

            buffer.readString((byte) -1);
            if(current == null || !current.hasLookupKeyChecked(1494955514)) {
                throw new IllegalStateException();
            }

            FriendEntry entry = (FriendEntry) this.getNode(current, -792758570);
            if(renamed) {
                FriendEntry previousEntry = (FriendEntry) this.getNode(previous, 407630368);
                if(null != previousEntry && entry != previousEntry) {
                    if(null != entry) {
                        this.removeNode(previousEntry, (byte) 20);
                    } else {
                        entry = previousEntry;
                    }
                }
            }

            if(null != entry) {
                this.updateNode(entry, current, previous, -2103174307);
                if(world != 580704417 * entry.world) {
                    boolean notPending = true;

                    for (FriendLoginEntry login = (FriendLoginEntry) this.pendingLogins.first(); null != login; login = (FriendLoginEntry) this.pendingLogins.next()) {
                        if(login.username.equals(current)) {
                            if(world != 0 && 0 == login.world) {
                                login.remove();
                                notPending = false;
                            } else if(world == 0 && login.world != 0) {
                                login.remove();
                                notPending = false;
                            }
                        }
                    }

                    if(notPending) {
                        this.pendingLogins.addLast(new FriendLoginEntry(current, world));
                    }
                }
            } else {
                if(this.size(1361588077) >= 400) {
                    continue;
                }

                entry = (FriendEntry) this.insertNode(current, previous, -1623987402);
            }

            if(world != 580704417 * entry.world) {
                entry.sortKey = ((this.serial -= 1785377903) * -1936009871 - 1) * 2057375033;
                if(entry.world * 580704417 == -1 && world == 0) {
                    entry.sortKey = -(entry.sortKey * 1);
                }

                entry.world = -10286239 * world;
            }

            entry.rank = lastSeen * 1170676257;
            entry.notify = notify;
            entry.locked = locked;
        }

        this.flushPending((byte) 36);
    }

    @Override
    SocialEntry createFallbackNode() {
        return new FriendEntry();
    }

    @Override
    SocialEntry createNode(byte guard) {
        try {
            return new FriendEntry();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rx.ak(" + ')');
        }
    }

    @Override
    SocialEntry[] allocateNodeArray(int size) {
        return new FriendEntry[size];
    }

    @Override
    SocialEntry[] createNodeArray(int size) {
        return new FriendEntry[size];
    }

    /**
     * True when findNode locates the name; with requireWorld set, an entry whose stored world is 0
     * counts as absent. Example: a friend stored at world 0 gives true for requireWorld false and
     * false for requireWorld true.
     */
    public boolean hasFriend(Username username, boolean requireWorld) {
        FriendEntry entry = (FriendEntry) this.findNode(username, (byte) -37);
        if(entry == null) {
            return false;
        } else {
            if(requireWorld && 0 == entry.world * 580704417) {
                return false;
            }

            return true;
        }
    }

    /**
     * Same lookup and world-0 rule as hasFriend, with a different constant passed to findNode.
     */
    public boolean isFriendVisible(Username username, boolean requireWorld) {
        FriendEntry entry = (FriendEntry) this.findNode(username, (byte) 36);
        if(entry == null) {
            return false;
        } else {
            if(requireWorld && 0 == entry.world * 580704417) {
                return false;
            }

            return true;
        }
    }

    /**
     * Same lookup and world-0 rule as hasFriend and isFriendVisible.
     */
    public boolean hasFriendRank(Username username, boolean requireWorld) {
        FriendEntry entry = (FriendEntry) this.findNode(username, (byte) 15);
        if(entry == null) {
            return false;
        } else {
            if(requireWorld && 0 == entry.world * 580704417) {
                return false;
            }

            return true;
        }
    }

    /**
     * Another copy of the readFriendList loop; it nests the -1 and 0 checks before flipping the
     * sort key, which gives the same outcome.
     */
    public void readFriendChanges(Buffer buffer, int end) {
        while (buffer.position * 88109315 < end) {
            int renameByte = buffer.readUnsignedByte(1355120330);
            boolean renamedValue = false;
            if(renameByte == 1) {
                renamedValue = true;
            }

            boolean renamed = renamedValue;
            Username current = new Username(buffer.readString((byte) -1), this.archive);
            Username previous = new Username(buffer.readString((byte) -1), this.archive);
            int world = buffer.readShort(-1754203372);
            int lastSeen = buffer.readUnsignedByte(781814539);
            int flags = buffer.readUnsignedByte(229994450);
            boolean notify = (flags & 2) != 0;
            boolean locked = 0 != (flags & 1);
            if(world > 0) {
                buffer.readString((byte) -1);
                buffer.readUnsignedByte(-1053553038);
                buffer.readInt((byte) 101);
            }

            buffer.readString((byte) -1);
            if(current == null || !current.hasLookupKeyChecked(-192692889)) {
                throw new IllegalStateException();
            }

            FriendEntry entry = (FriendEntry) this.getNode(current, -1761009345);
            if(renamed) {
                FriendEntry previousEntry = (FriendEntry) this.getNode(previous, -2084081529);
                if(null != previousEntry && entry != previousEntry) {
                    if(null != entry) {
                        this.removeNode(previousEntry, (byte) 94);
                    } else {
                        entry = previousEntry;
                    }
                }
            }

            if(null != entry) {
                this.updateNode(entry, current, previous, -1552576076);
                if(world != 580704417 * entry.world) {
                    boolean notPending = true;

                    for (FriendLoginEntry login = (FriendLoginEntry) this.pendingLogins.first(); null != login; login = (FriendLoginEntry) this.pendingLogins.next()) {
                        if(login.username.equals(current)) {
                            if(world != 0 && 0 == login.world) {
                                login.remove();
                                notPending = false;
                            } else if(world == 0 && login.world != 0) {
                                login.remove();
                                notPending = false;
                            }
                        }
                    }

                    if(notPending) {
                        this.pendingLogins.addLast(new FriendLoginEntry(current, world));
                    }
                }
            } else {
                if(this.size(957356183) >= 400) {
                    continue;
                }

                entry = (FriendEntry) this.insertNode(current, previous, -1623987402);
            }

            if(world != 580704417 * entry.world) {
                entry.sortKey = ((this.serial -= 1785377903) * -1936009871 - 1) * 2057375033;
                if(580704417 * entry.world == -1) {
                    if(world == 0) {
                        entry.sortKey = -(1 * entry.sortKey);
                    }
                }

                entry.world = -10286239 * world;
            }

            entry.rank = lastSeen * 1170676257;
            entry.notify = notify;
            entry.locked = locked;
        }

        this.flushPending((byte) 75);
    }

    @Override
    SocialEntry[] newNodeArray(int size) {
        return new FriendEntry[size];
    }

    /**
     * Same answer as hasFriend, except that with requireWorld set a guard of 8 or less throws, and
     * that throw is rethrown wrapped with the tag rx.aj; the guard is not read when requireWorld
     * is false.
     */
    public boolean hasFriendRecord(Username username, boolean requireWorld, byte guard) {
        try {
            FriendEntry entry = (FriendEntry) this.findNode(username, (byte) -25);
            if(entry == null) {
                return false;
            } else {
                if(requireWorld) {
                    if(guard <= 8) {
                        throw new IllegalStateException();
                    }

                    if(0 == entry.world * 580704417) {
                        if(guard <= 8) {
                            throw new IllegalStateException();
                        }

                        return false;
                    }
                }

                return true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rx.aj(" + ')');
        }
    }

    /**
     * The entry listed under name, by current or previous name (as removeByUsername finds it), or
     * null.
     */
    @Override
    public Nameable findByName(String name) {
        return this.findNode(new Username(name, this.archive), (byte) 0);
    }

    /**
     * Returns pendingLogins itself rather than a copy, so items a caller removes are also gone for
     * the readers' next scan.
     */
    public Deque getPendingLogins() {
        return this.pendingLogins;
    }
}
