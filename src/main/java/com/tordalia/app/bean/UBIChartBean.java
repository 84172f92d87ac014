package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Carries three chart data sets under detail: radar name/value pairs, bar date/score pairs, and
 * info text with a percentage, all kept as strings. No serialVersionUID is declared, so Java
 * computes one from the class shape, and any field change stops older serialized copies from being
 * read.
 */
public class UBIChartBean extends OFBaseBean implements Serializable {
    public DetailBean detail;

    public static class DetailBean implements Serializable {

        public List<RaderListBean> raderList;
        public List<BarListBean> barList;
        public List<InfoListBean> infoList;

        public static class InfoListBean implements Serializable {
            public String info;
            public String percentage;
        }

        public static class BarListBean implements Serializable {
            public String date;
            public String score;
        }

        public static class RaderListBean implements Serializable {
            public String name;
            public String value;
        }
    }
}
