/*
 * Weather station record used as a map cluster item and a Station. Its title comes from station_id
 * and name or site, its snippet from the type list, and its icon from whether it reports TAF.
 * Parcelling carries only id, station_id, station_name and station_types, so lat, lon, site and
 * the rest come back as 0 or null. Equality compares ids across any Station implementation.
 */
package com.zalberel.atmoshot.fetch;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.zalberel.atmoshot.R;
import com.zalberel.atmoshot.clusterer.ClusterItemWithIcon;
import com.zalberel.atmoshot.controllers.Station;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchStationResponse implements ClusterItemWithIcon, Station {
    /**
     * Types in this list are dropped from the snippet text. The list comes from Arrays.asList and
     * is fixed-size.
     */
    private static final List<String> ignoredStationTypes = Arrays.asList("OPENWEATHER");

    public int id;
    public double lat;
    public double lon;
    public String station_id;
    public String station_name;
    public List<String> station_types;
    public String elevation;
    public String wmo_id;
    public String site;
    public String state;
    public String country;
    public String station_iata;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public double getLon() {
        return lon;
    }

    @Override
    public String getStation_name() {
        return station_name;
    }

    @Override
    public String getStation_id() {
        return station_id;
    }

    @Override
    public List<String> getStationTypes() {
        return station_types;
    }

    @Override
    public String getLocation() {
        // The location text is the same string the map snippet shows.
        return getSnippet();
    }

    public SearchStationResponse(Parcel in) {
        id = in.readInt();
        station_id = in.readString();
        station_name = in.readString();
        // readList fills an existing list, so a fresh one is created first. The read order matches
        // writeToParcel. Because lat and lon are not read, a parcelled station reports position
        // 0,0.
        station_types = new ArrayList<>();
        in.readList(station_types, null);
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(lat, lon);
    }

    @Override
    public String getTitle() {
        // Falls back to site when station_name is null. For example, id ABC with site Town and no
        // name gives "(ABC) Town".
        String name = station_name == null ? site : station_name;
        return "(" + station_id + ") " + name;
    }

    @Override
    public String getSnippet() {
        // Requires a non-null station_types list, since the loop iterates it directly. For
        // example, [METAR, TAF, OPENWEATHER] gives "Observations: METAR, TAF". An empty list, or
        // one holding only OPENWEATHER, gives an empty string.
        List<String> components = new ArrayList<>();
        List<String> stationTypes = new ArrayList<>();

        for (String stationType : getStationTypes()) {
            if (!ignoredStationTypes.contains(stationType)) {
                stationTypes.add(stationType);
            }
        }

        if (stationTypes.size() > 0) {
            components.add("Observations: " + TextUtils.join(", ", stationTypes));
        }

        return TextUtils.join(", ", components);
    }

    @Override
    public BitmapDescriptor getIcon() {
        // Only whether "TAF" is present matters. Every other station gets the METAR marker.
        if (getStationTypes().contains("TAF")) {
            return BitmapDescriptorFactory.fromResource(R.drawable.taf_marker_72x72);
        }
        return BitmapDescriptorFactory.fromResource(R.drawable.metar_marker_72x72);
    }

    @Override
    public BitmapDescriptor getSelectedIcon() {
        // Uses the same choice as getIcon, so selecting a station does not change its marker
        // image.
        if (getStationTypes().contains("TAF")) {
            return BitmapDescriptorFactory.fromResource(R.drawable.taf_marker_72x72);
        }
        return BitmapDescriptorFactory.fromResource(R.drawable.metar_marker_72x72);
    }

    public static final Parcelable.Creator<SearchStationResponse> CREATOR
            = new Parcelable.Creator<SearchStationResponse>() {
        @Override
        public SearchStationResponse createFromParcel(Parcel in) {
            return new SearchStationResponse(in);
        }

        @Override
        public SearchStationResponse[] newArray(int size) {
            return new SearchStationResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order.
        dest.writeInt(this.id);
        dest.writeString(this.station_id);
        dest.writeString(this.station_name);
        dest.writeList(station_types);
    }


    @Override
    public boolean equals(Object o) {
        // Matches any Station with the same id, whatever its class. hashCode is not overridden
        // here.
        if(null == o) {
            return false;
        } else if(!(o instanceof Station)) {
            return false;
        } else {
            return ((Station)o).getId() == getId();
        }
    }
}
