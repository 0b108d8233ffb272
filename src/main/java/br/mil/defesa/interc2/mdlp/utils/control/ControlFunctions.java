/*
 * Start and stop callbacks the control server invokes, each returning a success flag.
 */
package br.mil.defesa.interc2.mdlp.utils.control;

public interface ControlFunctions {
    boolean start();
    boolean stop();
}
