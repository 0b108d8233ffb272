package br.mil.defesa.interc2.mdlp.utils.utils;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * A moment in the JC3IEDM date-time format, in UTC: yyyyMMddHHmmss.SSS (18 characters).
 *
 */
public class TimeStampJ3CIEDM {
	/**
	 * The zone is required: an Instant has no calendar fields, so formatting it without one
	 * throws.
	 */
	private static final DateTimeFormatter FORMAT =
			DateTimeFormatter.ofPattern("yyyyMMddHHmmss.SSS").withZone(ZoneOffset.UTC);
	private final Instant moment;

	private TimeStampJ3CIEDM(Instant moment) {
		this.moment = moment;
	}

	/**
	 * @return the current moment.
	 */
	public static TimeStampJ3CIEDM novoMomento() {
		return new TimeStampJ3CIEDM(Instant.now());
	}

	@Override
	public String toString() {
		return FORMAT.format(moment);
	}
}
