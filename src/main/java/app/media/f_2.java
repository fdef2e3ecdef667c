package app.media;

/** Callback types that the media handlers carry: f_2.a_2 (MultiTaskHandler), f_2.b_2. */
public final class f_2 {
    public interface a_2 {
    }

    public interface b_2 {
    }
}
