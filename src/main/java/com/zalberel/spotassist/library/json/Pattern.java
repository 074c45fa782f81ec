package com.zalberel.spotassist.library.json;

/**
 * Side of the turns in the landing pattern.
 */
public enum Pattern {
	LEFT("Left"),
	RIGHT("Right");

	private String label;

	private Pattern(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
