package com.zs.sdk.framework.proxy.push;

/**
 * 推送代理类
 */
public abstract class PushProxy implements IPushPlugin
{
}
