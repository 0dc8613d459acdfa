/*
 * Shows the locally stored notifications as a list. onCreate applies the language from the
 * "Preference_ChoosenLanguage" extra before building the UI, resets the unread count to zero and
 * broadcasts it, and attaches a NotificaitonAdapter. On every onResume, and one second after each
 * pull-to-refresh download, loadData reads the notifications through XMLHelper on a worker thread.
 * It sorts them newest first, keeps 20, and hands them to the UI thread, where
 * NotifyDataToListView shows either the list or the empty text. Tapping a row stores that row's
 * content detail through ISMAC and opens NotificationDetail.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.MISAISMACCommon;
import vn.com.cyretro.ismaclibrary.MISAPulltoRefreshListView;
import vn.com.cyretro.ismaclibrary.R;
import vn.com.cyretro.ismaclibrary.UserISMAC;

public class NotificationActivity extends Activity  implements AdapterView.OnItemClickListener {
	MISAPulltoRefreshListView lvData;
	NotificaitonAdapter adapter;
	ArrayList<NotificationEntity> datasource;
	TextView txtEmpty;
	LinearLayout lnBack;
	Context context;
	/**
	 * The int codes 0–4 are the same values the language extra carries and that changeLanguage
	 * compares against.
	 */
	enum SelectedLanguageEnum
    {
    	ENGLISH(0), VIETNAMESE(1), GERMAN(2), JAPANESE(3), KOREA(4);
    	
    	private int value = 0;
    	private String strLanguageCode = "en-US"; 
    				
    	/**
    	 * The constructor derives each constant's language tag from its code. The five constants
    	 * use codes 0–4, so the default branch only matters if a new code is added.
    	 */
    	SelectedLanguageEnum(int value)
    	{
    		this.value = value;
    		switch(value) 
    		{
	    		case 0:
	    			strLanguageCode = "en-US"; break;
	    		case 1:
	    			strLanguageCode = "vi-VN"; break;
	    		case 2:
	    			strLanguageCode = "de-DE"; break;
	    		case 3:
	    			strLanguageCode = "ja-JP"; break;
	    		case 4:
	    			strLanguageCode = "ko-KR"; break;
	    		default:
	    			strLanguageCode = "en-US"; break;
    		}
    	}
    	/**
    	 * Reverse lookup that ignores case. Any unrecognised tag gives ENGLISH, and localeString
    	 * must not be null.
    	 */
    	public static SelectedLanguageEnum getLanguageEnumByStringLocale(String localeString)
    	{
    		if (localeString.equalsIgnoreCase("en-US"))
    		{
    			return SelectedLanguageEnum.ENGLISH;
    		}
    		else if (localeString.equalsIgnoreCase("vi-VN"))
    		{
    			return SelectedLanguageEnum.VIETNAMESE;
    		}
    		else if (localeString.equalsIgnoreCase("de-DE"))
    		{
    			return SelectedLanguageEnum.GERMAN;
    		}
    		else if (localeString.equalsIgnoreCase("ja-JP"))
    		{
    			return SelectedLanguageEnum.JAPANESE;
    		}
    		else if (localeString.equalsIgnoreCase("ko-KR"))
    		{
    			return SelectedLanguageEnum.KOREA;
    		}
    		else
    		{
    			return SelectedLanguageEnum.ENGLISH;
    		}
    	}
    	
    	public int getValue() { return value; }
    	public String getStringLanguage() { return strLanguageCode; }
    }
	@Override
	public void onCreate(Bundle bundle) {
		// Runs before super.onCreate and setContentView so that the inflated layout takes its
		// strings from the chosen locale. A missing extra gives -1, which stays en-US.
		changeLanguage(this, getIntent().getIntExtra("Preference_ChoosenLanguage", -1));
		super.onCreate(bundle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView (R.layout.notification);
		try{
			// init controls
			context = this;
			lvData = (MISAPulltoRefreshListView)findViewById(R.id.pull_to_refresh_listview);
			lvData.setOnItemClickListener(this);
			lvData.setOnRefreshListener(pull_refresh);
			lvData.setLockScrollWhileRefreshing(true);
			txtEmpty = (TextView)findViewById(R.id.txtEmpty);
			lnBack = (LinearLayout)findViewById(R.id.lnBack);
			lnBack.setOnClickListener(onBack_Press);
			// Opening the list counts everything as read. The broadcast lets badge listeners pick
			// up the zero.
			ISMAC.SetTotalNotification(this, 0);
			MISAISMACCommon.raiseLocalBroadcast_CountNotifycation(this);
			adapter = new NotificaitonAdapter(this);
			lvData.setAdapter(adapter);
		}catch(Exception ex){
			
		}
		
	}
	 /**
	  * Starts from en-US and replaces it only on an exact code match. For example, 3 becomes
	  * ja-JP, while -1, 0 or 7 stay en-US. The updated resource configuration affects this
	  * context's resources from then on.
	  */
	 private void changeLanguage(Context context, int choosenLanguage)
	    {
	    	Locale locale = null;
	    	try 
	    	{
	    		locale = new Locale("en", "US");
					
				if (choosenLanguage == SelectedLanguageEnum.VIETNAMESE.getValue())
				{
					locale = new Locale("vi", "VN");
				}
				else if (choosenLanguage == SelectedLanguageEnum.GERMAN.getValue())
				{
					locale = new Locale("de", "DE");
				}
				else if (choosenLanguage == SelectedLanguageEnum.JAPANESE.getValue())
				{
					locale = new Locale("ja", "JP");
				}
				else if (choosenLanguage == SelectedLanguageEnum.KOREA.getValue())
				{
					locale = new Locale("ko", "KR");
				}
	        	
	        	Configuration c = new Configuration();
	        	c.locale = locale;
	        	context.getResources().updateConfiguration(c, null);
	    	}
	    	catch (Exception ex)
	    	{
	    		
	    	}
	    }
	// pull to fresh
		private MISAPulltoRefreshListView.OnRefreshListener pull_refresh = new MISAPulltoRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try{
					// A new task is created on each refresh because an AsyncTask instance can run
					// only once.
					new LoadFromServerAsyn().execute();
				}catch(Exception ex){
					
				}
			}
		};
	/**
	 * Inner class async to load notification from server
	 */
	public class LoadFromServerAsyn extends AsyncTask<Void, Void, Object> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Void... args) {
			try{
				
				// The return value is not used. onPostExecute rereads local storage to show the
				// result.
				ISMAC.getNotificationFromiSMAC(context, new UserISMAC(0, 1, "vi-VN"), "",ISMAC.GetAppID(context));
				
			}catch(Exception ex){
				
			}
			return null;
		}
		/**
		 * Override method event onPostExecute
		 * @see AsyncTask#onPostExecute(Object)
		 */
		@Override
		protected void onPostExecute(Object result) {
			// Reload list data
			
			try {
				// Ends the refresh animation first, then reloads after a 1000 ms delay on the list
				// view's handler.
				lvData.onRefreshComplete();
				lvData.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						loadData(context);
						
					}
				}, 1000);
				
			} catch (Exception e) {
				
			}
			
			
		}
		
	}
	/**
	 * Event when item click
	 * @see AdapterView.OnItemClickListener#onItemClick(AdapterView, View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		try{
			// Reads the item from the adapter field rather than from the AdapterView passed in.
			NotificationEntity itemObj = this.adapter.getItem(position);
			if(itemObj != null){
				// open notification detail
				Intent notificationIntent = new Intent(view.getContext(), NotificationDetail.class);
				notificationIntent.putExtra("ID", itemObj.getNotificationID());
				notificationIntent.putExtra("TITLE", itemObj.getTitle());
				notificationIntent.putExtra("DETAILURI", itemObj.getDetailUri());
				notificationIntent.putExtra("ISFORCEREAD", itemObj.isForceRead);
				// A null or blank detail is stored as "". NotificationDetail treats an empty
				// detail as a cue to download from DETAILURI, and treats a non-empty one as
				// ready-to-show HTML.
				if(itemObj.getContentDetail() != null && (itemObj.getContentDetail() != null && itemObj.getContentDetail().trim().length() != 0)){
					 ISMAC.SetContentDetail(this, itemObj.getContentDetail());
				}else{
					 ISMAC.SetContentDetail(this, "");
				}
				
				
				this.startActivity(notificationIntent);
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * Method to load data to listview
	 * @param context
	 */
	void loadData(final Context context){
		// The dialog is shown here on the UI thread and dismissed by the worker thread once
		// loading ends, whether it succeeded or failed.
		final MISADialogLoading loadingDialog = new MISADialogLoading(this);
		loadingDialog.show();
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					ArrayList<NotificationEntity> list = new ArrayList<NotificationEntity>();
					XMLHelper xml = new XMLHelper();
					list = xml.getAllNotifications(context);
					 // sort list, newest first
				 if(list != null && list.size() > 0){
					 
					 // Compares the second item's date against the first, which puts the latest
					 // CreateDate at index 0. For example, with a date from day 1 and one from day
					 // 2, the day-2 entry comes first.
					 Collections.sort(list,new Comparator<NotificationEntity>() {
						
						@Override
						public int compare(NotificationEntity notificationObj1,
								NotificationEntity notificationObj2) {
							return MISAISMACCommon.convertISOStringToDate(notificationObj2.getCreateDate())
									.compareTo(MISAISMACCommon.convertISOStringToDate(notificationObj1.getCreateDate()));
						}
					});
				 }
				// keep at most 20 notifications
				if(list.size() > 20){
					  // Removes items from the end down to index 20, leaving indices 0–19, which
					  // are the 20 newest. For example, 25 items means removing indices 24 through
					  // 20, five removals.
					  for(int i = list.size()-1; i>=20 ;i--){
						list.remove(i);
					  }
				}
				// datasource is assigned only inside the UI-thread runnable, so the list view
				// never sees a half-built list.
				final ArrayList<NotificationEntity> result = list;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						datasource = result;
						// Called directly, not posted, because this code already runs on the UI
						// thread.
						NotifyDataToListView.run();
					}
				});
				}catch(Exception ex){
					loadingDialog.dismiss();
				}
				loadingDialog.dismiss();
			}
		});
		th.start();
	}
		/**
		 * Runable object  to  notify update ui
		 */
		private Runnable NotifyDataToListView = new Runnable()
		{
			  public void run()
			  {
				  
				 try
				 {
					// fill data to list view
					 if(datasource != null && datasource.size() > 0){
						 txtEmpty.setVisibility(View.GONE);
						 lvData.setVisibility(View.VISIBLE);
						 adapter.setListData(datasource);
						 adapter.notifyDataSetChanged();
					 }else{
						 txtEmpty.setVisibility(View.VISIBLE);
						 lvData.setVisibility(View.GONE);
						 adapter.getListData().clear();
						 adapter.notifyDataSetChanged();
					 }
					
				 }
				 catch(Exception ex)
				 {
					
				 }
			 }
		};	
	/**
	 * Button back onclick
	 */
	 private View.OnClickListener onBack_Press = new View.OnClickListener() {	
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
		@Override
		protected void onResume() {
			super.onResume();
			try {
				// Reloads on every resume so that read-state changes written by NotificationDetail
				// show up when the user comes back.
				loadData(this);
			}catch(Exception ex){
				
			}
		}
}
