package br.mil.defesa.interc2.mdlp.utils.utils;

import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationEntity;
import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.MDLPEntity;
import br.mil.defesa.interc2.mdlp.utils.repository.MDLPRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.RepositoryException;

/**
 * Read MDLP configuration informations from database used for this MDLP.
 *
 */
public class Configuration {
	/** Version of MDLP configuration. */
	public static final String VERSION = "3";
	
	private Configuration() {
		// Nothing to do here
	}
	
	/**
	 * Recover version of MDLP database. 
	 * 
	 * @param configurationRepository to get configuration information from.
	 * @return the version of database.
	 * @throws RepositoryException when a configuration information can't be reloaded.
	 */
	public static String getSchemaVersion(ConfigurationRepository configurationRepository) throws RepositoryException {
		// A missing version entry returns an empty string, which never equals VERSION.
		ConfigurationEntity configuration = configurationRepository.get(new ConfigurationEntity(ConfigurationEntity.EntryType.SCHEMA_VERSION));
		
		if (configuration == null) {
			return "";
		}
		
		return configuration.getValue();
	}
	
	/**
	 * Recover the MDLP id of this MDLP.
	 * 
	 * @param configurationRepository to recover this MDLP configuration.
	 * @return the id of this MDLP.
	 * @throws RepositoryException when a configuration information can't be reloaded.
	 */
	public static int getMDLPId(ConfigurationRepository configurationRepository) throws RepositoryException {
		// Unlike the schema version, a missing id entry is not checked, and a non-numeric value
		// makes parseInt throw NumberFormatException.
		ConfigurationEntity configuration = configurationRepository.get(new ConfigurationEntity(ConfigurationEntity.EntryType.MDLP_ID));		
		return Integer.parseInt(configuration.getValue());
	}
	
	/**
	 * Recover data link of this MDLP.
	 * 
	 * @param configurationRepository to recover this MDLP configuration.
	 * @param mdlpRepository to recover information about this MDLP.
	 * @return the data link of this MDLP.
	 * @throws RepositoryException when a configuration information can't be reloaded.
	 */
	public static DataLink getDataLink(ConfigurationRepository  configurationRepository, MDLPRepository mdlpRepository) throws RepositoryException {
		// Reads the MDLP id first and then looks up that MDLP's entity to find its data link.
		int mdlpId = getMDLPId(configurationRepository);
		MDLPEntity mdlpEntity = mdlpRepository.get(new MDLPEntity(mdlpId));
		
		return mdlpEntity.getDataLink();
	}
	
}
