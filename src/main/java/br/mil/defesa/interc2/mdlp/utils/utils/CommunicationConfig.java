package br.mil.defesa.interc2.mdlp.utils.utils;

import br.mil.defesa.interc2.mdlp.utils.data.AESEncryption;
import br.mil.defesa.interc2.mdlp.utils.data.Coder;
import br.mil.defesa.interc2.mdlp.utils.data.DeflateCompress;
import br.mil.defesa.interc2.mdlp.utils.data.ListCoder;
import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationEntity;
import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationRepository;
import br.mil.defesa.interc2.mdlp.utils.repository.RepositoryException;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Communication configuration parameters for MDLPs.
 * 
 */

public class CommunicationConfig {
	private CompressProfileValue compressProfile = CompressProfileValue.NO_COMPRESS;
	private CriptoProfileValue cryptoProfile = CriptoProfileValue.NO_CRYPTO;
	private String keySet = "";

	private CommunicationConfig() {
		// Nothing to do here 
	}

	/**
	 * Read the communication configuration from repository.
	 * 
	 * @param configurationRepository that store the configuration infoptmation.
	 * @return the new @{link {@link CommunicationConfig} get from {@link ConfigurationRepository}.
	 * @throws RepositoryException 
	 */
	public static CommunicationConfig createCommunicationConfig(ConfigurationRepository configurationRepository) throws RepositoryException {
		ConfigurationEntity compressProfile = configurationRepository.get(new ConfigurationEntity(ConfigurationEntity.EntryType.COMPRESS_PROFILE));
		ConfigurationEntity criptoProfile = configurationRepository.get(new ConfigurationEntity(ConfigurationEntity.EntryType.CRIPTO_PROFILE));
		ConfigurationEntity keySet = configurationRepository.get(new ConfigurationEntity(ConfigurationEntity.EntryType.KEY_SET));
		if (compressProfile == null || criptoProfile == null || keySet == null) {
			throw new RepositoryException("Cant get CommunicationConfig");
		}
		
		// Any of the three entries missing fails the whole read; the values are then parsed by
		// set, which keeps defaults on bad input.
		return new CommunicationConfig().set(compressProfile.getValue(), criptoProfile.getValue(), keySet.getValue());
	}
	
	/**
	 * Set of the communication parametrs based on its values.
	 * 
	 * @param compressProfile to use in communication.
	 * @param cryptoProfile to use in communication.
	 * @param keySet to use in cripto encoding if needed.
	 * @return @{link {@link CommunicationConfig} with new values.
	 */
	public CommunicationConfig set(String compressProfile, String cryptoProfile, String keySet) {
		// Fields are assigned in order, so an invalid crypto name leaves a new compress profile
		// applied while the crypto profile and key set keep their earlier values.
		try {
			// valueOf needs the exact constant name, case included, such as "DEFLATE"; a null
			// argument also lands in the catch.
			this.compressProfile = CompressProfileValue.valueOf(compressProfile);
			this.cryptoProfile = CriptoProfileValue.valueOf(cryptoProfile);
			this.keySet = keySet;
		} catch (Exception e) {
			System.err.println("Erro no valor do CommunicationConfig (usando valor padrão) : " + e.getMessage());
		}
		
		return this;
	}
	
	/**
	 * Do not apply compress or apply DEFLATE compression method.
	 *
	 */
	public enum CompressProfileValue {
		NO_COMPRESS,
		DEFLATE
	}
	
	/**
	 * Do not crypt data or apply AES GCM cripto method
	 *
	 */
	public enum CriptoProfileValue {
		NO_CRYPTO, 
		AES_GCM
	}

	/**
	 * @return compessprofile used in communication.
	 */
	public CompressProfileValue getCompressProfile() {
		return compressProfile;
	}

	/**
	 * @return cripto profile used in communication.
	 */
	public CriptoProfileValue getCryptoProfile() {
		return cryptoProfile;
	}

	/**
	 * @return key set used in cripto profile used in communication if needed.
	 */
	public String getKeySet() {
		return keySet;
	}
	
	/**
	 * Build a coder object from communication configuration to be used in
	 * data send and data receive operations of this MDLP and others MDLPs in a
	 * communication by this MDLP.
	 * 
	 * @return the new coder. 
	 */
	public Coder buildCoder() {
		ListCoder listCoder = new ListCoder();
		// Compression is added before encryption, so with both profiles the data is deflated first
		// and encrypted afterwards.
		if (getCompressProfile() == CompressProfileValue.DEFLATE) {
			listCoder.add(new DeflateCompress());
		}
		
		if (getCryptoProfile() == CriptoProfileValue.AES_GCM) {
			try {
				// If the key cannot be set up the AES coder is left out and the coder that is
				// returned sends without encryption.
				listCoder.add(new AESEncryption().init(getKeySet()));
			} catch (GeneralSecurityException | IOException e) {
				System.err.println("Erro ao configurar chave de criptografia: " + e.getMessage());
			}
		}
		// With both profiles off the list is empty and the coder holds no steps.
		return listCoder;
	}

}
