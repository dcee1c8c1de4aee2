/*
 * Stand-in for Baidu Mobile Statistics' send strategies (see StatService).
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
