/*
 * Plain holder for one promoted app's name, package and icon URL; every field starts null and
 * changes only through its setter.
 */
package com.evnonex.facemakeup.beautylib;

/**
 * One app of the cross-promotion feed.
 */
public class LaunchDataModel {

    private String app_name;
    private String app_package;
    private String icon_url;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_package() {
        return app_package;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    /**
     * The launch grid downloads the icon from this value; a null one leaves the cell's icon empty.
     */
    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
