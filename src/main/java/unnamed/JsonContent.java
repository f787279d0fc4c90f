/*
 * Holds a JSON value as a JSONObject, filled from text, from UTF-8 bytes or from a ready object,
 * and turns it back into UTF-8 bytes. Text must start with '{' or '['. An array is stored inside a
 * new object under the key "arrayValues", so callers read arrays through that key. Each parse path
 * replaces the held object, and the byte methods return an empty array when nothing is held. The
 * type getters all report ContentType.JSON.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContent implements Content {
	JSONObject json;

	/**
	 * Only the first character picks the branch, so leading whitespace is rejected. Empty text
	 * throws StringIndexOutOfBoundsException from charAt, which the outer catch wraps.
	 */
	void parseJson(String text, int guard) throws UnsupportedEncodingException {
		try {
			try {
				if (text.charAt(0) == '{') {
					this.json = new JSONObject(text);
				} else {
					if (text.charAt(0) != '[') {
						throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
					}

					// Every caller in this class passes a guard above 348441290, so the array
					// branch always goes on to parse.
					if (guard <= 348441290) {
						return;
					}

					// a top-level array is wrapped into an object under "arrayValues"
					JSONArray array = new JSONArray(text);
					this.json = new JSONObject();
					this.json.put("arrayValues", array);
				}
			} catch (JSONException e) {
				// JSONException is a RuntimeException, so this inner catch has to sit inside the
				// outer one. That way parse errors become the checked exception before the outer
				// catch could wrap them.
				throw new UnsupportedEncodingException(e.getMessage());
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sv.ao(" + ')');
		}
	}

	public JsonContent(String text) throws UnsupportedEncodingException {
		this.parseJson(text, 1874774526);
	}

	/**
	 * Flushes each active entry of Engine.scene, looked up through active.values. A guard of
	 * 16256 throws before the first flush, but only if the loop runs at least once.
	 */
	static final void flushAll(short guard) {
		try {
			for (int i = 0; i < Engine.scene.playerList.activeCount * 205673623; ++i) {
				if (guard == 16256) {
					throw new IllegalStateException();
				}

				// activeIndices maps each loop position to a slot in players.
				Engine.scene.players[Engine.scene.playerList.activeIndices[i]].update(-708463975);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sv.oy(" + ')');
		}
	}

	@Override
	public ContentType getTypeForFlag(byte flag) {
		try {
			return ContentType.JSON;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sv.ak(" + ')');
		}
	}

	void parseBytes(byte[] bytes) throws UnsupportedEncodingException {
		this.parseJson(new String(bytes, "UTF-8"), 740593655);
	}

	@Override
	public ContentType getType() {
		return ContentType.JSON;
	}

	public JSONObject getJson(int guard) {
		try {
			return this.json;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sv.ah(" + ')');
		}
	}

	@Override
	public byte[] toBytes() throws UnsupportedEncodingException {
		return this.json == null ? new byte[0] : this.json.toString().getBytes("UTF-8");
	}

	@Override
	public ContentType getFormat() {
		return ContentType.JSON;
	}

	@Override
	public ContentType getKind() {
		return ContentType.JSON;
	}

	@Override
	public byte[] serializeBytes(byte guard) throws UnsupportedEncodingException {
		try {
			if (this.json == null) {
				// With no object held, a guard of 1 throws, which the catch below wraps; any other
				// guard yields an empty array.
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					return new byte[0];
				}
			} else {
				return this.json.toString().getBytes("UTF-8");
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sv.al(" + ')');
		}
	}

	@Override
	public byte[] getBytes2() throws UnsupportedEncodingException {
		return this.json == null ? new byte[0] : this.json.toString().getBytes("UTF-8");
	}

	public JsonContent(JSONObject json) {
		this.json = json;
	}

	@Override
	public byte[] asBytes() throws UnsupportedEncodingException {
		return this.json == null ? new byte[0] : this.json.toString().getBytes("UTF-8");
	}

	void readBytes(byte[] bytes) throws UnsupportedEncodingException {
		this.parseJson(new String(bytes, "UTF-8"), 2022245884);
	}

	void readRaw(byte[] bytes) throws UnsupportedEncodingException {
		this.parseJson(new String(bytes, "UTF-8"), 538553905);
	}

	public JsonContent(byte[] bytes) throws UnsupportedEncodingException {
		this.parseBytesChecked(bytes, (byte)106);
	}

	void parseBytesChecked(byte[] bytes, byte guard) throws UnsupportedEncodingException {
		try {
			this.parseJson(new String(bytes, "UTF-8"), 1411065891);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sv.ac(" + ')');
		}
	}

	/**
	 * Same parse as parseJson but with no guard and no wrapping, so a charAt failure on empty text
	 * escapes as a plain runtime exception.
	 */
	void setJsonString(String text) throws UnsupportedEncodingException {
		try {
			if (text.charAt(0) == '{') {
				this.json = new JSONObject(text);
			} else {
				if (text.charAt(0) != '[') {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				this.json = new JSONObject();
				this.json.put("arrayValues", array);
			}
		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	void parseJsonString(String text) throws UnsupportedEncodingException {
		try {
			if (text.charAt(0) == '{') {
				this.json = new JSONObject(text);
			} else {
				if (text.charAt(0) != '[') {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				this.json = new JSONObject();
				this.json.put("arrayValues", array);
			}
		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}
}
