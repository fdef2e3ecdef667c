// Stand-in for the component container: h gives the instances registered for a type.
package ta;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class v_2 {
    private final Map<Class, Set> m = new HashMap<Class, Set>();

    public void a(Class c, Object o) {
        if (!m.containsKey(c)) {
            m.put(c, new HashSet());
        }
        m.get(c).add(o);
    }

    public Set h(Class c) {
        return m.containsKey(c) ? m.get(c) : new HashSet();
    }
}
