package unnamed;

/**
 * One setting value sent in the settings packet; ClientHelper.sendSettingsPackets writes the
 * current one.
 */
public class SettingState {
	static SettingState currentSetting;
	// read as -383538745 * value
	int value;

	SettingState(int value) {
		this.value = value * -914929673;
	}
}
