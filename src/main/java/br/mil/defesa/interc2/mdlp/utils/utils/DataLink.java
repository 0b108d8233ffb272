package br.mil.defesa.interc2.mdlp.utils.utils;

/**
 * Enumeration of valid data links that can be used as data link of MDLP.
 *
 */
public enum DataLink {
	/**
	 * Ids run from 0 to 8 and match the declaration order.
	 */
	INTERC2 ("InterC2", 0),
	ATRIO ("Atrio", 1),
	BR1 ("BR-1", 2),
	EB ("EB", 3),
	ENGINE ("Engine", 4),
	STERNA ("Sterna", 5),
	YB ("Yb", 6),
	BR2 ("BR-2", 7),
	SISTRAM("Sistram", 8);
	
	/** Name of this data link */
	public final String name;
	/** Unique id of this data link */
	public final int id;
	
	private DataLink(String name, int id) {
		this.name = name;
		this.id = id;
	}
}
