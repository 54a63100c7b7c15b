// Stand-in for mobile-ffmpeg's FFmpeg: execute runs the ffmpeg binary on the PATH (Debian's /usr/bin/ffmpeg) with the
// same arguments and returns its exit code; executeAsync does that on a background thread and posts the exit code to
// the callback on the main thread. The output is logged under the tag "mobile-ffmpeg".
// "-nostdin" is put first: the wrapper has no console, and without it ffmpeg would wait on its standard input (for
// keys, or for the answer to "Overwrite? [y/N]"). With it an existing output file fails the run (exit code 1), as in
// the wrapper; "-y" is not added.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong executionIds = new AtomicLong();

    /** Runs ffmpeg on the calling thread and returns its exit code. */
    public static int execute(String[] arguments) {
        try {
            List<String> command = new ArrayList<>();
            command.add("ffmpeg");
            command.add("-nostdin");
            command.addAll(Arrays.asList(arguments));
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = output.readLine()) != null) {
                    Log.d("mobile-ffmpeg", line);
                }
            }
            return process.waitFor();
        } catch (Exception e) {
            Log.e("mobile-ffmpeg", "ffmpeg could not be run", e);
            return 1;
        }
    }

    /** Returns the execution id. */
    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long executionId = executionIds.incrementAndGet();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code = execute(arguments);
            mainHandler.post(() -> callback.apply(executionId, code));
        }, "ffmpeg-" + executionId).start();
        return executionId;
    }
}
