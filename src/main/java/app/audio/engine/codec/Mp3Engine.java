package app.audio.engine.codec;

/**
 * Records as MP3 (LAME).
 */
public class Mp3Engine extends FfmpegEngine {

	public static class Holder {
		public static final Mp3Engine instance = new Mp3Engine();
	}
}
