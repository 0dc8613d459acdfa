package vn.com.cyretro.model;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * lớp quản lí multiple account
 *
 */
public class GolferAccountManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GolferAccountManager golferAccountManager;
    /**
     * Working copy of the saved accounts. It stays null until getListAccountInfor reloads it from
     * GolfHCPCache, which starts an empty list if the cache holds no list.
     */
    List<AccountInfor> accountInforList;

    /**
     * TODO: Lấy golferAccountManager
     *
     * @return
     */
    public static GolferAccountManager getInstance() {
        if (golferAccountManager == null) {
            golferAccountManager = new GolferAccountManager();
        }
        return golferAccountManager;
    }

    /**
     * TODO: Lấy accountInfor hiện tại
     *
     * @return
     */
    private AccountInfor getCurrentAccount() {
        // Builds the signed-in account from cached preferences and returns null when no golfer is
        // cached. Email, password and access token are copied only when they are non-empty, so
        // those fields otherwise keep their defaults.
        AccountInfor accountInfor = null;//Khởi tạo
        GolfHCPCache golfHCPCache = GolfHCPCache.getInstance();
        //Nếu có thông tin golfer
        if (golfHCPCache.getPreferences_Golfer() != null) {
            //Khởi tạo accountinfor
            accountInfor = new AccountInfor();
            //Thêm golfer
            accountInfor.setGolfer(golfHCPCache.getPreferences_Golfer());
            //set lastlogin
            accountInfor.setLastLoginEnum(golfHCPCache.getPreferences_LastLoginEnum(golfHCPCache.getPreferences_Golfer().getGolferID()));
            //Set time hết hạn token basic
            accountInfor.setExpireDate(golfHCPCache.getPref_TokenExpireDate());
            //Set email
            if (!GolfHCPCommon.isNullOrEmpty(golfHCPCache.getPreferences_UserName())) {
                accountInfor.setEmail(golfHCPCache.getPreferences_UserName());
            }
            //Set pass
            if (!GolfHCPCommon.isNullOrEmpty(golfHCPCache.getPreferences_Password())) {
                accountInfor.setmPassword(golfHCPCache.getPreferences_Password());
            }
            //Set accestoken
            if (!GolfHCPCommon.isNullOrEmpty(golfHCPCache.getPref_AccessToken())) {
                accountInfor.setmCachedAccessToken(golfHCPCache.getPref_AccessToken());
            }
            //nếu là login AuthByOauth
            accountInfor.setLastLoginByOAuth(golfHCPCache.getPref_IsLastLoginByOAuth());
            //Set type
            accountInfor.setType(GolfHCPCache.getInstance().getPref_OAuthProvider());
            // Type and the last OAuth provider both take the same cached provider value.
            accountInfor.setmLastOAuthProvider(GolfHCPCache.getInstance().getPref_OAuthProvider());
        }
        //Trả về accountInfor
        return accountInfor;
    }

    /**
     * TODO: Xóa đi accountinfor
     *
     * @param accountInfor
     */
    public void removeAccountInfor(AccountInfor accountInfor) {
        // Removes every entry whose golfer ID matches the argument, ignoring case. Entries with no
        // golfer or no golfer ID are removed too. The list is re-cached even when nothing was
        // removed or the argument is null.
        try {
            // Matches are collected first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            List<AccountInfor> list = new ArrayList<>();//List cần xóa
            if (accountInfor != null && accountInfor.getGolfer() != null) {
                if (accountInforList != null && accountInforList.size() > 0) {
                    // A golfer-less entry is checked first, so getGolferID is never called on a
                    // null golfer.
                    for (AccountInfor item : accountInforList) {
                        //Tìm những account phù hợp để xóa
                        if ((item.getGolfer() == null || item.getGolfer().getGolferID() == null) || item.getGolfer().getGolferID().equalsIgnoreCase(accountInfor.getGolfer().getGolferID())) {
                            list.add(item);
                        }
                    }
                }
                //Xóa tất những account có GolferID trùng
                if (list.size() > 0) {
                    accountInforList.removeAll(list);
                }
            }

            cacheListAccountInfor(accountInforList);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * TODO: Cache accoutInfor trong predrenfence
     *
     * @param accountInfor
     */
    public void cacheAccountInfor(AccountInfor accountInfor) {
        GolfHCPCache.getInstance().cacheAccountInfor(accountInfor);
    }

    /**
     * TODO: Cache list account in prefrences
     *
     * @param accountInforList
     */
    public void cacheListAccountInfor(List<AccountInfor> accountInforList) {
        GolfHCPCache.getInstance().cacheListAccountInfor(accountInforList);
    }

    /**
     * Lấy danh sách account đã lưu trong cache
     */
    private void getListAccountInfor() {
        try {
            accountInforList = GolfHCPCache.getInstance().getPref_List_AccountInfor();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        if (accountInforList == null) {
            accountInforList = new ArrayList<>();
        }
    }

    /**
     * phương thức này được gọi vào clear data khi người dùng click logout.
     * danh sách account sẽ tự động tạo
     */
    public void cacheAccountBeforeLogout() {
        // Order matters: reload the list, cache the current account, remove its old entries, drop
        // golfer-less entries, then insert it at index 0. The latest login ends up first and
        // appears only once.
        try {
            // lấy data trong cache về
            getListAccountInfor();

            // lấy ra account info hiện tại
            AccountInfor currentAccount = getCurrentAccount();

            // With no cached golfer there is nothing to save, and the stored list is left as it
            // is.
            if (currentAccount != null) {
                // đưa vào cache
                cacheAccountInfor(currentAccount);

                // xóa khỏi danh sách (để kịch bản đẩy lên đầu)
                removeAccountInfor(currentAccount);

                // nếu có phần tử rỗng: remove
                List<AccountInfor> list = new ArrayList<>();

                // tìm account không có golfer trong danh sách
                if (accountInforList != null) {
                    // The reload always leaves a list, so the current account is inserted and
                    // the list is passed on to the cache.
                    if (accountInforList.size() > 0) {
                        for (AccountInfor item : accountInforList) {
                            if (item.getGolfer() == null) {
                                list.add(item);
                            }
                        }
                    }
                    //Xóa nhưng account loiK
                    if (list.size() > 0) {
                        accountInforList.removeAll(list);
                    }

                    // đẩy lên đầu danh sách
                    accountInforList.add(0, currentAccount);
                }

                // đưa vào cache
                cacheListAccountInfor(accountInforList);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cachelist sau khi them hoac xoa tai khoan
     *
     * @param accountInfor
     */
    public void cacheListAccountRefeshGoogleToken(AccountInfor accountInfor) {
        //lay list moi nhat
        getListAccountInfor();

        //Cache lai
        cacheAccountInfor(accountInfor);

        //Xóa nếu có list Account
        removeAccountInfor(accountInfor);

        //Add into  the first
        accountInforList.add(0, accountInfor);

        //Cache list
        cacheListAccountInfor(accountInforList);
    }
}
