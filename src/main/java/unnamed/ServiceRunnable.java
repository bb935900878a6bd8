package unnamed;

import fm.fliq.app.ReceiveService;

// Work on the receive service's handler: kind 1 is the delayed stop, kind 2 the done task.
public final class ServiceRunnable implements Runnable {
    public final ReceiveService service;
    public final int kind;

    public ServiceRunnable(ReceiveService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            service.finish();
        } else {
            service.stopNow();
        }
    }
}
