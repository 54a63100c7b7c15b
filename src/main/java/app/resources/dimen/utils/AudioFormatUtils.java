package app.resources.dimen.utils;

import unnamed.JFileUtl;

/**
 * Conversions between the option values of the tuning screen ("128000", "44100", "stereo") and
 * the ints kept in the preferences. Bitrates are stored in bits per second and sample rates in
 * Hz, so bitrateFor(parseBitrate("128000")) is "128000" again.
 */
public class AudioFormatUtils {

	public static int parseBitrate(String value) {
		return Integer.parseInt(value);
	}

	public static int parseSampleRate(String value) {
		return Integer.parseInt(value);
	}

	/** The default folder for recordings on the internal storage. */
	public static String getDefaultFolderPath() {
		return JFileUtl.getAudioFile().getAbsolutePath() + "/VoiceRecorderAs";
	}

	public static String bitrateFor(int bitrate) {
		return String.valueOf(bitrate);
	}

	public static String sampleRateFor(int sampleRate) {
		return String.valueOf(sampleRate);
	}

	/** "stereo" gives 2 channels, anything else 1. */
	public static int channelCountFor(String mode) {
		return "stereo".equalsIgnoreCase(mode) ? 2 : 1;
	}
}
