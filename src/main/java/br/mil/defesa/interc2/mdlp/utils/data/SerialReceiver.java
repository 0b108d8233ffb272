/*
 * Reads fixed-size packets from the second serial port that jSerialComm lists. open registers a
 * listener, which the library calls with chunks of msgSize bytes, and each chunk goes into a
 * blocking queue. receive takes from that queue and wraps each chunk in ReceivedData with
 * placeholder address fields and a fresh timestamp. open must run before close or isClosed, since
 * serialPort is only assigned there.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import br.mil.defesa.interc2.mdlp.utils.utils.TimeStampJ3CIEDM;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortEvent;
import com.fazecast.jSerialComm.SerialPortPacketListener;

import java.util.concurrent.LinkedBlockingQueue;

public class SerialReceiver extends Receiver {

	private SerialPort serialPort;
	private LinkedBlockingQueue<byte[]> queueIn = new LinkedBlockingQueue<byte[]>();
	private int msgSize;
	
	public void open(int serialRate, int msgSize) {
		try {
			// Set before the listener is added, since getPacketSize reads it.
			this.msgSize = msgSize;
			// With fewer than two ports this index throws, and the catch below reports it.
			this.serialPort = SerialPort.getCommPorts()[1];
			serialPort.setBaudRate(serialRate);
			serialPort.openPort();
	        PacketListener listener = new PacketListener();
			serialPort.addDataListener(listener);
		} catch (Exception e) {
			System.out.println("Exception ao abrir porta serial");
			e.printStackTrace();
		}
	}
	
	public void close() {
		try {			
			serialPort.removeDataListener();
			serialPort.closePort();
		} catch (Exception e) {
			System.out.println("Exception na finalização da porta serial");
			e.printStackTrace();
		}
	}
	
	public ReceivedData receive() {
		try {
			// Blocks until the listener queues a chunk; an interrupt ends in the catch and a null
			// return.
			byte[]packetData = queueIn.take();
			ReceivedData receivedData = new ReceivedData();
			receivedData.data = new Data(packetData,packetData.length);
			receivedData.fromIP = "NO_IP";
			receivedData.fromPort = "NO_PORT";
			receivedData.timeStamp = TimeStampJ3CIEDM.novoMomento().toString();
			receivedData.length = packetData.length;
			return receivedData;
		} catch (Exception e) {
			System.out.println("Exception na recepção");
			e.printStackTrace();
		}
		return null;
	}
	
	public boolean isClosed() {
		return !serialPort.isOpen();
	}

	private class PacketListener implements SerialPortPacketListener {
	      @Override
	      public int getListeningEvents() {return SerialPort.LISTENING_EVENT_DATA_RECEIVED;}
	      @Override
	      public int getPacketSize() {return msgSize;}
	      @Override
	      public void serialEvent(SerialPortEvent event) {
	         byte[] msg = event.getReceivedData();
	         queueIn.add(msg);
	      }
	   }
	
}
