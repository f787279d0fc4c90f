/*
 * Holds the camera turn speed and its settings form as static fields; the constructor always
 * throws, so the class is never instantiated.
 */
package unnamed;

/**
 * How fast the camera turns toward its target pitch and yaw: each step adds a base amount plus
 * speed * distance / 1000. Stored encoded (-974194965 * speed).
 */
public class CameraSpeed {
	static int speed;
	// the camera speed as the settings packet (ClientHelper.sendSettingsPackets) sends it
	static SettingState speedSetting;

	CameraSpeed() throws Throwable {
		throw new Error();
	}
}
