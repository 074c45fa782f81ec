package com.zalberel.atmoshot.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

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
 * Verifies the signatures of in-app purchases on the device against the app's public key.
 */
class Security {
    /**
     * Base64 text of an X.509-encoded RSA public key, the form generatePublicKey expects.
     */
    private static final String BASE_64_ENCODED_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1WIxpaVi47SxIZxX3w0fWpGRJXWXDAeH3VOXCIVAzm/RLp5A50i6q4aYrWEol2RtbINUkqNI188YIUQd1tBtZiOXQfrbN9aj6AERW4N0N39LUnA0HwUpg/WtBFg4zbZ9FhUuVOo27sxphtixKF5mF8GYw90GRCy9aQ1SYYrVGLW9E1K5TEoWuQVjIHylgBWpeTBpEGaca8UTfvES82lhcy9+kx5gxEr08UmPf3FVZtJ8QzvtmhH5N2TCkQl0abnEvyidqmcmExN6Uu6Qa+csJ0Zl9vZsj+wwvpQDpbOAn5vEG+wGc/pb3Um+s1aIKPxsN2qw67DGJLOW1FSqdcldkQIDAQAB";

    private static final String TAG = "IABUtil/Security";

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    /**
     * Must match how the purchase signature was produced, or every check returns false.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * Verifies that the data was signed with the given signature.
     * @param signedData the signed JSON string (signed, not encrypted).
     * @param signature the signature for the data, signed with the private key.
     * @return whether the purchase is valid
     */
    public static boolean verifyPurchase(String signedData, String signature) {
        // Any empty input returns false without attempting verification.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(BASE_64_ENCODED_PUBLIC_KEY) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }

        PublicKey key;
        try {
            // A key that cannot be parsed makes every purchase fail verification instead of
            // throwing to the caller.
            key = generatePublicKey(BASE_64_ENCODED_PUBLIC_KEY);
        } catch (java.io.IOException e) {
            Log.e(TAG, "Error generating PublicKey from encoded key: " + e.getMessage());
            return false;
        }

        return verify(key, signedData, signature);
    }

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException if the key specification is invalid
     */
    private static PublicKey generatePublicKey(String encodedPublicKey) throws java.io.IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));

        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);

        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            Log.w(TAG, msg);
            // Rethrown as IOException so verifyPurchase can log it and return false.
            throw new IOException(msg);
        }
    }

    /**
     * Verifies that the signature matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     *
     * @param publicKey public key to verify with
     * @param signedData signed data
     * @param signature Base64-encoded signature
     * @return true if the data and signature match
     */
    private static Boolean verify(PublicKey publicKey, String signedData, String signature) {
        Signature sig;
        byte[] signatureBytes;
        try {
            // A signature that is not valid Base64 counts as a failed verification.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed...");
                return false;
            }
            return true;

        } catch (NoSuchAlgorithmException e) {
            // "SHA1withRSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Log.e(TAG, "Signature exception.");
        }

        // Key and signature errors fall through to false; only a missing algorithm throws.
        return false;
    }
}
