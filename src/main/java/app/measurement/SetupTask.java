/*
 * Runnable that first calls ensureStarted on the app context's UploadService. Action 0 then passes
 * the request params to handleAppRequest, and any other action runs a setup sequence for the app.
 */
package app.measurement;

import measurement.UploadService;

public final class SetupTask implements Runnable {
    public final int action;
    public final RequestParams requestParams;
    public final AppContext appContext;

    public SetupTask(AppContext appContext, RequestParams requestParams, int action) {
        this.action = action;
        this.appContext = appContext;
        this.requestParams = requestParams;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.appContext.service.ensureStarted();
                this.appContext.service.handleAppRequest(this.requestParams);
                return;
            default: {
                this.appContext.service.ensureStarted();
                UploadService service = this.appContext.service;
                // Checks the worker thread and initializes the service before the app is prepared
                // and then registered, both with the same params.
                service.scheduler().checkOnWorkerThread();
                service.ensureInitialized();
                com.google.android.gms.common.internal.q_2.f(this.requestParams.appId);
                service.prepareApp(this.requestParams);
                service.registerApp(this.requestParams);
                return;
            }
        }
    }
}
