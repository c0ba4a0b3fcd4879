/*
 * Implements IMarket with an empty body, so only the interface's own members apply.
 */
package com.evterio.maanshan.service.market;

import com.evterio.base.service.market.IMarket;

public class MarketImpl implements IMarket {
}
