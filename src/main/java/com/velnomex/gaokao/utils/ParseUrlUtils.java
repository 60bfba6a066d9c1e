/*
 * Routes a link string to a screen by its prefix. http links open the in-app WebViewActivity, ui.
 * links name an app class to start with the query values as extras, and Android links open through
 * an ACTION_VIEW intent. Any other string is ignored.
 */
package com.velnomex.gaokao.utils;

import android.content.Intent;
import android.net.Uri;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.ui.activity.web.WebViewActivity;
import com.quarevex.sdk.base.activity.BaseCompatActivity;
import com.quarevex.sdk.utils.LogUtils;
import com.quarevex.sdk.utils.StringUtils;
import com.quarevex.sdk.utils.ToastUtils;

public class ParseUrlUtils {

	/**
	 * Prefixes are tested in order, so "https..." takes the web branch; a null activity or an
	 * empty url does nothing.
	 */
	public static void parse(BaseCompatActivity activity, String url) {
		if (activity == null || StringUtils.isEmpty(url)) {
			return;
		}
		if (url.startsWith("http")) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("weburl", url);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.activity_start_trans_in,
					R.anim.activity_start_trans_out);
		} else if (url.startsWith("ui.")) {
			try {
				Intent intent = new Intent();
				String[] split1 = url.split("\\?");
				if (split1.length >= 2 && !StringUtils.isEmpty(split1[1])) {
					String[] split2 = split1[1].split("&");
					for (String str : split2) {
						// Splitting at the first = keeps any later = inside the value;
						// "ui.x.Page?id=3&t" yields the extras id="3" and t="", all as strings.
						String[] split3 = str.split("=", 2);
						intent.putExtra(split3[0], split3.length > 1 ? split3[1] : "");
					}
				}
				// The part before ? is appended to the app package, so "ui.x.Page" resolves to
				// com.velnomex.gaokao.ui.x.Page; an unknown name is only logged.
				Class<?> cls = Class.forName("com.velnomex.gaokao." + split1[0]);
				activity.startActivity(cls, intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (url.startsWith("Android")) {
			try {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(StringUtils.subIndex("http", url)));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.activity_start_trans_in,
						R.anim.activity_start_trans_out);
			} catch (Exception e) {
				ToastUtils.showToast("");
				LogUtils.e("跳转到浏览器出错" + e.getMessage());
			}
		}
	}
}
