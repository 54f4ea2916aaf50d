/*
 * Lets the signed-in user change the login password. Three fields hold the current password, the
 * new one and its confirmation, and the confirm button drives onClick. onClick checks the input,
 * builds a JSON body with the stored user id, passes it through VKDES_PLUS.Encrypt into a single
 * "para" value and posts it to updatepassword. The reply is decrypted and its errcode picks the
 * toast. initNavigationView must run before any click, because it binds the fields and the
 * preference helper that onClick reads.
 */
package com.cydetix.tou1717.set_item;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.set.AGSettingActivity;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.utils.VKDES_PLUS;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AGSetPwd extends AGNavigationListActivity implements View.OnClickListener{
    /**
     * These are the current, new and confirmation password fields, in that order.
     */
    private EditText android_pwd_item,android_pwd_item2,android_pwd_item3;
    private Button android_btn_queren;
    private SharePreferenceUtil preferenceUtil;

    @Override
    protected void initNavigationView() {

        setContentView(R.layout.activity_pwd_item);

        setTitle("修改登录密码");
        setNormalBackEnable(true);

        // This helper supplies the user id that is sent as "id" in the request.
        preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
        android_pwd_item = (EditText) findViewById(R.id.android_pwd_item);
        android_pwd_item2 = (EditText) findViewById(R.id.android_pwd_item2);
        android_pwd_item3 = (EditText) findViewById(R.id.android_pwd_item3);
        android_btn_queren = (Button) findViewById(R.id.android_btn_queren);
        android_btn_queren.setOnClickListener(this);

    }

    @Override
    public void startLoadModel(boolean ishead, boolean requestResult) {

    }

    @Override
    public void onListItemClick(VKListView listView, VKListViewCellModel model, int pos) {

    }

    @Override
    public void onClick(View view) {
        // All three values are read on every click, before the view id is checked.
        String pwd = android_pwd_item.getText().toString();
        String newPwd = android_pwd_item2.getText().toString();
        String quePwd = android_pwd_item3.getText().toString();
        switch (view.getId()){
            case R.id.android_btn_queren:
                // Only the current-password field is tested for emptiness; the two new fields are
                // only compared with each other.
                if(TextUtils.isEmpty(pwd)){
                    Toast.makeText(this,"密码为空",Toast.LENGTH_SHORT).show();
                }else {
                    if (!newPwd.equals(quePwd)){
                        Toast.makeText(this,"俩次密码输入不一样",Toast.LENGTH_SHORT).show();
                    }else {

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", preferenceUtil.getUserId());
                        map.put("oldpwd", pwd);
                        map.put("pwd", newPwd);
                        HashMap<String, String> paramap = new HashMap<String, String>();
                        try {
                            JSONObject jsonObject = new JSONObject(map);
                            // If building or encrypting the body throws, the exception is
                            // swallowed and paramap stays empty, yet the post below still goes out
                            // without a para value.
                            String para = VKDES_PLUS.Encrypt(jsonObject.toString());
                            paramap.put("para", para);
                        } catch (Exception e) {
                        }
                        // The post is asynchronous, so onClick returns at once and the result
                        // arrives in onSuccess; no failure callback is overridden here.
                        VKHttpClient.post("updatepassword", new RequestParams(paramap), new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                // The body is decoded with the platform default charset before it
                                // is decrypted.
                                String response = new String(responseBody);
                                String decrypted = VKDES_PLUS.Decrypt(response);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(decrypted);

                                    if (jsonObject != null) {
                                        String msg = "";

                                        // errcode "0" means success, so it opens AGSettingActivity
                                        // and shows the toast; "3" reports a wrong current
                                        // password, and any other code shows nothing. A missing
                                        // errcode throws JSONException, which is only printed.
                                        if (jsonObject.getString("errcode").equals("0")) {
                                            msg = "修改成功";
                                            Intent intent = new Intent(AGSetPwd.this, AGSettingActivity.class);
                                            startActivity(intent);

                                            Toast.makeText(AGSetPwd.this, msg, Toast.LENGTH_SHORT).show();
                                        } else if (jsonObject.getString("errcode").equals("3")) {
                                            msg = "原密码不正确";
                                            Toast.makeText(AGSetPwd.this, msg, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });



                    }
                }

                break;
        }
    }
}
