/*
 * Keeps the player's preferences in one shared instance and stores them in a small versioned
 * binary file. read parses the file into a fresh object and falls back to defaults on any failure
 * or version mismatch. write serialises every field in the same order, so the two must change
 * together. Setters that persist, such as adjustBrightness and setValue, rewrite the whole file
 * each time.
 */
package unnamed;

import java.io.EOFException;

/**
 * The player's stored client preferences, one shared instance in preferences: volumes, display
 * flags and the remembered login name. Read from StorageFactory's preferences file at the start
 * and written back to it when one changes.
 */
public class LoginSession {
	static LoginSession preferences = new LoginSession();
	// the format of the file: a version, the three volumes, the flags (fps shown 1, name hidden 2,
	// title music off 4, roofs hidden 8), the map and scene settings, the player count, the
	// brightness's bits and the remembered name after a 1 (a 0 for none)
	static final int VERSION = 1;
	// 0 to 255; 0 mutes
	int musicVolume = 255;
	/**
	 * The sound effect and area volumes start at 127, half the music default.
	 */
	int soundEffectVolume = 127;
	int areaSoundVolume = 127;
	boolean fpsVisible;
	boolean usernameHidden;
	boolean titleMusicDisabled;
	String username;
	int playerCount;
	int mapSetting;
	// the exponent Projection.updateBrightness and the texture loader shade colours with
	double brightness = 0.8;
	boolean roofsHidden;
	// the scene setting handed to a new Scene, which does not read it
	int sceneSetting;

	LoginSession() {
	}

	/**
	 * The preferences the file holds; the defaults where there is none, or it is of another
	 * version or cut short.
	 */
	static LoginSession read() {
		LoginSession read = new LoginSession();
		try {
			CacheFile file = StorageFactory.openPreferences("", StorageConfig.current.name, false, 1386047042);
			try {
				// The whole file is read into one array sized from its length.
				byte[] data = new byte[(int) file.readLength(0)];
				// readChecked may return fewer bytes than asked, so the loop repeats; -1 means the
				// file ended before its stated length.
				for (int position = 0, count; position < data.length; position += count) {
					count = file.readChecked(data, position, data.length - position, (byte) 32);
					if (-1 == count) {
						throw new EOFException();
					}
				}

				Buffer buffer = new Buffer(data);
				// An empty file or another version returns the untouched defaults.
				if (0 == data.length || VERSION != buffer.readUnsignedByte(0)) {
					return read;
				}

				read.musicVolume = buffer.readUnsignedByte(0);
				read.soundEffectVolume = buffer.readUnsignedByte(0);
				read.areaSoundVolume = buffer.readUnsignedByte(0);
				int flags = buffer.readUnsignedByte(0);
				read.fpsVisible = 0 != (flags & 1);
				read.usernameHidden = 0 != (flags & 2);
				read.titleMusicDisabled = 0 != (flags & 4);
				read.roofsHidden = 0 != (flags & 8);
				read.mapSetting = buffer.readUnsignedByte(0);
				read.sceneSetting = buffer.readUnsignedByte(0);
				read.playerCount = buffer.readInt(0);
				// Brightness is stored as the raw eight bits of the double, high word first, as
				// write stores it.
				read.brightness = Double.longBitsToDouble(buffer.readLong(0));
				// A marker byte of 1 means a name follows; any other value leaves no name.
				read.username = 1 == buffer.readUnsignedByte(0) ? buffer.readString(0) : null;
			} finally {
				// The file is closed in every case, including a parse failure.
				file.closeWithFlag((byte) 0);
			}
		} catch (Exception e) {
			// Any failure, such as a file cut short in the middle of a field, gives fresh
			// defaults, never a partly filled object.
			return new LoginSession();
		}

		return read;
	}

	/**
	 * Writes these preferences over the file's; a file that can't be written keeps what it had.
	 */
	void write() {
		try {
			CacheFile file = StorageFactory.openPreferences("", StorageConfig.current.name, false, 1386047042);
			try {
				// The fixed fields take 20 bytes (1 + 3 + 1 + 1 + 1 + 4 + 8 + 1), so 24 leaves
				// spare room; a name adds its length plus one.
				Buffer buffer = new Buffer(24 + (null == this.username ? 0 : this.username.length() + 1));
				buffer.writeByte(VERSION, 0);
				buffer.writeByte(this.musicVolume, 0);
				buffer.writeByte(this.soundEffectVolume, 0);
				buffer.writeByte(this.areaSoundVolume, 0);
				// For example, fps shown and roofs hidden give 1 | 8 = 9.
				buffer.writeByte((this.fpsVisible ? 1 : 0) | (this.usernameHidden ? 2 : 0) | (this.titleMusicDisabled ? 4 : 0) | (this.roofsHidden ? 8 : 0), 0);
				buffer.writeByte(this.mapSetting, 0);
				buffer.writeByte(this.sceneSetting, 0);
				buffer.writeInt(this.playerCount, 0);
				long bits = Double.doubleToLongBits(this.brightness);
				// The long is split as the high int and then the low int, matching the readLong in
				// read.
				buffer.writeInt((int) (bits >> 32), 0);
				buffer.writeInt((int) bits, 0);
				buffer.writeByte(null == this.username ? 0 : 1, 0);
				if (null != this.username) {
					buffer.writeString(this.username, 0);
				}

				// Only the bytes written are stored, using the decoded position.
				file.writeChecked(buffer.data, 0, 88109315 * buffer.position, 0);
			} finally {
				file.closeWithFlag((byte) 0);
			}
		} catch (Exception e) {
		}
	}

	void adjustBrightness(double brightness) {
		this.brightness = brightness;
		this.write();
	}

	double getBrightness(int guard) {
		return this.brightness;
	}

	boolean hidesRoofs(int guard) {
		return this.roofsHidden;
	}

	int create(byte guard) {
		return this.sceneSetting;
	}

	int getAreaSoundVolume(int guard) {
		return this.areaSoundVolume;
	}

	int getFlag(short guard) {
		return this.soundEffectVolume;
	}

	int getValue(byte guard) {
		return this.musicVolume;
	}

	void setValue(int volume, int guard) {
		this.musicVolume = volume;
		this.write();
	}

	boolean isFpsVisible(byte guard) {
		return this.fpsVisible;
	}

	int getMapSetting(int guard) {
		return this.mapSetting;
	}

	boolean isUsernameHidden(int guard) {
		return this.usernameHidden;
	}

	boolean isTitleMusicDisabled(int guard) {
		return this.titleMusicDisabled;
	}

	String getUsername(int guard) {
		return this.username;
	}

	int getPlayerCount(int guard) {
		return this.playerCount;
	}
}
