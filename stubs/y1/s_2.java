// Stand-in for the codec util: a name pattern and the ranking type.
package y1;

import java.util.regex.Pattern;

public final class s_2 {
    public static final Pattern a = Pattern.compile("\\d+");

    public interface f_2 {
        int c(Object o);
    }
}
