/*
 * Holds an archive plus ids, sizes and status flags for a resource. Both constructors reset the
 * flags and counters, then store their arguments through initRequest; the name-based constructor
 * first resolves names through the archive. setRequest and resetRequest assign the same five
 * fields as initRequest, without its exception wrapping.
 */
package unnamed;

public class ResourceRequest {
  public int size;
  public MidiTrack music;
  public int length;
  public boolean loaded;
  public float scale;
  public boolean locked;
  public int fileId = -159781397;
  public Archive archive;
  boolean ready;
  public MidiSynth listener;
  public boolean complete;
  public SoundCache callback;
  public boolean failed;

  static final int BLOCK_SIZE = 65536;

  /**
   * A RuntimeException while assigning is rethrown wrapped, with the method's tag.
   */
  void initRequest(Archive archive, int fileId, int length, int size, boolean locked, byte guard) {
    try {
      this.archive = archive;
      this.fileId = 159781397 * fileId;
      this.length = length * -338548309;
      this.size = 243613617 * size;
      this.locked = locked;
    } catch (RuntimeException exception) {
      throw ExceptionWrapper.wrap(exception, "ns.ak(" + ')');
    }
  }

  public ResourceRequest(Archive archive, int fileId, int length, int size, boolean locked) {
    this.length = 338548309;
    this.size = 0;
    this.scale = 0.0F;
    this.locked = false;
    this.failed = false;
    this.ready = false;
    this.initRequest(archive, fileId, length, size, locked, (byte)-51);
  }

  /**
   * Resolves groupName to a group id and then fileName within that group. The group id is kept in
   * fileId and the file id in length, and both are passed to initRequest along with size and
   * locked.
   */
  public ResourceRequest(Archive archive, String groupName, String fileName, int size, boolean locked) {
    this.length = 338548309;
    this.size = 0;
    this.scale = 0.0F;
    this.locked = false;
    this.failed = false;
    this.ready = false;
    this.fileId = archive.getGroupId(groupName, (byte)-38) * 159781397;
    this.length = archive.getFileId(this.fileId * 1516252477, fileName, 187700333) * -338548309;
    this.initRequest(archive, this.fileId * 1516252477, this.length * -239630077, size, locked, (byte)-94);
  }

  void setRequest(Archive archive, int fileId, int length, int size, boolean locked) {
    this.archive = archive;
    this.fileId = 159781397 * fileId;
    this.length = length * -338548309;
    this.size = 243613617 * size;
    this.locked = locked;
  }

  void resetRequest(Archive archive, int fileId, int length, int size, boolean locked) {
    this.archive = archive;
    this.fileId = 159781397 * fileId;
    this.length = length * -338548309;
    this.size = 243613617 * size;
    this.locked = locked;
  }
}
