/*
 * Checks that every coder changes its input and that decode gives back exactly the original bytes.
 * The coders are deflate, AES, format-preserving in Base16 and Base64, and prefix compression.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import br.mil.defesa.interc2.mdlp.utils.TestSupport;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class CoderTest {

	private static void assertRoundTrip(Coder coder, byte[] plain) throws Exception {
		// The clone keeps plain intact for both comparisons even if encode writes into the buffer
		// it receives.
		Data encoded = coder.encode(new Data(plain.clone()));
		assertFalse(coder.getClass().getSimpleName(), Arrays.equals(plain, encoded.buffer));
		assertArrayEquals(coder.getClass().getSimpleName(), plain, coder.decode(encoded).buffer);
	}

	@Test
	public void eachCoderDecodesWhatItEncodes() throws Exception {
		byte[] text = "MDLP MDLP MDLP MDLP MDLP MDLP MDLP MDLP".getBytes(StandardCharsets.UTF_8);
		byte[] key = "chave de teste".getBytes(StandardCharsets.UTF_8);
		assertRoundTrip(new DeflateCompress(), text);
		// AESEncryption takes a Tink AES256_GCM keyset in JSON text, while the FPE coders take raw
		// key bytes.
		assertRoundTrip(new AESEncryption().init(TestSupport.keySet()), text);
		// The input holds the extreme byte values 0 and 0xFF.
		assertRoundTrip(new FPEBase16Encryption().init(key), new byte[] {0, 1, (byte) 0xAB, (byte) 0xFF, 127});
		// 4 and 5 bytes: Base64 of each needs padding, restored by decode
		assertRoundTrip(new FPEBase64Encryption().init(key), new byte[] {(byte) 0xFB, 0, 65, 3});
		assertRoundTrip(new FPEBase64Encryption().init(key), new byte[] {(byte) 0xFB, 0, 65, 3, 9});
		// The text mixes a sign, a decimal point, digits and letters with an accented letter that
		// takes two UTF-8 bytes.
		assertRoundTrip(new PrefixCompress(), "-12.5,0x9 B\u00e97,".getBytes(StandardCharsets.UTF_8));
	}
}
