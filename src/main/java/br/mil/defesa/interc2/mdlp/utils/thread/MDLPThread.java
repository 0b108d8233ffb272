package br.mil.defesa.interc2.mdlp.utils.thread;

import java.util.Objects;

/**
 * MDLP threads abstraction.
 *
 */
public abstract class MDLPThread {
	private Thread thread;
	private String name;
	private Runnable run;
	private Runnable finish;
	private boolean setted = false;

	/**
	 * Set a thread in this object.
	 * 
	 * @param run to be executed by the thread been set.
	 * @param finish signal to stop the thread for this class. 
	 * @param name this thread.
	 */
	public final void setThread(Runnable run, Runnable finish, String name) {
		// The flag is cleared first, so a null argument leaves this object unset and start and
		// finish then throw.
		setted = false;
		this.name = Objects.requireNonNull(name, "name must not be null");
		this.run = Objects.requireNonNull(run, "run must not be null");
		this.finish = Objects.requireNonNull(finish, "run must not be null");
		setted = true;
	}


	/**
	 * Start a threads for maintains communications in abstracted datalink.
	 * 
	 * @throws MDLPThreadException when tries to start a not set thread.
	 */
	public final void start() throws MDLPThreadException {
		if (!setted) {
			throw new MDLPThreadException("Thread is not setted");
		}	
		// A new Thread is built on every start, because a Java Thread cannot be started twice;
		// restarting needs the previous one to have ended.
		if (thread != null && thread.isAlive()) {
			throw new MDLPThreadException("Thread is already alive");
		}
		thread = new Thread(run, name);
		thread.start();

	}
	
	/**
	 * Finish this thread.
	 * 
	 * @throws MDLPThreadException if tries to finish a not created or setted thread.
	 */
	public final void finish() throws MDLPThreadException {
		if (!setted) {
			throw new MDLPThreadException("Thread is not setted ");
		}
		
		if (thread == null) {
			throw new MDLPThreadException("Thread is not created");
		}
		
		if (!thread.isAlive()) {
			throw new MDLPThreadException("Thread is not alive");
		}
		
		// Stopping relies on the finish runnable making run return; this method neither interrupts
		// nor joins the thread.
		finish.run();
	}
	
	/**
	 * Indicate if this thread is alive.
	 * 
	 * @return if this thread is alive.
	 */
	public final boolean isAlive() {
		// Before the first start there is no thread, which counts as not alive.
		if (thread == null) {
			return false;
		}
		
		return thread.isAlive();
	}

}
