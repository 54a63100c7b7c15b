// Stand-in for mobile-ffmpeg's ExecuteCallback (com.arthenica.mobileffmpeg, minified e.b.a.c_2).
package e.b.a;

public interface c_2 {
    /** apply: returnCode 0 is success, 255 cancel, anything else failure. */
    void a(long executionId, int returnCode);
}
