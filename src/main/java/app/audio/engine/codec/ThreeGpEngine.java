package app.audio.engine.codec;

import java.io.File;

/**
 * Records as AAC in a 3GP file. The container's default codec, AMR, takes 8 kHz mono only, so
 * AAC is asked for.
 */
public class ThreeGpEngine extends FfmpegEngine {

	public static class Holder {
		public static final ThreeGpEngine instance = new ThreeGpEngine();
	}

	@Override
	protected String[] arguments(File wav, File output, int sampleRate, int channels, int bitrate) {
		return new String[]{"-i", wav.getAbsolutePath(), "-c:a", "aac", "-b:a", String.valueOf(bitrate),
				"-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channels), output.getAbsolutePath()};
	}
}
