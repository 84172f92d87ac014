/*
 * Carries the data for one rescue request as a mutable bean that extends BaseReq: the vehicle and
 * its policy, the contact person, the kind and cause of the rescue, the rescue spot and the tow
 * destination. Each field has one getter and one setter and nothing else. Callers must keep the
 * required and optional marks in the trailing notes, because this class does not check them. Any
 * object, this one included, can be handed to HttpUtils.post(Object), which turns it into JSON
 * through GsonUtils and posts it.
 */
package com.selmeza.didilibrary.entity;

public class AddReq extends BaseReq {
    /**
     * The notes mark this field as required, but nothing here enforces that, and every String
     * field starts as null until a setter runs.
     */
    String vehNo;//是 车牌号码
    String vehInsureCityCode;//是 保单出单城市
    String policyNo;//是 保险单号
    //VIN用17位；车管所登记车型是轻里、中重的，不用传；车管所车型非小轻里、中重的，必须输入（完整的车架号最后6位）
    String vehIdentiNum;//否 VIN码/车架号
    String vehBrand;//是 品牌(车管所查询)
    /**
     * A float, so tonnage keeps fractions such as 1.5; left unset it stays 0, and nothing here
     * rejects that.
     */
    float tonCount;//是 载重量 （单位:吨）
    /**
     * Defaults to 0, which is outside the positive range noted on this field, so callers must set
     * it.
     */
    int seatCount;//是 座位数 （大于0数字）
    String carKindCode;//是 车辆型号：车型是K4、中轻的只传车型，其他车型还要传车辆行驶证原文
    String customerId;//是 客户申请编号
    /*联系人信息 用户的名称*/
    String userName;//是 联系人
    String userPhone;//是 联系电话
    /*救援信息 救援类型：缺油、爆胎、救援、搭电*/
    int rescueType;//是 救援类型
    /*救援原因 坏车自己行驶表示为0，不明原因表示为9*/
    int rescueReason;//是 故障原因
    String accidentNo;//否 事故号码
    /**
     * Left unset it stays 0, which already means no crane; only 1 and 0 carry meaning, and other
     * values are not rejected.
     */
    int isUseCranes;//是 是否调用吊车 是调用填1，否调用填0
    /**
     * Optional, but as an int it can never be absent: left unset it is 0, which is none of the
     * codes 1, 2 or 3.
     */
    int rescueSpecialFlag;//否 救援特殊标识 题车填1，重载填2，危化填3
    String remark;//否 救援公里
    /**
     * Longitude and latitude are separate doubles that default to 0.0, so a point never set reads
     * as 0,0 rather than as missing.
     */
    double rescueAddrLon;//是 救援地点经度
    double rescueAddrLat;//是 救援地点纬度
    String rescueAddress;//是 救援地点
    String rescueProvinceCode;//是 救援地点省份
    String rescueCityCode;//是 救援地点城市
    String rescueCountyCode;//是 救援地点区
    String checkDamageName;//否 定损人姓名
    String checkDamagePhone;//否 定损人电话
    String watchKeeperName;//是 驻守人姓名
    String watchKeeperPhone;//是 驻守人电话
    /*目的地,车辆拖往的目的地信息*/
    String expectedDestination;//是 目的地
    /**
     * Same pairing as the rescue point: each coordinate is set on its own and defaults to 0.0.
     */
    double expectedDestinationLon;//是 目的地经度
    double expectedDestinationLat;//是 目的地纬度


    /**
     * The accessors below only read and write fields, with no trimming or validation, so null and
     * out-of-range values pass straight through.
     */
    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getVehInsureCityCode() {
        return vehInsureCityCode;
    }

