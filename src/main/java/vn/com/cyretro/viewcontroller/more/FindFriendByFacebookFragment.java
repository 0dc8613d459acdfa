/*
 * Lists golfers found through the signed-in user's Facebook friends, 15 per page, with an optional
 * name search. The first time the fragment is shown to the user, it checks whether the cached
 * golfer already has Facebook linked. If not, it asks for confirmation, then starts a server sync
 * of suggested friends and a Facebook login whose callback links the account on the server before
 * loading the list. The paging state (papeIndex, pageCount, loadMore, keyWork) is shared by the
 * search box listeners, the scroll listener and GetSuggestionFriendsPagingTask, which advances the
 * page after each page it receives. Only the most recently started paging task may apply its
 * result. onViewCreated creates dataSource and the adapter and reads currentGolfer, and loading
 * depends on all three.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.adapter.FindFriendAdapter2;
import vn.com.cyretro.adapter.GolferFriendAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.EndOffsetItemDecoration;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ContactDetail;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.LinkOAuthResult;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ProviderInfo;
import vn.com.cyretro.model.SearchGlobalPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;

/**
 * The overridden listener methods below (onAutoScrollDownOneItem, onSyncContact, onclickItem) are
 * how list rows call back into this fragment.
 */
public class FindFriendByFacebookFragment extends BaseFragment implements FindFriendAdapter2.IFindFriendListener
{
    /**
     * Filled lazily by getLoginManager; stays null until the first login attempt.
     */
    private LoginManager mLoginManager;
    /**
     * Created in onViewCreated. onActivityResult forwards to it, which is the only way
     * mFBLoginCallback gets the login outcome.
     */
    private CallbackManager mCallbackManager;
    /**
     * Read once when the view is created and replaced with the current token after a successful
     * login.
     */
    private AccessToken mAccessToken;
    private GolfHCPCache mCache;
    /**
     * Backing list shared with the adapter. While a scroll-triggered page loads, its last element
     * is a ProgressItem placeholder.
     */
    private List<BaseFeedItem> dataSource;
    private SlowSmoothLayoutManager mLayoutManager;
    private GolferFriendAdapter adapter;

    private CustomSearchBar edSearch;

    private Golfer currentGolfer;

