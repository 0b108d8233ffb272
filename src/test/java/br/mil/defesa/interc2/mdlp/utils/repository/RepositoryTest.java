/*
 * Adds, reads, updates and removes rows in both repositories of the temporary SQLite store shared
 * by every test. It also checks that a second RepositoryFactory.init is refused. Counts are
 * compared with the size read at the start, because other tests may already have written rows.
 */
package br.mil.defesa.interc2.mdlp.utils.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import br.mil.defesa.interc2.mdlp.utils.TestSupport;
import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationEntity.EntryType;
import br.mil.defesa.interc2.mdlp.utils.utils.DataLink;

import org.junit.Test;

public class RepositoryTest {

	@Test
	public void configurationEntriesAreAddedReadUpdatedAndRemoved() throws Exception {
		ConfigurationRepository repository = TestSupport.store().createConfigurationRepository();
		// SCHEMA_VERSION is removed first, since other tests may have stored it, so the add below
		// starts from an absent entry.
		TestSupport.remove(EntryType.SCHEMA_VERSION);
		int before = repository.getAll().size();

		repository.add(new ConfigurationEntity(EntryType.SCHEMA_VERSION, "1"));
		assertEquals("1", repository.get(new ConfigurationEntity(EntryType.SCHEMA_VERSION)).getValue());
		assertEquals(before + 1, repository.getAll().size());
		// findBySpecification filters with a predicate over the entities; exactly one entry has
		// this key.
		assertEquals(1, repository.findBySpecification(e -> e.getEntry() == EntryType.SCHEMA_VERSION).size());

		repository.update(new ConfigurationEntity(EntryType.SCHEMA_VERSION, "2"));
		assertEquals("2", repository.get(new ConfigurationEntity(EntryType.SCHEMA_VERSION)).getValue());

		// remove takes the stored entity, after which get returns null and the count is back to
		// its start.
		repository.remove(repository.get(new ConfigurationEntity(EntryType.SCHEMA_VERSION)));
		assertNull(repository.get(new ConfigurationEntity(EntryType.SCHEMA_VERSION)));
		assertEquals(before, repository.getAll().size());
	}

	@Test
	public void mdlpRowsAreAddedReadUpdatedAndRemoved() throws Exception {
		MDLPRepository repository = TestSupport.store().createMDLPRepository();
		int before = repository.getAll().size();

		// The five-argument form also stores two port numbers; the three-argument form used
		// elsewhere leaves them out.
		repository.add(new MDLPEntity(90, DataLink.EB, "127.0.0.1", 1, 2));
		assertEquals(DataLink.EB, repository.get(new MDLPEntity(90)).getDataLink());
		assertEquals(before + 1, repository.getAll().size());
		assertEquals(1, repository.findBySpecification(e -> e.getMdlpId() == 90).size());
		// A second row with id 90 throws RepositoryException even with another address, so the id
		// is unique.
		assertThrows(RepositoryException.class, () -> repository.add(new MDLPEntity(90, DataLink.EB, "127.0.0.2")));

		// update matches the row by id and changes its link from EB to YB.
		repository.update(new MDLPEntity(90, DataLink.YB, "127.0.0.1"));
		assertEquals(DataLink.YB, repository.get(new MDLPEntity(90)).getDataLink());

		repository.remove(repository.get(new MDLPEntity(90)));
		assertNull(repository.get(new MDLPEntity(90)));
		assertEquals(before, repository.getAll().size());
	}

	@Test
	public void storeIsOpenedOncePerProcess() throws Exception {
		TestSupport.store();
		// store() has already opened the factory, so any further init throws, whatever its URL.
		assertThrows(RepositoryException.class, () -> RepositoryFactory.init("jdbc:sqlite::memory:"));
	}
}
