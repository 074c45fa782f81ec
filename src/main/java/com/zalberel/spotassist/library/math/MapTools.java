package com.zalberel.spotassist.library.math;

import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.crossdata.MapPolygon;

import java.util.List;

public class MapTools {

    /**
     * Heading is in degrees clockwise from north. cos gives the north (y) part and sin the east (x)
     * part, so heading 90 is all east.
     */
    public static MapPoint translateCoordinates(double distanceM, MapPoint p, double headingDeg) {
        double deltaYM = distanceM * Math.cos(Math.toRadians(headingDeg));
        double deltaXM = distanceM * Math.sin(Math.toRadians(headingDeg));

        return translateCoordinates(deltaXM, deltaYM, p);
    }

    /**
     * Flat-earth step in meters. A northward step of 111 m moves about 0.001 degree of latitude.
     * Longitude steps grow by 1/cos(latitude) toward the poles.
     */
    public static MapPoint translateCoordinates(double deltaX, double deltaY, MapPoint p) {

        double radiusEarth = 6378137.0; // Earth's radius in meters

        double newLat = p.latitude + ((deltaY / radiusEarth) * (180.0 / Math.PI));
        double newLong = p.longitude + ((deltaX / radiusEarth) * (180.0 / Math.PI) / Math.cos(p.latitude * (Math.PI / 180.0)));

        MapPoint resultP = new MapPoint(newLat, newLong);
        return resultP;

    }

    //RayCasting Algorithm
    public static boolean containsInPolygon(MapPoint testP, MapPolygon p) {
        List<MapPoint> polygonPoints = p.getPolygonPoints();
        // x is latitude and y is longitude. Float keeps only about 7 significant digits.
        float x = (float)testP.latitude;
        float y = (float)testP.longitude;

        float[] longPoly = new float[polygonPoints.size()];
        float[] latPoly = new float[polygonPoints.size()];

        for (int i = 0; i < polygonPoints.size(); i++) {
            MapPoint point = polygonPoints.get(i);
            longPoly[i] = (float)point.longitude;
            latPoly[i] = (float)point.latitude;
        }

        boolean inside = false;
        // j trails i, starting at the last vertex, so the closing edge is also tested. Each
        // crossing flips the result, and an odd count means inside.
        for(int i = 0, j = polygonPoints.size() - 1; i < polygonPoints.size(); j = i++) {
            if (((longPoly[i] < y && longPoly[j] >= y)
                    ||   (longPoly[j] < y && longPoly[i] >= y)
                    &&  (latPoly[i] <=x || latPoly[j] <=x))
                    && (latPoly[i] + (y - longPoly[i]) / (longPoly[j] - longPoly[i]) * (latPoly[j] - latPoly[i]) < x)) {
                inside ^= true;
            }
        }
        return inside;
    }

    public static double distanceBetweenPointsM(MapPoint lPointOne, MapPoint lPointTwo)
    {
        // Dividing by 57.294003 converts degrees to radians. The result uses the spherical law of
        // cosines on a 6366 km sphere; rounding can push the cosine just above 1, so it is capped.
        float lat1r = (float)lPointOne.latitude/ 57.294003f;
        float lng1r = (float)lPointOne.longitude/57.294003f;
        float lat2r = (float)lPointTwo.latitude/57.294003f;
        float lng2r = (float)lPointTwo.longitude/57.294003f;
        double dRet = Math.acos(Math.min(1.0, Math.cos(lat1r) * Math.cos(lng1r) * Math.cos(lat2r) * Math.cos(lng2r) + Math.cos(lat1r) * Math.sin(lng1r) * Math.cos(lat2r)
                * Math.sin(lng2r) + Math.sin(lat1r) * Math.sin(lat2r)));
        return (6366*1000) * dRet;
    }

    // Approximate camera altitude for a given map zoom level
    public static float getAltitudeMeters(float zoom){
        // Each zoom level up halves the returned altitude.
        double circumference = 591657550.5;
        double total_tiles = Math.pow(2,zoom-1);
        float ms_per_tile = (float) ((circumference / total_tiles / 2) * 0.05);
        double Camera_FV_Horiz = 42.681;
        return ms_per_tile * ((float)Math.cos(Math.toRadians(Camera_FV_Horiz)) / (float)Math.sin(Math.toRadians(Camera_FV_Horiz)));
    }
}
