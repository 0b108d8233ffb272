/*
 * Stores MDLPEntity rows through Hibernate, keyed by MDLP id. Each operation begins and commits
 * its own transaction on the session bound to the current context, and rethrows any
 * PersistenceException as RepositoryException. The constructor is package-private, so instances
 * come from RepositoryFactory.
 */
package br.mil.defesa.interc2.mdlp.utils.repository;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.PersistenceException;
import javax.persistence.criteria.CriteriaQuery;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

public class MDLPRepository implements Repository<MDLPEntity>{
	private SessionFactory sessionFactory=null;
	
	MDLPRepository(SessionFactory sessionFactory) {
		this.sessionFactory=sessionFactory;
	}

	@Override
	public void add(MDLPEntity mdlp) throws RepositoryException {
		try {
			Session s=sessionFactory.getCurrentSession();
			Transaction t=s.beginTransaction();
			// persist inserts a new row, so adding an id that already exists makes the persist or
			// the commit fail.
			s.persist(mdlp);
			t.commit();
		} catch (PersistenceException e) {
			throw new RepositoryException(e);
		}		
		
	}

	@Override
	public List<MDLPEntity> getAll() throws RepositoryException {
		try {
			Session s=sessionFactory.getCurrentSession();
			Transaction t=s.beginTransaction();
			// The query has no where clause, so every row is returned.
			CriteriaQuery<MDLPEntity> cq = s.getCriteriaBuilder().createQuery(MDLPEntity.class);
			cq.from(MDLPEntity.class);
			List<MDLPEntity> list = s.createQuery(cq).getResultList();
			t.commit();
			return list;
		} catch (PersistenceException e) {
			throw new RepositoryException(e);
		}
	}

	@Override
	public List<MDLPEntity> findBySpecification(Specification<MDLPEntity> specification) throws RepositoryException {
		// Loads every row and filters in memory, which costs one full read per call. No match
		// gives an empty list, not null.
		List<MDLPEntity> mdlpList = new ArrayList<>();
		for (MDLPEntity mdlp: getAll()) {
			if(specification.isExist(mdlp)) mdlpList.add(mdlp);
		}
		return mdlpList;
	}

	@Override
	public MDLPEntity get(MDLPEntity mdlp) throws RepositoryException {
		try {
			Session s=sessionFactory.getCurrentSession();
			Transaction t=s.beginTransaction();
			// Only the argument's mdlpId is used as the key; returns null if no row has that id.
			MDLPEntity  stored=s.get(MDLPEntity.class, mdlp.getMdlpId());
			t.commit();
			return stored;
		} catch (PersistenceException e) {
			throw new RepositoryException(e);
		}
	}

	@Override
	public void update(MDLPEntity mdlp) throws RepositoryException {
		try {
			Session s=sessionFactory.getCurrentSession();
			Transaction t=s.beginTransaction();
			// update reattaches a detached instance, and all its columns are written when the
			// transaction commits.
			s.update(mdlp);
			t.commit();
		} catch (PersistenceException e) {
			throw new RepositoryException(e);
		}		
	}

	@Override
	public void remove(MDLPEntity mdlp) throws RepositoryException {
		try {
			Session s=sessionFactory.getCurrentSession();
			Transaction t=s.beginTransaction();
			s.remove(mdlp);
			t.commit();
		} catch (PersistenceException e) {
			throw new RepositoryException(e);
		}		
	}
}
