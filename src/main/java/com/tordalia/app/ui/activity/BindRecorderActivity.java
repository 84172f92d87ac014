/*
 * Binds a recorder device to the car whose info arrives in the intent, using a 15-character device
 * code typed in or read by a scanner. Scanning first passes a camera permission check through
 * EasyPermissions, and ScanActivity's result under request code 100 fills the input field. Binding
 * checks the code, then posts vehicleLinkTrackers with the user id, car info and code. uiSuccess
 * returns the tracker id to the caller as "data_key" with RESULT_OK when the first returned link
 * has status "1". Otherwise it shows that entry's note.
 */
package com.tordalia.app.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.bean.LfpVehicleLinkTrackersBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.easypermissions.AfterPermissionGranted;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.network.OFNetMessage;

import java.util.List;

public class BindRecorderActivity extends BaseActivtiy implements View.OnClickListener,EasyPermissions.PermissionCallbacks {
    private static final int RC_CAMERA = 0;
    private String carInfo;
    private EditText codeInputEdit;
    private LinearLayout quickMarkBtn;
    private Button bindBtn;
    /**
     * Request code for the app-settings dialog; onActivityResult uses it to retry the camera check
     * once the user comes back from settings.
     */
    private static final int RC_SETTINGS_CAMERA = 125;
    private String[] mPermissions = new String[]{Manifest.permission.CAMERA};

    public static final int requestCode = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_recorder);
        setTitles("绑定行车记录仪");
        // getStringExtra returns null when the extra is absent, and the value is passed to the
        // post data without any check.
        carInfo  = getIntent().getStringExtra(CarListAdapter.CAR_INFO);
        codeInputEdit = (EditText)findViewById(R.id.equipIdEdit);

        quickMarkBtn = (LinearLayout)findViewById(R.id.quickMarkBtn);
        quickMarkBtn.setOnClickListener(this);

        bindBtn = (Button)findViewById(R.id.bindButton);
        bindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bindButton){
            validateDevice();
        }else if(v.getId() == R.id.quickMarkBtn){
            rcCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 100 is the request code used by toScanActivity; the scan text is read only when the
        // scanner returns RESULT_OK, so a cancelled scan leaves the field unchanged.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    String result = intent.getStringExtra("SCAN_RESULT");
                    codeInputEdit.setText(result);
                }
                break;
            case RC_SETTINGS_CAMERA:
                // Re-running rcCamera after settings opens the scanner if the permission is now
                // granted, or asks for it again if not.
                rcCamera();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // RC_CAMERA is handled by the annotated rcCamera method.
        if (requestCode != RC_CAMERA) {
            toScanActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only a permanent denial leads to the settings dialog; an ordinary denial does
            // nothing, so the user can tap the scan button again to be asked again.
            String on = getResources().getString(R.string.camera_on);
            new AppSettingsDialog.Builder(this,on)
                    .setTitle(getString(R.string.setting))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), new DialogInterface.OnClickListener() {
                        // The Cancel handler is empty, so declining the dialog leaves the screen
                        // as it is.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setRequestCode(RC_SETTINGS_CAMERA)
                    .build()
                    .show();
        }
    }

    public void toScanActivity(){
        Intent intent = new Intent(this, ScanActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Runs on a button tap and again after RC_CAMERA is granted; when the camera is already
     * allowed, the scanner opens at once.
     */
    @AfterPermissionGranted(RC_CAMERA)
    public void rcCamera(){

        if(EasyPermissions.hasPermissions(this,mPermissions)){
            toScanActivity();
        }else {
            String on = getResources().getString(R.string.camera_on);
            // The camera_on string is shown as the rationale alongside the system permission
            // prompt.
            EasyPermissions.requestPermissions(this,on,RC_CAMERA,mPermissions);
        }
    }

    public void validateDevice(){
        String trackId = codeInputEdit.getText().toString();

        // The empty check comes before the length check. For example, a 14-character code shows
        // the 15-digit toast and sends no request.
        if(AndroidUtils.isStringEmpty(trackId)){
            showToast(getString(R.string.inputCarId));
            return;
        }

        if(trackId.length() != 15) {
            showToast("请输入15位设备码!");
            return;
        }
        
        // The progress HUD is keyed by the same net name as the request that follows.
        showProgressHUD(getString(R.string.pleaseWait), NetNameID.vehicleLinkTrackers);
        String postData = PackagePostData.vehicleLinkTrackers(MyApplication.getPref().userId, carInfo, trackId);
        netPost(NetNameID.vehicleLinkTrackers, postData, LfpVehicleLinkTrackersBean.class);
    }

    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        // Responses are matched by thread name, so other requests that reach this callback are
        // ignored.
        if (NetNameID.vehicleLinkTrackers.equalsIgnoreCase(netMessage.threadName)) {
            LfpVehicleLinkTrackersBean bean = ((LfpVehicleLinkTrackersBean) netMessage.responsebean);
            // Only the first entry in dataList is examined; an empty list shows nothing and keeps
            // the screen open.
            if(!bean.detail.dataList.isEmpty()){
                if(bean.detail.dataList.get(0).linkStatus.equalsIgnoreCase("1")) {
                    // The activity's own launch intent is returned with the tracker id added under
                    // "data_key".
                    setResult(RESULT_OK, getIntent().putExtra("data_key",bean.detail.dataList.get(0).trackerId));
                    finish();
                }else {
                    showToast(bean.detail.dataList.get(0).note);
                }
            }
        }
    }

}
