/*
 * Declares station data access. Two readers take a caller-built SQL string and return weather or
 * IRaob stations, getters return parameter and table names, and a per-dropzone station map has an
 * update that takes one station and one StationType per call.
 */
package com.zalberel.spotassist.library.db;

import com.zalberel.spotassist.library.crossdata.IUserDropzoneStation;
import com.zalberel.spotassist.library.json.IDropzone;
import com.zalberel.spotassist.library.json.IRaobStation;
import com.zalberel.spotassist.library.json.IWeatherStation;
import com.zalberel.spotassist.library.json.StationType;

import java.util.List;
import java.util.Map;

public interface IStationDbReader {
	public List<IWeatherStation> readStationsRawSql(String sql);

	public List<IRaobStation> readRaobStationsRawSql(String sql);

	public List<String> getGeoParamNames();

	public String getStationsTable();

	public String getRaobStationsTable();

	/**
	 * Keyed by StationType, so the map holds at most one IUserDropzoneStation for each type.
	 */
	public Map<StationType, IUserDropzoneStation> getUserDropzonesStations(
			IDropzone dropzone);

	public void updateUserDropzonesStations(IDropzone dropzone,
			IWeatherStation station, StationType stationType);
}
