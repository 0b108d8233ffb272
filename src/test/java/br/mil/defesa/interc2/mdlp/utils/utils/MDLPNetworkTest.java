/*
 * Checks that MDLPNetwork sends data to every configured peer port except the one for its own data
 * link. Three local sockets listen on the peer ports from the test settings. For an MDLP on
 * STERNA, the atrio and yb sockets get the bytes and the sterna socket times out.
 */
package br.mil.defesa.interc2.mdlp.utils.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import br.mil.defesa.interc2.mdlp.utils.TestSupport;
import br.mil.defesa.interc2.mdlp.utils.data.Data;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.junit.Test;

public class MDLPNetworkTest {

	/** @return the first datagram that the socket gets within its timeout. */
	public static byte[] receive(DatagramSocket socket) throws Exception {
		// A 1500-byte buffer holds one datagram at the usual Ethernet MTU, and the copy trims it
		// to the length actually received.
		DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
		socket.receive(packet);
		return Arrays.copyOf(packet.getData(), packet.getLength());
	}

	@Test
	public void dataGoesToEachConfiguredPeerButThisMdlpsOwnLink() throws Exception {
		Config cfg = TestSupport.config();
		MDLPNetwork network = MDLPNetwork.create(62, TestSupport.putMdlp(62, DataLink.STERNA));
		assertEquals(62, network.getMDLPId());

		try (DatagramSocket atrio = new DatagramSocket(cfg.portAtrioMdlp);
				DatagramSocket sterna = new DatagramSocket(cfg.portSternaMdlp);
				DatagramSocket yb = new DatagramSocket(cfg.portYbMdlp)) {
			for (DatagramSocket socket : new DatagramSocket[] {atrio, sterna, yb}) {
				// The two-second timeout turns a datagram that never arrives into a
				// SocketTimeoutException instead of a receive that blocks forever.
				socket.setSoTimeout(2000);
			}
			network.sendOthers(new Data(new byte[] {1, 2, 3}));
			assertArrayEquals(new byte[] {1, 2, 3}, receive(atrio));
			assertArrayEquals(new byte[] {1, 2, 3}, receive(yb));
			assertThrows(SocketTimeoutException.class, () -> receive(sterna));
		}
	}
}
