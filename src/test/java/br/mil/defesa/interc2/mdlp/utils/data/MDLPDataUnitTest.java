/*
 * Round-trips a two-track MDLPDataUnit through exportMsgMDLP and importMsgMdlp and checks the
 * message size. It then checks that a message missing only its last ENV record still imports,
 * while a record cut in the middle is refused.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class MDLPDataUnitTest {

	/** @return a unit with two tracks, every field set. */
	static MDLPDataUnit twoTracks() {
		// The constructor argument sets how many tracks getTrack can return.
		MDLPDataUnit unit = new MDLPDataUnit(2);
		unit.setMdlpId(5);
		unit.setNetworkId(9);
		unit.setSrcId(1234);
		for (int i = 0; i < 2; i++) {
			MDLPDataUnit.Track t = unit.getTrack(i);
			t.setId(300 + i);
			// The values differ per track, for example longitude -43.2 and 56.8, so swapped tracks
			// fail the comparison.
			t.setLongitude(-43.2 + i * 100);
			t.setLatitude(-22.9 + i * 50);
			t.setAltitude(1500 + i);
			t.setTimeStamp(1700000000L + i);
			t.setBearing(271.3 + i);
			t.setSpeed(450 + i);
			t.setHostility(3 + i);
			// Tracks 0 and 1 cover both states of the simulation bit.
			t.setSimulation(i);
			t.setEnvironment(2 + i);
		}
		return unit;
	}

	/** Asserts that the tracks of b hold those of a, to each field's resolution. */
	static void assertSameTracks(MDLPDataUnit a, MDLPDataUnit b) {
		assertEquals(a.numTracks(), b.numTracks());
		for (int i = 0; i < a.numTracks(); i++) {
			MDLPDataUnit.Track x = a.getTrack(i), y = b.getTrack(i);
			assertEquals(x.getId(), y.getId());
			// The tolerances are one encoding step: 360/2^24 ≈ 2.1e-5 degrees of longitude and
			// 180/2^24 of latitude. Bearing allows half a tenth of a degree and speed half a unit,
			// from rounding.
			assertEquals(x.getLongitude(), y.getLongitude(), 360.0 / (1 << 24));
			assertEquals(x.getLatitude(), y.getLatitude(), 180.0 / (1 << 24));
			assertEquals(x.getAltitude(), y.getAltitude());
			assertEquals(x.getTimeStamp(), y.getTimeStamp());
			assertEquals(x.getBearing(), y.getBearing(), 0.05);
			assertEquals(x.getSpeed(), y.getSpeed(), 0.5);
			assertEquals(x.getHostility(), y.getHostility());
			assertEquals(x.getSimulation(), y.getSimulation());
			assertEquals(x.getEnvironment(), y.getEnvironment());
		}
	}

	@Test
	public void exportedMessageImportsToTheSameTracks() {
		MDLPDataUnit unit = twoTracks();
		byte[] msg = unit.exportMsgMDLP();
		MDLPDataUnit imported = new MDLPDataUnit();
		imported.importMsgMdlp(msg);

		// The 4-byte header is followed by 25 bytes per track. These are TRACK_ID 3 + COORD 9 +
		// TIMESTAMP 5 + SPEED_BEARING 4 + HOST_SIM 2 + ENV 2.
		assertEquals(4 + 25 * 2, msg.length);
		assertEquals(5, imported.getMdlpId());
		assertEquals(9, imported.getNetworkId());
		assertEquals(1234, imported.getSrcId());
		assertSameTracks(unit, imported);
		String text = imported.toString();
		assertTrue(text, text.contains("Nr acompanhamentos 2") && text.contains("Id 300") && text.contains("Id 301"));
	}

	@Test
	public void aLastTrackWithoutEnvImportsAndACutRecordIsRefused() {
		byte[] msg = twoTracks().exportMsgMDLP();
		MDLPDataUnit imported = new MDLPDataUnit();
		// Cutting 2 bytes drops exactly the last ENV record (spec and value). The track is kept
		// with its hostility of 3 + 1 = 4 and an environment of 0.
		imported.importMsgMdlp(Arrays.copyOf(msg, msg.length - 2));
		assertEquals(2, imported.numTracks());
		assertEquals(4, imported.getTrack(1).getHostility());
		assertEquals(0, imported.getTrack(1).getEnvironment());

		// Cutting 5 bytes drops ENV (2), HOST_SIM (2) and the last byte of SPEED_BEARING, leaving
		// a partial record.
		assertThrows(IllegalArgumentException.class, () -> new MDLPDataUnit().importMsgMdlp(Arrays.copyOf(msg, msg.length - 5)));
	}
}
