// Stand-in for Play services' PendingResultUtil status listener (com.google.android.gms.common.internal.zzj, minified
// e.h.b.b.d.o.z): completes the task from the sign-in result, with the account on success and else the status's
// exception.
package e.h.b.b.d.o;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public class z implements PendingResult.StatusListener {
    private final PendingResult<?> pending;
    private final TaskCompletionSource<Object> source;
    private final GoogleSignInClient.a_2 resultConverter;
    private final p.b statusConverter;

    @SuppressWarnings("unchecked")
    public z(PendingResult<?> pending, TaskCompletionSource<?> source, GoogleSignInClient.a_2 resultConverter, p.b statusConverter) {
        this.pending = pending;
        this.source = (TaskCompletionSource<Object>) source;
        this.resultConverter = resultConverter;
        this.statusConverter = statusConverter;
    }

    @Override
    public void onComplete(Status status) {
        if (status.isSuccess()) {
            source.setResult(resultConverter.convert((GoogleSignInResult) pending.await()));
        } else {
            source.setException(statusConverter.convert(status));
        }
    }
}
