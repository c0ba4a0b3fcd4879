/*
 * Declares IComment, a type for the comment service with no methods.
 */
package com.evterio.base.service;

public interface IComment {
}
