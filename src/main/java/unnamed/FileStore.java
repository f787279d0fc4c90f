/*
 * Holds a list of device ids and a slot index, and wraps both into a new CacheStore on each fetch.
 */
package unnamed;

/**
 * The client's file store: the device ids kept for this client and the slot of the one in use,
 * handed out as a CacheStore.
 */
public class FileStore {
   String[] deviceIds;
   int deviceSlot;

   FileStore() {
   }

   CacheStore fetch(int guard) {
      return new CacheStore(this.deviceIds, this.deviceSlot);
   }
}
