/*
 * Holds a flat set of public static String keys, grouped by screen or feature prefix, that other
 * code reads by field name. Nothing here runs logic or calls another method. Most values repeat
 * their field name, but several add a leading space or use different words, so callers must take
 * the text from the field rather than retype the name. Only FEED_POSITION is final. Every other
 * field is a mutable static shared by all code in the process, so an assignment anywhere changes
 * what every later reader sees.
 */
package vn.com.cyretro.util;

/**
 * The class declares no constructor and no methods, so it carries only its static fields. The
 * blank lines and the two inline comments only group the fields by prefix and have no effect on
 * any value.
 */
public class FireBaseConstant {


    /**
     * Not final, so this is not a compile-time constant. Each use reads the field at run time, it
     * cannot serve as a switch case label, and any assignment replaces the text for every later
     * reader in the process.
     */
    public static String MAX_POSITION_RANGE = "MAX_POSITION_RANGE";
    /**
     * Final with a literal initializer, so it is a compile-time constant that the compiler copies
     * into each class that uses it. Changing the text means recompiling those classes, and unlike
     * the other fields it may appear in switch case labels.
     */
    public static final String FEED_POSITION = "FEED_POSITION";

    //Tím kiếm bạn bè từ menu
    public static String kman_hinh_tim_kiem_bb = " kman_hinh_tim_kiem_bb";
    /**
     * Like the field above it and the other fields down to kman_hinh_tat_ca_ban_be, the value
     * starts with a space. For example " K_gui_yeu_cau_ketban" is 21 characters against 20 in the
     * name, so equals() against the unspaced name returns false unless one side is trimmed.
     */
    public static String K_gui_yeu_cau_ketban = " K_gui_yeu_cau_ketban";
    public static String k_xac_nhan_bb = " k_xac_nhan_bb";
    public static String k_xoa_bb = " k_xoa_bb";
    public static String kman_hinh_loimoi_ketban = " kman_hinh_loimoi_ketban";
    public static String kman_hinh_goi_y_ban_be = " kman_hinh_goi_y_ban_be";
    public static String kman_hinh_tat_ca_ban_be = " kman_hinh_tat_ca_ban_be";

    /**
     * kHomFriendFragment and the two fields after it also carry a leading space, while
     * kMyTournament and kAllTournament do not. A leading space therefore cannot be inferred from
     * the k prefix alone.
     */
    public static String kHomFriendFragment = " kHomFriendFragment";
    public static String kShowResultTournament = " kShowResultTournament";
    public static String kShowGroupTournament = " kShowGroupTournament";
    public static String kMyTournament = "kMyTournament";
    public static String kAllTournament = "kAllTournament";
    /**
     * This value and the two below it start with a space, yet kDetailTournamentNotRegister further
     * down has none. Each value must be read from its field rather than rebuilt from the name.
     */
    public static String kDetailTournamentRegistedNotPay = " kDetailTournamentRegistedNotPay";
    public static String kDetailInfoTournament = " kDetailInfoTournament";
    public static String kEnterInfoGolferTournament = " kEnterInfoGolferTournament";
    public static String kDetailTournamentNotRegister = "kDetailTournamentNotRegister";
    /**
     * The value is spaced, unlike kDetailTournamentNotRegister just above, so the two detail keys
     * differ in their leading character as well as in wording.
     */
    public static String kDetailTournamentRegisted = " kDetailTournamentRegisted";
    public static String kPopupSharePlaySchedule = "kPopupSharePlaySchedule";
    public static String kCreatePlaySchedule = "kCreatePlaySchedule";
    public static String kMyPlaySchedule = "kMyPlaySchedule";
    public static String kFindPlayScheduleMenu = "kFindPlayScheduleMenu";
    public static String kSearchPlaySchedule = "kSearchPlaySchedule";
    public static String kDetailPlaySchedule = "kDetailPlaySchedule";
    public static String kBookCoursePlaySchedule = "kBookCoursePlaySchedule";

