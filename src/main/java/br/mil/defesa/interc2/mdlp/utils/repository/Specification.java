/*
 * A predicate that findBySpecification uses to keep the entities for which isExist returns true.
 */
package br.mil.defesa.interc2.mdlp.utils.repository;

public interface Specification<T> {

	boolean isExist(T entity);
}
