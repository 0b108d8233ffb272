/*
 * A generic contract for storing, reading, filtering, updating and removing entities, implemented
 * by ConfigurationRepository and MDLPRepository. Every failure is reported as RepositoryException.
 */
package br.mil.defesa.interc2.mdlp.utils.repository;

import java.util.List;

public interface Repository<T> {
	
	void add(T entity) throws RepositoryException;
	
	List<T> getAll() throws RepositoryException;
	
	List<T> findBySpecification(Specification<T> specification) throws RepositoryException;
	
	/**
	 * The argument serves as a key: implementations read only its identifier and return the stored
	 * instance.
	 */
	T get(T entity) throws RepositoryException;
	
	void update(T entity) throws RepositoryException;
	
	void remove(T entity) throws RepositoryException;
}
