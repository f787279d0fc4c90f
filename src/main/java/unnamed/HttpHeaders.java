/*
 * Holds request headers in a name-to-value map and copies them onto an HttpsURLConnection. Helpers
 * set Content-Type from a ContentType and Authorization as a scheme followed by credentials. The
 * Accept header is never set directly. Instead each accepted type's weight is clamped to 0..1 and
 * stored in weightedTypes, and then Accept is rebuilt from that map. The rebuild sorts entries
 * with FloatEntryComparator, joins them with commas and adds ";q=" for weights below 1. Many
 * public methods are duplicates of one another that differ only in name or in salt checks.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpHeaders {
	public static final String CONTENT_TYPE = "Content-Type";
	static final String ACCEPT = "Accept";
	static final String AUTHORIZATION = "Authorization";

	/**
	 * Name-to-value pairs. Being a HashMap, the order in which applyTo copies them is unspecified.
	 * Setters ignore null or empty names and store a null value as "".
	 */
	final Map headers = new HashMap();

	static SocketStream sharedClient;

	/**
	 * Limited to two fraction digits with a '.' separator by the constructor; used only for
	 * q-values.
	 */
	final DecimalFormat formatter;

	/**
	 * ContentType to Float weight, clamped to 0..1 on entry; the only source of the Accept header.
	 */
	final Map weightedTypes = new HashMap();

	void resetAcceptHeader() {
		// Removing first means Accept disappears when no weighted types exist, instead of keeping
		// a stale value.
		this.headers.remove(ACCEPT);
		if (!this.weightedTypes.isEmpty()) {
			this.headers.put(ACCEPT, this.buildAcceptHeader((byte) 20));
		}

	}

	/**
	 * Copies every header onto the connection; setRequestProperty replaces any value already there
	 * for that name. HttpURLConnection rejects request properties once connected, so this must run
	 * before connecting. A salt at or below 1564402897 returns before copying anything.
	 */
	public void applyTo(HttpsURLConnection connection, int salt) {
		try {
			Iterator iterator = this.headers.entrySet().iterator();

			while (true) {
				if (salt <= 1564402897)
					return;
				else if (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
				} else {
					return;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.ak(" + ')');
		}
	}

	public Map getHeaders(int salt) {
		try {
			// Returns the live map, not a copy, so changes made by the caller alter what applyTo
			// sends.
			return this.headers;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.al(" + ')');
		}
	}

	void setAuthorization(ColorMath scheme, String credentials, int salt) {
		try {
			// The value is the scheme's text, a space, then credentials. String.format renders
			// null credentials as the text "null" rather than an empty value.
			this.putHeader(AUTHORIZATION, String.format("%s %s", scheme.scheme((byte) -110), credentials), 1488483611);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.af(" + ')');
		}
	}

	public void removeHeaderByte(String name, byte salt) {
		try {
			// Null or empty names are ignored, and so is any salt of 0 or below.
			if (null == name || name.isEmpty()) {
				return;
			}

			if (salt <= 0) {
				return;
			}

			this.headers.remove(name);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.az(" + ')');
		}
	}

	/**
	 * Same text as buildAcceptHeader, without its salt checks.
	 */
	String buildAcceptValue() {
		List entries = new ArrayList(this.weightedTypes.entrySet());
		Collections.sort(entries, new FloatEntryComparator(this));
		StringBuilder builder = new StringBuilder();
		Iterator iterator = entries.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append(",");
			}

			builder.append(((ContentType) entry.getKey()).scheme((byte) 10));
			float weight = (Float) entry.getValue();
			// A weight of exactly 1 omits the q-value. If the comparator places type A (1.0)
			// before type B (0.5), the result is A's text, then ",", then B's text followed by
			// ";q=0.5".
			if (weight < 1.0F) {
				// Two fraction digits at most, so 0.333 becomes "0.33" and 0.0 becomes "0".
				String formatted = this.formatter.format((double) weight);
				builder.append(";q=").append(formatted);
			}
		}

		return builder.toString();
	}

	public void setTokenAuth(String token, int salt) {
		try {
			this.setAuthorization(ColorMath.TOKEN, token, 477709979);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.aa(" + ')');
		}
	}

	public void setBearerAuth(String token, byte salt) {
		try {
			this.setAuthorization(ColorMath.BEARER, token, 477709979);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.at(" + ')');
		}
	}

	public void setContentType(ContentType type, byte salt) {
		try {
			// Replaces any earlier Content-Type.
			this.headers.put(CONTENT_TYPE, type.scheme((byte) 10));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.ab(" + ')');
		}
	}

	public void removeContentType(int salt) {
		try {
			this.headers.remove(CONTENT_TYPE);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.ac(" + ')');
		}
	}

	public void addAcceptType(ContentType type, int salt) {
		try {
			// Weight 1 means this type appears in Accept without a q-value.
			this.putAcceptWeight(type, 1.0F, -1301857869);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.ao(" + ')');
		}
	}

	void putAcceptWeight(ContentType type, float weight, int salt) {
		try {
			// Clamps the weight, so 1.5 is stored as 1 and -0.2 as 0. Adding a type already
			// present replaces its weight.
			this.weightedTypes.put(type, Math.max(0.0F, Math.min(1.0F, weight)));
			// Rebuilt after every change, so Accept always matches weightedTypes.
			this.refreshAcceptHeader((byte) 7);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.ah(" + ')');
		}
	}

	public void removeHeader(String name) {
		if (null != name && !name.isEmpty()) {
			this.headers.remove(name);
		}

	}

	public void setBearerAuthPlain(String token) {
		this.setAuthorization(ColorMath.BEARER, token, 477709979);
	}

	public void applyAllHeaders(HttpsURLConnection connection) {
		Iterator iterator = this.headers.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
		}

	}

	public void removeHeaderNamed(String name) {
		if (null != name && !name.isEmpty()) {
			this.headers.remove(name);
		}

	}

	public void setHeader(String name, String value) {
		if (null != name && !name.isEmpty()) {
			// A null value is stored as an empty string, so the header is still sent.
			this.headers.put(name, value != null ? value : "");
		}

	}

	public void setHeaderAlt(String name, String value) {
		if (null != name && !name.isEmpty()) {
			this.headers.put(name, value != null ? value : "");
		}

	}

	public void removeHeaderQuiet(String name) {
		if (null != name && !name.isEmpty()) {
			this.headers.remove(name);
		}

	}

	/**
	 * Same text as buildAcceptHeader, without its salt checks.
	 */
	String buildAcceptList() {
		List entries = new ArrayList(this.weightedTypes.entrySet());
		Collections.sort(entries, new FloatEntryComparator(this));
		StringBuilder builder = new StringBuilder();
		Iterator iterator = entries.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append(",");
			}

			builder.append(((ContentType) entry.getKey()).scheme((byte) 10));
			float weight = (Float) entry.getValue();
			if (weight < 1.0F) {
				String formatted = this.formatter.format((double) weight);
				builder.append(";q=").append(formatted);
			}
		}

		return builder.toString();
	}

	public HttpHeaders() {
		(this.formatter = new DecimalFormat()).setMaximumFractionDigits(2);
		// Locale.ROOT keeps '.' as the decimal separator whatever the default locale.
		this.formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT));
	}

	public void addAcceptTypeFull(ContentType type) {
		this.putAcceptWeight(type, 1.0F, 193484841);
	}

	void putAuthorization(ColorMath scheme, String credentials) {
		this.putHeader(AUTHORIZATION, String.format("%s %s", scheme.scheme((byte) -112), credentials), -173192673);
	}

	public void setContentTypeValue(ContentType type) {
		this.headers.put(CONTENT_TYPE, type.scheme((byte) 10));
	}

	public void setTokenAuthPlain(String token) {
		this.setAuthorization(ColorMath.TOKEN, token, 477709979);
	}

	public void setTokenAuthAlt(String token) {
		this.setAuthorization(ColorMath.TOKEN, token, 477709979);
	}

	public void setTokenAuthOther(String token) {
		this.setAuthorization(ColorMath.TOKEN, token, 477709979);
	}

	void refreshAcceptHeader(byte salt) {
		try {
			this.headers.remove(ACCEPT);
			if (!this.weightedTypes.isEmpty()) {
				// With types present, a salt other than 7 throws instead of rebuilding.
				if (salt != 7)
					throw new IllegalStateException();
				this.headers.put(ACCEPT, this.buildAcceptHeader((byte) 20));
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.av(" + ')');
		}
	}

	public void setContentTypeAlt(ContentType type) {
		this.headers.put(CONTENT_TYPE, type.scheme((byte) 10));
	}

	void putHeaderAuthorizationAlt(ColorMath scheme, String credentials) {
		this.putHeader(AUTHORIZATION, String.format("%s %s", scheme.scheme((byte) -91), credentials), 1589835657);
	}

	public void setContentTypeOther(ContentType type) {
		this.headers.put(CONTENT_TYPE, type.scheme((byte) 10));
	}

	public void removeContentTypeOne() {
		this.headers.remove(CONTENT_TYPE);
	}

	public void removeContentTypeTwo() {
		this.headers.remove(CONTENT_TYPE);
	}

	public void addAcceptTypeOne(ContentType type) {
		this.putAcceptWeight(type, 1.0F, -508049984);
	}

	public void addAcceptTypeTwo(ContentType type) {
		this.putAcceptWeight(type, 1.0F, 1222226153);
	}

	// Joins the accepted types, appending a q-value for weights below 1
	String buildAcceptHeader(byte salt) {
		try {
			List entries = new ArrayList(this.weightedTypes.entrySet());
			// The order of types in the header is whatever FloatEntryComparator gives; the map
			// itself has no order.
			Collections.sort(entries, new FloatEntryComparator(this));
			StringBuilder builder = new StringBuilder();

			Iterator iterator = entries.iterator();
			while (iterator.hasNext()) {
				// Every salt check here expects 20; any other value throws once at least one type
				// exists.
				if (salt != 20)
					throw new IllegalStateException();

				Map.Entry entry = (Map.Entry) iterator.next();
				if (builder.length() > 0) {
					if (salt != 20)
						throw new IllegalStateException();

					builder.append(",");
				}

				builder.append(((ContentType) entry.getKey()).scheme((byte) 10));
				float weight = (Float) entry.getValue();
				if (weight < 1.0F) {
					if (salt != 20)
						throw new IllegalStateException();

					String formatted = this.formatter.format((double) weight);
					builder.append(";q=").append(formatted);
				}
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.aq(" + ')');
		}
	}

	public void removeHeaderSafe(String name) {
		if (null != name && !name.isEmpty()) {
			this.headers.remove(name);
		}

	}

	void putWeight(ContentType type, float weight) {
		// Same clamp and rebuild as putAcceptWeight, without the try wrapper.
		this.weightedTypes.put(type, Math.max(0.0F, Math.min(1.0F, weight)));
		this.refreshAcceptHeader((byte) 7);
	}

	/**
	 * Null or empty keys are ignored and a null value becomes "". A salt at or below -569260577
	 * throws, or returns without storing when the value is non-null.
	 */
	public void putHeader(String key, String value, int salt) {
		try {
			if (null != key) {
				if (salt <= -569260577)
					throw new IllegalStateException();
				if (!key.isEmpty()) {
					if (salt <= -569260577)
						throw new IllegalStateException();
					String headerValue;
					if (value != null) {
						if (salt <= -569260577)
							return;
						headerValue = value;
					} else {
						headerValue = "";
					}
					this.headers.put(key, headerValue);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.aj(" + ')');
		}
	}

	/**
	 * Same as resetAcceptHeader.
	 */
	void resetAcceptHeaderAlt() {
		headers.remove(ACCEPT);
		if (!weightedTypes.isEmpty()) headers.put(ACCEPT, buildAcceptHeader((byte) 20));
	}

	/**
	 * Live map, as with getHeaders.
	 */
	public Map getHeadersMap() {
		return headers;
	}

	void setWeightedTypes(ContentType type, float weight) {
		this.weightedTypes.put(type, Math.max(0.0F, Math.min(1.0F, weight)));
		refreshAcceptHeader((byte) 7);
	}
}
