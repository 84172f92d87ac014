/*
 * Callback set of four OFNetMessage stages plus InterruptNet taking a String; NetWorkHelp hands it
 * to OkHttpNetWork.
 */
package com.tordalia.network;

public interface NetWorkHelpInterf {
	public abstract void uiSuccess(OFNetMessage msg);

	public abstract void uiFailure(OFNetMessage msg);

	public abstract void uiFinish(OFNetMessage msg);

	public abstract void uiError(OFNetMessage msg);

	public abstract void InterruptNet(String msg);
}
