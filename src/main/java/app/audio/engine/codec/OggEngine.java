package app.audio.engine.codec;

import java.io.File;

/**
 * Records as Vorbis in an Ogg file. Vorbis refuses many bitrates at low sample rates or in mono
 * (e.g. 128 kbps at 8 kHz), so the stored bitrate picks a quality level instead: the highest whose
 * nominal bitrate (at 44.1 kHz stereo) is within it.
 */
public class OggEngine extends FfmpegEngine {
	/** Nominal kbps of the Vorbis quality levels 0 to 10. */
	private static final int[] QUALITY_KBPS = {64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 500};

	public static class Holder {
		public static final OggEngine instance = new OggEngine();
	}

	@Override
	protected String[] arguments(File wav, File output, int sampleRate, int channels, int bitrate) {
		int quality = 0;
		while (quality + 1 < QUALITY_KBPS.length && QUALITY_KBPS[quality + 1] * 1000 <= bitrate) {
			quality++;
		}
		return new String[]{"-i", wav.getAbsolutePath(), "-c:a", "libvorbis", "-q:a", String.valueOf(quality),
				"-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channels), output.getAbsolutePath()};
	}
}
