package measurement;

/** Refreshes the controller's TCF data; kind 1 is the only kind used. */
public final class TcfRefreshTask implements Runnable {
    public final AnalyticsController controller;
    public final MeasurementService service;
    public final int kind;

    public TcfRefreshTask(AnalyticsController controller, MeasurementService service, int kind) {
        this.controller = controller;
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.refreshTcfData();
    }
}
