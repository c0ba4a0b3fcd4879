/*
 * Declares ILog, an interface with no methods that serves only as a type.
 */
package com.evterio.base.service.log;

public interface ILog {
}
