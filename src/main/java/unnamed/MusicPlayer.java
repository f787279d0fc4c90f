package unnamed;

/**
 * Holds the private chat mode last chosen (current); instances are the world map view that
 * Point2.renderTable keeps.
 */
public class MusicPlayer {
	static PrivateChatMode current;

	MusicPlayer() {
	}
}
