// Stand-in for the MIDI extractor: made without arguments.
package androidx.media3.decoder.midi;

public final class MidiExtractor implements n2.n_2 {
}
