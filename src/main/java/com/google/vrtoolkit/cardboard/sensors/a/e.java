package com.google.vrtoolkit.cardboard.sensors.a;

/**
 * The scratch fields are overwritten on every call, so an instance serves one caller at a time and
 * results must be read before the next call.
 */
public final class e {
  private g aB = new g();
  private g aC = new g();
  private g r = new g();
  private g m = new g();
  private g n = new g();
  private c D = new c();
  private c E = new c();
  private g aD = new g();
  private g aE = new g();

  public final void a(g vec1, g vec2, c rotMat) {
    g.c(vec1, vec2, aC);
    double sinTheta = aC.g();
    // Only an exact zero reaches this branch; nearly parallel inputs take the two-frame path
    // below.
    if (sinTheta == 0.0D) {
      double dot = g.a(vec1, vec2);
      if (dot >= 0.0D) {
        rotMat.b();
      } else {
        // Opposite vectors: rotate by pi about a perpendicular axis
        g.b(vec1, n);
        a(n, rotMat);
      }
    } else {
      r.a(vec1);
      m.a(vec2);
      aC.b();
      r.b();
      m.b();

      // rotA and rotB alias D and E, so no matrix is allocated per call.
      c rotA = D;
      rotA.a(0, r);
      rotA.a(1, aC);
      g.c(aC, r, aB);
      rotA.a(2, aB);
      c rotB = E;
      rotB.a(0, m);
      rotB.a(1, aC);
      g.c(aC, m, aB);
      rotB.a(2, aB);
      rotA.c();
      c.b(rotB, rotA, rotMat);
    }
  }

  private void a(g axis, c rotMat) {
    aE.a(axis);
    // axis must have nonzero length, or this division fails to give a finite scale.
    aE.a(3.141592653589793D / aE.g());
    // Half turn: sin(pi) = 0, (1 - cos(pi)) / pi^2 = 2 / pi^2
    a(aE, 0.0D, 0.20264236728467558D, rotMat);
  }

  public final void a(c rotMat, g vec) {
    double cosTheta = (rotMat.a(0, 0) + rotMat.a(1, 1) + rotMat.a(2, 2) - 1.0D) * 0.5D;

    vec.a((rotMat.a(2, 1) - rotMat.a(1, 2)) / 2.0D, (rotMat
        .a(0, 2) - rotMat.a(2, 0)) / 2.0D, (rotMat.a(1, 0) - rotMat
        .a(0, 1)) / 2.0D);
    double sinTheta = vec.g();

    // Below 45 degrees asin is better conditioned, up to 135 degrees acos; near a half turn both
    // lose precision, hence the third path.
    if (cosTheta > 0.7071067811865476D) {
      if (sinTheta > 0.0D) {
        vec.a(Math.asin(sinTheta) / sinTheta);
      }

    } else if (cosTheta > -0.7071067811865476D) {
      vec.a(Math.acos(cosTheta) / sinTheta);
    } else {
      // Angle near pi: recover the axis from the symmetric part of the matrix
      double angle = 3.141592653589793D - Math.asin(sinTheta);
      double rxx = rotMat.a(0, 0) - cosTheta;
      double ryy = rotMat.a(1, 1) - cosTheta;
      double rzz = rotMat.a(2, 2) - cosTheta;
      g axisVec = aD;
      // The largest squared entry is used as the pivot, keeping the axis away from the near-zero
      // entries.
      if ((rxx * rxx > ryy * ryy) && (rxx * rxx > rzz * rzz))
        axisVec.a(rxx, (rotMat.a(1, 0) + rotMat.a(0, 1)) / 2.0D, (rotMat
                .a(0, 2) + rotMat.a(2, 0)) / 2.0D);
      else if (ryy * ryy > rzz * rzz)
        axisVec.a((rotMat.a(1, 0) + rotMat.a(0, 1)) / 2.0D, ryy, (rotMat
                .a(2, 1) + rotMat.a(1, 2)) / 2.0D);
      else {
        axisVec.a((rotMat.a(0, 2) + rotMat.a(2, 0)) / 2.0D, (rotMat
                .a(2, 1) + rotMat.a(1, 2)) / 2.0D, rzz);
      }

      // The symmetric part fixes the axis only up to sign, so it is flipped to agree with the
      // estimate still in vec.
      if (g.a(axisVec, vec) < 0.0D) {
        axisVec.a(-1.0D);
      }
      axisVec.b();
      axisVec.a(angle);
      vec.a(axisVec);
    }
  }

  /**
   * Writes all nine entries of rotMat, so its previous contents do not matter.
   */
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
