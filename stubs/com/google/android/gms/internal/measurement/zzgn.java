// Stand-in for the measurement event protos: an event (zzf, builder zzf.zza) and its params
// (zzh), written and read in protobuf wire format.
package com.google.android.gms.internal.measurement;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class zzgn {
    public static final class zzf extends zzlc {
        public final List<zzh> params = new ArrayList<>();
        public String name = "";
        public long timestamp;
        public long previousTimestamp;

        public static zza zze() {
            return new zza();
        }

        public List<zzh> zzh() {
            return params;
        }

        public String zzg() {
            return name;
        }

        public long zzd() {
            return timestamp;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            for (zzh param : params) {
                out.writeByteArray(1, param.zzca());
            }
            out.writeString(2, name);
            out.writeInt64(3, timestamp);
            out.writeInt64(4, previousTimestamp);
        }

        public static final class zza {
            private final zzf event = new zzf();

            public zza zza(String name) {
                event.name = name;
                return this;
            }

            public zza zzb(long timestamp) {
                event.timestamp = timestamp;
                return this;
            }

            public long zzb() {
                return event.previousTimestamp;
            }

            public zzf zzai() {
                return event;
            }

            public zza mergeFrom(byte[] data) throws IOException {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        case 1: event.params.add(zzh.parse(in.readByteArray())); break;
                        case 2: event.name = in.readString(); break;
                        case 3: event.timestamp = in.readInt64(); break;
                        case 4: event.previousTimestamp = in.readInt64(); break;
                        default: in.skipField(tag);
                    }
                }
                return this;
            }
        }
    }

    // A param: a name and one value, or nested params (an array of bundles, one element each).
    public static final class zzh extends zzlc {
        public final List<zzh> nested = new ArrayList<>();
        public String name = "";
        public String stringValue;
        public Long longValue;
        public Float floatValue;
        public Double doubleValue;

        public boolean zzj() {
            return doubleValue != null;
        }

        public boolean zzk() {
            return floatValue != null;
        }

        public boolean zzl() {
            return longValue != null;
        }

        public boolean zzn() {
            return stringValue != null;
        }

        public double zza() {
            return doubleValue;
        }

        public float zzb() {
            return floatValue;
        }

        public long zzd() {
            return longValue;
        }

        public String zzh() {
            return stringValue;
        }

        public String zzg() {
            return name;
        }

        public List<zzh> zzi() {
            return nested;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            out.writeString(1, name);
            if (stringValue != null) {
                out.writeString(2, stringValue);
            }
            if (longValue != null) {
                out.writeInt64(3, longValue);
            }
            if (floatValue != null) {
                out.writeFloat(4, floatValue);
            }
            if (doubleValue != null) {
                out.writeDouble(5, doubleValue);
            }
            for (zzh item : nested) {
                out.writeByteArray(6, item.zzca());
            }
        }

        static zzh parse(byte[] data) throws IOException {
            zzh param = new zzh();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag >>> 3) {
                    case 1: param.name = in.readString(); break;
                    case 2: param.stringValue = in.readString(); break;
                    case 3: param.longValue = in.readInt64(); break;
                    case 4: param.floatValue = in.readFloat(); break;
                    case 5: param.doubleValue = in.readDouble(); break;
                    case 6: param.nested.add(parse(in.readByteArray())); break;
                    default: in.skipField(tag);
                }
            }
            return param;
        }
    }
}
