// Stand-in for the Umeng push SDK (a no-op recorder): a pushed message.
package com.umeng.message.entity;

public class UMessage {
	public String custom;
}
