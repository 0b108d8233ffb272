package br.mil.defesa.interc2.mdlp.utils.data;

import com.idealista.fpe.config.Alphabet;

/**
 * Alphabet of the upper-case hexadecimal digits written by Hex, used by FPEBase16Encryption.
 */
public class Base16Alphabet implements Alphabet {
    /**
     * Radix 16. Changing this set or its order changes every ciphertext.
     */
    private static final char[] CHARS = "0123456789ABCDEF".toCharArray();

    @Override
    public char[] availableCharacters() {
        return CHARS;
    }

    @Override
    public Integer radix() {
        return CHARS.length;
    }
}
