package app.audio.engine.codec;

import java.io.File;

/**
 * Records as Opus in an Ogg file. Opus encodes at 8, 12, 16, 24 or 48 kHz only; other stored
 * rates (22.05, 32, 44.1 kHz) are raised to the next of these.
 */
public class OpusEngine extends FfmpegEngine {

	public static class Holder {
		public static final OpusEngine instance = new OpusEngine();
	}

	@Override
	protected String[] arguments(File wav, File output, int sampleRate, int channels, int bitrate) {
		int rate = 48000;
		for (int supported : new int[]{8000, 12000, 16000, 24000}) {
			if (sampleRate <= supported) {
				rate = supported;
				break;
			}
		}
		return super.arguments(wav, output, rate, channels, bitrate);
	}
}
