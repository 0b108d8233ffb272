package br.mil.defesa.interc2.mdlp.utils.thread;

import br.mil.defesa.interc2.mdlp.utils.utils.DataLink;

/**
 * Abstraction responsible for managing the MDLP threads.
 *
 */
public abstract class MDLPMgr {
	private boolean started = false;
	@SuppressWarnings("unused")
	private DataLink dataLink;
	private MDLPThread[] threads;

	/**
	 * Create a MDLP MANAGER.
	 * 
	 * @param dataLink that this manager will control.
	 * @param threads that this manager will need to control the data link.
	 */
	public MDLPMgr(DataLink dataLink, MDLPThread... threads) {
		this.dataLink = dataLink;
		this.threads = threads;
	}
	
	/**
	 * Set the coder needed to data input and data output for this manager.
	 */
	public abstract void setCoder();

	/**
	 * Start the threads for perform data link input and output.
	 * 
	 * @throws MDLPThreadException if some threads can't be started.
	 */
	public final void start() throws MDLPThreadException {	
		// A thread that fails to start stops the loop, so threads earlier in the array stay
		// running while later ones are never started.
		for (MDLPThread thread : threads) {
			thread.start();
			started = true;
		}
	}

	/**
	 * Finish threads doing data link communication.
	 * 
	 * @throws MDLPThreadException if some threads can't be finished.
	 */
	public final void finish() throws MDLPThreadException {
		// Each finish only signals its thread; the loop does not wait for any thread to end, and
		// one exception leaves the remaining threads unsignalled.
		for (MDLPThread thread : threads) {
			thread.finish();
			// The flag is cleared after the first thread is signalled, so it reads false even when
			// a later finish throws.
			started = false;
		}
	}

	/**
	 * Indicate if this manager is running.
	 * @return true if this manager is running, false otherwise.
	 */
	public final boolean started() {
		return started;
	}

}
