// Stand-in for the extractor type: what the factories return.
package n2;

public interface n_2 {
}
