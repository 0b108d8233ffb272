/*
 * Base for the reversible byte transforms in this package; each subclass's decode undoes its
 * encode.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

public abstract class Coder {
    public abstract Data encode(Data data)  throws Exception;
    public abstract Data decode(Data data)  throws Exception;
}
