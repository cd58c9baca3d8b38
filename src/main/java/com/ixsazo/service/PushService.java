package com.ixsazo.service;

/**
 * 个推自定义推送服务：MainActivity 把它交给 PushManager.initialize，推送通道运行在这个服务里。
 * 全部行为由 SDK 的 PushService 提供。
 */
public class PushService extends com.igexin.sdk.PushService {
}
