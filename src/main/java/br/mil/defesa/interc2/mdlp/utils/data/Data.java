/*
 * Wraps a byte buffer built from text or bytes and turns it back into text, as UTF-8 unless a
 * charset is given.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Data {
    public final byte[] buffer;

    public Data(String txt){
        buffer = txt.getBytes(StandardCharsets.UTF_8);
    }

    public Data(String txt, Charset charset) {
        buffer = txt.getBytes(charset);
    }

    /**
     * Keeps the caller's array, so later writes to it show through. The sized constructor copies
     * instead, padding with zeros if size exceeds the array.
     */
    public Data(byte[] buf) {
        buffer = buf;
    }

    public Data(byte[] buf, int size) {
        buffer = Arrays.copyOf(buf, size);
    }

    public String toString(){
        return new String(buffer, StandardCharsets.UTF_8);
    }

    public String toString(Charset charset){
        return new String(buffer, charset);
    }
}
