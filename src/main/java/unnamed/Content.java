/*
 * Two rings of default methods, eight for the type and eight for the bytes, each calling the next,
 * with the last calling the first. An implementation must override at least one method in each
 * ring; if it overrides none, a call goes round the ring without end until the stack overflows.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * The body of an HTTP request: its content type (null when it has none) and its bytes.
 *
 * The implementations override each of the two under several names, with or without a guard.
 * Every name defaults here to the next one, round in a ring, so an implementation that overrides
 * any one name serves them all.
 */
public interface Content {
   /**
    * Type ring: getTypeForFlag, getType, getFormat, getKind, getPayload, getHeaders, getFooter,
    * getResult, then back to getTypeForFlag. An override of getHeaders therefore serves a call to
    * getType after four hops, and any flag is dropped, with 0 passed on.
    */
   default ContentType getTypeForFlag(byte flag) {
      return this.getType();
   }

   default ContentType getType() {
      return this.getFormat();
   }

   default ContentType getFormat() {
      return this.getKind();
   }

   default ContentType getKind() {
      return this.getPayload((byte) 0);
   }

   default ContentType getPayload(byte flag) {
      return this.getHeaders();
   }

   default ContentType getHeaders() {
      return this.getFooter();
   }

   default ContentType getFooter() {
      return this.getResult();
   }

   default ContentType getResult() {
      return this.getTypeForFlag((byte) 0);
   }

   /**
    * Byte ring: serializeBytes, toBytes, getBytes2, asBytes, encodeUtf8, toUtf8Bytes, toUtf8Array,
    * toUtf8Copy, then back to serializeBytes; the guard and flag are dropped, with 0 passed on.
    */
   default byte[] serializeBytes(byte guard) throws UnsupportedEncodingException {
      return this.toBytes();
   }

   default byte[] toBytes() throws UnsupportedEncodingException {
      return this.getBytes2();
   }

   default byte[] getBytes2() throws UnsupportedEncodingException {
      return this.asBytes();
   }

   default byte[] asBytes() throws UnsupportedEncodingException {
      return this.encodeUtf8((byte) 0);
   }

   default byte[] encodeUtf8(byte flag) throws UnsupportedEncodingException {
      return this.toUtf8Bytes();
   }

   default byte[] toUtf8Bytes() throws UnsupportedEncodingException {
      return this.toUtf8Array();
   }

   default byte[] toUtf8Array() throws UnsupportedEncodingException {
      return this.toUtf8Copy();
   }

   default byte[] toUtf8Copy() throws UnsupportedEncodingException {
      return this.serializeBytes((byte) 0);
   }
}
