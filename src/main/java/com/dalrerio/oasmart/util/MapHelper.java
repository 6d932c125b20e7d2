/*
 * Computes the great-circle distance in kilometres between two longitude/latitude points with the
 * haversine formula on a sphere of radius EARTH_RADIUS. The points can be given as numbers or as
 * "lng,lat" strings.
 */
package com.dalrerio.oasmart.util;

public class MapHelper {
    private static final double EARTH_RADIUS = 6378.137;//地球半径

    private static double radian(double d) {
        return d * Math.PI / 180d;
    }

    /**
     * 根据经纬度计算两点间距离
     *
     * @param lon1 经度1
     * @param lat1 纬度1
     * @param lon2 经度2
     * @param lat2 纬度2
     * @return 返回单位千米
     */
    public static double distance(double lon1, double lat1, double lon2, double lat2) {
        double radlat1 = radian(lat1);
        double radlat2 = radian(lat2);
        double a = radlat1 - radlat2;
        double b = radian(lon1) - radian(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radlat1) * Math.cos(radlat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimals: 1.234567 becomes 12345.67, rounds to 12346, and is returned as
        // 1.2346.
        s = Math.round(s * 10000d) / 10000d;
        return s;
    }

    /**
     * 根据点式字符串经纬度计算距离，主要用于根据字串确定距离
     * 经纬度以 ","分割例如：104.13,30.21
     */
    public static double distance(String strPonit1,String strPoint2){
        // Each string must hold longitude then latitude around a comma. A missing comma throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] arrayLngLat1 = strPonit1.split(",");
        String[] arrayLngLat2 = strPoint2.split(",");
        double lng1 = Double.valueOf(arrayLngLat1[0].trim());
        double lat1 = Double.valueOf(arrayLngLat1[1].trim());
        double lng2 = Double.valueOf(arrayLngLat2[0].trim());
        double lat2 = Double.valueOf(arrayLngLat2[1].trim());
        return distance(lng1,lat1,lng2,lat2);
    }

}
