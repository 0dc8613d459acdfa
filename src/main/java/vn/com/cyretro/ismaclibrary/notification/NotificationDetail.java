/*
 * Shows one notification's HTML content in a WebView. The content is taken from the first source
 * available: the instance state saved under "CONTENTDETAIL", then ISMAC's stored content detail
 * (which is cleared after reading), then an HTTP GET of the DETAILURI extra with "&jsontype=true"
 * added. A downloaded entry is written through XMLHelper as read, updating the record if its ID
 * exists and adding it if not. It is then shown on the UI thread with the HTML-escaped title
 * placed above it. With no network, or after a failed or non-200 load, the WebView is hidden and
 * the no-network text shown.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.MISAISMACCommon;
import vn.com.cyretro.ismaclibrary.MISAISMACConstant;
import vn.com.cyretro.ismaclibrary.R;

public class NotificationDetail extends Activity {
	LinearLayout lnBack;
	WebView wvContentDetail;
	TextView txtNoNetWork;
	String title;
	String contentDetail;
	boolean IsForceRead;
	String storedContentDetail;
	/**
	 * Keeps the content across recreation, because initData clears ISMAC's stored copy the first
	 * time it runs.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("CONTENTDETAIL", storedContentDetail);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification_detail);
		try{
			lnBack = (LinearLayout)findViewById(R.id.lnBack);
			txtNoNetWork = (TextView)findViewById(R.id.txtNoNetWork);
			wvContentDetail = (WebView)findViewById(R.id.wvContentDetail);
			WebSettings setting = wvContentDetail.getSettings();
			setting.setLoadsImagesAutomatically(true);
			setting.setLoadWithOverviewMode(true);
			setting.setUseWideViewPort(false);
			setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			setting.setBuiltInZoomControls(false);
			setting.setSupportZoom(false);
			
			
			
			lnBack.setOnClickListener(onBack_Press);
			// raise event count total notification 
			int totalNotifycation = ISMAC.GetTotalNotification(this);
			// Lowers the count only on first creation, so recreating after a rotation does not
			// lower it twice. For example, a count of 3 becomes 2, and a count of 0 stays 0.
			if(totalNotifycation != 0 && savedInstanceState == null){
				ISMAC.SetTotalNotification(this,totalNotifycation - 1);
				MISAISMACCommon.raiseLocalBroadcast_CountNotifycation(this);
			}
			// init data
			if(savedInstanceState != null) storedContentDetail = savedInstanceState.getString("CONTENTDETAIL");
			initData();
			
		}catch(Exception ex){
			
		}
	}
	/**
	 * Method to init data
	 */
	private void initData(){
		try{
			 
			if(this.getIntent().getExtras() != null){
				title = this.getIntent().getExtras().getString("TITLE");
				// Takes the shared value and then clears it, so a later detail screen opened with
				// no stored content downloads its own content instead of showing this one.
				contentDetail = storedContentDetail != null ? storedContentDetail : ISMAC.GetContentDetail(this);
				storedContentDetail = contentDetail;
				ISMAC.SetContentDetail(this, "");
				String uri = this.getIntent().getExtras().getString("DETAILURI");
				IsForceRead =   this.getIntent().getExtras().getBoolean("ISFORCEREAD");
				if(contentDetail != null && contentDetail.length() > 0 ){  
					if(title != null){
						// The title is escaped, but contentDetail is inserted as raw HTML.
						String htmlTitle = "<br><center><b>"+TextUtils.htmlEncode(title)+"</b></center></br>";
						contentDetail = htmlTitle + contentDetail;
					}
					// With a null base URL, relative links and image paths in the content have no
					// base to resolve against.
					wvContentDetail.loadDataWithBaseURL(null, contentDetail, "text/html", "UTF-8", null);
					
				}else{ 
					
					// load online 
					if(MISAISMACCommon.checkNetwork(this)){
						wvContentDetail.setVisibility(View.VISIBLE);
						txtNoNetWork.setVisibility(View.GONE);
					   this.onLoadData(this,uri );
					}
					else{ 
						wvContentDetail.setVisibility(View.GONE);
						txtNoNetWork.setVisibility(View.VISIBLE);
					}
					
				}
			}
		}catch(Exception ex){
			
		}
	}
	/**
	 * Method to load data from server
	 */
	void onLoadData(final Context context,final String uri ){
		final MISADialogLoading dialog = new MISADialogLoading(this);
		dialog.show();
		Thread th = new Thread(new Runnable() {			
			@Override
			public void run() {
				try{
					 BasicHttpParams params = new BasicHttpParams();
					 HttpProtocolParams.setContentCharset(params, "UTF-8");
					 // Connect and read timeouts are each 600000 ms, which is ten minutes.
					 HttpConnectionParams.setConnectionTimeout(params,600000);
					 HttpConnectionParams.setSoTimeout(params,600000);
					 DefaultHttpClient httpClient = new DefaultHttpClient(params);
					 // The URI is expected to already have a query string. For example,
					 // ".../collectData.aspx?NotificationID=5" becomes
					 // "...?NotificationID=5&jsontype=true", the form builderUri produces.
					 HttpGet get = new HttpGet(uri + "&jsontype=true");
					 HttpResponse resp = httpClient.execute(get);
					 // get result
					 if(resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
						 
						 BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent(), "UTF-8"));
						 StringBuilder builder = new StringBuilder();
						 String line = null; 
						 while((line = reader.readLine()) != null)  builder.append(line);
						 if(!MISAISMACCommon.isNullOrEmpty(builder.toString())){
							 JSONObject jsonObj = new JSONObject(builder.toString());
							 // convert to entity
							 NotificationEntity notificationEntity = new NotificationEntity();
							// This field is written on the worker thread and later read by
							// NotifyDataAfterLoad on the UI thread.
							contentDetail = jsonObj.getString("ContentDetail");
							notificationEntity.setContentDetail(contentDetail);
							notificationEntity.setCreateDate(jsonObj.getString("PushDate"));
							notificationEntity.setDetailUri(uri);
							notificationEntity.setForceRead(IsForceRead);
							notificationEntity.setNotificationID(jsonObj.getInt("NotificationID"));
							// A downloaded entry is stored as already read.
							notificationEntity.setRead(true);
							notificationEntity.setSubContent(jsonObj.getString("SubContent"));
							notificationEntity.setTitle(jsonObj.getString("Title"));
							
							XMLHelper xmlHelper = new XMLHelper();
							// Existence is checked by the notification ID turned into a string, so
							// the same ID updates the record rather than adding a duplicate.
							boolean isExist =  xmlHelper.checkExistNote(context,Integer.toString(notificationEntity.getNotificationID()));
							 if(isExist){
								 xmlHelper.updateNoteXMLFileNotification(context,Integer.toString(notificationEntity.getNotificationID()), true,notificationEntity.getSubContent(),notificationEntity.getContentDetail());
							 }
							 else{
								 xmlHelper.addNoteXMLFileNotificaiton(context, notificationEntity);
							 }
							 // When the body is empty, neither runnable is posted and the view is
							 // left as it was.
							 runOnUiThread(NotifyDataAfterLoad);
						 }
					 }else{
						 runOnUiThread(ShowLoadError);
					 }
					 }catch(Exception ex){
						 // Any failure, including a missing JSON key, shows the error view.
						 runOnUiThread(ShowLoadError);
						 dialog.dismiss();	
					}
					dialog.dismiss();
				}
			});
			th.start();
	}
	/**
	 * init uri detail for notification
	 */
	String builderUri(Context context, String notificationId){
		String uri = null;
		try{
			 Uri.Builder builder = new Uri.Builder();
			 builder.scheme("http").authority(MISAISMACConstant.ISMAC_Authority).appendPath("collectData.aspx").appendQueryParameter("NotificationID", notificationId);
			 uri = builder.build().toString();
		}catch(Exception ex){
			ex.printStackTrace();
			uri = null;
		}
		return uri;
	}
	private Runnable ShowLoadError = new Runnable()
	{
		public void run()
		{
			wvContentDetail.setVisibility(View.GONE);
			txtNoNetWork.setVisibility(View.VISIBLE);
		}
	};
	/**
	 * Runable object  to  notify update ui
	 */
	private Runnable NotifyDataAfterLoad = new Runnable()
	{
		  public void run()
		  {
			  
			 try
			 {
				 // Adds the title here because downloaded content skips the title step in
				 // initData.
				 if(title != null){
						String htmlTitle = "<br><center><b>"+TextUtils.htmlEncode(title)+"</b></center></br>";
						contentDetail = htmlTitle + contentDetail;
				 }
				
				 wvContentDetail.loadDataWithBaseURL(null, contentDetail, "text/html", "UTF-8", null);
			 }
			 catch(Exception ex)
			 {
				ex.printStackTrace();
			 }
		 }
	};	
	
	/**
	 * Button back onclick
	 */
	 View.OnClickListener onBack_Press = new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				try{
					onBackPressed();
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		};
}
