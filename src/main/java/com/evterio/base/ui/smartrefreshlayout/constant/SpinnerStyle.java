/*
 * Translate is the only style declared, so every header reports it.
 */
package com.evterio.base.ui.smartrefreshlayout.constant;

/**
 * How a header moves while pulled: Translate slides it down together with the content.
 */
public enum SpinnerStyle {
    Translate
}
