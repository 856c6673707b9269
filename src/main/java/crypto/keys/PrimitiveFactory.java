/*
 * Turns a key message into a primitive object, chosen by the integer kind fixed at construction.
 * createPrimitive casts the key to the message class of that kind and reads its key bytes and
 * parameters through accessor calls. It then wraps them in a cipher, MAC, PRF, signer or AEAD
 * object. Kinds 10 and 11 instead obtain an Aead from KmsClients, and kind 4 builds its two parts
 * through KeyManagers. Kinds 0 through 12 each have a case; any other value takes the
 * XChaCha20Cipher path.
 */
package crypto.keys;

import app.crypto.proto.AesCmacKey;
import app.crypto.proto.AesCtrKey;
import app.crypto.proto.AesEaxKey;
import app.crypto.proto.AesGcmSivKey;
import app.crypto.proto.AesKwKey;
import app.crypto.proto.AesSivKey;
import app.crypto.proto.EcPointFormat;
import app.crypto.proto.EciesKey;
import app.crypto.proto.Ed25519PrivateKey;
import app.crypto.proto.HashType;
import app.crypto.proto.HmacKey;
import app.crypto.proto.HmacPrfKey;
import app.crypto.proto.HybridKey;
import app.crypto.proto.KmsAeadKey;
import app.crypto.proto.SignatureKey;
import app.crypto.proto.XChaCha20Key;
import app.injection.ActivityWebViewBinding;
import app.navigation.NavigationResults;

import crypto.aead.Aead;
import crypto.envelope.EnvelopeAead;
import crypto.jce.JceHmac;
import crypto.registry.KmsClients;
import crypto.registry.MacPrimitive;
import crypto.signature.Ed25519Signer;
import crypto.subtle.AesCtrCipher;
import crypto.subtle.AesEaxCipher;
import crypto.subtle.AesKeyWrap;
import crypto.subtle.EncryptThenMac;
import crypto.subtle.HmacPrf;
import crypto.subtle.HmacStreamingCipher;
import crypto.subtle.IndCpaCipher;
import crypto.subtle.PrfMac;
import crypto.subtle.SivCipher;
import crypto.subtle.XChaCha20Cipher;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

/** {@code kind} selects which key type {@link #createPrimitive} turns into a primitive. */
public final class PrimitiveFactory {

    /**
     * Fixed at construction; createPrimitive switches on it.
     */
    public final int kind;
    public final Class primitiveClass;

    public PrimitiveFactory(final Class primitiveClass, final int kind) {
        this.kind = kind;
        this.primitiveClass = primitiveClass;
    }

