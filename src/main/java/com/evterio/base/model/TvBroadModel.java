package com.evterio.base.model;

/**
 * Base of the live and TV/radio broadcast entries.
 */
public class TvBroadModel {
}
