/*
 * Tests the CSV logs. Log writes a "Teste em" header the first time each Log object writes, then
 * one timestamped line per write, and writeICCRTS writes its text unchanged. ReceiveRegistry
 * writes a column header once and then one line per successful reception.
 */
package br.mil.defesa.interc2.mdlp.utils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.mil.defesa.interc2.mdlp.utils.data.ReceiveRegistry;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class LogTest {

	@Test
	public void logWritesAHeaderOncePerObjectThenTimestampedLines() throws Exception {
		File file = File.createTempFile("log", ".csv");
		// Deleting the new temp file lets Log create it, so only the lines Log writes are counted.
		file.delete();
		Log log = new Log(file.getPath());
		log.write("um");
		log.write("dois");
		log.writeICCRTS("linha,como,dada");
		// A second Log on the same file appends its own header before its line, giving six lines
		// in all.
		new Log(file.getPath()).write("tres");

		List<String> lines = Files.readAllLines(file.toPath());
		file.delete();
		assertEquals(6, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith("Teste em "));
		// The timestamp has the form yyyy/MM/dd HH:mm:ss.SSS and is followed by a comma and the
		// text.
		assertTrue(lines.get(1), lines.get(1).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3},um"));
		assertTrue(lines.get(2), lines.get(2).endsWith(",dois"));
		assertEquals("linha,como,dada", lines.get(3));
		assertTrue(lines.get(4), lines.get(4).startsWith("Teste em "));
		assertTrue(lines.get(5), lines.get(5).endsWith(",tres"));
	}

	@Test
	public void receiveRegistryWritesItsHeaderOnceThenOneLineAReception() throws Exception {
		// ReceiveRegistry writes to this fixed name in the working directory, so the file is
		// removed both before and after the test.
		File file = new File("Log_Recebimento.csv");
		file.delete();
		ReceiveRegistry registry = new ReceiveRegistry();
		registry.success("127.0.0.1", "5000", 42, new Date());
		registry.success("127.0.0.1", "5001", 7, new Date());

		List<String> lines = Files.readAllLines(file.toPath());
		file.delete();
		assertEquals(3, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith("Time stamp,IP origem,Porta origem,Tamanho"));
		// Here the date uses dashes and a colon separates date from time, unlike the Log format.
		assertTrue(lines.get(1), lines.get(1).matches("\\d{4}-\\d\\d-\\d\\d:\\d\\d:\\d\\d:\\d\\d\\.\\d{3},127\\.0\\.0\\.1,5000,42"));
		assertTrue(lines.get(2), lines.get(2).endsWith(",127.0.0.1,5001,7"));
	}
}
