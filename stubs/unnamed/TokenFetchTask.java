// Stand-in for FirebaseMessaging's token jobs, run on its executor: kind 0 gets the token, kind 1
// deletes it; the answer goes to the task source.
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenFetchTask implements Runnable {
    private final FirebaseMessaging messaging;
    private final TaskSource source;
    private final int kind;

    public TokenFetchTask(FirebaseMessaging messaging, TaskSource source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (kind == 0) {
                source.setResult(messaging.blockingGetToken());
            } else {
                messaging.blockingDeleteToken();
                source.setResult(null);
            }
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
