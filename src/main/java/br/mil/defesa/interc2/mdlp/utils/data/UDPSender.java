/*
 * Sends Data buffers as UDP datagrams to a single destination that open records.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UDPSender extends Sender{
	private DatagramSocket socketUDP;
	private String ip; 
	private int port;
	
	public void open(String ip, int port) {
		try {
			this.ip=ip;
			this.port=port;
			// No port is given, so the system picks a free local port to send from.
			socketUDP = new DatagramSocket();
		} catch (Exception e) {
			System.out.println("Exception no estabelecimento do socket UDP");
			e.printStackTrace();
		}
	}
	
	public void close() {
		try {
			socketUDP.close();
		} catch (Exception e) {
			System.out.println("Exception na finalização do socket UDP");
			e.printStackTrace();
		}
	}
	
	public void send(Data data) {
		try {
			// The host is resolved on every send. Any failure, including a name that cannot be
			// resolved, is logged and the datagram is dropped.
			DatagramPacket packet = new DatagramPacket(data.buffer , data.buffer.length, InetAddress.getByName(ip), port);
			socketUDP.send(packet);
		} catch (Exception e) {
			System.out.println("Exception no envio");
			e.printStackTrace();
		}
	}
}
