/*
 * Writes each Data buffer, whole, to the first serial port that jSerialComm lists. open must run
 * first to choose and open the port; failures in every method are printed, not thrown, so callers
 * get no error signal.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import com.fazecast.jSerialComm.SerialPort;

public class SerialSender extends Sender {

	private SerialPort serialPort;
	
	public void open(int serialRate) {
		try {
			this.serialPort = SerialPort.getCommPorts()[0];
			serialPort.setBaudRate(serialRate);
			serialPort.openPort();
		} catch (Exception e) {
			System.out.println("Exception ao abrir porta serial");
			e.printStackTrace();
		}
	}
	
	public void close() {
		try {			
			serialPort.closePort();
		} catch (Exception e) {
			System.out.println("Exception na finalização da porta serial");
			e.printStackTrace();
		}
	}
	
	public void send(Data data) {
		try {
			serialPort.writeBytes(data.buffer, data.buffer.length);
		} catch (Exception e) {
			System.out.println("Exception no envio");
			e.printStackTrace();
		}
	}
}
