/*
 * Checks Misc's speed and bearing computed from two velocity components, and the azimuth computed
 * from x and y in each quadrant and on each axis.
 */
package br.mil.defesa.interc2.mdlp.utils.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MiscTest {

	@Test
	public void speedIsInKmhAndBearingClockwiseFromNorth() {
		// Components 3 and 4 have a magnitude of 5, and 5 times 1.852 gives 9.26, which is 5 knots
		// in km/h. The bearing atan2(3, 4) gives 36.8699 degrees clockwise from north.
		double[] speedBearing = Misc.getSpeedBearing(3, 4);
		assertEquals(9.26, speedBearing[0], 1e-9);
		assertEquals(36.8699, speedBearing[1], 1e-4);
	}

	@Test
	public void azimuthInEachQuadrantAndOnEachAxis() {
		assertEquals(45, Misc.calcAzimFromXY(1, 1), 1e-9);
		assertEquals(135, Misc.calcAzimFromXY(1, -1), 1e-9);
		assertEquals(225, Misc.calcAzimFromXY(-1, -1), 1e-9);
		assertEquals(315, Misc.calcAzimFromXY(-1, 1), 1e-9);
		// On the axes the result must be exact, so these checks allow no tolerance.
		assertEquals(0, Misc.calcAzimFromXY(0, 2), 0);
		assertEquals(90, Misc.calcAzimFromXY(2, 0), 0);
		assertEquals(180, Misc.calcAzimFromXY(0, -2), 0);
		assertEquals(270, Misc.calcAzimFromXY(-2, 0), 0);
	}
}
