package com.zalberel.spotassist.library.crossdata;

/**
 * A station the user chose for a dropzone.
 */
public interface IUserDropzoneStation {
	String getStationId();
}
