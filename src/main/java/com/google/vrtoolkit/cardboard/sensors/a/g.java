package com.google.vrtoolkit.cardboard.sensors.a;

/**
 * A 3-vector of doubles: a, b and c are x, y and z.
 */
public final class g {
  public double a;
  public double b;
  public double c;

  public final void a(double x, double y, double z) {
    a = x;
    b = y;
    c = z;
  }

  public final void a(g other) {
    a = other.a;
    b = other.b;
    c = other.c;
  }

  public final void a(double scale) {
    a *= scale;
    b *= scale;
    c *= scale;
  }

  public final void b() {
    a(1.0D / g());
  }

  public final double g() {
    return Math.sqrt(a(this, this));
  }

  public static double a(g v1, g v2) {
    return v1.a * v2.a + v1.b * v2.b + v1.c * v2.c;
  }

  /**
   * out may be one of the inputs.
   */
  public static void c(g v1, g v2, g out) {
    out.a(v1.b * v2.c - v1.c * v2.b, v1.c * v2.a - v1.a * v2.c, v1.a * v2.b - v1.b * v2.a);
  }

  /**
   * Writes into out a vector perpendicular to v: v crossed with the unit axis along which v is
   * smallest.
   */
  public static void b(g v, g out) {
    double x = Math.abs(v.a);
    double y = Math.abs(v.b);
    double z = Math.abs(v.c);
    if (x <= y && x <= z) {
      out.a(0.0D, v.c, -v.b);
    } else if (y <= z) {
      out.a(-v.c, 0.0D, v.a);
    } else {
      out.a(v.b, -v.a, 0.0D);
    }
  }
}
