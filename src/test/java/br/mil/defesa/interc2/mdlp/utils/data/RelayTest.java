/*
 * Runs the relay chain over real UDP. ThRecOtherMdlpMsg listens on 17100, ThProcDataUnitMsg passes
 * units on, and ThSendMdlpMsg sends to the strategic port and to the peer of the network of MDLP
 * 62. A compressed two-track message sent to 17100 must reach both with its tracks unchanged.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import br.mil.defesa.interc2.mdlp.utils.TestSupport;
import br.mil.defesa.interc2.mdlp.utils.repository.ConfigurationEntity.EntryType;
import br.mil.defesa.interc2.mdlp.utils.thread.MDLPMgr;
import br.mil.defesa.interc2.mdlp.utils.utils.Config;
import br.mil.defesa.interc2.mdlp.utils.utils.DataLink;
import br.mil.defesa.interc2.mdlp.utils.utils.MDLPNetwork;
import br.mil.defesa.interc2.mdlp.utils.utils.MDLPNetworkTest;

import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

public class RelayTest {

	@Test(timeout = 30000)
	public void messageFromAnotherMdlpReachesTheStrategicMdlpAndThePeers() throws Exception {
		Config cfg = TestSupport.config();
		// The profile is stored before setCoder is called; with deflate and no encryption, a bare
		// DeflateCompress can read what arrives.
		TestSupport.put(EntryType.COMPRESS_PROFILE, "DEFLATE");
		TestSupport.put(EntryType.CRIPTO_PROFILE, "NO_CRYPTO");
		TestSupport.put(EntryType.KEY_SET, "");
		LinkedBlockingQueue<MDLPDataUnit> received = new LinkedBlockingQueue<>(), processed = new LinkedBlockingQueue<>();
		ThRecOtherMdlpMsg rec = new ThRecOtherMdlpMsg(17100, received);
		ThProcDataUnitMsg proc = new ThProcDataUnitMsg(received, processed);
		// putMdlp stores the row of MDLP 62 before MDLPNetwork.create reads the repository.
		ThSendMdlpMsg send = new ThSendMdlpMsg("127.0.0.1", cfg.portStratMdlpSterna, MDLPNetwork.create(62, TestSupport.putMdlp(62, DataLink.STERNA)), processed);
		MDLPMgr manager = new MDLPMgr(DataLink.STERNA, rec, proc, send) {
			@Override
			public void setCoder() {
				rec.setCoder();
				send.setCoder();
			}
		};
		manager.setCoder();

		MDLPDataUnit unit = MDLPDataUnitTest.twoTracks();
		Data msg = new DeflateCompress().encode(new Data(unit.exportMsgMDLP()));
		// Both listening sockets are bound before the manager starts, so no relayed datagram finds
		// its port closed.
		try (DatagramSocket strategic = new DatagramSocket(cfg.portStratMdlpSterna);
				DatagramSocket peer = new DatagramSocket(cfg.portAtrioMdlp)) {
			manager.start();
			// The short strategic timeout lets the loop resend up to 10 times, about 10 s, while
			// the peer gets 5 s for its single copy.
			strategic.setSoTimeout(1000);
			peer.setSoTimeout(5000);
			UDPSender sender = new UDPSender();
			sender.open("127.0.0.1", 17100);
			byte[] atStrategic = null;
			// the receiver opens its port once its thread runs: send until the message gets through
			for (int i = 0; atStrategic == null && i < 10; i++) {
				sender.send(msg);
				try {
					atStrategic = MDLPNetworkTest.receive(strategic);
				} catch (SocketTimeoutException e) {
					// try again
				}
			}
			sender.close();
			// Each copy is decompressed and imported, then compared with the tracks that were
			// sent.
			for (byte[] relayed : new byte[][] {atStrategic, MDLPNetworkTest.receive(peer)}) {
				MDLPDataUnit imported = new MDLPDataUnit();
				imported.importMsgMdlp(new DeflateCompress().decode(new Data(relayed)).buffer);
				MDLPDataUnitTest.assertSameTracks(unit, imported);
			}
		} finally {
			// finish runs in finally, so the threads stop even when an assertion fails.
			manager.finish();
		}
	}
}
