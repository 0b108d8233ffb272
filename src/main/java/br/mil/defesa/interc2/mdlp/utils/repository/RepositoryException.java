package br.mil.defesa.interc2.mdlp.utils.repository;

/**
 * Class to encapsulate repository (database) exceptions
 *
 */
public class RepositoryException extends Exception {

	/**
	 * Checked exception, so callers of the repositories must handle database failures.
	 */
	public RepositoryException(String str) {
		super(str);
	}

	/**
	 * Wraps a cause, kept as this exception's cause.
	 */
	public RepositoryException(Throwable t) {
		super(t);
	}

}
