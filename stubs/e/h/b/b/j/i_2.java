// Stand-in for Play services' TaskExecutors (com.google.android.gms.tasks, minified e.h.b.b.j.i_2).
package e.h.b.b.j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class i_2 {
    /** MAIN_THREAD: runs on the main looper. */
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
