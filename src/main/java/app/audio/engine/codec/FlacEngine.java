package app.audio.engine.codec;

/**
 * Records as FLAC (lossless; the bitrate does not apply).
 */
public class FlacEngine extends FfmpegEngine {

	public static class Holder {
		public static final FlacEngine instance = new FlacEngine();
	}
}
