/*
 * Declares IMarket, an interface with no methods that serves only as a type.
 */
package com.evterio.base.service.market;

public interface IMarket {
}
