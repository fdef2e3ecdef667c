package app.tasks;

import com.google.android.gms.internal.play_billing.zzgh;

public interface LogSink {
    void log(zzgh event);
}
