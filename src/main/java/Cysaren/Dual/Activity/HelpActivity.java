/*
 * Shows a help page chosen by the area name saved under "dual_area_name". onCreate wires the back
 * button, reads that preference and loads the matching HTML page from the app's assets into the
 * WebView. When the area has no page, it shows a short toast instead.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.PrefUtil;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class HelpActivity extends BaseActivity {
	
	private String areaName = "";
	private ImageView backButton;
	
	private WebView webView;
	
	/**
	 * Uses the View-parameter signature that a layout onClick attribute needs, separate from the
	 * CloseClickListener set on the back image in onCreate.
	 */
	public void back(View view) {
		finish();
	}
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
      	setContentView(R.layout.activity_help);
      	
      	try{
      		
      		backButton = (ImageView)findViewById(R.id.help_back);
      		backButton.setOnClickListener(new CloseClickListener(this));
      		
      		areaName = PrefUtil.getString(this, "dual_area_name");
      		
      		webView = (WebView)findViewById(R.id.help_webview);
      		WebSettings wv = webView.getSettings();
 			wv.setAllowFileAccess(true);
 			
      		if(areaName.equals("广西电信")){
      			
      			webView.loadUrl("file:///android_asset/html/gx_help.html");
      			
      		}else if(areaName.equals("甘肃电信")){
      			webView.loadUrl("file:///android_asset/html/gs_help.html");
      		}else if(areaName.equals("海南电信")){
      			webView.loadUrl("file:///android_asset/html/hn_help.html");
      		}else if(areaName.equals("青海电信")){
      			webView.loadUrl("file:///android_asset/html/qh_help.html");
      		}else if(areaName.equals("四川电信")){
      			setContentView(R.layout.activity_help);
      		}else if(areaName.equals("陕西电信")){
      			webView.loadUrl("file:///android_asset/html/sx_help.html");
      		}else if(areaName.equals("山东电信")){
      			webView.loadUrl("file:///android_asset/html/sd_help.html");
      		}else if(areaName.equals("重庆电信")){
      			webView.loadUrl("file:///android_asset/html/cq_help.html");
      		}else if(areaName.equals("西藏移动")){
      			webView.loadUrl("file:///android_asset/html/xz_help.html");
      		}else{
      			Toast.makeText(this, "该地区暂无！", Toast.LENGTH_SHORT).show();
      		}
      		
      	}catch(Exception e){
      		e.printStackTrace();
      	}
	                 
	}

}
