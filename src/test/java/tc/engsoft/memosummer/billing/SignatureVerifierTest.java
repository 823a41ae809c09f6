/*
 * Checks SignatureVerifier.verifyPurchase with fresh 2048-bit RSA key pairs. A signature by the
 * owner's private key over the exact data must verify against the owner's public key. Changed
 * data, a stranger's signature, a non-Base64 or empty signature, and empty data must each give
 * false.
 */
package tc.engsoft.memosummer.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    /**
     * Produces the form verifyPurchase takes: a SHA1withRSA signature over the UTF-8 bytes, Base64
     * encoded with the standard alphabet.
     */
    private static String sign(PrivateKey key, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    @Test
    public void onlyDataSignedByTheKeysOwnerVerifies() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair owner = generator.generateKeyPair();
        KeyPair stranger = generator.generateKeyPair();
        // getEncoded on an RSA public key gives its X.509 SubjectPublicKeyInfo bytes, passed here
        // as Base64.
        String publicKey = Base64.getEncoder().encodeToString(owner.getPublic().getEncoded());
        String data = "{\"productId\":\"tab6\",\"purchaseState\":1}";

        assertTrue(SignatureVerifier.verifyPurchase(publicKey, data, sign(owner.getPrivate(), data)));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, data.replace("tab6", "tab7"),
                sign(owner.getPrivate(), data)));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, data, sign(stranger.getPrivate(), data)));
        // This text is not valid Base64, and the call must return false rather than throw.
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, data, "not a signature!"));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, data, ""));
        // The signature over empty data is genuine, yet the check must still fail, so empty data
        // is rejected.
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, "", sign(owner.getPrivate(), "")));
    }
}