    public static String kChatPlaySchedule = "kChatPlaySchedule";
    public static String kJoinPlaySchedule = "kJoinPlaySchedule";
    public static String kConfirmInfoTournament = "kConfirmInfoTournament";
    /**
     * This is the only spaced value in the run from kChatPlaySchedule to
     * kGotoPlayScheduleFromShare. Comparing it to "kConfirmPaymentTournament" without the space
     * gives false.
     */
    public static String kConfirmPaymentTournament = " kConfirmPaymentTournament";
    public static String kCancelJoinTournament = "kCancelJoinTournament";
    public static String kAddGolferTournament = "kAddGolferTournament";
    public static String kRegisterTournament = "kRegisterTournament";
    public static String kListGolferRegister = "kListGolferRegister";
    public static String kSendRequestCreateTournament = "kSendRequestCreateTournament";
    public static String kUpdateGolferTournament = "kUpdateGolferTournament";
    public static String kChooseCardPaymentTournament = "kChooseCardPaymentTournament";
    public static String kCancelJoinPlaySchedule = "kCancelJoinPlaySchedule";
    public static String kGotoPlayScheduleFromShare = "kGotoPlayScheduleFromShare";

    public static String NewsFeed_TabNews = "NewsFeed_TabNews";
    public static String NewsFeed_FilterFriend = "NewsFeed_FilterFriend";
    public static String NewsFeed_FilterGroup = "NewsFeed_FilterGroup";
    public static String NewsFeed_FilterEveryone = "NewsFeed_FilterEveryone";
    public static String NewsFeed_ChangeFilter = "NewsFeed_ChangeFilter";
    public static String PostScorecard_TypePost = "PostScorecard_TypePost";
    public static String PostScorecard_AttachImage = "PostScorecard_AttachImage";
    public static String PostScorecard_TagFriend = "PostScorecard_TagFriend";
    public static String PostScorecard_ShareFB = "PostScorecard_ShareFB";
    public static String PostScorecard_Post = "PostScorecard_Post";
    public static String PostScorecard_CreateImage = "PostScorecard_CreateImage";
    public static String NewsFeed_ViewLiker = "NewsFeed_ViewLiker";
    public static String NewsFeed_ViewScorecardDetail = "NewsFeed_ViewScorecardDetail";
    public static String NewsFeed_ComfirmScorecard = "NewsFeed_ComfirmScorecard";
    public static String NewsFeed_ShareScorecard = "NewsFeed_ShareScorecard";
    public static String NewsFeed_ReportScorecard = "NewsFeed_ReportScorecard";
    public static String NewsFeed_ViewProfile = "NewsFeed_ViewProfile";
    public static String NewsFeed_ViewHandicap = "NewsFeed_ViewHandicap";
    public static String NewsFeed_ShareObject = "NewsFeed_ShareObject";
    public static String NewsFeed_ViewPicture = "NewsFeed_ViewPicture";
    public static String NewsFeed_ReportJournal = "NewsFeed_ReportJournal";
    public static String NewsFeed_HideJournal = "NewsFeed_HideJournal";
    public static String NewsFeed_NewDetails = "NewsFeed_NewDetails";
    public static String NewsFeed_LikeCount = "NewsFeed_LikeCount";
    public static String NewsFeed_CommentCount = "NewsFeed_CommentCount";
    public static String NewsFeed_ViewDetail = "NewsFeed_ViewDetail";
    /**
     * The name reads like a page count, but like every field here it holds only text, equal to its
     * own name, and no number.
     */
    public static String MaxPage_NewsFeed = "MaxPage_NewsFeed";
    public static String NewsFeed_PostStatus = "NewsFeed_PostStatus";

    //Tab golf
    public static String TabGolf_Scores = "TabGolf_Scores";
    public static String TabGolf_EnterScorecard = "TabGolf_EnterScorecard";
    public static String TabGolf_Statistics = "TabGolf_Statistics";
    public static String TabGolf_Tournament = "TabGolf_Tournament";
    public static String TabGolf_Course = "TabGolf_Course";
    public static String Score_Pedding = "Score_Pedding";
    public static String Score_Scores = "Score_Scores";
    public static String PlayGolf_InputAfterPlay = "PlayGolf_InputAfterPlay";
    public static String PlayGolf_Playedwith = "PlayGolf_Playedwith";
    public static String PlayGolf_Tee = "PlayGolf_Tee";
    public static String PlayGolf_Date = "PlayGolf_Date";
    public static String PlayGolf_StartingHole = "PlayGolf_StartingHole";
    public static String PlayGolf_Hole = "PlayGolf_Hole";
    public static String PlayGolf_InputWhilePlay = "PlayGolf_InputWhilePlay";

