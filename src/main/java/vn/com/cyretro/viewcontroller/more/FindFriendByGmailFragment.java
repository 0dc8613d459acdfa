/*
 * Finds golfers to befriend through the user's Google account. It links Google to the golfer,
 * reads the account's contacts feed, uploads those contacts to the HDC service and then shows
 * paged friend suggestions, optionally filtered by a search keyword. A sync goes from onSyncGmail
 * through connectLoginGoogle or resolveSignInError to onConnected, which fetches a token in
 * loadListContactFromGmail, then runs LinkAccountTask, retrieveContactName, parseXmlFile and
 * InsertContactListTask, and finally loadListGolfer with GetSuggestionFriendsPagingTask. When
 * Google is already linked and no sync is asked for, onSyncGmail goes straight to loadListGolfer.
 * The scroll listener, the search box and the paging task share the paging state papeIndex,
 * pageCount, loadMore and keyWork, while isSynContact and the dialog field tie a sync to the page
 * load that follows it.
 */
package vn.com.cyretro.viewcontroller.more;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import vn.com.cyretro.adapter.FindFriendAdapter2;
import vn.com.cyretro.adapter.GolferFriendAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.EndOffsetItemDecoration;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ContactDetail;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferFriendsInvitation;
import vn.com.cyretro.model.LinkOAuthResult;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ProviderInfo;
import vn.com.cyretro.model.SearchGlobalPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;

/**
 * Receives GoogleApiClient connection callbacks for the sign-in steps and FindFriendAdapter2
 * listener calls for auto-scrolling and item clicks.
 */
public class FindFriendByGmailFragment extends BaseFragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, FindFriendAdapter2.IFindFriendListener {

    /**
     * Variable
     **/
    private ConnectionResult mConnectionResult;

    private GolfHCPCache mCache;
    private GolferFriendAdapter adapter;
    /**
     * Contacts read from the Google contacts feed. parseXmlFile appends to this list, and only a
     * sync of an already linked account clears it first. Its last entry is what
     * InsertContactListTask compares against to decide whether its upload is the latest one.
     */
    private List<ContactDetail> listContact = new ArrayList<>();
    /**
     * Items shown by the adapter, which is built over this same list, so every change here needs
     * an adapter notify call. A ProgressItem may sit at its end while a further page loads.
     */
    private List<BaseFeedItem> dataSource;
    private Golfer currentGolfer;
    /**
     * Built in onViewCreated, so it is null before the view exists. onStart and onStop connect and
     * disconnect it with the fragment's start and stop.
     */
    private GoogleApiClient mGoogleApiClient;
    // GMail info
    private String mEmailGoogleString;
    /**
     * OAuth token from GoogleAuthUtil. LinkAccountTask sends it to the server, and
     * retrieveContactName then uses it as the Bearer token when reading the contacts feed.
     */
    private String mGoogleAccessToken;
    /**
     * Request code shared by the connection-resolution intent and the recoverable-auth intent.
     * onActivityResult treats both the same way, by reconnecting the client.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * True while a resolution intent is on screen. onConnectionFailed then keeps the stored
     * ConnectionResult instead of replacing it. onActivityResult, or a failed send of the intent,
     * clears it.
     */
    private boolean mIntentInProgress;
    /**
     * Sync progress dialog, created by loadListGolfer while isSynContact is set. Whichever of the
     * paging task or the upload task finishes first dismisses it and sets it back to null, which
     * lets a later sync create a new one.
     */
    private ProgressDialog dialog;
    /**
     * Makes the automatic first sync run once per fragment instance, on the first visible hint
     * that arrives after the view exists.
     */
    private boolean hasLoadOnce;
    private long lastDateSync;
    /**
     * Search keyword sent with every page request. It is empty until a search runs and becomes
     * empty again when the search box is cleared.
     */
    private String keyWork = "";
    /**
     * One-based index of the next page to request. It is reset to 1 before a fresh load, and the
     * paging task moves it on after each non-null response, so it points one past the last page
     * added.
     */
    private int papeIndex = 1;
    /**
     * Set by onSyncContact so that a linked account signs in again and loadListGolfer shows the
     * sync dialog. It is cleared when the upload finishes or when the sync dialog is dismissed.
     */
    private boolean isSynContact = false;
    /**
     * Total pages reported by the last response. Starting at 1 lets the first scroll load run
     * before any response. Example: with pageCount 3, the scroll listener loads pages while
     * papeIndex is 1, 2 or 3 and stops once it reaches 4.
     */
    private int pageCount = 1;
    /**
     * Set when the scroll listener starts a page load and cleared by the paging task. Reaching the
     * list end again while a page loads therefore adds no second placeholder and sends no second
     * request.
     */
    private boolean loadMore;
    /**
     * Latest started paging task. onPostExecute drops the result of any older task, so a slow
     * response cannot add a stale page after a new search.
     */
    private GetSuggestionFriendsPagingTask currentPagingTask;
    private SlowSmoothLayoutManager mLayoutManager;
    /**
     * Control
     **/
    RecyclerView rvFriend;
    private CustomSearchBar edSearch;
    private ProgressBar progressBar;
    private TextView tvNodata;


