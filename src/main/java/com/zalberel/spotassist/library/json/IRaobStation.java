package com.zalberel.spotassist.library.json;

import java.util.List;

/**
 * A sounding station with its soundings.
 */
public interface IRaobStation {
	List<Rawinsonde> getRawinsondes();
}
