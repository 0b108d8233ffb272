/*
 * Holds one MDLP message in memory, as header ids plus a list of tracks, and converts it to and
 * from its byte form. exportMsgMDLP writes a 4-byte header (one byte MDLP id, one byte network id,
 * two bytes source id). After the header it writes a 25-byte block per track, made of six tagged
 * records, one per FieldSpec constant. importMsgMdlp reads the same header and then walks the
 * tagged records to rebuild tracks. Both methods rely on the same record sizes and tags, so
 * changing the layout on one side means changing the other.
 */
package br.mil.defesa.interc2.mdlp.utils.data;

import java.util.ArrayList;

/*
 * Unidade de dados a ser repassada entre o MDLP e outra funcionalidade da aplicação (usualmente a aplicação tática)
 * Fornece métodos para exportar a unidade como mesagem MDLP (array de Byte) ou importar uma mensagem MDLP para uma 
 * unidade de dados 
 *   
 */
public class MDLPDataUnit {
	//Campos simples da mensagem
	private int mdlpId;
	private int networkId;
	private int srcId;
	
	//Dados dos acompanhamentos 
	public static class Track {
		private int id;
		private double latitude;
		private double longitude;
		private long altitude;
		private long timeStamp;
		private double bearing;
		private double speed;
		private int hostility;
		private int simulation;
		private int environment;
		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public double getLatitude() {
			return latitude;
		}
		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}
		public double getLongitude() {
			return longitude;
		}
		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}
		public long getAltitude() {
			return altitude;
		}
		public void setAltitude(long altitude) {
			this.altitude = altitude;
		}
		public long getTimeStamp() {
			return timeStamp;
		}
		public void setTimeStamp(long timeStamp) {
			this.timeStamp = timeStamp;
		}
		public double getBearing() {
			return bearing;
		}
		public void setBearing(double bearing) {
			this.bearing = bearing;
		}
		public double getSpeed() {
			return speed;
		}
		public void setSpeed(double speed) {
			this.speed = speed;
		}
		public int getHostility() {
			return hostility;
		}
		public void setHostility(int hostility) {
			this.hostility = hostility;
		}
		public int getSimulation() {
			return simulation;
		}
		public void setSimulation(int simulation) {
			this.simulation = simulation;
		}
		public int getEnvironment() {
			return environment;
		}
		public void setEnvironment(int environment) {
			this.environment = environment;
		}
	}
	
	/**
	 * Order is kept: export writes tracks by list index, and import appends them in the order
	 * their records arrive.
	 */
	private ArrayList<Track> tracks = new ArrayList<Track>();
	
	//Construtores
	public MDLPDataUnit() {		
	}
	
	/**
	 * Pre-fills tracksQtty blank tracks for the caller to fill through getTrack; a zero or
	 * negative count leaves the list empty.
	 */
	public MDLPDataUnit(int tracksQtty) {
		for (int i = 0; i < tracksQtty; i++) {
			tracks.add(new Track());
		}
	}
	
	//Métodos de interface
	//Acompanhamentos
	public Track getTrack(int i) {
		// The index must lie in 0 to numTracks()-1, otherwise ArrayList throws
		// IndexOutOfBoundsException.
		return tracks.get(i);
	}
	
	/**
	 * The track object itself is stored, so later changes made through the caller's reference show
	 * up in this unit.
	 */
	public void addTrack(Track track) {
		tracks.add(track);
	}
	
	public int numTracks() {
		return tracks.size();
	}
	
	//Campos simples
	public int getMdlpId() {
		return mdlpId;
	}

	public void setMdlpId(int mdlpId) {
		this.mdlpId = mdlpId;
	}

	public int getNetworkId() {
		return networkId;
	}

	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}

	public int getSrcId() {
		return srcId;
	}

	public void setSrcId(int srcId) {
		this.srcId = srcId;
	}
	
	@Override
	public String toString() {
		String ret;
		ret = "Unidade de dados do protocolo MDLP:\n"; 
		ret += "  Id MDLP " + mdlpId + ", Id Rede " + networkId + ", Id fonte " + srcId + "\n";
		ret += "  Nr acompanhamentos " + tracks.size() + "\n";
		for (int i = 0; i < tracks.size(); i++) {
			ret += "  Acompanhamento " + i + "\n";
			ret += "    Id " + tracks.get(i).getId() + "\n";
			// Altitude is a long; Double.toString widens it, so it prints with a trailing .0.
			ret += "    Long " + Double.toString(tracks.get(i).getLongitude()) + ", Lat " + Double.toString(tracks.get(i).getLatitude()) + ", Alt " + Double.toString(tracks.get(i).getAltitude()) + "\n";
			ret += "    Time stamp " + Long.toString(tracks.get(i).getTimeStamp()) + "\n";
			ret += "    Proa " + Double.toString(tracks.get(i).getBearing()) + ", Velocidade " + Double.toString(tracks.get(i).getSpeed()) + "\n";
			ret += "    Hostilidade " + tracks.get(i).getHostility() + ", Simulacao " + tracks.get(i).getSimulation() + ", Ambiente " + tracks.get(i).getEnvironment() + "\n";
		}
		return ret;
	}

	
	/*Mensagem do MDLP*/
	public enum FieldSpec {
		/**
		 * Each value is the tag byte at the start of a record; all are below 128, so import can
		 * compare them with a signed byte directly.
		 */
		TRACK_ID(10), COORD(20), TIMESTAMP(30), SPEED_BEARING(40), HOST_SIM(50), ENV(60);
		public final int value; 
		private FieldSpec(int valor) {
			value = valor;
		}
	}

	public byte[] exportMsgMDLP() {
		//Tamanho = campos comuns + (campo de cada acompanhamento x numero acompanhamentos)
		byte[] msgOut = new byte[4 + 25*tracks.size()];
		
		//Dados comuns
		FieldsMDLPProtocol.insertMDLPId(mdlpId, 0, msgOut);
		FieldsMDLPProtocol.insertNetworkId(networkId, 1, msgOut);
		FieldsByteArray.insertInt2BytesDirect(msgOut, 2, this.getSrcId());

		for (int i = 0; i < tracks.size(); i++) {
			//Dados por acompanhamento
			FieldsMDLPProtocol.insertTrackIdRcd(FieldSpec.TRACK_ID.value, tracks.get(i).getId(), 4+25*i, msgOut);
			FieldsMDLPProtocol.insertCoordRcd(FieldSpec.COORD.value, tracks.get(i).getLongitude(), tracks.get(i).getLatitude(), tracks.get(i).getAltitude(), 7+25*i, msgOut);
			// The long timestamp is narrowed to int before it is written.
			int timeStampSec = (int)this.getTrack(i).getTimeStamp();
			FieldsMDLPProtocol.insertDateTimeRcd(FieldSpec.TIMESTAMP.value, timeStampSec, 16+25*i, msgOut);
			FieldsMDLPProtocol.insertBearingSpeedRcd(FieldSpec.SPEED_BEARING.value, tracks.get(i).getBearing(), tracks.get(i).getSpeed(), 21+25*i, msgOut);
			FieldsMDLPProtocol.insertHostilitySimulation(FieldSpec.HOST_SIM.value, tracks.get(i).getHostility(), tracks.get(i).getSimulation(), 25+25*i, msgOut);
			FieldsMDLPProtocol.insertEnvironment(FieldSpec.ENV.value, tracks.get(i).getEnvironment(), 27+25*i, msgOut);
		}
		
		return msgOut;
	}
	
	/**
	 * Decodes the header, then appends tracks to the existing list, so importing twice into one
	 * unit accumulates tracks. A record that is not a TRACK_ID starts nothing new and fills the
	 * most recent track, or a detached one if it comes first.
	 *
	 * @throws IllegalArgumentException when a record has an unknown tag or is cut short by the end
	 * of the message.
	 */
	public void importMsgMdlp(byte[] msgMdlp) {
		// Header offsets 0, 1 and 2 mirror those written by exportMsgMDLP.
		mdlpId 		= FieldsByteArray.getInt1Byte(msgMdlp, 0);
		networkId 	= FieldsByteArray.getInt1Byte(msgMdlp, 1);
		srcId 	    = FieldsByteArray.getInt2BytesDirect(msgMdlp, 2);

		// A message of only the 4 header bytes skips the loop and adds no tracks.
		int countBytes = 4;
		boolean readField;
		Track t = new Track(); //Track corrente
		while (countBytes < msgMdlp.length) {
			readField = false;
			
			/*Campos do MDLP*/
			if (countBytes + 3 <= msgMdlp.length && msgMdlp[countBytes] == FieldSpec.TRACK_ID.value) {
				readField = true;
				t = new Track();
				tracks.add(t);
				t.setId(FieldsMDLPProtocol.getTrackId(msgMdlp, countBytes));
				countBytes += 3;
			}
			
			if (countBytes + 9 <= msgMdlp.length && msgMdlp[countBytes] == FieldSpec.COORD.value) {
				readField = true;
				t.setLongitude(FieldsMDLPProtocol.getLongitude(msgMdlp, countBytes));
				t.setLatitude(FieldsMDLPProtocol.getLatitude(msgMdlp, countBytes));
				t.setAltitude(FieldsMDLPProtocol.getAltitude(msgMdlp, countBytes));
				countBytes += 9;
			}
			
			if (countBytes + 5 <= msgMdlp.length && msgMdlp[countBytes] == FieldSpec.TIMESTAMP.value) {
				readField = true;
				t.setTimeStamp(FieldsMDLPProtocol.getTimeStamp(msgMdlp, countBytes));
				countBytes += 5;
			}

			if (countBytes + 4 <= msgMdlp.length && msgMdlp[countBytes] == FieldSpec.SPEED_BEARING.value) {
				readField = true;
				t.setBearing(FieldsMDLPProtocol.getBearing(msgMdlp, countBytes));
				t.setSpeed(FieldsMDLPProtocol.getSpeed(msgMdlp, countBytes));
				countBytes += 4;
			}
			
			if (countBytes + 2 <= msgMdlp.length && msgMdlp[countBytes] == FieldSpec.HOST_SIM.value) {
				readField = true;
				t.setHostility(FieldsMDLPProtocol.getHostilitySimulation(msgMdlp, countBytes));
				t.setSimulation(FieldsMDLPProtocol.getSimulation(msgMdlp, countBytes));
				countBytes += 2;
			}
			
			if (countBytes + 2 <= msgMdlp.length && msgMdlp[countBytes] == FieldSpec.ENV.value) {
				readField = true;
				t.setEnvironment(FieldsMDLPProtocol.getEnvinronment(msgMdlp, countBytes));
				countBytes += 2;
			}	
			
			//Erro na conversão
			if (!readField) {
				System.err.println("Falha na converção da mensagem para MDLPDataUnit");
				throw new IllegalArgumentException("Registro desconhecido ou incompleto na posição " + countBytes);
			}
		}
	}

}