    public FindFriendByGmailFragment() {
    }

    @SuppressLint("ValidFragment")
    public static FindFriendByGmailFragment newInstance() {
        FindFriendByGmailFragment fragment = new FindFriendByGmailFragment();
        return fragment;
    }


    @Override
    public int getFragmentID() {
        // Layout inflated for this fragment; the view ids bound in fragmentGettingStarted come
        // from it.
        return R.layout.fragment_find_by_contact;
    }

    @Override
    public void fragmentGettingStarted(View v) {
       // These views must be bound before onViewCreated, which sets up the list and the search bar
       // through them.
       rvFriend = v.findViewById(R.id.rvFriend);
        edSearch = v.findViewById(R.id.edSearch);
        progressBar = v.findViewById(R.id.pr_loading);
        tvNodata = v.findViewById(R.id.tvNodata);
    }

    /**
     * Scans the cached golfer's linked providers for one whose id equals the provider's value; a
     * null or empty list counts as not linked. currentGolfer is set in onViewCreated, so this must
     * not run before that.
     */
    private boolean haveLinkGoogle(GolfHCPEnum.OAuthProviderEnum provider) {
        boolean isLinked = false;
        List<ProviderInfo> linkProviders = currentGolfer.getLinkedProvider();
        if (linkProviders != null && !linkProviders.isEmpty()) {
            for (ProviderInfo i : linkProviders) {
                if (i.getProviderId() == provider.getValue()) {
                    isLinked = true;
                    break;
                }
            }
        }
        return isLinked;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the fragment is added and its view is shown. A hint that
        // arrives earlier does nothing, and the first sync waits for a later hint. hasLoadOnce
        // keeps any later hint from starting it again.
        if (isVisible() && isVisibleToUser && !hasLoadOnce) {
            hasLoadOnce = true;
            onSyncGmail();
        }
    }

