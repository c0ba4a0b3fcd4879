/*
 * Declares IDynamic, an interface with no methods that serves only as a type.
 */
package com.evterio.base.service.dynamic;

public interface IDynamic {
}
