/*
 * Encrypts data with FF1 over its unpadded Base64 text. encode Base64-encodes the bytes without
 * padding and encrypts the string, and decode decrypts, restores the padding and Base64-decodes.
 * init builds the cipher from the Base64Alphabet domain and a 32-byte key and must run before
 * either call.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import com.idealista.fpe.FormatPreservingEncryption;
import com.idealista.fpe.builder.FormatPreservingEncryptionBuilder;
import com.idealista.fpe.config.GenericDomain;
import com.idealista.fpe.config.GenericTransformations;
import com.idealista.fpe.transformer.IntToTextTransformer;
import com.idealista.fpe.transformer.TextToIntTransformer;

import java.util.Base64;

public class FPEBase64Encryption extends Coder {
    private FormatPreservingEncryption formatPreservingEncryption = null;


    public Coder init(byte[] src) {

        // Key length is fixed at 32 bytes: a shorter src is zero-padded and a longer src is cut to
        // its first 32 bytes.
        byte[] key = new byte[32];
        int len = src.length;

        if (len > key.length) len = key.length;
        System.arraycopy(src, 0, key, 0, len);

        final Base64Alphabet ALPHABET = new Base64Alphabet();
        TextToIntTransformer TEXT_TO_INT_TRANSFORMER = new GenericTransformations(ALPHABET.availableCharacters());
        IntToTextTransformer INT_TO_TEXT_TRANSFORMER = new GenericTransformations(ALPHABET.availableCharacters());

        formatPreservingEncryption = FormatPreservingEncryptionBuilder.ff1Implementation()
                .withDomain(new GenericDomain(ALPHABET, TEXT_TO_INT_TRANSFORMER, INT_TO_TEXT_TRANSFORMER))
                .withDefaultPseudoRandomFunction(key)
                .withDefaultLengthRange()
                .build();

        return this;
    }

    @Override
    public Data encode(Data data) throws Exception {
        // Without padding, 4 bytes give 6 characters instead of 8, and FF1 keeps that length. The
        // tweak must match the one decode passes.
        String base64String = Base64.getEncoder().withoutPadding().encodeToString(data.buffer );
        String cipherText = formatPreservingEncryption.encrypt(base64String, new byte[]{'a','b','c'} );
        return new Data(cipherText);
    }

    @Override
    public Data decode(Data data) throws Exception {
        String base64String = formatPreservingEncryption.decrypt(data.toString(), new byte[]{'a','b','c'});

        // Restore the padding removed on encode
        switch (base64String.length() % 4) {
            // Padding follows from the length mod 4: 6 characters leave 2, so "==" makes 8, which
            // decodes to 4 bytes. A remainder of 1 cannot come from encode's output.
            case 0:
                break;
            case 1:
                base64String += "===";
                break;
            case 2:
                base64String += "==";
                break;
            case 3:
                base64String += "=";
                break;
        }
        return new Data(Base64.getDecoder().decode(base64String));
    }
}
