package com.mineza.lib.player.statistics;

/**
 * addSoftwareType sends TV_CAROUSEL_INNER as vv_site "tv_nei", TV_CAROUSEL_OUTER as "tv_wai" and
 * MOBILE_ANDROID as "android". Same values as lib.common.PlatformType.
 */
public enum SoftwareType {
	TV_CAROUSEL_INNER, TV_CAROUSEL_OUTER, MOBILE_ANDROID
}