    public static String Course_NearbyCourse = "Course_NearbyCourse";
    public static String Course_RecentCourse = "Course_RecentCourse";
    public static String Course_FilterCourse = "Course_FilterCourse";
    public static String EnterScore_NearbyCourse = "EnterScore_NearbyCourse";
    public static String EnterScore_RecentCourse = "EnterScore_RecentCourse";
    public static String EnterScore_FilterCourse = "EnterScore_FilterCourse";
    /**
     * The value uses different words from the field name. Searching stored or emitted strings for
     * "ViewGPS" will not find it, and the same applies to every later field whose initializer is
     * not its own name.
     */
    public static String ViewGPS = "Xem_Truoc_GPS";
    public static String InputWhilePlay_Experience = "InputWhilePlay_Experience";
    public static String InputWhilePlay_GPS = "InputWhilePlay_GPS";
    public static String InputWhilePlay_More = "InputWhilePlay_More";
    public static String InputWhilePlay_Home = "InputWhilePlay_Home";
    public static String InputWhilePlay_Practive = "InputWhilePlay_Practive";
    public static String InputWhilePlay_Delete = "InputWhilePlay_Delete";
    public static String InputWhilePlay_End = "InputWhilePlay_End";
    public static String InputWhilePlay_PostScorecard = "InputWhilePlay_PostScorecard";

    public static String InputAfterPlay_Home = "InputAfterPlay_Home";
    public static String InputAfterPlay_Gross = "InputAfterPlay_Gross";
    public static String InputAfterPlay_Over = "InputAfterPlay_Over";
    public static String InputAfterPlay_Practice = "InputAfterPlay_Practice";
    public static String InputAfterPlay_Delete = "InputAfterPlay_Delete";
    public static String InputAfterPlay_End = "InputAfterPlay_End";
    /**
     * This key and InputWhilePlay_PostScorecard share the suffix and differ only in the prefix. A
     * check that looks only at the ending cannot tell them apart, so the whole string must be
     * compared.
     */
    public static String InputAfterPlay_PostScorecard = "InputAfterPlay_PostScorecard";

    public static String TimeLine_ChangeCover = "TimeLine_ChangeCover";
    public static String TimeLine_ChangePicture = "TimeLine_ChangePicture";
    public static String TimeLine_Friends = "TimeLine_Friends";
    public static String TimeLine_QRCode = "TimeLine_QRCode";
    public static String TimeLine_CopyID = "TimeLine_CopyID";
    public static String TimeLine_Scores = "TimeLine_Scores";
    public static String TimeLine_Handicap = "TimeLine_Handicap";
    public static String TimeLine_RemoveScore = "TimeLine_RemoveScore";
    public static String TimeLine_EditJournal = "TimeLine_EditJournal";
    public static String TimeLine_RemoveJournal = "TimeLine_RemoveJournal";
    public static String TimeLine_UpdatePersonInfor = "TimeLine_UpdatePersonInfor";

    /**
     * The trailing comment restates the value, which differs from the field name NotifyAdmin.
     * Because it has no numeric suffix, it also stays distinct from Notification_Admin_29 two
     * lines below.
     */
    public static String NotifyAdmin = "Notification_Admin";            //Notification_Admin
    public static String Notification = "Notification";
    public static String Notification_Admin_29 = "Notification_Admin_29";
    public static String Notification_Friend_Achievement_28 = "Notification_Friend_Achievement_28";

    public static String Login_Register = "Login_Register";
    public static String Login_RegisterSuccess = "Login_RegisterSuccess";
    public static String Login_ForgotPassword = "Login_ForgotPassword";
    public static String Login_LoginByFacebook = "Login_LoginByFacebook";
    public static String Login_LoginByGoogle = "Login_LoginByGoogle";
    public static String Login_LoginByEmail = "Login_LoginByEmail";
    public static String Login_RegisterByFacebook = "Login_RegisterByFacebook";
    public static String Login_RegisterByGoogle = "Login_RegisterByGoogle";


