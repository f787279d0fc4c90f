package unnamed;

/**
 * The type of FloorOverlay.bufferHolder, which nothing reads or sets.
 */
public class BufferHolder {
}
