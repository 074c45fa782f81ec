/*
 * Airport record with three roles: data from the airports endpoint, a map cluster item with
 * position, title, snippet and icons, and a search suggestion whose body is the title. It crosses
 * components as a Parcelable. Only id, airport_id, airport_name, airport_type, lat and lon are
 * written and read back, in that order, so elevation_ft, airport_iata and wmo_id come back null
 * after parcelling. Identity is the numeric id, used by both equals and hashCode.
 */
package com.zalberel.atmoshot.fetch;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.zalberel.atmoshot.R;
import com.zalberel.atmoshot.clusterer.ClusterItemWithIcon;
import com.zalberel.spotassist.library.json.IAirport;

public class SearchAirportResponse implements IAirport,
                                              ClusterItemWithIcon,
                                              SearchSuggestion{
    public int id;
    public String airport_id;
    public String airport_name;
    public double lat;
    public double lon;
    public String elevation_ft;
    public String airport_type;
    public String airport_iata;
    public String wmo_id;

    @Override
    public double getLat() {
        return lat;
    }
    @Override
    public double getLon() {
        return lon;
    }
    @Override
    public String getAirportName() { return airport_name; }
    public String getAirportType() {
        return airport_type;
    }

    @Override
    public String getAirportId() {
        return airport_id;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Changing one side without the
     * other shifts every later read onto the wrong value.
     */
    public SearchAirportResponse(Parcel in) {
        id = in.readInt();
        airport_id = in.readString();
        airport_name = in.readString();
        airport_type = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
    }

    @Override
    public LatLng getPosition() {
        // A new LatLng is built on every call from the current lat and lon.
        return new LatLng(lat, lon);
    }

    @Override
    public String getTitle() {
        // For example, airport_id ABC and name Field give "(ABC) Field". A null part prints as the
        // text "null".
        return "(" + airport_id + ") " + airport_name;
    }

    @Override
    public String getSnippet() {
        // Maps the three known type strings to labels. Any other type, or a null one, yields a
        // null snippet.
        if ("small_airport".equals(getAirportType())) {
            return "Small Airport";
        } else if("medium_airport".equals(getAirportType())) {
            return "Medium Airport";
        } else if("large_airport".equals(getAirportType())) {
            return "Large Airport";
        }
        return null;
    }

    @Override
    public BitmapDescriptor getIcon() {
        // Icon size grows with airport type. An unknown or null type returns null rather than a
        // default icon.
        if ("small_airport".equals(getAirportType())) {
            return BitmapDescriptorFactory.fromResource(R.drawable.airport_24x24);
        } else if("medium_airport".equals(getAirportType())) {
            return BitmapDescriptorFactory.fromResource(R.drawable.airport_36x36_selected);
        } else if("large_airport".equals(getAirportType())) {
            return BitmapDescriptorFactory.fromResource(R.drawable.airport_48x48);
        }
        return null;
    }

    @Override
    public BitmapDescriptor getSelectedIcon() {
        // The selected icon is the same for every airport type.
        return BitmapDescriptorFactory.fromResource(R.drawable.airport_72x72_selected);
    }

    public static final Parcelable.Creator<SearchAirportResponse> CREATOR
            = new Parcelable.Creator<SearchAirportResponse>() {
        @Override
        public SearchAirportResponse createFromParcel(Parcel in) {
            return new SearchAirportResponse(in);
        }

        @Override
        public SearchAirportResponse[] newArray(int size) {
            return new SearchAirportResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public String getBody() {
        // The suggestion text is the same string as the map marker title.
        return getTitle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order field for field.
        dest.writeInt(this.id);
        dest.writeString(this.airport_id);
        dest.writeString(this.airport_name);
        dest.writeString(this.airport_type);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
    }


    /**
     * Equality uses id alone and accepts any IAirport, so another IAirport class with the same id
     * compares equal. hashCode is the id too, so equal airports share a hash.
     */
    @Override
    public boolean equals(Object o) {
        if(null == o) {
            return false;
        } else if(!(o instanceof IAirport)) {
            return false;
        } else {
            return ((IAirport)o).getId() == getId();
        }
    }

    @Override
    public int hashCode() {
        return getId();
    }
}
