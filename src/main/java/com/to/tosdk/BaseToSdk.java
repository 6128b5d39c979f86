package com.to.tosdk;

import android.app.Application;

import app.common.DisplayUtils;

/** Keeps the application for the base utilities (toasts, preferences, screen size). */
public class BaseToSdk {

    public static Application application;

    public static void init(Application app, ToSdkConfig config) {
        application = app;
        DisplayUtils.screenWidth = app.getResources().getDisplayMetrics().widthPixels;
    }
}
