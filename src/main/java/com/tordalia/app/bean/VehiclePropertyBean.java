/*
 * Groups a vehicle's properties into three parts under detail: basic registration and model data,
 * sales contract data, and insurance policy data. Each part carries its own vehicleId, so the
 * three can be read separately, and nothing here checks that the IDs match. All fields are
 * strings, including money, phone numbers and yes/no values such as payByLoan and isCurrent.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class VehiclePropertyBean extends OFBaseBean {

    public Detail detail;

    public static class Detail{
        public BasicProperty basicProperty;
        public SalesProperty salesProperty;
        public InsurProperty insurProperty;
    }

    /**
     * One insurance policy. isCurrent is a string flag, and its values are not checked here.
     */
    public static class InsurProperty {
        public String policyNo;
        public String startTime;//	保险开始日
        public String dueTime;//保险到期日
        public String premium;//	保费
        public String insuranceVendor;//	保险公司
        public String vendorPhone;//	保险公司电话
        public String serviceStaff;//	保险服务人员
        public String serviceStaffPhone;//	保险服务人员电话
        public String policyDetail;//	保单险种
        public String note;//	备注
        public String vehicleId;  // 车辆ID
        public String isCurrent;
        public String recUid;
    }

    public static class SalesProperty{
        public String vehicleId;
        public String payByLoan;//是否按揭
        public String saleContractNo;//销售合同号
        public String salerVendor;//经销商名称
        public String salerStaff;//经销商服务人员
        public String salerStaffPhone;//经销商服务人员电话
        public String saleTime;//销售日期
        public String salerPhone;//经销商电话
    }

    /**
     * The largest part, with model, engine, registration and owner data. serviceType is a String
     * here, as in VehicleBean and unlike the int in VehicleListBean.
     */
    public static class BasicProperty {
        public String styleId;
        public String vehicleId;//用户车行易对应的车Id
        public String licensePlateNo;//车牌号
        public String idName;
        public String productId;
        public String productName;
        public String vin;
        public String engineNumber;
        public String brandName;
        public String brandId;
        public String vehicleType; //车辆类型
        public String emissionStd;
        public String displayDistance;
        public String color;
        public String fuelType;
        public String produceTime;
        public String registAgency;
        public String registTime;
        public String engineDisplacement;
        public String transmissionType;
        public String ownerName;
        public String ownerTelephone;
        public String styleName;
        public String serviceType;//车辆服务类型
    }
}
