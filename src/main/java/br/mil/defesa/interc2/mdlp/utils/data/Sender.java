/*
 * Abstract packet sink; each send call transmits one Data buffer.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

public abstract class Sender {
	public abstract void send(Data data);
}
