/*
 * Holds app-wide constants and chooses which server environment the app talks to.
 * APP_ROADLENS_ENVIRONMENT selects one AppEnvironment entry, whose getPlantRoot passes its stored
 * root address through OkHttpNetWork.serverRoot. getDDSOSDebugModel reports debug mode for any
 * choice other than RELEASE.
 */
package com.tordalia.vhr;

public class Constants {
	public static final String APPNAME="xfinder4personal";
	public static final String MAPTYPE="google";
	// 演示账号demo
	public static final String DEMONAME="demo";
	/**
     * 发布的环境常量
     */
    public static enum AppEnvironment {
        //正式环境
        RELEASE("https://iov.fleetco.example/saasapi/saasapi"),
        //测试环境
        BETA("https://test.fleetco.example/saasapi/saasapi"),
        
        DEV("http://192.168.1.230:9027/saasapi/saasapi");
        private String PLANT_ROOT;

        AppEnvironment(String appRoot) {
            this.PLANT_ROOT = appRoot;
        }

        /**
         * 获取服务器地址
         */
        public String getPlantRoot() {
            return com.tordalia.network.OkHttpNetWork.serverRoot(PLANT_ROOT);
        }
    }

    /**
     * 修改要发布的环境常量
     */
    public static Constants.AppEnvironment APP_ROADLENS_ENVIRONMENT = Constants.AppEnvironment.BETA;
    /**
     * 用来判断是否打开调试模式
     */
    public static boolean getDDSOSDebugModel(){
    	 // Both BETA and DEV count as debug, so with the current BETA setting this returns true.
    	 return APP_ROADLENS_ENVIRONMENT != AppEnvironment.RELEASE;
    }
}
