package com.google.vrtoolkit.cardboard.sensors.a;

public final class f {
  private static g aB = new g();
  private static g aC = new g();
  private static g r = new g();
  private static g m = new g();
  private static g n = new g();
  private static c D = new c();
  private static c E = new c();
  private static g aD = new g();
  private static g aE = new g();

  /**
   * Example: axisAngle (0, 0, pi/2) gives sinTheta 2/pi and cosThetaFactor 4/pi^2, so rotMat gets
   * 0 at (0,0) and (1,1), -1 at (0,1), 1 at (1,0) and 1 at (2,2).
   */
  public static void a(g axisAngle, c rotMat) {
    double sinTheta, cosThetaFactor;

    double thetaSquared = g.a(axisAngle, axisAngle);
    // sinTheta and cosThetaFactor hold sin(theta)/theta and (1 - cos(theta))/theta^2, not the
    // plain sine and cosine.
    double theta = Math.sqrt(thetaSquared);

    // Series approximations for small angles
    if (thetaSquared < 1.0E-8D) {
      // Below theta 1e-4 the leading terms are used, avoiding division by a near-zero theta.
      sinTheta = 1.0D - 0.1666666716337204D * thetaSquared;
      cosThetaFactor = 0.5D;
    } else if (thetaSquared < 1.0E-6D) {
      cosThetaFactor = 0.5D - 0.0416666679084301D * thetaSquared;
      sinTheta = 1.0D - 0.1666666716337204D * thetaSquared * (1.0D - 0.1666666716337204D * thetaSquared);
    } else {
      double oneOverTheta = 1.0D / theta;
      sinTheta = Math.sin(theta) * oneOverTheta;
      cosThetaFactor = oneOverTheta * oneOverTheta * (1.0D - Math.cos(theta));
    }

    a(axisAngle, sinTheta, cosThetaFactor, rotMat);
  }


  private static void a(g axisSquared, double sinTheta, double cosThetaFactor,
                                         c rotMat) {
    double xx = axisSquared.a * axisSquared.a;
    double yy = axisSquared.b * axisSquared.b;
    double zz = axisSquared.c * axisSquared.c;
    rotMat.a(0, 0, 1.0D - (yy + zz) * cosThetaFactor);
    rotMat.a(1, 1, 1.0D - (zz + xx) * cosThetaFactor);
    rotMat.a(2, 2, 1.0D - (xx + yy) * cosThetaFactor);

    double tmp1 = axisSquared.c * sinTheta;
    double tmp2 = axisSquared.a * axisSquared.b * cosThetaFactor;
    rotMat.a(0, 1, tmp2 - tmp1);
    rotMat.a(1, 0, tmp2 + tmp1);

    tmp1 = sinTheta * axisSquared.b;
    tmp2 = axisSquared.a * axisSquared.c * cosThetaFactor;
    rotMat.a(0, 2, tmp2 + tmp1);
    rotMat.a(2, 0, tmp2 - tmp1);

    tmp1 = sinTheta * axisSquared.a;
    tmp2 = axisSquared.b * axisSquared.c * cosThetaFactor;
    rotMat.a(1, 2, tmp2 - tmp1);
    rotMat.a(2, 1, tmp2 + tmp1);
  }
}
