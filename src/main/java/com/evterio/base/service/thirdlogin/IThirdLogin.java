package com.evterio.base.service.thirdlogin;

public interface IThirdLogin {
}
