// Stand-in for the protobuf message base: a message that writes itself to bytes.
package com.google.android.gms.internal.measurement;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class zzlc {
    abstract void writeTo(CodedOutputStream out) throws IOException;

    public final byte[] zzca() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            writeTo(out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