    /**
     * Each case casts key to the message class for its kind, so a key of another class throws
     * ClassCastException before any primitive is built.
     */
    public final Object createPrimitive(final Object key) throws GeneralSecurityException {
        switch (kind) {
            default: {
                // Reached by any kind without a case, such as 13 or -1, so those kinds also need
                // an XChaCha20Key.
                return new XChaCha20Cipher(((XChaCha20Key)key).p().h());
            }
            case 12: {
                // Same SivCipher class as kind 9, but built from an AesGcmSivKey and with second
                // argument 1 instead of 0.
                return new SivCipher(((AesGcmSivKey)key).p().h(), 1);
            }
            case 11: {
                final SignatureKey signatureKey = (SignatureKey)key;
                final String keyName = signatureKey.p().p();
                // The same key name both picks the client from KmsClients and is passed to that
                // client's b.
                final Aead aead = KmsClients.a(keyName).b(keyName);
                final EcPointFormat format = signatureKey.p().o();
                return new EnvelopeAead(format, aead);
            }
            case 10: {
                // Like kind 11, but the Aead from the client is returned directly, with no
                // EnvelopeAead wrapper.
                final String keyName = ((KmsAeadKey)key).p().o();
                return KmsClients.a(keyName).b(keyName);
            }
            case 9: {
                return new SivCipher(((AesSivKey)key).p().h(), 0);
            }
            case 8: {
                return new Ed25519Signer(((Ed25519PrivateKey)key).p().h());
            }
            case 7: {
                return new AesKeyWrap(((AesKwKey)key).p().h());
            }
            case 6: {
                final AesEaxKey aesEaxKey = (AesEaxKey)key;
                return new AesEaxCipher(aesEaxKey.q().h(), aesEaxKey.r().o());
            }
            case 5: {
                final AesCtrKey aesCtrKey = (AesCtrKey)key;
                return new AesCtrCipher(aesCtrKey.r().h(), aesCtrKey.s().o());
            }
            case 4: {
                final HybridKey hybridKey = (HybridKey)key;
                // The hybrid key's q() and r() are each given to a new KeyManagers (built with 5
                // and with 1) along with the wanted primitive class. The results are cast to
                // IndCpaCipher and MacPrimitive, and the third argument comes from r().s().p().
                return new EncryptThenMac((IndCpaCipher) new KeyManagers(5).b(hybridKey.q(), IndCpaCipher.class),
                        (MacPrimitive) new KeyManagers(1).b(hybridKey.r(), MacPrimitive.class), hybridKey.r().s().p());
            }
            case 3: {
                final HmacPrfKey hmacPrfKey = (HmacPrfKey)key;
                final byte[] keyBytes = hmacPrfKey.q().h();
                // The algorithm name and both sizes come from the same r() params, passed in the
                // order s(), q(), name, key bytes.
                final String algorithm = NavigationResults.B(hmacPrfKey.r().t());
                final int firstSize = hmacPrfKey.r().s();
                final int secondSize = hmacPrfKey.r().q();
                return new HmacPrf(firstSize, secondSize, algorithm, keyBytes);
            }
            case 2: {
                final EciesKey eciesKey = (EciesKey)key;
                final byte[] keyBytes = eciesKey.q().h();
                // Two algorithm names are derived with NavigationResults.B, one from r().q() and
                // one from the nested r().r().o(). They are passed with three sizes in constructor
                // order.
                final String firstAlgorithm = NavigationResults.B(eciesKey.r().q());
                final int firstSize = eciesKey.r().p();
                final String secondAlgorithm = NavigationResults.B(eciesKey.r().r().o());
                final int secondSize = eciesKey.r().r().p();
                final int thirdSize = eciesKey.r().n();
                return new HmacStreamingCipher(keyBytes, firstAlgorithm, firstSize, secondAlgorithm, secondSize, thirdSize);
            }
            case 1: {
                final HmacKey hmacKey = (HmacKey)key;
                final HashType hashType = hmacKey.s().o();
                final byte[] keyBytes = hmacKey.r().h();
                // The spec is labelled HMAC; the exact JCE algorithm name is chosen per hash
                // below.
                final SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "HMAC");
                final int tagSize = hmacKey.s().p();
                // Only SHA1, SHA256 and SHA512 are accepted, and any other HashType throws. Every
                // branch returns or throws, so control never falls into case 0.
                switch (hashType) {
                    default: {
                        throw new GeneralSecurityException("unknown hash");
                    }
                    case SHA1: {
                        return new PrfMac(new JceHmac("HMACSHA1", secretKeySpec), tagSize);
                    }
                    case SHA256: {
                        return new PrfMac(new JceHmac("HMACSHA256", secretKeySpec), tagSize);
                    }
                    case SHA512: {
                        return new PrfMac(new JceHmac("HMACSHA512", secretKeySpec), tagSize);
                    }
                }
            }
            case 0: {
                final AesCmacKey aesCmacKey = (AesCmacKey)key;
                // Key bytes from q() go to ActivityWebViewBinding, and r().o() becomes PrfMac's
                // second argument, the slot that case 1 fills with tagSize.
                return new PrfMac(new ActivityWebViewBinding(aesCmacKey.q().h()), aesCmacKey.r().o());
            }
        }
    }
}
