/*
 * Pairs a validity string with its SondeLevel list; equals looks only at the validity string.
 */
package com.zalberel.spotassist.library.json;

import java.util.List;

public class Rawinsonde {

	public Rawinsonde(String valid, List<SondeLevel> sondeLevels) {
		this.valid = valid;
		this.sondeLevels = sondeLevels;
	}

	public Rawinsonde() {
	}

	private String valid;
	private List<SondeLevel> sondeLevels;

	public String getValid() {
		return valid;
	}

	public List<SondeLevel> getSondeLevels() {
		return sondeLevels;
	}

	@Override
	public boolean equals(Object o) {
		// A null valid on this object makes it equal to every Rawinsonde; otherwise the two
		// strings must match exactly.
		if (o == null || !(o instanceof Rawinsonde))
			return false;
		Rawinsonde newRawinsonde = o == null ? null : ((Rawinsonde) o);
		String other = newRawinsonde == null ? null : newRawinsonde
				.getValid();
		return getValid() == null ? true : getValid().equals(other);
	}

	@Override
	public String toString() {
		// The label reads valid_from but prints the valid field.
		return ("valid_from=" + getValid() + " sondelevels number=" + (getSondeLevels() == null ? null : getSondeLevels()
				.size()));
	}

}
