package unnamed;

/**
 * The sound system's scene: IDLE while logging in, scene once the loading steps are done. Also
 * holds the interface archive the loading steps open.
 */
public class SoundScene {
	static final SoundScene IDLE = new SoundScene(0);
	static final SoundScene scene = new SoundScene(1);
	static Archive2 soundArchive;
	final int id;

	SoundScene(int id) {
		this.id = id;
	}
}
