/*
 * Checks, builds and reads AesCmacKey formats for a key manager base class. writeTo accepts a
 * format only when its n() is 32, and readFrom fills a fresh AesCmacKey builder with random bytes
 * and the format's params. decode passes the serialized value with o_2.a() to AesCmacKeyFormat.p.
 * writeTo and readFrom cast their argument to AesCmacKeyFormat, so any other message type fails
 * with ClassCastException.
 */
package crypto.keys;

import app.crypto.proto.AesCmacKey;
import app.crypto.proto.AesCmacKeyFormat;
import app.crypto.proto.AesCmacParams;
import network.http.BaseRequestHolder;

import crypto.subtle.RandomBytes;

import com.google.crypto.tink.shaded.protobuf.H_2;
import com.google.crypto.tink.shaded.protobuf.a_2;
import com.google.crypto.tink.shaded.protobuf.g_2;
import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.o_2;
import com.google.crypto.tink.shaded.protobuf.w_2;

import java.security.GeneralSecurityException;

public final class AesCmacKeyManager extends BaseRequestHolder {
    @Override
    public final void writeTo(final a_2 message) throws GeneralSecurityException {
        final AesCmacKeyFormat aesCmacKeyFormat = (AesCmacKeyFormat)message;
        // KeyManagers.g sees the params before the size check, so anything it throws comes first.
        KeyManagers.g(aesCmacKeyFormat.o());
        // Only exactly 32 passes; a value such as 16 or 24 reaches the throw.
        if (aesCmacKeyFormat.n() == 32) {
            return;
        }
        throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
    }

    @Override
    public final Object readFrom(final a_2 message) {
        final AesCmacKeyFormat aesCmacKeyFormat = (AesCmacKeyFormat)message;
        final w_2 builder = AesCmacKey.t();
        builder.c();
        AesCmacKey.n((AesCmacKey)builder.w);
        // No size check happens here; only writeTo compares n() with 32.
        final byte[] keyBytes = RandomBytes.a(aesCmacKeyFormat.n());
        final g_2 keyValue = h_2.d(0, keyBytes.length, keyBytes);
        builder.c();
        AesCmacKey.o((AesCmacKey)builder.w, keyValue);
        final AesCmacParams params = aesCmacKeyFormat.o();
        builder.c();
        AesCmacKey.p((AesCmacKey)builder.w, params);
        return (AesCmacKey) builder.a();
    }

    @Override
    public final a_2 decode(final h_2 serialized) throws H_2 {
        return AesCmacKeyFormat.p(serialized, o_2.a());
    }

    public AesCmacKeyManager(final Object value) {
        super(value);
    }
}
