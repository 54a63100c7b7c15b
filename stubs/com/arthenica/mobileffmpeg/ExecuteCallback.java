// Stand-in for mobile-ffmpeg's ExecuteCallback.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    /** returnCode 0 is success, 255 cancel, anything else failure. */
    void apply(long executionId, int returnCode);
}
