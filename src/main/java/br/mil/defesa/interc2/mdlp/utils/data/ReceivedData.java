/*
 * Plain holder for one received packet and its source and arrival time.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

public class ReceivedData {
	public Data data;
	public String fromIP;
	public String fromPort;
	public String timeStamp;
	public int length;
}
