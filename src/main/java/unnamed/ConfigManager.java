/*
 * Manages one remote configuration. A request is opened through a ClientSession, then polled, and
 * its JSON payload is parsed into the PopupMessage held in data. The class exposes that object's
 * lists, string and int properties and click bounds. The lifecycle lives in state, which is kept
 * multiplied by a constant and decoded by multiplying by -1395176915; versionCode is stored the
 * same way with its own pair of multipliers. After a start method opens a request and sets state
 * to 0, advanceState or a processStep method must be called repeatedly: in decoded state 0 it
 * applies the finished payload, and in decoded state 1 it rechecks the images' cacheHolder
 * downloads. The load and parse methods apply a JSON string directly, with no request.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.lang.management.GarbageCollectorMXBean;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigManager {

	static GarbageCollectorMXBean gcBean;

	static final int RETRY_LIMIT = 5;
	// stored encoded; -1395176915 * state gives the plain value
	int state = -1190499749;
	/**
	 * Accessors and the parse path for versions below 2 dereference this without a null check, so
	 * it must be set before they run; the version-2 path replaces it with parser.build's result,
	 * which may be null.
	 */
	PopupMessage data;
	/**
	 * The request opened by the last start call, or null when none is open. Polling methods do
	 * nothing while it is null; it is cleared once a response has been fully applied and on each
	 * failure that calls cancelPendingFetch.
	 */
	UrlRequest pendingFetch;
	/**
	 * Holds the last URL passed to a start method, even when turning it into a URL failed, because
	 * it is assigned before new URL runs.
	 */
	String curl;
	/**
	 * Handed to parser.build for version-2 payloads; a start call overwrites it only with a
	 * non-empty value.
	 */
	String cachePath;
	/**
	 * Writes multiply the parsed version by 846699881; reads multiply by 75678425 to get it back.
	 */
	int versionCode = 0;
	/**
	 * Set before session.init runs, so it holds the new key even if init throws.
	 */
	String baseKey;
	/**
	 * A configure-style call replaces it with a fresh Session; all the session getters return this
	 * same reference.
	 */
	Session session;
	public static final String DOB_PROMPT = "Please enter your date of birth (DD/MM/YYYY)";

	public int getState() {
		return -1395176915 * state;
	}

	/**
	 * The int argument is not read.
	 */
	public Session getSession(int dummy) {
		try {
			return session;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.ak()");
		}
	}

	/**
	 * Equals the value lookupInt and its siblings return for an absent key.
	 */
	public static final int NONE = -1;

	/**
	 * Replaces any open request with one for url and sets state to 0, so the next advanceState
	 * call polls it. Checks run in order: a null url returns false before depth is looked at. Then
	 * depth must exceed 11776 (11777 passes, 11776 throws IllegalStateException, wrapped by
	 * ExceptionWrapper). After that an empty url or a null sess returns false. A malformed URL
	 * drops the request, writes the failure state and returns false.
	 */
	public boolean startFetch(String url, String cachePath, ClientSession sess,
			short depth) {
		try {
			if (null != url) {
				if (depth > 11776) {
					if (false == url.isEmpty()) {
						if (null != sess) {
							// The old request is dropped before the new one is opened, so a failed
							// open leaves no request pending.
							cancelPendingFetch((byte) 53);
							try {
								curl = url;
								pendingFetch = sess.openRequest(new URL(curl), 1539080567);
								// Zero times any multiplier is zero, so the decoded state is 0,
								// the case that makes advanceState call applyPendingResponse.
								state = 0;
							} catch (MalformedURLException e) {
								cancelPendingFetch((byte) 51);
								state = 467031700;
								return false;
							}
							// cachePath must be non-null here or a NullPointerException escapes
							// after the request is already open; an empty value keeps the previous
							// field rather than clearing it.
							if (false == cachePath.isEmpty()) {
								// depth already passed the same test above, so this branch is the
								// one taken.
								if (depth > 11776) {
									this.cachePath = cachePath;
								} else {
									throw new IllegalStateException();
								}
							}
							return true;
						} else {
							if (depth > 11776) {
								return false;
							} else {
								throw new IllegalStateException();
							}
						}
					} else {
						if (depth > 11776) {
							return false;
						} else {
							throw new IllegalStateException();
						}
					}
				} else {
					throw new IllegalStateException();
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.al()");
		}
	}

	/**
	 * Applies a JSON string straight to data, with no request. It reads the version, merges the
	 * JSON through data.parseMessage, then sets state from whether data.images is empty, and
	 * returns true when the decoded state is below 3. data must already be non-null.
	 * payload.getBytes uses the platform default charset.
	 */
	public boolean loadJsonConfig(String payload, ClientSession sess) {
		JSONObject json = null;
		try {
			json = new JsonContent(payload.getBytes()).getJson(120222779);
			try {
				// A missing or non-integer version, or a null json (the NullPointerException is
				// caught here too), drops the pending request, writes the failure state and
				// returns false.
				versionCode = 846699881 * json.getInt("version");
			} catch (Exception e) {
				cancelPendingFetch((byte) -60);
				state = -1446936098;
				return false;
			}
			if (false == data.parseMessage(json, (75678425 * versionCode),
					sess, (byte) 16)) {
				state = -1446936098;
			}
			// Example: with three images the multiplier is 1 and state becomes 1190499749. With
			// none it is 2, and 2380999498 overflows int to -1913967798, the same value
			// validateEntries writes when it finds image data.
			state = 1190499749 * (data.images.size() > 0 ? 1 : 2);
		} catch (UnsupportedEncodingException e) {
			state = -1446936098;
		}
		return -1395176915 * state < 3;
	}

	/**
	 * Creates a new Session, records key, then initializes the session with the given strings. The
	 * previous session is dropped. If init throws, session and baseKey already hold the new
	 * values, and the exception is rethrown through ExceptionWrapper. version is not read.
	 */
	public void configure(String key, String endpoint, String extra, int version) {
		try {
			session = SessionFactory.create(336880011);
			baseKey = key;
			session.init(baseKey, endpoint, extra, 863389078);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.aj()");
		}
	}

	/**
	 * One polling step. Decoded state 0 applies a finished response and decoded state 1 rechecks
	 * the image entries; any other state is left unchanged. Each call does at most one of these,
	 * so callers must keep calling until state leaves both cases.
	 */
	public void advanceState(ClientSession sess, byte by) {
		try {
			switch (-1395176915 * state) {
			case 0: {
				// 1206058738 is not 1448265482, the value that makes applyPendingResponse return
				// early or throw, so its full path runs.
				applyPendingResponse(sess, 1206058738);
				break;
			}
			case 1: {
				validateEntries(-1219928552);
				break;
			}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.az()");
		}
	}

	/**
	 * Returns the decoded value, the same as getState; the argument is not read.
	 */
	public int getStateRaw(int version) {
		try {
			return -1395176915 * state;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.af()");
		}
	}

	public String getTitle() {
		return data.getIdChecked(1660556093);
	}

	/**
	 * Only drops the reference; no method is called on the old request.
	 */
	void clearPendingFetch() {
		pendingFetch = null;
	}

	/**
	 * Returns the data.images list itself, so changes made by the caller reach the entries that
	 * validateEntries inspects.
	 */
	public ArrayList getItems(byte dummy) {
		try {
			return data.images;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.ab()");
		}
	}

	public Session getCurrentSession() {
		return session;
	}

	/**
	 * The key the session was opened under (configure), or null before that.
	 */
	public String getDescription(int guard) {
		return baseKey;
	}

	public ArrayList getEntries(int by) {
		try {
			return data.behaviours;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.ao()");
		}
	}

	public String getLabel(int code) {
		try {
			return data.endpoint;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.ah()");
		}
	}

	public String getTitleText(int dummy) {
		try {
			return data.getIdChecked(1355011770);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.aq()");
		}
	}

	/**
	 * Returns null both for an absent key and for a key mapped to null. A stored value that is not
	 * a String throws ClassCastException.
	 */
	public String getStringValue(String key) {
		return data.stringProps.containsKey(key) ? (String) data.stringProps
				.get(key) : null;
	}

	/**
	 * Polls the open request and applies its payload once it is ready. The payload's version field
	 * picks the parser: below 2 it merges into the existing data, 2 builds new data, and above 2
	 * parses nothing. On success the request is released. Every caller in this class passes a
	 * value other than 1448265482, so the guarded returns and throws are not reached from here.
	 */
	void applyPendingResponse(ClientSession sess, int version) {
		try {
			// Nothing happens until the request exists and its isStale check returns true;
			// otherwise the call returns and a later poll tries again.
			if (pendingFetch != null) {
				if (pendingFetch.isStale(1520719185)) {
					byte[] payload = pendingFetch.getPayload(599551828);
					// A ready request with no payload counts as failed. With version 1448265482 it
					// instead returns and leaves the request in place.
					if (null == payload) {
						if (version != 1448265482) {
							cancelPendingFetch((byte) -41);
							state = 467031700;
						}
						return;
					} else {
						JSONObject json = null;
						try {
							json = new JsonContent(payload)
									.getJson(1592934290);
							// A null parse result keeps pendingFetch, so the next poll re-reads
							// the same payload.
							if (json == null) {
								if (version == 1448265482) {
									throw new IllegalStateException();
								}
								return;
							} else {
								try {
									versionCode = 846699881 * json
											.getInt("version");
								} catch (Exception e) {
									// A missing version drops the request and writes the failure
									// state before returning.
									cancelPendingFetch((byte) 3);
									state = -1446936098;
									return;
								}
								// This branch merges into the existing data, which must be
								// non-null here.
								if ((75678425 * versionCode) < 2) {
									if (version == 1448265482) {
										throw new IllegalStateException();
									}
									if (false == data.parseMessage(json,
											(75678425 * versionCode), sess,
											(byte) 16)) {
										if (version == 1448265482) {
											throw new IllegalStateException();
										}
										state = -1446936098;
									}
								} else {
									// Version 2 builds a new object from the default ConfigParser,
									// using cachePath, and it replaces data. A version above 2
									// skips both branches and goes straight to the final state
									// update.
									if ((75678425 * versionCode) == 2) {
										if (version != 1448265482) {
											ConfigParser parser = CameraMode
													.getDefaultMode(-2051908125);
											parser.load(json,
													(75678425 * versionCode),
													sess, 2010923569);
											data = parser.build(cachePath,
													-1783933882);
											if (data != null) {
												if (version == 1448265482) {
													throw new IllegalStateException();
												}
												// The image entries are checked as soon as the new
												// data exists.
												validateEntries(-1219928552);
												state = 1190499749;
											} else {
												// A null build leaves data null, so the image-count
												// update below is skipped and this state remains.
												state = -256436349;
											}
										} else {
											return;
										}
									}
								}
							}
						} catch (UnsupportedEncodingException e) {
							cancelPendingFetch((byte) -33);
							state = -1446936098;
							return;
						}
						// With data present, state is set from whether data.images is empty and
						// the request is released. With version 1448265482 it returns first and
						// keeps the request.
						if (null != data) {
							if (version == 1448265482) {
								return;
							}
							state = 1190499749
									* (data.images.size() > 0 ? 1 : 2);
						}
						pendingFetch = null;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.ae()");
		}
	}

	/**
	 * Waits on the image downloads. It returns unchanged while any entry's cacheHolder reports
	 * false from isStale. Once all report true, the first entry whose payload is non-empty sets
	 * state to -1913967798. If none has data, the request is dropped and state is set to
	 * 1657531449; this includes an empty data.images. Entries whose cacheHolder is null are
	 * skipped. delta must be -1219928552, but it is checked only inside the loops, so an empty
	 * list never throws.
	 */
	void validateEntries(int delta) {
		try {
			{
				Iterator<ItemSpriteFactory> it = data.images.iterator();
				while (it.hasNext()) {
					if (delta != -1219928552) {
						throw new IllegalStateException();
					}
					ItemSpriteFactory info = it.next();
					if (info.cacheHolder != null) {
						if (delta != -1219928552) {
							throw new IllegalStateException();
						}
						if (false == info.cacheHolder.isStale(1755333799)) {
							if (delta != -1219928552) {
								throw new IllegalStateException();
							}
							return;
						}
					}
				}
			}
			{
				Iterator<ItemSpriteFactory> it = data.images.iterator();
				while (it.hasNext()) {
					ItemSpriteFactory info = it.next();
					if (null != info.cacheHolder) {
						if (delta != -1219928552) {
							throw new IllegalStateException();
						}
						byte[] imgData = info.cacheHolder
								.getPayload(599551828);
						if (null != imgData) {
							if (delta != -1219928552) {
								throw new IllegalStateException();
							}
							if (imgData.length > 0) {
								if (delta != -1219928552) {
									throw new IllegalStateException();
								} else {
									state = -1913967798;
									return;
								}
							}
						}
					}
				}
			}
			cancelPendingFetch((byte) 4);
			state = 1657531449;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.ax()");
		}
	}

	public ArrayList getItemList() {
		return data.images;
	}

	public Session getActiveSession() {
		return session;
	}

	public Session getPrimarySession() {
		return session;
	}

	public Session getLoadedSession() {
		return session;
	}

	/**
	 * Follows the same steps as loadJsonConfig, including its return rule.
	 */
	public boolean reloadJsonConfig(String payload, ClientSession sess) {
		JSONObject json = null;
		try {
			json = new JsonContent(payload.getBytes()).getJson(-409464833);
			try {
				versionCode = 846699881 * json.getInt("version");
			} catch (Exception e) {
				cancelPendingFetch((byte) -32);
				state = -1446936098;
				return false;
			}
			if (false == data.parseMessage(json, (75678425 * versionCode),
					sess, (byte) 16)) {
				state = -1446936098;
			}
			state = 1190499749 * (data.images.size() > 0 ? 1 : 2);
		} catch (UnsupportedEncodingException e) {
			state = -1446936098;
		}
		return -1395176915 * state < 3;
	}

	/**
	 * Runs the same two-pass image check as validateEntries, without the delta guard.
	 */
	void checkEntriesReady() {
		{
			Iterator<ItemSpriteFactory> it = data.images.iterator();
			while (it.hasNext()) {
				ItemSpriteFactory info = it.next();
				if (info.cacheHolder != null) {
					if (false == info.cacheHolder.isStale(1902017456)) {
						return;
					}
				}
			}
		}
		{
			Iterator<ItemSpriteFactory> it = data.images.iterator();
			while (it.hasNext()) {
				ItemSpriteFactory info = it.next();
				if (null != info.cacheHolder) {
					byte[] imgData = info.cacheHolder.getPayload(599551828);
					if (null != imgData) {
						if (imgData.length > 0) {
							state = -1913967798;
							return;
						}
					}
				}
			}
		}
		cancelPendingFetch((byte) 43);
		state = 1657531449;
	}

	/**
	 * Works like startFetch without the depth bound. A null or empty url or a null sess returns
	 * false and leaves the current request untouched. A non-null cachePath is required once the
	 * request is open.
	 */
	public boolean beginFetch(String url, String cachePath, ClientSession sess) {
		if (null != url) {
			if (false == url.isEmpty()) {
				if (null != sess) {
					cancelPendingFetch((byte) 75);
					try {
						curl = url;
						pendingFetch = sess.openRequest(new URL(curl), 1539080567);
						state = 0;
					} catch (MalformedURLException e) {
						cancelPendingFetch((byte) 60);
						state = 467031700;
						return false;
					}
					if (false == cachePath.isEmpty()) {
						this.cachePath = cachePath;
					}
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Follows the same steps as beginFetch.
	 */
	public boolean restartFetch(String url, String cachePath, ClientSession sess) {
		if (null != url) {
			if (false == url.isEmpty()) {
				if (null != sess) {
					cancelPendingFetch((byte) -43);
					try {
						curl = url;
						pendingFetch = sess.openRequest(new URL(curl), 1539080567);
						state = 0;
					} catch (MalformedURLException e) {
						cancelPendingFetch((byte) -81);
						state = 467031700;
						return false;
					}
					if (false == cachePath.isEmpty()) {
						this.cachePath = cachePath;
					}
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Follows the same steps as beginFetch.
	 */
	public boolean beginFetchFallback(String url, String cachePath,
			ClientSession sess) {
		if (null != url) {
			if (false == url.isEmpty()) {
				if (null != sess) {
					cancelPendingFetch((byte) -49);
					try {
						curl = url;
						pendingFetch = sess.openRequest(new URL(curl), 1539080567);
						state = 0;
					} catch (MalformedURLException e) {
						cancelPendingFetch((byte) 66);
						state = 467031700;
						return false;
					}
					if (false == cachePath.isEmpty()) {
						this.cachePath = cachePath;
					}
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Works like configure, without the version argument and without wrapping exceptions.
	 */
	public void setupSession(String key, String endpoint, String extra) {
		session = SessionFactory.create(336880011);
		baseKey = key;
		session.init(baseKey, endpoint, extra, 863389078);
	}

	public void resetSession(String key, String endpoint, String extra) {
		session = SessionFactory.create(336880011);
		baseKey = key;
		session.init(baseKey, endpoint, extra, 863389078);
	}

	public void initSession(String key, String endpoint, String extra) {
		session = SessionFactory.create(336880011);
		baseKey = key;
		session.init(baseKey, endpoint, extra, 863389078);
	}

	public void openSession(String key, String endpoint, String extra) {
		session = SessionFactory.create(336880011);
		baseKey = key;
		session.init(baseKey, endpoint, extra, 863389078);
	}

	/**
	 * Uses the same dispatch as advanceState, but a RuntimeException propagates unwrapped.
	 */
	public void processStepOne(ClientSession sess) {
		switch (-1395176915 * state) {
		case 0: {
			applyPendingResponse(sess, 416390369);
			break;
		}
		case 1: {
			validateEntries(-1219928552);
			break;
		}
		}
	}

	public void processStepTwo(ClientSession sess) {
		switch (-1395176915 * state) {
		case 0: {
			applyPendingResponse(sess, 247073028);
			break;
		}
		case 1: {
			validateEntries(-1219928552);
			break;
		}
		}
	}

	public void processStepThree(ClientSession sess) {
		switch (-1395176915 * state) {
		case 0: {
			applyPendingResponse(sess, -2099287377);
			break;
		}
		case 1: {
			validateEntries(-1219928552);
			break;
		}
		}
	}

	public void processStepFour(ClientSession sess) {
		switch (-1395176915 * state) {
		case 0: {
			applyPendingResponse(sess, 571601139);
			break;
		}
		case 1: {
			validateEntries(-1219928552);
			break;
		}
		}
	}

	public ArrayList getAllItems() {
		return data.images;
	}

	public int getStatus() {
		return state * -1395176915;
	}

	public String lookupString(
			String key) {
		return data.stringProps.containsKey(key) ? (String) data.stringProps
				.get(key) : null;
	}

	/**
	 * Unboxes the stored Integer. An absent key gives -1, which cannot be told apart from a stored
	 * -1. A key mapped to null throws NullPointerException.
	 */
	public int lookupInt(String key) {
		return data.intProps.containsKey(key) ? (Integer) data.intProps
				.get(key) : -1;
	}

	public int getIntField(String key) {
		return data.intProps.containsKey(key) ? ((Integer) data.intProps
				.get(key)).intValue() : -1;
	}

	public int getIntProperty(String key) {
		return data.intProps.containsKey(key) ? (Integer) data.intProps
				.get(key) : -1;
	}
	/**
	 * Follows the same steps as loadJsonConfig.
	 */
	public boolean updateJsonConfig(String payload, ClientSession sess) {
		JSONObject json = null;
		try {
			json = new JsonContent(payload.getBytes()).getJson(-369871595);
			try {
				versionCode = 846699881 * json.getInt("version");
			} catch (Exception e) {
				cancelPendingFetch((byte) -44);
				state = -1446936098;
				return false;
			}
			if (false == data.parseMessage(json, (75678425 * versionCode),
					sess, (byte) 16)) {
				state = -1446936098;
			}
			state = 1190499749 * (data.images.size() > 0 ? 1 : 2);
		} catch (UnsupportedEncodingException e) {
			state = -1446936098;
		}
		return -1395176915 * state < 3;
	}

	public String getStringField(String key) {
		return data.stringProps.containsKey(key) ? (String) data.stringProps
				.get(key) : null;
	}

	public String getStringProperty(String key) {
		return data.stringProps.containsKey(key) ? (String) data.stringProps
				.get(key) : null;
	}

	/**
	 * Works like loadJsonConfig, but key acts as a guard. With key at or below 601166979, a
	 * non-empty image list or a decoded state below 3 throws IllegalStateException, wrapped by
	 * ExceptionWrapper. Example: key 601166980 passes both checks. A failed version read still
	 * returns false without consulting key.
	 */
	public boolean parseJsonConfig(String payload, ClientSession sess, int key) {
		try {
			JSONObject json = null;
			try {
				json = new JsonContent(payload.getBytes()).getJson(1666866540);
				try {
					versionCode = 846699881 * json.getInt("version");
				} catch (Exception e) {
					cancelPendingFetch((byte) 51);
					state = -1446936098;
					return false;
				}
				if (false == data.parseMessage(json, (75678425 * versionCode),
						sess, (byte) 16)) {
					state = -1446936098;
				}
				int count;
				if (data.images.size() > 0) {
					if (key <= 601166979) {
						throw new IllegalStateException();
					}
					count = 1;
				} else {
					count = 2;
				}
				state = 1190499749 * count;
			} catch (UnsupportedEncodingException e) {
				state = -1446936098;
			}
			if (-1395176915 * state < 3) {
				if (key <= 601166979) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.ay()");
		}
	}

	public String getStringSetting(String key) {
		return data.stringProps.containsKey(key) ? (String) data.stringProps
				.get(key) : null;
	}

	public Session getSessionCopy() {
		return session;
	}

	public int getIntSetting(
			String key) {
		return data.intProps.containsKey(key) ? (Integer) data.intProps
				.get(key) : -1;
	}

	public ArrayList getSecondaryItems() {
		return data.labels;
	}

	public ArrayList getSecondaryItemsList() {
		return data.labels;
	}

	public ArrayList getEntryList() {
		return data.behaviours;
	}

	public String getStringWithFlag(
			String key, byte dummy) {
		try {
			return data.stringProps.containsKey(key) ? (String) data.stringProps
					.get(key) : null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.at()");
		}
	}

	/**
	 * Returns the clickBounds array itself, so writes by the caller change data.
	 */
	public float[] getFloatArray() {
		return data.clickBounds;
	}

	public float[] getFloatValues() {
		return data.clickBounds;
	}

	void releasePendingFetch() {
		pendingFetch = null;
	}

	public float[] getFloatData(byte dummy) {
		try {
			return data.clickBounds;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.av()");
		}
	}

	public int getStatusCode() {
		return -1395176915 * state;
	}

	void dropPendingFetch() {
		pendingFetch = null;
	}

	void abandonPendingFetch() {
		pendingFetch = null;
	}

	public ArrayList getSecondaryList(int by) {
		try {
			return data.labels;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.ac()");
		}
	}

	/**
	 * Polls like applyPendingResponse but has no version argument. A ready request with no payload
	 * always drops the request and writes the failure state, and a null json returns with the
	 * request kept for the next poll.
	 */
	void refreshFromPending(ClientSession sess) {
		if (pendingFetch != null) {
			if (pendingFetch.isStale(1799169421)) {
				byte[] payload = pendingFetch.getPayload(599551828);
				if (null == payload) {
					cancelPendingFetch((byte) -16);
					state = 467031700;
					return;
				}
				JSONObject json = null;
				try {
					json = new JsonContent(payload)
							.getJson(-106548088);
					if (json == null) {
						return;
					}
					try {
						versionCode = 846699881 * json
								.getInt("version");
					} catch (Exception e) {
						cancelPendingFetch((byte) -16);
						state = -1446936098;
						return;
					}
					if ((75678425 * versionCode) < 2) {
						if (false == data.parseMessage(json,
								(75678425 * versionCode), sess, (byte) 16)) {
							state = -1446936098;
						}
					} else {
						if ((75678425 * versionCode) == 2) {
							ConfigParser parser = CameraMode
									.getDefaultMode(-2063690564);
							parser.load(json,
									(75678425 * versionCode), sess, 2010923569);
							data = parser.build(cachePath,
									1515066177);
							if (data != null) {
								validateEntries(-1219928552);
								state = 1190499749;
							} else {
								state = -256436349;
							}
						}
					}
				} catch (UnsupportedEncodingException e) {
					cancelPendingFetch((byte) 29);
					state = -1446936098;
					return;
				}
				if (null != data) {
					state = 1190499749 * (data.images.size() > 0 ? 1 : 2);
				}
				pendingFetch = null;
			}
		}
	}

	/**
	 * Follows the same steps as refreshFromPending.
	 */
	void refreshFromPendingAlt(ClientSession sess) {
		if (pendingFetch != null) {
			if (pendingFetch.isStale(1919206035)) {
				byte[] payload = pendingFetch.getPayload(599551828);
				if (null == payload) {
					cancelPendingFetch((byte) -13);
					state = 467031700;
					return;
				}
				JSONObject json = null;
				try {
					json = new JsonContent(payload)
							.getJson(-1069588626);
					if (json == null) {
						return;
					}
					try {
						versionCode = 846699881 * json
								.getInt("version");
					} catch (Exception e) {
						cancelPendingFetch((byte) 52);
						state = -1446936098;
						return;
					}
					if ((75678425 * versionCode) < 2) {
						if (false == data.parseMessage(json,
								(75678425 * versionCode), sess, (byte) 16)) {
							state = -1446936098;
						}
					} else {
						if (((75678425 * versionCode)) == 2) {
							ConfigParser parser = CameraMode
									.getDefaultMode(-1989000646);
							parser.load(json,
									(75678425 * versionCode), sess, 2010923569);
							data = parser.build(cachePath,
									233266432);
							if (data != null) {
								validateEntries(-1219928552);
								state = 1190499749;
							} else {
								state = -256436349;
							}
						}
					}
				} catch (UnsupportedEncodingException e) {
					cancelPendingFetch((byte) 24);
					state = -1446936098;
					return;
				}
				if (null != data) {
					state = 1190499749 * (data.images.size() > 0 ? 1 : 2);
				}
				pendingFetch = null;
			}
		}
	}

	/**
	 * Follows the same steps as refreshFromPending.
	 */
	void reparsePending(ClientSession sess) {
		if (pendingFetch != null) {
			if (pendingFetch.isStale(2142321739)) {
				byte[] payload = pendingFetch.getPayload(599551828);
				if (null == payload) {
					cancelPendingFetch((byte) -41);
					state = 467031700;
					return;
				}
				JSONObject json = null;
				try {
					json = new JsonContent(payload)
							.getJson(1739695179);
					if (json == null) {
						return;
					}
					try {
						versionCode = 846699881 * json
								.getInt("version");
					} catch (Exception e) {
						cancelPendingFetch((byte) 64);
						state = -1446936098;
						return;
					}
					if ((75678425 * versionCode) < 2) {
						if (false == data.parseMessage(json,
								(75678425 * versionCode), sess, (byte) 16)) {
							state = -1446936098;
						}
					} else {
						if ((75678425 * versionCode) == 2) {
							ConfigParser parser = CameraMode
									.getDefaultMode(-1895366213);
							parser.load(json,
									(75678425 * versionCode), sess, 2010923569);
							data = parser.build(cachePath,
									-1367686787);
							if (data != null) {
								validateEntries(-1219928552);
								state = 1190499749;
							} else {
								state = -256436349;
							}
						}
					}
				} catch (UnsupportedEncodingException e) {
					cancelPendingFetch((byte) 72);
					state = -1446936098;
					return;
				}
				if (null != data) {
					state = 1190499749 * (data.images.size() > 0 ? 1 : 2);
				}
				pendingFetch = null;
			}
		}
	}

	/**
	 * Follows the same steps as refreshFromPending.
	 */
	void reparsePendingAlt(ClientSession sess) {
		if (pendingFetch != null) {
			if (pendingFetch.isStale(1988935102)) {
				byte[] payload = pendingFetch.getPayload(599551828);
				if (null == payload) {
					cancelPendingFetch((byte) -37);
					state = 467031700;
					return;
				}
				JSONObject json = null;
				try {
					json = new JsonContent(payload)
							.getJson(-206385860);
					if (json == null) {
						return;
					}
					try {
						versionCode = 846699881 * json
								.getInt("version");
					} catch (Exception e) {
						cancelPendingFetch((byte) -96);
						state = -1446936098;
						return;
					}
					if ((75678425 * versionCode) < 2) {
						if (false == data.parseMessage(json,
								(75678425 * versionCode), sess, (byte) 16)) {
							state = -1446936098;
						}
					} else {
						if ((75678425 * versionCode) == 2) {
							ConfigParser parser = CameraMode
									.getDefaultMode(-1003383171);
							parser.load(json,
									(75678425 * versionCode), sess, 2010923569);
							data = parser.build(cachePath,
									-211258658);
							if (data != null) {
								validateEntries(-1219928552);
								state = 1190499749;
							} else {
								state = -256436349;
							}
						}
					}
				} catch (UnsupportedEncodingException e) {
					cancelPendingFetch((byte) 55);
					state = -1446936098;
					return;
				}
				if (null != data) {
					state = 1190499749 * (data.images.size() > 0 ? 1 : 2);
				}
				pendingFetch = null;
			}
		}
	}

	/**
	 * Only clears the reference; the byte is not read and no method is called on the old request.
	 */
	void cancelPendingFetch(byte dummy) {
		try {
			pendingFetch = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.ap()");
		}
	}

	/**
	 * Runs the same two-pass image check as checkEntriesReady.
	 */
	void verifyEntries() {
		{
			Iterator<ItemSpriteFactory> it = data.images.iterator();
			while (it.hasNext()) {
				ItemSpriteFactory info = it.next();
				if (info.cacheHolder != null) {
					if (false == info.cacheHolder.isStale(1941970871)) {
						return;
					}
				}
			}
		}
		{
			Iterator<ItemSpriteFactory> it = data.images.iterator();
			while (it.hasNext()) {
				ItemSpriteFactory info = it.next();
				if (null != info.cacheHolder) {
					byte[] imgData = info.cacheHolder.getPayload(599551828);
					if (null != imgData) {
						if (imgData.length > 0) {
							state = -1913967798;
							return;
						}
					}
				}
			}
		}
		cancelPendingFetch((byte) 85);
		state = 1657531449;
	}

	public String getPrimaryLabel() {
		return data.endpoint;
	}

	public String getLocalizedTitle() {
		return data.getIdChecked(2011236032);
	}

	/**
	 * Gives the same result as lookupInt. The int is not read, and a RuntimeException is rethrown
	 * through ExceptionWrapper.
	 */
	public int getIntWithFallback(
			String key, int dummy) {
		try {
			return data.intProps.containsKey(key) ? (Integer) data.intProps
					.get(key) : -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gh.aa()");
		}
	}

}
