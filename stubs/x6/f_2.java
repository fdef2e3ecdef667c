// Stand-in for the Bundle-restorable type: its creator type h(Bundle).
package x6;

import android.os.Bundle;

public interface f_2 {
    interface a_2 {
        f_2 h(Bundle b);
    }
}
