/*
 * Builds SQL query strings that find dropzones inside a map rectangle, within a distance of a
 * point, or by name. Each method fills placeholder words in a fixed template with table names,
 * column names and literal values, and returns the finished string without running it. Every query
 * unions a user table with a catalog table. Catalog rows are taken only when their ID is absent
 * from the user table, so a user row replaces the catalog row with the same ID.
 */
package com.zalberel.spotassist.library.tools;

import com.zalberel.spotassist.library.crossdata.MapBounds;
import com.zalberel.spotassist.library.crossdata.MapPoint;

import java.util.List;

public class DropzoneTools {
    /**
     * The placeholders lat_start, lat_end, lon_start and lon_end become numeric literals. The
     * trailing LIMIT caps the combined union at 30 rows.
     */
    public static final String SELECT_RECT_DROPZONES = " SELECT * FROM dropzones_user_table_template " +
            " WHERE (lat BETWEEN lat_start AND lat_end) AND (lon BETWEEN lon_start AND lon_end) " +
            " UNION " +
            " SELECT * FROM dropzones_table_template " +
            " WHERE (lat BETWEEN lat_start AND lat_end) AND (lon BETWEEN lon_start AND lon_end) " +
            " and dz_id_field_template not in (select dz_id_field_template from dropzones_user_table_template)" +
            " LIMIT 30";
    /**
     * dz_name_param sits between % wildcards, so the name matches anywhere in the field, and lower
     * on both sides makes the match case-insensitive. Results are sorted by name and capped at 10.
     */
    public static final String SELECT_NAME_DROPZONES = " SELECT * " +
            " FROM dropzones_user_table_template " +
            " WHERE lower(dz_name_field_template) like lower('%dz_name_param%') " +
            " UNION " +
            " SELECT * " +
            " FROM dropzones_table_template " +
            " WHERE lower(dz_name_field_template) like lower('%dz_name_param%') " +
            " and dz_id_field_template not in (select dz_id_field_template from dropzones_user_table_template)" +
            " ORDER BY dz_name_field_template ASC" +
            " LIMIT 10";
    /**
     * Keeps rows whose cosine of the angle to the search point exceeds the cosine of the radius
     * angle. A larger cosine means a smaller angle, so the descending order lists the nearest
     * dropzones first.
     */
    public static final String SELECT_RADIUS_DROPZONES = " SELECT * FROM ( SELECT * " +
            " FROM dropzones_user_table_template " +
            " WHERE distance_acos_template > arc_distance_template " +
            " UNION " +
            " SELECT * " +
            " FROM dropzones_table_template " +
            " WHERE distance_acos_template > arc_distance_template " +
            " and dz_id_field_template not in (select dz_id_field_template from dropzones_user_table_template))" +
            " ORDER BY distance_acos_template DESC ";
    /**
     * Spherical law of cosines built from per-row precomputed sine and cosine columns. The
     * bracketed sum equals cos(lon1 - lon2).
     */
    public static final String DISTANCE_ACOS_TEMPLATE = " (sinlatrad_field_template * sin_lat_rad_template + " +
            "coslatrad_field_template * cos_lat_rad_template * (sinlonrad_field_template * sin_lon_rad_template + " +
            "coslonrad_field_template * cos_lon_rad_template)) ";
    public static final String NOT_IN_USERS_TABLE  = " and dz_id_field_template not in (select dz_id_field_template from dropzones_user_table_template)";

    public static String getRectDropzonesQuery(String dropzonesTable, String userDropzonesTable, String polygonIDField,
            MapBounds bounds) {
        String query =
                SELECT_RECT_DROPZONES.replace("dz_id_field_template", polygonIDField).replace(
                        "dropzones_table_template",
                        dropzonesTable).replace("dropzones_user_table_template", userDropzonesTable);

        // BETWEEN matches nothing when start exceeds end, so the southwest corner must hold the
        // smaller latitude and longitude.
        query = query.replace("lat_start", Double.toString(bounds.southwest.latitude));
        query = query.replace("lat_end", Double.toString(bounds.northeast.latitude));
        query = query.replace("lon_start", Double.toString(bounds.southwest.longitude));
        query = query.replace("lon_end", Double.toString(bounds.northeast.longitude));

        return query;
    }


    /**
     * sqrCoefficientNames needs at least four entries, in the order sine of latitude, cosine of
     * latitude, sine of longitude, cosine of longitude. The radius is in kilometres.
     */
    public static String getGeoDropzonesQuery(String dropzonesTable, String userDropzonesTable, String polygonIDField,
            List<String> sqrCoefficientNames, MapPoint point, double radius) {
        double earthRadius = 6371; // km
        // For a radius of 10 the angle is 10 / 6371 ≈ 0.00157 radians, and arcDistance ≈
        // 0.9999988.
        double arcDistance = Math.cos(radius / earthRadius);

        // The distance expression is inserted first because it brings its own placeholders, which
        // the later replace calls then fill.
        String hardCodedRadiusQuery = SELECT_RADIUS_DROPZONES
                .replace("distance_acos_template", DISTANCE_ACOS_TEMPLATE)
                .replace("dz_id_field_template", polygonIDField)
                .replace("dropzones_table_template", dropzonesTable)
                .replace("dropzones_user_table_template", userDropzonesTable)
                .replace("sinlatrad_field_template", sqrCoefficientNames.get(0))
                .replace("coslatrad_field_template", sqrCoefficientNames.get(1))
                .replace("sinlonrad_field_template", sqrCoefficientNames.get(2))
                .replace("coslonrad_field_template", sqrCoefficientNames.get(3))
                .replace("sin_lat_rad_template", Double.toString(Math.sin(Math.toRadians(point.latitude))))
                .replace("cos_lat_rad_template", Double.toString(Math.cos(Math.toRadians(point.latitude))))
                .replace("sin_lon_rad_template", Double.toString(Math.sin(Math.toRadians(point.longitude))))
                .replace("cos_lon_rad_template", Double.toString(Math.cos(Math.toRadians(point.longitude))))
                .replace("arc_distance_template", Double.toString(arcDistance));
        return hardCodedRadiusQuery;
    }


    public static String getNameDropzonesQuery(String dropzonesTable, String userDropzonesTable,
            String polygonNameField, String polygonIDField, String name) {
        // Quotes in the searched name are doubled so they stay inside the SQL string literal
        return SELECT_NAME_DROPZONES.replace("dz_name_field_template", polygonNameField).replace(
                "dz_id_field_template", polygonIDField).replace("dropzones_table_template",
                dropzonesTable).replace("dropzones_user_table_template", userDropzonesTable)
                .replace("dz_name_param", name.replace("'", "''"));
    }

}
