// Stand-in for the parser exception: data that can't be parsed.
package i1;

import java.io.IOException;

public final class t extends IOException {
    public t(String m) {
        super(m);
    }
}
