/*
 * Builds rotMat from an axis-angle value. The public a derives thetaSquared from g.a of axisAngle
 * with itself, picks the coefficients sinTheta and cosThetaFactor, and the private a writes the
 * nine entries from them and from the products of axisAngle's fields.
 */
package com.google.vrtoolkit.cardboard.sensors.a;

public final class f {

  public static void a(g axisAngle, c rotMat) {
    double sinTheta, cosThetaFactor;

    double thetaSquared = g.a(axisAngle, axisAngle);
    double theta = Math.sqrt(thetaSquared);

    // Series approximations for small angles
    if (thetaSquared < 1.0E-8D) {
      sinTheta = 1.0D - 0.1666666716337204D * thetaSquared;
      cosThetaFactor = 0.5D;
    } else if (thetaSquared < 1.0E-6D) {
      cosThetaFactor = 0.5D - 0.0416666679084301D * thetaSquared;
      sinTheta = 1.0D - 0.1666666716337204D * thetaSquared * (1.0D - 0.1666666716337204D * thetaSquared);
    } else {
      // For thetaSquared 2.4674, theta is 1.5708, sinTheta is 1/1.5708, about 0.6366, and
      // cosThetaFactor is (1 - 0)/2.4674, about 0.4053.
      double oneOverTheta = 1.0D / theta;
      sinTheta = Math.sin(theta) * oneOverTheta;
      cosThetaFactor = oneOverTheta * oneOverTheta * (1.0D - Math.cos(theta));
    }

    a(axisAngle, sinTheta, cosThetaFactor, rotMat);
  }


  /**
   * Uses the same entry formulas as the private static a in e.
   */
  private static void a(g axisAngle, double sinTheta, double cosThetaFactor,
                                         c rotMat) {
    double xx = axisAngle.a * axisAngle.a;
    double yy = axisAngle.b * axisAngle.b;
    double zz = axisAngle.c * axisAngle.c;
    rotMat.a(0, 0, 1.0D - (yy + zz) * cosThetaFactor);
    rotMat.a(1, 1, 1.0D - (zz + xx) * cosThetaFactor);
    rotMat.a(2, 2, 1.0D - (xx + yy) * cosThetaFactor);

    double tmp1 = axisAngle.c * sinTheta;
    double tmp2 = axisAngle.a * axisAngle.b * cosThetaFactor;
    rotMat.a(0, 1, tmp2 - tmp1);
    rotMat.a(1, 0, tmp2 + tmp1);

    tmp1 = sinTheta * axisAngle.b;
    tmp2 = axisAngle.a * axisAngle.c * cosThetaFactor;
    rotMat.a(0, 2, tmp2 + tmp1);
    rotMat.a(2, 0, tmp2 - tmp1);

    tmp1 = sinTheta * axisAngle.a;
    tmp2 = axisAngle.b * axisAngle.c * cosThetaFactor;
    rotMat.a(1, 2, tmp2 - tmp1);
    rotMat.a(2, 1, tmp2 + tmp1);
  }
}
