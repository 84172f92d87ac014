/*
 * Lists service types as name and id pairs. Both nested classes are inner, so they need an
 * enclosing bean instance.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class VehicleServiceTypeListBean extends OFBaseBean {
    public VehicleService detail;

    public class VehicleService {
        public List<ServiceType> dataList;
    }

    public class ServiceType {
        public String serviceTypeName;
        public String serviceTypeId;
    }
}
