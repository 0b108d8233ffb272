/*
 * Tests that a manager starts and stops the threads it is given, and that a thread refuses to
 * start without a body or to finish before it has started. Worker loops on a volatile flag that
 * its finish action sets, so the test can wait for it to end.
 */
package br.mil.defesa.interc2.mdlp.utils.thread;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.mil.defesa.interc2.mdlp.utils.utils.DataLink;
import br.mil.defesa.interc2.mdlp.utils.utils.Misc;

import org.junit.Test;

public class MDLPThreadTest {

	static class Worker extends MDLPThread {
		/**
		 * Volatile lets the loop see a write made by the finish action on another thread.
		 */
		private volatile boolean finished;

		Worker() {
			setThread(() -> {
				while (!finished) {
					Misc.sleep(10);
				}
			}, () -> finished = true, "Worker");
		}
	}

	static class Manager extends MDLPMgr {
		Manager(MDLPThread... threads) {
			super(DataLink.STERNA, threads);
		}

		@Override
		public void setCoder() {
		}
	}

	@Test(timeout = 10000)
	public void managerStartsAndFinishesItsThreads() throws Exception {
		Worker a = new Worker(), b = new Worker();
		Manager manager = new Manager(a, b);
		manager.start();
		assertTrue(a.isAlive() && b.isAlive() && manager.started());
		// A thread that the manager has already started throws on a second start.
		assertThrows(MDLPThreadException.class, a::start);

		manager.finish();
		assertFalse(manager.started());
		// The workers may still be running just after finish returns, so the test polls until both
		// have ended, and the test timeout bounds the wait.
		while (a.isAlive() || b.isAlive()) {
			Misc.sleep(10);
		}
	}

	@Test
	public void threadNotSetOrNotStartedIsRefused() {
		// An MDLPThread whose body was never set cannot start, and a Worker that was never started
		// cannot finish.
		assertThrows(MDLPThreadException.class, () -> new MDLPThread() {}.start());
		assertThrows(MDLPThreadException.class, () -> new Worker().finish());
	}
}
