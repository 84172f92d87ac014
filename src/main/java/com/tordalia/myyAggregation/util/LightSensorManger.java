/*
 * Tracks the ambient light level from the device's light sensor and switches the camera torch
 * through CameraUtils when the caller reports a dark scene. start registers this object with the
 * SensorManager, and each light event stores the latest lux value. dealLightEvent acts on that
 * stored value, and stop unregisters the listener and drops the camera reference.
 */
package com.tordalia.myyAggregation.util;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

public class LightSensorManger implements SensorEventListener {
    private static final String TAG = "LightSensorManger";
    private Sensor lightSensor;
    /**
     * The value -1 means no reading has arrived yet, which is also the state on a device without a
     * light sensor.
     */
    float ambientLightLux = -1f;
    Context context;
    Handler handler;
    
    private static final float BRIGHT_ENOUGH_LUX = 450f;
    private static final float TOO_DARK_LUX = 10.0f;
    private Camera camera;
    
    public LightSensorManger(Context context,Camera camera) {
        this.context=context;
        this.camera=camera;
        handler = new Handler();
    }
    
    public void setCamera(Camera camera) {
        this.camera = camera;
    }
    
    
    public float getAmbientLightLux() {
        return ambientLightLux;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(Sensor.TYPE_LIGHT==event.sensor.getType()){
            ambientLightLux = event.values[0];
            Log.d(TAG, "light onSensorChanged: " + ambientLightLux+"--"+event.sensor.getType());
        }
    }
    
    /**
     * When isDark is true, the torch is switched on only if a reading exists and is below 10 lux,
     * so 6 turns it on while 50 leaves it alone; when isDark is false, the torch is switched off
     * whatever the reading.
     */
    public void dealLightEvent(boolean isDark) {
        if(isDark){
            if(ambientLightLux!=-1&&ambientLightLux<TOO_DARK_LUX){
                setTorch(true);
            }
        }else{
            setTorch(false);
        }
    }

    public void setTorch(boolean on) {
        if (on) {
            CameraUtils.setTorch(true,camera);
        } else {
            CameraUtils.setTorch(false,camera);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d(TAG, "light onAccuracyChanged: " + accuracy);
    }
    
    public void start(){
        SensorManager sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE); // 获取传感器管理服务
        lightSensor = sensorMgr.getDefaultSensor(Sensor.TYPE_LIGHT); // 获取光线传感器 
        if(lightSensor!=null){
            sensorMgr.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL); // 注册监听
        }
    }
    
    public void stop(){
        // The camera is cleared first, so later torch calls pass null to CameraUtils until
        // setCamera supplies a camera again.
        camera=null;
        if(lightSensor!=null){
            SensorManager sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE); // 获取传感器管理服务
            sensorMgr.unregisterListener(this);// 注销监听
            lightSensor = null;
        }
    }

}
