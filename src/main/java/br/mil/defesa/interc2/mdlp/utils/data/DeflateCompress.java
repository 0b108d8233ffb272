/*
 * Compresses data with Deflate in the zlib format on encode and inflates it on decode, holding all
 * output in memory.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;

public class DeflateCompress extends Coder {

    @Override
    public Data encode(Data data) throws Exception {
        // Compress the buffer with Deflate
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only closing the stream, done here by try-with-resources, writes the final compressed
        // block, so out is read after the block ends.
        try (DeflaterOutputStream defl = new DeflaterOutputStream(out)) {
            defl.write(data.buffer);
            defl.flush();
        }

        return new Data(out.toByteArray());
    }

    @Override
    public Data decode(Data data) throws Exception {
        // Decompress the Deflate buffer
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Input that is not valid compressed data makes write or close throw a ZipException.
        try (InflaterOutputStream  infl = new InflaterOutputStream(out)) {
            infl.write(data.buffer);
            infl.flush();
        }

        return new Data(out.toByteArray());
    }
}
