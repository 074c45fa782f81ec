/*
 * Holds three shared string constants used as key names for logged values, such as the selected
 * dropzone.
 */
package com.zalberel.spotassist.library.crossdata;

public class LogVariables {
    public static final String USER_TYPE = "user_type";
    public static final String SELECTED_DROPZONE = "selected_dropzone";
    public static final String ZOOM_LEVEL = "zoom_level";
}
