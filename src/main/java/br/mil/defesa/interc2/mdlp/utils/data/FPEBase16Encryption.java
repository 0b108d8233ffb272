/*
 * encode turns the bytes into hex text and encrypts that text with the FF1 cipher, and decode
 * decrypts the text and parses the hex back into bytes. init builds the cipher from a 32-byte key
 * over the Base16Alphabet domain. It must run before encode or decode, which otherwise meet a null
 * cipher.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import br.mil.defesa.interc2.mdlp.utils.utils.Hex;

import com.idealista.fpe.FormatPreservingEncryption;
import com.idealista.fpe.builder.FormatPreservingEncryptionBuilder;
import com.idealista.fpe.config.GenericDomain;
import com.idealista.fpe.config.GenericTransformations;
import com.idealista.fpe.transformer.IntToTextTransformer;
import com.idealista.fpe.transformer.TextToIntTransformer;

    /** Encriptação FF1 com preservação de formato sobre a representação hexadecimal dos dados
     *
     */
    public class FPEBase16Encryption extends Coder {
        private FormatPreservingEncryption formatPreservingEncryption = null;

        public Coder init(byte[] src) {

            // The key is fixed at 32 bytes: a shorter src is zero-padded and a longer one
            // truncated, so a 40-byte src uses only its first 32 bytes.
            byte[] key = new byte[32];
            int len = src.length;

            if (len > key.length) len = key.length;
            System.arraycopy(src, 0, key, 0, len);

        final Base16Alphabet ALPHABET = new Base16Alphabet();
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
            // Hex needs two characters per byte, so 3 bytes become 6 characters, and FF1 keeps
            // that length in the ciphertext. The fixed tweak must match the one decode passes.
            String cipherText = formatPreservingEncryption.encrypt(Hex.byteArrayToHexNoSpace(data.buffer), new byte[]{'a','b','c'} );
            return new Data(cipherText);
        }

        @Override
        public Data decode(Data data) throws Exception {
            // The ciphertext is read back as UTF-8 text and must come from the same key and tweak
            // to yield the original hex.
            String plainText = formatPreservingEncryption.decrypt(data.toString(), new byte[]{'a','b','c'});
            return new Data(Hex.stringHexToByteArray(plainText));
        }

    }
