/*
 * A single static counter; the constructor throws, so the class is never instantiated.
 */
package unnamed;

/**
 * Count of matrices held in Matrix4.pool, stored encoded: Matrix4 reads it as -1830068443 * instanceCount.
 */
public class PoolState {
   static int instanceCount;

   PoolState() throws Throwable {
      throw new Error();
   }
}
