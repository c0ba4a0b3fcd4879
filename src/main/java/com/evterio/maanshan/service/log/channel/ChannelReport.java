/*
 * Declares IChannelReport and adds no members of its own, relying on what the interface supplies.
 */
package com.evterio.maanshan.service.log.channel;

import com.evterio.base.service.log.channel.IChannelReport;

public class ChannelReport implements IChannelReport {
}
