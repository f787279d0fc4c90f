/*
 * Pairs a fixed value with a hash kept multiplied by a constant.
 */
package unnamed;

public final class HashNode {
   final Object value;
   int hash;

   HashNode(Object value, int hashValue) {
      this.value = value;
      this.hash = hashValue * 1876103759;
   }
}
