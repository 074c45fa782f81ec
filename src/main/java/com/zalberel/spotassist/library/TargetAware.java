package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.json.IDropzone;

/**
 * Told when the selected dropzone changes; the dropzone may be null.
 */
public interface TargetAware {
	void targetChanged(IDropzone dropzone);
}
