/*
 * Two fixed instances without fields act as state markers, told apart by reference; the archive
 * slot is separate static storage.
 */
package unnamed;

/**
 * The sound system's scene: IDLE while logging in, scene once the loading steps are done. Also
 * holds the interface archive the loading steps open.
 */
public class SoundScene {
	static final SoundScene IDLE = new SoundScene();
	static final SoundScene scene = new SoundScene();
	static Archive2 soundArchive;
}
