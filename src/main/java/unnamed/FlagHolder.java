/*
 * Declares one method returning an int bit mask.
 */
package unnamed;

/**
 * Something that carries a bit mask of flags.
 */
public interface FlagHolder {
   int getMask(int guard);
}
