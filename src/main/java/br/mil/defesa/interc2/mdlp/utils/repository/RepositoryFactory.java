/*
 * Holds one process-wide Hibernate SessionFactory. init must be called once before getInstance
 * returns anything but null. init loads the default Hibernate configuration, replaces the
 * connection URL and registers a shutdown hook that closes the factory when the JVM exits. Every
 * repository created here shares that SessionFactory.
 */
package br.mil.defesa.interc2.mdlp.utils.repository;

import java.util.logging.Logger;

import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class RepositoryFactory{
	private static RepositoryFactory instance = null;
	private static final Logger logger = Logger.getLogger(RepositoryFactory.class.getName());
	SessionFactory sessionFactory = null;
	
	private RepositoryFactory() {}
	
	public static synchronized void init(String url) throws RepositoryException {
		// A second init call is refused instead of replacing the factory.
		if(instance != null)
			throw new RepositoryException("Database already initiated");
		try {
			instance = new RepositoryFactory();
			Configuration configuration = new Configuration();
			// configure() with no argument reads hibernate.cfg.xml from the classpath; the given
			// url then replaces any connection URL set there.
			configuration.configure().setProperty("hibernate.connection.url", url);
			instance.sessionFactory = configuration.buildSessionFactory();
		} catch (HibernateException e) {
			throw new RepositoryException(e);
		}
		logger.info("Database started, url: " + url);
		// The hook runs at normal JVM shutdown and closes the shared SessionFactory, logging any
		// error instead of throwing it.
		Runtime.getRuntime().addShutdownHook(new Thread(){ 
		    public void run() {
		    	System.err.println("Fechando banco de dados");
				try {
					getInstance().close();
				} catch (RepositoryException e) {
					System.err.println("Erro ao fechar banco de dados: "+e.getMessage());
				}
				System.err.println("Banco de dado fechado");
		    }
		});
	}
	
	private void close() throws RepositoryException {
		try {
			sessionFactory.close();
		}catch (HibernateException e) {
			throw new RepositoryException(e);
		}
	}
	
	public ConfigurationRepository createConfigurationRepository() throws RepositoryException {
		// Each call returns a new repository over the same shared SessionFactory.
		return new ConfigurationRepository(sessionFactory);
	}
	
	public MDLPRepository createMDLPRepository() throws RepositoryException {
		return new MDLPRepository(sessionFactory);
	}
	
	public static RepositoryFactory getInstance() {
		return instance;
	}
	
}
