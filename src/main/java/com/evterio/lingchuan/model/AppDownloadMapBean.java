package com.evterio.lingchuan.model;

/**
 * The app-download settings of the config.
 */
public class AppDownloadMapBean {
}
