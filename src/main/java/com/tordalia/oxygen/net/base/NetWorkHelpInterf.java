/*
 * Callbacks used by NetWorkHelp for success, error, failure and finish outcomes, and for when its
 * progress HUD is cancelled.
 */
package com.tordalia.oxygen.net.base;

import com.tordalia.oxygen.net.OFNetMessage;

public interface NetWorkHelpInterf {
    public void uiSuccess(OFNetMessage msg);
    
    public void uiFailure(OFNetMessage msg);
    
    public void uiError(OFNetMessage msg);
    
    public void uiFinish(OFNetMessage msg);
    
    public void InterruptNet(String threadName);
    
}
