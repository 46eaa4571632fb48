/*
 * Works with rotation matrices in two directions. One public a builds rotMat from vec1 and vec2 by
 * combining two c values assembled from them; when sinTheta is exactly zero and the dot value is
 * negative, it uses a half-turn helper instead. The other public a reads the trace and the
 * antisymmetric part of rotMat to write an axis-angle result into vec, with its own branch near a
 * half turn.
 */
package com.google.vrtoolkit.cardboard.sensors.a;

public final class e {
  /**
   * These are scratch values reused by every call, with results written only into the caller's
   * arguments, so calls on one instance must not overlap.
   */
  private g thirdColumn = new g();
  private g rotationAxis = new g();
  private g unitVec1 = new g();
  private g unitVec2 = new g();
  private g perpendicular = new g();
  private c rotA = new c();
  private c rotB = new c();
  private g axisVec = new g();
  private g halfTurnAxis = new g();

  public final void a(g vec1, g vec2, c rotMat) {
    g.c(vec1, vec2, rotationAxis);
    double sinTheta = rotationAxis.g();
    // The test is exact: only 0.0 takes this branch, and a tiny nonzero value goes through the
    // general construction below.
    if (sinTheta == 0.0D) {
      double dot = g.a(vec1, vec2);
      // A dot value of exactly zero counts with the non-negative case.
      if (dot >= 0.0D) {
        rotMat.b();
      } else {
        // Opposite vectors: rotate by pi about a perpendicular axis
        g.b(vec1, perpendicular);
        a(perpendicular, rotMat);
      }
    } else {
      unitVec1.a(vec1);
      unitVec2.a(vec2);
      rotationAxis.b();
      unitVec1.b();
      unitVec2.b();

      rotA.a(0, unitVec1);
      rotA.a(1, rotationAxis);
      g.c(rotationAxis, unitVec1, thirdColumn);
      rotA.a(2, thirdColumn);
      rotB.a(0, unitVec2);
      rotB.a(1, rotationAxis);
      g.c(rotationAxis, unitVec2, thirdColumn);
      rotB.a(2, thirdColumn);
      rotA.c();
      c.b(rotB, rotA, rotMat);
    }
  }

  private void a(g axis, c rotMat) {
    halfTurnAxis.a(axis);
    halfTurnAxis.a(Math.PI / halfTurnAxis.g());
    // Half turn: sin(pi) = 0, (1 - cos(pi)) / pi^2 = 2 / pi^2
    a(halfTurnAxis, 0.0D, 0.20264236728467558D, rotMat);
  }

  public final void a(c rotMat, g vec) {
    // A trace of 3.0 gives 1.0; a trace of -1.0 gives -1.0, which falls in the last branch below.
    double cosTheta = (rotMat.a(0, 0) + rotMat.a(1, 1) + rotMat.a(2, 2) - 1.0D) * 0.5D;

    vec.a((rotMat.a(2, 1) - rotMat.a(1, 2)) / 2.0D, (rotMat
        .a(0, 2) - rotMat.a(2, 0)) / 2.0D, (rotMat.a(1, 0) - rotMat
        .a(0, 1)) / 2.0D);
    double sinTheta = vec.g();

    // Only the middle range uses acos of cosTheta; above the threshold the code scales by
    // asin(sinTheta)/sinTheta, and below the negative threshold it rebuilds the axis.
    if (cosTheta > 0.7071067811865476D) {
      // This guard skips the division when sinTheta is zero, leaving vec as written above.
      if (sinTheta > 0.0D) {
        vec.a(Math.asin(sinTheta) / sinTheta);
      }

    } else if (cosTheta > -0.7071067811865476D) {
      vec.a(Math.acos(cosTheta) / sinTheta);
    } else {
      // Angle near pi: recover the axis from the symmetric part of the matrix
      double angle = Math.PI - Math.asin(sinTheta);
      double rxx = rotMat.a(0, 0) - cosTheta;
      double ryy = rotMat.a(1, 1) - cosTheta;
      double rzz = rotMat.a(2, 2) - cosTheta;
      // Picks whichever of rxx, ryy and rzz has the largest square; ties go to the later
      // candidates, so equal rxx and ryy squares pick ryy or rzz.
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

      // When g.a(axisVec, vec) is negative, axisVec is negated, so its direction follows the
      // half-differences written into vec.
      if (g.a(axisVec, vec) < 0.0D) {
        axisVec.a(-1.0D);
      }
      axisVec.b();
      axisVec.a(angle);
      vec.a(axisVec);
    }
  }

  private static void a(g axisAngle, double sinTheta, double cosThetaFactor,
                                         c rotMat) {
    // With sinTheta 0, as the half-turn helper passes, tmp1 is always 0, so each mirrored pair of
    // off-diagonal entries gets the same value.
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
