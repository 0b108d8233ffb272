/*
 * Tests reading the MDLP's identity and communication profile from the configuration store.
 * TestSupport writes and removes entries before each read, so every assertion sees only the rows
 * the test has set. The second test builds a Coder from the stored compression and cipher profiles
 * and checks that data survives a round trip through it.
 */
package br.mil.defesa.interc2.mdlp.utils.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import br.mil.defesa.interc2.mdlp.utils.TestSupport;
import br.mil.defesa.interc2.mdlp.utils.data.Coder;
import br.mil.defesa.interc2.mdlp.utils.data.Data;
import br.mil.defesa.interc2.mdlp.utils.data.DeflateCompress;
import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationEntity.EntryType;
import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.MDLPRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.RepositoryException;
import br.mil.defesa.interc2.mdlp.utils.utils.CommunicationConfig.CompressProfileValue;
import br.mil.defesa.interc2.mdlp.utils.utils.CommunicationConfig.CriptoProfileValue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** Configuration and CommunicationConfig, read from the store. */
public class ConfigurationTest {

	@Test
	public void identityIsReadFromTheStore() throws Exception {
		ConfigurationRepository configurations = TestSupport.store().createConfigurationRepository();
		MDLPRepository mdlps = TestSupport.putMdlp(61, DataLink.ENGINE);
		// With no schema version row, getSchemaVersion returns an empty string instead of failing.
		TestSupport.remove(EntryType.SCHEMA_VERSION);
		assertEquals("", Configuration.getSchemaVersion(configurations));

		TestSupport.put(EntryType.SCHEMA_VERSION, Configuration.VERSION);
		TestSupport.put(EntryType.MDLP_ID, "61");
		assertEquals(Configuration.VERSION, Configuration.getSchemaVersion(configurations));
		assertEquals(61, Configuration.getMDLPId(configurations));
		// With MDLP_ID set to 61, getDataLink returns ENGINE, the link registered for MDLP 61
		// through putMdlp.
		assertEquals(DataLink.ENGINE, Configuration.getDataLink(configurations, mdlps));
	}

	@Test
	public void storedProfileBuildsTheCoder() throws Exception {
		ConfigurationRepository configurations = TestSupport.store().createConfigurationRepository();
		String keySet = TestSupport.keySet();
		TestSupport.put(EntryType.COMPRESS_PROFILE, "DEFLATE");
		TestSupport.put(EntryType.CRIPTO_PROFILE, "AES_GCM");
		TestSupport.put(EntryType.KEY_SET, keySet);

		CommunicationConfig config = CommunicationConfig.createCommunicationConfig(configurations);
		assertEquals(CompressProfileValue.DEFLATE, config.getCompressProfile());
		assertEquals(CriptoProfileValue.AES_GCM, config.getCryptoProfile());
		assertEquals(keySet, config.getKeySet());

		byte[] plain = "MDLP MDLP MDLP MDLP MDLP MDLP".getBytes(StandardCharsets.UTF_8);
		Coder coder = config.buildCoder();
		Data encoded = coder.encode(new Data(plain));
		// The encoded bytes must differ from the plain bytes and also from deflate output alone,
		// which shows that more than compression was applied.
		assertFalse(Arrays.equals(plain, encoded.buffer));
		assertFalse(Arrays.equals(new DeflateCompress().encode(new Data(plain)).buffer, encoded.buffer));
		// A second Coder built from the same config decodes the output back to the plain bytes, so
		// decoding does not rely on state held in the first Coder.
		assertArrayEquals(plain, config.buildCoder().decode(encoded).buffer);

		// a name that is not a constant keeps the earlier values
		config.set("DEFLATE", "AES", "");
		assertEquals(CriptoProfileValue.AES_GCM, config.getCryptoProfile());
		assertEquals(keySet, config.getKeySet());

		// Without a key set the config cannot be built, and the RepositoryException reaches the
		// caller.
		TestSupport.remove(EntryType.KEY_SET);
		assertThrows(RepositoryException.class, () -> CommunicationConfig.createCommunicationConfig(configurations));
	}
}
