// Stand-in for an extractor: made without arguments.
package t3;

public final class a_2 implements n2.n_2 {
}
