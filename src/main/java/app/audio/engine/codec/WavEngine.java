package app.audio.engine.codec;

import java.io.File;

/**
 * Records straight into the output as 16-bit PCM WAV.
 */
public class WavEngine extends CaptureEngine {

	public static class Holder {
		public static final WavEngine instance = new WavEngine();
	}

	@Override
	protected File captureFile(File output) {
		return output;
	}

	@Override
	protected void save(File wav, File output, int sampleRate, int channels, int bitrate) {
		saved(output);
	}
}
