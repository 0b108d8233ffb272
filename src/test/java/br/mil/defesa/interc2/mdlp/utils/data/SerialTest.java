/*
 * Sends 8 bytes over the serial link and checks that they arrive as two 4-byte packets in order.
 * The origin fields carry no address, and each packet has an 18-character timestamp.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Runs on the null-modem stand-in of stubs/null-modem.sh, as the README's test command sets it up. */
public class SerialTest {

	@Test(timeout = 20000)
	public void bytesSentArriveAsPacketsOfTheGivenSize() {
		SerialReceiver receiver = new SerialReceiver();
		// The second argument is the packet size: 8 bytes sent give two reads, starting at 1 and
		// at 5.
		receiver.open(9600, 4);
		SerialSender sender = new SerialSender();
		sender.open(9600);
		sender.send(new Data(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));

		for (byte first : new byte[] {1, 5}) {
			ReceivedData received = receiver.receive();
			assertArrayEquals(new byte[] {first, (byte) (first + 1), (byte) (first + 2), (byte) (first + 3)}, received.data.buffer);
			assertEquals(4, received.length);
			assertEquals("NO_IP", received.fromIP);
			assertEquals("NO_PORT", received.fromPort);
			// 18 characters is the length of the JC3IEDM form yyyyMMddHHmmss.SSS.
			assertEquals(18, received.timeStamp.length());
		}
		sender.close();
		receiver.close();
		assertTrue(receiver.isClosed());
	}
}
