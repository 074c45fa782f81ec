/*
 * Checks that DrawingTools keeps its marker bookkeeping in step with the host map while dropzones
 * and a landing pattern are redrawn. The map is a proxy that mirrors addMarker and removeMarker
 * into a list, so the list size is the number of markers on screen. Each assertion compares that
 * list with what the tools report for a dropzone or a marker.
 */
package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.crossdata.IMapDelegate;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;
import com.zalberel.spotassist.library.crossdata.MapMarker;
import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.json.IDropzone;
import com.zalberel.spotassist.library.math.ZoomLevel;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class DrawingToolsTest {
    /** The markers the host's map shows: added and not removed since. */
    private final List<MapMarker> shown = new ArrayList<>();
    private final IMapDelegate map = (IMapDelegate) Proxy.newProxyInstance(IMapDelegate.class.getClassLoader(),
            new Class<?>[]{IMapDelegate.class}, (proxy, m, args) -> {
                if (m.getName().equals("addMarker")) shown.add((MapMarker) args[0]);
                if (m.getName().equals("removeMarker")) shown.remove(args[0]);
                return null;
            });
    /**
     * The products provider answers false for isCanopyPatternAvailable, and drawZoomBasedData does
     * nothing, so only drawDropzones and drawPattern add markers to the list.
     */
    private final DrawingTools tools = new DrawingTools(map, null, Fakes.of(IProductsProvider.class, "isCanopyPatternAvailable", false)) {
        @Override
        public void drawZoomBasedData(ZoomLevel zoomLevel, boolean forceRedraw, boolean updateTargetsProjection, IDropzone patternDropzone,
                                      Integer selectedLandingDirection, WeatherDataProvider weatherDataProvider, com.zalberel.spotassist.library.crossdata.CutawayArea cutawayArea) {
        }
    };

    /** A dropzone skipped as the selected one keeps its marker tracked; a redrawn pattern replaces its target marker. */
    @Test
    public void redrawnDropzonesAndPatternKeepEveryShownMarkerTracked() {
        IDropzone first = dropzone(1), second = dropzone(2);
        tools.setDropzones(new ArrayList<>(Arrays.asList(first, second)), first);
        tools.drawDropzones(first, ZoomLevel.DROPZONES_ZOOM_LEVEL);
        MapMarker secondMarker = tools.getDropzoneMarker(second);

        // Redrawing with the second dropzone selected must still show two markers. The marker
        // taken for the second dropzone before the redraw must still map back to that dropzone.
        tools.drawDropzones(second, ZoomLevel.DROPZONES_ZOOM_LEVEL, true);
        assertEquals(2, shown.size());
        assertSame(second, tools.getMarkerDropzone(secondMarker));

        tools.drawPattern(true, second, null, null);
        tools.drawPattern(true, second, null, null);
        // Two pattern draws leave three markers, so the second draw leaves no extra marker behind.
        // The newest shown marker is the one the tools now give for the second dropzone.
        assertEquals(3, shown.size());
        assertSame(shown.get(2), tools.getDropzoneMarker(second));
    }

    /**
     * Fake dropzones differ by id, name and target latitude: dropzone(2) is "DZ 2" at 42.0, -88.0.
     */
    private static IDropzone dropzone(int id) {
        return Fakes.of(IDropzone.class, "getDz_id", id, "getDz_name", "DZ " + id, "isManual", false,
                "getTargetLatLng", new MapPoint(40.0 + id, -88.0));
    }
}
