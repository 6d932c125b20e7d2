/*
 * Converts {longitude, latitude} pairs between WGS-84, GCJ-02 and BD-09. BD-09 is only reached
 * through GCJ-02, so the two WGS-84/BD-09 methods chain a GCJ-02 step with a BD-09 step. The
 * WGS-84/GCJ-02 shift uses the polynomial-and-sine offset from delta. It is applied only inside a
 * fixed longitude/latitude box.
 */
package com.dalrerio.oasmart.util;

/**
 * 坐标系转换：WGS-84（GPS）、GCJ-02（国测局）、BD-09（百度）。
 * 参数与返回值都是 {经度, 纬度}；中国境外的坐标不做偏移。
 */
public class CoordinateTransformUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /** 长半轴 */
    private static final double A = 6378245.0;
    /** 偏心率平方 */
    private static final double EE = 0.00669342162296594323;

    public static double[] wgs84ToBd09(double lng, double lat) {
        double[] gcj = wgs84ToGcj02(lng, lat);
        return gcj02ToBd09(gcj[0], gcj[1]);
    }

    public static double[] bd09ToWgs84(double lng, double lat) {
        double[] gcj = bd09ToGcj02(lng, lat);
        return gcj02ToWgs84(gcj[0], gcj[1]);
    }

    public static double[] gcj02ToBd09(double lng, double lat) {
        // Treats the point as polar coordinates, nudges the radius and angle by tiny sine and
        // cosine terms, then adds fixed offsets to both axes.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    public static double[] bd09ToGcj02(double lng, double lat) {
        // Removes the fixed offsets added by gcj02ToBd09 first, then applies the same nudges with
        // the opposite sign.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    public static double[] wgs84ToGcj02(double lng, double lat) {
        // Points outside the box come back unchanged, as a new array.
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double[] d = delta(lng, lat);
        return new double[]{lng + d[0], lat + d[1]};
    }

    public static double[] gcj02ToWgs84(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double[] d = delta(lng, lat);
        // The offset is evaluated at the GCJ-02 input rather than at the unknown WGS-84 point, so
        // the result is close to the original point but not exactly equal to it.
        return new double[]{lng - d[0], lat - d[1]};
    }

    /**
     * WGS-84到GCJ-02的偏移量 {经度偏移, 纬度偏移}
     */
    private static double[] delta(double lng, double lat) {
        // Both polynomials take coordinates measured from longitude 105 and latitude 35, and the
        // lines below turn their raw values into degree offsets.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Dividing by the meridian radius of curvature a(1−e²)/(1−e²sin²φ)^1.5 times π/180 gives
        // the latitude offset in degrees; the longitude offset uses the prime-vertical radius
        // a/√(1−e²sin²φ), scaled by cos φ.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLng, dLat};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lng, double lat) {
        // A plain rectangle test; points exactly on a limit count as inside.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
