package unnamed;

/**
 * The type of SoundCache.resourceHandle, a field nothing reads or writes yet.
 */
public class ResourceHandle {
}
