// Stand-in for the event store's failure: unchecked, keeps its cause.
package u6;

public final class a_2 extends RuntimeException {
    public a_2(String m, Throwable cause) {
        super(m, cause);
    }
}
