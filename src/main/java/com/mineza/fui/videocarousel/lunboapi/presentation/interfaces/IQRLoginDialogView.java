/*
 * Marker type for a QR login dialog view; it declares no methods.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.interfaces;

public interface IQRLoginDialogView  {
}
