package tc.engsoft.memosummer.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies RSA signatures of purchase data.
 */
public class SignatureVerifier {

    /**
     * Parses a base64-encoded RSA public key.
     *
     * @param encodedPublicKey base64-encoded RSA Public Key
     * @return a Java PublicKey instance
     */
    public static PublicKey parsePublicKey(String encodedPublicKey) throws IOException {
        // A Base64 string that cannot be decoded throws IllegalArgumentException, which is not
        // caught here. Only a bad key spec is turned into IOException.
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide an RSA KeyFactory, so its absence is treated as a
            // platform fault and rethrown unchecked.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    /**
     * Verifies the signature on a signed message.
     *
     * @param publicKey     Public key to use for verification.
     * @param signedMessage Message that was signed.
     * @param jsonSignature Signature to use for verification, base64-encoded.
     * @return Whether the verification was successful.
     */
    public static boolean verifySignature(PublicKey publicKey,
                                          String signedMessage, String jsonSignature) {
        byte[] signature;
        try {
            // A malformed signature string counts as a failed verification rather than an
            // exception.
            signature = Base64.decode(jsonSignature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }

        try {
            // Get a signature instance for the provided key.
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(publicKey);
            // getBytes() uses the platform default charset (UTF-8 on Android), so the message must
            // be encoded the same way as when it was signed.
            signatureAlgorithm.update(signedMessage.getBytes());

            // Verify that the signature matches the message.
            return signatureAlgorithm.verify(signature);

        } catch (NoSuchAlgorithmException e) {
            // A missing SHA1withRSA provider is a platform fault, not a bad signature, so it is
            // thrown rather than reported as false.
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            // treated as a failed verification
        } catch (SignatureException e) {
            // treated as a failed verification
        }
        return false;
    }

    /**
     * Verifies that the data was signed with the given signature under the given public key.
     *
     * @param base64PublicKey base64-encoded public key to use for verifying.
     * @param signedData      signed data (in JSON) that contains the purchase information.
     * @param signature       signature of the purchase.
     * @return whether the signature is valid; false if any argument is empty.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData,
                                         String signature) throws IOException {
        // Null or empty arguments return false before key parsing, so parsePublicKey never sees an
        // empty key.
        if ( TextUtils.isEmpty(signedData)
                || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        // A key that is present but malformed throws IOException instead of returning false.
        return verifySignature(parsePublicKey(base64PublicKey), signedData, signature);
    }



}
