package br.mil.defesa.interc2.mdlp.utils.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Coder made of a chain of coders: encode runs them in the order added, decode in the reverse
 * order. With no coder added the data passes unchanged.
 */
public class ListCoder extends Coder {
    private final List<Coder> coders = new ArrayList<>();

    /**
     * Add a coder to the end of the chain.
     *
     * @param coder to be added.
     */
    public void add(Coder coder) {
        coders.add(coder);
    }

    @Override
    public Data encode(Data data) throws Exception {
        for (Coder coder : coders) {
            data = coder.encode(data);
        }
        return data;
    }

    @Override
    public Data decode(Data data) throws Exception {
        // Reverse order makes each decode undo the last encode still applied; with deflate then
        // cipher, decode deciphers before it inflates.
        for (int i = coders.size() - 1; i >= 0; i--) {
            data = coders.get(i).decode(data);
        }
        return data;
    }
}
