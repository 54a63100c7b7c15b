package app.audio.engine.codec;

/**
 * Records as AAC in an MPEG-4 (m4a) file.
 */
public class M4aEngine extends FfmpegEngine {

	public static class Holder {
		public static final M4aEngine instance = new M4aEngine();
	}
}
