// Stand-in for Play services' Task implementation (com.google.android.gms.tasks.zzu, minified e.h.b.b.j.a0): completes
// once with a result or an exception and then calls the matching listeners on their executors.
package e.h.b.b.j;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class a0<T> extends g_2<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    /** addOnSuccessListener. */
    public g_2<T> c(Executor executor, d_2<? super T> listener) {
        whenComplete(() -> {
            if (exception == null) {
                executor.execute(() -> listener.a(result));
            }
        });
        return this;
    }

    /** addOnFailureListener. */
    public g_2<T> b(Executor executor, c_2 listener) {
        whenComplete(() -> {
            if (exception != null) {
                executor.execute(() -> listener.a(exception));
            }
        });
        return this;
    }

    private void whenComplete(Runnable action) {
        synchronized (this) {
            if (!complete) {
                waiting.add(action);
                return;
            }
        }
        action.run();
    }

    void complete(T result, Exception exception) {
        List<Runnable> actions;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            actions = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
    }
}
