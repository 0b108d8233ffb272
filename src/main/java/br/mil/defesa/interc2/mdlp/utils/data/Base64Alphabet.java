package br.mil.defesa.interc2.mdlp.utils.data;

import com.idealista.fpe.config.Alphabet;

/**
 * Alphabet of the standard Base64 encoder (no padding), used by FPEBase64Encryption.
 */
public class Base64Alphabet implements Alphabet {
    /**
     * Radix 64. '=' is not in the set, so Base64 padding cannot pass through the cipher.
     */
    private static final char[] CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    public char[] availableCharacters() {
        return CHARS;
    }

    @Override
    public Integer radix() {
        return CHARS.length;
    }
}
