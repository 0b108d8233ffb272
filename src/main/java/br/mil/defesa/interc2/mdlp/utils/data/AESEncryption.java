/*
 * Encrypts and decrypts Data with a Tink AEAD primitive read from a cleartext JSON keyset. init
 * must be called first because aead stays null until then, and it returns this for chaining.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.JsonKeysetReader;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class AESEncryption extends Coder {
    Aead aead;

    public Coder init(String keySet) throws GeneralSecurityException, IOException {
        AeadConfig.register();

        KeysetHandle keysetHandle =
                CleartextKeysetHandle.read(JsonKeysetReader.withString(keySet));
        aead = keysetHandle.getPrimitive(Aead.class);
        return this;
    }

    @Override
    public Data encode(Data data) throws GeneralSecurityException {
        // Encrypt and decrypt pass the same fixed associated data, so both sides must use it.
        // decrypt throws GeneralSecurityException on a wrong key or altered ciphertext.
        return new Data(aead.encrypt(data.buffer, new byte[]{'a','b','c'} ));
    }

    @Override
    public Data decode(Data data) throws GeneralSecurityException {
        return new Data(aead.decrypt(data.buffer, new byte[]{'a','b','c'} ));
    }
}
