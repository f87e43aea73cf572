/*
 * Abstract IPluginProxy with no members, so a concrete subclass must implement every interface
 * method.
 */
package com.zs.sdk.framework.proxy.plugin;

public abstract class PluginProxy implements IPluginProxy {

}
