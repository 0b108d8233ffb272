/*
 * Fixes the byte layout of FieldsByteArray. The Direct forms are big-endian and the Inverted forms
 * little-endian, for 1, 2 and 4-byte integers, 4-byte floats and 10 and 20-byte texts. Integers
 * above their range saturate instead of wrapping. Misc.getBitsFromByte writes the most significant
 * bit first.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import br.mil.defesa.interc2.mdlp.utils.utils.Misc;

import java.util.Arrays;

import org.junit.Test;

public class FieldsByteArrayTest {

	@Test
	public void integersAreWrittenBigOrLittleEndianAndReadBack() {
		// One buffer is reused; each write starts at 0, so a 2-byte write leaves the last two
		// bytes as they were, which are zero here.
		byte[] m = new byte[4];
		// 200 is above 127, so the read returns it unsigned (0 to 255), not as the signed byte
		// -56.
		FieldsByteArray.insertInt1Byte(m, 0, 200);
		assertEquals(200, FieldsByteArray.getInt1Byte(m, 0));

		FieldsByteArray.insertInt2BytesDirect(m, 0, 0x1234);
		assertArrayEquals(new byte[] {0x12, 0x34, 0, 0}, m);
		assertEquals(0x1234, FieldsByteArray.getInt2BytesDirect(m, 0));
		FieldsByteArray.insertInt2BytesInverted(m, 0, 0x1234);
		assertArrayEquals(new byte[] {0x34, 0x12, 0, 0}, m);
		assertEquals(0x1234, FieldsByteArray.getInt2BytesInverted(m, 0));

		FieldsByteArray.insertInt4BytesDirect(m, 0, 0x12345678);
		assertArrayEquals(new byte[] {0x12, 0x34, 0x56, 0x78}, m);
		assertEquals(0x12345678, FieldsByteArray.getInt4BytesDirect(m, 0));
		FieldsByteArray.insertInt4BytesInverted(m, 0, 0x12345678);
		assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, m);
		assertEquals(0x12345678, FieldsByteArray.getInt4BytesInverted(m, 0));

		// Read directly, the sign bit is in the first byte, which gives -2. Read inverted, 0xFE
		// becomes the top byte, which gives 0xFEFFFFFF, also negative as an int.
		byte[] minusTwo = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE};
		assertEquals(-2, FieldsByteArray.getInt4BytesDirect(minusTwo, 0));
		assertEquals(0xFEFFFFFF, FieldsByteArray.getInt4BytesInverted(minusTwo, 0));
	}

	@Test
	public void integersAboveTheirRangeSaturate() {
		byte[] m = new byte[2];
		// 300 saturates to 255 instead of wrapping to 300 & 0xFF = 44; likewise 70000 gives 65535,
		// not 70000 - 65536 = 4464.
		FieldsByteArray.insertInt1Byte(m, 0, 300);
		assertEquals(255, FieldsByteArray.getInt1Byte(m, 0));
		FieldsByteArray.insertInt2BytesDirect(m, 0, 70000);
		assertEquals(65535, FieldsByteArray.getInt2BytesDirect(m, 0));
		FieldsByteArray.insertInt2BytesInverted(m, 0, 70000);
		assertEquals(65535, FieldsByteArray.getInt2BytesInverted(m, 0));
	}

	@Test
	public void floatsAndTextsAreReadBack() {
		byte[] m = new byte[20];
		FieldsByteArray.insertFloat4BytesDirect(m, 0, -1.5f);
		// -1.5f has IEEE 754 bits 0xBFC00000, written high byte first.
		assertArrayEquals(new byte[] {(byte) 0xBF, (byte) 0xC0, 0, 0}, Arrays.copyOf(m, 4));
		assertEquals(-1.5f, FieldsByteArray.getFloat4BytesDirect(m, 0), 0);
		FieldsByteArray.insertFloat4BytesInverted(m, 0, -1.5f);
		assertArrayEquals(new byte[] {0, 0, (byte) 0xC0, (byte) 0xBF}, Arrays.copyOf(m, 4));
		assertEquals(-1.5f, FieldsByteArray.getFloat4BytesInverted(m, 0), 0);
		// A positive value checks the inverted path with the sign bit clear.
		FieldsByteArray.insertFloat4BytesInverted(m, 0, 3.25f);
		assertEquals(3.25f, FieldsByteArray.getFloat4BytesInverted(m, 0), 0);

		FieldsByteArray.insertTxt10BytesDirect(m, 0, "ABCDEFGHIJ");
		assertEquals("ABCDEFGHIJ", FieldsByteArray.getTxt10BytesDirect(m, 0));
		FieldsByteArray.insertTxt10BytesInverted(m, 0, "ABCDEFGHIJ");
		// Inverted text is stored with its characters in reverse order, so the raw bytes read as
		// JIHGFEDCBA.
		assertEquals("JIHGFEDCBA", new String(m, 0, 10));
		assertEquals("ABCDEFGHIJ", FieldsByteArray.getTxt10BytesInverted(m, 0));
		FieldsByteArray.insertTxt20BytesDirect(m, 0, "ABCDEFGHIJKLMNOPQRST");
		assertEquals("ABCDEFGHIJKLMNOPQRST", FieldsByteArray.getTxt20BytesDirect(m, 0));
		FieldsByteArray.insertTxt20BytesInverted(m, 0, "ABCDEFGHIJKLMNOPQRST");
		assertEquals("ABCDEFGHIJKLMNOPQRST", FieldsByteArray.getTxt20BytesInverted(m, 0));

		String accented = "A\u00e7\u00e3o";
		// The accented text is shorter than the 10-byte field, so the read-back is trimmed of its
		// padding before the comparison.
		FieldsByteArray.insertTxt10BytesDirect(m = new byte[10], 0, accented);
		assertEquals(accented, FieldsByteArray.getTxt10BytesDirect(m, 0).trim());
	}

	@Test
	public void bitsOfAByteComeMostSignificantFirst() {
		// The index selects the byte: 5 gives 00000101 and 0x80 gives 10000000.
		assertEquals("00000101", Misc.getBitsFromByte(new byte[] {5, (byte) 0x80}, 0));
		assertEquals("10000000", Misc.getBitsFromByte(new byte[] {5, (byte) 0x80}, 1));
	}
}