    public void setVehInsureCityCode(String vehInsureCityCode) {
        this.vehInsureCityCode = vehInsureCityCode;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getVehIdentiNum() {
        return vehIdentiNum;
    }

    public void setVehIdentiNum(String vehIdentiNum) {
        this.vehIdentiNum = vehIdentiNum;
    }

    public String getVehBrand() {
        return vehBrand;
    }

    public void setVehBrand(String vehBrand) {
        this.vehBrand = vehBrand;
    }

    public float getTonCount() {
        return tonCount;
    }

    public void setTonCount(float tonCount) {
        this.tonCount = tonCount;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public String getCarKindCode() {
        return carKindCode;
    }

    public void setCarKindCode(String carKindCode) {
        this.carKindCode = carKindCode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getRescueType() {
        return rescueType;
    }

    public void setRescueType(int rescueType) {
        this.rescueType = rescueType;
    }

    public int getRescueReason() {
        return rescueReason;
    }

    public void setRescueReason(int rescueReason) {
        this.rescueReason = rescueReason;
    }

    public String getAccidentNo() {
        return accidentNo;
    }

    public void setAccidentNo(String accidentNo) {
        this.accidentNo = accidentNo;
    }

    public int getIsUseCranes() {
        return isUseCranes;
    }

    public void setIsUseCranes(int isUseCranes) {
        this.isUseCranes = isUseCranes;
    }

    public int getRescueSpecialFlag() {
        return rescueSpecialFlag;
    }

    public void setRescueSpecialFlag(int rescueSpecialFlag) {
        this.rescueSpecialFlag = rescueSpecialFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getRescueAddrLon() {
        return rescueAddrLon;
    }

    public void setRescueAddrLon(double rescueAddrLon) {
        this.rescueAddrLon = rescueAddrLon;
    }

    public double getRescueAddrLat() {
        return rescueAddrLat;
    }

    public void setRescueAddrLat(double rescueAddrLat) {
        this.rescueAddrLat = rescueAddrLat;
    }

    public String getRescueAddress() {
        return rescueAddress;
    }

    public void setRescueAddress(String rescueAddress) {
        this.rescueAddress = rescueAddress;
    }

    public String getRescueProvinceCode() {
        return rescueProvinceCode;
    }

    public void setRescueProvinceCode(String rescueProvinceCode) {
        this.rescueProvinceCode = rescueProvinceCode;
    }

    public String getRescueCityCode() {
        return rescueCityCode;
    }

    public void setRescueCityCode(String rescueCityCode) {
        this.rescueCityCode = rescueCityCode;
    }

    public String getRescueCountyCode() {
        return rescueCountyCode;
    }

    public void setRescueCountyCode(String rescueCountyCode) {
        this.rescueCountyCode = rescueCountyCode;
    }

    public String getCheckDamageName() {
        return checkDamageName;
    }

    public void setCheckDamageName(String checkDamageName) {
        this.checkDamageName = checkDamageName;
    }

    public String getCheckDamagePhone() {
        return checkDamagePhone;
    }

    public void setCheckDamagePhone(String checkDamagePhone) {
        this.checkDamagePhone = checkDamagePhone;
    }

    public String getWatchKeeperName() {
        return watchKeeperName;
    }

    public void setWatchKeeperName(String watchKeeperName) {
        this.watchKeeperName = watchKeeperName;
    }

    public String getWatchKeeperPhone() {
        return watchKeeperPhone;
    }

    public void setWatchKeeperPhone(String watchKeeperPhone) {
        this.watchKeeperPhone = watchKeeperPhone;
    }

    public String getExpectedDestination() {
        return expectedDestination;
    }

    public void setExpectedDestination(String expectedDestination) {
        this.expectedDestination = expectedDestination;
    }

    public double getExpectedDestinationLon() {
        return expectedDestinationLon;
    }

    public void setExpectedDestinationLon(double expectedDestinationLon) {
        this.expectedDestinationLon = expectedDestinationLon;
    }

    public double getExpectedDestinationLat() {
        return expectedDestinationLat;
    }

    public void setExpectedDestinationLat(double expectedDestinationLat) {
        this.expectedDestinationLat = expectedDestinationLat;
    }
}
