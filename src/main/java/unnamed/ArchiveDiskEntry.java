/*
 * Holds a byte payload together with the DiskStore it came from, the owning Archive2 and an int
 * state, and links into lists as a Node2.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskAction;

public class ArchiveDiskEntry extends Node2 implements RSArchiveDiskAction {

	final static int ENTRY_TYPE_A = 19;
	public byte[] data;
	public DiskStore source;
	public Archive2 owner;
	public static final int ENTRY_TYPE_B = 7;
	public static final int SIZE_LIMIT = 104;
	int state;
	final static int ENTRY_TYPE_C = 31;
	final static int BUFFER_SIZE = 512;

	ArchiveDiskEntry() {
	}

}
