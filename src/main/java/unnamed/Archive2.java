/*
 * Keeps one archive of a cache in step with a local index store, a local data store and a network
 * requester. The index comes in through onArchiveData, onDataReceived and their sibling callbacks,
 * and is checked in a fixed order: CRC32 against crc, decompression, format byte 5 or 6, then
 * revision against expectedRevision. Only then does storeWhole take the index, and rebuildState
 * clears the per-group loaded flags and queues a disk read for every group with files. Group bytes
 * are checked the same way, against crcs and a two-byte version trailer, then cached and marked
 * loaded; a bad or missing copy is asked for again from the network. setRevision or one of its
 * siblings has to run first, because the callbacks compare against the crc and expectedRevision
 * values it records. One static CRC32 is shared by every instance and is reset before each
 * checksum.
 */
package unnamed;

import java.util.zip.CRC32;

import net.runelite.rs.api.RSArchive;
import net.runelite.rs.api.RSArchiveDisk;
import net.runelite.rs.api.RSJagNetThread;

public class Archive2 extends Archive implements RSArchive {
    static final int MAX_COUNT = 200;

    static final int MAX_SIZE = 200;

    static final int STATE_IDLE = 0;

    static final int STATE_BUSY = 1;

    /**
     * Shared by every instance and reset before each update, so a checksum never includes bytes
     * from an earlier call.
     */
    static CRC32 checksum;

    /**
     * When true, a group whose bytes are missing or fail the checks is asked for again from the
     * network even if the callback's entryValid flag is false.
     */
    boolean eager;

    /**
     * Store of per-group bytes, keyed by group index. When it is null, initEntries and
     * rebuildState queue no reads and set the state field directly, and the store methods only
     * cache bytes in memory.
     */
    DiskStore dataDisk;

    /**
     * Store that holds this archive's index, keyed by the archive id. Callbacks compare the
     * incoming store to it by reference to tell an index payload from a group payload.
     */
    DiskStore indexDisk;

    /**
     * Requester used for every network fetch, progress query and cancel in this class. The
     * constructor registers this archive with it.
     */
    ResourceRequester netThread;

    /**
     * Held in scaled form. Every request call, the error texts and getIndex multiply it by
     * 1444760097 before use, so new code must do the same to pass a matching id.
     */
    int archiveId;

    /**
     * Expected CRC32 of the raw compressed index. It is set by setRevision, setPending and
     * setRevisionAlt and read back through the factor -102184105, both for the comparison and as
     * the value sent with index re-requests.
     */
    int crc;

    /**
     * Revision the decompressed index must carry. A format-5 index has no revision field and is
     * treated as revision 0, so it only passes when this reads back as 0.
     */
    int expectedRevision;

    /**
     * Compared after multiplying by -72427953. A product of 1 is what isLoaded, isReady and
     * isComplete report as complete, and the whole-index store paths and index callbacks throw in
     * that case.
     */
    volatile int state;

    /**
     * When true, a scaled state of 2 also counts as finished in getProgress and the load-progress
     * methods, which then report 100.
     */
    boolean ready;

    boolean flag;

    /**
     * One flag per group, allocated by initEntries or rebuildState to the length of cachedEntries.
     * A flag is true once that group's bytes passed the CRC and version checks, or were written to
     * dataDisk by a store method.
     */
    volatile boolean[] loaded;

    /**
     * Scaled index of the last group queued for a disk read at startup. A group callback whose
     * entryValid is false for this index sets the state field to the value used when nothing was
     * queued.
     */
    int pendingIndex;

    public Archive2(DiskStore MainDisk, DiskStore CacheIndex255DiskStore,
                    ResourceRequester netThread, int archiveId,
                    boolean compressed,
                    boolean isVersionTable, boolean eager,
                    boolean ready, boolean flag) {
        // Passes the compressed and version-table flags to Archive. Everything after this depends
        // only on the arguments.
        super(compressed, isVersionTable);
        // These defaults are overwritten from the arguments a few lines below, so eager, ready and
        // flag end up exactly as passed.
        this.state = 0;
        this.eager = false;
        this.pendingIndex = -1391501111;
        this.ready = false;
        this.flag = false;
        this.dataDisk = MainDisk;
        this.indexDisk = CacheIndex255DiskStore;
        // The id is stored scaled. Reads multiply it by 1444760097.
        this.archiveId = archiveId * 1336981985;
        this.eager = eager;
        this.ready = ready;
        this.flag = flag;
        this.netThread = netThread;
        // Registers with the requester under the id in the same form every request call passes.
        // The registration happens before rl$init publishes the instance.
        this.netThread.addHandlerGuarded(this, this.archiveId * 1444760097, 2088168026);
        // Receives the raw constructor id, not the scaled field, so the 0 to 20 range test in
        // rl$init applies to the real id.
        this.rl$init(MainDisk, CacheIndex255DiskStore, netThread, archiveId, compressed, isVersionTable, eager, ready, flag);
    }

