/*
 * Declares IPublish, an interface with no methods that serves only as a type.
 */
package com.evterio.base.service.publish;

public interface IPublish {
}
