/*
 * Fills c matrices through f.a or an e instance and checks the results on vectors, using times, a
 * matrix times column-vector product, and comparing within EPS. aboutAxis builds axis-angle
 * vectors about one fixed direction, so the expected rotations can be written down in closed form.
 */
package com.google.vrtoolkit.cardboard.sensors.a;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RotationTest {

  private static final double EPS = 1e-12;

  private static g vec(double x, double y, double z) {
    g v = new g();
    v.a(x, y, z);
    return v;
  }

  /**
   * Each output component is one row of m dotted with v.
   */
  private static g times(c m, g v) {
    return vec(m.a(0, 0) * v.a + m.a(0, 1) * v.b + m.a(0, 2) * v.c,
        m.a(1, 0) * v.a + m.a(1, 1) * v.b + m.a(1, 2) * v.c,
        m.a(2, 0) * v.a + m.a(2, 1) * v.b + m.a(2, 2) * v.c);
  }

  private static void assertVec(g expected, g actual, double eps) {
    assertEquals(expected.a, actual.a, eps);
    assertEquals(expected.b, actual.b, eps);
    assertEquals(expected.c, actual.c, eps);
  }

  /** The axis-angle vector of the given angle about the unit axis along (1, 2, 3). */
  private static g aboutAxis(double angle) {
    g v = vec(1, 2, 3);
    // The length of (1, 2, 3) is the square root of 14; scaling by angle over it makes the
    // vector's length equal the angle.
    v.a(angle / v.g());
    return v;
  }

  @Test
  public void axisAngleGivesTheRotationInItsComment() {
    c m = new c();
    // A quarter turn about z has cos 0 and sin 1, so the top-left block is [[0, -1], [1, 0]] and x
    // maps onto y.
    f.a(vec(0, 0, Math.PI / 2), m);
    assertEquals(0, m.a(0, 0), EPS);
    assertEquals(0, m.a(1, 1), EPS);
    assertEquals(-1, m.a(0, 1), EPS);
    assertEquals(1, m.a(1, 0), EPS);
    assertEquals(1, m.a(2, 2), EPS);
    assertVec(vec(0, 1, 0), times(m, vec(1, 0, 0)), EPS);
  }

  @Test
  public void smallAnglesFollowTheSeriesOfTheExactRotation() {
    // One angle below each series bound, one above both.
    for (double angle : new double[] {5e-5, 5e-4, 0.3}) {
      c m = new c();
      f.a(aboutAxis(angle), m);
      // n is the unit axis, because aboutAxis with angle 1 gives length 1.
      g n = aboutAxis(1);
      g x = vec(1, 0, 0);
      g cross = new g();
      g.c(n, x, cross);
      // Rodrigues: x cos + (n x x) sin + n (n . x)(1 - cos)
      g expected = vec(Math.cos(angle) + n.a * n.a * (1 - Math.cos(angle)),
          cross.b * Math.sin(angle) + n.b * n.a * (1 - Math.cos(angle)),
          cross.c * Math.sin(angle) + n.c * n.a * (1 - Math.cos(angle)));
      assertVec(expected, times(m, x), EPS);
    }
  }

  @Test
  public void rotationBetweenDirectionsTurnsOneOntoTheOther() {
    e rotations = new e();
    c m = new c();
    g from = vec(1, 2, 3);
    g to = vec(-2, 0.5, 1);
    rotations.a(from, to, m);
    // from and to are normalized only after the call, since the matrix must map unit from onto
    // unit to.
    from.b();
    to.b();
    assertVec(to, times(m, from), EPS);
  }

  @Test
  public void sameDirectionGivesIdentityAndOppositeAHalfTurn() {
    e rotations = new e();
    c m = new c();
    // (2, 4, 6) is (1, 2, 3) doubled, the same direction, so every entry must match the identity.
    rotations.a(vec(1, 2, 3), vec(2, 4, 6), m);
    c identity = new c();
    identity.b();
    for (int i = 0; i < 9; i++) {
      assertEquals(identity.a(i / 3, i % 3), m.a(i / 3, i % 3), EPS);
    }

    rotations.a(vec(1, 2, 3), vec(-1, -2, -3), m);
    assertVec(vec(-1, -2, -3), times(m, vec(1, 2, 3)), EPS);
    g other = vec(3, -1, 0.5);
    // A half turn twice is no turn.
    assertVec(other, times(m, times(m, other)), EPS);
  }

  @Test
  public void rotationMatrixGivesBackItsAxisAngleInEachBranch() {
    e rotations = new e();
    // Small (below 45 degrees), middle, and near a half turn.
    for (double angle : new double[] {0.3, 1.5, 3.0}) {
      c m = new c();
      f.a(aboutAxis(angle), m);
      g back = new g();
      // Recovering the vector from the matrix is held to 1e-9, looser than EPS.
      rotations.a(m, back);
      assertVec(aboutAxis(angle), back, 1e-9);
    }
  }
}
