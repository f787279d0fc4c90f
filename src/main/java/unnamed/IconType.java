package unnamed;

/**
 * A kind of chat icon (ChatIconType).
 */
public interface IconType {
}
