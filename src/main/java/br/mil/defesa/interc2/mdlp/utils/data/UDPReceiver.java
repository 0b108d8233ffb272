/*
 * Wraps a UDP socket bound to a local port and turns each received datagram into a ReceivedData
 * record with the sender's address and port, the length and a timestamp. open must run before
 * receive, close or isClosed.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import br.mil.defesa.interc2.mdlp.utils.utils.TimeStampJ3CIEDM;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class UDPReceiver extends Receiver {
	private DatagramSocket socketUDP;
	
	public void open(int port) {
		try {
			socketUDP = new DatagramSocket(port);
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
	
	public ReceivedData receive() {
		try {
			// A datagram longer than 1500 bytes is cut to this size.
			byte[] buffer = new byte[1500];
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			socketUDP.receive(packet);
			ReceivedData receivedData = new ReceivedData();
			// The length is passed with the buffer because the buffer is always 1500 bytes,
			// whatever the datagram size.
			receivedData.data = new Data(packet.getData(),packet.getLength());
			receivedData.fromIP=packet.getAddress().toString();
			receivedData.fromIP=receivedData.fromIP.substring(1, receivedData.fromIP.length());
			receivedData.fromPort=String.valueOf(packet.getPort());
			receivedData.timeStamp=TimeStampJ3CIEDM.novoMomento().toString();
			receivedData.length=packet.getLength();
			return receivedData;
		} catch (Exception e) {
			// receive blocks, so closing the socket from another thread is what releases it; that
			// case returns null without logging.
			if (socketUDP.isClosed()) return null;
			System.out.println("Exception na recepção");
			e.printStackTrace();
			return null;
		}
		
	}
	
	public boolean isClosed() {
		return socketUDP.isClosed();
	}
}
