/*
 * Plain value holder for the ad config switches, counts, ratios and texts. ConfigFetchTask stores
 * server values under their JSON keys before AdConfig.init reads them. Every field is public and
 * mutable, and an unset one keeps Java's default of false, 0 or null.
 */
package app.config;

/** The ad config values AdConfig reads from its prefs. */
public class ConfigData {
    public boolean videoCoinGuideSwitch;
    public boolean videoCoinTextSwitch;
    public boolean newClickSwitch;
    public boolean firstNewClickSwitch;
    public int newClickRate;
    public int newClickConfigTimes;
    public boolean coinVideoGuideFingerSwitch;
    public String coinVideoStyleRatio;
    public boolean videoNewClickReserveSwitch;
    public boolean videoAskedReserveSwitch;
    public int reserveGuideRatio;
    public int floatingButtonCloseTiming;
    public String reserveAdListTitleText;
    public String reserveAdListSubtitleText;
    public String reserveAdButtonText;
    public int reserveAdCountPreDay;
    public String floatingButtonIcon;
    public boolean videoScreenClickSwitch;
    public boolean adAutoActive;
}
