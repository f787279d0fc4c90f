/*
 * Serves decoded NoOpMovement entries by slot for one archive group, keeping recent ones in a
 * SpriteCache that every lookup shares. findSlot, lookupSlot and findSlotValue each check the
 * cache while holding the lock on spriteCache. On a miss they build the entry through
 * createSprite, which fetches the file bytes from archiveSource and decodes them from a Buffer.
 * clearAll and clearCache empty the cache, so later lookups reload from the archive. The iterator
 * methods each return a new ArchiveCacheIterator over this instance.
 */
package unnamed;

import java.util.Iterator;

public class ArchiveCache extends SlotTable implements Renderable2 {

    /**
     * The constructor stores this multiplied by a constant, and every read here multiplies it by
     * the same other constant before using it as the group id, so any new read must do the same.
     */
    final int archiveId;

    final Archive archiveSource;

    /**
     * Built with 64 and guarded by its own monitor; every get, put and reset in this class holds
     * that lock.
     */
    final SpriteCache spriteCache = new SpriteCache(64);

    @Override
    protected Slot findSlot(int slot, byte check) {
        try {
            NoOpMovement entry = null;
            synchronized (spriteCache) {
                entry = (NoOpMovement)spriteCache.get(slot);
                if (entry == null) {
                    if (check == 12) {
                        throw new IllegalStateException();
                    }

                    entry = this.createSprite(slot, 929402894);
                    spriteCache.put(entry, slot);
                }
            }

            return entry;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uj.ak(" + ')');
        }
    }

    /**
     * A missing file (null bytes) still yields a fresh, undecoded entry, which the lookup methods
     * then cache like any other. When bytes exist, any check other than 929402894 throws
     * IllegalStateException; every caller in this class passes that value.
     */
    NoOpMovement createSprite(int slot, int check) {
        try {
            byte[] data = this.archiveSource.getFile(this.archiveId * -1108143243, slot, 1161737922);

            NoOpMovement entry = new NoOpMovement(slot);
            if(null != data) {
                if (check != 929402894) {
                    throw new IllegalStateException();
                }
                entry.decode(new Buffer(data), 1924757991);
            }

            return entry;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uj.ap(" + ')');
        }
   }

    public void clearAll() {
        synchronized(spriteCache) {
            spriteCache.reset();
        }

    }

    public Iterator cachedIterator() {
        return new ArchiveCacheIterator(this);
    }

    public void clearCache(int i) {
        try {
            synchronized(spriteCache) {
                spriteCache.reset();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uj.ae(" + ')');
        }

    }

    @Override
    protected Slot lookupSlot(int slot) {
        NoOpMovement entry = null;
        synchronized (spriteCache) {
            entry = (NoOpMovement)spriteCache.get(slot);
            if (entry == null) {
                entry = this.createSprite(slot, 929402894);
                spriteCache.put(entry, slot);
            }
        }
        return entry;
    }

    @Override
    protected Slot findSlotValue(int i) {
        NoOpMovement entry = null;
        synchronized (spriteCache) {
            entry = (NoOpMovement)spriteCache.get(i);
            if (entry == null) {
                entry = this.createSprite(i, 929402894);
                spriteCache.put(entry, i);
            }
        }
        return entry;
    }

    public Iterator spriteIterator() {
        return new ArchiveCacheIterator(this);
    }

    /**
     * Performs the same load as createSprite but without the check, and nothing is stored in
     * spriteCache; loadSpriteData and decodeSprite do the same.
     */
    NoOpMovement loadArchiveFile(int i) {
        int groupId = this.archiveId * -1108143243;
        byte[] data = this.archiveSource.getFile(groupId, i, -1945933686);
        NoOpMovement entry = new NoOpMovement(i);
        if (null != data) {
            entry.decode(new Buffer(data), 2058758700);
        }
        return entry;
    }

    NoOpMovement loadSpriteData(int i) {
        int groupId = this.archiveId * -1108143243;
        byte[] data = this.archiveSource.getFile(groupId, i, 698843461);
        NoOpMovement entry = new NoOpMovement(i);
        if (null != data) {
            entry.decode(new Buffer(data), 2022567571);
        }
        return entry;
    }

    NoOpMovement decodeSprite(int i) {
        byte[] data = this.archiveSource.getFile(this.archiveId * -1108143243, i, -1940830407);
        NoOpMovement entry = new NoOpMovement(i);
        if (null != data) {
            entry.decode(new Buffer(data), 1983493223);
        }
        return entry;
    }

    @Override
    public Iterator iterator() {
        try {
            return new ArchiveCacheIterator(this);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uj.iterator(" + ')');
        }
    }

    public ArchiveCache(Context context, int i, EventSink language, Archive archive) {
        // A null archive gives the superclass mode 0 instead of asking the archive for its entry
        // mode.
        super(context, language, archive != null ? archive.entryMode(i, -409600127) : 0);
        this.archiveSource = archive;
        this.archiveId = i * 302310621;
    }

}
