/*
 * Declares an empty class with no fields or methods.
 */
package com.mineza.fui.adsupport.download;

public class BannerActivity
{
}
