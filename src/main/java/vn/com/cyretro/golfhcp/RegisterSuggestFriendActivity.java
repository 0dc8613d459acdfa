/*
 * Shows golfers suggested as friends after sign-up, gathered from phone contacts, a linked
 * Facebook account and Google contacts, and lets the user send friend requests or search all
 * golfers by keyword. bindUI needs the views found by initView, and onViewCreated needs the
 * adapter built by bindUI, so those three must run in that order. The list model, dataSource,
 * keeps a header item at index 0 and shares its SearchGlobal entries with the static
 * UploadContactService.suggestFriendList: UploadContactEvent rebuilds dataSource from that list,
 * while GetSuggestionFriendsPagingV2 inserts server results and writes the merged rows back into
 * it. Keyword search is debounced by a Timer and served page by page by GetListFriendSearch, one
 * request at a time. Either continue control may send an add-all request, then opens
 * HandlerActivity and finishes.
 */
package vn.com.cyretro.golfhcp;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xmlpull.v1.XmlPullParserException;

import vn.com.cyretro.adapter.FindFriendAdapterSugestFriends;
import vn.com.cyretro.adapter.RegisterSuggestFriendAdapter;
import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.event.UploadContactEvent;
import vn.com.cyretro.model.ContactDetail;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferFriendsInvitation;
import vn.com.cyretro.model.HeaderSearchGlobalItem;
import vn.com.cyretro.model.LinkOAuthResult;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ProviderInfo;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.model.SearchGlobalPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.service.UploadContactService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.more.XMLParser;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;

