/*
 * Static slots point at the SettingState instances the settings packet writes; each instance
 * carries one int value kept in encoded form.
 */
package unnamed;

/**
 * One setting value sent in the settings packet; ClientHelper.sendSettingsPackets writes the
 * current one.
 */
public class SettingState {
	static SettingState currentSetting;
	// the values ClientHelper.sendSettingsPackets writes first (an int), third (a byte) and sixth (a
	// little-endian short)
	static SettingState firstSetting;
	static SettingState thirdSetting;
	static SettingState sixthSetting;
	// read as -383538745 * value
	int value;
}