    public static String FriendHighAchievement = "Notification_Ban_Be_Dat_Thanh_Tich_Cao";


    /**
     * Holds the same text as Chon_TeeTime_Trong_ChiTietSan at the end of the class. Since
     * String.equals compares contents, code that receives this text cannot tell which field
     * supplied it, and reassigning one field leaves the other unchanged.
     */
    public static String ChooseTeeTime = "Chon_TeeTime_Trong_ChiTietSan";


    /**
     * This field and the others in this stretch use underscored words instead of their own names
     * as values. Changing a field name therefore leaves the emitted text as it was, and changing a
     * value leaves the name as it was.
     */
    public static String InputCode = "Nhap_Ma_Gioi_Thieu";

    public static String Tournament = "Giai_Dau";


    public static String ShareCode = "Chia_Se_Ma_Gioi_Thieu";
    public static String ConfirmUser = "Xac_Thuc_Nguoi_Dung";
    public static String Ranking = "Bang_Xep_Hang";

    public static String TabMore_Feedback = "TabMore_Feedback";
    public static String TabMore_QRCode = "TabMore_QRCode";
    public static String TabMore_Groups = "TabMore_Groups";
    public static String TabMore_DrafUpdateCourse = "TabMore_DrafUpdateCourse";
    public static String TabMore_Import = "TabMore_Import";
    public static String TabMore_Export = "TabMore_Export";
    public static String TabMore_AutoPlay = "TabMore_AutoPlay";
    public static String TabMore_ChangePassword = "TabMore_ChangePassword";
    public static String TabMore_FindFriends = "TabMore_FindFriends";
    public static String TabMore_InviteFriends = "TabMore_InviteFriends";
    public static String TabMore_LinkedAccounts = "TabMore_LinkedAccounts";
    public static String TabMore_ReportCourse = "TabMore_ReportCourse";
    public static String TabMore_GolfPlus = "TabMore_GolfPlus";
    public static String TabMore_About = "TabMore_About";
    public static String TabMore_Language = "TabMore_Language";
    public static String TabMore_Help = "TabMore_Help";
    public static String TabMore_CourseHandicap = "TabMore_CourseHandicap";
    public static String TabMore_Handicap = "TabMore_Handicap";

    /**
     * These five fields hold underscored phrases that are spelled unlike their names. The same
     * holds for PinWritePost and for the booking popup keys near the end of the class.
     */
    public static String SearchRanking = "Tim_Kiem_Bang_Xep_Hang";
    public static String SearchCourse = "Tim_Kiem_San";
    public static String AddFriendAll = "Them_Ban_Tat_Ca";
    public static String DeleteSuggestFriend = "Xoa_Goi_Y_Ket_Ban";
    public static String FindFriend = "Tim_Ban_Tren_NewsFeed";


    /**
     * Distinct from fb_Tab_Booking below, because the values differ in the fb_ prefix and in
     * letter case, and String comparison is case-sensitive.
     */
    public static String Tab_BOOKING = "Tab_BOOKING";

    public static String TabMore_Friends = "TabMore_Friends";
    public static String TabMore_MISANotification = "TabMore_MISANotification";
    public static String TabMore_MyHandicap = "TabMore_MyHandicap";
    public static String TabMore_HelpCalHCP = "TabMore_HelpCalHCP";
    public static String TabMore_Boostyourpost = "TabMore_Boostyourpost";
    public static String TabMore_RateApp = "TabMore_RateApp";
    public static String TabMore_Signout = "TabMore_Signout";