public class RegisterSuggestFriendActivity extends BaseActivity implements
                                                                GoogleApiClient.ConnectionCallbacks,
                                                                GoogleApiClient.OnConnectionFailedListener,
                                                                RegisterSuggestFriendAdapter.OnAddFriendListener
{

    /**
     * Cursor over phone rows; getContactList opens it and walks it.
     */
    private Cursor cursorPhone;
    /**
     * Contacts to upload, keyed by contact key: phone numbers added by getContactList and e-mail
     * addresses added by parseXmlFile.
     */
    private List<ContactDetail> listContact = new ArrayList<ContactDetail>();
    /**
     * Read only by GetSuggestionFriendsPagingFacebookTask as its page argument; nothing in this
     * class changes it.
     */
    private int papeIndex = 1;
    /**
     * Read only by GetSuggestionFriendsPagingFacebookTask as its keyword argument; nothing in this
     * class assigns it, so it stays empty.
     */
    private String keyWork = "";
    /**
     * Latest search text, written by searchFriend; GetListFriendSearch compares it with its own
     * snapshot to notice a keyword that changed while a request was running.
     */
    private String keyWord = "";
    /**
     * Backing list of searchAdapter; GetListFriendSearch clears it for page 1 and appends later
     * pages.
     */
    private List<SearchGlobal> listSearchResult;
    private TextView tvUserFacebookName;
    private TextView tvUserGoogleName;
    /**
     * Static, so it outlives this activity: once the null-list branch of
     * GetSuggestionFriendsPagingV2 sets it, later null-list requests in the same process send
     * nothing.
     */
    public static boolean isLoad = false;
    /**
     * searchFriend does nothing while this is true; this class only ever resets it to false.
     */
    public static boolean isChangeText;
    /**
     * Its thread runs the debounced search task scheduled by the text watcher.
     */
    Timer delayTimer = new Timer();
    /**
     * True from GetListFriendSearch.onPreExecute until its onPostExecute, so loadFriend starts no
     * second search meanwhile.
     */
    private boolean isLoadingFriend;
    private LinearLayout lnClearText;
    private TextView tvNoData;
    /**
     * Set when a search response reaches the last page or is empty; the next response then drops
     * the last search entry before appending.
     */
    private boolean isLoadMore = false;
    private RelativeLayout relSearch;
    private RecyclerView rvSearchList;
    private RecyclerView rvSuggestFriend;
    private FindFriendAdapterSugestFriends searchAdapter;
    private RegisterSuggestFriendAdapter adapter;
    /**
     * Rows of the suggestion list; index 0 is always the HeaderSearchGlobalItem, which
     * bindNameFacebookGg casts without checking.
     */
    private List<BaseFeedItem> dataSource;
    private EditText edKeyWord;
    private ProgressBar progressBar;
    private RelativeLayout lnListContact;
    private SlowSmoothLayoutManager mLayoutManagerSearch;
    /**
     * Page count reported by the latest search or Facebook response.
     */
    private int pageCount = 1;
    /**
     * 1-based page of the next search request; reset to 1 for every new keyword and increased
     * after each successful page.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with every suggestion request, so one request returns up to 999 suggestions
     * on a single page.
     */
    private int PAGE_SIZE = 999;
    private List<ContactDetail> list = new ArrayList<ContactDetail>();
    /**
     * Request code shared by the Google sign-in resolution and the recoverable-auth consent
     * screen; onActivityResult reconnects the Google client when it comes back.
     */
    private static final int RC_SIGN_IN = 0;
    private static final int PAGE_INDEX = 1;
    private Golfer mCurrentGolfer;
    private GolfHCPCache mCache;
    /**
     * Last failed Google connection that has a resolution, stored by onConnectionFailed for
     * resolveSignInError.
     */
    private ConnectionResult mConnectionResult;
    private GoogleApiClient mGoogleApiClient;
    /**
     * OAuth token from GoogleAuthUtil, sent as the bearer token when fetching the Google contacts
     * feed.
     */
    private String mGoogleAccessToken;
    /**
     * True while a sign-in resolution screen is open, so onConnectionFailed keeps the result being
     * resolved.
     */
    private boolean mIntentInProgress;
    private AccessToken mAccessToken;
    private LoginManager mLoginManager;
    private CallbackManager mCallbackManager;

    private MISACache misaCache;
    private Button btnContinue;
    private Golfer tempGolfer;
    private SlowSmoothLayoutManager mLayoutManager;
    private TextView tvContinue;

    /**
     * Static flags set when a Facebook or Google suggestion request starts; onConnectSocial skips
     * another sync for that provider once its flag is set, even in a new instance of this
     * activity.
     */
    public static boolean isLoadFB = false;
    public static boolean isLoadGG = false;
    private boolean isLoadSuccessFromContact;
    private boolean isLoadSuccessFromFacebook;
    private boolean isLoadSuccessFromGmail;

    @Override
    public void bindUI() {
        // Every setup step shares this try, so an exception stops all later steps and only reaches
        // handleException.
        try {
            misaCache = MISACache.getInstance();
            tempGolfer = GolfHCPCommon.getCachedGolfer();


            isLoadSuccessFromContact = false;
            isLoadSuccessFromGmail = false;
            isLoadSuccessFromFacebook = false;
            /** KHOI TAO LIST DE BIND */
            listSearchResult = new ArrayList<>();

            // The search list starts hidden; GetListFriendSearch shows it once a keyword returns
            // results.
            mLayoutManagerSearch = new SlowSmoothLayoutManager(this);
            rvSearchList.setLayoutManager(mLayoutManagerSearch);
            searchAdapter = new FindFriendAdapterSugestFriends(listSearchResult, this, onGolferGlobalListener);
            rvSearchList.setAdapter(searchAdapter);
            rvSearchList.setVisibility(View.GONE);
            // Both lists hide the soft keyboard whenever the user scrolls past the listener's
            // threshold, in either direction.
            rvSuggestFriend.addOnScrollListener(new HidingScrollListener() {
                @Override
                public void onHide() {
                    GolfHCPCommon.hideSoftKeyboard(RegisterSuggestFriendActivity.this);
                }

                @Override
                public void onShow() {
                    GolfHCPCommon.hideSoftKeyboard(RegisterSuggestFriendActivity.this);
                }
            });

            rvSearchList.addOnScrollListener(new HidingScrollListener() {
                @Override
                public void onHide() {
                    GolfHCPCommon.hideSoftKeyboard(RegisterSuggestFriendActivity.this);
                }

                @Override
                public void onShow() {
                    GolfHCPCommon.hideSoftKeyboard(RegisterSuggestFriendActivity.this);
                }
            });

            // The contact area is shown at once. The Google client built next is only connected in
            // onStart and reports back to this activity's onConnected and onConnectionFailed.
            lnListContact.setVisibility(View.VISIBLE);
            /** LOAD INFO */

            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .addScope(Plus.SCOPE_PLUS_PROFILE)
                    .addScope(new Scope("https://www.googleapis.com/auth/plus.profile.emails.read"))
                    .addScope(new Scope("https://www.googleapis.com/auth/contacts.readonly"))
                    .build();

            // mCurrentGolfer, read from preferences, decides which providers count as linked and
            // is updated by LinkAccountTask, while tempGolfer from getCachedGolfer supplies the
            // golfer ID for suggestion uploads.
            mCache = GolfHCPCache.getInstance();
            mCurrentGolfer = mCache.getPreferences_Golfer();
            // The header goes in before the adapter is built and before any suggestion is added,
            // which keeps it at index 0.
            dataSource = new ArrayList<>();
            addItemHeader();
            adapter = new RegisterSuggestFriendAdapter(this, dataSource);
            adapter.setListener(this);

            // Suggestions already gathered by UploadContactService are shown at once and the
            // button offers adding friends; with none, the button reads start_use and the header
            // title stays hidden until results arrive.
            if (UploadContactService.suggestFriendList != null && !UploadContactService.suggestFriendList.isEmpty())
            {
                dataSource.addAll(UploadContactService.suggestFriendList);
                progressBar.setVisibility(View.GONE);
                btnContinue.setText(getString(R.string.add_friends));
                adapter.onGoneHeaderTitle(false);
            }
            else
            {
                btnContinue.setText(getString(R.string.start_use));
                adapter.onGoneHeaderTitle(true);

            }
            // Auto-measure lets the layout manager size the list to its items, and nested
            // scrolling is off for this list.
            mLayoutManager = new SlowSmoothLayoutManager(getApplicationContext());
            mLayoutManager.setAutoMeasureEnabled(true);
            rvSuggestFriend.setLayoutManager(mLayoutManager);
            rvSuggestFriend.setNestedScrollingEnabled(false);
            rvSuggestFriend.setAdapter(adapter);

            /** CHECKING THUC HIEN CONNECT DANH SACH BAN BE */

            if(mCurrentGolfer != null){

                // Provider checks and the contact upload run only for a golfer saved in
                // preferences.
                Log.w("alphadev", "alphadev OK");

                // haveLinkFacebook also caches the linked name and writes it into the header. When
                // linked, onSyncFacebook checks again and goes straight to loading Facebook
                // suggestions, so no confirm dialog comes from this call.
                if (this.haveLinkFacebook(GolfHCPEnum.OAuthProviderEnum.FACEBOOK))

                {
                    onSyncFacebook();

                } else {

                    isLoadSuccessFromFacebook = true;
                }

                // Same for Google: a linked account leads through onSyncGmail to
                // loadListContactFromGmail, without a dialog.
                if (this.haveLinkGoogle(GolfHCPEnum.OAuthProviderEnum.GOOGLE))
                {
                    onSyncGmail();

                } else {

                        isLoadSuccessFromGmail = true;

                }

                // The phone contact upload runs whether or not any provider is linked.
                synContactPeople();


            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Writes provider names into the header row at index 0. The key picks which cached name is
     * applied; afterwards the MainLoginActivity values, when set, overwrite the header regardless
     * of the key. Example: called with NAME_GOOGLE while MainLoginActivity.NAME_FB is set, the
     * header's Facebook name is updated too. There is no try here, so a failed cast of the first
     * row reaches the caller's catch.
     */
    private void bindNameFacebookGg(String key) {

        String facebookName = misaCache.getString("NAME_FACEBOOK");
        String googleName = misaCache.getString("NAME_GOOGLE");
        if (key.equals("NAME_FACEBOOK") && facebookName !=null && !facebookName.isEmpty())
        {
            ((HeaderSearchGlobalItem)dataSource.get(0)).setUsernameFacebook(facebookName);
            adapter.notifyItemChanged(0);
        }
        if (key.equals("NAME_GOOGLE") && googleName !=null && !googleName.isEmpty())
        {
            ((HeaderSearchGlobalItem)dataSource.get(0)).setUsernameGoogle(googleName);
            adapter.notifyItemChanged(0);
        }
        if (MainLoginActivity.EMAIL_GOOGLE != null && !MainLoginActivity.EMAIL_GOOGLE.isEmpty())
        {
            ((HeaderSearchGlobalItem)dataSource.get(0)).setUsernameGoogle(MainLoginActivity.EMAIL_GOOGLE);
            adapter.notifyItemChanged(0);
        }
        if (MainLoginActivity.NAME_FB != null && !MainLoginActivity.NAME_FB.isEmpty())
        {
            ((HeaderSearchGlobalItem)dataSource.get(0)).setUsernameFacebook(MainLoginActivity.NAME_FB);
            adapter.notifyItemChanged(0);
        }

    }

    /**
     * Thực hiện add tất cả bạn bè gợi ý nếu người dùng đã chọn add all
     */
    private void onAddAllFriend()
    {
        try
        {
            // Sends the add-all request only when UploadContactService.isUserAddAll is set;
            // nothing waits for its result, because the callers finish the activity right after.
            if (isUserAddAllFriend())
            {
                new AddAllFriendTask().execute();
            }

        } catch (Exception ex)
        {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void bindTextButton(boolean isAdded)
    {
        try
        {
            btnContinue.setText(getString(R.string.start_use));
        } catch (Exception ex)
        {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Sends one add-all request for mCurrentGolfer. There is no onPostExecute, so the null result
     * is never read and a failure only reaches handleException.
     */
    private class AddAllFriendTask extends AsyncTask<Void, Void, Boolean>
    {

        @Override
        protected Boolean doInBackground(Void... voids)
        {
            HDCMobileService service = new HDCMobileService();
            try
            {
                service.addAllFriend(mCurrentGolfer.getGolferID());

            } catch (Exception e)
            {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }
    }

    private boolean isUserAddAllFriend()
    {
        return UploadContactService.isUserAddAll;
    }

    // thêm item mặc định lên đầu list
    private void addItemHeader()
    {

        // Inserting at index 0 keeps the header first even after other rows exist; onEvent calls
        // this right after clearing the list.
        dataSource.add(0, new HeaderSearchGlobalItem());

    }

    /**
     * After a request sent from the search list succeeds, marks the golfer with the same GolferID
     * as REQUESTING in UploadContactService.suggestFriendList. dataSource was filled from that
     * list with addAll, which copies references, so the suggestion rows show the new status after
     * notifyDataSetChanged. A null or empty list leaves everything unchanged.
     */
    private void onNotifyStateListSuggestFriend(SearchGlobal friend) {
        try {
            if (UploadContactService.suggestFriendList != null && !UploadContactService.suggestFriendList.isEmpty()) {
                for (SearchGlobal item : UploadContactService.suggestFriendList) {
                    if (item.getGolferID().equals(friend.getGolferID())) {
                        item.setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Pairs with the register call in onViewCreated, so the bus stops delivering
     * UploadContactEvent to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Huy dang ky bat su kien upload contact
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_register_suggest_friend;
    }

    /**
     * Back is ignored; the screen is left only through btnContinue or tvContinue.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Binds the views that bindUI and onViewCreated use, so it must run before both.
     */
    @Override
    public void initView() {
        try {
            rvSuggestFriend = (RecyclerView) findViewById(R.id.rvSuggestFriend);
            edKeyWord = (EditText) findViewById(R.id.edSearchCourse);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            rvSearchList = (RecyclerView) findViewById(R.id.rvSearchList);
            lnListContact = (RelativeLayout) findViewById(R.id.lnListContact);
            lnClearText = (LinearLayout) findViewById(R.id.clear_text_button);
            tvNoData = (TextView) findViewById(R.id.tvNoData);
            relSearch = (RelativeLayout) findViewById(R.id.relSearch);
            btnContinue = (Button) findViewById(R.id.btnContinue);
            tvContinue = (TextView) findViewById(R.id.tvContinue);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Attaches the search and button listeners, prepares Facebook login and registers for
     * UploadContactEvent.
     */
    @Override
    public void onViewCreated() {
        try {
            edKeyWord.addTextChangedListener(edKeyWordWatcher);
            edKeyWord.setOnEditorActionListener(onKeySearchClick);
            // Make sure that the SDK is initialized before using its features
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(getApplicationContext());
            }
            // Facebook SDK: In case we want to see the access token
            FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
            // The callback manager must exist before mFBLoginCallback is registered, and
            // onActivityResult forwards Facebook login results to it.
            mCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(mCallbackManager, mFBLoginCallback);
            mAccessToken = AccessToken.getCurrentAccessToken();
            // Tapping the field clears isChangeText so searchFriend accepts text again.
            edKeyWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        isChangeText = false;
                        edKeyWord.addTextChangedListener(edKeyWordWatcher);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // Clearing returns to the suggestion list; the emptied text then reaches the watcher's
            // empty branch, which resets the other views.
            lnClearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        rvSuggestFriend.setVisibility(View.VISIBLE);
                        rvSearchList.setVisibility(View.GONE);
                        edKeyWord.setText("");
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // Both continue controls take the same exit path through goToMainActivity2.
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GolfHCPCommon.enableView(view);
                        goToMainActivity2();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }
            });
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GolfHCPCommon.enableView(view);
                        goToMainActivity2();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }
            });
            // Dang ky bat su kien upload contact
            EventBus.getDefault().register(this);
            // Redraws the adapter built in bindUI now that all listeners are attached.
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Runs on the main thread when UploadContactService posts its result. The emptiness check
     * passes whenever the header exists, so the list becomes header plus the service's current
     * suggestions; rows added by GetSuggestionFriendsPagingV2 survive because that task copies
     * them into the service list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadContactEvent event) {
        if (event != null) {
            try {
                if (dataSource != null && !dataSource.isEmpty()) {
                    dataSource.clear();
                    addItemHeader();
                    dataSource.addAll(UploadContactService.suggestFriendList);
                }
                adapter.notifyDataSetChanged();
                Log.e("betadev", "số lượng: " + dataSource.size());
                setHideSugestTitle();
                // Button text and header title both follow whether the service list holds any
                // suggestion.
                if (UploadContactService.suggestFriendList != null && !UploadContactService.suggestFriendList.isEmpty()) {
                    btnContinue.setText(getString(R.string.add_friends));
                } else {
                    btnContinue.setText(getString(R.string.start_use));
                }
                progressBar.setVisibility(View.GONE);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }
    }


    /**
     * Chuyển đến man hình chính
     */
    private void goToMainActivity() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.AddFriendAll);
            misaCache.clear("NAME_GOOGLE");
            misaCache.clear("NAME_FACEBOOK");
            onAddAllFriend();
            Intent intent = new Intent(this, HandlerActivity.class);
            intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", false);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
    /**
     * Logs the add-all analytics event, forgets the cached provider names, sends the add-all
     * request if the user chose it, then opens HandlerActivity with startFromLogin false and
     * finishes, so this screen leaves the back stack.
     */
    private void goToMainActivity2() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.AddFriendAll);
            misaCache.clear("NAME_GOOGLE");
            misaCache.clear("NAME_FACEBOOK");
            onAddAllFriend();
            Intent intent = new Intent(this, HandlerActivity.class);
            intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", false);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Debounces search input: each non-empty change cancels the pending search and schedules a new
     * one 250 ms later, so typing "abc" quickly searches only "abc" once typing pauses. Emptying
     * the field restores the suggestion list at once without a delay.
     */
    private TextWatcher edKeyWordWatcher = new TextWatcher() {
        private Thread waitingThread;
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(final CharSequence sequence, int i, int i1, int i2) {
            try {
                if (sequence.length() != 0) {
                    // A cancelled Timer cannot take new tasks, so a fresh one replaces it on every
                    // change.
                    delayTimer.cancel();
                    delayTimer = new Timer();

                    delayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so the search is posted
                            // back to the UI thread, where views and keyWord are touched.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    searchFriend(sequence);

                                }
                            });
                        }
                    }, 250);
                } else {
                    /** an layout tim kiem, hien lai danh sach goi y */
                    relSearch.setVisibility(View.GONE);
                    rvSearchList.setVisibility(View.GONE);
                    lnListContact.setVisibility(View.VISIBLE);
                    rvSuggestFriend.setVisibility(View.VISIBLE);

                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        // Runs on the UI thread after the delay. For empty text it interrupts the waiting thread
        // and clears the results; otherwise it swaps the suggestion area for the search area and
        // starts a page-1 search.
        private void searchFriend(CharSequence sequence) {
            try {
                if (!isChangeText) {
                    keyWord = String.valueOf(sequence);
                    if (keyWord.isEmpty()) {
                        if(waitingThread != null && waitingThread.isAlive()) {
                            waitingThread.interrupt();
                        }
                        listSearchResult.clear();
                        searchAdapter.notifyDataSetChanged();
                        lnClearText.setVisibility(View.GONE);
                        lnListContact.setVisibility(View.VISIBLE);
                        relSearch.setVisibility(View.GONE);
                        return;
                    } else {
                        lnListContact.setVisibility(View.GONE);
                        relSearch.setVisibility(View.VISIBLE);
                        lnClearText.setVisibility(View.VISIBLE);
                        // This thread only posts back to the UI thread, where pageIndex is reset
                        // to 1 and loadFriend runs for the current keyWord.
                        waitingThread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pageIndex = 1;
                                            if (keyWord != null && !keyWord.isEmpty()) {
                                                loadFriend();
                                            }
                                        }
                                    });
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        };
                        waitingThread.start();
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit ends with isChangeText cleared, so the next debounced search is
                    // not skipped.
                    isChangeText = false;
                }
            };

    /**
     * The search key only hides the keyboard and consumes the action; the search itself already
     * comes from the text watcher.
     */
    private TextView.OnEditorActionListener onKeySearchClick = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    GolfHCPCommon.hideSoftKeyboard(RegisterSuggestFriendActivity.this);
                    return true;
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                    return false;
                }
            }
            return false;
        }
    };

    /**
     * GET LIST FRIEND
     */
    private void loadFriend() {
        // Offline, only a toast appears and no request is queued.
        if (GolfHCPCommon.checkConnection(RegisterSuggestFriendActivity.this)) {
            // Only one search request runs at a time. A keyword that arrives while one is loading
            // is searched once that request finishes.
            if (!isLoadingFriend)
            {
                new GetListFriendSearch().execute();
            }
        } else {
            GolfHCPCommon.showCustomToast(RegisterSuggestFriendActivity.this, getString(R.string.no_connection), true);
        }
    }

    /**
     * Loads one page of global search results for the keyword captured when the task starts.
     */
    class GetListFriendSearch extends AsyncTask<Void, Void, Boolean> {

        private SearchGlobalPaging listSearch;
        private String searchKeyWord;

        @Override
        protected void onPreExecute() {
            try {
                // The flag and keyword snapshot are set here on the UI thread before the
                // background call, so loadFriend blocks overlaps and onPostExecute can tell
                // whether keyWord changed.
                isLoadingFriend = true;
                searchKeyWord = keyWord;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                // Search results are requested 15 per page, using the current pageIndex and the
                // keyword taken when the task started.
                listSearch = service.searchGlobal(pageIndex, 15, searchKeyWord);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // A null page, from an exception or from the service, counts as failure and leads to
            // the load_data_failed toast.
            if (listSearch != null) {
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (aBoolean) {
                    // Page 1 replaces earlier results; later pages append.
                    if (pageIndex == 1) {
                        listSearchResult.clear();
                    }

                    if (isLoadMore) {
                        isLoadMore = false;
                        if (listSearchResult.size() > 0) {
                            listSearchResult.remove(listSearchResult.size() - 1);
                        }

                    }
                    // An empty page adds nothing; if the list is still empty afterwards, the
                    // no-data text takes the search list's place.
                    if (listSearch.getListResult().size() > 0) {

                        listSearchResult.addAll(listSearch.getListResult());
                        searchAdapter.notifyDataSetChanged();
                    }
                    if (listSearchResult.size() == 0) {
                        rvSearchList.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(R.string.no_search_data);
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        rvSuggestFriend.setVisibility(View.GONE);
                        rvSearchList.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                    }
                    // Example: pageIndex 2 with pageCount 2 sets isLoadMore, then pageIndex
                    // becomes 3.
                    pageCount = listSearch.getPageCount();

                    if (pageIndex == pageCount || listSearch.getListResult().size() == 0) {
                        isLoadMore = true;
                    }
                    pageIndex++;

                } else {
                    GolfHCPCommon.showCustomToast(RegisterSuggestFriendActivity.this, getString(R.string.load_data_failed), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // The flag is cleared outside the try so a failure above cannot block later searches.
            // Example: a search for "ng" is running when the user types "ngu"; here searchKeyWord
            // "ng" differs from keyWord "ngu", so page 1 for "ngu" is requested at once.
            isLoadingFriend = false;
            if (keyWord != null && !keyWord.isEmpty() && !keyWord.equals(searchKeyWord)) {
                pageIndex = 1;
                loadFriend();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Sends a friend request from a suggestion row. Success needs a true result and a
     * FriendRelationID above 0; the row is then marked REQUESTING, redrawn at its index in the
     * adapter's friend list, and the list scrolls one row on. A false result shows an error toast
     * only while the friend's status is still UNFRIEND.
     */
    @Override
    public void onAddFriendListener(final SearchGlobal friend) {

        try {
            String golferId = "";

            golferId = friend.getGolferID();

            MakeFriendRequestAsyncTask task = new MakeFriendRequestAsyncTask(golferId) {
                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    try {
                        if (aBoolean) {
                            if (getFriendRelation().getFriendRelationID() > 0) {

                                friend.setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());

                                int pos = adapter.getFriends().indexOf(friend);
                                adapter.notifyItemChanged(pos);
                                autoNextItem();
                            } else {
                                GolfHCPCommon.showCustomToast(RegisterSuggestFriendActivity.this, "Send request failed!", true);
                            }
                        } else {
                            if (friend.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue()) {
                                GolfHCPCommon.showCustomToast(RegisterSuggestFriendActivity.this, getResources().getString(R.string.something_went_wrong), true);
                            }

                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    super.onPostExecute(aBoolean);
                }
            };


            // Offline, the task is built but never run.
            if (GolfHCPCommon.checkConnection(this)) {
                task.execute();
            } else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Scrolls the suggestion list one row further. Example: with 10 rows, header included, and row
     * 4 last visible, it scrolls to row 5; with row 9 visible nothing moves.
     */
    private void autoNextItem() {
        try {
            int last = mLayoutManager.findLastVisibleItemPosition();
            if (last < dataSource.size() - 1) {
                mLayoutManager.smoothScrollToPosition(rvSuggestFriend, null, last + 1);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Compares the last visible search row with the size of listSearchResult to decide whether a
     * next row exists.
     */
    private void autoNextItemSearch() {
        try {
            int last = mLayoutManagerSearch.findLastVisibleItemPosition();

            if (last < listSearchResult.size() - 1) {
                mLayoutManagerSearch.smoothScrollToPosition(rvSuggestFriend, null, last + 1);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Handles rows of the search list; a request sent from here also updates the same golfer in
     * the suggestion list, so both lists show REQUESTING.
     */
    private FindFriendAdapterSugestFriends.OnGolferGlobalListener onGolferGlobalListener = new FindFriendAdapterSugestFriends.OnGolferGlobalListener() {
        /**
         * Gửi yêu cầu làm bạn với người chơi golf
         *
         * @param golfer
         */
        @Override
        public void onSendAddFriendRequestListener(final SearchGlobal golfer) {
            try {

                String golferId = "";
                golferId = golfer.getGolferID();
                MakeFriendRequestAsyncTask task = new MakeFriendRequestAsyncTask(golferId) {
                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        try {
                            if (aBoolean) {
                                if (getFriendRelation().getFriendRelationID() > 0) {
                                    golfer.setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());
                                    int pos = listSearchResult.indexOf(golfer);
                                    searchAdapter.notifyItemChanged(pos);
                                    onNotifyStateListSuggestFriend(golfer);
                                    autoNextItemSearch();
                                } else {
                                    GolfHCPCommon.showCustomToast(RegisterSuggestFriendActivity.this, "Send request failed!", true);
                                }
                            } else {
                                if (golfer.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue()) {
                                    GolfHCPCommon.showCustomToast(RegisterSuggestFriendActivity.this, getResources().getString(R.string.something_went_wrong), true);
                                }

                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                        super.onPostExecute(aBoolean);
                    }
                };


                if (GolfHCPCommon.checkConnection(RegisterSuggestFriendActivity.this)) {
                    task.execute();
                } else {
                    GolfHCPCommon.showCustomToast(RegisterSuggestFriendActivity.this, getString(R.string.no_connection), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        // Opening a golfer's details does nothing on this screen.
        @Override
        public void onViewDetailGolferListener(SearchGlobal golfer) {
        }
    };

    // SYNC FACEBOOK//////////////////////////////////////////////////////////////////////////

    @Override
    public void onConnectSocial(GolfHCPEnum.TypeFindFriendEnum type) {
        // Header buttons start a provider sync after hiding the keyboard; the static isLoadFB and
        // isLoadGG flags stop a second sync once a suggestion request for that provider has begun.
        try {
            if (type == GolfHCPEnum.TypeFindFriendEnum.FACEBOOK) {
                GolfHCPCommon.hideSoftKeyboard(this);
                if (!isLoadFB) {
                    onSyncFacebook();
                }
            } else if (type == GolfHCPEnum.TypeFindFriendEnum.GMAIL) {
                GolfHCPCommon.hideSoftKeyboard(this);
                if (!isLoadGG) {
                    onSyncGmail();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Can thiep vao qua trinh dang nhap google
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Every result goes to the Facebook callback manager, which completes a pending Facebook
        // login through mFBLoginCallback; a RC_SIGN_IN result ends the Google resolution and
        // reconnects the client unless it is already connecting.
        super.onActivityResult(requestCode, responseCode, intent);
        try {
            /** CALLBACK FACEBOOK */
            mCallbackManager.onActivityResult(requestCode, responseCode, intent);

            /** CALLBACK GOOGLE+ */
            if (requestCode == RC_SIGN_IN) {
                mIntentInProgress = false;

                if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
                    mGoogleApiClient.connect();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Upload danh ba
     * <p>
     * Neu chua co quyen doc danh ba thi xin quyen
     */
    private void synContactPeople() {
        try {
            // With READ_CONTACTS granted, the upload service starts unless
            // EnterGolferNameActivity.isRequestPermision is set; otherwise permission is requested
            // with code 203 and onRequestPermissionsResult continues.
            if (!PermissionUtils.isNeedRequestPermission(RegisterSuggestFriendActivity.this, new String[]{Manifest.permission.READ_CONTACTS})) {
                /**
                 * Kiểm tra nếu đặng ký ở EnterGolferNameActivity rồi thì không đưới request lại nữa
                 */
                if (!EnterGolferNameActivity.isRequestPermision)
                {
                    startUploadContactService();
                }
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 203);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void startUploadContactService() {
        try {
            // The service's result comes back as an UploadContactEvent handled by onEvent.
            startService(new Intent(this, UploadContactService.class));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }



    /**
     * LOAD DANH SACH BAN BE TREN GMAIL
     */
    private void connectLoginGoogle() {
        // A connected client is first cleared of its default account and reconnected, so the
        // account choice is asked again. A resolution is then attempted only when the client is
        // not connecting and onConnectionFailed has stored a result.
        try {
            if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            } else {
                Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
                mGoogleApiClient.disconnect();
                mGoogleApiClient.connect();
            }

            if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
                resolveSignInError();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Method to resolve any signin errors
     */
    private void resolveSignInError() {
        try {
            // Needs a stored failed result that has a resolution. Starting it opens the sign-in
            // screen with RC_SIGN_IN; if the intent cannot be sent, the flag is cleared and the
            // client simply connects again.
            if (mConnectionResult != null && mGoogleApiClient != null) {
                if (mConnectionResult.hasResolution()) {
                    try {
                        mIntentInProgress = true;
                        mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
                    } catch (IntentSender.SendIntentException e) {
                        mIntentInProgress = false;
                        mGoogleApiClient.connect();
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
    @Override
    public void onConnectionSuspended(int i) {
    }
    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        try {
            // Without a resolution, Play services shows its own error dialog and nothing is
            // stored.
            if (!result.hasResolution()) {
                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
                return;
            }

            // While a resolution is open, newer failures are ignored so the result being resolved
            // is not replaced.
            if (!mIntentInProgress) {
                mConnectionResult = result;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
    /**
     * Reads every phone row's display name and number from the contacts provider into listContact,
     * skipping empty numbers and entries already present by ContactDetail's equals. Returns true
     * only when the query returned at least one row; it does blocking I/O and is called from
     * BindingDataContactAsync's background step.
     */
    private boolean getContactList() {
        /**
         * Lấy danh sách người chơi golf qua số điện thoại
         */

        Log.e("gammadev Read Contact", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        ContentResolver cr = getContentResolver();
        String[] PROJECTION = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
        };
        cursorPhone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION,
                null,
                null,
                null
        );

        if (cursorPhone != null) {
            if (cursorPhone.getCount() > 0) {
                while (cursorPhone.moveToNext()) {
                    // Both columns are in PROJECTION, so getColumnIndex finds them.
                    String contactName = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String phoneNo = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    ContactDetail contactDetail = new ContactDetail();
                    /** bo qua so dien thoai rong **/
                    if (!GolfHCPCommon.isNullOrEmpty(phoneNo)) {
                        contactDetail.setContactKey(phoneNo);
                        contactDetail.setContactName(contactName);
                        if (!listContact.contains(contactDetail)) {
                            listContact.add(contactDetail);
                        }
                    }
                }
                cursorPhone.close();
                Log.e("gammadev End Read Contact", String.valueOf(Calendar.getInstance().getTimeInMillis()) + " : size:" + listContact.size());
                return true;
            } else {
                Log.e("gammadev End Read Contact", String.valueOf(Calendar.getInstance().getTimeInMillis()) + " : size:" + listContact.size());
                return false;
            }
        } else {
            Log.e("gammadev End Read Contact", String.valueOf(Calendar.getInstance().getTimeInMillis()) + " : size:" + listContact.size());
            return false;
        }
    }

    /**
     * Code 203 answers the READ_CONTACTS request from synContactPeople and 204 the GET_ACCOUNTS
     * request from onSyncGmail; an empty grantResults array, which Android passes when a request
     * is interrupted, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 203) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    /**
                     * Kiểm tra nếu đã đặng kí ở EnterGolferNameActivity rồi thì không đăng kí nữa
                     */
                    if (!EnterGolferNameActivity.isRequestPermision)
                    {
                        startUploadContactService();
                    }
                } else {
                    // Permission denied
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        } else if (requestCode == 204) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    connectLoginGoogle();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Stamps every invitation with the given type, overriding the CONTACT type set when it was
     * built, then sends the list in its own GetSuggestionFriendsPagingV2 task. A null list is
     * passed on unchanged, which makes that task take its once-only branch.
     */
    private void insertContactList(List<GolferFriendsInvitation> uploadList, int type) {
        try {
            if (uploadList != null) {
                for (int i = 0; i < uploadList.size(); i++) {
                    uploadList.get(i).setType(type);
                }
            }

            new GetSuggestionFriendsPagingV2(type)
                    .execute(uploadList);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Builds invitations for at most the first 100 entries of listContact, all for mCurrentGolfer.
     * Example: 250 contacts give 100 invitations, and entries 100 to 249 are not sent from here.
     * Returns null when an exception occurs, such as with no cached golfer.
     */
    private List<GolferFriendsInvitation> createGolferFriendInvitationList() {
        try {
            List<GolferFriendsInvitation> uploadList = new ArrayList<>();
            List<ContactDetail> subSpreadBetGolferList;
            if (listContact.size() >= 100) {
                // subList is a view sharing storage with listContact; the loop below only reads
                // it.
                subSpreadBetGolferList = listContact.subList(0, 100);
            } else {
                subSpreadBetGolferList = listContact;
            }

            if (!subSpreadBetGolferList.isEmpty()) {
                for (ContactDetail golfer : subSpreadBetGolferList) {
                    GolferFriendsInvitation item = new GolferFriendsInvitation();

                    item.setGolferID(mCurrentGolfer.getGolferID());
                    item.setContactName(golfer.getContactName());
                    item.setContactKey(golfer.getContactKey());
                    item.setType(GolfHCPEnum.TypeFindFriendEnum.CONTACT.getValue());


                    uploadList.add(item);

                }
            }
            return uploadList;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            return null;
        }
    }

    /**
     * Builds one invitation per given contact with tempGolfer's ID and no size cap; null or empty
     * input gives an empty list.
     */
    private List<GolferFriendsInvitation> createGolferFriendInvitationListLarge(List<ContactDetail> uploadList) {
        try {
            List<GolferFriendsInvitation> listFriend = new ArrayList<>();


            if (uploadList != null) {
                if (!uploadList.isEmpty()) {
                    for (ContactDetail golfer : uploadList) {
                        GolferFriendsInvitation item = new GolferFriendsInvitation();

                        item.setGolferID(tempGolfer.getGolferID());
                        item.setContactName(golfer.getContactName());
                        item.setContactKey(golfer.getContactKey());
                        item.setType(GolfHCPEnum.TypeFindFriendEnum.CONTACT.getValue());


                        listFriend.add(item);

                    }
                }
            }

            return listFriend;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            return null;
        }
    }

    private void loadListGolferContact(int type) {
        try {
            if (!GolfHCPCommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Reads phone contacts off the UI thread, then uploads them in batches of at most 100.
     */
    private class BindingDataContactAsync extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... params) {
            try {
                if (getContactList()) {
                    return listContact;
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                super.onPostExecute(o);

                if (listContact != null && listContact.size() > 0) {

                    List<GolferFriendsInvitation> listData = createGolferFriendInvitationListLarge(listContact);

                    // Up to 100 contacts go in one request using the list built above; larger
                    // lists are split.
                    if (listContact.size() <= 100) {
                        insertContactList(listData, GolfHCPEnum.TypeFindFriendEnum.CONTACT.getValue());

                    } else {
                        // This local pageCount hides the field of the same name, so the search
                        // paging count is untouched. Example: 250 contacts give ceil(2.5) = 3
                        // batches covering [0,100), [100,200) and [200,250), because endIndex is
                        // capped at the list size.
                        int pageCount = (int) Math.ceil(listContact.size() / 100.0);

                        int index = 0;
                        int endIndex = 100;

                        for (int i = 0; i < pageCount; i++) {
                            // Each batch starts its own suggestion task, and each task inserts its
                            // results after the header when it finishes.
                            List<ContactDetail> listContactPhone = listContact.subList(index, endIndex);
                            index += 100;
                            endIndex = Math.min(index + 100, listContact.size());


                            listData = createGolferFriendInvitationListLarge(listContactPhone);

                            insertContactList(listData, GolfHCPEnum.TypeFindFriendEnum.CONTACT.getValue());
                        }
                    }

                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Posts a list of invitations as Gson JSON together with a type and receives suggested
     * golfers, asking for page 1 with PAGE_SIZE rows for tempGolfer's ID. Results are placed after
     * the header row and copied back into UploadContactService.suggestFriendList.
     */
    public class GetSuggestionFriendsPagingV2 extends AsyncTask<List<GolferFriendsInvitation>, Void, SearchGlobalPaging> {

        List<GolferFriendsInvitation> uploadList = new ArrayList<>();
        int type;

        public GetSuggestionFriendsPagingV2(int type)
        {
            this.type = type;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The spinner stays until onPostExecute, even when the request returns nothing.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected SearchGlobalPaging doInBackground(List<GolferFriendsInvitation>... uploads) {

            try
            {
                uploadList = uploads[0];

                // The provider is marked loaded here, before the request finishes, so a failed
                // request still keeps onConnectSocial from syncing that provider again.
                if (type == GolfHCPEnum.TypeFindFriendEnum.GMAIL.getValue())
                {
                    isLoadGG = true;
                }
                else
                {
                    if (type == GolfHCPEnum.TypeFindFriendEnum.FACEBOOK.getValue())
                    {
                        isLoadFB = true;
                    }
                }
                if (uploadList != null)
                {

                    // A non-null list is always sent; the null-list branch below makes the same
                    // call but is gated by isLoad.
                    String json = GolfHCPCommon.createGson().toJson(uploadList);
                    SearchGlobalPaging searchGlobal = null;

                    HDCMobileService service = new HDCMobileService();
                    try
                    {
                        searchGlobal = service.GetSuggestionFriendsPagingV2(tempGolfer.getGolferID(), type, 0, json, PAGE_SIZE , 1);

                    } catch (Exception ex)
                    {
                        GolfHCPCommon.handleException(ex);
                    }
                    return searchGlobal;
                }
                else
                {
                    // A null list is sent at most once per process because isLoad is static; later
                    // null calls return null, which leaves the list as it is.
                    if (!isLoad)
                    {

                        isLoad = true;
                        String json = GolfHCPCommon.createGson().toJson(uploadList);
                        SearchGlobalPaging searchGlobal = null;

                        HDCMobileService service = new HDCMobileService();
                        try
                        {
                            searchGlobal = service.GetSuggestionFriendsPagingV2(tempGolfer.getGolferID(), type, 0, json, PAGE_SIZE , 1);

                        } catch (Exception ex)
                        {
                            GolfHCPCommon.handleException(ex);
                        }
                        return searchGlobal;
                    }
                }


            }
            catch (Exception ex)
            {
                GolfHCPCommon.handleException(ex);
            }

            return null;
        }

        @Override
        protected void onPostExecute(SearchGlobalPaging aBoolean)
        {

            super.onPostExecute(aBoolean);
            try
            {
                progressBar.setVisibility(View.GONE);
                if (aBoolean != null)
                {
                    if (aBoolean.getListResult() != null)
                    {
                        int i = 0;
                        for (i = 0; i < aBoolean.getListResult().size(); i++)
                        {
                            // Each result is tagged with the type this task was created with.
                            aBoolean.getListResult().get(i).setTypeFriend(type);
                        }
                        /** them sau header de header van la phan tu dau tien */
                        int index = 0;
                        if (dataSource.size() > 0 && dataSource.get(0) instanceof HeaderSearchGlobalItem) {
                            index = 1;
                        }

                        // Every result is inserted at the same index, so they land in reverse
                        // order ahead of older rows: results A, B, C become header, C, B, A,
                        // followed by earlier suggestions.
                        for (i = 0; i < aBoolean.getListResult().size(); i++) {
                            dataSource.add(index, aBoolean.getListResult().get(i));

                        }
                        // The service list is rebuilt from every SearchGlobal row, so a later
                        // UploadContactEvent, which rebuilds dataSource from it, keeps these
                        // results; setHideSugestTitle then reads the updated list.
                        UploadContactService.suggestFriendList.clear();

                        for (i = 0; i < dataSource.size(); i++) {

                            if (dataSource.get(i) instanceof SearchGlobal) {
                                UploadContactService.suggestFriendList.add((SearchGlobal) dataSource.get(i));
                            }
                        }

                        adapter.notifyDataSetChanged();
                        setHideSugestTitle();

                        progressBar.setVisibility(View.GONE);

                    }
                }
            } catch (Exception ex)
            {
                GolfHCPCommon.handleException(ex);
            }
        }
    }


    /**
     * Loads one page of Facebook friends for mCurrentGolfer, tags them as FACEBOOK, appends them
     * after removing a trailing ProgressItem, and stores the reported page count.
     */
    private class GetSuggestionFriendsPagingFacebookTask extends AsyncTask<Void, Void, SearchGlobalPaging> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SearchGlobalPaging doInBackground(Void[] params) {
            HDCMobileService service = new HDCMobileService();
            SearchGlobalPaging listFriendPaging = null;
            try {
                listFriendPaging = service.getListFriendPaging(
                        mCurrentGolfer.getGolferID(),
                        15,
                        papeIndex,
                        keyWork,
                        GolfHCPEnum.TypeFindFriendEnum.FACEBOOK.getValue());
            } catch (IOException e) {
                GolfHCPCommon.handleException(e);
            }
            return listFriendPaging;
        }

        @Override
        protected void onPostExecute(SearchGlobalPaging searchGlobalPaging) {
            super.onPostExecute(searchGlobalPaging);
            if (searchGlobalPaging != null) {
                try {
                    if (!dataSource.isEmpty() && dataSource.get(dataSource.size() - 1) instanceof ProgressItem) {
                        dataSource.remove(dataSource.size() - 1);
                    }
                    isLoadSuccessFromFacebook = true;

                    List<SearchGlobal> mListSearch = searchGlobalPaging.getListResult();
                    // Bind TypeFriend

                    for (SearchGlobal search : mListSearch)
                    {
                        search.setTypeFriend(GolfHCPEnum.TypeFindFriendEnum.FACEBOOK.getValue());
                    }

                    dataSource.addAll(mListSearch);
                    setHideSugestTitle();
                    adapter.addList(dataSource);

                    pageCount = searchGlobalPaging.getPageCount();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        }
    }

    /**
     * Sends a sync-suggestion request for mCurrentGolfer with 0 as its second argument; there is
     * no onPostExecute, and an IOException leaves the result null.
     */
    private class SyncSuggestionFriendsTask extends AsyncTask<String, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(String... params) {
            String accessToken = params[0];
            HDCMobileService service = new HDCMobileService();
            ObjectResult objectResult = null;
            try {
                objectResult = service.SyncSuggestionFriends(mCurrentGolfer.getGolferID(), 0);
            } catch (IOException e) {
            }
            return objectResult;
        }
    }

    /**
     * Lấy về access token
     */

    private FacebookCallback<LoginResult> mFBLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // After a Facebook login, the current token and its expiry go to LinkAccountTask when
            // the token is non-empty and the device is online; on success that task loads the
            // Facebook suggestions.
            try {
                if (AccessToken.getCurrentAccessToken() != null) {
                    mAccessToken = AccessToken.getCurrentAccessToken();

                    String accessToken = mAccessToken.getToken();
                    Date expireDate = mAccessToken.getExpires();

                    if (!GolfHCPCommon.isNullOrEmpty(accessToken) && GolfHCPCommon.checkConnection(RegisterSuggestFriendActivity.this)) {
                        new LinkAccountTask(accessToken, GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue(),
                                expireDate).execute();
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void onCancel() {
            // Cancel and error are only logged; the screen stays as it is.
            Log.i("FACEBOOK", "FacebookCallback_onCancel");
        }

        @Override
        public void onError(FacebookException e) {
            Log.i("FACEBOOK", "FacebookCallback_onError. FacebookException: " + e.getMessage());
        }
    };

    LoginManager getLoginManager() {
        // Caches LoginManager's shared instance on first use.
        if (mLoginManager == null) {
            mLoginManager = LoginManager.getInstance();
        }
        return mLoginManager;
    }

    private void onClickFacebookLogin() {
        try {

            // The sync request is fired before the login screen opens and is not awaited; the
            // login result returns through onActivityResult and mFBLoginCallback.
            new SyncSuggestionFriendsTask().execute(mCurrentGolfer.getGolferID());

            getLoginManager().logInWithReadPermissions(
                    RegisterSuggestFriendActivity.this, GolfHCPConstant.PERMISSIONS);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hiện dialog confirm đồng bộ với tài khoản facebook
     */
    public void onSyncFacebook() {
        try {
            // Without a linked account, a confirm dialog that cannot be dismissed by tapping
            // outside offers the Facebook login; with one, suggestions load directly.
            if (!this.haveLinkFacebook(GolfHCPEnum.OAuthProviderEnum.FACEBOOK)) {
                AlertDialogFragment fragment = new AlertDialogFragment(null,
                        getString(R.string.confirm_find_golfer_by_facebook),
                        getString(R.string.accept_pending_title),
                        getString(R.string.deny_group), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        try {
                            onClickFacebookLogin();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
                fragment.show(getSupportFragmentManager(), null);
                /** Khong cho phep an ngoai */
                fragment.setCancelable(false);
            } else {
                /**
                 * Lay danh sách bạn thân từ facebook
                 */
                loadListGolferFacebook();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Finds the linked provider with the given ID; a match caches its full name under
     * NAME_FACEBOOK and writes it into the header before returning true. With no cached golfer the
     * resulting exception is handled and the result is false.
     */
    private boolean haveLinkFacebook(GolfHCPEnum.OAuthProviderEnum type) {
        try {
            List<ProviderInfo> listProvider = mCurrentGolfer.getLinkedProvider();
            if (listProvider != null && !listProvider.isEmpty())
            {
                for (ProviderInfo item : listProvider)
                {
                    if (item.getProviderId() == type.getValue()) {
                        misaCache.putString("NAME_FACEBOOK", item.getFullName());
                        bindNameFacebookGg("NAME_FACEBOOK");
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Redraws every row each time the activity returns to the foreground.
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Lấy danh sách người chơi golf qua Facebook
     */

    private void loadListGolferFacebook() {
        try {
            if (GolfHCPCommon.checkConnection(getApplicationContext())) {
                progressBar.setVisibility(View.VISIBLE);
                // Passes a null list, so GetSuggestionFriendsPagingV2 takes its once-only branch
                // with the FACEBOOK type.
                new GetSuggestionFriendsPagingV2(GolfHCPEnum.TypeFindFriendEnum.FACEBOOK.getValue())
                        .execute((List<GolferFriendsInvitation>) null);
            } else {
                GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    private void setHideSugestTitle() {
        try{
            // The header's suggestion title is shown only when the static service list holds at
            // least one entry; dataSource does not decide this.
            if (UploadContactService.suggestFriendList != null && !UploadContactService.suggestFriendList.isEmpty())
            {
                adapter.onGoneHeaderTitle(false);
            } else {
                adapter.onGoneHeaderTitle(true);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /////////////////////////////GOOGLE LOAD CONTACT///////////////////////////////////

    private void parseXmlFile(String xmlString) throws IOException, XmlPullParserException {
        try {
            InputStream in_s;
            // Both branches produce the same UTF-8 bytes; StandardCharsets exists only from API
            // 19, and the name-based getBytes covers older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //set charset to UTF-8 for kitkat
                in_s = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
            } else {
                in_s = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
            }

            // XMLParser turns the feed into a list of strings, each used as a contact key.
            List<String> mailList = new XMLParser().parse(in_s);

            if (mailList != null && !mailList.isEmpty()) {
                // The key set starts with every contact already listed, so an address already
                // present, or repeated in the feed, is added once.
                Set<String> listedKeys = new HashSet<>();
                for (ContactDetail listed : listContact) {
                    listedKeys.add(listed.getContactKey());
                }

                for (String mail : mailList) {
                    ContactDetail contactDetail = new ContactDetail();

                    contactDetail.setContactName("");
                    contactDetail.setContactKey(mail);
                    // Each address not already present is added to listContact with an empty name.
                    // That list also holds any phone contacts already read, so both are uploaded
                    // together with the GMAIL type.
                    if (listedKeys.add(mail)) {
                        listContact.add(contactDetail);
                    }
                }
            }

            // The upload runs even when the feed gave no addresses, and
            // createGolferFriendInvitationList caps it at 100 entries with phone contacts first.
            // Example: 80 phone contacts plus 50 new addresses make 130 entries, of which the
            // first 100 are sent, so only 20 addresses go.
            List<GolferFriendsInvitation> listData = createGolferFriendInvitationList();
            progressBar.setVisibility(View.VISIBLE);
            insertContactList(listData, GolfHCPEnum.TypeFindFriendEnum.GMAIL.getValue());
        } catch (IOException e) {
            GolfHCPCommon.handleException(e);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }


    private void retrieveContactFromGmail() {
        try {
            // Fetches the user's Google contacts feed with Volley, up to 10000 entries, authorised
            // by mGoogleAccessToken; the response goes to parseXmlFile and an error is only
            // logged.
            String url = String.format("https://www.google.com/m8/feeds/contacts/default/thin?max-results=10000");
            GolfHCPApplication.addToRequestQueue(new StringRequest(Request.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                parseXmlFile(response);
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("ErrorResponse", error.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Volley's getParams returns null unless overridden, so a new map normally
                    // holds these headers.
                    Map<String, String> params = super.getParams();
                    if (params == null)
                        params = new HashMap<String, String>();
                    try {
                        // The token is read when Volley builds the headers, so the value held at
                        // send time is used.
                        params.put("Authorization", "Bearer " + mGoogleAccessToken);
                        params.put("GData-Version", "3.0");

                        params.put("Content-Type", "application/atom+xml");

                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    return params;
                }

            }
                    , url);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connecting here pairs with the disconnect in onStop; the outcome arrives in onConnected
        // or onConnectionFailed.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();

        }
    }

    @Override
    public void onConnected(Bundle arg0) {
        try {
            // The profile and account name are read while the client is still connected; the token
            // fetch started here then runs on its own thread while the client is cleared and
            // reconnected.
            loadListContactFromGmail();

            if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {

            } else {
                Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
                mGoogleApiClient.disconnect();
                mGoogleApiClient.connect();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        try
        {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            {
                mGoogleApiClient.disconnect();
            }
        } catch (Exception ex)
        {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * LAY DANH SACH BAN BE TREN GOOGLE+
     */
    private void loadListContactFromGmail() {
        try {
            // A non-null current person means the client is signed in; only then is an OAuth token
            // requested for the account.
            Person profile = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);

            if (profile != null) {//nếu login thành công
                String account = Plus.AccountApi.getAccountName(mGoogleApiClient);

                new AsyncTask<Void, Void, String>() {

                    CustomProgressDialog pDialog;

                    @Override
                    protected void onPreExecute() {
                        try {
                            if (pDialog != null) {
                                pDialog.cancel();
                            }

                            // The progress dialog covers the token fetch; onPostExecute closes it.
                            pDialog = new CustomProgressDialog(RegisterSuggestFriendActivity.this);
                            pDialog.show();

                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                        super.onPreExecute();
                    }

                    @Override
                    protected String doInBackground(Void... arg0) {
                        try {

                            // getToken blocks, which is why it runs in doInBackground. When the
                            // user must consent, the consent screen opens with RC_SIGN_IN, the
                            // task cancels itself and null is returned.
                            return GoogleAuthUtil.getToken(RegisterSuggestFriendActivity.this, account, "oauth2:https://www.googleapis.com/auth/plus.login");
                        } catch (UserRecoverableAuthException userAuthEx) {
                            startActivityForResult(userAuthEx.getIntent(), RC_SIGN_IN);
                            this.cancel(true);
                            GolfHCPCommon.handleException(userAuthEx);
                        } catch (IOException ioEx) {
                            GolfHCPCommon.handleException(ioEx);

                        } catch (GoogleAuthException authEx) {
                            GolfHCPCommon.handleException(authEx);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String accessToken) {
                        try {
                            if (pDialog != null) {
                                pDialog.cancel();
                            }

                            // A cancelled task passes no token on. The expiry handed over is one
                            // hour from now; for Google, LinkAccountTask then fetches the contacts
                            // feed.
                            if (accessToken != null && !isCancelled()) {
                                mGoogleAccessToken = accessToken;


                                Calendar cal = Calendar.getInstance();
                                cal.add(Calendar.HOUR_OF_DAY, 1);
                                Date expireDate = cal.getTime();


                                if (!GolfHCPCommon.isNullOrEmpty(mGoogleAccessToken) && GolfHCPCommon.checkConnection(RegisterSuggestFriendActivity.this)) {
                                    new LinkAccountTask(mGoogleAccessToken, GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue(),
                                            expireDate).execute();
                                }
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                        super.onPostExecute(accessToken);
                    }

                }.execute();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Kiem tra google+ co dong bo hay chua
     *
     * @param type
     * @return true: da dong bo/false: chua dong bo
     */
    private boolean haveLinkGoogle(GolfHCPEnum.OAuthProviderEnum type) {
        try {

            // Same search as haveLinkFacebook, caching the name under NAME_GOOGLE.
            List<ProviderInfo> listProvider = mCurrentGolfer.getLinkedProvider();
            if (listProvider != null && !listProvider.isEmpty())
            {
                for (ProviderInfo item : listProvider)
                {
                    if (item.getProviderId() == type.getValue()) {
                        misaCache.putString("NAME_GOOGLE", item.getFullName());
                        bindNameFacebookGg("NAME_GOOGLE");
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return false;
    }

    /**
     * Kiem tra google+ dong bo chua
     */
    private void onSyncGmail() {
        // Without a linked Google account, a confirm dialog that cannot be dismissed outside asks
        // first; accepting checks the connection and GET_ACCOUNTS, requesting it with code 204
        // when missing, before connectLoginGoogle. Every other dialog outcome only hides the
        // spinner.
        if (!haveLinkGoogle(GolfHCPEnum.OAuthProviderEnum.GOOGLE)) {
            AlertDialogFragment fragment = new AlertDialogFragment(null,
                    getString(R.string.confirm_find_golfer_by_gmail),
                    getString(R.string.accept_pending_title),
                    getString(R.string.deny_group), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {

                    try {
                        progressBar.setVisibility(View.GONE);
                        if (GolfHCPCommon.checkConnection(RegisterSuggestFriendActivity.this)) {
                            if (!PermissionUtils.isNeedRequestPermission(RegisterSuggestFriendActivity.this, new String[]{Manifest.permission.GET_ACCOUNTS})) {
                                connectLoginGoogle();
                            } else {
                                PermissionUtils.requestPermissions(RegisterSuggestFriendActivity.this, new String[]{Manifest.permission.GET_ACCOUNTS}, 204);
                            }
                        } else {
                            GolfHCPCommon.showCustomToast(RegisterSuggestFriendActivity.this, getString(R.string.no_connection), true);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onClickNegative() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void dismiss() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void cancel() {
                    progressBar.setVisibility(View.GONE);
                }
            });
            fragment.show(getSupportFragmentManager(), null);
            /** Khong cho phep an ngoai */
            fragment.setCancelable(false);
        } else {
            /**
             * Lay danh sách bạn thân từ Gmail
             */
            loadListContactFromGmail();
        }
    }

    /**
     * Liên kết tài khoản với provider Facebook/Google
     */
    private class LinkAccountTask extends AsyncTask<Void, Void, LinkOAuthResult> {

        /**
         * Links the given provider token to the user's account on the server, with a progress
         * dialog shown meanwhile.
         */
        String accessToken;
        int oauthProvider;
        Date expireDate;
        /**
         * Created fresh in onPreExecute and closed in onPostExecute.
         */
        CustomProgressDialog pDialog;

        public LinkAccountTask(String accessToken,
                               int oauthProvider,
                               Date expireDate) {
            this.accessToken = accessToken;
            this.oauthProvider = oauthProvider;
            this.expireDate = expireDate;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }

                pDialog = new CustomProgressDialog(RegisterSuggestFriendActivity.this);
                pDialog.show();

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected LinkOAuthResult doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            LinkOAuthResult linkAccountResult = null;
            try {
                linkAccountResult = service.linkAccountOAuth(accessToken, oauthProvider);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return linkAccountResult;
        }

        @Override
        protected void onPostExecute(LinkOAuthResult linkAccountResult) {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }

                if (linkAccountResult != null) {
                    // Only a STATUS_OK result is decoded further; otherwise the server's message
                    // is shown as a toast.
                    if (linkAccountResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        switch (GolfHCPEnum.OAuthLinkAcountEnum.getEnumByValue(linkAccountResult.getValue())) {
                            case SUCCESSFULLY:
                                // The linked providers returned by the server replace the cached
                                // golfer's, so haveLinkFacebook and haveLinkGoogle see the new
                                // link. The token and provider are stored with no expiry date;
                                // Google then fetches its contacts feed, Facebook loads its
                                // suggestions, and the header shows the provider's name.
                                Golfer golfer = linkAccountResult.getData();
                                mCurrentGolfer.setLinkedProvider(golfer.getLinkedProvider());
                                mCache.setPreferences_Golfer(mCurrentGolfer);


                                if (oauthProvider == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue() && this.oauthProvider == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()) {
                                    mCache.setPref_AccessToken(accessToken);
                                    mCache.setPref_OAuthProvider(oauthProvider);
                                    mCache.setPref_TokenExpireDate(null);
                                    retrieveContactFromGmail();
                                    if (golfer.getLinkedProvider() != null && !golfer.getLinkedProvider().isEmpty())
                                    {
                                        for (ProviderInfo item : golfer.getLinkedProvider())
                                        {
                                            if (item.getProviderId() == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()) {
                                                misaCache.putString("NAME_GOOGLE", item.getFullName());
                                                bindNameFacebookGg("NAME_GOOGLE");
                                            }
                                        }
                                    }

                                } else if (oauthProvider == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue() && this.oauthProvider == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()) {
                                    mCache.setPref_AccessToken(accessToken);
                                    mCache.setPref_OAuthProvider(oauthProvider);
                                    mCache.setPref_TokenExpireDate(null);
                                    loadListGolferFacebook();
                                    if (golfer.getLinkedProvider() != null && !golfer.getLinkedProvider().isEmpty())
                                    {
                                        for (ProviderInfo item : golfer.getLinkedProvider())
                                        {
                                            if (item.getProviderId() == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()) {
                                                misaCache.putString("NAME_FACEBOOK", item.getFullName());
                                                bindNameFacebookGg("NAME_FACEBOOK");
                                            }
                                        }
                                    }
                                }
                                break;
                            case EXISTED_LINK:
                                // For EXISTED_LINK, an information dialog naming the provider is
                                // shown with only an accept button, and nothing else changes.
                                new AlertDialogFragment(null,
                                        getString(R.string.not_allow_link_message, GolfHCPEnum.OAuthProviderEnum.getEnumByValue(oauthProvider).getProviderName()),
                                        getString(R.string.accept_title),
                                        null, new AlertDialogFragment.OnClickListener() {
                                    @Override
                                    public void onClickPostive() {

                                    }

                                    @Override
                                    public void onClickNegative() {

                                    }

                                    @Override
                                    public void dismiss() {

                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }).show(getSupportFragmentManager(), null);
                                break;
                            case FAILED:
                                GolfHCPCommon.showCustomToast(RegisterSuggestFriendActivity.this, getString(R.string.something_went_wrong), true);
                                break;
                        }
                    } else {
                        GolfHCPCommon.showCustomToast(RegisterSuggestFriendActivity.this, linkAccountResult.getMessage(), true);
                    }

                } else {
                    // A null result, from an exception or the service, shows the generic error
                    // toast.
                    GolfHCPCommon.showCustomToast(RegisterSuggestFriendActivity.this, getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(linkAccountResult);
        }
    }

    /**
     * Calls onHide or onShow once the scroll distance in the direction that would flip the state
     * passes 20 pixels. The check runs before the current dy is added, so it fires on the
     * following callback: with controls shown and dy of 8 per callback, the distance reaches 24
     * after three callbacks and onHide runs on the fourth, resetting it to 0.
     */
    public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
        private static final int HIDE_THRESHOLD = 20;
        private int scrolledDistance = 0;
        private boolean controlsVisible = true;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                onHide();
                controlsVisible = false;
                scrolledDistance = 0;
            } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                onShow();
                controlsVisible = true;
                scrolledDistance = 0;
            }

            // Distance grows only in the flipping direction; movement the other way is not
            // subtracted, so back-and-forth scrolling still accumulates toward the threshold.
            if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                scrolledDistance += dy;
            }
        }

        public abstract void onHide();

        public abstract void onShow();
    }
}
