/*
 * Maps the configurations table as key-value rows, with one row per EntryType constant and each
 * value kept as a string.
 */
package br.mil.defesa.interc2.mdlp.utils.repository;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "configurations")
public class ConfigurationEntity {
	@Id
	@Column(name = "entry")
	@Enumerated(EnumType.STRING)
	private EntryType entry;
	
	@Column(name = "value")
	private String value;
	
	/**
	 * JPA needs this no-argument constructor to build the instances it loads.
	 */
	public ConfigurationEntity() {}
	
	/**
	 * Creates a key-only instance, which is all ConfigurationRepository.get reads.
	 */
	public ConfigurationEntity(EntryType entry) {
		this.entry=entry;
	}
	
	public ConfigurationEntity(EntryType entry, String value) {
		this.entry=entry;
		this.value=value;
	}
	
	public EntryType getEntry() {
		return entry;
	}

	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value=value;
	}
	
	public enum EntryType{
		MDLP_ID, 
		SCHEMA_VERSION, 
		COMPRESS_PROFILE, 
		CRIPTO_PROFILE,
		KEY_SET
	}
}