    public static String PinWritePost = "Ghim_Bai_Viet";
    /**
     * The value equals the field name and carries no prefix, so it is the shortest key here and
     * matches any other source of the bare text "Chat".
     */
    public static String Chat = "Chat";
    //Tracking Booking
    public static String fb_Tab_Booking = "fb_Tab_Booking";
    public static String fb_Booking_Click_DatNgay = "fb_Booking_Click_DatNgay";
    public static String fb_Booking_Click_SapXep_TeeTime = "fb_Booking_Click_SapXep_TeeTime";
    public static String fb_Booking_QuickSearch_YeuThich = "fb_Booking_QuickSearch_YeuThich";
    public static String fb_Booking_QuickSearch_GanNhat = "fb_Booking_QuickSearch_GanNhat";
    public static String fb_Booking_QuickSearch_KhuyenMai = "fb_Booking_QuickSearch_KhuyenMai";
    public static String fb_Booking_QuickSearch_CuoiTuan = "fb_Booking_QuickSearch_CuoiTuan";
    public static String fb_Booking_Xem_ChiTietSan = "fb_Booking_Xem_ChiTietSan";
    public static String fb_Booking_Chon_San = "fb_Booking_Chon_San";
    public static String fb_Booking_Chon_TeeTime = "fb_Booking_Chon_TeeTime";
    public static String fb_Booking_Click_Dat_TeeTime = "fb_Booking_Click_Dat_TeeTime";
    /**
     * The four fields from here through fb_Booking_Chon_DatNgay_NhapThongTinNguoiChoi drop the
     * Chon_ segment in their values. For example, fb_Booking_Chon_DatNgay_ChonMaUuDai holds
     * "fb_Booking_DatNgay_ChonMaUuDai", so the name and the emitted text differ.
     */
    public static String fb_Booking_Chon_DatNgay_ChonMaUuDai = "fb_Booking_DatNgay_ChonMaUuDai";
    public static String fb_Booking_Chon_DatNgay_NhapThongTinLienHe = "fb_Booking_DatNgay_NhapThongTinLienHe";
    public static String fb_Booking_Chon_DatNgay_YeuCauDacBiet = "fb_Booking_DatNgay_YeuCauDacBiet";
    /**
     * Besides dropping Chon_, this value also drops Nhap from its last segment and ends in
     * "DatNgay_ThongTinNguoiChoi". It is the only one of the four whose final segment changes.
     */
    public static String fb_Booking_Chon_DatNgay_NhapThongTinNguoiChoi = "fb_Booking_DatNgay_ThongTinNguoiChoi";
    public static String fb_Booking_Them_TheTinDung = "fb_Booking_Them_TheTinDung";
    /**
     * The eight fields from here through fb_VHandicap_Buoc3 repeat their names exactly. The three
     * Buoc keys differ only in the trailing digit 1, 2 or 3.
     */
    public static String fb_VHandicap_ClickMenu = "fb_VHandicap_ClickMenu";
    public static String fb_VHandicap_XacNhanAccount = "fb_VHandicap_XacNhanAccount";
    public static String fb_VHandicap_XacNhanSDT = "fb_VHandicap_XacNhanSDT";
    public static String fb_VHandicap_XacNhanSMS = "fb_VHandicap_XacNhanSMS";
    public static String fb_VHandicap_DongBo = "fb_VHandicap_DongBo";
    public static String fb_VHandicap_Buoc1 = "fb_VHandicap_Buoc1";
    public static String fb_VHandicap_Buoc2 = "fb_VHandicap_Buoc2";
    public static String fb_VHandicap_Buoc3 = "fb_VHandicap_Buoc3";
    /**
     * This value and the three below it start with Booking_ followed by words unlike the field
     * name. BookingHome_SelectPlace and Chon_TeeTime_Trong_ChiTietSan, which come after them,
     * repeat their own names.
     */
    public static String DetailCodePromotion = "Booking_Xem_Popup_MaUuDai";
    public static String CancleCodePromotion = "Booking_Cancel_Popup_MaUuDai";
    public static String SuggestTeeTime = "Booking_Dat_Nhanh_Tee_Time";
    public static String ChormeTeeTime = "Booking_Chon_TeeTime_Khac";
    public static String BookingHome_SelectPlace = "BookingHome_SelectPlace";
    /**
     * Declared last, but shares its text with ChooseTeeTime. The two are separate mutable fields,
     * so they start equal and stay equal only while neither is reassigned.
     */
    public static String Chon_TeeTime_Trong_ChiTietSan = "Chon_TeeTime_Trong_ChiTietSan";
}
