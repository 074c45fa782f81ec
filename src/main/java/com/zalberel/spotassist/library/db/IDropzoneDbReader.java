/*
 * Declares dropzone data access. It covers lookup by numeric id in three variants, search by name,
 * geographic selection by a map rectangle or by a radius in miles around a point, and an update
 * that writes an IDropzone back.
 */
package com.zalberel.spotassist.library.db;

import com.zalberel.spotassist.library.crossdata.MapBounds;
import com.zalberel.spotassist.library.crossdata.MapPoint;
import com.zalberel.spotassist.library.json.IDropzone;

import java.util.List;

public interface IDropzoneDbReader {
	public IDropzone findDropzone(int dropzoneId);

	public IDropzone findOriginalDropzone(int dropzoneId);

	public IDropzone findUserDropzone(int dropzoneId);

	public List<IDropzone> searchDropzones(String likedropzonename);

	public List<IDropzone> getGeoRectDropzones(MapBounds mapBox);

	public List<IDropzone> getGeoRadiusDropzones(MapPoint center,
			double maxDistanceMi);

	public void updateDropzone(IDropzone dropzone);
}
