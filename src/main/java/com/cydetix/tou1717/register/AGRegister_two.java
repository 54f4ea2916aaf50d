/*
 * Second registration step: tells the user a code was sent to the phone, allows resending it, and
 * passes the typed code on to AGRegister_three. A 60-second TimeCount keeps the resend button
 * disabled and labelled with the remaining seconds while it runs. The button is restored when the
 * timer ends or when the server reports the phone as already used. The code itself is not checked
 * here: it travels as the "renam" extra together with the phone and referrer and is verified by
 * the regist request in the next step.
 */
package com.cydetix.tou1717.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGDialog;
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

/**
 * 验证码
 *
 */
public class AGRegister_two extends AGNavigationListActivity implements View.OnClickListener
{
	private Button registerl_cheket;
	private Button register_btn_xiayibu;
	private EditText rchecknum;
	private TimeCount timeCount;
	private String phone;
	private String tujianren;
	private TextView register_xianshi;
	private String msg;
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initNavigationView()
	{
		setContentView(R.layout.activity_register_two);
		setNormalBackEnable(true);
		setTitle("获取验证码");
		// 60000 ms in total with 1000 ms ticks, so onTick fires about once per second for a
		// minute.
		this.timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象

		this.phone = this.getIntent().getExtras().getString("phone");
		this.tujianren = this.getIntent().getExtras().getString("tujianren");
		this.register_btn_xiayibu = (Button) findViewById(R.id.register_btn_xiayibu);
		this.register_btn_xiayibu.setOnClickListener(this);
		this.registerl_cheket = (Button) findViewById(R.id.registerl_cheket);
		this.registerl_cheket.setOnClickListener(this);
		rchecknum = (EditText) findViewById(R.id.rchecknum);
		// 第一步已发出验证码
		this.timeCount.start();
		this.register_xianshi = (TextView) findViewById(R.id.register_xianshi);
		this.register_xianshi.setText("我们已向手机：" + this.phone + "，发送了验证码短信，如未收到，请点击重新发送");

	}

	@Override
	public void startLoadModel(final boolean isFirstLoad, final boolean requestResult)
	{
		return;
	}

	@Override
	public void onListItemClick(final VKListView listview, final VKListViewCellModel cell, final int index)
	{
		return;
	}

	@Override
	public void onClick(View v)
	{
		final String yanzhengma = rchecknum.getText().toString().trim();
		switch (v.getId())
		{
		case R.id.registerl_cheket:
			if (phone != null)
			{

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("phone", this.phone);
				map.put("flag", "1");
				if (!TextUtils.isEmpty(tujianren))
				{
					map.put("parentphone", tujianren);
				}
				// The timer is restarted only when the button reports itself clickable. onFinish
				// and timeCountCancel set that state.
				if (this.registerl_cheket.isClickable())
				{
					this.timeCount.start();
					
				}
				/*
				 * * 加密后的参数
				 */
				Map<String, String> paramap = new HashMap<String, String>();
				try
				{
					JSONObject jsonObject = new JSONObject(map);
					String para = VKDES_PLUS.Encrypt(jsonObject.toString());
					paramap.put("para", para);
				}
				catch (Exception e)
				{

				}
				VKHttpClient.post("getcode", new RequestParams(paramap), new AsyncHttpResponseHandler()
				{

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
					{
						String response = new String(responseBody);
						/**
						 * 返回的结果
						 */
						String decrypted = VKDES_PLUS.Decrypt(response);
						try
						{
							JSONObject object = new JSONObject(decrypted);
							if (object != null)
							{
								// errcode "0" means the code was sent, "2" means sending failed,
								// and "3" means the phone is already used, which also stops the
								// countdown so the button is ready again. For any other errcode,
								// msg keeps its previous value.
								if (object.getString("errcode").equals("0"))
								{
									msg = "验证码已发送,请注意查收";
								}
								else if (object.getString("errcode").equals("3"))
								{
									msg = "该手机号码已经使用";
									timeCountCancel();
								}
								else if (object.getString("errcode").equals("2"))
								{
									msg = "验证码发送失败，请稍后再试";
								}
							}
							// The toast sits inside the try, so a parse failure shows nothing.
							Toast.makeText(AGRegister_two.this, msg, Toast.LENGTH_LONG).show();
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				});
			}

			break;
		case R.id.register_btn_xiayibu:
			// 验证码随注册请求交给服务端核对
			if (!TextUtils.isEmpty(yanzhengma))
			{
				Intent intent = new Intent(this, AGRegister_three.class);
				intent.putExtra("phone", this.phone);
				intent.putExtra("tujianren", tujianren);
				intent.putExtra("renam", yanzhengma);
				startActivity(intent);
			}
			else
			{
				AGDialog.cheak(AGRegister_two.this, "");
			}
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		// timeCount is normally created in initNavigationView; this only rebuilds it when null and
		// does not start it.
		if (this.timeCount == null)
		{
			this.timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		}
		super.onResume();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		if (this.timeCount != null)
		{
			// Cancelling stops further ticks from touching the button after the screen is gone.
			timeCount.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 取消计时器
	 */
	private void timeCountCancel()
	{
		if (this.timeCount != null)
		{
			timeCount.cancel();
		}
		// Matches onFinish, so the button is usable again immediately after the server rejects the
		// phone.
		registerl_cheket.setText("获取验证码");
		registerl_cheket.setClickable(true);
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish()
		{// 计时完毕时触发
			registerl_cheket.setText("获取验证码");
			registerl_cheket.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{// 计时过程显示
			// Set on every tick, so the button stays disabled for the whole run.
			registerl_cheket.setClickable(false);
			// Integer seconds minus one: for example, 60000 ms gives 60 - 1 = "59秒", and 1500 ms
			// gives 1 - 1 = "0秒".
			registerl_cheket.setText(millisUntilFinished / 1000 - 1 + "秒");
		}
	}
}
