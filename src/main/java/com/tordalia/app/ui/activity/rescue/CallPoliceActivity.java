/*
 * Lets the user choose which saved rescue phone contact is the alarm contact. The list tips is
 * loaded from the server and drawn by AddressListAdapter. Tapping a row moves the single status
 * "1" mark to that row locally. The title bar's OK button sends the marked row's recId to the
 * server and, on success, shows a confirmation dialog that closes the screen with result 1000.
 * Long-pressing a row whose isInit is not "1" offers edit (CallAddActivity type 2) or delete. The
 * add row opens CallAddActivity type 1, and a result of 1000 from either form reloads the list.
 * uiSuccess tells the replies apart by the request name given to netPost.
 */
package com.tordalia.app.ui.activity.rescue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.MobilePhoneListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class CallPoliceActivity extends BaseActivtiy {

    private ListView lvAddress;
    private AddressListAdapter addressListAdapter;
    /**
     * AddressListAdapter holds this same list, so it is only changed in place. A status of "1"
     * marks the chosen contact, and taps change it only locally until OK is pressed.
     */
    private List<MobilePhoneListBean.DetailBean.ListBean> tips = new ArrayList<MobilePhoneListBean.DetailBean.ListBean>();
    private AlertDialog dialog;
    private LinearLayout ll;
    private AlertDialog alertDialog;
    /**
     * Set as soon as delete is picked from the menu. From then on, Back returns result 1000 so the
     * caller knows the list may have changed.
     */
    private boolean isDelete = false;
    /**
     * The position of the row marked "1" when it is first drawn after a list request. Deleting
     * that row asks for confirmation first.
     */
    private int defaultPosition = 0;
    /**
     * Copied from the marked row when OK is pressed. The name and phone fill the confirmation
     * message once the set request succeeds.
     */
    private String selectRecId, selectName, selectPhone;
    /**
     * Set to true by each list request and cleared by getView once it records defaultPosition.
     */
    private boolean isFirstGet = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_pllice);
        initView();
    }

    //初始化通讯录列表
    private void initView() {
        setTitles(getString(R.string.one_button_alarm));
        setRightBtn(getString(R.string.button_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If several rows are marked "1", the last one in the list wins.
                for (int i = 0; i < tips.size(); i++) {
                    if (tips.get(i).status.equals("1")) {
                        selectRecId = tips.get(i).recId;
                        selectName = tips.get(i).remarkName;
                        selectPhone = tips.get(i).mobilePhone;
                    }
                }
                setRescueMobilePhone(selectRecId);
            }
        });

        lvAddress = (ListView) findViewById(R.id.ll_address);
        ll = (LinearLayout) findViewById(R.id.ll);
        addressListAdapter = new AddressListAdapter(this, tips);
        lvAddress.setAdapter(addressListAdapter);
        //监听列表长按作者修改或者删除操作
        lvAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Rows with isInit "1" get no menu. The handler still returns true, so the long
                // press is consumed and no item click follows.
                if (!((MobilePhoneListBean.DetailBean.ListBean) parent.getAdapter().getItem(position)).isInit.equals("1")) {
                    // Any menu still showing from an earlier long press is closed before a new one
                    // is built.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    alertDialog = new AlertDialog.Builder(CallPoliceActivity.this).setItems(new String[] {getString(R.string.edit), getString(R.string.motorcade_hall_tour_delete) }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                Intent intent = new Intent(CallPoliceActivity.this, CallAddActivity.class);
                                // These extra keys and the type value 2 are the ones
                                // CallAddActivity reads to prefill and edit the contact.
                                intent.putExtra("type", 2);
                                intent.putExtra("phone", ((MobilePhoneListBean.DetailBean.ListBean) parent.getAdapter().getItem(position)).mobilePhone);
                                intent.putExtra("name", ((MobilePhoneListBean.DetailBean.ListBean) parent.getAdapter().getItem(position)).remarkName);
                                intent.putExtra("id", ((MobilePhoneListBean.DetailBean.ListBean) parent.getAdapter().getItem(position)).recId);
                                // Request code 1000 pairs with the check in onActivityResult.
                                startActivityForResult(intent, 1000);
                            } else if (which == 1) {
                                // Set when delete is picked, even if the confirmation that may
                                // follow is never accepted.
                                isDelete = true;
                                // Deleting the row recorded as default goes through an
                                // OFAlertDialog confirmation; any other row is deleted at once.
                                if (position == defaultPosition) {
                                    OFAlertDialog ofAlertDialog = new OFAlertDialog(CallPoliceActivity.this);
                                    ofAlertDialog.setTitles(R.string.notice);
                                    ofAlertDialog.setMessage(getString(R.string.is_delete_callpolice));
                                    ofAlertDialog.setPositiveButtonListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            delRescueMobilePhone(((MobilePhoneListBean.DetailBean.ListBean) parent.getAdapter().getItem(position)).recId);
                                        }
                                    });
                                    ofAlertDialog.show();
                                } else {
                                    delRescueMobilePhone(((MobilePhoneListBean.DetailBean.ListBean) parent.getAdapter().getItem(position)).recId);
                                }
                            }
                            // The menu is closed after either choice.
                            alertDialog.dismiss();
                        }
                    }).create();
                    alertDialog.show();
                }
                return true;
            }
        });
        //单击列表项切换状态
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //点击列表上面其他项，改为选择一条
                if (!tips.get(position).status.equals("1")) {
                    for (int i = 0; i < tips.size(); i++) {
                        if (tips.get(i).status.equals("1")) {
                            tips.get(i).status = "0";
                        }
                        if (i == position) {
                            tips.get(i).status = "1";
                        }
                    }
                    addressListAdapter.notifyDataSetChanged();
                }
            }
        });

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CallPoliceActivity.this, CallAddActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1000);
            }
        });
        getRescueMobilePhoneList();
    }

    private void getRescueMobilePhoneList() {
        // Resetting the flag lets getView record defaultPosition again from the fresh data.
        isFirstGet = true;
        String postData = PackagePostData.getRescueMobilePhoneList();
        netPost("getRescueMobilePhoneList", postData, MobilePhoneListBean.class);
    }

    private void delRescueMobilePhone(String idRecid) {
        String postData = PackagePostData.delRescueMobilePhone(idRecid);
        netPost("delRescueMobilePhone", postData, OFBaseBean.class);
    }

    private void setRescueMobilePhone(String idRecid) {
        String postData = PackagePostData.setRescueMobilePhone(idRecid);
        netPost("setRescueMobilePhone", postData, OFBaseBean.class);
    }

    //网络请求成功回调
    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        if ("getRescueMobilePhoneList".equals(netMessage.threadName)) {
            MobilePhoneListBean bean = (MobilePhoneListBean) netMessage.responsebean;
            // A missing list keeps the rows already shown; an empty one clears them.
            if (bean.detail.list != null) {
                tips.clear();
                tips.addAll(bean.detail.list);
                addressListAdapter.notifyDataSetChanged();
            }
        } else if ("delRescueMobilePhone".equals(netMessage.threadName)) {
            // A delete is followed by a full reload rather than removing the row locally.
            getRescueMobilePhoneList();
        } else if ("setRescueMobilePhone".equals(netMessage.threadName)) {
            // The message uses the selectName and selectPhone captured when OK was pressed.
            // Confirming it returns 1000 and closes the screen.
            dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.remind))
                    .setMessage(getString(R.string.you_have) + selectName + ":" + selectPhone + getString(R.string.setting_callpolice))
                    .setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setResult(1000);
                            finish();
                        }
                    }).create();
            dialog.show();
        }
    }

    //监听添加和修改页面的返回操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1000. CallAddActivity sets 1000 only after a successful save, so
        // leaving the form without saving causes no reload.
        if (requestCode == 1000 && resultCode == 1000) {
            getRescueMobilePhoneList();
        }
    }

    //监听返回操作本页面的Back事件
    @Override
    public void onBackPressed() {
        // After a delete, Back reports 1000 to the caller instead of the default result.
        if (isDelete) {
            setResult(1000);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    //通讯录列表适配器
    public class AddressListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<MobilePhoneListBean.DetailBean.ListBean> datas;
        private Context mContext;

        public AddressListAdapter(Context context, List<MobilePhoneListBean.DetailBean.ListBean> list) {
            this.mContext = context;
            datas = list;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public MobilePhoneListBean.DetailBean.ListBean getItem(int position) {
            return datas == null ? null : datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the views stored in its tag, so inflation and findViewById run
            // only for new rows.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_call_info_list, parent, false);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
                holder.img = (ImageView) convertView.findViewById(com.tordalia.vhr.R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MobilePhoneListBean.DetailBean.ListBean bean = datas.get(position);
            if (bean != null) {
                holder.tvName.setText(bean.remarkName == null ? "" : bean.remarkName);
                holder.tvPhone.setText(bean.mobilePhone == null ? "" : bean.mobilePhone);
                // Rows marked "1" show both the check image and the second image; other rows hide
                // them with GONE so they take no space.
                if (bean.status.equals("1")) {
                    // getView runs only for rows being drawn, so defaultPosition is set when the
                    // marked row is first drawn after a load, not when the data arrives.
                    if (isFirstGet) {
                        defaultPosition = position;
                        isFirstGet = false;
                    }
                    holder.imgCheck.setVisibility(View.VISIBLE);
                    holder.img.setVisibility(View.VISIBLE);
                } else {
                    holder.imgCheck.setVisibility(View.GONE);
                    holder.img.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            TextView tvPhone;
            ImageView imgCheck;
            ImageView img;
        }
    }
}
