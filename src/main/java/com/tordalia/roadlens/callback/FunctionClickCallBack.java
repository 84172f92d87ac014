package com.tordalia.roadlens.callback;

/**
 * Receives a function name on click; implementers decide what each name triggers.
 */
public interface FunctionClickCallBack {
	/**
	 * 功能回调.
	 *
	 * @param name the name
	 */
	void functionCallBack(String name);
}
