/*
 * Stand-in for Bytedance AppLog's ILogger, which no registry serves: the log sink TouTiaoPlugin
 * sets on InitConfig.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
