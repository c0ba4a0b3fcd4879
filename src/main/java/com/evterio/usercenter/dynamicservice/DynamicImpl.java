/*
 * Implements IDynamic and adds no members of its own.
 */
package com.evterio.usercenter.dynamicservice;

import com.evterio.base.service.dynamic.IDynamic;

public class DynamicImpl implements IDynamic {
}
