// Stand-in for Baidu mobile statistics' send strategies (SDK not served by any registry).
package com.baidu.mobstat;

public enum SendStrategyEnum {
	APP_START
}
