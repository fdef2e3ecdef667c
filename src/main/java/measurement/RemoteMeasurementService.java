package measurement;

import app.measurement.RemoteService;

public interface RemoteMeasurementService extends RemoteService {
}
