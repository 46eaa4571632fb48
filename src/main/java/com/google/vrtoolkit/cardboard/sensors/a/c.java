package com.google.vrtoolkit.cardboard.sensors.a;

/**
 * A 3x3 matrix of doubles, indexed by row, then column.
 */
public final class c {
  private final double[] m = new double[9];

  public final double a(int row, int col) {
    return m[3 * row + col];
  }

  public final void a(int row, int col, double value) {
    m[3 * row + col] = value;
  }

  public final void b() {
    for (int i = 0; i < 9; i++) {
      m[i] = i % 4 == 0 ? 1.0D : 0.0D;
    }
  }

  public final void a(int col, g v) {
    m[col] = v.a;
    m[3 + col] = v.b;
    m[6 + col] = v.c;
  }

  public final void c() {
    for (int row = 0; row < 3; row++) {
      for (int col = row + 1; col < 3; col++) {
        double tmp = a(row, col);
        a(row, col, a(col, row));
        a(col, row, tmp);
      }
    }
  }

  /**
   * out = x times y; out must be neither x nor y.
   */
  public static void b(c x, c y, c out) {
    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 3; col++) {
        out.a(row, col, x.a(row, 0) * y.a(0, col) + x.a(row, 1) * y.a(1, col) + x.a(row, 2) * y.a(2, col));
      }
    }
  }
}
