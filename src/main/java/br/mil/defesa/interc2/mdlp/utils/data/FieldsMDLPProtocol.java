package br.mil.defesa.interc2.mdlp.utils.data;

/*
 * Campos da mensagem MDLP: cabeçalho (Id MDLP e Id rede, 1 byte cada) e registros de
 * acompanhamento, cada um iniciado pelo byte do seu FieldSpec (pos aponta para esse byte).
 * Valores de mais de um byte são big-endian (forma "Direct" de FieldsByteArray).
 */
public class FieldsMDLPProtocol {
	private static final int MAX_24_BITS = (1 << 24) - 1;
	private static final int MAX_12_BITS = (1 << 12) - 1;

	/** Id do MDLP, 1 byte. */
	public static void insertMDLPId(int mdlpId, int pos, byte[] msg) {
		FieldsByteArray.insertInt1Byte(msg, pos, mdlpId);
	}

	/** Id da rede, 1 byte. */
	public static void insertNetworkId(int networkId, int pos, byte[] msg) {
		FieldsByteArray.insertInt1Byte(msg, pos, networkId);
	}

	/** Registro TRACK_ID: id em 2 bytes. */
	public static void insertTrackIdRcd(int spec, int id, int pos, byte[] msg) {
		FieldsByteArray.insertInt1Byte(msg, pos, spec);
		FieldsByteArray.insertInt2BytesDirect(msg, pos + 1, id);
	}

	/** Registro COORD: longitude e latitude em 3 bytes cada, altitude (0 a 65535) em 2 bytes. */
	public static void insertCoordRcd(int spec, double longitude, double latitude, long altitude, int pos, byte[] msg) {
		FieldsByteArray.insertInt1Byte(msg, pos, spec);
		// One step is 360/2^24 degrees. Example: -43.2 gives 136.8 * 16777216 / 360 = 6375342.
		// +180 gives 2^24, which insert3Bytes clamps to 16777215.
		insert3Bytes(msg, pos + 1, (longitude + 180) * (1 << 24) / 360);
		// One step is 180/2^24 degrees; +90 clamps in the same way.
		insert3Bytes(msg, pos + 4, (latitude + 90) * (1 << 24) / 180);
		// Altitudes above 65535 are stored as 65535.
		FieldsByteArray.insertInt2BytesDirect(msg, pos + 7, (int) Math.min(altitude, 65535));
	}

	/** Registro TIMESTAMP: segundos em 4 bytes. */
	public static void insertDateTimeRcd(int spec, int timeStampSec, int pos, byte[] msg) {
		FieldsByteArray.insertInt1Byte(msg, pos, spec);
		FieldsByteArray.insertInt4BytesDirect(msg, pos + 1, timeStampSec);
	}

	/** Registro SPEED_BEARING: proa em décimos de grau nos 12 bits altos, velocidade nos 12 baixos. */
	public static void insertBearingSpeedRcd(int spec, double bearing, double speed, int pos, byte[] msg) {
		FieldsByteArray.insertInt1Byte(msg, pos, spec);
		// Example: bearing 271.3 gives 2713, speed 450 gives 450, packed as 2713 * 4096 + 450 =
		// 11112898. Each half is rounded and clamped to 0..4095, so bearing tops out at 409.5 and
		// the fraction of speed is lost.
		insert3Bytes(msg, pos + 1, (limit12Bits(bearing * 10) << 12) | limit12Bits(speed));
	}

	/** Registro HOST_SIM: 1 byte, simulação (0 ou 1) no bit mais alto e hostilidade nos 7 bits baixos. */
	public static void insertHostilitySimulation(int spec, int hostility, int simulation, int pos, byte[] msg) {
		FieldsByteArray.insertInt1Byte(msg, pos, spec);
		// Hostility above 127 loses its high bits rather than saturating; any nonzero simulation
		// is stored as 1.
		FieldsByteArray.insertInt1Byte(msg, pos + 1, (simulation != 0 ? 0x80 : 0) | (hostility & 0x7F));
	}

	/** Registro ENV: ambiente em 1 byte. */
	public static void insertEnvironment(int spec, int environment, int pos, byte[] msg) {
		FieldsByteArray.insertInt1Byte(msg, pos, spec);
		FieldsByteArray.insertInt1Byte(msg, pos + 1, environment);
	}

	/** Id do acompanhamento do registro TRACK_ID. */
	public static int getTrackId(byte[] msg, int pos) {
		return FieldsByteArray.getInt2BytesDirect(msg, pos + 1);
	}

	/** Longitude em graus do registro COORD. */
	public static double getLongitude(byte[] msg, int pos) {
		return get3Bytes(msg, pos + 1) * 360.0 / (1 << 24) - 180;
	}

	/** Latitude em graus do registro COORD. */
	public static double getLatitude(byte[] msg, int pos) {
		return get3Bytes(msg, pos + 4) * 180.0 / (1 << 24) - 90;
	}

	/** Altitude do registro COORD. */
	public static long getAltitude(byte[] msg, int pos) {
		return FieldsByteArray.getInt2BytesDirect(msg, pos + 7);
	}

	/** Segundos do registro TIMESTAMP. */
	public static long getTimeStamp(byte[] msg, int pos) {
		return FieldsByteArray.getInt4BytesDirect(msg, pos + 1);
	}

	/** Proa em graus do registro SPEED_BEARING. */
	public static double getBearing(byte[] msg, int pos) {
		return (get3Bytes(msg, pos + 1) >> 12) / 10.0;
	}

	/** Velocidade do registro SPEED_BEARING. */
	public static double getSpeed(byte[] msg, int pos) {
		return get3Bytes(msg, pos + 1) & MAX_12_BITS;
	}

	/** Hostilidade do registro HOST_SIM. */
	public static int getHostilitySimulation(byte[] msg, int pos) {
		return FieldsByteArray.getInt1Byte(msg, pos + 1) & 0x7F;
	}

	/** Simulação (0 ou 1) do registro HOST_SIM. */
	public static int getSimulation(byte[] msg, int pos) {
		// getInt1Byte reads 0..255, so the shift yields only 0 or 1.
		return FieldsByteArray.getInt1Byte(msg, pos + 1) >> 7;
	}

	/** Ambiente do registro ENV. */
	public static int getEnvinronment(byte[] msg, int pos) {
		return FieldsByteArray.getInt1Byte(msg, pos + 1);
	}

	private static int limit12Bits(double val) {
		// Rounds, then clamps: negative values become 0 and values above 4095 become 4095.
		return (int) Math.max(0, Math.min(Math.round(val), MAX_12_BITS));
	}

	private static void insert3Bytes(byte[] msg, int pos, double val) {
		// Clamps to 0..2^24-1 instead of wrapping, so out-of-range coordinates saturate at the
		// edges.
		int v = (int) Math.max(0, Math.min(Math.round(val), MAX_24_BITS));
		msg[pos] = (byte) (v >> 16);
		msg[pos + 1] = (byte) (v >> 8);
		msg[pos + 2] = (byte) v;
	}

	private static int get3Bytes(byte[] msg, int pos) {
		// The masks stop Java's signed bytes from sign-extending into the higher bits.
		return ((msg[pos] & 0xFF) << 16) | ((msg[pos + 1] & 0xFF) << 8) | (msg[pos + 2] & 0xFF);
	}
}
