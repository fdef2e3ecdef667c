// Stand-in for the default extractors factory: its extension lookup type.
package n2;

import java.lang.reflect.Constructor;

public final class j_2 {
    public static final class a_2 {
        public interface a_3 {
            Constructor b() throws Exception;
        }
    }
}