    /**
     * If Google is not linked yet, the user must confirm before the permission check and sign-in.
     * If it is already linked, the list is loaded straight from the server, unless the user asked
     * for a sync: then Google sign-in runs again, so the contacts are read and uploaded once more.
     */
    private void onSyncGmail() {
        // On this unlinked branch no page is loaded here. The list is loaded after the upload that
        // follows a successful link.
        if (!haveLinkGoogle(GolfHCPEnum.OAuthProviderEnum.GOOGLE)) {
            AlertDialogFragment alertDialog = new AlertDialogFragment(
                    null,
                    getString(R.string.confirm_find_golfer_by_gmail),
                    getString(R.string.accept_pending_title),
                    getString(R.string.deny_group),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            try {
                                progressBar.setVisibility(View.GONE);
                                if (GolfHCPCommon.checkConnection(getActivity())) {
                                    // GET_ACCOUNTS is needed before sign-in. When it must be asked
                                    // for, request code 204 brings the answer to
                                    // onRequestPermissionsResult, which goes on with
                                    // connectLoginGoogle if it is granted.
                                    String[] permissions = new String[]{Manifest.permission.GET_ACCOUNTS};
                                    if (!PermissionUtils.isNeedRequestPermission(FindFriendByGmailFragment.this.getContext(), permissions)) {
                                        connectLoginGoogle();
                                    } else {
                                        PermissionUtils.requestPermissions(mActivity,
                                                permissions, 204);
                                    }
                                } else {
                                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                                }
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }

                        }

                        @Override
                        public void onClickNegative() {
                            // Declining ends a pending sync request, so a later page load does not
                            // show the sync dialog.
                            isSynContact = false;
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
            alertDialog.show(mActivity.getSupportFragmentManager(), null);
            // The dialog cannot be cancelled by touching outside it, so the user has to pick one
            // of its two buttons.
            alertDialog.setCancelable(false);
        } else if (isSynContact) {
            // A repeated sync drops contacts from an earlier read. The upload then holds only this
            // read's contacts, and the last-entry check in InsertContactListTask compares against
            // them.
            listContact.clear();
            connectLoginGoogle();
        } else {
            Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
            // Linked and no sync requested: only the suggestion list is loaded, using the current
            // papeIndex and keyword.
            lastDateSync = mCache.getPref_LastSyncDate();
            loadListGolfer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A client that can connect with its chosen account reaches onConnected on each start, and
        // onConnected fetches a token and links the account again.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a connected client is disconnected; a client that is still connecting is left
        // alone.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    private void connectLoginGoogle() {
        // Forces an account choice. A connected client has its default account cleared and
        // reconnects, so the account is picked again.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();
        }

        // Right after a reconnect the client is normally connecting, so this step mainly serves an
        // idle client. resolveSignInError needs a ConnectionResult stored by onConnectionFailed
        // before it can do anything.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
            resolveSignInError();
        }
    }