    /**
     * True when getCachedEntry finds bytes for group i. On that path d must stay below
     * -1225637431, or an IllegalStateException is thrown and wrapped by the catch.
     */
    public boolean hasEntry(int i, int d) {
        try {
            boolean result;
            if (this.getCachedEntry(i, -1981512359) != null) {
                if (d >= -1225637431) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException e) {
            // As in every try block in this class, a runtime failure is rethrown through
            // ExceptionWrapper.wrap with a short method tag, so the stack carries a label for
            // where it started.
            throw ExceptionWrapper.wrap(e, "ot.av(" + ')');
        }
    }

    /**
     * Same completion test as isLoaded. On the true path i must be above 9, otherwise it throws.
     */
    public boolean isComplete(byte i) {
        try {
            boolean result;
            if (1 == -72427953 * this.state) {
                if (i <= 9) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.ak(" + ')');
        }
    }

    /**
     * Percent for the index fetch. The result is 100 when the scaled state is 1, or when ready is
     * set and the state is 2. Otherwise it is 99 once cachedEntries exists, and otherwise the
     * requester's figure for the index request. d must be above 12425273 on the incomplete path.
     */
    public int getProgress(int d) {
        try {
            int progress;
            int result;
            if (1 != -72427953 * this.state) {
                if (d <= 12425273) {
                    throw new IllegalStateException();
                }

                if (this.ready) {
                    if (d <= 12425273) {
                        throw new IllegalStateException();
                    }

                    if (-72427953 * this.state == 2) {
                        if (d <= 12425273) {
                            throw new IllegalStateException();
                        }

                        return 100;
                    }
                }

                if (null != this.cachedEntries) {
                    if (d <= 12425273) {
                        throw new IllegalStateException();
                    }

                    return 99;
                }

                // Queries the index request as it was enqueued: the ColorKind.DEFAULT slot as
                // first key and the archive id as second, with the same scaling as the enqueue
                // calls.
                progress = this.netThread.getActivePercent(ColorKind.DEFAULT.index * -1173900363, 1444760097 * this.archiveId, (byte) 4);
                // Caps the figure at 99, so 100 only ever comes from the state checks above. For
                // example, a finished download that reports 100 still reads 99 here until the
                // index has been handled.
                if (progress >= 100) {
                    progress = 99;
                }

                result = progress;
            } else {
                result = 100;
            }

            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.al(" + ')');
        }
    }

    /**
     * Callback for bytes read from a store. When the store is indexDisk, the payload is this
     * archive's index. Otherwise archiveId is a group index (it shadows the field), and entryValid
     * marks whether the caller wants the bytes cached.
     */
    public void onArchiveData(DiskStore CacheIndex255DiskStore, int archiveId,
                              byte[] data, boolean entryValid) {
        if (CacheIndex255DiskStore == this.indexDisk) {
            // An index arriving after the archive is already complete is an error, not a refresh.
            if (1 == -72427953 * this.state) {
                throw new RuntimeException();
            }

            // Missing index bytes cause a network re-request of the index, sent with the same
            // expected CRC. The method returns without touching any state.
            if (null == data) {
                this.netThread.enqueueRequest(this, -1173900363 * ColorKind.DEFAULT.index, this.archiveId * 1444760097, this.crc * -102184105, (byte) 0, true, 1953225055);
                return;
            }

            // The CRC covers the whole compressed blob. A mismatch re-requests the index rather
            // than trying to parse it.
            checksum.reset();
            checksum.update(data, 0, data.length);
            int d = (int) checksum.getValue();
            if (d != this.crc * -102184105) {
                this.netThread.enqueueRequest(this, ColorKind.DEFAULT.index * -1173900363, this.archiveId * 1444760097, this.crc * -102184105, (byte) 0, true, 1675343782);
                return;
            }

            // After decompression the first unsigned byte is the format. Only 5 and 6 are
            // accepted; anything else throws with the format, this archive's id and the callback's
            // id in the text.
            Buffer buffer = new Buffer(Settings.decompress(data, -362415464));
            int format = buffer.readUnsignedByte(368119593);
            if (5 != format && 6 != format) {
                throw new RuntimeException(format + "," + this.archiveId * 1444760097 + "," + archiveId);
            }

            int revision = 0;
            // For example, format 6 reads an int revision that must equal expectedRevision, while
            // format 5 leaves revision at 0 and passes only when 0 is expected.
            if (format >= 6) {
                revision = buffer.readInt((byte) 54);
            }

            // A revision mismatch means a stale copy, so the index is fetched again from the
            // network.
            if (586636185 * this.expectedRevision != revision) {
                this.netThread.enqueueRequest(this, -1173900363 * ColorKind.DEFAULT.index, this.archiveId * 1444760097, -102184105 * this.crc, (byte) 0, true, 1529924383);
                return;
            }

            // rebuildState reads cachedEntries and counts and requeues every group's disk read, so
            // it runs only after storeWhole has taken the checked index.
            this.storeWhole(data, -500449151);
            this.rebuildState(1169003252);
        } else {
            // A failed read of the last group queued at startup sets the same state value that
            // initEntries uses when nothing is pending.
            if (!entryValid && 1082476167 * this.pendingIndex == archiveId) {
                this.state = 829194415;
            }

            int crc;
            // More than two bytes are needed so that at least one payload byte precedes the
            // two-byte version trailer. Null or shorter data falls to the final else and counts as
            // missing.
            if (null != data && data.length > 2) {
                // the last two bytes of an entry carry its version
                checksum.reset();
                checksum.update(data, 0, data.length - 2);
                crc = (int) checksum.getValue();
                // Big-endian trailer. For example, trailer bytes 0x01 0x2C give (1 << 8) + 44 =
                // 300, which must equal versions for this group.
                int version = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
                // A CRC or version mismatch clears the flag. The group is re-requested only when
                // eager is set or the caller wanted the bytes; the request carries the group's
                // expected CRC and type byte 2, while index requests use 0.
                if (this.crcs[archiveId] != crc || version != this.versions[archiveId]) {
                    this.loaded[archiveId] = false;
                    if (this.eager || entryValid) {
                        this.netThread.enqueueRequest(this, this.archiveId * 1444760097, archiveId, this.crcs[archiveId], (byte) 2, entryValid, 1670505181);
                    }

                    return;
                }

                // Passing both checks marks the group loaded even when entryValid is false. In
                // that case nothing is cached.
                this.loaded[archiveId] = true;
                if (entryValid) {
                    Object[] entries = this.cachedEntries;
                    crc = archiveId;
                    Object entry;
                    if (null == data) {
                        entry = null;
                    } else if (data.length > 136) {
                        ByteSource source = new DirectByteArray();
                        source.load(data, -957801632);
                        entry = source;
                    } else {
                        entry = data;
                    }

                    entries[crc] = entry;
                }
            } else {
                // Missing or too-short data clears the flag, with the same re-request rule as a
                // mismatch.
                this.loaded[archiveId] = false;
                if (this.eager || entryValid) {
                    this.netThread.enqueueRequest(this, this.archiveId * 1444760097, archiveId, this.crcs[archiveId], (byte) 2, entryValid, 1265861922);
                }
            }

        }
    }

    /**
     * Allocates loaded to match cachedEntries, then queues a disk read for each group whose count
     * is positive. Groups with no files are never read and stay false.
     */
    void initEntries() {
        this.loaded = new boolean[this.cachedEntries.length];

        for (int i = 0; i < this.loaded.length; ++i) {
            this.loaded[i] = false;
        }

        // With no data store, no reads can be queued, so the state field is set at once.
        if (null == this.dataDisk) {
            this.state = 829194415;
        } else {
            // Resets pendingIndex before the loop, so afterwards it names the last group queued,
            // or still holds this start value if none was.
            this.pendingIndex = -1391501111;

            for (int i = 0; i < this.loaded.length; ++i) {
                if (this.counts[i] > 0) {
                    DiskStore disk = this.dataDisk;
                    Archive2 owner = this;
                    ArchiveDiskEntry entry = new ArchiveDiskEntry();
                    // Read requests carry this state value. The write paths in the store methods
                    // use 0, which is how the disk worker can tell the two kinds apart.
                    entry.state = 1349140951;
                    entry.key = i;
                    entry.source = disk;
                    entry.owner = owner;
                    // The entry is pushed while holding the queue's own monitor. The worker
                    // bookkeeping below is changed only under ArchiveDiskWorker.lock.
                    synchronized (ArchiveDiskWorker.completedQueue) {
                        ArchiveDiskWorker.completedQueue.push(entry);
                    }

                    synchronized (ArchiveDiskWorker.lock) {
                        // A new worker thread is created only when the scaled pendingCount reads
                        // zero. It is a daemon thread, so it does not keep the JVM alive, and it
                        // runs at normal priority 5.
                        if (-1779711313 * ArchiveDiskWorker.pendingCount == 0) {
                            ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                            ArchiveDiskWorker.thread.setDaemon(true);
                            ArchiveDiskWorker.thread.start();
                            ArchiveDiskWorker.thread.setPriority(5);
                        }

                        // pendingCount is reset and waiting is cleared on every push, whether or
                        // not a thread was started.
                        ArchiveDiskWorker.pendingCount = 1893833000;
                        ArchiveDiskWorker.waiting = false;
                    }

                    // Overwritten on each queued group, so the last group with files wins. For
                    // example, counts {0, 3, 0, 2} leave it at group 3.
                    this.pendingIndex = i * 1391501111;
                }
            }

            // If the loop queued nothing, the scaled pendingIndex still reads -1, and the state
            // field is set as in the no-store case.
            if (-1 == this.pendingIndex * 1082476167) {
                this.state = 829194415;
            }

        }
    }

    /**
     * Same steps as initEntries, plus a guard: if d equals 1190166586 the method throws
     * IllegalStateException or returns early, depending on where the check is reached.
     */
    void rebuildState(int d) {
        try {
            this.loaded = new boolean[this.cachedEntries.length];

            for (int i = 0; i < this.loaded.length; ++i) {
                if (d == 1190166586) {
                    throw new IllegalStateException();
                }

                this.loaded[i] = false;
            }

            if (null == this.dataDisk) {
                if (d == 1190166586) {
                    return;
                }

                // This return is reached only with the guard value, and it leaves the state field
                // unchanged.
                this.state = 829194415;
            } else {
                this.pendingIndex = -1391501111;

                for (int i = 0; i < this.loaded.length; ++i) {
                    if (d == 1190166586) {
                        throw new IllegalStateException();
                    }

                    if (this.counts[i] > 0) {
                        if (d == 1190166586) {
                            throw new IllegalStateException();
                        }

                        DiskStore disk = this.dataDisk;
                        Archive2 owner = this;
                        ArchiveDiskEntry entry = new ArchiveDiskEntry();
                        entry.state = 1349140951;
                        entry.key = i;
                        entry.source = disk;
                        entry.owner = owner;
                        synchronized (ArchiveDiskWorker.completedQueue) {
                            ArchiveDiskWorker.completedQueue.push(entry);
                        }

                        synchronized (ArchiveDiskWorker.lock) {
                            if (-1779711313 * ArchiveDiskWorker.pendingCount == 0) {
                                // Returning here with the guard value leaves the just-pushed entry
                                // queued but starts no worker thread.
                                if (d == 1190166586) {
                                    return;
                                }

                                ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                                ArchiveDiskWorker.thread.setDaemon(true);
                                ArchiveDiskWorker.thread.start();
                                ArchiveDiskWorker.thread.setPriority(5);
                            }

                            ArchiveDiskWorker.pendingCount = 1893833000;
                            ArchiveDiskWorker.waiting = false;
                        }

                        this.pendingIndex = i * 1391501111;
                    }
                }

                if (-1 == this.pendingIndex * 1082476167) {
                    this.state = 829194415;
                }

            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.ac(" + ')');
        }
    }

    /**
     * Complete when the scaled state is exactly 1. The ready flag does not affect this test.
     */
    public boolean isLoaded() {
        return 1 == -72427953 * this.state;
    }

    /**
     * Forwards this archive's id and group i to the requester's cancelRequestChecked. The byte
     * argument b is not passed on.
     */
    @Override
    void requestEntry(int i, byte b) {
        try {
            this.netThread.cancelRequestChecked(1444760097 * this.archiveId, i, (byte) -92);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.aj(" + ')');
        }
    }

    /**
     * 100 when the group is cached or already verified; otherwise the requester's percent for the
     * group request. On the first two paths b must be 1, and loaded must already be allocated by
     * initEntries or rebuildState.
     */
    @Override
    int getEntryProgress(int j, byte b) {
        try {
            int progress;
            if (null != this.cachedEntries[j]) {
                if (b != 1) {
                    throw new IllegalStateException();
                } else {
                    progress = 100;
                }
            } else if (this.loaded[j]) {
                if (b != 1) {
                    throw new IllegalStateException();
                } else {
                    progress = 100;
                }
            } else {
                // Keyed by archive id and group, matching how group requests are enqueued with
                // type 2.
                progress = this.netThread.getActivePercent(this.archiveId * 1444760097, j, (byte) 4);
            }

            return progress;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.ao(" + ')');
        }
    }

    /**
     * Reads the verified flag only; j plays no part. An index outside the loaded table, or a null
     * table, throws and is wrapped.
     */
    public boolean isEntryReady(int i, int j) {
        try {
            return this.loaded[i];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.ah(" + ')');
        }
    }

    /**
     * Whether the group named groupName is loaded; false for a name the archive lacks.
     */
    public boolean isEntryReady(String groupName, int guard) {
        // getGroupId returns a negative value for an unknown name, and the short-circuit stops
        // before indexing loaded.
        int group = this.getGroupId(groupName, (byte) 0);
        return group >= 0 && this.isEntryReady(group, guard);
    }

    /**
     * Load progress in percent of the group named groupName; 0 for a name the archive lacks.
     */
    public int getEntryProgress(String groupName, int guard) {
        int group = this.getGroupId(groupName, (byte) 0);
        // The byte argument 1 is the one value getEntryProgress accepts on its cached and loaded
        // paths.
        return group >= 0 ? this.getEntryProgress(group, (byte) 1) : 0;
    }

    /**
     * Identical test to isLoaded.
     */
    public boolean isReady() {
        return 1 == -72427953 * this.state;
    }

    /**
     * Each group with files weighs 100 and adds its getEntryProgress percent. For example, three
     * groups at 100, 50 and 0 give total 300 and sum 150, so 150 * 100 / 300 = 50. An archive with
     * no such groups reports 100.
     */
    public int getAverageProgress(int d) {
        try {
            int total = 0;
            int sum = 0;

            for (int i = 0; i < this.cachedEntries.length; ++i) {
                if (this.counts[i] > 0) {
                    // d must equal -1920969216, or the first group with files makes the method
                    // throw.
                    if (d != -1920969216) {
                        throw new IllegalStateException();
                    }

                    total += 100;
                    sum += this.getEntryProgress(i, (byte) 1);
                }
            }

            if (0 == total) {
                return 100;
            } else {
                // Integer division rounds down, so 2 groups at 100 and 99 give 19900 / 200 = 99.
                // The product sum * 100 stays within int while sum is below about 21.4 million.
                return sum * 100 / total;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.aq(" + ')');
        }
    }

    /**
     * Same lookup as hasEntry, without the guard argument.
     */
    public boolean hasCachedEntry(int i) {
        return this.getCachedEntry(i, -1981512359) != null;
    }

    /**
     * Replaces every per-group table with an empty array and sets the state field. loaded is left
     * untouched, so its length can differ from cachedEntries until rebuildState runs again.
     */
    void resetState(int i) {
        try {
            this.state = 1658388830;
            this.sizes = new int[0];
            this.crcs = new int[0];
            this.versions = new int[0];
            this.counts = new int[0];
            this.entryKeys = new int[0][];
            this.cachedEntries = new Object[0];
            this.cachedBuffers = new Object[0][];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.af(" + ')');
        }
    }

    /**
     * Same forwarding as requestEntry, with a different byte argument.
     */
    @Override
    void requestRetry(int i) {
        this.netThread.cancelRequestChecked(1444760097 * this.archiveId, i, (byte) -111);
    }

    /**
     * Records the expected index CRC and revision, then fetches the index. If indexDisk exists the
     * fetch goes through ArchiveDiskWorker.requestLoad, which answers through a callback here;
     * otherwise it goes to the network as type 0 with the boolean argument true.
     */
    void setRevision(int revision, int expected) {
        this.crc = -961720217 * revision;
        this.expectedRevision = -479344471 * expected;
        if (this.indexDisk != null) {
            ArchiveDiskWorker.requestLoad(this.archiveId * 1444760097, this.indexDisk, this);
        } else {
            this.netThread.enqueueRequest(this, ColorKind.DEFAULT.index * -1173900363, 1444760097 * this.archiveId, this.crc * -102184105, (byte) 0, true, 761942347);
        }

    }

    @Override
    void requestSubset(int b) {
        this.netThread.cancelRequestChecked(-514198572 * this.archiveId, b, (byte) 29);
    }

    @Override
    void requestFile(int b) {
        this.netThread.cancelRequestChecked(1444760097 * this.archiveId, b, (byte) -48);
    }

    /**
     * Same as setRevision, except that when indexDisk exists b must be 4 or the method throws
     * before any read is queued. The crc and revision fields are already set at that point.
     */
    void setPending(int revision, int expected, byte b) {
        try {
            this.crc = -961720217 * revision;
            this.expectedRevision = -479344471 * expected;
            if (this.indexDisk != null) {
                if (b != 4) {
                    throw new IllegalStateException();
                }

                ArchiveDiskWorker.requestLoad(this.archiveId * 1444760097, this.indexDisk, this);
            } else {
                this.netThread.enqueueRequest(this, ColorKind.DEFAULT.index * -1173900363, 1444760097 * this.archiveId, this.crc * -102184105, (byte) 0, true, 742978051);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.aa(" + ')');
        }
    }

    /**
     * Reads from dataDisk only when the group was already verified. Otherwise it asks the network,
     * sending the group's expected CRC. The null check on loaded covers calls made before
     * rebuildState allocated it.
     */
    @Override
    void requestIfReady(int i) {
        if (this.dataDisk != null && null != this.loaded && this.loaded[i]) {
            ArchiveDiskWorker.requestLoad(i, this.dataDisk, this);
        } else {
            this.netThread.enqueueRequest(this, 1444760097 * this.archiveId, i, this.crcs[i], (byte) 2, true, 1349619706);
        }
    }

    /**
     * Empties the tables like resetState, but writes a different value into the state field. Code
     * that tests the state must therefore treat the two resets as distinct.
     */
    void resetToEmpty() {
        this.state = 1521050424;
        this.sizes = new int[0];
        this.crcs = new int[0];
        this.versions = new int[0];
        this.counts = new int[0];
        this.entryKeys = new int[0][];
        this.cachedEntries = new Object[0];
        this.cachedBuffers = new Object[0][];
    }

    /**
     * With a data store present, d must be below -1538423242, or the method returns without any
     * request. When the group is verified, the read comes from disk; in every other case the
     * network is asked.
     */
    @Override
    void requestLoad(int j, int d) {
        try {
            if (this.dataDisk != null) {
                if (d >= -1538423242) {
                    return;
                }

                if (null != this.loaded && this.loaded[j]) {
                    if (d >= -1538423242) {
                        return;
                    }

                    ArchiveDiskWorker.requestLoad(j, this.dataDisk, this);
                    return;
                }
            }

            // Reached when there is no data store or the group is not verified. The group's
            // expected CRC goes with the request so the reply can be checked.
            this.netThread.enqueueRequest(this, 1444760097 * this.archiveId, j, this.crcs[j], (byte) 2, true, 2133047440);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.az(" + ')');
        }
    }

    /**
     * Same emptying and state value as resetState.
     */
    void clearTables() {
        this.state = 1658388830;
        this.sizes = new int[0];
        this.crcs = new int[0];
        this.versions = new int[0];
        this.counts = new int[0];
        this.entryKeys = new int[0][];
        this.cachedEntries = new Object[0];
        this.cachedBuffers = new Object[0][];
    }

    /**
     * Variant of onArchiveData with a guard byte b that must be 0; other values throw or return
     * early. The index path and group path follow the same checks in the same order, and a
     * non-index store means entryIndex is a group.
     */
    public void onDataReceived(DiskStore disk, int entryIndex, byte[] data, boolean entryValid, byte b) {
        try {
            int value;
            if (disk != this.indexDisk) {
                if (!entryValid) {
                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    // As in onArchiveData, a failed read of the last startup group sets the state
                    // field to the no-pending value.
                    if (1082476167 * this.pendingIndex == entryIndex) {
                        if (b != 0) {
                            throw new IllegalStateException();
                        }

                        this.state = 829194415;
                    }
                }

                if (null != data) {
                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    // Payload of at least three bytes: CRC of all but the last two, then the
                    // big-endian version trailer. Both must match for the group to count as
                    // loaded.
                    if (data.length > 2) {
                        checksum.reset();
                        checksum.update(data, 0, data.length - 2);
                        int computedCrc = (int) checksum.getValue();
                        value = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
                        if (this.crcs[entryIndex] == computedCrc) {
                            if (b != 0) {
                                throw new IllegalStateException();
                            }

                            if (value == this.versions[entryIndex]) {
                                // Success marks the group loaded and, when entryValid is set,
                                // caches it. Bytes longer than 136 go into a DirectByteArray,
                                // otherwise the array itself. The method then returns.
                                this.loaded[entryIndex] = true;
                                if (entryValid) {
                                    Object[] entries = this.cachedEntries;
                                    int slot = entryIndex;
                                    Object entry;
                                    if (null == data) {
                                        if (b != 0) {
                                            throw new IllegalStateException();
                                        }

                                        entry = null;
                                    } else if (data.length > 136) {
                                        ByteSource source = new DirectByteArray();
                                        source.load(data, -957801632);
                                        entry = source;
                                    } else {
                                        entry = data;
                                    }

                                    entries[slot] = entry;
                                }

                                return;
                            }
                        }

                        // Reached on a CRC or version mismatch. When eager is false and the caller
                        // did not want the bytes, the method returns without asking the network
                        // again.
                        this.loaded[entryIndex] = false;
                        if (!this.eager) {
                            if (b != 0) {
                                throw new IllegalStateException();
                            }

                            if (!entryValid) {
                                return;
                            }

                            if (b != 0) {
                                throw new IllegalStateException();
                            }
                        }

                        this.netThread.enqueueRequest(this, this.archiveId * 1444760097, entryIndex, this.crcs[entryIndex], (byte) 2, entryValid, 905385413);
                        return;
                    }

                    if (b != 0) {
                        throw new IllegalStateException();
                    }
                }

                // Null or too-short data clears the flag and follows the same re-request rule as a
                // mismatch.
                this.loaded[entryIndex] = false;
                if (!this.eager) {
                    if (b != 0) {
                        return;
                    }

                    if (!entryValid) {
                        return;
                    }
                }

                this.netThread.enqueueRequest(this, this.archiveId * 1444760097, entryIndex, this.crcs[entryIndex], (byte) 2, entryValid, 1422270167);
            } else {
                if (b != 0) {
                    throw new IllegalStateException();
                }

                int computed;
                // An index arriving once the archive is complete throws, as in onArchiveData.
                if (1 == -72427953 * this.state) {
                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException();
                }

                if (null == data) {
                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    this.netThread.enqueueRequest(this, -1173900363 * ColorKind.DEFAULT.index, this.archiveId * 1444760097, this.crc * -102184105, (byte) 0, true, 223224087);
                } else {
                    checksum.reset();
                    checksum.update(data, 0, data.length);
                    computed = (int) checksum.getValue();
                    // A CRC mismatch re-requests the index. Because of the guard, a non-zero b
                    // returns here without that request.
                    if (computed != this.crc * -102184105) {
                        if (b != 0) {
                            return;
                        }

                        this.netThread.enqueueRequest(this, ColorKind.DEFAULT.index * -1173900363, this.archiveId * 1444760097, this.crc * -102184105, (byte) 0, true, 905568303);
                    } else {
                        Buffer buffer = new Buffer(Settings.decompress(data, 518411508));
                        value = buffer.readUnsignedByte(1091835745);
                        // Only formats 5 and 6 are parsed. The exception text lists format,
                        // archive id and the callback's index.
                        if (5 != value) {
                            if (b != 0) {
                                throw new IllegalStateException();
                            }

                            if (6 != value) {
                                if (b != 0) {
                                    throw new IllegalStateException();
                                } else {
                                    throw new RuntimeException(value + "," + 1444760097 * this.archiveId + "," + entryIndex);
                                }
                            }
                        }

                        int revision = 0;
                        if (value >= 6) {
                            if (b != 0) {
                                return;
                            }

                            revision = buffer.readInt((byte) 91);
                        }

                        // A revision mismatch re-requests the index. A match stores the whole
                        // index and requeues the group reads through rebuildState.
                        if (586636185 * this.expectedRevision != revision) {
                            if (b != 0) {
                                throw new IllegalStateException();
                            }

                            this.netThread.enqueueRequest(this, -1173900363 * ColorKind.DEFAULT.index, this.archiveId * 1444760097, -102184105 * this.crc, (byte) 0, true, 254830386);
                        } else {
                            this.storeWhole(data, -500449151);
                            this.rebuildState(357485046);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.ab(" + ')');
        }
    }

    void clearArrays() {
        this.state = 1658388830;
        this.sizes = new int[0];
        this.crcs = new int[0];
        this.versions = new int[0];
        this.counts = new int[0];
        this.entryKeys = new int[0][];
        this.cachedEntries = new Object[0];
        this.cachedBuffers = new Object[0][];
    }

    void clearEntries() {
        this.state = 1658388830;
        this.sizes = new int[0];
        this.crcs = new int[0];
        this.versions = new int[0];
        this.counts = new int[0];
        this.entryKeys = new int[0][];
        this.cachedEntries = new Object[0];
        this.cachedBuffers = new Object[0][];
    }

    /**
     * Same result as getProgress, without the guard argument. For example, with ready set and a
     * scaled state of 2 it reports 100.
     */
    public int getLoadProgress() {
        if (1 != -72427953 * this.state && (!this.ready || -72427953 * this.state != 2)) {
            if (null != this.cachedEntries) {
                return 99;
            } else {
                int progress = this.netThread.getActivePercent(ColorKind.DEFAULT.index * -1173900363, 1444760097 * this.archiveId, (byte) 4);
                if (progress >= 100) {
                    progress = 99;
                }

                return progress;
            }
        } else {
            return 100;
        }
    }

    /**
     * Same steps as setRevision.
     */
    void setRevisionAlt(int revision, int expected) {
        this.crc = -961720217 * revision;
        this.expectedRevision = -479344471 * expected;
        if (this.indexDisk != null) {
            ArchiveDiskWorker.requestLoad(this.archiveId * 1444760097, this.indexDisk, this);
        } else {
            this.netThread.enqueueRequest(this, ColorKind.DEFAULT.index * -1173900363, 1444760097 * this.archiveId, this.crc * -102184105, (byte) 0, true, 1526926338);
        }

    }

    /**
     * Same computation as getLoadProgress.
     */
    public int getLoadProgressAlt() {
        if (1 != -72427953 * this.state && (!this.ready || -72427953 * this.state != 2)) {
            if (null != this.cachedEntries) {
                return 99;
            } else {
                int progress = this.netThread.getActivePercent(ColorKind.DEFAULT.index * -1173900363, 1444760097 * this.archiveId, (byte) 4);
                if (progress >= 100) {
                    progress = 99;
                }

                return progress;
            }
        } else {
            return 100;
        }
    }

    /**
     * Same logic as onArchiveData, with the group index named entryIndex.
     */
    public void onArchiveDataAlt(DiskStore disk, int entryIndex,
                                 byte[] data, boolean entryValid) {
        if (disk == this.indexDisk) {
            if (1 == -72427953 * this.state) {
                throw new RuntimeException();
            }

            if (null == data) {
                this.netThread.enqueueRequest(this, -1173900363 * ColorKind.DEFAULT.index, this.archiveId * 1444760097, this.crc * -102184105, (byte) 0, true, 42892123);
                return;
            }

            checksum.reset();
            checksum.update(data, 0, data.length);
            int d = (int) checksum.getValue();
            if (d != this.crc * -102184105) {
                this.netThread.enqueueRequest(this, ColorKind.DEFAULT.index * -1173900363, this.archiveId * 1444760097, this.crc * -102184105, (byte) 0, true, 634917054);
                return;
            }

            Buffer buffer = new Buffer(Settings.decompress(data, -256793464));
            int format = buffer.readUnsignedByte(659006107);
            if (5 != format && 6 != format) {
                throw new RuntimeException(format + "," + this.archiveId * 1444760097 + "," + entryIndex);
            }

            int revision = 0;
            if (format >= 6) {
                revision = buffer.readInt((byte) 98);
            }

            if (586636185 * this.expectedRevision != revision) {
                this.netThread.enqueueRequest(this, -1173900363 * ColorKind.DEFAULT.index, this.archiveId * 1444760097, -102184105 * this.crc, (byte) 0, true, 871442247);
                return;
            }

            this.storeWhole(data, -500449151);
            this.rebuildState(-116282077);
        } else {
            if (!entryValid && 1082476167 * this.pendingIndex == entryIndex) {
                this.state = 829194415;
            }

            // Same trailer and CRC checks as onArchiveData. On success the group is marked loaded,
            // and it is cached only when entryValid is set.
            if (null != data && data.length > 2) {
                checksum.reset();
                checksum.update(data, 0, data.length - 2);
                int computedCrc = (int) checksum.getValue();
                int version = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
                if (this.crcs[entryIndex] != computedCrc || version != this.versions[entryIndex]) {
                    this.loaded[entryIndex] = false;
                    if (this.eager || entryValid) {
                        this.netThread.enqueueRequest(this, this.archiveId * 1444760097, entryIndex, this.crcs[entryIndex], (byte) 2, entryValid, 224932897);
                    }

                    return;
                }

                this.loaded[entryIndex] = true;
                if (entryValid) {
                    Object[] entries = this.cachedEntries;
                    int slot = entryIndex;
                    Object entry;
                    if (null == data) {
                        entry = null;
                    } else if (data.length > 136) {
                        ByteSource source = new DirectByteArray();
                        source.load(data, -957801632);
                        entry = source;
                    } else {
                        entry = data;
                    }

                    entries[slot] = entry;
                }
            } else {
                this.loaded[entryIndex] = false;
                if (this.eager || entryValid) {
                    this.netThread.enqueueRequest(this, this.archiveId * 1444760097, entryIndex, this.crcs[entryIndex], (byte) 2, entryValid, 1987350513);
                }
            }

        }
    }

    /**
     * Same weighting as getAverageProgress, without the guard. For example, one group at 40
     * reports 40 * 100 / 100 = 40.
     */
    public int getAverageProgressAlt() {
        int d = 0;
        int sum = 0;

        for (int i = 0; i < this.cachedEntries.length; ++i) {
            if (this.counts[i] > 0) {
                d += 100;
                sum += this.getEntryProgress(i, (byte) 1);
            }
        }

        if (0 == d) {
            return 100;
        } else {
            return sum * 100 / d;
        }
    }

    /**
     * Index handling matches onArchiveData: CRC, format, revision, then storeWhole followed by
     * rebuildState.
     */
    public void onArchiveDataB(DiskStore disk, int entryIndex,
                               byte[] data, boolean entryValid) {
        if (disk == this.indexDisk) {
            if (1 == -72427953 * this.state) {
                throw new RuntimeException();
            }

            if (null == data) {
                this.netThread.enqueueRequest(this, -1173900363 * ColorKind.DEFAULT.index, this.archiveId * 1444760097, this.crc * -102184105, (byte) 0, true, 698823602);
                return;
            }

            checksum.reset();
            checksum.update(data, 0, data.length);
            int d = (int) checksum.getValue();
            if (d != this.crc * -102184105) {
                this.netThread.enqueueRequest(this, ColorKind.DEFAULT.index * -1173900363, this.archiveId * 1444760097, this.crc * -102184105, (byte) 0, true, 977447431);
                return;
            }

            Buffer buffer = new Buffer(Settings.decompress(data, 642004070));
            int format = buffer.readUnsignedByte(780259855);
            if (5 != format && 6 != format) {
                throw new RuntimeException(format + "," + 808221317 * this.archiveId + "," + entryIndex);
            }

            int revision = 0;
            if (format >= 6) {
                revision = buffer.readInt((byte) 126);
            }

            if (586636185 * this.expectedRevision != revision) {
                this.netThread.enqueueRequest(this, -1173900363 * ColorKind.DEFAULT.index, this.archiveId * 1444760097, -102184105 * this.crc, (byte) 0, true, 1587712894);
                return;
            }

            this.storeWhole(data, -500449151);
            this.rebuildState(611361999);
        } else {
            if (!entryValid && 1082476167 * this.pendingIndex == entryIndex) {
                this.state = 272140017;
            }

            int value;
            // Group bytes are checked by CRC of all but the last two bytes and by the big-endian
            // version trailer, as in the other callbacks.
            if (null != data && data.length > 2) {
                checksum.reset();
                checksum.update(data, 0, data.length - 2);
                value = (int) checksum.getValue();
                int version = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
                if (this.crcs[entryIndex] != value || version != this.versions[entryIndex]) {
                    this.loaded[entryIndex] = false;
                    if (this.eager || entryValid) {
                        this.netThread.enqueueRequest(this, this.archiveId * 1444760097, entryIndex, this.crcs[entryIndex], (byte) 2, entryValid, 812214929);
                    }

                    return;
                }

                this.loaded[entryIndex] = true;
                if (entryValid) {
                    Object[] entries = this.cachedEntries;
                    value = entryIndex;
                    Object entry;
                    if (null == data) {
                        entry = null;
                    } else if (data.length > -1974497680) {
                        ByteSource source = new DirectByteArray();
                        source.load(data, -957801632);
                        entry = source;
                    } else {
                        entry = data;
                    }

                    entries[value] = entry;
                }
            } else {
                this.loaded[entryIndex] = false;
                if (this.eager || entryValid) {
                    this.netThread.enqueueRequest(this, -1231736704 * this.archiveId, entryIndex, this.crcs[entryIndex], (byte) 2, entryValid, 1488706356);
                }
            }

        }
    }

    @Override
    int getEntryStateAlt(int entryIndex) {
        return null != this.cachedEntries[entryIndex] ? 1144600341 : (this.loaded[entryIndex] ? 100 : this.netThread.getActivePercent(this.archiveId * 1935012825, entryIndex, (byte) 4));
    }

    @Override
    void requestAlt(int b) {
        this.netThread.cancelRequestChecked(1444760097 * this.archiveId, b, (byte) 86);
    }

    @Override
    int getEntryState(int entryIndex) {
        // Three-way choice: one fixed value for a cached group, another for a verified one, and
        // the requester's percent otherwise.
        return null != this.cachedEntries[entryIndex] ? -2017873666 : (this.loaded[entryIndex] ? 494369238 : this.netThread.getActivePercent(this.archiveId * 1444760097, entryIndex, (byte) 4));
    }

    /**
     * Same disk-or-network choice as requestIfReady.
     */
    @Override
    void requestIfReadyAlt(int i) {
        if (this.dataDisk != null && null != this.loaded && this.loaded[i]) {
            ArchiveDiskWorker.requestLoad(i, this.dataDisk, this);
        } else {
            this.netThread.enqueueRequest(this, 1444760097 * this.archiveId, i, this.crcs[i], (byte) 2, true, 410248641);
        }
    }

    /**
     * Reads the verified flag directly. This and its siblings need loaded to be allocated and
     * entryIndex to be in range.
     */
    public boolean isEntryLoaded(int entryIndex) {
        return this.loaded[entryIndex];
    }

    public boolean isEntryLoadedAlt(int entryIndex) {
        return this.loaded[entryIndex];
    }

    /**
     * Stores fetched bytes. With whole set, data is the index: it throws once the archive is
     * complete, queues a write of the raw bytes to indexDisk keyed by archive id, then parses it
     * through storeWhole and rebuildState. Otherwise it stamps the version trailer, queues a write
     * to dataDisk, and caches the bytes when cache is set.
     */
    void storeEntryD(int entryIndex, byte[] data, boolean whole, boolean cache) {
        if (whole) {
            if (this.state * -72427953 == 1) {
                throw new RuntimeException();
            }

            if (null != this.indexDisk) {
                int index = 1444760097 * this.archiveId;
                DiskStore disk = this.indexDisk;
                ArchiveDiskEntry archiveDiskEntry = new ArchiveDiskEntry();
                // State 0 marks this entry as a write carrying data, unlike the read entries
                // queued by initEntries and rebuildState.
                archiveDiskEntry.state = 0;
                archiveDiskEntry.key = index;
                archiveDiskEntry.data = data;
                archiveDiskEntry.source = disk;
                synchronized (ArchiveDiskWorker.completedQueue) {
                    ArchiveDiskWorker.completedQueue.push(archiveDiskEntry);
                }

                synchronized (ArchiveDiskWorker.lock) {
                    if (0 == -1779711313 * ArchiveDiskWorker.pendingCount) {
                        ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                        ArchiveDiskWorker.thread.setDaemon(true);
                        ArchiveDiskWorker.thread.start();
                        ArchiveDiskWorker.thread.setPriority(5);
                    }

                    ArchiveDiskWorker.pendingCount = 1893833000;
                    ArchiveDiskWorker.waiting = false;
                }
            }

            // Parsed after the write is queued, so the stored copy matches what storeWhole sees.
            this.storeWhole(data, -500449151);
            this.rebuildState(-1413077136);
        } else {
            // append the entry version as a two-byte trailer
            data[data.length - 2] = (byte) (this.versions[entryIndex] >> 8);
            // Overwrites the caller's last two bytes, so data needs at least two bytes reserved
            // for the trailer. For example, version 300 writes 0x01 and 0x2C.
            data[data.length - 1] = (byte) this.versions[entryIndex];
            if (null != this.dataDisk) {
                DiskStore archiveDiskEntry = this.dataDisk;
                ArchiveDiskEntry request = new ArchiveDiskEntry();
                request.state = 0;
                request.key = entryIndex;
                request.data = data;
                request.source = archiveDiskEntry;
                synchronized (ArchiveDiskWorker.completedQueue) {
                    ArchiveDiskWorker.completedQueue.push(request);
                }

                synchronized (ArchiveDiskWorker.lock) {
                    if (0 == ArchiveDiskWorker.pendingCount * -1779711313) {
                        ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                        ArchiveDiskWorker.thread.setDaemon(true);
                        ArchiveDiskWorker.thread.start();
                        ArchiveDiskWorker.thread.setPriority(5);
                    }

                    ArchiveDiskWorker.pendingCount = 1893833000;
                    ArchiveDiskWorker.waiting = false;
                }

                // Set only after a write was queued. Without a data store the group is cached but
                // its loaded flag stays as it was.
                this.loaded[entryIndex] = true;
            }

            // The cached copy includes the trailer just written. It is wrapped in a
            // DirectByteArray when longer than 136 bytes.
            if (cache) {
                Object[] entries = this.cachedEntries;
                int slot = entryIndex;
                Object entry;
                if (null == data) {
                    entry = null;
                } else if (data.length > 136) {
                    ByteSource source = new DirectByteArray();
                    source.load(data, -957801632);
                    entry = source;
                } else {
                    entry = data;
                }

                entries[slot] = entry;
            }

        }
    }

    /**
     * Same lookup as isEntryLoaded.
     */
    public boolean isEntryLoadedB(int entryIndex) {
        return this.loaded[entryIndex];
    }

    /**
     * Same steps as storeEntryD: when whole, a write to indexDisk followed by storeWhole and
     * rebuildState; otherwise a trailer stamp, a write to dataDisk, and an optional cache.
     */
    void storeEntry(int entryIndex, byte[] data, boolean whole, boolean cache) {
        if (whole) {
            if (this.state * -72427953 == 1) {
                throw new RuntimeException();
            }

            if (null != this.indexDisk) {
                int index = 1444760097 * this.archiveId;
                DiskStore archiveDiskEntry = this.indexDisk;
                ArchiveDiskEntry request = new ArchiveDiskEntry();
                request.state = 0;
                request.key = index;
                request.data = data;
                request.source = archiveDiskEntry;
                synchronized (ArchiveDiskWorker.completedQueue) {
                    ArchiveDiskWorker.completedQueue.push(request);
                }

                synchronized (ArchiveDiskWorker.lock) {
                    if (0 == -1779711313 * ArchiveDiskWorker.pendingCount) {
                        ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                        ArchiveDiskWorker.thread.setDaemon(true);
                        ArchiveDiskWorker.thread.start();
                        ArchiveDiskWorker.thread.setPriority(5);
                    }

                    ArchiveDiskWorker.pendingCount = 1893833000;
                    ArchiveDiskWorker.waiting = false;
                }
            }

            this.storeWhole(data, -500449151);
            this.rebuildState(-2138020521);
        } else {
            data[data.length - 2] = (byte) (this.versions[entryIndex] >> 8);
            data[data.length - 1] = (byte) this.versions[entryIndex];
            if (null != this.dataDisk) {
                DiskStore disk = this.dataDisk;
                ArchiveDiskEntry request = new ArchiveDiskEntry();
                request.state = 0;
                request.key = entryIndex;
                request.data = data;
                request.source = disk;
                synchronized (ArchiveDiskWorker.completedQueue) {
                    ArchiveDiskWorker.completedQueue.push(request);
                }

                synchronized (ArchiveDiskWorker.lock) {
                    if (0 == ArchiveDiskWorker.pendingCount * -1779711313) {
                        ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                        ArchiveDiskWorker.thread.setDaemon(true);
                        ArchiveDiskWorker.thread.start();
                        ArchiveDiskWorker.thread.setPriority(5);
                    }

                    ArchiveDiskWorker.pendingCount = 1893833000;
                    ArchiveDiskWorker.waiting = false;
                }

                this.loaded[entryIndex] = true;
            }

            if (cache) {
                Object[] entries = this.cachedEntries;
                int slot = entryIndex;
                Object entry;
                if (null == data) {
                    entry = null;
                } else if (data.length > 136) {
                    ByteSource source = new DirectByteArray();
                    source.load(data, -957801632);
                    entry = source;
                } else {
                    entry = data;
                }

                entries[slot] = entry;
            }

        }
    }

    /**
     * Same steps as storeEntryD, including the requirement that data has room for the two-byte
     * version trailer.
     */
    void writeEntry(int entryIndex, byte[] data, boolean whole, boolean cache) {
        if (whole) {
            if (this.state * -72427953 == 1) {
                throw new RuntimeException();
            }

            if (null != this.indexDisk) {
                int index = 1444760097 * this.archiveId;
                DiskStore disk = this.indexDisk;
                ArchiveDiskEntry request = new ArchiveDiskEntry();
                request.state = 0;
                request.key = index;
                request.data = data;
                request.source = disk;
                synchronized (ArchiveDiskWorker.completedQueue) {
                    ArchiveDiskWorker.completedQueue.push(request);
                }

                synchronized (ArchiveDiskWorker.lock) {
                    if (0 == -1779711313 * ArchiveDiskWorker.pendingCount) {
                        ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                        ArchiveDiskWorker.thread.setDaemon(true);
                        ArchiveDiskWorker.thread.start();
                        ArchiveDiskWorker.thread.setPriority(5);
                    }

                    ArchiveDiskWorker.pendingCount = 1893833000;
                    ArchiveDiskWorker.waiting = false;
                }
            }

            this.storeWhole(data, -500449151);
            this.rebuildState(1997477139);
        } else {
            data[data.length - 2] = (byte) (this.versions[entryIndex] >> 8);
            data[data.length - 1] = (byte) this.versions[entryIndex];
            if (null != this.dataDisk) {
                DiskStore disk = this.dataDisk;
                ArchiveDiskEntry request = new ArchiveDiskEntry();
                request.state = 0;
                request.key = entryIndex;
                request.data = data;
                request.source = disk;
                synchronized (ArchiveDiskWorker.completedQueue) {
                    ArchiveDiskWorker.completedQueue.push(request);
                }

                synchronized (ArchiveDiskWorker.lock) {
                    if (0 == ArchiveDiskWorker.pendingCount * -1779711313) {
                        ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                        ArchiveDiskWorker.thread.setDaemon(true);
                        ArchiveDiskWorker.thread.start();
                        ArchiveDiskWorker.thread.setPriority(5);
                    }

                    ArchiveDiskWorker.pendingCount = 1893833000;
                    ArchiveDiskWorker.waiting = false;
                }

                this.loaded[entryIndex] = true;
            }

            if (cache) {
                Object[] entries = this.cachedEntries;
                int slot = entryIndex;
                Object entry;
                if (null == data) {
                    entry = null;
                } else if (data.length > 136) {
                    ByteSource source = new DirectByteArray();
                    source.load(data, -957801632);
                    entry = source;
                } else {
                    entry = data;
                }

                entries[slot] = entry;
            }

        }
    }

    /**
     * Same steps as storeEntryD. Groups end up loaded only when dataDisk exists.
     */
    void saveEntry(int entryIndex, byte[] data, boolean whole, boolean cache) {
        if (whole) {
            if (this.state * -72427953 == 1) {
                throw new RuntimeException();
            }

            if (null != this.indexDisk) {
                int index = 1444760097 * this.archiveId;
                DiskStore disk = this.indexDisk;
                ArchiveDiskEntry request = new ArchiveDiskEntry();
                request.state = 0;
                request.key = index;
                request.data = data;
                request.source = disk;
                synchronized (ArchiveDiskWorker.completedQueue) {
                    ArchiveDiskWorker.completedQueue.push(request);
                }

                synchronized (ArchiveDiskWorker.lock) {
                    if (0 == -1779711313 * ArchiveDiskWorker.pendingCount) {
                        ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                        ArchiveDiskWorker.thread.setDaemon(true);
                        ArchiveDiskWorker.thread.start();
                        ArchiveDiskWorker.thread.setPriority(5);
                    }

                    ArchiveDiskWorker.pendingCount = 1893833000;
                    ArchiveDiskWorker.waiting = false;
                }
            }

            this.storeWhole(data, -500449151);
            this.rebuildState(-766497275);
        } else {
            data[data.length - 2] = (byte) (this.versions[entryIndex] >> 8);
            data[data.length - 1] = (byte) this.versions[entryIndex];
            if (null != this.dataDisk) {
                DiskStore disk = this.dataDisk;
                ArchiveDiskEntry request = new ArchiveDiskEntry();
                request.state = 0;
                request.key = entryIndex;
                request.data = data;
                request.source = disk;
                synchronized (ArchiveDiskWorker.completedQueue) {
                    ArchiveDiskWorker.completedQueue.push(request);
                }

                synchronized (ArchiveDiskWorker.lock) {
                    if (0 == ArchiveDiskWorker.pendingCount * -1779711313) {
                        ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                        ArchiveDiskWorker.thread.setDaemon(true);
                        ArchiveDiskWorker.thread.start();
                        ArchiveDiskWorker.thread.setPriority(5);
                    }

                    ArchiveDiskWorker.pendingCount = 1893833000;
                    ArchiveDiskWorker.waiting = false;
                }

                this.loaded[entryIndex] = true;
            }

            if (cache) {
                Object[] entries = this.cachedEntries;
                int slot = entryIndex;
                Object entry;
                if (null == data) {
                    entry = null;
                } else if (data.length > 136) {
                    ByteSource source = new DirectByteArray();
                    source.load(data, -957801632);
                    entry = source;
                } else {
                    entry = data;
                }

                entries[slot] = entry;
            }

        }
    }

    /**
     * Same steps as storeEntryD. A whole index still throws once the archive is complete.
     */
    void putEntry(int entryIndex, byte[] data, boolean whole, boolean cache) {
        if (whole) {
            if (this.state * -72427953 == 1) {
                throw new RuntimeException();
            }

            if (null != this.indexDisk) {
                int index = 1444760097 * this.archiveId;
                DiskStore disk = this.indexDisk;
                ArchiveDiskEntry request = new ArchiveDiskEntry();
                request.state = 0;
                request.key = index;
                request.data = data;
                request.source = disk;
                synchronized (ArchiveDiskWorker.completedQueue) {
                    ArchiveDiskWorker.completedQueue.push(request);
                }

                synchronized (ArchiveDiskWorker.lock) {
                    if (0 == -1779711313 * ArchiveDiskWorker.pendingCount) {
                        ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                        ArchiveDiskWorker.thread.setDaemon(true);
                        ArchiveDiskWorker.thread.start();
                        ArchiveDiskWorker.thread.setPriority(5);
                    }

                    ArchiveDiskWorker.pendingCount = 1893833000;
                    ArchiveDiskWorker.waiting = false;
                }
            }

            this.storeWhole(data, -500449151);
            this.rebuildState(684293804);
        } else {
            data[data.length - 2] = (byte) (this.versions[entryIndex] >> 8);
            data[data.length - 1] = (byte) this.versions[entryIndex];
            if (null != this.dataDisk) {
                DiskStore disk = this.dataDisk;
                ArchiveDiskEntry request = new ArchiveDiskEntry();
                request.state = 0;
                request.key = entryIndex;
                request.data = data;
                request.source = disk;
                synchronized (ArchiveDiskWorker.completedQueue) {
                    ArchiveDiskWorker.completedQueue.push(request);
                }

                synchronized (ArchiveDiskWorker.lock) {
                    if (0 == ArchiveDiskWorker.pendingCount * -1779711313) {
                        ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                        ArchiveDiskWorker.thread.setDaemon(true);
                        ArchiveDiskWorker.thread.start();
                        ArchiveDiskWorker.thread.setPriority(5);
                    }

                    ArchiveDiskWorker.pendingCount = 1893833000;
                    ArchiveDiskWorker.waiting = false;
                }

                this.loaded[entryIndex] = true;
            }

            if (cache) {
                Object[] entries = this.cachedEntries;
                int slot = entryIndex;
                Object entry;
                if (null == data) {
                    entry = null;
                } else if (data.length > 136) {
                    ByteSource source = new DirectByteArray();
                    source.load(data, -957801632);
                    entry = source;
                } else {
                    entry = data;
                }

                entries[slot] = entry;
            }

        }
    }

    /**
     * Same weighting as getAverageProgress, without the guard argument.
     */
    public int getAverageProgressB() {
        int d = 0;
        int sum = 0;

        for (int i = 0; i < this.cachedEntries.length; ++i) {
            if (this.counts[i] > 0) {
                d += 100;
                sum += this.getEntryProgress(i, (byte) 1);
            }
        }

        if (0 == d) {
            return 100;
        } else {
            return sum * 100 / d;
        }
    }

    /**
     * Same steps as storeEntryD, behind a guard: d must be below -1803808671, or the method throws
     * or returns before writing or caching.
     */
    void storeEntryE(int entryIndex, byte[] data, boolean whole, boolean cache, int d) {
        try {
            if (whole) {
                if (d >= -1803808671) {
                    throw new IllegalStateException();
                }

                if (this.state * -72427953 == 1) {
                    throw new RuntimeException();
                }

                if (null != this.indexDisk) {
                    if (d >= -1803808671) {
                        return;
                    }

                    int index = 1444760097 * this.archiveId;
                    DiskStore disk = this.indexDisk;
                    ArchiveDiskEntry request = new ArchiveDiskEntry();
                    request.state = 0;
                    request.key = index;
                    request.data = data;
                    request.source = disk;
                    synchronized (ArchiveDiskWorker.completedQueue) {
                        ArchiveDiskWorker.completedQueue.push(request);
                    }

                    synchronized (ArchiveDiskWorker.lock) {
                        if (0 == -1779711313 * ArchiveDiskWorker.pendingCount) {
                            if (d >= -1803808671) {
                                throw new IllegalStateException();
                            }

                            ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                            ArchiveDiskWorker.thread.setDaemon(true);
                            ArchiveDiskWorker.thread.start();
                            ArchiveDiskWorker.thread.setPriority(5);
                        }

                        ArchiveDiskWorker.pendingCount = 1893833000;
                        ArchiveDiskWorker.waiting = false;
                    }
                }

                this.storeWhole(data, -500449151);
                this.rebuildState(1245745723);
            } else {
                data[data.length - 2] = (byte) (this.versions[entryIndex] >> 8);
                data[data.length - 1] = (byte) this.versions[entryIndex];
                if (null != this.dataDisk) {
                    if (d >= -1803808671) {
                        throw new IllegalStateException();
                    }

                    DiskStore disk = this.dataDisk;
                    ArchiveDiskEntry request = new ArchiveDiskEntry();
                    request.state = 0;
                    request.key = entryIndex;
                    request.data = data;
                    request.source = disk;
                    synchronized (ArchiveDiskWorker.completedQueue) {
                        ArchiveDiskWorker.completedQueue.push(request);
                    }

                    synchronized (ArchiveDiskWorker.lock) {
                        if (0 == ArchiveDiskWorker.pendingCount * -1779711313) {
                            if (d >= -1803808671) {
                                throw new IllegalStateException();
                            }

                            ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
                            ArchiveDiskWorker.thread.setDaemon(true);
                            ArchiveDiskWorker.thread.start();
                            ArchiveDiskWorker.thread.setPriority(5);
                        }

                        ArchiveDiskWorker.pendingCount = 1893833000;
                        ArchiveDiskWorker.waiting = false;
                    }

                    this.loaded[entryIndex] = true;
                }

                if (cache) {
                    if (d >= -1803808671) {
                        throw new IllegalStateException();
                    }

                    Object[] entries = this.cachedEntries;
                    int slot = entryIndex;
                    Object entry;
                    if (null == data) {
                        entry = null;
                    } else if (data.length > 136) {
                        if (d >= -1803808671) {
                            return;
                        }

                        ByteSource source = new DirectByteArray();
                        source.load(data, -957801632);
                        entry = source;
                    } else {
                        entry = data;
                    }

                    entries[slot] = entry;
                }

            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.at(" + ')');
        }
    }

    /**
     * Counts groups with files and sums their percents in the same way as getAverageProgress.
     */
    public int getAverageProgressC() {
        int d = 0;
        int sum = 0;

        for (int i = 0; i < this.cachedEntries.length; ++i) {
            if (this.counts[i] > 0) {
                d += 100;
                sum += this.getEntryProgress(i, (byte) 1);
            }
        }

        if (0 == d) {
            return 1554171568;
        } else {
            return sum * -1302647194 / d;
        }
    }

    /**
     * Returns the client's current clientState. The byte argument is not read.
     */
    static ClientState getClientState(byte b) {
        try {
            return client.clientState;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.hq(" + ')');
        }
    }

    /**
     * Publishes the given archive in the static ArchiveHolder.archive field, replacing whatever
     * was there before.
     */
    public static void setArchiveHolder(Archive archive, byte b) {
        try {
            ArchiveHolder.archive = archive;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ot.ak(" + ')');
        }
    }

    static {
        // Created once when the class loads, so the field is set before any instance can run a
        // checksum.
        checksum = new CRC32();
    }

    /**
     * Publishes this instance in client.archives only for raw ids 0 through 20. For example, id 21
     * is not registered, and a later archive with the same id replaces the earlier one.
     */
    public void rl$init(RSArchiveDisk dataDisk, RSArchiveDisk indexDisk, RSJagNetThread netThread, int archiveId, boolean compressed, boolean isVersionTable, boolean eager, boolean ready, boolean flag) {
        if (archiveId >= 0 && archiveId < 21) {
            client.archives[archiveId] = this;
        }
    }

    /**
     * Returns the id in the same form the request calls use, by applying the 1444760097 factor to
     * the stored field.
     */
    @Override
    public int getIndex() {
        return archiveId * 1444760097;
    }
}
