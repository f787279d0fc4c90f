/*
 * Builds a URL query string from a map of String keys and values, and hands it out as text or as
 * UTF-8 bytes through Content. Each builder encodes every key and value with URLEncoder, joins
 * key=value pairs with &, and prefixes ?. An empty map gives an empty string. A static helper
 * fills numbered placeholders in a template with values resolved for an actor.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class UrlParams implements Content {

  /**
   * Read in its own entrySet order, so the parameter order follows the map. Keys and values must
   * be Strings, or the cast fails.
   */
  final Map params;

  static final int VERSION = 1;

  /**
   * Any flag of 2 or more throws IllegalStateException, both inside the loop and on the empty-map
   * path. For example, {a=1 2, b=x} gives ?a=1+2&b=x, since URLEncoder turns a space into +.
   */
  public String buildQuery(byte flag) throws UnsupportedEncodingException {
    try {
      StringBuilder builder = new StringBuilder();

      for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
        if (flag >= 2) throw new IllegalStateException();
        Map.Entry entry = (Map.Entry) iterator.next();
        String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
        String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
        builder.append(key).append("=").append(value).append("&");
      }

      if (builder.length() == 0) {
        if (flag >= 2) throw new IllegalStateException();
        return "";
      } else {
        // Drops the trailing & left by the last pair before adding the leading ?.
        builder.deleteCharAt(builder.length() - 1);
        builder.insert(0, "?");
        return builder.toString();
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "tw.ac(" + ')');
    }
  }

  /**
   * getPayload, getHeaders, getFooter and getResult all return null.
   */
  @Override
  public ContentType getPayload(byte flag) {
    try {
      return null;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "tw.ak(" + ')');
    }
  }

  public UrlParams(Map params) {
    this.params = params;
  }

  @Override
  public byte[] toUtf8Bytes() throws UnsupportedEncodingException {
    // toUtf8Bytes, toUtf8Array, toUtf8Copy and encodeUtf8 each return the UTF-8 bytes of
    // buildQuery, passing flags below 2.
    return buildQuery((byte) -45).getBytes("UTF-8");
  }

  @Override
  public ContentType getHeaders() {
    return null;
  }

  @Override
  public byte[] toUtf8Array() throws UnsupportedEncodingException {
    return buildQuery((byte) -102).getBytes("UTF-8");
  }

  @Override
  public ContentType getFooter() {
    return null;
  }

  /**
   * Same result as buildQuery, without the flag check or the exception wrapping; encodeQuery and
   * formatQuery give the same result too.
   */
  public String toQueryString() throws UnsupportedEncodingException {
    StringBuilder builder = new StringBuilder();
    Iterator iterator = params.entrySet().iterator();

    while (true) {
      if (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
        String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
        builder.append(key).append("=").append(value).append("&");
        continue;
      }

      if (builder.length() == 0) {
        return "";
      }

      builder.deleteCharAt(builder.length() - 1);
      builder.insert(0, "?");
      break;
    }

    return builder.toString();
  }

  @Override
  public byte[] toUtf8Copy() throws UnsupportedEncodingException {
    return buildQuery((byte) -77).getBytes("UTF-8");
  }

  /**
   * Replaces every %1 to %5 with ConditionResolver.resolve for index 0 to 4, calling it once per
   * occurrence. flag must be 2 when the template holds a %. For example, "Hp %1/%2" with values 7
   * and 10 gives "Hp 7/10". A value of 999999999 or more prints as *, and %12 is read as %1
   * followed by 2.
   */
  static String substitutePlaceholders(String template, Actor3 actor, byte flag) {
    try {
      // Replace %1..%5 with the resolved values, "*" for very large ones
      if (template.indexOf("%") != -1) {
        for (int index = 1; index <= 5; ++index) {
          if (flag != 2) throw new IllegalStateException();

          int position;
          while ((position = template.indexOf("%" + index)) != -1) {
            String prefix = template.substring(0, position);
            int value = ConditionResolver.resolve(actor, index - 1, (byte) 34);
            String formattedValue;
            if (value < 999999999) {
              formattedValue = Integer.toString(value);
            } else {
              formattedValue = "*";
            }

            // Cuts out the two-character marker and searches again from the start, so the loop
            // ends only when no %index remains.
            template = prefix + formattedValue + template.substring(position + 2);
          }
        }
      }

      return template;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "tw.mt(" + ')');
    }
  }

  public String encodeQuery() throws UnsupportedEncodingException {
    StringBuilder builder = new StringBuilder();
    Iterator iterator = params.entrySet().iterator();

    String key;
    String value;
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
      value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
      builder.append(key).append("=").append(value).append("&");
    }

    if (builder.length() == 0) {
      return "";
    } else {
      builder.deleteCharAt(builder.length() - 1);
      builder.insert(0, "?");
      key = builder.toString();
      return key;
    }
  }

  @Override
  public ContentType getResult() {
    return null;
  }

  public String formatQuery() throws UnsupportedEncodingException {
    StringBuilder builder = new StringBuilder();
    Iterator iterator = params.entrySet().iterator();

    while (true) {
      if (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
        String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
        builder.append(key).append("=").append(value).append("&");
        continue;
      }

      if (builder.length() == 0) {
        return "";
      }

      builder.deleteCharAt(builder.length() - 1);
      builder.insert(0, "?");
      break;
    }

    return builder.toString();
  }

  /**
   * Ignores its flag argument and always passes -40 to buildQuery.
   */
  @Override
  public byte[] encodeUtf8(byte flag) throws UnsupportedEncodingException {
    try {
      return buildQuery((byte) -40).getBytes("UTF-8");
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "tw.al(" + ')');
    }
  }
}
