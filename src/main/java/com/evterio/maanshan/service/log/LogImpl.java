package com.evterio.maanshan.service.log;

import com.evterio.base.service.log.ILog;

public class LogImpl implements ILog {
}
