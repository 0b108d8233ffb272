/*
 * Stores ConfigurationEntity rows through Hibernate. Each operation begins and commits its own
 * transaction on the session bound to the current context. Any PersistenceException is rethrown as
 * RepositoryException. The constructor is package-private, so instances come from
 * RepositoryFactory.
 */
package br.mil.defesa.interc2.mdlp.utils.repository;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.PersistenceException;
import javax.persistence.criteria.CriteriaQuery;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

public class ConfigurationRepository implements Repository<ConfigurationEntity> {
	private SessionFactory sessionFactory=null;
	
	ConfigurationRepository(SessionFactory sessionFactory) {
		this.sessionFactory=sessionFactory;
	}
	
	@Override
	public void add(ConfigurationEntity configuration) throws RepositoryException {
		try {
			Session s=sessionFactory.getCurrentSession();
			Transaction t=s.beginTransaction();
			// persist inserts a new row, so adding an entry that already exists makes the persist
			// or the commit fail.
			s.persist(configuration);
			t.commit();
		} catch (PersistenceException e) {
			throw new RepositoryException(e);
		}		
	}
	
	@Override
	public List<ConfigurationEntity> getAll() throws RepositoryException {
		try {
			Session s=sessionFactory.getCurrentSession();
			Transaction t=s.beginTransaction();
			// A criteria query that has only a root and no where clause selects every row.
			CriteriaQuery<ConfigurationEntity> cq = s.getCriteriaBuilder().createQuery(ConfigurationEntity.class);
			cq.from(ConfigurationEntity.class);
			List<ConfigurationEntity> list = s.createQuery(cq).getResultList();
			t.commit();
			return list;
		} catch (PersistenceException e) {
			throw new RepositoryException(e);
		}
	}

	@Override
	public List<ConfigurationEntity> findBySpecification(Specification<ConfigurationEntity> specification)
			throws RepositoryException {
		// Filters in memory by loading every row through getAll and keeping those for which
		// isExist is true. An empty table or no match gives an empty list, not null.
		List<ConfigurationEntity> configurationList = new ArrayList<>();
		for (ConfigurationEntity configuration: getAll()) {
			if(specification.isExist(configuration)) configurationList.add(configuration);
		}
		return configurationList;
	}

	@Override
	public ConfigurationEntity get(ConfigurationEntity configuration) throws RepositoryException {
		try {
			Session s=sessionFactory.getCurrentSession();
			Transaction t=s.beginTransaction();
			// Looks up by primary key, so only the argument's entry is read; returns null if no
			// row has that entry.
			ConfigurationEntity  conf=s.get(ConfigurationEntity.class, configuration.getEntry());
			t.commit();
			return conf;
		} catch (PersistenceException e) {
			throw new RepositoryException(e);
		}
	}
	
	@Override
	public void update(ConfigurationEntity configuration) throws RepositoryException {
		try {
			Session s=sessionFactory.getCurrentSession();
			Transaction t=s.beginTransaction();
			// update reattaches a detached instance, and its current value is written when the
			// transaction commits.
			s.update(configuration);
			t.commit();
		} catch (PersistenceException e) {
			throw new RepositoryException(e);
		}
	}

	@Override
	public void remove(ConfigurationEntity configuration) throws RepositoryException {
		try {
			Session s=sessionFactory.getCurrentSession();
			Transaction t=s.beginTransaction();
			s.remove(configuration);
			t.commit();
		} catch (PersistenceException e) {
			throw new RepositoryException(e);
		}
	}


}
