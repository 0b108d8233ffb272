/*
 * Packs bytes into a bit stream where digits and the characters ',', '-' and '.' cost 5 bits and
 * any other byte costs 9, and unpacks that stream again. Each symbol starts with a flag bit: 0 for
 * a 4-bit code, 1 for a full 8-bit byte. The value bits follow, least significant first. encode
 * and decode share this layout through the private set and get helpers.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import java.io.ByteArrayOutputStream;
import java.util.BitSet;

/*
 * Classe para compressão e descompressão de dados
 *  
 */
public class PrefixCompress extends Coder  {

	@Override
	public Data encode(Data data) throws Exception {
		BitSet bs = new BitSet();
		int pos=0;
		for (int i=0; i<data.buffer.length; i++) {
			switch( data.buffer[i] ) {
				// Example: "12.5" is four 5-bit codes plus the 5-bit end mark, 25 bits, stored in
				// 4 bytes.
				case '0': setSemiOctet(bs,pos,(byte)0); pos+=5; break;
				case '1': setSemiOctet(bs,pos,(byte)1); pos+=5; break;
				case '2': setSemiOctet(bs,pos,(byte)2); pos+=5; break;
				case '3': setSemiOctet(bs,pos,(byte)3); pos+=5; break;
				case '4': setSemiOctet(bs,pos,(byte)4); pos+=5; break;
				case '5': setSemiOctet(bs,pos,(byte)5); pos+=5; break;
				case '6': setSemiOctet(bs,pos,(byte)6); pos+=5; break;
				case '7': setSemiOctet(bs,pos,(byte)7); pos+=5; break;
				case '8': setSemiOctet(bs,pos,(byte)8); pos+=5; break;
				case '9': setSemiOctet(bs,pos,(byte)9); pos+=5; break;
				case ',': setSemiOctet(bs,pos,(byte)10); pos+=5; break;
				case '-': setSemiOctet(bs,pos,(byte)11); pos+=5; break;
				case '.': setSemiOctet(bs,pos,(byte)12); pos+=5; break;
				// Any other byte value is stored whole behind a 1 flag, so no input is lost.
				default:  setOctet(bs,pos,data.buffer[i]); pos+=9;
			}
		}
		// Code 15 has set bits, so trailing '0' characters, whose five bits are all zero, are not
		// dropped by toByteArray or bs.length(); it also tells decode where to stop.
		setSemiOctet(bs,pos,(byte)15);
		return new Data(bs.toByteArray());
	}

	@Override
	public Data decode(Data data) throws Exception {
		BitSet bs = BitSet.valueOf(data.buffer);
		boolean end=false;
		byte octet=0;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// bs.length() is one past the highest set bit, which after encode is the last bit of the
		// end mark.
		for (int i=0; i<bs.length();) {
			if (bs.get(i) ) {
				octet = getOctet(bs,i+1);
				i+=9;
			} else {
				byte semiOctet = getSemiOctet(bs,i+1);
				i+=5;
				switch( semiOctet ) {
					case 0: octet = '0'; break;
					case 1: octet = '1'; break;
					case 2: octet = '2'; break;
					case 3: octet = '3'; break;
					case 4: octet = '4'; break;
					case 5: octet = '5'; break;
					case 6: octet = '6'; break;
					case 7: octet = '7'; break;
					case 8: octet = '8'; break;
					case 9: octet = '9'; break;
					case 10: octet = ','; break;
					case 11: octet = '-'; break;
					case 12: octet = '.'; break;
					// Codes 13 to 15 all stop decoding; encode only writes 15.
					default: end = true;
				}
			}
			if (end ) {
				break;
			}
			buffer.write(new byte[]{ octet });
		}
		
		return new Data(buffer.toByteArray());
	}

	private void setSemiOctet(BitSet bs, int pos, byte word) {		
		bs.set(pos,false);
		for (int i=0; i<4; i++) {
			// bits(word) lists bit 0 first, so values are stored least significant bit first,
			// matching getSemiOctet.
			bs.set(pos+i+1,bits(word)[i]);
		}
	}

	private void setOctet(BitSet bs, int pos, byte word) {		
		bs.set(pos,true);
		for (int i=0; i<8; i++) {
			bs.set(pos+i+1,bits(word)[i]);
		}
	}

	private static boolean[] bits(byte val) { 
		return new boolean[] { 
				 0 != (val & (1 << 0)),
				 0 != (val & (1 << 1)),
				 0 != (val & (1 << 2)), 
				 0 != (val & (1 << 3)),
				 0 != (val & (1 << 4)), 
				 0 != (val & (1 << 5)), 
				 0 != (val & (1 << 6)), 
				 0 != (val & (1 << 7)) }; 
	}


	private byte getOctet(BitSet bs,int pos) {
		return (byte)(
				(bs.get(pos)?1:0) +
				(bs.get(pos+1)?2:0) +
				(bs.get(pos+2)?4:0) +
				(bs.get(pos+3)?8:0) +
				(bs.get(pos+4)?16:0) +
				(bs.get(pos+5)?32:0) +
				(bs.get(pos+6)?64:0) +
				(bs.get(pos+7)?128:0));
	}	

	private byte getSemiOctet(BitSet bs,int pos) {
		return (byte)(
				(bs.get(pos)?1:0) +
				(bs.get(pos+1)?2:0) +
				(bs.get(pos+2)?4:0) +
				(bs.get(pos+3)?8:0));
	}	

}
