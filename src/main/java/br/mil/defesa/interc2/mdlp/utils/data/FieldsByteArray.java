/*
 * Reads and writes fixed-width fields at offset pos of a byte array, building each one bit by bit:
 * 1-, 2- and 4-byte integers, 4-byte IEEE floats and 10- or 20-byte UTF-8 text. Direct variants
 * put the most significant byte at pos and store text in order. Inverted variants put the least
 * significant byte at pos and store text reversed. pos plus the field width must fit in the array,
 * or ArrayIndexOutOfBoundsException is thrown.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import java.nio.charset.StandardCharsets;

public class FieldsByteArray {
    /**
     * Builds a 31-digit string of the bits after the sign bit, byte pos first, then negates if the
     * sign bit is set: C0 00 00 00 reads as 2.0, then -2.0.
     */
    public static float getFloat4BytesDirect(byte[] msg, int pos) {
        String strAux = "0";

        for (int j = 0; j < 4; j++) {
            for (int k = 0; k < 8; k++) {
                if(j > 0 || k > 0) {
                    if ((msg[pos + j] & (0x80 >> k)) > 0) strAux += "1";
                    else strAux += "0";
                }
            }
        }
        if((msg[pos] & (0x80)) > 0) return -1 * Float.intBitsToFloat(Integer.parseInt(strAux, 2));
        else return Float.intBitsToFloat(Integer.parseInt(strAux, 2));
    }

    /**
     * Mirrors the direct read with bytes reversed, prepending bits from bit 0 of byte pos upward
     * and taking the sign from bit 7 of byte pos+3, so 00 00 80 3F reads as 1.0.
     */
    public static float getFloat4BytesInverted(byte[] msg, int pos) {
        String strAux = "";

        for (int j = 0; j < 4; j++) {
            for (int k = 0; k < 8; k++) {
                if (!((j == 3) && (k == 7))) {
                    if ((msg[pos + j] & (1 << k)) > 0) strAux = "1" + strAux;
                    else strAux = "0" + strAux;
                }
            }
        }
        if((msg[pos + 3] & (0x80)) > 0) return -1 * Float.intBitsToFloat(Integer.parseInt(strAux, 2));
        else return Float.intBitsToFloat(Integer.parseInt(strAux, 2));
    }

    /**
     * Sums the set bits, so the byte reads unsigned: 0xFF gives 255, not -1.
     */
    public static int getInt1Byte(byte[] msg, int pos) {
        int val = 0;

        for (int i = 0; i <= 7; i++) {
            if ((msg[pos] & (1 << i)) != 0) {
                val += Math.pow(2, i);
            }
        }
        return val;
    }

    /**
     * Unsigned big-endian: byte pos+1 supplies bits 0-7 and byte pos supplies bits 8-15, so 01 02
     * gives 258.
     */
    public static int getInt2BytesDirect(byte[] msg, int pos) {
        int val = 0;
        for (int i = 1; i >= 0; i--) {
            for (int j = 0; j <= 7; j++) {
                if ((msg[pos + i] & (1 << j)) != 0) {
                    val += Math.pow(2, (((1 - i) * 8) + j));
                }
            }
        }
        return val;
    }

    /**
     * Unsigned little-endian: byte pos supplies bits 0-7 and byte pos+1 supplies bits 8-15, so 02
     * 01 gives 258.
     */
    public static int getInt2BytesInverted(byte[] msg, int pos) {
        int val = 0;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j <= 7; j++) {
                if ((msg[pos + 1 - i] & (1 << j)) != 0) {
                    val += Math.pow(2, (((1 - i) * 8) + j));
                }
            }
        }
        return val;
    }

    /**
     * Big-endian, with bit 7 of byte pos landing in the int's sign bit, so the result is signed:
     * FF FF FF FF gives -1.
     */
    public static int getInt4BytesDirect(byte[] msg, int pos) {
        int val = 0;
        for (int i = 3; i >= 0; i--) {
            for (int j = 0; j <= 7; j++) {
                if ((msg[pos + i] & (1 << j)) != 0) {
                    val |= 1 << (((3 - i) * 8) + j);
                }
            }
        }

        return val;
    }

    /**
     * Byte pos+i supplies bits 8i to 8i+7, so 02 01 00 00 gives 258, and a set top bit in byte
     * pos+3 makes the result negative.
     */
    public static int getInt4BytesInverted(byte[] msg, int pos) {
        int val = 0;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j <= 7; j++) {
                if ((msg[pos + i] & (1 << j)) != 0) {
                    val |= 1 << (((i) * 8) + j);
                }
            }
        }
        return val;
    }

    /**
     * Copies exactly 10 bytes and decodes them as UTF-8; zero bytes in the field come back as NUL
     * characters and are not trimmed.
     */
    public static String getTxt10BytesDirect(byte[] msg, int pos) {

        byte[] aux = new byte[10];

        for (int i = 0; i < 10; i++) {
            aux[i] = msg[pos + i];
        }

        return new String(aux, StandardCharsets.UTF_8);
    }

    /**
     * Reads from pos+9 down to pos, undoing the reversal written by insertTxt10BytesInverted.
     */
    public static String getTxt10BytesInverted(byte[] msg, int pos) {

        byte[] aux = new byte[10];

        for (int i = 0; i < 10; i++) {
            aux[i] = msg[pos + 9 - i];
        }

        return new String(aux, StandardCharsets.UTF_8);
    }

    public static String getTxt20BytesDirect(byte[] msg, int pos) {

        byte[] aux = new byte[20];

        for (int i = 0; i < 20; i++) {
            aux[i] = msg[pos + i];
        }

        return new String(aux, StandardCharsets.UTF_8);
    }

    /**
     * Same reversal over 20 bytes, with the first character taken from pos+19.
     */
    public static String getTxt20BytesInverted(byte[] msg, int pos) {

        byte[] aux = new byte[20];

        for (int i = 0; i < 20; i++) {
            aux[i] = msg[pos + 19 - i];
        }

        return new String(aux, StandardCharsets.UTF_8);
    }

    /**
     * The last character of bits sets bit 0, the one before it bit 1, and so on. Characters other
     * than '1' leave their bit clear, so "101" stores 0x05.
     */
    public static void insertBits1Byte( byte[] msg, int pos, String bits) {

        msg[pos] = 0;
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(bits.length() - 1 - i) == '1') {
                msg[pos] |= (1 << i);
            }
        }
    }

    /**
     * Clears the 4 bytes, then writes the float's raw bits big-endian, with bit i going to bit i%8
     * of byte pos+3-i/8: 1.0f (0x3F800000) gives 3F 80 00 00.
     */
    public static void insertFloat4BytesDirect(byte[] msg, int pos, float val) {

        msg[pos + 3] = 0;
        msg[pos + 2] = 0;
        msg[pos + 1] = 0;
        msg[pos] = 0;

        String strValue = Integer.toBinaryString(Float.floatToIntBits(val));

        for (int i = 0; i < strValue.length(); i++) {
            if (strValue.charAt(strValue.length() - 1 - i) == '1') {
                msg[pos + 3 - (i/8)] |= (1 << ((i - 8 * (i / 8))));
            }
        }
    }

    /**
     * Same bits little-endian, with bit i going to byte pos+i/8, so 1.0f gives 00 00 80 3F.
     */
    public static void insertFloat4BytesInverted(byte[] msg, int pos, float val) {

        msg[pos + 3] = 0;
        msg[pos + 2] = 0;
        msg[pos + 1] = 0;
        msg[pos] = 0;

        String strValue = Integer.toBinaryString(Float.floatToIntBits(val));

        for (int i = 0; i < strValue.length(); i++) {
            if (strValue.charAt(strValue.length() - 1 - i) == '1') {
                msg[pos + (i/8)] |= (1 << ((i - 8 * (i / 8))));
            }
        }
    }

    /**
     * Saturates: values above 255 store 0xFF, zero and negatives store 0, and 200 stores 0xC8.
     */
    public static void insertInt1Byte(byte[] msg, int pos, int val) {
        if (val > 255) {
            msg[pos] = (byte) 0xFF;
        } else {
            msg[pos] = 0;
            if (val > 0) {
                String strAux = Integer.toBinaryString(val);

                for (int i = 0; i < strAux.length(); i++) {
                    if (strAux.charAt(strAux.length() - 1 - i)  == '1') {
                        msg[pos] |= (1 << i);
                    }
                }
            }
        }
    }

    /**
     * Big-endian with saturation: values above 65535 store FF FF, negatives leave 00 00, and 258
     * stores 01 02.
     */
    public static void insertInt2BytesDirect(byte[] msg, int pos, int val) {
        if (val > 65535) {
            msg[pos + 1] = (byte) 0xFF;
            msg[pos] = (byte) 0xFF;
        } else {
            msg[pos + 1] = 0;
            msg[pos] = 0;

            if (val >= 0) {
                String binVal;

                binVal = Integer.toBinaryString(val);

                for (int i = 0; i < binVal.length(); i++) {
                    if (binVal.charAt(binVal.length() - 1 - i) == '1') {
                        msg[pos + 1 - (i/8)] |=  (1 << ((i % 8)));
                    }
                }
            }
        }
    }

    /**
     * Pads the binary string to 16 digits so that index i is bit 15-i. The high byte goes to pos+1
     * and the low byte to pos, so 258 stores 02 01.
     */
    public static void insertInt2BytesInverted( byte[] msg, int pos, int val) {
        if (val > 65535) {
            msg[pos + 1] = (byte) 0xFF;
            msg[pos] = (byte) 0xFF;
        } else {
            msg[pos + 1] = 0;
            msg[pos] = 0;
            if (val > 0) {
                String binVal;

                binVal = Integer.toBinaryString(val);

                while (binVal.length() < 16) {
                    binVal = "0" + binVal;
                }

                for (int i = 15; i >= 0; i--) {
                    if (binVal.charAt(i) == '1') {
                        msg[pos + 1 - (i/8)] |= (1 << ((15 - i) % 8));
                    }
                }
            }
        }
    }

    /**
     * Zero and negative values leave all four bytes 0; positive values are written big-endian, so
     * 258 gives 00 00 01 02.
     */
    public static void insertInt4BytesDirect( byte[] msg, int pos, int val) {
        if (val > Integer.MAX_VALUE) {
            msg[pos + 3] = (byte) 0xFF;
            msg[pos + 2] = (byte) 0xFF;
            msg[pos + 1] = (byte) 0xFF;
            msg[pos] = (byte) 0xFF;
        } else {
            msg[pos + 3] = 0;
            msg[pos + 2] = 0;
            msg[pos + 1] = 0;
            msg[pos] = 0;

            if (val > 0) {
                String strValue = Integer.toBinaryString(val);

                for (int i = 0; i < strValue.length(); i++) {
                    if (strValue.charAt(strValue.length() - 1 - i) == '1') {
                        msg[pos + 3 - (i/8)] |= (1 << (i - 8 * (i / 8)));
                    }
                }
            }
        }

    }

    /**
     * After padding to 32 digits, index i is bit 31-i and goes to byte pos+3-i/8, placing the
     * least significant byte at pos: 258 stores 02 01 00 00.
     */
    public static void insertInt4BytesInverted(byte[] msg, int pos, int val) {
        if (val > Integer.MAX_VALUE) {
            msg[pos + 3] = (byte) 0xFF;
            msg[pos + 2] = (byte) 0xFF;
            msg[pos + 1] = (byte) 0xFF;
            msg[pos] = (byte) 0xFF;
        } else {
            msg[pos + 3] = 0;
            msg[pos + 2] = 0;
            msg[pos + 1] = 0;
            msg[pos] = 0;

            if (val > 0) {
                String binVal;
                binVal = Integer.toBinaryString(val);
                while (binVal.length() < 32) {
                    binVal = "0" + binVal;
                }
                for (int i = 31; i >= 0; i--) {
                    if (binVal.charAt(i) == '1') {
                        msg[pos + 3 - (i/8)] |= (1 << (31 - i) % 8);
                    }
                }
            }
        }
    }

    /**
     * Writes at most 10 UTF-8 bytes. Shorter text leaves the rest of the field unchanged, and the
     * cut at 10 bytes can split a multi-byte character.
     */
    public static void insertTxt10BytesDirect(byte[] msg, int pos, String txt) {
        byte[] auxTxt = txt.getBytes(StandardCharsets.UTF_8);

        for (int i = 0; (i < auxTxt.length) && (i < 10); i++) {
            msg[pos + i] = auxTxt[i];
        }
    }

    /**
     * The first byte lands at pos+9, so "AB" fills pos+9 and pos+8 and leaves the lower bytes
     * unchanged.
     */
    public static void insertTxt10BytesInverted(byte[] msg, int pos, String txt) {
        byte[] auxTxt = txt.getBytes(StandardCharsets.UTF_8);

        for (int i = 0; (i < auxTxt.length) && (i < 10); i++) {
            msg[pos + 9 - i] = auxTxt[i];
        }
    }

    /**
     * Same as the 10-byte form with a 20-byte limit.
     */
    public static void insertTxt20BytesDirect(byte[] msg, int pos, String txt) {
        byte[] auxTxt = txt.getBytes(StandardCharsets.UTF_8);

        for (int i = 0; (i < auxTxt.length) && (i < 20); i++) {
            msg[pos + i] = auxTxt[i];
        }
    }

    /**
     * The first byte lands at pos+19, matching getTxt20BytesInverted.
     */
    public static void insertTxt20BytesInverted(byte[] msg, int pos, String txt) {
        byte[] auxTxt = txt.getBytes(StandardCharsets.UTF_8);

        for (int i = 0; (i < auxTxt.length) && (i < 20); i++) {
            msg[pos + 19 - i] = auxTxt[i];
        }
    }

}
