// Stand-in for an extractor: made with flags.
package s3;

public final class e_2 implements n2.n_2 {
    public final int a;

    public e_2(int a) {
        this.a = a;
    }
}
