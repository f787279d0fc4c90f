/*
 * Keeps a global store of entries grouped by paramid in per-paramid buckets. Every entry is also
 * indexed by its own index in a hash table and linked in insertion order in a queue. addEntry and
 * addEntryShifted create the entry through the paramid's bucket, register it in the table and at
 * the queue tail, and stamp client.messageCycle from client.cycle. The neighbour lookups follow
 * the queue links to report the previous or next entry's index. The clear methods reset all three
 * structures and loadCount together, and setCookie writes a settings value into the page cookie
 * through JavaScript.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.runelite.rs.api.RSMessages;

import host.JSObject;

public class ScriptStore implements RSMessages {

	static final DualNodeQueue nodeQueue;
	static final NodeHashTable entries;
	static final int CAPACITY=128;
	static int loadCount;
	static final int MODE=7;
	/**
	 * Maps each paramid to its ScriptBucket. A bucket is created on first insert and only dropped
	 * by the clear methods.
	 */
	static final Map scripts = new HashMap();
   
	static {
		entries=new NodeHashTable(1024);
		nodeQueue=new DualNodeQueue();
		loadCount=0;
	}
  
    /**
     * Throws NullPointerException when no bucket exists for paramid, unlike getSize, which returns
     * 0.
     */
    static CacheEntry getEntry(int paramid, int identifier) {
	  	ScriptBucket hashtable = (ScriptBucket)scripts.get(paramid);
	  	return hashtable.lookup(identifier,1328574871);
	}
  
    /**
     * Returns -1 for an unknown key and also when the previous link is the queue head, so callers
     * cannot tell the two apart. Otherwise it returns the previous entry's index, unscaled.
     */
    static int getParentIndex(int identifier) {
	 	CacheEntry nd = (CacheEntry)entries.findNode(identifier);
	  	if(null==nd){
			return 0-1;
	  	}
	  	if(nodeQueue.head==nd.previousDual){
			return 0-1;
	  	}
		return 1451705427*((CacheEntry)nd.previousDual).index;
   }
  
    /**
     * Passes null as the last field; setTextValueAlt and setTextValueB do exactly the same.
     */
    static void setTextValue(int paramid, String identifier, String x) {
    	addEntry(paramid,identifier,x,null);
  	}
  
  	static CacheEntry getEntryByKey(int key) {
    	return (CacheEntry)entries.findNode(key);
  	}	
  
  	/**
  	 * Creates the bucket on the first use of a paramid. The new entry is keyed in entries by its
  	 * unscaled index and appended to nodeQueue, so it is the newest entry for the neighbour
  	 * lookups.
  	 */
  	static void addEntry(int paramid, String identifier, String x, String e) {
		ScriptBucket hashtable =(ScriptBucket)scripts.get(paramid);
	  	if (hashtable==null){
			hashtable=new ScriptBucket();
			scripts.put(paramid,hashtable);
	  	}
	  	CacheEntry m=hashtable.create(paramid,identifier,x,e,-411117179);
	  	entries.insertNode(m,1451705427*m.index);
	  	nodeQueue.addLast(m);
	  	client.messageCycle=105237401*client.cycle;
  	}
	
  	static void addEntryShifted(int paramid, String identifier, String x, String e) {
		ScriptBucket hashtable =(ScriptBucket)scripts.get(paramid);
	  	if (hashtable==null){
			hashtable=new ScriptBucket();
			scripts.put(paramid,hashtable);
	  	}
	  	CacheEntry m=hashtable.create(paramid,identifier,x,e,-411117179);
	  	entries.insertNode(m,1451705427*m.index);
	  	nodeQueue.addLast(m);
	  	// The only difference from addEntry is the multiplier applied to client.cycle here.
	  	client.messageCycle=802225885*client.cycle;
  	}

	/**
	 * Clears the map, table and queue together so that no index outlives its bucket; resetCache
	 * and clearCache are identical.
	 */
	static void clearAll() {
		scripts.clear();
	  	entries.clear();
	  	nodeQueue.clear();
	  	loadCount=0;
	}

	static CacheEntry getEntryIndexed(int p2, int k) {
		ScriptBucket h= (ScriptBucket)scripts.get(p2);
		return h.lookup(k,-609558276);
	}

	static void setTextValueAlt(int paramid, String c, String e) {
		addEntry(paramid,c,e,null);
	}

	static CacheEntry getNode(int key) {
		return (CacheEntry)entries.findNode(key);
	}
  
    static void setTextValueB(int paramid, String identifier, String x) {
    	addEntry(paramid,identifier,x,null);
  	}
	
	static CacheEntry getItem(int key) {
		return (CacheEntry)entries.findNode(key);
	}
	
    static int getSize(int k) {
	  	ScriptBucket hashtable=(ScriptBucket)scripts.get(k);
	  	if(hashtable==null){
			return 0;
	  	}
	  	return hashtable.count(1557589062);
	}
  
    /**
     * Mirrors getParentIndex using the next link. It returns -1 for the newest entry or an unknown
     * key.
     */
    static int getLinkedValue(int identifier) {
		CacheEntry nd = (CacheEntry)entries.findNode(identifier);
	  	if(null==nd){
			return 0-1;
	  	}
	  	if(nodeQueue.head==nd.nextDual){
			return 0-1;
	  	}
		return ((CacheEntry)nd.nextDual).index*1451705427;
	}
  
	static void resetCache() {
		scripts.clear();
	  	entries.clear();
	  	nodeQueue.clear();
	  	loadCount=0;
	}
  
    static void clearCache() {
	  	scripts.clear();
	  	entries.clear();
	  	nodeQueue.clear();
	  	loadCount=0;
	}
  
  	static int getParentValue(int key) {
		CacheEntry mCacheEntry = (CacheEntry)entries.findNode(key);
	  	if(null==mCacheEntry){
			return 0-1;
	  	}
	  	if(nodeQueue.head==mCacheEntry.previousDual){
	  		return 0-1;
	  	}
		return 1451705427*((CacheEntry)mCacheEntry.previousDual).index;
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	ScriptStore() throws Throwable{
		throw new Error();
	}

	static int getLinkedValueB(int identifier) {
	    CacheEntry node = (CacheEntry)entries.findNode(identifier);
	  	if(null==node){
			return 0-1;
	  	}
	  	if(nodeQueue.head==node.nextDual){
			return 0-1;
	  	}
		return ((CacheEntry)node.nextDual).index*1451705427;
	}
  
	static int getLinkedValueC(int identifier) {
	 	CacheEntry node = (CacheEntry)entries.findNode(identifier);
	  	if(null==node){
			return 0-1;
	  	}
	  	if(nodeQueue.head==node.nextDual){
			return 0-1;
	  	}
		return ((CacheEntry)node.nextDual).index*1451705427;
	}
  
    static int getSizeAlt(int p) {
	  	ScriptBucket linkableHashTable=(ScriptBucket)scripts.get(p);
	  	if(linkableHashTable==null){
			return 0;
	  	}
	  	return linkableHashTable.count(1557589062);
	}
  	
	/**
	 * Walks every entry in the table's iteration order. It writes "name:" only for a non-empty
	 * name, then desc and a newline for each entry.
	 */
	static String dump() {
		StringBuilder sb = new StringBuilder();
	  	for (CacheEntry cacheEntry: (Iterable<CacheEntry>) entries) {
			if (null != cacheEntry.name && !cacheEntry.name.isEmpty()) {
		  		sb.append(cacheEntry.name).append(':');
			}
		sb.append(cacheEntry.desc).append('\n');
	  	}
	  	return sb.toString();
	}
    
    static void setCookie(String value, int check) {
        try {
            // Stored before the browser step, so it is kept even if that step fails, because the
            // inner catch swallows every Throwable.
            CookieState.value = value;

            try {
                client applet = NamedEntry.clientRef;
                String path = applet.getParameter(Integer.toString(18));
                String domain = applet.getParameter(Integer.toString(13));
                String cookie = path + "settings=" + value + "; version=1; path=/; domain=" + domain;
                // An empty value deletes the cookie. The IllegalStateException thrown for check
                // 931829719 is caught by the inner handler, so in that case nothing reaches the
                // page.
                if (value.length() == 0) {
                    if (check == 931829719) {
                        throw new IllegalStateException();
                    }

                    // An expiry at the epoch together with Max-Age=0 tells the browser to discard
                    // the cookie.
                    cookie = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
                } else {
                    // Expires three years from now
                    String gmtDate = cookie + "; Expires=";
                    // 94608000000 ms is 1095 days of 86400000 ms each; leap days are ignored.
                    long expiryTime = Interpolation.getAdjustedTimeMillis(1824054366) + 94608000000L;
                    DateFormatter.calendar.setTime(new Date(expiryTime));
                    // Calendar fields 7, 5, 2, 1, 11, 12 and 13 are DAY_OF_WEEK, DAY_OF_MONTH,
                    // MONTH, YEAR, HOUR_OF_DAY, MINUTE and SECOND. The weekday starts at 1 (hence
                    // day - 1), and the month starts at 0.
                    int day = DateFormatter.calendar.get(7);
                    int date = DateFormatter.calendar.get(5);
                    int month = DateFormatter.calendar.get(2);
                    int year = DateFormatter.calendar.get(1);
                    int hours = DateFormatter.calendar.get(11);
                    int minutes = DateFormatter.calendar.get(12);
                    int seconds = DateFormatter.calendar.get(13);
                    String dayString = DateFormatter.dayNames[day - 1];
                    String monthString = DateFormatter.monthNames[0][month];
                    // Each two-digit part is built as tens then units, so an hour of 9 prints as
                    // "09".
                    gmtDate = gmtDate + dayString + ", " + date / 10 + date % 10 + "-" + monthString + "-" + year + " " + hours / 10
                              + hours % 10 + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10 + " GMT";
                    // Max-Age is in seconds, the same three-year span as the expiry date.
                    gmtDate = gmtDate + "; Max-Age=" + 94608000L;
                    cookie = gmtDate;
                }

                // Escape the cookie so it stays inside the script's string literal
                ((JSObject) JSObject.getWindow(NamedEntry.clientRef)).eval("document.cookie=\"" + cookie.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
            } catch (Throwable e) {
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ex.pu(" + ')');
        }
    }

	

  
}
