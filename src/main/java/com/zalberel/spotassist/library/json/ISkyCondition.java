/*
 * Declares no members; sky layer data comes through SkyCondition itself.
 */
package com.zalberel.spotassist.library.json;

public interface ISkyCondition {
}
