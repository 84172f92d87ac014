/*
 * Holds under detail a list of entries, each with name, address, phone and mail strings; sosList
 * is declared as ArrayList.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class GetSOSDeptListBean extends OFBaseBean {
    
    public Detail detail;
    
    public static class Detail {
        public ArrayList<Sos> sosList;
    }
    
    public static class Sos {
        public String name;
        public String address;
        public String phone;
        public String mail;
    }
}
