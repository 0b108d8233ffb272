package br.mil.defesa.interc2.mdlp.utils.utils;

/**
 * Miscellaneous methods.
 *
 */
public class Misc {
	
	/**
	 * This function receives a byte at a given position, calculates the 
	 * string bits which composes the byte and returns this string
	 * 
	 * @param msg stream of bits.
	 * @param pos index of byte to get the bit string.
	 * @return the bit string from the informed byte. 
	 */
	public static  String getBitsFromByte(byte[] msg, int pos) {
		String bits = "";

		// Bit i is prepended, so the string reads from the most significant bit first; for example
		// 5 gives "00000101".
		for (int i = 0; i < 8; i++) {
			if ((msg[pos] & (1 << i)) != 0) {
				bits = "1" + bits;
			} else {
				bits = "0" + bits;
			}
		}
		
		return (bits);
	}
	
	/**
	 * Converts the input *velX* and *velY*, given in knots, to
	 * the speed in velocity in km/h and Azimuth in degrees
	 * 
	 * @param velX x component of velocity.
	 * @param velY y component of velocity.
	 * @return array with the speed at index 0 and the azimuth at index 1.
	 */
	public static double[] getSpeedBearing(double velX, double velY) {
		double[] speedBearing = new double[2];
		// Knots times 1.852 gives km/h; for example a velocity of (3, 4) gives 5 knots, which is
		// 9.26 km/h.
		speedBearing[0] = Math.sqrt(velY*velY + velX*velX)*1.852;
		speedBearing[1] = calcAzimFromXY(velX, velY);
		
		return speedBearing;
	}
	
	/**
	 * Calculate the Azimuth, based on the value of the velocity
	 * in the X axis and on the value of the velocity
	 * in the Y axis
	 * 
	 * @param velX x component of velocity.
	 * @param velY y component of velocity.
	 * @return the azimuth in degrees.
	 */
	public static double calcAzimFromXY(double velX, double velY) {	
		// Azimuth is clockwise from the +Y axis. A zero vector returns 0.
		if (velX == 0) {
			if (velY > 0) return 0;
			else
				if (velY < 0) return 180;
				else 
					return 0;
		}
		
		// Puts points on the axes at exact values, before the atan division below.
		if (velY == 0) {
			if (velX > 0) return 90;
			if (velX < 0) return 270;
		}
		
		if (velX > 0) {
			if (velY > 0) {
				// For example (1, 1) gives 90 - 45 = 45 degrees.
				return 90 - ((180 * Math.atan(velY/velX))/Math.PI);
			}
			else {
				return 90 + Math.abs(((180 * Math.atan(velY/velX))/Math.PI));
			}
		}
		else {
			if (velY > 0) {
				return 270 + Math.abs(((180 * Math.atan(velY/velX))/Math.PI));
			}
			else {
				// For example (-1, -1) gives 270 - 45 = 225 degrees.
				return 270 - ((180 * Math.atan(velY/velX))/Math.PI);
			}
		}
	}
	
	/**
	 * Sleep the thread that call by a time in milliseconds.
	 * 
	 * @param milli time to sleep in milliseconds. 
	 */
	public static void sleep(int milli) {
		try {
			// An interrupt is only printed; the interrupt flag stays cleared and the caller
			// continues as if the sleep had finished.
			Thread.sleep(milli);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
