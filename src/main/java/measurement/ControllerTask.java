package measurement;

/** Kind 0 fetches the trigger uris the service holds; it may block, so it runs off the worker. */
public final class ControllerTask implements Runnable {
    public final AnalyticsController controller;
    public final int kind;

    public ControllerTask(AnalyticsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        // fetchTriggerUris() belongs to the connector (ServiceConnector), which asks the service.
        controller.service.serviceConnector.fetchTriggerUris();
    }
}
