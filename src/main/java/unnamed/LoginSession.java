package unnamed;

/**
 * The player's stored client preferences, one shared instance in preferences: volumes, display
 * flags and the remembered login name.
 */
public class LoginSession {
	static LoginSession preferences = new LoginSession();
	// 0 to 255; 0 mutes
	int musicVolume = 255;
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
	// the scene setting a new Scene is built with
	int sceneSetting;

	LoginSession() {
	}

	void adjustBrightness(double brightness) {
		this.brightness = brightness;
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
