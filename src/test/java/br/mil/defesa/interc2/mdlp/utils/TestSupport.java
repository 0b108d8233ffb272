package br.mil.defesa.interc2.mdlp.utils;

import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationEntity;
import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.MDLPEntity;
import br.mil.defesa.interc2.mdlp.utils.repository.MDLPRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.RepositoryFactory;
import br.mil.defesa.interc2.mdlp.utils.utils.Config;
import br.mil.defesa.interc2.mdlp.utils.utils.DataLink;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.TinkJsonProtoKeysetFormat;
import com.google.crypto.tink.aead.AeadConfig;

import java.io.File;

/**
 * What the tests share: the settings file, the store (RepositoryFactory.init runs once per JVM)
 * and a Tink keyset.
 */
public class TestSupport {
	public static final String SETTINGS = "src/test/resources/mdlp-test.properties";

	/** @return the settings of the shared file (Config keeps its first instance). */
	public static Config config() {
		// Every test calls this; repeated calls are expected, because Config keeps its first
		// instance.
		Config.init(SETTINGS);
		return Config.getInstance();
	}

	/** @return the factory of the store, first opened on a temporary SQLite file. */
	public static synchronized RepositoryFactory store() throws Exception {
		if (RepositoryFactory.getInstance() == null) {
			File db = File.createTempFile("mdlp-test", ".db");
			// The file goes away when the JVM exits, so each run starts with an empty store.
			db.deleteOnExit();
			RepositoryFactory.init("jdbc:sqlite:" + db.getPath());
		}
		return RepositoryFactory.getInstance();
	}

	/** Stores the entry, adding or updating it. */
	public static void put(ConfigurationEntity.EntryType entry, String value) throws Exception {
		ConfigurationRepository repository = store().createConfigurationRepository();
		// An entity holding only the entry is the lookup key. add is used only when the entry is
		// absent, update only when it is present.
		if (repository.get(new ConfigurationEntity(entry)) == null) {
			repository.add(new ConfigurationEntity(entry, value));
		} else {
			repository.update(new ConfigurationEntity(entry, value));
		}
	}

	/** Stores the row of an MDLP on this machine where it is absent. */
	public static MDLPRepository putMdlp(int mdlpId, DataLink dataLink) throws Exception {
		MDLPRepository repository = store().createMDLPRepository();
		// Tests share the store, so a row left by an earlier test is reused rather than added
		// twice.
		if (repository.get(new MDLPEntity(mdlpId)) == null) {
			repository.add(new MDLPEntity(mdlpId, dataLink, "127.0.0.1"));
		}
		return repository;
	}

	/** Removes the entry where it is stored. */
	public static void remove(ConfigurationEntity.EntryType entry) throws Exception {
		ConfigurationRepository repository = store().createConfigurationRepository();
		ConfigurationEntity stored = repository.get(new ConfigurationEntity(entry));
		if (stored != null) {
			repository.remove(stored);
		}
	}

	/** @return a new AES-GCM keyset in Tink's cleartext JSON form. */
	public static String keySet() throws Exception {
		// Registration must come first, or the AES256_GCM template is unknown. The keyset is
		// serialized in cleartext for test use.
		AeadConfig.register();
		return TinkJsonProtoKeysetFormat.serializeKeyset(
				KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM")), InsecureSecretKeyAccess.get());
	}
}
