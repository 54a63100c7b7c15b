package app.audio.engine.codec;

/**
 * Records as Vorbis in an Ogg file.
 */
public class OggEngine extends FfmpegEngine {

	public static class Holder {
		public static final OggEngine instance = new OggEngine();
	}
}
