// Stand-in for Play services' Preconditions (com.google.android.gms.common.internal, minified e.h.b.b.d.o.o) and the
// statics the minifier moved into it: Objects.equal and Tasks.call / forResult / forException.
package e.h.b.b.d.o;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import e.h.b.b.j.g_2;
import e.h.b.b.j.h_2;

public class o {
    /** checkNotNull. */
    public static <T> T n(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** checkNotNull with a message. */
    public static <T> T o(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Objects.equal. */
    public static boolean H(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Tasks.call: runs the callable on the executor; the task gets its result or what it threw. */
    public static <T> g_2<T> d(Executor executor, Callable<T> callable) {
        h_2<T> source = new h_2<>();
        executor.execute(() -> {
            T result;
            try {
                result = callable.call();
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            source.setResult(result);
        });
        return source.a;
    }

    /** Tasks.forResult. */
    public static <T> g_2<T> K(T result) {
        h_2<T> source = new h_2<>();
        source.setResult(result);
        return source.a;
    }

    /** Tasks.forException. */
    public static <T> g_2<T> J(Exception exception) {
        h_2<T> source = new h_2<>();
        source.setException(exception);
        return source.a;
    }
}
