package app.voice.audio.core.codec;

import com.fenlatec.sound.voicerecorder.VRApplication;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Works out the waveform of an audio file: the peak of each of VRApplication.getWaveformSize()
 * equal blocks, scaled to 0-255 like the bars WaveformTask stores. A 16-bit PCM WAV file is read
 * as it is; any other file is first decoded by the FFmpeg wrapper into a temporary WAV file, on
 * the calling thread (a background thread).
 */
public class Decoder {
    public static String[] SUPPORTED_EXTENSIONS = {"wav", "m4a", "mp3", "ogg", "flac", "3gp", "opus"};

    public interface DecodeCallback {
        /** The bars and the file's duration in microseconds. */
        void onDecoded(int[] samples, long duration);
    }

    public Decoder() {
    }

    /**
     * Decodes file and hands the result to callback before returning. Of every frameStep sample
     * frames only the first is looked at (1: all of them).
     */
    public void decode(File file, DecodeCallback callback, int frameStep) throws IOException {
        if (!decodeWav(file, callback, frameStep)) {
            File wav = File.createTempFile("decode", ".wav");
            try {
                int code = FFmpeg.execute(new String[]{"-y", "-i", file.getAbsolutePath(), "-vn", "-c:a", "pcm_s16le",
                        wav.getAbsolutePath()});
                if (code != 0 || !decodeWav(wav, callback, frameStep)) {
                    throw new IOException("ffmpeg could not decode " + file + " (" + code + ")");
                }
            } finally {
                wav.delete();
            }
        }
    }

    /** Decodes a 16-bit PCM WAV file; false if file is none. */
    private boolean decodeWav(File file, DecodeCallback callback, int frameStep) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            byte[] header = new byte[12];
            if (!readFully(in, header, 12) || !text(header, 0).equals("RIFF") || !text(header, 8).equals("WAVE")) {
                return false;
            }
            int channels = 0;
            int sampleRate = 0;
            int bits = 0;
            long read = 12;
            byte[] chunk = new byte[8];
            while (readFully(in, chunk, 8)) {
                read += 8;
                String id = text(chunk, 0);
                long size = number(chunk, 4, 4);
                if (id.equals("fmt ")) {
                    byte[] format = new byte[16];
                    if (size < 16 || !readFully(in, format, 16)) {
                        return false;
                    }
                    int type = (int) number(format, 0, 2);
                    channels = (int) number(format, 2, 2);
                    sampleRate = (int) number(format, 4, 4);
                    bits = (int) number(format, 14, 2);
                    // 0xFFFE (extensible) is what ffmpeg writes for PCM with more than two channels
                    if ((type != 1 && type != 0xFFFE) || bits != 16 || channels < 1 || sampleRate < 1) {
                        return false;
                    }
                    skipFully(in, size - 16 + (size & 1));
                    read += size + (size & 1);
                } else if (id.equals("data")) {
                    if (channels == 0) {
                        return false;
                    }
                    // a header whose sizes were never filled in counts to the end of the file
                    long available = file.length() - read;
                    if (size == 0 || size > available) {
                        size = available;
                    }
                    decodePcm(in, size, channels, sampleRate, callback, Math.max(1, frameStep));
                    return true;
                } else {
                    skipFully(in, size + (size & 1));
                    read += size + (size & 1);
                }
            }
            return false;
        }
    }

    private void decodePcm(InputStream in, long size, int channels, int sampleRate, DecodeCallback callback, int frameStep) throws IOException {
        int bars = VRApplication.getWaveformSize();
        int[] peaks = new int[bars];
        long frames = size / (channels * 2);
        byte[] buffer = new byte[4096 * channels * 2];
        long frame = 0;
        while (frame < frames) {
            int want = (int) Math.min(buffer.length / (channels * 2), frames - frame) * channels * 2;
            if (!readFully(in, buffer, want)) {
                break;
            }
            for (int offset = 0; offset < want; offset += channels * 2, frame++) {
                if (frame % frameStep != 0) {
                    continue;
                }
                int bar = (int) (frame * bars / frames);
                for (int c = 0; c < channels; c++) {
                    int value = (short) ((buffer[offset + c * 2] & 0xFF) | (buffer[offset + c * 2 + 1] << 8));
                    peaks[bar] = Math.max(peaks[bar], Math.min(32767, Math.abs(value)));
                }
            }
        }
        for (int i = 0; i < bars; i++) {
            peaks[i] = (int) (peaks[i] / 32767.0 * 255.0);
        }
        callback.onDecoded(peaks, frames * 1000000L / sampleRate);
    }

    private static boolean readFully(InputStream in, byte[] buffer, int length) throws IOException {
        int done = 0;
        while (done < length) {
            int count = in.read(buffer, done, length - done);
            if (count < 0) {
                return false;
            }
            done += count;
        }
        return true;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                return;
            }
            count -= skipped;
        }
    }

    private static String text(byte[] bytes, int offset) {
        return new String(bytes, offset, 4, StandardCharsets.US_ASCII);
    }

    private static long number(byte[] bytes, int offset, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = value << 8 | (bytes[offset + i] & 0xFF);
        }
        return value;
    }
}
