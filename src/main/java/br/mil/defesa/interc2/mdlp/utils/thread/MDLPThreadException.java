/*
 * Checked exception that MDLPThread raises, and MDLPMgr passes on, when a thread is started or
 * finished in a state that forbids it; each constructor passes straight to Exception.
 */
package br.mil.defesa.interc2.mdlp.utils.thread;

/**
 * Class to encapsulate MDLP thread exceptions
 *
 */
public class MDLPThreadException extends Exception {

    public MDLPThreadException() {
        super();
    }

    public MDLPThreadException(String str) {
        super(str);
    }

    public MDLPThreadException(Throwable t) {
        super(t);
    }

    public MDLPThreadException(String str, Throwable t) {
        super(str, t);
    }

}
