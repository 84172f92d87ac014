/*
 * Holds a list of fault codes under detail, each with code, message, comment and two time strings.
 * The two Fault getters turn the report and disappear times into Date objects through one shared
 * format, returning null when the string is null or does not start with a match.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FaultListBean extends OFBaseBean {
    
    public Detail detail;
    
    public static class Detail {
        public List<Fault> troubleCodeList;
    }
    
    /**
     * Shared by both getters. The pattern stops at minutes, and DateFormat.parse ignores text
     * after a match, so a value that also carries seconds still parses, with the seconds dropped.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    public static class Fault {
        public String tcCode;
        public String tcComment;
        public String tcDisappearTime;
        public String tcMsg;
        public String tcReportTime;
        
        public Date getTcReportTime() {
            try {
                if (tcReportTime != null) {
                    return FORMAT.parse(tcReportTime);
                }
            } catch (ParseException e) {
                
            }
            return null;
        }
        
        public Date getTcDisappearTime() {
            try {
                if (tcDisappearTime != null) {
                    return FORMAT.parse(tcDisappearTime);
                }
            } catch (ParseException e) {
                
            }
            return null;
        }
    }
}
