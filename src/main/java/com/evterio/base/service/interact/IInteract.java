/*
 * Declares IInteract, an interface with no methods that serves only as a type.
 */
package com.evterio.base.service.interact;

public interface IInteract {
}
