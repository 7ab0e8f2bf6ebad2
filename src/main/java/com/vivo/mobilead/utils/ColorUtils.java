/*
 * Measures how different two colours look: each ARGB int is converted from sRGB to CIE L*a*b*
 * relative to a D65 white, then CIEDE2000 weighs lightness, chroma and hue differences into one
 * number. Alpha is never read, and equal RGB values give 0; black against white gives about 100,
 * since only the lightness term remains, 100 divided by a weight of 1.
 */
package com.vivo.mobilead.utils;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** The CIEDE2000 colour difference of two colours; below about 2 the eye sees no difference. */
    public static double colorDifferenceCIEDE2000(int color1, int color2) {
        double[] lab1 = toLab(color1);
        double[] lab2 = toLab(color2);
        double l1 = lab1[0], a1 = lab1[1], b1 = lab1[2];
        double l2 = lab2[0], a2 = lab2[1], b2 = lab2[2];
        double c1 = Math.hypot(a1, b1);
        double c2 = Math.hypot(a2, b2);
        double cBar = (c1 + c2) / 2;
        // g is 0.5 at zero mean chroma and nears 0 for vivid colours, so a* of greyish colours is
        // stretched by up to 1.5 and their hues separate.
        double g = 0.5 * (1 - Math.sqrt(Math.pow(cBar, 7) / (Math.pow(cBar, 7) + Math.pow(25, 7))));
        double a1p = (1 + g) * a1;
        double a2p = (1 + g) * a2;
        double c1p = Math.hypot(a1p, b1);
        double c2p = Math.hypot(a2p, b2);
        double h1p = hueDegrees(b1, a1p);
        double h2p = hueDegrees(b2, a2p);
        double dLp = l2 - l1;
        double dCp = c2p - c1p;
        double dhp = 0;
        // With either chroma zero the hue is undefined and its difference stays 0; otherwise the
        // difference wraps into -180..180, so 350 and 10 degrees give 20, not -340.
        if (c1p * c2p != 0) {
            dhp = h2p - h1p;
            if (dhp > 180) {
                dhp -= 360;
            } else if (dhp < -180) {
                dhp += 360;
            }
        }
        // Gives a chroma-scaled hue distance: chromas 10 and 10 with a 60-degree gap give
        // 2*10*sin(30°) = 10.
        double dHp = 2 * Math.sqrt(c1p * c2p) * Math.sin(Math.toRadians(dhp / 2));
        double lBarP = (l1 + l2) / 2;
        double cBarP = (c1p + c2p) / 2;
        double hBarP = h1p + h2p;
        // Takes the mean hue along the shorter arc: for 350 and 10 the gap exceeds 180 and the sum
        // is 360, so the mean is 0, not 180; with a zero chroma the plain sum is kept.
        if (c1p * c2p != 0) {
            if (Math.abs(h1p - h2p) <= 180) {
                hBarP = (h1p + h2p) / 2;
            } else if (h1p + h2p < 360) {
                hBarP = (h1p + h2p + 360) / 2;
            } else {
                hBarP = (h1p + h2p - 360) / 2;
            }
        }
        double t = 1 - 0.17 * Math.cos(Math.toRadians(hBarP - 30)) + 0.24 * Math.cos(Math.toRadians(2 * hBarP))
                + 0.32 * Math.cos(Math.toRadians(3 * hBarP + 6)) - 0.20 * Math.cos(Math.toRadians(4 * hBarP - 63));
        double dTheta = 30 * Math.exp(-Math.pow((hBarP - 275) / 25, 2));
        // Like g, rc approaches 2 for vivid colours and 0 for greys.
        double rc = 2 * Math.sqrt(Math.pow(cBarP, 7) / (Math.pow(cBarP, 7) + Math.pow(25, 7)));
        // The weight is 1 at mid-lightness 50 and rises towards black and white: lBarP 0 gives 1 +
        // 37.5/sqrt(2520) ≈ 1.75.
        double sl = 1 + 0.015 * Math.pow(lBarP - 50, 2) / Math.sqrt(20 + Math.pow(lBarP - 50, 2));
        double sc = 1 + 0.045 * cBarP;
        double sh = 1 + 0.015 * cBarP * t;
        double rt = -Math.sin(Math.toRadians(2 * dTheta)) * rc;
        double lTerm = dLp / sl;
        double cTerm = dCp / sc;
        double hTerm = dHp / sh;
        return Math.sqrt(lTerm * lTerm + cTerm * cTerm + hTerm * hTerm + rt * cTerm * hTerm);
    }

    private static double hueDegrees(double b, double a) {
        if (a == 0 && b == 0) {
            return 0;
        }
        // atan2 gives -180..180; negative angles are moved into 0..360, so -90 becomes 270.
        double h = Math.toDegrees(Math.atan2(b, a));
        return h < 0 ? h + 360 : h;
    }

    private static double[] toLab(int color) {
        double r = linear(Color.red(color) / 255.0);
        double g = linear(Color.green(color) / 255.0);
        double b = linear(Color.blue(color) / 255.0);
        // Each term is divided by the D65 white's component, so white maps to about (1, 1, 1).
        double x = (0.4124 * r + 0.3576 * g + 0.1805 * b) / 0.95047;
        double y = 0.2126 * r + 0.7152 * g + 0.0722 * b;
        double z = (0.0193 * r + 0.1192 * g + 0.9505 * b) / 1.08883;
        double fx = labF(x), fy = labF(y), fz = labF(z);
        return new double[]{116 * fy - 16, 500 * (fx - fy), 200 * (fy - fz)};
    }

    private static double linear(double c) {
        // sRGB decoding is linear below 0.04045 and a 2.4 power above it; for example, 0.5 becomes
        // about 0.214.
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    private static double labF(double t) {
        // Uses a cube root above (6/29)^3 and a straight line below it, avoiding the cube root's
        // infinite slope near 0.
        return t > 216.0 / 24389 ? Math.cbrt(t) : (24389.0 / 27 * t + 16) / 116;
    }
}
