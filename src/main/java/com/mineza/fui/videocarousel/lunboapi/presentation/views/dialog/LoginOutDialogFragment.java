package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

/**
 * The log-out dialog under the name the old menu uses; OutDialogFragment does all the work.
 */
public class LoginOutDialogFragment extends OutDialogFragment {
}