    /**
     * On a successful login it reads the SDK's current token. It starts LinkAccountTask only when
     * the token is non-empty and there is a connection, so the list loads only after the server
     * link succeeds. Cancel and error are only logged, which leaves the list unloaded.
     */
    private FacebookCallback<LoginResult> mFBLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            try
            {
                // The SDK's current token can still be null here; in that case nothing is linked.
                if (AccessToken.getCurrentAccessToken() != null)
                {
                    mAccessToken = AccessToken.getCurrentAccessToken();

                    String accessToken = mAccessToken.getToken();
                    Date expireDate = mAccessToken.getExpires();

                    if (!GolfHCPCommon.isNullOrEmpty(accessToken)
                            && GolfHCPCommon.checkConnection(getActivity()))
                    {
                        new LinkAccountTask(accessToken,
                                GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue(),
                                expireDate).execute();
                    }
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void onCancel() {
            Log.i("FACEBOOK", "FacebookCallback_onCancel");
        }

        @Override
        public void onError(FacebookException error) {
            Log.i("FACEBOOK", "FacebookCallback_onError. FacebookException: " + error.getMessage());
        }
    };
    private List<ContactDetail> listContact = new ArrayList<>();
    /**
     * Search text sent with every page request. It is set on the IME search action and reset to
     * empty when the box is cleared.
     */
    private String keyWork = "";
    RecyclerView rvFriend;
    /**
     * Next page to request, starting at 1. It is incremented only after a page arrives and reset
     * to 1 by a new search, a cleared box or a user-requested sync.
     */
    private int papeIndex = 1;
    /**
     * True while a scroll-triggered page is in flight. It stops the scroll listener from adding a
     * second placeholder and a second request.
     */
    private boolean loadMore;
    private ProgressBar progressBar;
    /**
     * Set by onSyncContact and cleared by the negative button or when the sync progress dialog
     * closes. While true, loadListGolfer shows a blocking dialog and onSyncFacebook restarts from
     * page 1.
     */
    private boolean isSyncContact = false;
    /**
     * Total page count from the last result. Its initial value of 1 lets the first
     * scroll-triggered load through.
     */
    private int pageCount = 1;
    private TextView tvNodata;
    /**
     * Makes the automatic onSyncFacebook run at most once per fragment instance.
     */
    private boolean hasLoadOnce;

    /**
     * Non-null only while a sync-triggered load is running. The null check in loadListGolfer keeps
     * a second dialog from opening.
     */
    private ProgressDialog progressDialog;

    /**
     * The newest paging task. Older tasks still finish, but onPostExecute drops their results, so
     * a stale page cannot be appended after a new search.
     */
    private GetSuggestionFriendsPagingTask currentPagingTask;

    /**
     * Reacts only to the keyboard's search action. Any other action returns false, so the default
     * editor handling still applies.
     */
    private TextView.OnEditorActionListener onKeySearchClick = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    try {

                        // A new search starts from page 1 on an emptied list, so the old results
                        // are cleared and the adapter is told before the request goes out.
                        keyWork = edSearch.etKeyword.getText().toString().trim();
                        GolfHCPCommon.hideSoftKeyboard(mActivity);
                        papeIndex = 1;
                        dataSource.clear();
                        adapter.notifyDataSetChanged();
                        loadListGolfer();
                        return true;
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        // Returning false on an exception lets the editor fall back to its default
                        // handling of the action.
                        return false;
                    }
                default:
                    return false;
            }
        }
    };

    public static FindFriendByFacebookFragment newInstance() {

        return new FindFriendByFacebookFragment();
    }


    /**
     * Binds the views that onViewCreated and the tasks use. Each view must exist in the layout
     * returned by getFragmentID.
     */
    @Override
    public void fragmentGettingStarted(View rootView) {
        rvFriend = (RecyclerView) rootView.findViewById(R.id.rvFriend);
        edSearch = (CustomSearchBar) rootView.findViewById(R.id.edSearch);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pr_loading);
        tvNodata = (TextView) rootView.findViewById(R.id.tvNodata);
    }

    /**
     * Kiểm tra xem golfer đã link với provider đã tah chưa?
     * @return true/false
     */
    private boolean haveLinkFacebook(GolfHCPEnum.OAuthProviderEnum provider)
    {
        // Provider ids are compared as int values. A null or empty linked list yields false, so
        // the confirmation dialog is shown. This reads currentGolfer, which onViewCreated sets.
        List<ProviderInfo> listLinkedProviders = currentGolfer.getLinkedProvider();
        if (listLinkedProviders != null
                && !listLinkedProviders.isEmpty())
        {
            for (ProviderInfo providerInfo : listLinkedProviders)
            {
                if (providerInfo.getProviderId() == provider.getValue())
                {
                    //Đã có link với provider
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The visible-hint callback can arrive before the view exists. The isVisible guard returns
     * early without setting hasLoadOnce, so a later true hint can still trigger the first load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisible())
        {
            return;
        }

        if (isVisibleToUser
                && !hasLoadOnce)
        {
            hasLoadOnce = true;
            onSyncFacebook();
        }
    }

    /**
     * If Facebook is not linked, a confirmation dialog appears: the positive button starts login
     * and sync, and the negative button ends sync mode. If it is linked, the list loads, from page
     * 1 when the user asked for a sync. Each dialog button hides the progress bar first.
     */
    public void onSyncFacebook() {
        if (!haveLinkFacebook(GolfHCPEnum.OAuthProviderEnum.FACEBOOK))
        {
            final AlertDialogFragment accepts = new AlertDialogFragment(null,
                    getString(R.string.confirm_find_golfer_by_facebook),
                    getString(R.string.accept_pending_title),
                    getString(R.string.deny_group), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    progressBar.setVisibility(View.GONE);
                    onClickFacebookLogin();
                }

                @Override
                public void onClickNegative() {
                    try
                    {
                        isSyncContact = false;
                        progressBar.setVisibility(View.GONE);
                    }
                    catch (Exception ex)
                    {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void cancel() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void dismiss() {
                    progressBar.setVisibility(View.GONE);
                }
            });
            accepts.show(mActivity.getSupportFragmentManager(), null);
            // Not cancelable, so back or an outside tap cannot close it; the user must pick a
            // button.
            accepts.setCancelable(false);
        }
        else
        {
            // A sync asked for by the user reloads the list from its first page, not the next one.
            if (isSyncContact)
            {
                papeIndex = 1;
                dataSource.clear();
                adapter.notifyDataSetChanged();
            }
            loadListGolfer();
        }
    }

    /**
     * Without this forwarding, the Facebook login result would never reach mFBLoginCallback and
     * the account would never be linked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scrolls to the item after the last visible one, but only if there is one. Example: with 10
     * items, a last visible position of 7 scrolls to 8, while 9 does nothing. When nothing is
     * visible the position is -1, so it scrolls to 0.
     */
    @Override
    public void onAutoScrollDownOneItem() {
        try
        {
            int nextPosition = mLayoutManager.findLastVisibleItemPosition();

            if (nextPosition < dataSource.size() - 1)
            {
                mLayoutManager.smoothScrollToPosition(rvFriend, null, nextPosition + 1);
            }
        }
        catch(Exception ex)
        {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try
        {
            mCache = GolfHCPCache.getInstance();
            dataSource = new ArrayList<>();
            // Reports the app as active to Facebook's event logging before the login machinery is
            // set up.
            AppEventsLogger.activateApp(getActivity().getApplication());

            mCallbackManager = CallbackManager.Factory.create();
            // The callback is registered on the shared LoginManager singleton, so every login made
            // through it reports to mFBLoginCallback through this fragment's CallbackManager.
            LoginManager.getInstance().registerCallback(mCallbackManager, mFBLoginCallback);

            mAccessToken = AccessToken.getCurrentAccessToken();
            adapter = new GolferFriendAdapter(dataSource, mActivity);
            mLayoutManager = new SlowSmoothLayoutManager(mActivity);
            rvFriend.setLayoutManager(mLayoutManager);

            rvFriend.setAdapter(adapter);
            // Cached golfer whose id every server call uses and whose linked providers
            // haveLinkFacebook checks. A successful link updates it.
            currentGolfer = GolfHCPCommon.getCachedGolfer();
            rvFriend.addItemDecoration(new EndOffsetItemDecoration(GolfHCPCommon.dpToPx(getActivity(), 20), getActivity()));
            edSearch.etKeyword.setOnEditorActionListener(onKeySearchClick);
            edSearch.etKeyword.setHint(R.string.find_by_name);
            // When the last item becomes visible, no load is running and more pages remain, it
            // appends a ProgressItem and requests the next page. Example: with pageCount 3 and
            // pages 1 to 3 loaded, papeIndex is 4, so 4 <= 3 fails and paging stops.
            rvFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // An empty list never triggers paging; the first page always comes from a
                        // search, a sync or the link callback.
                        if (dataSource == null || dataSource.isEmpty()) {
                            return;
                        }
                        int totalItem = mLayoutManager.getItemCount();

                        int lastItem = mLayoutManager.findLastVisibleItemPosition();
                        if (lastItem == (totalItem - 1)) {
                            if (!loadMore && papeIndex <= pageCount) {
                                loadMore = true;
                                // The placeholder is removed by the paging task when the page
                                // arrives or fails.
                                dataSource.add(new ProgressItem());
                                adapter.notifyItemInserted(dataSource.size() - 1);
                                loadListGolfer();

                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            });

            edSearch.etKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Shows the keyboard whenever the search field gains focus.
                    if (hasFocus)
                    {
                        try
                        {
                            GolfHCPCommon.showSoftKeyboard(mActivity, edSearch.etKeyword);
                        }
                        catch(Exception ex)
                        {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                }
            });

            edSearch.etKeyword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Acts only when an edit leaves the box blank, for example deleting the last
                // character. It drops the keyword and reloads from page 1; the adapter is notified
                // when the new page arrives.
                @Override
                public void afterTextChanged(Editable editable) {
                    if(edSearch.etKeyword.getText().toString().trim().isEmpty())
                    {
                        if (dataSource != null)
                        {
                            dataSource.clear();
                        }

                        keyWork="";
                        papeIndex = 1;

                        loadListGolfer();
                    }
                }
            });
        }
        catch(Exception ex)
        {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The suggested-friends sync is sent to the server while the Facebook login is still running.
     * It does not wait for the login or the link to finish.
     */
    private void onClickFacebookLogin()
    {
        try
        {
            //Sync danh sách bạn gợi ý
            new SyncSuggestionFriendsTask().execute(currentGolfer.getGolferID());
            // The read permissions come from a shared constant; the result returns through
            // onActivityResult to mFBLoginCallback.
            getLoginManager().logInWithReadPermissions(getActivity(), GolfHCPConstant.PERMISSIONS);
        }
        catch(Exception ex)
        {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Fetches the Facebook LoginManager singleton on first use and keeps it.
     */
    LoginManager getLoginManager()
    {
        if (mLoginManager == null)
        {
            mLoginManager = LoginManager.getInstance();
        }

        return mLoginManager;
    }

    /**
     * Lấy danh sách golfer là bạn bè Facebook (phân trang)
     */
    private void loadListGolfer()
    {
        // With no connection it only shows a toast and starts no request. Each call replaces
        // currentPagingTask, so any task still running will have its result ignored.
        if (GolfHCPCommon.checkConnection(mActivity))
        {
            // The blocking dialog appears only for user-requested syncs, and only when none is
            // already open.
            if (isSyncContact && progressDialog == null) {
                progressDialog = GolfHCPCommon.showProgressDialog(mActivity, getString(R.string.sync));
            }

            currentPagingTask = new GetSuggestionFriendsPagingTask();
            currentPagingTask.execute();
        }
        else
        {
            GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
        }
    }

    @Override
    public void onSyncContact() {
        // The flag must be set before onSyncFacebook, which reads it to reset paging;
        // loadListGolfer reads it to show the dialog.
        isSyncContact = true;
        onSyncFacebook();
    }

    @Override
    public void onclickItem(int position) {

    }

    /**
     * Layout resource this fragment inflates; the view ids bound in fragmentGettingStarted must
     * exist in it.
     */
    @Override
    public int getFragmentID() {
        return R.layout.fragment_find_by_contact;
    }


    /**
     * Sends the OAuth token and provider id to the server to link them to the signed-in golfer,
     * with a progress dialog shown while it runs.
     */
    private class LinkAccountTask extends AsyncTask<Void, Void, LinkOAuthResult>
    {
        String accessToken;
        int oauthProvider;
        Date expireDate;

        CustomProgressDialog pDialog;

        public LinkAccountTask(String accessToken, int oauthProvider, Date expireDate)
        {
            this.accessToken = accessToken;
            this.oauthProvider = oauthProvider;
            this.expireDate = expireDate;
        }

        @Override
        protected void onPreExecute() {
            try
            {
                if (pDialog != null)
                {
                    pDialog.cancel();
                }

                pDialog = new CustomProgressDialog(getActivity());
                pDialog.show();

            }catch(Exception ex){GolfHCPCommon.handleException(ex);
            }

            super.onPreExecute();
        }

        /**
         * Any exception returns null, which onPostExecute reports as a generic error toast.
         */
        @Override
        protected LinkOAuthResult doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try
            {
                return service.linkAccountOAuth(accessToken, oauthProvider);
            }
            catch(Exception ex)
            {
                GolfHCPCommon.handleException(ex);
            }

            return null;
        }

        @Override
        protected void onPostExecute(LinkOAuthResult linkOAuthResult) {
            try
            {
                if (pDialog != null)
                {
                    pDialog.cancel();
                }

                // Three outcomes are possible: a null result gives a generic toast, a non-OK
                // status shows the server's message, and an OK status is decided by the value
                // field.
                if (linkOAuthResult != null)
                {
                    if (linkOAuthResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue())
                    {
                        GolfHCPEnum.OAuthLinkAcountEnum btnLinkPress = GolfHCPEnum.OAuthLinkAcountEnum.getEnumByValue(linkOAuthResult.getValue());
                        switch (btnLinkPress)
                        {
                            case SUCCESSFULLY:
                                //Link thành công
                                Golfer dataResult = linkOAuthResult.getData();
                                //Cập nhật lại link account cho golfer mới
                                currentGolfer.setLinkedProvider(dataResult.getLinkedProvider());
                                //Cập nhật lại golfer
                                mCache.setPreferences_Golfer(currentGolfer);

                                //Kiểm tra xem đã login kiểu ouath lần trươc hay chưa?
                                boolean isLoginOAuth = mCache.getPref_IsLastLoginByOAuth();
                                // The cached token is replaced only when the last login was OAuth
                                // with the same provider being linked. Example: last login
                                // Facebook and linking Facebook replaces token, provider and
                                // expiry. Last login Google while linking Facebook leaves the
                                // cache unchanged.
                                int lastProvider = mCache.getPref_OAuthProvider();
                                if (isLoginOAuth)
                                {
                                    if (lastProvider == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()
                                            && oauthProvider == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue())
                                    {
                                        mCache.setPref_AccessToken(accessToken);
                                        mCache.setPref_OAuthProvider(oauthProvider);
                                        // The expiry is stored as null instead of the token's
                                        // expiry date.
                                        mCache.setPref_TokenExpireDate(null);
                                    }
                                    else if (lastProvider == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue()
                                            && oauthProvider == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue())
                                    {
                                        mCache.setPref_AccessToken(accessToken);
                                        mCache.setPref_OAuthProvider(oauthProvider);
                                        mCache.setPref_TokenExpireDate(null);
                                    }
                                }

                                //Load danh sách golfer
                                loadListGolfer();


                                // Only the successful case goes on to load the friend list.
                                break;
                            // The server reported failure, so the list is not loaded and only a
                            // toast is shown.
                            case FAILED:
                                //Có vấn đề xảy ra
                                GolfHCPCommon.showCustomToast(getActivity(),
                                        getString(R.string.something_went_wrong),
                                        true);
                                break;
                            // The provider is already linked elsewhere. A one-button dialog names
                            // the provider, its handlers do nothing, and the list stays unloaded.
                            case EXISTED_LINK:
                                //Đã có link account
                                final AlertDialogFragment accepts2 = new AlertDialogFragment(null,
                                        getString(R.string.not_allow_link_message,
                                                GolfHCPEnum.OAuthProviderEnum.getEnumByValue(oauthProvider).getProviderName()),
                                        getString(R.string.accept_title),
                                        null, new AlertDialogFragment.OnClickListener() {
                                    @Override
                                    public void onClickPostive() {

                                    }

                                    @Override
                                    public void onClickNegative() {

                                    }

                                    @Override
                                    public void cancel() {

                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                                accepts2.show(mActivity.getSupportFragmentManager(), null);
                                break;
                                // Any other link value is ignored silently.
                                default:
                                    break;
                        }
                    }
                    else
                    {
                        //Lỗi server
                        GolfHCPCommon.showCustomToast(getActivity(), linkOAuthResult.getMessage(), true);
                    }
                }
                else
                {
                    GolfHCPCommon.showCustomToast(getActivity(),
                            getString(R.string.something_went_wrong),
                            true);
                }
            }
            catch(Exception ex)
            {
                GolfHCPCommon.handleException(ex);
            }


            super.onPostExecute(linkOAuthResult);
        }
    }

    /**
     * Requests page papeIndex, 15 rows, filtered by keyWork and the Facebook friend type. These
     * fields are read on the background thread, so the request uses their values at that moment,
     * not at creation.
     */
    private class GetSuggestionFriendsPagingTask extends AsyncTask<Void, Void, SearchGlobalPaging> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the inline spinner; onPostExecute hides it unless it throws.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected SearchGlobalPaging doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            SearchGlobalPaging result = null;
            try
            {
                // Only IOException is caught here; the result stays null and is treated as a
                // failed page.
                result = service.getListFriendPaging(currentGolfer.getGolferID(),
                        15,
                        papeIndex,
                        keyWork, GolfHCPEnum.TypeFindFriendEnum.FACEBOOK.getValue());
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(SearchGlobalPaging result) {
            super.onPostExecute(result);
            // Results from a task superseded by a later loadListGolfer call are dropped, along
            // with their spinner and dialog handling.
            if (this != currentPagingTask) {
                return;
            }
            try {
                // This runs before the result is checked, so the sync dialog closes, sync mode
                // ends and the success toast shows even when the page request failed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                    isSyncContact = false;
                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.Synchronize_successfull), false);
                }

                if (result != null) {
                    // The trailing placeholder is removed before new rows are appended, so it
                    // never ends up in the middle of the list.
                    if (!dataSource.isEmpty() && (dataSource.get(dataSource.size() - 1) instanceof ProgressItem)) {
                        dataSource.remove(dataSource.size() - 1);
                    }
                    // An empty page shows the no-data text even if earlier pages are still listed
                    // above it.
                    if (result.getListResult() != null && result.getListResult().size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        dataSource.addAll(result.getListResult());
                    }
                    else
                    {
                        tvNodata.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // The page advances only on a non-null result. Example: after page 2 arrives,
                    // papeIndex becomes 3 and pageCount bounds further scroll loads.
                    papeIndex++;
                    loadMore = false;
                    pageCount = result.getPageCount();
                } else {
                    // On failure only the placeholder is removed; its old index equals the new
                    // size. papeIndex is unchanged, so the next scroll retries the same page.
                    if (!dataSource.isEmpty() && (dataSource.get(dataSource.size() - 1) instanceof ProgressItem)) {
                        dataSource.remove(dataSource.size() - 1);
                        adapter.notifyItemRemoved(dataSource.size());
                    }
                    loadMore = false;
                }
                progressBar.setVisibility(View.GONE);
            }
            catch(Exception e)
            {
                // Any exception while applying the result shows the no-data text; the spinner is
                // then not hidden.
                tvNodata.setVisibility(View.VISIBLE);
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Asks the server to sync suggested friends for the cached golfer. No onPostExecute is
     * overridden, so the result is never used. An IOException is swallowed and null is returned.
     */
    private class SyncSuggestionFriendsTask extends AsyncTask<String, Void, ObjectResult>
    {
        @Override
        protected ObjectResult doInBackground(String... strings) {

            String golferId = strings[0];
            HDCMobileService service = new HDCMobileService();
            ObjectResult result = null;
            try {

                result = service.SyncSuggestionFriends(currentGolfer.getGolferID(), 0);
            } catch (IOException e) {
            }

            return result;
        }
    }
}
