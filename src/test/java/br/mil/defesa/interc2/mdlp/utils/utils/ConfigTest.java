/*
 * Checks the values read from the test settings and the defaults used for absent keys. It also
 * checks that a second init with another file is refused and leaves the same instance in place.
 */
package br.mil.defesa.interc2.mdlp.utils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import br.mil.defesa.interc2.mdlp.utils.TestSupport;

import org.junit.Test;

public class ConfigTest {

	@Test
	public void settingsFileIsReadOnce() {
		Config cfg = TestSupport.config();
		assertEquals("127.0.0.1", cfg.ipAtrioMdlp);
		assertEquals(17001, cfg.portAtrioMdlp);
		assertEquals(17200, cfg.portStratMdlpSterna);
		assertEquals("127.0.0.2", cfg.ipBr1Link);
		assertEquals("127.0.0.3", cfg.ipYbLink);
		assertEquals(-43.25, cfg.dlrpLong, 0);
		// absent keys get their defaults
		assertEquals("", cfg.ipEbMdlp);
		assertEquals(6000, cfg.portControl);
		assertEquals("mdlp.db", cfg.dbFile);

		// Once settings are loaded, a later init returns false and getInstance still returns the
		// object read first.
		assertFalse(Config.init("src/test/resources/outro.properties"));
		assertSame(cfg, Config.getInstance());
	}
}
