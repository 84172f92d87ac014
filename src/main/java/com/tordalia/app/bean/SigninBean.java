/*
 * Holds the account state returned at sign-in: identity and login token, corporation, department
 * and role, location, bound and shared vehicle ids, app type and branding, and feature switches.
 * Switches such as openRentSet and openResuceSet are "0"/"1" strings, so checks compare text, not
 * booleans. Both classes implement Serializable, so the whole result can be stored or passed on as
 * one object.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;

public class SigninBean extends OFBaseBean implements Serializable {

    public DetailBean detail;

    public static class DetailBean implements Serializable {

        public String end_platform;
        public String operatorCorpId;
        public String operatorDeptId;
        /**
         * operator_corp_id and operator_dept_id sit beside operatorCorpId and operatorDeptId as
         * independent fields. Nothing here keeps the two spellings in step, so code must read the
         * one that is actually populated.
         */
        public String operator_corp_id;
        public String operator_dept_id;
        public String operatorCorpName;
        public String loginToken;
        public String licensePackageId;
        public String demo;
        public String isBind;
        public String hasDailyAttendence;// 考勤功能是否开通(0-表示没有开,1-表示开通)
        public String bindTime;
        public String openRentSet;// 租车功能是否开通(0-表示没有开,1-表示开通)
        public String email;
        public String qqTokenExpireTime;
        public String cityId;
        public String address;
        /**
         * latitude and longitude are strings here, unlike the double coordinates in the tracking
         * beans, so they need parsing before any map or distance use.
         */
        public String latitude;
        public String longitude;
        public String corpDomain;
        public String birthday;
        public String sinaTokenExpireTime;
        public String userName;
        public String authName;
        public String cityName;
        public String userType;
        public String operatorDeptName;
        public String roleName;
        public String isShowAlarmWin;// 是否弹出警情
        public String defaultShareObjId;
        public String corpId;
        public String openSecondhandSaleSet;// 	二手车销售功能是否开通(0-表示没有开,1-表示开通)
        public String openResuceSet;//  救援功能是否开通(0-表示没有开,1-表示开通)
        public String authId;
        public String privLpno;
        public String roleId;
        public String deptName;
        public String openPhoneRenew;
        public String openBehalfDriveSet;// 代驾功能是否开通(0-表示没有开,1-表示开通)
        public String userId;
        public String corpName;
        public String openSendDangerSet;// 危险品功能是否开通(0-表示没有开,1-表示开通)
        public String mobile;
        public String regionName;
        public String provinceName;
        public String sex;
        public String realName;
        public String isAutoOpenAlarmWin;// 是否自动
        public String openAccessorySet;// 售后下单是否开通(0-表示没有开,1-表示开通)
        public String defaultPrivObjId;
        public String provinceId;//一键登录专用
        public String deptId;
        public String mobileVerified;
        public String lightFirePush;  //后台配置车型故障概率-》是否开启(0-未开启，1-开启)
        public String vipLevel;     //5S店VIP等级：0-非VIP，1-钻石VIP，2-金牌VIP
        public String logoURL;
        public String privIdName;
        public String login_ipaddress;
        public String shareIdName;
        public String shareLpno;
        public String appTypeName;       //应用类型名
        public String appLogo;           //应用logo图片地址：如果有则直接使用该地址显示此图片
        public String appType;           //客户端应用类型：1、客户端 2、SMT多媒体营销终端 3、游戏厅 4、运营商app
        public String bindIdName;
        public String age;
        public String nickName;
        public String bindLpno;
        public String bindObjId;
        public String vspName;
        public String vspId;
        public String appName;

    }
}
