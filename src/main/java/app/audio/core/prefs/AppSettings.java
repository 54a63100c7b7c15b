/*
 * Reads and writes the app's settings in the default SharedPreferences. Each getter returns the
 * stored value, or a fixed default when the key was never written. Each setter writes one key with
 * apply(), which commits asynchronously. getInstance creates one shared instance lazily with
 * double-checked locking, and the constructor also puts its context into a static field.
 */
package app.audio.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import unnamed.JFileUtl;

/**
 * The app's settings, kept in the default shared preferences under the keys the screens write.
 * One instance is shared by the whole app.
 */
public class AppSettings implements SettingsSource {
	/**
	 * volatile makes the double-checked locking in getInstance work: without it, another thread
	 * could see a partly built instance.
	 */
	public static volatile AppSettings instance;

	/**
	 * Each constructor call overwrites this with the context passed in; getInstance passes the
	 * application context.
	 */
	public static Context context;
	public final SharedPreferences preferences;

	public AppSettings(Context context) {
		AppSettings.context = context;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Only the first caller's context is used; contexts passed on later calls are ignored.
	 */
	public static AppSettings getInstance(Context context) {
		if (instance == null) {
			synchronized (AppSettings.class) {
				if (instance == null) {
					// The application context is used so the shared instance does not hold on to
					// an activity.
					instance = new AppSettings(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	// -- recording -- //

	public String getRecordingFormat() {
		// Key strings must match exactly what the screens write. Changing one drops any value
		// already saved under it.
		return preferences.getString("setting_recording_format", "m4a");
	}

	public String getNamingFormat() {
		return preferences.getString("setting_naming_format", "record");
	}

	public int getBitrate() {
		// Bits per second. With 128000, OggEngine stops at quality 4, because the next level's 160
		// kbps (160000) is above it.
		return preferences.getInt("setting_bitrate", 128000);
	}

	public int getSampleRate() {
		return preferences.getInt("setting_sample_rate", 44100);
	}

	public int getChannels() {
		// CaptureEngine treats any value but 2 as mono.
		return preferences.getInt("setting_channel_count", 1);
	}

	public int getAudioSource() {
		return preferences.getInt("audio_source", 0);
	}

	public void setAudioSource(int source) {
		preferences.edit().putInt("audio_source", source).apply();
	}

	public boolean isKeepScreenOn() {
		return preferences.getBoolean("keep_screen_on", false);
	}

	public boolean isEchoCancelEnabled() {
		return preferences.getBoolean("echo_reduse", false);
	}

	public boolean isNoiseReduction() {
		return preferences.getBoolean("noice_reduse", false);
	}

	public boolean isSilenceSkip() {
		return preferences.getBoolean("skip_scilence", false);
	}

	public int getSensitivity() {
		// CaptureEngine takes this as a percent of full scale: 5 gives 5 * 32767 / 100 = 1638 in
		// integer math.
		return preferences.getInt("skip_scilence_sensevity", 5);
	}

	public int getSilenceThreshold() {
		// In seconds: CaptureEngine multiplies it by 1000000, so 1 means one second of silence is
		// kept before skipping starts.
		return preferences.getInt("skip_scilence_trashhold", 1);
	}

	public int getGain() {
		// In dB: 0 gives a linear factor of 10^(0/20) = 1, so CaptureEngine leaves the samples
		// unchanged.
		return preferences.getInt("volume", 0);
	}

	public boolean isAutoStopEnabled() {
		return preferences.getBoolean("auto_stop_switch", false);
	}

	public String getAutoStopMinutes() {
		// Stored as text, not as an int.
		return preferences.getString("auto_stop_min", "30");
	}

	public boolean isBluetoothMicEnabled() {
		return preferences.getBoolean("use_bluetooth_mic", false);
	}

	public boolean isCallSoundPrevented() {
		return preferences.getBoolean("should_prevent_call_sound", false);
	}

	// -- records -- //

	public String getStoragePath() {
		// When the key is missing, the default path is built again on every call.
		return preferences.getString("custom_path", JFileUtl.getAudioFile().getAbsolutePath() + "/VoiceRecorderAs");
	}

	public String getStorageName() {
		return preferences.getString("storage_type", "");
	}

	public String getCustomFileName() {
		return preferences.getString("name_prefix", "Record");
	}

	public void setNamePrefix(String prefix) {
		preferences.edit().putString("name_prefix", prefix).apply();
	}

	public int getMinimumSpace() {
		return preferences.getInt("minimum_space", 2);
	}

	public void setMinimumSpace(int value) {
		preferences.edit().putInt("minimum_space", value).apply();
	}

	public int getTrashSize() {
		// AudioStorage.moveToTrash reads this. With 10, a bin already holding 10 files loses its
		// oldest one (i runs from 0 to 10 - 10) before a new file goes in.
		return preferences.getInt("trash_size", 10);
	}

	/**
	 * Writes the same key that getTrashSize reads.
	 */
	public void saveFileLength(int size) {
		preferences.edit().putInt("trash_size", size).apply();
	}

	public int getSortOrder() {
		return preferences.getInt("sort_order", 1);
	}

	public void setSortOrder(int order) {
		preferences.edit().putInt("sort_order", order).apply();
	}

	public boolean isTrashEnabled() {
		return preferences.getBoolean("trash_status", true);
	}

	public boolean isAskForName() {
		return preferences.getBoolean("ask_name", false);
	}

	public int getActiveTagId() {
		return preferences.getInt("pref_active_tag_id", 0);
	}

	public void setActiveTagId(int id) {
		preferences.edit().putInt("pref_active_tag_id", id).apply();
	}

	public long getLastRecordingId() {
		// -1 when no id has been stored.
		return preferences.getLong("last_recording_id", -1);
	}

	public void setLastRecordingId(long id) {
		preferences.edit().putLong("last_recording_id", id).apply();
	}

	/** Auto sync is open to the user: pro, or its free trial was started. */
	public boolean isFeatureEnabled() {
		// True for a subscriber, or for a free user whose free auto-sync trial flag is set.
		return isSubscribed() || isAutoSyncForFree();
	}

	/** Auto sync to the cloud is switched on. */
	public boolean isFeatureActive() {
		return isAutoSyncToCloud();
	}

	// -- pro version, cloud and ads -- //

	public boolean isSubscribed() {
		return preferences.getBoolean("is_subscribed", false);
	}

	public void setSubscribed(boolean subscribed) {
		preferences.edit().putBoolean("is_subscribed", subscribed).apply();
	}

	public long getAutoSyncStartTime() {
		return preferences.getLong("auto_sync_start_time_for_free", 0);
	}

	public boolean isAutoSyncForFree() {
		return preferences.getBoolean("use_auto_sync_for_free", false);
	}

	public boolean isAutoSyncToCloud() {
		return preferences.getBoolean("auto_sync_to_cloud", false);
	}

	public boolean isWifiSyncOnly() {
		return preferences.getBoolean("wifi_sync_only", false);
	}

	public int getCloudProvider() {
		return preferences.getInt("cloud_provider", 0);
	}

	public void setCloudProvider(int provider) {
		preferences.edit().putInt("cloud_provider", provider).apply();
	}

	public void setNonPersonalizedAds(boolean value) {
		preferences.edit().putBoolean("non_personalized_ads", value).apply();
	}

	public void setConsentPending(boolean value) {
		preferences.edit().putBoolean("consent_pending", value).apply();
	}

	// -- home screen state -- //

	public void setLaunchState(int state) {
		preferences.edit().putInt("launch_state", state).apply();
	}

	public void setLastProcessId(int pid) {
		preferences.edit().putInt("last_process_id", pid).apply();
	}

	public void setRecordingSaved(boolean saved) {
		preferences.edit().putBoolean("recording_saved", saved).apply();
	}

	public boolean isOverlayPending() {
		// True until something stores false.
		return preferences.getBoolean("overlay_pending", true);
	}

	public void setOverlayPending(boolean pending) {
		preferences.edit().putBoolean("overlay_pending", pending).apply();
	}
}
