package br.mil.defesa.interc2.mdlp.utils.control;

/**
 * Class to encapsulate gRPC control exceptions
 *
 */
public class ControlException extends Exception {

    /**
     * Checked exception, so callers of the control server must handle its failures.
     */
    public ControlException(String str) {
        super(str);
    }

    /**
     * Wraps a cause, kept as this exception's cause.
     */
    public ControlException(Throwable t) {
        super(t);
    }

}
