/*
 * Holds client-side variables in one map from integer id to an Integer or String value, with a
 * per-id persistent flag read from config definitions when the cache is built. The constructor
 * sizes those flags and a deprecated string slot array from the config archive, then loads saved
 * persistent values from a preferences file. Integer setters mark the cache dirty only for
 * persistent ids, and the autosave methods write every persistent entry back once dirty and a
 * clock check passes. Reset methods drop non-persistent entries, and the setters that post events
 * notify the client's callbacks with the changed id.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSVarcs;

public class VarcCache implements RSVarcs {
	/**
	 * Set by integer writes to persistent ids. Cleared by every save method, even one whose write
	 * failed, and by a load that parses or fails with an exception; an empty or
	 * unsupported-version file leaves it unchanged.
	 */
	boolean dirty = false;

	static final int MAX_ENCODING = 2;

	/**
	 * Stored multiplied by a constant when a save finishes and read back through another constant
	 * in the autosave checks, so it should only be written the way the save methods do it.
	 */
	long lastSaveTime;

	/**
	 * One slot per entry of config group 15, or none when that group is absent; the slot accessors
	 * read and write it, the reset methods null it, and it is never saved or loaded.
	 */
	@Deprecated
	String[] stringVarcs;

	/**
	 * Raw map whose keys are Integer ids and whose values are Integer or String; the save methods
	 * look up persistent[key] for every key, so a key at or beyond persistent.length makes a save
	 * throw.
	 */
	Map varcs;
	static Archive2 sharedInstance;

	/**
	 * Indexed by variable id: true means the value is written to and restored from the preferences
	 * file and survives the reset methods.
	 */
	boolean[] persistent;

	public static final int VARC_LIMIT = 33;
	static int varcCount;

	static Sprite[] codecs;
	static int saveCounter;

	/**
	 * Returns the stored Integer, or -1 when the id is absent or holds a String. When an Integer
	 * is found, guard must be above -1193056386 or an IllegalStateException is thrown, which is
	 * then wrapped.
	 */
	int getIntVarc(int id, int guard) {
		try {
			Object value = this.varcs.get(id);
			if (value instanceof Integer) {
				if (guard <= -1193056386) {
					throw new IllegalStateException();
				}

				return (Integer) value;
			}

			return -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.al(" + ')');
		}
	}

	/**
	 * The id must be below persistent.length, or the array lookup throws after the value has
	 * already been put into the map.
	 */
	void setIntVarc(int id, int value, byte guard) {
		try {
			this.varcs.put(id, value);
			// Only persistent ids set dirty; for them guard must be above 7 or an
			// IllegalStateException is thrown before dirty is set and before the event is posted.
			if (this.persistent[id]) {
				if (guard <= 7) {
					throw new IllegalStateException();
				}

				this.dirty = true;
			}

			// Posted after the map update, so a listener that reads the map sees the new value.
			this.onVarCIntChanged(id, value);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.ak(" + ')');
		}
	}

	/**
	 * Writes straight into the deprecated array; the index must be below its length, which is 0
	 * when config group 15 is missing.
	 */
	@Deprecated
	void setStringSlot(int index, String value, int guard) {
		try {
			this.stringVarcs[index] = value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.af(" + ')');
		}
	}

	/**
	 * Opens the preferences entry "2" under the current storage config's name, for writing when
	 * write is true; the B and C variants make the same call and differ only in the final int
	 * argument.
	 */
	CacheFile openSaveFileA(boolean write) {
		return StorageFactory.openPreferences("2", StorageConfig.current.name, write, 2025290676);
	}

	CacheFile openSaveFile(boolean write, byte guard) {
		try {
			return StorageFactory.openPreferences("2", StorageConfig.current.name, write, 1386047042);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.ab(" + ')');
		}
	}

	/**
	 * Removes only ids 0 to persistent.length - 1 whose flag is false, so a key at or above that
	 * length stays in the map. It also nulls every deprecated string slot. resetTransientStrings,
	 * resetTransientAlt, resetTransientB and resetTransientC have the same body.
	 */
	void resetTransient() {
		for (int i = 0; i < this.persistent.length; ++i) {
			if (!this.persistent[i]) {
				this.varcs.remove(i);
			}
		}

		for (int i = 0; i < this.stringVarcs.length; ++i) {
			this.stringVarcs[i] = null;
		}
	}

	@Deprecated
	String getStringSlot(int index, int guard) {
		try {
			return this.stringVarcs[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.aa(" + ')');
		}
	}

	/**
	 * Same reset as resetTransient, but when the string array is non-empty, guard must be below
	 * -827452951. Otherwise the first string slot throws after the map removals have already
	 * happened.
	 */
	void resetTransientChecked(int guard) {
		try {
			for (int i = 0; i < this.persistent.length; ++i) {
				if (!this.persistent[i]) {
					this.varcs.remove(i);
				}
			}

			for (int i = 0; i < this.stringVarcs.length; ++i) {
				if (guard >= -827452951) {
					throw new IllegalStateException();
				}

				this.stringVarcs[i] = null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.at(" + ')');
		}
	}

	/**
	 * Writes persistent entries in format 2. A first pass counts them and sizes the buffer
	 * exactly, a second pass writes them, and the bytes go to the preferences file. Guard must be
	 * below 2114717117: at or above it, a persistent entry either throws or makes the method
	 * return early.
	 */
	void saveVarcs(int guard) {
		try {
			// Opened before the try, so a failure to open propagates to the outer RuntimeException
			// wrapper instead of being caught by the save handler below.
			CacheFile file = this.openSaveFile(true, (byte) 0);
			save: {
				try {
					// header: format byte and entry count
					int size = 3;
					int count = 0;
					for (Map.Entry entry : (Set<Map.Entry>) this.varcs.entrySet()) {
						int key = (Integer) entry.getKey();
						if (this.persistent[key]) {
							if (guard >= 2114717117) {
								throw new IllegalStateException();
							}

							Object value = entry.getValue();
							// Each entry costs 3 bytes for its key short and type byte plus its
							// value. For example, one persistent Integer gives 3 + 3 + 4 = 10
							// bytes: version 1, count 2, key 2, type 1, int 4. A String adds its
							// encodedLength instead of 4.
							size += 3;
							if (value instanceof Integer) {
								if (guard >= 2114717117) {
									throw new IllegalStateException();
								}

								size += 4;
							} else if (value instanceof String) {
								if (guard >= 2114717117) {
									return;
								}

								size += CookieState.encodedLength((String) value, 1459068118);
							}

							++count;
						}
					}

					// The buffer size comes from the first pass, so the second pass must write
					// exactly the same entries; the map must not change between the two loops.
					Buffer buffer = new Buffer(size);
					buffer.writeByte(2, -1041806081);
					buffer.writeShort(count, 690867415);
					// Iterates the entry set a second time. HashMap iteration order is stable
					// while the map is unchanged, so the key order matches the counting pass.
					Iterator iterator = this.varcs.entrySet().iterator();

					while (iterator.hasNext()) {
						if (guard >= 2114717117) {
							throw new IllegalStateException();
						}

						Map.Entry entry = (Map.Entry) iterator.next();
						int key = (Integer) entry.getKey();
						if (this.persistent[key]) {
							if (guard >= 2114717117) {
								throw new IllegalStateException();
							}

							buffer.writeShort(key, 1271922052);
							Object value = entry.getValue();
							Class valueClass = value.getClass();
							// The first search finds the LoadType whose valueClass is exactly the
							// value's class; that match supplies the type byte the loader later
							// uses to pick a decoder.
							LoadType[] types = LoadType.listValues((byte) -22);
							LoadType type = null;
							for (int i = 0; i < types.length; ++i) {
								if (guard >= 2114717117) {
									return;
								}

								if (types[i].valueClass == valueClass) {
									if (guard >= 2114717117) {
										throw new IllegalStateException();
									}

									type = types[i];
									break;
								}
							}

							// The type byte is derived from the matched LoadType's index field,
							// and the loader resolves it back through ArrayUtil.lookup on the same
							// listValues array.
							buffer.writeByte(-1239690253 * type.index, -1041806081);
							valueClass = value.getClass();
							types = LoadType.listValues((byte) -22);
							LoadType codecType = null;
							for (int i = 0; i < types.length; ++i) {
								if (valueClass == types[i].valueClass) {
									if (guard >= 2114717117) {
										return;
									}

									codecType = types[i];
									break;
								}
							}

							// A null codecType throws IllegalArgumentException, which the
							// Exception handler below treats like any other save failure.
							if (null == codecType) {
								if (guard >= 2114717117) {
									throw new IllegalStateException();
								}

								throw new IllegalArgumentException();
							}

							// The codec appends the value bytes whose length the first pass
							// already counted, 4 for an Integer or encodedLength for a String.
							codecType.codec.encode(value, buffer, (short) 220);
						}
					}

					// Writes buffer.data from offset 0, with the length derived from the buffer's
					// position field, that is, the bytes the two passes produced.
					file.writeChecked(buffer.data, 0, 88109315 * buffer.position, -1353540646);
				} catch (Exception e) {
					try {
						file.closeWithFlag((byte) 54);
					} catch (Exception closeError) {
					}

					break save;
				} catch (Throwable t) {
					try {
						file.closeWithFlag((byte) -20);
					} catch (Exception closeError) {
					}

					throw t;
				}

				try {
					file.closeWithFlag((byte) -22);
				} catch (Exception e) {
				}
			}

			// Runs after both a successful write and a caught Exception, so a failed save does not
			// leave the cache dirty and the next autosave waits for a new change.
			this.dirty = false;
			// Stores the adjusted clock multiplied by a constant; the autosave checks multiply it
			// by a different constant before comparing it with the clock.
			this.lastSaveTime = Interpolation.getAdjustedTimeMillis(2121571998) * 4022255821787878233L;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.ac(" + ')');
		}
	}

	@Deprecated
	String readStringSlot(int index) {
		return this.stringVarcs[index];
	}

	/**
	 * The labelled blocks pick the exit path. Parsing that succeeds or throws an Exception ends at
	 * failed and clears dirty. A version above 2 ends at unsupported, and a file with no bytes
	 * ends at empty; both close the file and leave dirty as it was. Guard must be below 1, or the
	 * read loop and later checks throw or return.
	 */
	void loadVarcs(byte guard) {
		try {
			CacheFile file = this.openSaveFile(false, (byte) 0);
			empty: {
				unsupported: {
					failed: {
						try {
							// Reads the whole file into memory first, so the parse below works on
							// a fixed array, and a short read shows up as an EOFException caught
							// by the Exception handler.
							byte[] data = new byte[(int) file.readLength(-1456841351)];
							int read;
							// readChecked may return fewer bytes than asked for, so position
							// advances by each count until the array is full; a -1 before that
							// ends the load as failed.
							for (int position = 0; position < data.length; position += read) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}

								read = file.readChecked(data, position, data.length - position, (byte) 32);
								if (-1 == read) {
									if (guard >= 1) {
										throw new IllegalStateException();
									}

									throw new EOFException();
								}
							}

							Buffer buffer = new Buffer(data);
							// A buffer with less than one readable byte has no version byte, so
							// the load stops here without changing the map or dirty.
							if (buffer.data.length - 88109315 * buffer.position < 1) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}

								break empty;
							}

							// The version byte chooses the layout: 2 is the typed format the save
							// methods write, and lower values use the older int-then-string
							// layout.
							int version = buffer.readUnsignedByte(-941487931);
							if (version < 0) {
								break unsupported;
							}

							// A version above 2 is left unparsed and the map stays untouched, so
							// values this code cannot decode are not half-applied.
							if (version > 2) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}

								break unsupported;
							}

							if (version >= 2) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}

								int count = buffer.readUnsignedShort(-494703001);
								for (int i = 0; i < count; ++i) {
									if (guard >= 1) {
										return;
									}

									int key = buffer.readUnsignedShort(-992462878);
									int typeId = buffer.readUnsignedByte(611298019);
									// The value is decoded even when the key is rejected below,
									// which keeps the buffer lined up with the next entry's key.
									Object value = ((LoadType) ArrayUtil.lookup(LoadType.listValues((byte) -22), typeId, 1442295020)).decodeQuiet(buffer, (byte) -100);
									if (key >= 0) {
										if (guard >= 1) {
											throw new IllegalStateException();
										}

										// Only ids inside persistent and flagged there are kept,
										// so ids that no longer exist or have stopped being
										// persistent are dropped.
										if (key < this.persistent.length && this.persistent[key]) {
											if (guard >= 1) {
												return;
											}

											this.varcs.put(key, value);
										}
									}
								}
							} else {
								// older formats: int entries, then string entries that are skipped
								int count = buffer.readUnsignedShort(2104006929);
								for (int i = 0; i < count; ++i) {
									if (guard >= 1) {
										throw new IllegalStateException();
									}

									int key = buffer.readUnsignedShort(1293835483);
									// The older format stores each entry as a key short followed
									// by a 4-byte int, with no type byte.
									int value = buffer.readInt((byte) 42);
									if (key >= 0 && key < this.persistent.length && this.persistent[key]) {
										this.varcs.put(key, value);
									}
								}

								// Each string entry is read as a key short and a string and then
								// discarded, so strings saved in the older formats are not
								// restored.
								int stringCount = buffer.readUnsignedShort(-1382259761);
								for (int i = 0; i < stringCount; ++i) {
									if (guard >= 1) {
										throw new IllegalStateException();
									}

									buffer.readUnsignedShort(1979598011);
									buffer.readString((byte) -1);
								}
							}
						} catch (Exception e) {
							try {
								file.closeWithFlag((byte) -30);
							} catch (Exception closeError) {
							}

							// A partly parsed file keeps every entry put before the exception, and
							// dirty is still cleared at the end.
							break failed;
						} catch (Throwable t) {
							try {
								file.closeWithFlag((byte) -50);
							} catch (Exception closeError) {
							}

							throw t;
						}

						try {
							file.closeWithFlag((byte) -41);
						} catch (Exception e) {
						}
					}

					// Reached after a normal parse and after a caught Exception; the file was
					// already closed on both paths.
					this.dirty = false;
					return;
				}

				// Unsupported-version exit: closes the file and returns without clearing dirty.
				try {
					file.closeWithFlag((byte) -10);
				} catch (Exception e) {
				}

				return;
			}

			// Empty-file exit: closes the file and falls out of the method with the map and dirty
			// unchanged.
			try {
				file.closeWithFlag((byte) 15);
			} catch (Exception e) {
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.ao(" + ')');
		}
	}

	/**
	 * peekIntVarc, readIntVarc and getIntVarcOrDefault return the stored Integer, or -1 when the
	 * id is absent or maps to a String.
	 */
	int peekIntVarc(int id) {
		Object value = this.varcs.get(id);
		return value instanceof Integer ? (Integer) value : -1;
	}

	int readIntVarc(int id) {
		Object value = this.varcs.get(id);
		return value instanceof Integer ? (Integer) value : -1;
	}

	/**
	 * setIntVarcQuiet and setIntVarcRaw mark dirty for persistent ids like setIntVarc but post no
	 * change event. The id must be below persistent.length.
	 */
	void setIntVarcQuiet(int id, int value) {
		this.varcs.put(id, value);
		if (this.persistent[id]) {
			this.dirty = true;
		}
	}

	void setIntVarcRaw(int id, int value) {
		this.varcs.put(id, value);
		if (this.persistent[id]) {
			this.dirty = true;
		}
	}

	/**
	 * Posts a string change event but never touches dirty, even for a persistent id. The string is
	 * written to the file only by a later save that still covers this key.
	 */
	void setStringVarcEvent(int id, String value, int guard) {
		try {
			this.varcs.put(id, value);
			this.onVarCStrChanged(id, value);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.aj(" + ')');
		}
	}

	@Deprecated
	void putStringSlot(int index, String value) {
		this.stringVarcs[index] = value;
	}

	/**
	 * persistent must be sized and filled before loadVarcs runs, because the loader keeps only
	 * keys inside the array that are flagged there.
	 */
	VarcCache() {
		// Entry count of config group 19; it sets the length of persistent, and so the range of
		// ids that can be persisted.
		int count = Configs.configArchive.entryMode(19, -409600127);
		this.varcs = new HashMap<>();
		this.persistent = new boolean[count];

		for (int i = 0; i < count; ++i) {
			// Each id's persistent flag is the loaded field of the definition returned for that
			// index.
			VarcIntDefinition definition = ClientScriptEntry.loadDefinition(i, -242223001);
			this.persistent[i] = definition.loaded;
		}

		int stringCount = 0;
		// When group 15 is absent, stringCount stays 0 and every deprecated slot access fails with
		// an index error.
		if (Configs.configArchive.hasGroup(15, -1535880310)) {
			stringCount = Configs.configArchive.entryMode(15, -409600127);
		}

		this.stringVarcs = new String[stringCount];
		// The guard -19 is below 1, so none of the loader's guard checks fire during construction.
		this.loadVarcs((byte) -19);
	}

	/**
	 * This method and storeStringVarc, putStringVarc and recordStringVarc only put into the map,
	 * with no dirty flag and no event.
	 */
	void assignStringVarc(int id, String value) {
		this.varcs.put(id, value);
	}

	void storeStringVarc(int id, String value) {
		this.varcs.put(id, value);
	}

	void putStringVarc(int id, String value) {
		this.varcs.put(id, value);
	}

	void recordStringVarc(int id, String value) {
		this.varcs.put(id, value);
	}

	/**
	 * getStringVarc, readStringVarc and lookupStringVarc return the stored String, or the empty
	 * string when the id is absent or maps to an Integer.
	 */
	String getStringVarc(int id) {
		Object value = this.varcs.get(id);
		return value instanceof String ? (String) value : "";
	}

	String readStringVarc(int id) {
		Object value = this.varcs.get(id);
		return value instanceof String ? (String) value : "";
	}

	String lookupStringVarc(int id) {
		Object value = this.varcs.get(id);
		return value instanceof String ? (String) value : "";
	}

	int getIntVarcOrDefault(int id) {
		Object value = this.varcs.get(id);
		return value instanceof Integer ? (Integer) value : -1;
	}

	/**
	 * Same parse and exit paths as loadVarcs without the guard checks; the version test joins both
	 * bounds into one condition. loadVarcsB and loadVarcsC have the same body.
	 */
	void loadVarcsPlain() {
		CacheFile file = this.openSaveFile(false, (byte) 0);
		empty: {
			unsupported: {
				failed: {
					try {
						byte[] data = new byte[(int) file.readLength(-1456841351)];
						int read;
						for (int position = 0; position < data.length; position += read) {
							read = file.readChecked(data, position, data.length - position, (byte) 93);
							if (-1 == read) {
								throw new EOFException();
							}
						}

						Buffer buffer = new Buffer(data);
						if (buffer.data.length - 88109315 * buffer.position < 1) {
							break empty;
						}

						int version = buffer.readUnsignedByte(518747389);
						if (version < 0 || version > 2) {
							break unsupported;
						}

						if (version >= 2) {
							int count = buffer.readUnsignedShort(871598161);
							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(-790352602);
								int typeId = buffer.readUnsignedByte(838839923);
								Object value = ((LoadType) ArrayUtil.lookup(LoadType.listValues((byte) -22), typeId, -336515024)).decodeQuiet(buffer, (byte) -86);
								if (key >= 0 && key < this.persistent.length && this.persistent[key]) {
									this.varcs.put(key, value);
								}
							}
						} else {
							int count = buffer.readUnsignedShort(-1657899947);
							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(1558214416);
								int value = buffer.readInt((byte) 81);
								if (key >= 0 && key < this.persistent.length && this.persistent[key]) {
									this.varcs.put(key, value);
								}
							}

							int stringCount = buffer.readUnsignedShort(-70504042);
							for (int i = 0; i < stringCount; ++i) {
								buffer.readUnsignedShort(1930452268);
								buffer.readString((byte) -1);
							}
						}
					} catch (Exception e) {
						try {
							file.closeWithFlag((byte) -107);
						} catch (Exception closeError) {
						}

						break failed;
					} catch (Throwable t) {
						try {
							file.closeWithFlag((byte) 85);
						} catch (Exception closeError) {
						}

						throw t;
					}

					try {
						file.closeWithFlag((byte) -29);
					} catch (Exception e) {
					}
				}

				this.dirty = false;
				return;
			}

			try {
				file.closeWithFlag((byte) 39);
			} catch (Exception e) {
			}

			return;
		}

		try {
			file.closeWithFlag((byte) 16);
		} catch (Exception e) {
		}
	}

	/**
	 * When dirty, guard must equal -1273488440, or an IllegalStateException is thrown before the
	 * time check.
	 */
	void autoSaveIfDue(int guard) {
		try {
			if (this.dirty) {
				if (guard != -1273488440) {
					throw new IllegalStateException();
				}

				// Saves only when the stored time, read through its constant, is below the
				// adjusted clock minus 60000; the clean or recent case returns without opening the
				// file.
				if (-8668677638035651351L * this.lastSaveTime < Interpolation.getAdjustedTimeMillis(1739078278) - 60000L) {
					this.saveVarcs(-1234087610);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.ah(" + ')');
		}
	}

	@Deprecated
	void assignStringSlot(int index, String value) {
		this.stringVarcs[index] = value;
	}

	@Deprecated
	String peekStringSlot(int index) {
		return this.stringVarcs[index];
	}

	/**
	 * Drops every non-persistent id below persistent.length and nulls all string slots, despite
	 * the name covering strings only.
	 */
	void resetTransientStrings() {
		for (int i = 0; i < this.persistent.length; ++i) {
			if (!this.persistent[i]) {
				this.varcs.remove(i);
			}
		}

		for (int i = 0; i < this.stringVarcs.length; ++i) {
			this.stringVarcs[i] = null;
		}
	}

	@Deprecated
	void writeStringSlot(int index, String value) {
		this.stringVarcs[index] = value;
	}

	CacheFile openSaveFileB(boolean write) {
		return StorageFactory.openPreferences("2", StorageConfig.current.name, write, 1868748723);
	}

	void resetTransientAlt() {
		for (int i = 0; i < this.persistent.length; ++i) {
			if (!this.persistent[i]) {
				this.varcs.remove(i);
			}
		}

		for (int i = 0; i < this.stringVarcs.length; ++i) {
			this.stringVarcs[i] = null;
		}
	}

	void resetTransientB() {
		for (int i = 0; i < this.persistent.length; ++i) {
			if (!this.persistent[i]) {
				this.varcs.remove(i);
			}
		}

		for (int i = 0; i < this.stringVarcs.length; ++i) {
			this.stringVarcs[i] = null;
		}
	}

	void resetTransientC() {
		for (int i = 0; i < this.persistent.length; ++i) {
			if (!this.persistent[i]) {
				this.varcs.remove(i);
			}
		}

		for (int i = 0; i < this.stringVarcs.length; ++i) {
			this.stringVarcs[i] = null;
		}
	}

	/**
	 * Returns the dirty flag; the guard argument is not checked.
	 */
	boolean isDirtyWithArg(int guard) {
		try {
			return this.dirty;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.av(" + ')');
		}
	}

	@Deprecated
	void storeStringSlot(int index, String value) {
		this.stringVarcs[index] = value;
	}

	CacheFile openSaveFileC(boolean write) {
		return StorageFactory.openPreferences("2", StorageConfig.current.name, write, 1037371103);
	}

	/**
	 * Same two-pass format-2 save as saveVarcs without the guard checks. A caught Exception still
	 * clears dirty and stamps the save time. flushVarcs and commitVarcs have the same body.
	 */
	void writeVarcs() {
		CacheFile file = this.openSaveFile(true, (byte) 0);
		save: {
			try {
				int size = 3;
				int count = 0;
				for (Map.Entry entry : (Set<Map.Entry>) this.varcs.entrySet()) {
					int key = (Integer) entry.getKey();
					if (this.persistent[key]) {
						Object value = entry.getValue();
						size += 3;
						if (value instanceof Integer) {
							size += 4;
						} else if (value instanceof String) {
							size += CookieState.encodedLength((String) value, 1779253062);
						}

						++count;
					}
				}

				Buffer buffer = new Buffer(size);
				buffer.writeByte(2, -1041806081);
				buffer.writeShort(count, 1737506734);
				for (Map.Entry entry : (Set<Map.Entry>) this.varcs.entrySet()) {
					int key = (Integer) entry.getKey();
					if (this.persistent[key]) {
						buffer.writeShort(key, 1179988601);
						Object value = entry.getValue();
						Class valueClass = value.getClass();
						LoadType[] types = LoadType.listValues((byte) -22);
						LoadType type = null;
						for (int i = 0; i < types.length; ++i) {
							if (types[i].valueClass == valueClass) {
								type = types[i];
								break;
							}
						}

						buffer.writeByte(-1239690253 * type.index, -1041806081);
						valueClass = value.getClass();
						types = LoadType.listValues((byte) -22);
						LoadType codecType = null;
						for (int i = 0; i < types.length; ++i) {
							if (valueClass == types[i].valueClass) {
								codecType = types[i];
								break;
							}
						}

						if (null == codecType) {
							throw new IllegalArgumentException();
						}

						codecType.codec.encode(value, buffer, (short) 220);
					}
				}

				file.writeChecked(buffer.data, 0, 88109315 * buffer.position, -1353540646);
			} catch (Exception e) {
				try {
					file.closeWithFlag((byte) -65);
				} catch (Exception closeError) {
				}

				break save;
			} catch (Throwable t) {
				try {
					file.closeWithFlag((byte) -30);
				} catch (Exception closeError) {
				}

				throw t;
			}

			try {
				file.closeWithFlag((byte) 8);
			} catch (Exception e) {
			}
		}

		this.dirty = false;
		this.lastSaveTime = Interpolation.getAdjustedTimeMillis(1957539891) * 4022255821787878233L;
	}

	/**
	 * Writes persistent entries no matter what dirty is; the dirty check lives only in the
	 * autosave methods.
	 */
	void flushVarcs() {
		CacheFile file = this.openSaveFile(true, (byte) 0);
		save: {
			try {
				int size = 3;
				int count = 0;
				for (Map.Entry entry : (Set<Map.Entry>) this.varcs.entrySet()) {
					int key = (Integer) entry.getKey();
					if (this.persistent[key]) {
						Object value = entry.getValue();
						size += 3;
						if (value instanceof Integer) {
							size += 4;
						} else if (value instanceof String) {
							size += CookieState.encodedLength((String) value, 2114373759);
						}

						++count;
					}
				}

				Buffer buffer = new Buffer(size);
				buffer.writeByte(2, -1041806081);
				buffer.writeShort(count, 1125914774);
				for (Map.Entry entry : (Set<Map.Entry>) this.varcs.entrySet()) {
					int key = (Integer) entry.getKey();
					if (this.persistent[key]) {
						buffer.writeShort(key, 1264561831);
						Object value = entry.getValue();
						Class valueClass = value.getClass();
						LoadType[] types = LoadType.listValues((byte) -22);
						LoadType type = null;
						for (int i = 0; i < types.length; ++i) {
							if (types[i].valueClass == valueClass) {
								type = types[i];
								break;
							}
						}

						buffer.writeByte(-1239690253 * type.index, -1041806081);
						valueClass = value.getClass();
						types = LoadType.listValues((byte) -22);
						LoadType codecType = null;
						for (int i = 0; i < types.length; ++i) {
							if (valueClass == types[i].valueClass) {
								codecType = types[i];
								break;
							}
						}

						if (null == codecType) {
							throw new IllegalArgumentException();
						}

						codecType.codec.encode(value, buffer, (short) 220);
					}
				}

				file.writeChecked(buffer.data, 0, 88109315 * buffer.position, -1353540646);
			} catch (Exception e) {
				try {
					file.closeWithFlag((byte) -58);
				} catch (Exception closeError) {
				}

				break save;
			} catch (Throwable t) {
				try {
					file.closeWithFlag((byte) 4);
				} catch (Exception closeError) {
				}

				throw t;
			}

			try {
				file.closeWithFlag((byte) 23);
			} catch (Exception e) {
			}
		}

		this.dirty = false;
		this.lastSaveTime = Interpolation.getAdjustedTimeMillis(1841878213) * 4022255821787878233L;
	}

	/**
	 * Like writeVarcs, the first pass's size must match what the second pass writes, so the map
	 * must not change during the call.
	 */
	void commitVarcs() {
		CacheFile file = this.openSaveFile(true, (byte) 0);
		save: {
			try {
				int size = 3;
				int count = 0;
				for (Map.Entry entry : (Set<Map.Entry>) this.varcs.entrySet()) {
					int key = (Integer) entry.getKey();
					if (this.persistent[key]) {
						Object value = entry.getValue();
						size += 3;
						if (value instanceof Integer) {
							size += 4;
						} else if (value instanceof String) {
							size += CookieState.encodedLength((String) value, 1477603167);
						}

						++count;
					}
				}

				Buffer buffer = new Buffer(size);
				buffer.writeByte(2, -1041806081);
				buffer.writeShort(count, 1910258812);
				for (Map.Entry entry : (Set<Map.Entry>) this.varcs.entrySet()) {
					int key = (Integer) entry.getKey();
					if (this.persistent[key]) {
						buffer.writeShort(key, 1097722854);
						Object value = entry.getValue();
						Class valueClass = value.getClass();
						LoadType[] types = LoadType.listValues((byte) -22);
						LoadType type = null;
						for (int i = 0; i < types.length; ++i) {
							if (types[i].valueClass == valueClass) {
								type = types[i];
								break;
							}
						}

						buffer.writeByte(-1239690253 * type.index, -1041806081);
						valueClass = value.getClass();
						types = LoadType.listValues((byte) -22);
						LoadType codecType = null;
						for (int i = 0; i < types.length; ++i) {
							if (valueClass == types[i].valueClass) {
								codecType = types[i];
								break;
							}
						}

						if (null == codecType) {
							throw new IllegalArgumentException();
						}

						codecType.codec.encode(value, buffer, (short) 220);
					}
				}

				file.writeChecked(buffer.data, 0, 88109315 * buffer.position, -1353540646);
			} catch (Exception e) {
				try {
					file.closeWithFlag((byte) -43);
				} catch (Exception closeError) {
				}

				break save;
			} catch (Throwable t) {
				try {
					file.closeWithFlag((byte) -77);
				} catch (Exception closeError) {
				}

				throw t;
			}

			try {
				file.closeWithFlag((byte) -17);
			} catch (Exception e) {
			}
		}

		this.dirty = false;
		this.lastSaveTime = Interpolation.getAdjustedTimeMillis(1887499883) * 4022255821787878233L;
	}

	/**
	 * Returns the stored String, or the empty string. When a String is found, guard must be below
	 * -2091802093, or an IllegalStateException is thrown and wrapped.
	 */
	String getStringVarcChecked(int id, int guard) {
		try {
			Object value = this.varcs.get(id);
			if (value instanceof String) {
				if (guard >= -2091802093) {
					throw new IllegalStateException();
				}

				return (String) value;
			}

			return "";
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ef.az(" + ')');
		}
	}

	/**
	 * Used on its own, it fills only persistent keys and does not remove non-persistent entries
	 * that are already in the map.
	 */
	void loadVarcsB() {
		CacheFile file = this.openSaveFile(false, (byte) 0);
		empty: {
			unsupported: {
				failed: {
					try {
						byte[] data = new byte[(int) file.readLength(-1456841351)];
						int read;
						for (int position = 0; position < data.length; position += read) {
							read = file.readChecked(data, position, data.length - position, (byte) 69);
							if (-1 == read) {
								throw new EOFException();
							}
						}

						Buffer buffer = new Buffer(data);
						if (buffer.data.length - 88109315 * buffer.position < 1) {
							break empty;
						}

						int version = buffer.readUnsignedByte(-155195270);
						if (version < 0 || version > 2) {
							break unsupported;
						}

						if (version >= 2) {
							int count = buffer.readUnsignedShort(2041467212);
							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(1598989251);
								int typeId = buffer.readUnsignedByte(1208677095);
								Object value = ((LoadType) ArrayUtil.lookup(LoadType.listValues((byte) -22), typeId, -2120879852)).decodeQuiet(buffer, (byte) -66);
								if (key >= 0 && key < this.persistent.length && this.persistent[key]) {
									this.varcs.put(key, value);
								}
							}
						} else {
							int count = buffer.readUnsignedShort(1175757858);
							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(610414083);
								int value = buffer.readInt((byte) 119);
								if (key >= 0 && key < this.persistent.length && this.persistent[key]) {
									this.varcs.put(key, value);
								}
							}

							int stringCount = buffer.readUnsignedShort(958923057);
							for (int i = 0; i < stringCount; ++i) {
								buffer.readUnsignedShort(-1546484568);
								buffer.readString((byte) -1);
							}
						}
					} catch (Exception e) {
						try {
							file.closeWithFlag((byte) 81);
						} catch (Exception closeError) {
						}

						break failed;
					} catch (Throwable t) {
						try {
							file.closeWithFlag((byte) -11);
						} catch (Exception closeError) {
						}

						throw t;
					}

					try {
						file.closeWithFlag((byte) -25);
					} catch (Exception e) {
					}
				}

				this.dirty = false;
				return;
			}

			try {
				file.closeWithFlag((byte) -27);
			} catch (Exception e) {
			}

			return;
		}

		try {
			file.closeWithFlag((byte) 65);
		} catch (Exception e) {
		}
	}

	/**
	 * An empty or unsupported file leaves dirty unchanged, while a file that parses or throws an
	 * Exception clears it.
	 */
	void loadVarcsC() {
		CacheFile file = this.openSaveFile(false, (byte) 0);
		empty: {
			unsupported: {
				failed: {
					try {
						byte[] data = new byte[(int) file.readLength(-1456841351)];
						int read;
						for (int position = 0; position < data.length; position += read) {
							read = file.readChecked(data, position, data.length - position, (byte) 40);
							if (-1 == read) {
								throw new EOFException();
							}
						}

						Buffer buffer = new Buffer(data);
						if (buffer.data.length - 88109315 * buffer.position < 1) {
							break empty;
						}

						int version = buffer.readUnsignedByte(-685436735);
						if (version < 0 || version > 2) {
							break unsupported;
						}

						if (version >= 2) {
							int count = buffer.readUnsignedShort(-5861774);
							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(752473729);
								int typeId = buffer.readUnsignedByte(-1369053014);
								Object value = ((LoadType) ArrayUtil.lookup(LoadType.listValues((byte) -22), typeId, -2116458727)).decodeQuiet(buffer, (byte) -62);
								if (key >= 0 && key < this.persistent.length && this.persistent[key]) {
									this.varcs.put(key, value);
								}
							}
						} else {
							int count = buffer.readUnsignedShort(836417894);
							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(-1881665045);
								int value = buffer.readInt((byte) 127);
								if (key >= 0 && key < this.persistent.length && this.persistent[key]) {
									this.varcs.put(key, value);
								}
							}

							int stringCount = buffer.readUnsignedShort(-1296353728);
							for (int i = 0; i < stringCount; ++i) {
								buffer.readUnsignedShort(378681989);
								buffer.readString((byte) -1);
							}
						}
					} catch (Exception e) {
						try {
							file.closeWithFlag((byte) 9);
						} catch (Exception closeError) {
						}

						break failed;
					} catch (Throwable t) {
						try {
							file.closeWithFlag((byte) -27);
						} catch (Exception closeError) {
						}

						throw t;
					}

					try {
						file.closeWithFlag((byte) 101);
					} catch (Exception e) {
					}
				}

				this.dirty = false;
				return;
			}

			try {
				file.closeWithFlag((byte) 47);
			} catch (Exception e) {
			}

			return;
		}

		try {
			file.closeWithFlag((byte) 18);
		} catch (Exception e) {
		}
	}

	/**
	 * Same test as autoSaveIfDue without the guard check: it saves only when dirty and the stored
	 * time is below the clock minus 60000. autoSaveTickAlt is identical.
	 */
	void autoSaveTick() {
		if (this.dirty && -8668677638035651351L * this.lastSaveTime < Interpolation.getAdjustedTimeMillis(1973324960) - 60000L) {
			this.saveVarcs(1145032020);
		}
	}

	void autoSaveTickAlt() {
		if (this.dirty && -8668677638035651351L * this.lastSaveTime < Interpolation.getAdjustedTimeMillis(1687939319) - 60000L) {
			this.saveVarcs(1533120281);
		}
	}

	/**
	 * isDirty, hasChanges and needsSave all return the dirty flag unchanged.
	 */
	boolean isDirty() {
		return this.dirty;
	}

	boolean hasChanges() {
		return this.dirty;
	}

	boolean needsSave() {
		return this.dirty;
	}

	/**
	 * The posted event carries only the id; listeners must read the new value from the map.
	 */
	public void onVarCIntChanged(int id, int value) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new VarClientIntChanged(id));
	}

	public void onVarCStrChanged(int id, String value) {
		((RSClient) NamedEntry.clientRef).getCallbacks().post(new VarClientStrChanged(id));
	}

	/**
	 * Returns the live map, so changes made through it skip dirty tracking and change events.
	 */
	@Override
	public Map getVarcMap() {
		return this.varcs;
	}

}