    /**
     * Gets an OAuth token for the signed-in Google account and links it to the golfer
     */
    private void loadListContactFromGmail() {
        try {
            // When the Plus person is null, the method returns quietly: no token is fetched and no
            // link is made.
            Person p = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
            if (p == null) return;
            // The account name is read now, while the client is connected, because onConnected
            // clears the default account and reconnects right after this method returns.
            final String account = Plus.AccountApi.getAccountName(mGoogleApiClient);
            mEmailGoogleString = account;
            // The application context is captured on the main thread for the background getToken
            // call.
            final Context appContext = getActivity().getApplicationContext();
            new AsyncTask<Void, Void, String>() {
                CustomProgressDialog pDialog;

                @Override
                protected void onPreExecute() {
                    try {
                        if (pDialog != null) {
                            pDialog.cancel();
                        }
                        pDialog = new CustomProgressDialog(getActivity());
                        pDialog.show();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(Void... arg0) {
                    String response = null;
                    try {
                        // Blocking token request, which is why it runs in doInBackground. Only the
                        // plus.login scope is asked for here.
                        String code = GoogleAuthUtil.getToken(appContext, account, "oauth2:https://www.googleapis.com/auth/plus.login");
                        return code;
                    } catch (UserRecoverableAuthException userAuthEx) {
                        // Start the user recoverable action using the intent returned by
                        // getIntent()
                        startActivityForResult(
                                userAuthEx.getIntent(),
                                RC_SIGN_IN);
                        // After launching the consent screen the task cancels itself. onCancelled
                        // then closes the progress dialog, and onPostExecute, where linking
                        // happens, does not run. The RC_SIGN_IN result reconnects the client, so a
                        // successful reconnect asks for the token again.
                        this.cancel(true);
                        GolfHCPCommon.handleException(userAuthEx);
                    } catch (IOException transientEx) {
                        // Network or server error, try later
                        GolfHCPCommon.handleException(transientEx);
                    } catch (GoogleAuthException authEx) {
                        // error
                        GolfHCPCommon.handleException(authEx);
                    }
                    // Reached only after an exception, so the result is null and onPostExecute
                    // links nothing.
                    return response;
                }

                @Override
                protected void onCancelled() {
                    if (pDialog != null) {
                        pDialog.cancel();
                    }
                }

                @Override
                protected void onPostExecute(String code) {
                    try {
                        if (pDialog != null) {
                            pDialog.cancel();
                        }

                        // A null code or a cancelled task leaves mGoogleAccessToken unchanged and
                        // starts no link.
                        if (code != null && !isCancelled()) {
                            mGoogleAccessToken = code;
                            Calendar cal = Calendar.getInstance();
                            // The expiry passed to LinkAccountTask is one hour from now.
                            cal.add(Calendar.HOUR_OF_DAY, 1);
                            //process the response, now that you have the authcode.

                            if (!GolfHCPCommon.isNullOrEmpty(mGoogleAccessToken) &&
                                    GolfHCPCommon.checkConnection(FindFriendByGmailFragment.this.getActivity())) {

                                LinkAccountTask task = new LinkAccountTask(
                                        mGoogleAccessToken,
                                        GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue(),
                                        cal.getTime()
                                );
                                task.execute();
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    super.onPostExecute(code);
                }
            }.execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Both RC_SIGN_IN sources end here. Clearing mIntentInProgress lets onConnectionFailed
        // store new results again, and the reconnect is skipped while a connection is already in
        // progress. Other request codes are ignored.
        switch (requestCode) {
            case RC_SIGN_IN:
                mIntentInProgress = false;

                if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
                    mGoogleApiClient.connect();
                }
                break;
        }
    }

    @Override
    public void onAutoScrollDownOneItem() {
        try {
            // Scrolls one item further only when the last visible position is before the final
            // item. Example: with 10 items, a last visible position of 8 scrolls to 9, while a
            // position of 9 does nothing.
            int currentPosition = mLayoutManager.findLastVisibleItemPosition();
            if (currentPosition < dataSource.size() - 1) {
                mLayoutManager.smoothScrollToPosition(rvFriend, null, currentPosition + 1);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onclickItem(int position) {

    }

    private void resolveSignInError() {
        try {
            // Launches the stored failure's resolution only when a result is stored and has a
            // resolution. Otherwise nothing happens until onConnectionFailed stores one.
            if (mConnectionResult != null && mGoogleApiClient != null && mConnectionResult.hasResolution()) {
                try {
                    // Set before starting, so a failure reported while the intent is showing does
                    // not overwrite the result being resolved.
                    mIntentInProgress = true;
                    mConnectionResult.startResolutionForResult(getActivity(), RC_SIGN_IN);
                } catch (IntentSender.SendIntentException e) {
                    // The intent was canceled before it was sent. Return to the default
                    // state and attempt to connect to get an updated ConnectionResult.
                    mIntentInProgress = false;
                    mGoogleApiClient.connect();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            /** init cache */
            mCache = GolfHCPCache.getInstance();
            dataSource = new ArrayList<>();
            // Sign-in client with the Plus API, the login and profile scopes, and the email and
            // read-only contacts scopes. This fragment receives both its connection and its
            // failure callbacks.
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .addScope(Plus.SCOPE_PLUS_PROFILE)
                    .addScope(new Scope("https://www.googleapis.com/auth/plus.profile.emails.read"))
                    .addScope(new Scope("https://www.googleapis.com/auth/contacts.readonly"))
                    .build();

            // The adapter shares dataSource. The paging task, the search code and the scroll code
            // change that list and then notify the adapter.
            adapter = new GolferFriendAdapter(dataSource, mActivity);
            mLayoutManager = new SlowSmoothLayoutManager(mActivity);
            rvFriend.setLayoutManager(mLayoutManager);
            rvFriend.setAdapter(adapter);
            rvFriend.addItemDecoration(new EndOffsetItemDecoration(GolfHCPCommon.dpToPx(getActivity(), 20), getActivity()));

            // Cached golfer used for the link check, the page requests and the invitations. After
            // a successful link, its provider list is updated and it is stored in the cache again.
            currentGolfer = GolfHCPCommon.getCachedGolfer();

            edSearch.etKeyword.setOnEditorActionListener(onKeySearchClick);
            edSearch.etKeyword.setHint(R.string.find_by_google);

            rvFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // An empty list does not trigger this, so the first page comes from
                        // onSyncGmail, a search, the cleared search box or the upload task, not
                        // from scrolling.
                        if (dataSource != null && !dataSource.isEmpty()) {
                            int countItem = mLayoutManager.getItemCount();
                            if (mLayoutManager.findLastVisibleItemPosition() == countItem - 1) {
                                // Starts the next page only when no load is running and pages
                                // remain. The ProgressItem shows at the list end until the paging
                                // task removes it. With papeIndex 4 and pageCount 3, nothing
                                // happens.
                                if (!loadMore && papeIndex <= pageCount) {
                                    loadMore = true;
                                    dataSource.add(new ProgressItem());
                                    adapter.notifyItemInserted(dataSource.size() - 1);
                                    loadListGolfer();
                                }
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }


                }
            });
            edSearch.etKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        try {
                            GolfHCPCommon.showSoftKeyboard(mActivity, edSearch.etKeyword);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                }
            });

            edSearch.etKeyword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every edit but acts only when the box becomes blank, reloading the
                    // unfiltered list from page 1. Typing a keyword waits for the search action.
                    if (edSearch.etKeyword.getText().toString().trim().isEmpty()) {
                        if (dataSource != null)
                            dataSource.clear();
                        keyWork = "";
                        papeIndex = 1;
                        loadListGolfer();
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 204 matches the request made in onSyncGmail. A denial shows a message and hides the
        // spinner, and the account stays unsynced.
        if (requestCode == 204) {
            try {
                if (PermissionUtils.isRequestSuccess(grantResults)) {
                    connectLoginGoogle();
                } else {
                    Toast.makeText(getContext(), R.string.access_permission, Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private void retrieveContactName() {
        try {
            // Contacts feed for the signed-in account in its thin projection, with up to 10000
            // entries in one response; the feed is not paged.
            final String url = String.format("https://www.google.com/m8/feeds/contacts/default/thin?max-results=10000");
            StringRequest post = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Parsing also starts the upload, so a successful response leads straight
                        // to InsertContactListTask.
                        parseXmlFile(response);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("ErrorResponse", error.toString());
                    // The sync ends here, so a later page load does not report it as done.
                    isSynContact = false;
                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.something_went_wrong), true);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Starts from the request's params map, or from a new map when that is null,
                    // then adds the Bearer token together with the GData version and content type
                    // headers.
                    Map<String, String> header = super.getParams();
                    if (header == null) {
                        header = new HashMap<>();
                    }
                    try {
                        header.put("Authorization", "Bearer " + mGoogleAccessToken);
                        header.put("GData-Version", "3.0");
                        header.put("Content-Type", "application/atom+xml");
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    return header;
                }
            };

            GolfHCPApplication.addToRequestQueue(post, url);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onConnected(Bundle arg0) {
        try {
            // Reads the account and starts the token fetch first, then clears the default account
            // and reconnects. The next sign-in therefore asks for an account again instead of
            // reusing this one.
            loadListContactFromGmail();
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
                mGoogleApiClient.disconnect();
                mGoogleApiClient.connect();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        try {
            // When the user cannot resolve the failure, the Play services error dialog is shown
            // and no result is kept, so resolveSignInError has nothing to launch.
            if (!result.hasResolution()) {
                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), getActivity(),
                        0).show();
                return;
            }

            if (!mIntentInProgress) {
                // Store the ConnectionResult for later usage
                mConnectionResult = result;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onConnectionSuspended(int s) {
    }

    private TextView.OnEditorActionListener onKeySearchClick = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action runs a search. Returning true consumes that
            // action, and any other action is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {

                    // The trimmed keyword, page index 1 and an emptied list start the search from
                    // the first page; for example, " golf " is sent as "golf".
                    keyWork = edSearch.etKeyword.getText().toString().trim();
                    GolfHCPCommon.hideSoftKeyboard(mActivity);
                    papeIndex = 1;
                    dataSource.clear();
                    adapter.notifyDataSetChanged();
                    loadListGolfer();
                    return true;
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                    return false;
                }
            }
            return false;
        }
    };


    /*
        ======================================================================
                                          TASK
        ======================================================================
     */

    @SuppressLint("StaticFieldLeak")
    private class LinkAccountTask extends AsyncTask<Void, Void, LinkOAuthResult> {
        /**
         * Token and provider value sent to linkAccountOAuth. onPostExecute uses them again when it
         * updates the cache.
         */
        String accessToken;
        int oauthProvider;
        Date expireDate;
        CustomProgressDialog pDialog;

        public LinkAccountTask(String accessToken, int oauthProvider, Date expireDate) {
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
                pDialog = new CustomProgressDialog(getActivity());
                pDialog.show();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected LinkOAuthResult doInBackground(Void... params) {
            LinkOAuthResult result = null;
            HDCMobileService service = new HDCMobileService();
            try {
                // Any exception leaves the result null, and onPostExecute reports that as a
                // general failure.
                result = service.linkAccountOAuth(accessToken, oauthProvider);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return result;
        }

        @Override
        protected void onPostExecute(LinkOAuthResult result) {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }

                if (result != null) {
                    if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        // A STATUS_OK result still carries a link outcome in its value.
                        // EXISTED_LINK shows a notice naming the provider, SUCCESSFULLY goes on to
                        // read the contacts, FAILED shows a general error, and any other value
                        // does nothing.
                        switch (GolfHCPEnum.OAuthLinkAcountEnum.getEnumByValue(result.getValue())) {
                            case EXISTED_LINK:
                                AlertDialogFragment alertDialog
                                        = new AlertDialogFragment(
                                        null,
                                        getString(R.string.not_allow_link_message, GolfHCPEnum.OAuthProviderEnum.getEnumByValue(oauthProvider).getProviderName()),
                                        getString(R.string.accept_title),
                                        null,
                                        new AlertDialogFragment.OnClickListener() {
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
                                        });
                                alertDialog.show(mActivity.getSupportFragmentManager(), null);
                                break;
                            case SUCCESSFULLY:
                                Golfer newGolfer = result.getData();
                                // Only the linked provider list is copied from the returned
                                // golfer, so haveLinkGoogle sees Google as linked on the next sync
                                // while the other cached fields stay as they were.
                                currentGolfer.setLinkedProvider(newGolfer.getLinkedProvider());

                                // Cập nhật thông tin Golfer vào cache
                                mCache.setPreferences_Golfer(currentGolfer);

                                boolean isLastLoginByOAuth = mCache.getPref_IsLastLoginByOAuth();
                                int oauthProvider = mCache.getPref_OAuthProvider();
                                // The cached session token is replaced only when the user last
                                // logged in through Google OAuth and this link is also for Google;
                                // the stored expiry is then cleared. The local oauthProvider is
                                // the cached value, and this.oauthProvider is the task's.
                                if (isLastLoginByOAuth
                                        && oauthProvider == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()
                                        && this.oauthProvider == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()) {
                                    mCache.setPref_AccessToken(accessToken);
                                    mCache.setPref_OAuthProvider(this.oauthProvider);
                                    mCache.setPref_TokenExpireDate(null);
                                }

                                // The contacts read starts only after a successful link, because
                                // it uses mGoogleAccessToken.
                                retrieveContactName();
                                break;
                            case FAILED:
                                GolfHCPCommon.showCustomToast(FindFriendByGmailFragment.this.getActivity(), FindFriendByGmailFragment.this.getString(R.string.something_went_wrong), true);
                                break;
                            default:
                                break;
                        }
                    } else {
                        GolfHCPCommon.showCustomToast(FindFriendByGmailFragment.this.getActivity(), result.getMessage(), true);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(FindFriendByGmailFragment.this.getActivity(), FindFriendByGmailFragment.this.getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(result);
        }
    }

    private void parseXmlFile(String response) throws IOException, XmlPullParserException {
        // Turns the feed into contact keys. Each parsed string becomes a ContactDetail with an
        // empty name and is appended to listContact, and the whole list then goes out in one
        // upload. A feed with no entries still uploads whatever listContact already holds, which
        // may be nothing.
        XMLParser parser = new XMLParser();
        InputStream stream;
        // StandardCharsets needs API 19, so older devices encode by charset name, which can throw
        // an IOException subtype.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            stream = new ByteArrayInputStream(response.getBytes("UTF-8"));
        } else {
            stream = new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8));
        }
        List<String> contactList = parser.parse(stream);
        if (contactList != null && !contactList.isEmpty()) {
            for (String s : contactList) {
                ContactDetail detail = new ContactDetail();
                detail.setContactName("");
                detail.setContactKey(s);
                listContact.add(detail);
            }
        }

        List<GolferFriendsInvitation> golferFriendsInvitationList = createGolferFriendInvitationList();
        insertContactList(golferFriendsInvitationList);
    }


    private void insertContactList(List<GolferFriendsInvitation> golferFriendsInvitationList) {
        try {
            new InsertContactListTask().execute(golferFriendsInvitationList);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class InsertContactListTask extends AsyncTask<List<GolferFriendsInvitation>, Void, ObjectResult> {
        /**
         * Keeps the list that was sent, so onPostExecute can compare its last key with the last
         * entry of listContact. It starts empty.
         */
        List<GolferFriendsInvitation> uploadList = new ArrayList<>();

        @SuppressWarnings("ConstantConditions")
        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            // isSynContact is cleared before any reload. The loadListGolfer call below therefore
            // opens no sync dialog, and this path shows no sync-success toast.
            isSynContact = false;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            // A failed upload (no answer, or the server reports an error) stores no sync time and
            // says so. An empty upload means listContact was empty, so this check also prevents
            // reading index -1 of listContact. The reload and the stored sync time happen only when
            // the upload ended at the current last contact.
            if (result == null || result.getStatus() != GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.something_went_wrong), true);
            } else if (!uploadList.isEmpty()) {
                if (uploadList.get(uploadList.size() - 1).getContactKey()
                        .equalsIgnoreCase(listContact.get(listContact.size() - 1).getContactKey())) {
                    // The list is reloaded from its first page, so the pages already shown are
                    // replaced and not followed by the next one.
                    papeIndex = 1;
                    dataSource.clear();
                    adapter.notifyDataSetChanged();
                    loadListGolfer();
                    GolfHCPCache pref = GolfHCPCache.getInstance();
                    pref.setPref_LastSyncDate(Calendar.getInstance().getTimeInMillis());
                }
            }
        }

        @Override
        protected ObjectResult doInBackground(List<GolferFriendsInvitation>... params) {
            // AsyncTask passes the single list as params[0]. It is serialized with the app's Gson
            // setup into one JSON array.
            uploadList = params[0];
            Gson gson = GolfHCPCommon.createGson();
            String json = gson.toJson(uploadList);
            HDCMobileService service = new HDCMobileService();
            ObjectResult result = null;
            try {
                // Only IOException is caught here. The null result then makes onPostExecute show
                // the error toast.
                result = service.InsertDataGolferFriendsInvitation(json, true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    private void loadListGolfer() {
        if (GolfHCPCommon.checkConnection(mActivity)) {
            // The sync dialog appears only when a page load starts while isSynContact is set and
            // no dialog exists. The current paging task that finishes next dismisses it and
            // reports the sync as successful.
            if (isSynContact && dialog == null) {
                dialog = GolfHCPCommon.showProgressDialog(mActivity, getString(R.string.sync));
            }
            // Replacing currentPagingTask means the result of any task already running is ignored
            // when it arrives.
            currentPagingTask = new GetSuggestionFriendsPagingTask();
            currentPagingTask.execute();
        } else {
            GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetSuggestionFriendsPagingTask extends AsyncTask<Void, Void, SearchGlobalPaging> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected SearchGlobalPaging doInBackground(Void... voids) {
            SearchGlobalPaging golferPaging = null;
            HDCMobileService service = new HDCMobileService();
            try {
                // Asks for 15 suggestions per page for the current golfer, with the Gmail find
                // type. papeIndex and keyWork are read as they are when the background work runs.
                golferPaging = service.getListFriendPaging(currentGolfer.getGolferID(), 15, papeIndex, keyWork, GolfHCPEnum.TypeFindFriendEnum.GMAIL.getValue());
            } catch (IOException e) {
                // On a network error the result stays null. In that case onPostExecute drops the
                // placeholder and releases loadMore, and leaves the list and the page index unchanged.
                e.printStackTrace();
            }
            return golferPaging;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        protected void onPostExecute(SearchGlobalPaging golferPaging) {
            super.onPostExecute(golferPaging);
            // A stale task's page is neither shown nor counted. The newer task is left to handle
            // the spinner and the flags.
            if (this != currentPagingTask) {
                return;
            }
            try {
                // A showing sync dialog means this load started during a sync, so finishing the
                // load ends the sync and shows the success toast.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                    isSynContact = false;
                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.Synchronize_successfull), false);
                }
                if (golferPaging != null) {
                    // The trailing ProgressItem added by the scroll listener is removed before the
                    // new page is appended, so it does not stay between pages.
                    if (!dataSource.isEmpty()) {
                        Object object = dataSource.get(dataSource.size() - 1);
                        if (object instanceof ProgressItem) {
                            dataSource.remove(dataSource.size() - 1);
                        }
                    }
                    if (golferPaging.getListResult() != null && golferPaging.getListResult().size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        dataSource.addAll(golferPaging.getListResult());
                    } else {
                        // tvNodata reflects only this response: an empty page shows it even when
                        // earlier pages are already in the list.
                        tvNodata.setVisibility(View.VISIBLE);
                    }

                    adapter.notifyDataSetChanged();
                    // The page moves forward only after a non-null response.
                    papeIndex++;
                    loadMore = false;
                    // pageCount is refreshed on every answer, so the scroll limit follows the
                    // server's count for the current keyword.
                    pageCount = golferPaging.getPageCount();
                } else {
                    if (!dataSource.isEmpty() && (dataSource.get(dataSource.size() - 1) instanceof ProgressItem)) {
                        dataSource.remove(dataSource.size() - 1);
                        // The placeholder's old index equals the new size. Example: with 11 items,
                        // index 10 is removed and position 10 is reported as removed.
                        adapter.notifyItemRemoved(dataSource.size());
                    }
                    loadMore = false;
                }
                progressBar.setVisibility(View.GONE);
            } catch (Exception ex) {
                // Any exception while applying the page shows the no-data text.
                tvNodata.setVisibility(View.VISIBLE);
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Builds one invitation per contact, with the current golfer's id, the contact's name and key,
     * and the Gmail type. An empty listContact gives an empty list.
     */
    private List<GolferFriendsInvitation> createGolferFriendInvitationList() {
        List<GolferFriendsInvitation> invitations = new ArrayList<>();
        if (!listContact.isEmpty()) {
            for (ContactDetail contactDetail : listContact) {
                GolferFriendsInvitation invite = new GolferFriendsInvitation();
                invite.setGolferID(currentGolfer.getGolferID());
                invite.setContactName(contactDetail.getContactName());
                invite.setContactKey(contactDetail.getContactKey());
                invite.setType(GolfHCPEnum.TypeFindFriendEnum.GMAIL.getValue());
                invitations.add(invite);
            }
        }
        return invitations;
    }

    @Override
    public void onSyncContact() {
        // Marks a sync request before onSyncGmail, so a linked account signs in and reads its
        // contacts again instead of only loading the list. An unlinked account still gets the
        // confirmation dialog first.
        isSynContact = true;
        onSyncGmail();
    }

}
