/*
 * Abstract packet source; each receive call yields one ReceivedData.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

public abstract class Receiver {
	public abstract ReceivedData receive();
}
