/*
 * Checks the SQL text DropzoneTools builds for dropzone lookups by rectangle, by name and by
 * distance. It searches the query strings for the tables, bounds, escaped name and geo terms
 * filled into them.
 */
package com.zalberel.spotassist.library.tools;

import com.zalberel.spotassist.library.crossdata.MapBounds;
import com.zalberel.spotassist.library.crossdata.MapPoint;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DropzoneToolsTest {
    @Test
    public void queriesFillInTablesBoundsAndEscapedNames() {
        String rect = DropzoneTools.getRectDropzonesQuery("dz", "user_dz", "dz_id",
                new MapBounds(new MapPoint(41.5, -87.5), new MapPoint(40.5, -88.5)));
        assertTrue(rect.contains("FROM user_dz"));
        assertTrue(rect.contains("FROM dz"));
        // The bounds are given as (41.5, -87.5) then (40.5, -88.5), yet each BETWEEN runs from the
        // smaller value to the larger.
        assertTrue(rect.contains("(lat BETWEEN 40.5 AND 41.5) AND (lon BETWEEN -88.5 AND -87.5)"));
        assertTrue(rect.contains("dz_id not in (select dz_id from user_dz)"));

        String name = DropzoneTools.getNameDropzonesQuery("dz", "user_dz", "dz_name", "dz_id", "O'Hare");
        // The apostrophe in O'Hare is doubled so it stays inside the SQL string literal.
        assertTrue(name.contains("like lower('%O''Hare%')"));

        String geo = DropzoneTools.getGeoDropzonesQuery("dz", "user_dz", "dz_id",
                Arrays.asList("sin_lat", "cos_lat", "sin_lon", "cos_lon"), new MapPoint(0, 0), 0);
        // At (0, 0) the sines are 0.0 and the cosines 1.0, filled in beside the geo column names,
        // and a distance of 0 gives the threshold 1.0.
        assertTrue(geo.contains("(sin_lat * 0.0 + cos_lat * 1.0 * (sin_lon * 0.0 + cos_lon * 1.0))"));
        assertTrue(geo.contains("> 1.0 "));
        assertFalse(geo.contains("template"));
    }
}
