// Stand-in for the rating base: the key of the rating type.
package x6;

public abstract class z0_2 implements f_2 {
    public static final String a = "rating_type";
}
