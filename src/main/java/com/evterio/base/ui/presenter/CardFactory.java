package com.evterio.base.ui.presenter;

/** Makes the list cards; RippleApi keeps one. */
public class CardFactory {
}
