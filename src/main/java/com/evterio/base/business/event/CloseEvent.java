package com.evterio.base.business.event;

/**
 * Asks the screen that shows it to close, as its back key would.
 */
public class CloseEvent {
}
