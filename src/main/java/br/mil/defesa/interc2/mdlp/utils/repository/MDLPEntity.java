/*
 * Maps the mdlps table: each MDLP id has one row holding its data link, IP and two ports. The data
 * link is stored by its enum constant name, and only the id and the data link have getters.
 */
package br.mil.defesa.interc2.mdlp.utils.repository;

import br.mil.defesa.interc2.mdlp.utils.utils.DataLink;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="mdlps")
public class MDLPEntity {
	@Id
	@Column(name = "mdlpId")
	private int mdlpId;
	
	@Column(name = "dataLink")
	@Enumerated(EnumType.STRING)
	private DataLink dataLink;
	
	@Column(name = "ip")
	private String ip;
	
	@Column(name = "portTatic")
	private int portTatic;
	
	@Column(name = "portStrat")
	private int portStrat;
	
	/**
	 * JPA needs this no-argument constructor to build the instances it loads.
	 */
	public MDLPEntity() {}
	
	public MDLPEntity(int mdlpId, DataLink dataLink, String ip, int portTatic, int portStrat) {
		this.mdlpId=mdlpId;
		this.dataLink=dataLink;
		this.ip=ip;
		this.portTatic=portTatic;
		this.portStrat=portStrat;
	}
	
	/**
	 * Creates an id-only instance, which is enough for MDLPRepository.get because it reads only
	 * the id.
	 */
	public MDLPEntity(int mdlpId) {
		this.mdlpId=mdlpId;
	}
	
	/**
	 * Both ports stay at 0 when this constructor is used.
	 */
	public MDLPEntity(int mdlpId, DataLink dataLink, String ip) {
		this.mdlpId=mdlpId;
		this.dataLink=dataLink;
		this.ip=ip;
	}
	
	public int getMdlpId() {
		return mdlpId;
	}
	
	public DataLink getDataLink() {
		return dataLink;
	}
}
