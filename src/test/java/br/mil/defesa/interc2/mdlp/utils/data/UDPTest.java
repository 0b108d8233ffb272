/*
 * Sends one datagram to a local receiver and checks its bytes, length, origin address and port,
 * and timestamp. After close, receive returns null.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UDPTest {

	@Test(timeout = 10000)
	public void datagramArrivesWithItsOriginAndNothingAfterClose() {
		UDPReceiver receiver = new UDPReceiver();
		receiver.open(17300);
		UDPSender sender = new UDPSender();
		sender.open("127.0.0.1", 17300);
		sender.send(new Data(new byte[] {10, 20, 30}));

		ReceivedData received = receiver.receive();
		sender.close();
		assertArrayEquals(new byte[] {10, 20, 30}, received.data.buffer);
		assertEquals(3, received.length);
		assertEquals("127.0.0.1", received.fromIP);
		int port = Integer.parseInt(received.fromPort);
		// The sender uses a system-chosen port, so it is positive and differs from the receiver's
		// 17300.
		assertTrue(port > 0 && port != 17300);
		assertEquals(18, received.timeStamp.length());

		receiver.close();
		// After close, receive gives null instead of blocking.
		assertNull(receiver.receive());
		assertTrue(receiver.isClosed());
	}
}
