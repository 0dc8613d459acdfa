/*
 * Gathers the app's fixed codes as nested enums. Most of them wrap an int or String code that the
 * constructor sets and getValue returns, so callers pass numbers around rather than ordinals. Many
 * constants also carry int constants from R.string, R.color, R.drawable or R.id, either passed in
 * directly or picked by a switch on the code inside the constructor. Reverse lookups map a code
 * back to a constant: some fall back to a fixed constant and others return null, so a caller must
 * know which applies. A few enums keep a static field that their lookup writes, so the lookup must
 * run before the matching getter, and setters on some enums change the single shared constant for
 * the whole process.
 */
package vn.com.cyretro.util;

import vn.com.cyretro.golfhcp.R;

/**
 * Holds only nested enums and has no fields or methods of its own. Nested enums are implicitly
 * static, so callers name them as GolfHCPEnum.LoginMode and so on, without an instance of this
 * class.
 */
public class GolfHCPEnum {

    /**
     *  trang thai cua truong hop dang nhap
     */
    public enum LoginMode {
        /**
         * Golfer is 0 and Caddie is 1, which here equal the ordinals, but callers should compare
         * against getValue because many enums below break that match.
         */
        Golfer(0), Caddie(1);
        /**
         * Set once by the constructor. The field is not final, yet nothing in this enum writes it
         * again, so getValue returns the declared code.
         */
        private int value;

        LoginMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     *  hien thi login mode caddie
     */
    public enum ModeCaddiePostScorecard {
        /**
         * Each constant passes its code and an R.string constant straight into the constructor, so
         * getText needs no switch. A new constant must supply both arguments.
         */
        OnlyPostScoreCard(0, R.string.only_post_scorecard), PostScorecardAndSkill(1, R.string.post_scorecard_and_skill);
        private int value;
        private int text;

        ModeCaddiePostScorecard(int value, int text) {
            this.value = value;
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public int getText() {
            return text;
        }
    }
    /**
     * Khai báo enum thông tin cần xác nhận
     */
    public enum ConfirmAccountEnum {
        /**
         * Codes run 1 to 6 in declaration order, so getValue equals ordinal plus one here; for
         * example ConfirmEmail has ordinal 1 and value 2. Code that stores or sends the number
         * must use getValue, not ordinal.
         */
        ConfirmNumberPhone(1), ConfirmEmail(2), EnterNumberPhone(3), EditEmailContactInfo(4), EditPhoneContactInfo(5), EditPhoneContactInfoV2(6);

        private int value;

        ConfirmAccountEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     *  Type Push Screen Admin
     */
    public enum PushAdminScreenIDType {
        /**
         * Codes 11 and 12 bear no relation to the ordinals 0 and 1. There is no reverse lookup, so
         * matching an incoming int means comparing it with getValue of each constant.
         */
        VHANDICAP(11),
        SYNC_VHANDICAP_SUCCESS(12)
        ;
        int value;

        PushAdminScreenIDType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     *  Type Screen Friend
     */


    public enum FriendScreenType {
        /**
         * Codes 0 to 2 equal the ordinals in declaration order.
         */
        SUGGEST_FRIEND(0), ALL_FRIEND(1), REQUEST_FRIEND(2);
        int value;

        FriendScreenType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * loại khuyến mại
     */
    public enum PromotionType {

        /**
         * NO_SALE is the only negative code. The other three run 0 to 2, each one less than its
         * ordinal; SAME_PRICE, for example, has ordinal 1 and value 0.
         */
        NO_SALE(-1),
        SAME_PRICE(0),
        DISCOUNT_PERCENT(1),
        DISCOUNT_PRICE(2);
        int value;

        PromotionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     *  Type Hole
     */
    public enum HoleType {
        /**
         * Codes are 1, 2 and 3 in order with no zero, so an int field left at its default of 0
         * matches none of these constants.
         */
        Nine_hole(1), Eighteen_hole(2), All(3);
        private int value;

        HoleType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Type Statistic Filter
     */
    public enum StatisticFilterType {
        /**
         * Codes run from -1 for All through 9 for Twenty_matches. -1 to 6 name time periods and 7
         * to 9 name a number of recent matches; the same -1 to 6 numbers appear one for one in
         * PeriodOfTimeEnum.
         */
        All(-1), TODAY(0), This_week(1), This_moth(2), A_Quarter(3),
        Six_moth(4), This_year(5), Custom_Time(6),
        Five_matches(7), Ten_matches(8), Twenty_matches(9);

        private int value;
        /**
         * Holds an R.string constant chosen in the constructor. Nothing else in this enum assigns
         * it.
         */
        private int text;

        StatisticFilterType(int value) {
            this.value = value;
            // The text is chosen once per constant by switching on that constant's own code; for
            // example This_moth, code 2, stores R.string.this_month, and Ten_matches, code 8,
            // stores R.string.ten_match.
            switch (value) {
                case -1:
                    text = R.string.all;
                    break;
                case 1:
                    text = R.string.this_weekened;
                    break;
                case 2:
                    text = R.string.this_month;
                    break;
                case 3:
                    text = R.string.this_quarter;
                    break;
                case 4:
                    text = R.string.six_month;
                    break;
                case 5:
                    text = R.string.this_year;
                    break;
                case 6:
                    text = R.string.widget;
                    break;
                case 7:
                    text = R.string.five_match;
                    break;
                case 8:
                    text = R.string.ten_match;
                    break;
                case 9:
                    text = R.string.twenty_match;
                    break;
                case 10:
                    text = R.string.five_match;
                    break;
                default:
                    text = R.string.five_match;
                    break;

            }
        }

        /**
         * Codes 1 to 9 return the constant with that code. Every other input, including -1 and 0,
         * returns Custom_Time, so getTypeFlight(3) gives A_Quarter while getTypeFlight(-1) gives
         * Custom_Time.
         */
        public static StatisticFilterType getTypeFlight(int type) {
            switch (type) {
                case 1:
                    return This_week;

                case 2:
                    return This_moth;

                case 3:
                    return A_Quarter;

                case 4:
                    return Six_moth;
                case 5:
                    return This_year;
                case 6:
                    return Custom_Time;

                case 7:
                    return Five_matches;

                case 8:
                    return Ten_matches;

                case 9:
                    return Twenty_matches;

            }
            return Custom_Time;
        }

        /**
         * Returns the R.string constant the constructor picked for this constant; it does not
         * depend on any lookup call.
         */
        public int getText() {
            return text;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Type Chart
     */
    public enum ChartType {
        /**
         * Uses the same codes 1 to 6, in the same order, as TypeChartStatistic below, which adds a
         * reverse lookup, so a number taken from one can be read back through the other.
         */
        Scores(1),
        Score_Distribution(2),
        Par_Averages(3),
        Putts_per_Hole(4),
        Green_in_Regulation(5),
        Fairway_Hit(6);
        private int value;

        ChartType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Type Flight
     */
    public enum TypeFlight {
        /**
         * Codes 1 to 4 in declaration order, each one more than the ordinal.
         */
        hole(1),
        par(2),
        flight(3),
        index(4);
        private int value;

        TypeFlight(int value) {
            this.value = value;

        }

        public int getValue() {
            return value;
        }

        /**
         * Codes 1 to 4 return their constants. Any other value breaks out of the switch and
         * returns hole, so getTypeFlight(0) and getTypeFlight(5) both give hole, the same as
         * getTypeFlight(1).
         */
        public static TypeFlight getTypeFlight(int value) {
            switch (value) {
                case 1:
                    return hole;
                case 2:
                    return par;
                case 3:
                    return flight;
                case 4:
                    return index;

                default:
                    break;
            }
            return hole;
        }
    }

    /**
     * Type Score Statistic
     */
    public enum TypeScoreStatistic {
        /**
         * Codes 1 to 6 in declaration order, each one more than the ordinal; there is no reverse
         * lookup.
         */
        HIO(1),
        PAR(2),
        BIRDIE(3),
        EAGLE(4),
        ALBATROSS(5),
        CONDOR(6);
        private int value;

        TypeScoreStatistic(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 1 to 3 with no reverse lookup; callers compare an incoming number with getValue.
     */
    public enum TypeHostedTournament {
        Is_Hosted(1),
        Not_Hosted(2),
        Not_Register(3);

        private int value;

        TypeHostedTournament(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    public enum TypeTournamentPayment {
        /**
         * Declared in a different order from the codes: Not_Payment comes first with code 2, Paid
         * is 1 and Transaction_Not_Success is 0. ordinal and compareTo follow declaration order,
         * while getValue returns the codes, so Not_Payment has ordinal 0 but value 2.
         */
        Not_Payment(2), Paid(1),
        Transaction_Not_Success(0);

        private int value;

        TypeTournamentPayment(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Type Identity Code
     */
    public enum TypeIdentityCode {
        /**
         * Three kinds coded 1, 2 and 3 in declaration order; Other holds the highest code.
         */
        MISA_ID(1),
        VHandicap(2),
        Other(3);
        private int value;

        TypeIdentityCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Type Register Tournament
     */
    public enum TypeRegisterTournament {
        /**
         * Codes 0 to 2 equal the ordinals.
         */
        New_Register(0),
        Continue_Register(1),
        Add_Golfer(2);
        private int value;

        TypeRegisterTournament(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The single constant ErrorCode holds 200. That number is also held by ResponseCode.OK,
     * ErrorCodePromotion.OK, RegisterTournamentErrorCode.invalid and
     * TypeLinkCard.LINK_CARD_1_STEP, so a raw 200 does not on its own tell which enum it belongs
     * to.
     */
    public enum ScoreCardResult {
        ErrorCode(200);
        private int value;

        ScoreCardResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum VerifyScorecard {
        /**
         * Codes skip 4: Rejected is 3 and FriendReview is 5, so an incoming 4 matches no constant.
         * From FriendReview on, the value is the ordinal plus one; FriendReview has ordinal 4 and
         * value 5.
         */
        Unverified(0), Accepted(1), Violated(2), Rejected(3), FriendReview(5), FriendRejected(6), NotReview(7);
        private int value;

        VerifyScorecard(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Error Code Register Tournament
     */
    public enum RegisterTournamentErrorCode {
        /**
         * invalid holds 200, shared with the other enums named at ScoreCardResult.
         * OutOfRegisterDate and OutOfSlot hold 501 and 502.
         */
        invalid(200), OutOfRegisterDate(501), OutOfSlot(502);
        private int value;

        RegisterTournamentErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each code is a String equal to the constant's own name, so getValue and name() give the same
     * text today. Renaming a constant would change name() but not getValue, so code that sends
     * getValue keeps sending the same string.
     */
    public enum ServicePriceType {
        CADDY("CADDY"),
        BUGGY("BUGGY"),
        BUGGYPRICEADDTIONAL("BUGGYPRICEADDTIONAL");

        private String value;

        ServicePriceType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Reason for cancelling a booking; the matching text resource is kept in reason
     */
    public enum TypeCancel {
        BUSY(80), CHOOSE_OTHER_TEETIME(81), CHOOSE_OTHER_COURSE(82), OTHER(83);

        /**
         * Static, so one slot is shared by all four constants. getTypeCancel writes it and
         * getReason on any constant reads it back, so the result reflects the most recent
         * getTypeCancel call, not the constant it is called on.
         */
        public static int reason;
        int value;

        TypeCancel(int value) {
            this.value = value;
        }

        /**
         * Maps codes 80 to 83 to constants and, as a side effect, stores the matching R.string
         * constant in reason. Any other code, such as 0 or 84, returns OTHER with the same string
         * as 83. Until the first call, reason holds the int default 0.
         */
        public static TypeCancel getTypeCancel(int type) {
            switch (type) {
                case 80:
                    reason = R.string.reason_cancel_1;
                    return BUSY;
                case 81:
                    reason = R.string.reason_cancel_2;
                    return CHOOSE_OTHER_TEETIME;
                case 82:
                    reason = R.string.reason_cancel_3;
                    return CHOOSE_OTHER_COURSE;
                case 83:
                    reason = R.string.reason_cancel_4;
                    return OTHER;
                default:
                    reason = R.string.reason_cancel_4;
                    return OTHER;
            }
        }

        /**
         * After getTypeCancel(81), BUSY.getReason() also returns R.string.reason_cancel_2, because
         * the field it reads is the shared static one.
         */
        public int getReason() {
            return reason;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Type Chart Statistic
     */
    public enum TypeChartStatistic {
        SCORE(1),
        SCORE_DISTRIBUTE(2),
        PAR_AVERAGE(3),
        PUT_PER_HOLE(4),
        GIR(5),
        FAIRWAY_HIT(6);
        private int value;

        TypeChartStatistic(int value) {
            this.value = value;
        }

        /**
         * Codes 1 to 6 return their constants; anything else, such as 0 or 7, returns SCORE, the
         * same as 1.
         */
        public static TypeChartStatistic getTypeChartStatistic(int type) {
            switch (type) {
                case 1:
                    return SCORE;
                case 2:
                    return SCORE_DISTRIBUTE;
                case 3:
                    return PAR_AVERAGE;
                case 4:
                    return PUT_PER_HOLE;
                case 5:
                    return GIR;
                case 6:
                    return FAIRWAY_HIT;
                default:
                    return SCORE;
            }
        }

        public int getValue() {
            return value;
        }
    }

    public enum FragmentAnimationEnum {
        /**
         * The stored strings drop the underscores of the names: RIGHT_TO_LEFT stores RIGHTTOLEFT.
         * getValue and name() therefore differ for three of the four constants, and NONE is the
         * one where they match.
         */
        NONE("NONE"),
        RIGHT_TO_LEFT("RIGHTTOLEFT"),
        LEFT_TO_RIGHT("LEFTTORIGHT"),
        DOWN_TO_UP("DOWNTOUP");

        private String value;

        FragmentAnimationEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum TypeShapeFrame {
        /**
         * Codes 0 and 1 equal the ordinals.
         */
        RETANGLE(0), SQUARE(1);
        private int value;

        TypeShapeFrame(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TypeFrameDefault {
        /**
         * NONE stores CLIENT_NONE and BLUE stores CLIENT_FRAME_BLUE, while SQUARE_SCORECARD stores
         * its own name. Comparisons against a stored string must go through getValue, not name().
         */
        NONE("CLIENT_NONE"),
        BLUE("CLIENT_FRAME_BLUE"),
        SQUARE_SCORECARD("SQUARE_SCORECARD");

        private String value;

        TypeFrameDefault(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum TypePositionMask {
        /**
         * Corners are numbered 1 to 4 in the order top-left, top-right, bottom-right, bottom-left,
         * which runs clockwise from top-left. No corner uses 0.
         */
        TOPLEFT(1), TOPRIGHT(2), BOTTOMRIGHT(3), BOTTOMLEFT(4);
        private int value;

        TypePositionMask(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TypeImage {
        /**
         * The codes 18, 22, 23 and 24 follow no pattern from the ordinals, and there is no reverse
         * lookup.
         */
        COVER(18), FRAME(22), PREVIEW(23), MARSK(24);
        private int value;

        TypeImage(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TypePar {
        /**
         * Each code equals the par number in the constant's name, so PAR_4.getValue() returns 4.
         */
        PAR_3(3), PAR_4(4), PAR_5(5);
        private int value;

        TypePar(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Score text color for each scorecard frame
     */
    public enum ScoreColorType {
        /**
         * Codes 0 to 6 equal the ordinals. The color for each is not stored up front but worked
         * out by getColor from the code.
         */
        FRAME_DEFAULT(0),
        FRAME_CHERVO(1),
        FRAME_BLUE(2),
        FRAME_RED(3),
        FRAME_BLACK(4),
        FRAME_GOLD(5),
        FRAME_GRAY(6);

        /**
         * Starts at 0. getColor and setColor write it, and because each enum constant is a single
         * shared instance, whatever is written is seen by every user of that constant.
         */
        private int color;
        private int value;

        ScoreColorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Recomputes color from value on every call and stores it before returning. A color set
         * through setColor is therefore replaced whenever value is 0 to 6; for any other value,
         * which only setValue can produce, the switch leaves the last stored color. FRAME_GOLD,
         * code 5, returns R.color._frame_yellow_score, and FRAME_BLUE, code 2, returns
         * R.color.white.
         */
        public int getColor() {
            switch (value) {
                case 0:
                    color = R.color.white;
                    break;
                case 1:
                    color = R.color.chervo_text;
                    break;
                case 2:
                    color = R.color.white;
                    break;
                case 3:
                    color = R.color.white;
                    break;
                case 4:
                    color = R.color.white;
                    break;
                case 5:
                    color = R.color._frame_yellow_score;
                    break;
                case 6:
                    color = R.color._frame_gray_score;
                    break;
                default:
                    break;
            }
            return color;
        }

        /**
         * The stored color lasts only until the next getColor call, which overwrites it whenever
         * value is in 0 to 6.
         */
        public void setColor(int color) {
            this.color = color;
        }

        /**
         * Changes the code of the shared constant for the rest of the process, and getColor then
         * switches on the new code; after FRAME_DEFAULT.setValue(5), FRAME_DEFAULT.getColor()
         * returns R.color._frame_yellow_score.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }

    public enum TypeScorecard {
        /**
         * DEFAULT is -1 and the shapes run 1 to 3, so no constant has code 0.
         */
        DEFAULT(-1), RETANGLE(1), CIRCLE(2), TRIANGLE(3);
        private int value;

        TypeScorecard(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RankTypeNewsfeed {
        /**
         * Codes 1 to 4, each one more than the ordinal.
         */
        MAX_POSITION_RANGE_ONE(1), MAX_POSITION_RANGE_TWO(2), MAX_POSITION_RANGE_THEE(3), MAX_POSITION_RANGE_FOR(4);
        private int value;

        RankTypeNewsfeed(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PaymentType {
        /**
         * Codes 0 to 3 equal the ordinals.
         */
        AtYard(0), Online(1), OnlineNotMinus(2), AtYardKeepMoney(3);
        private int value;

        PaymentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TypeWebviewPayment {
        /**
         * Codes 0 to 2 equal the ordinals.
         */
        LINK_CARD(0), PAYMENT(1), REGISTER_TOURNAMENT(2);
        private int value;

        TypeWebviewPayment(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ResponseCodeLinkCard {
        /**
         * Success is 0 and the failures use sparse numbers 133, 171 and 999. With no reverse
         * lookup, an unlisted number has no constant and must be handled by the caller.
         */
        Success(0), InvalidCard(133), DuplicateCard(171), UnknownError(999);
        private int value;

        ResponseCodeLinkCard(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ResponseCode {
        /**
         * Codes are not in numeric order; NotFound (404) and Invalid (400) are declared after
         * Error (500), so ordinal order says nothing about the numbers. Seven of these names and
         * numbers recur in ErrorCodePromotion, so either enum can be compared against the same raw
         * number for those cases.
         */
        OK(200),
        Error(500),
        InvalidSuggestTeetime(555),
        NotFound(404),
        Duplicate(600),
        Invalid(400),
        InvalidOldPassword(601),
        InvalidNewPassword(602),
        ValidateOTP(700),
        UnavailableSlot(511),
        InvalidPromotionCode(512);
        private int value;

        ResponseCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PaymentProvider {
        /**
         * Four providers coded 0 to 3 in declaration order, each equal to its ordinal.
         */
        NganLuong(0), PayPal(1), Paymentwall(2), OnePay(3);
        private int value;

        PaymentProvider(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RegisterEnum {
        /**
         * Numbers the same four sign-in kinds differently from LoginEnum: PHONE is 3 here but 1
         * there, and FACEBOOK is 0 here but 3 there, so a number taken from one must not be read
         * with the other.
         */
        PHONE(3), EMAIL(2), FACEBOOK(0), GOOGLE(1);
        private int value;

        RegisterEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LoginEnum {
        /**
         * Codes 1 to 4 in declaration order; only EMAIL has the same number, 2, as in
         * RegisterEnum.
         */
        PHONE(1), EMAIL(2), FACEBOOK(3), GOOGLE(4);
        private int value;

        LoginEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TypeTag {
        /**
         * Codes 1 and 2, each one more than the ordinal.
         */
        POST_STATUS(1), POST_SCORECARD(2);
        private int value;

        TypeTag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum InvalidCodePromotion {
        /**
         * Codes 1 and 2; no constant holds 0.
         */
        InvalidTime(1), InvalidCountRemain(2);
        int value;

        InvalidCodePromotion(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ErrorCodePromotion {
        /**
         * Holds seven of ResponseCode's names with identical numbers, leaving out
         * InvalidSuggestTeetime, InvalidOldPassword, InvalidNewPassword and ValidateOTP.
         */
        OK(200),
        Error(500),
        NotFound(404),
        Duplicate(600),
        Invalid(400),
        UnavailableSlot(511),
        InvalidPromotionCode(512);
        int value;

        ErrorCodePromotion(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TypePromotion {
        /**
         * Codes 1 and 2, each one more than the ordinal.
         */
        PECENT(1), AMOUNT(2);
        int value;

        TypePromotion(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TypeLinkCard {
        /**
         * LINK_CARD_1_STEP holds 200 and LINK_CARD_2_STEP holds 700, the same numbers as
         * ResponseCode.OK and ResponseCode.ValidateOTP.
         */
        LINK_CARD_1_STEP(200), LINK_CARD_2_STEP(700);
        int value;

        TypeLinkCard(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TypeCourseBooking {
        /**
         * Codes 0 to 3 equal the ordinals.
         */
        COURSE_TODAY(0), COURSE_COMPLETE(1), WAIT_FOR_CONFIRM(2), CONFIRMED(3);
        int value;

        TypeCourseBooking(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TypeProviderEnum {
        /**
         * Codes 0 to 2 in declaration order. TypeFindFriendEnum lists the same three names with
         * CONTACT and FACEBOOK swapped, CONTACT 2 and FACEBOOK 0, so values from the two enums
         * cannot be read with each other except for GMAIL, which is 1 in both.
         */
        CONTACT(0), GMAIL(1), FACEBOOK(2);
        int value;

        TypeProviderEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum BookingTeetimTheBestEnum {
        /**
         * Codes 1 and 2, each one more than the ordinal.
         */
        PRICE(1), DISCOUNT(2);
        int value;

        BookingTeetimTheBestEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum BookingEnum {
        /**
         * Codes 0 to 2 equal the ordinals.
         */
        QUICKLINK(0), SUGGEST(1), ITEM_COURSE(2);
        int value;

        BookingEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ModelRang {
        /**
         * Codes 0 to 3 equal the ordinals.
         */
        DATA(0), NODATA(1), SEARHC_NODATA(2), LOAD_MORE(3);
        int value;

        ModelRang(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Achivement {
        /**
         * Codes 1 to 3, each one more than the ordinal.
         */
        Handicap(1), TotalPlay(2), BestPlay(3);
        int value;

        Achivement(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PasswordFlow {
        none(0), forgotPasswordFlow(1), registerGolferFlow(2);
        /**
         * Declared final, unlike the value fields of most other enums here, so a constant's code
         * cannot change after construction.
         */
        final int value;

        PasswordFlow(int value) {
            this.value = value;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code matches.
         * An unmatched code, such as 5 or -1, returns none, which is also the constant for 0.
         * values() returns a new array on every call, so each lookup allocates one.
         */
        public static PasswordFlow enumOf(int value) {
            for (PasswordFlow flow : values()) {
                if (flow.value == value) {
                    return flow;
                }
            }
            return none;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ResetTypeEnum {
        MOBILE(0), EMAIL(1);
        int value;

        ResetTypeEnum(int value) {
            this.value = value;
        }

        /**
         * Same linear scan as PasswordFlow.enumOf. Unmatched codes return MOBILE, the constant for
         * 0, so enumOf(7) and enumOf(0) give the same result.
         */
        public static ResetTypeEnum enumOf(int value) {
            for (ResetTypeEnum resetType : values()) {
                if (resetType.value == value) {
                    return resetType;
                }
            }
            return MOBILE;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Type Utilities And Service
     */
    public enum TypeUtilitiesAndService {
        //        Tiện ích
        PLAYATNIGHT,
        /**
         * These constants have no constructor argument; their string identity is the name matched
         * by getType.
         */
        PRACTICECOURSE,
        INSTRUCTOR,
        TENNISCOURT,
        //        Dịch vụ
        CLUBHOUSE,
        RESTAURANT,
        CONFERENCE,
        PROSHOP,
        SHOERENTAL,
        STICKRENTAL,
        UMBRELLARENTAL,
        LOCKER,
        ACCOMODATION,
        SWIMMINGPOOL,
        MASSAGE,
        GYM,
        CADDY,
        BUGGY;
        private String Code;
        /**
         * Static, so all constants share one slot. getType writes it on a match, and
         * getDrawableResource returns whatever the most recent matching getType call stored, or 0
         * before any match.
         */
        public static int drawableResource;

        /**
         * Matches the exact upper-case constant name and, before returning, stores that constant's
         * R.drawable constant in drawableResource. Other casing or spacing, such as "Gym", returns
         * null instead of throwing as valueOf would. A null argument throws NullPointerException,
         * because a switch on a String calls its hashCode.
         */
        public static TypeUtilitiesAndService getType(String type) {
            switch (type) {
                case "PLAYATNIGHT": {
                    drawableResource = R.drawable.ic_choigolf;
                    return PLAYATNIGHT;
                }
                case "PRACTICECOURSE": {
                    drawableResource = R.drawable.ic_santap;
                    return PRACTICECOURSE;
                }
                case "INSTRUCTOR": {
                    drawableResource = R.drawable.ic_gvhd;
                    return INSTRUCTOR;
                }
                case "TENNISCOURT": {
                    drawableResource = R.drawable.ic_tennis;
                    return TENNISCOURT;
                }
                case "CLUBHOUSE": {
                    drawableResource = R.drawable.ic_clubhouse;
                    return CLUBHOUSE;
                }
                case "RESTAURANT": {
                    drawableResource = R.drawable.ic_nhahang;
                    return RESTAURANT;
                }
                case "CONFERENCE": {
                    drawableResource = R.drawable.ic_hoinghi;
                    return CONFERENCE;
                }
                case "PROSHOP": {
                    drawableResource = R.drawable.ic_proshop;
                    return PROSHOP;
                }
                case "SHOERENTAL": {
                    drawableResource = R.drawable.ic_thuegiay;
                    return SHOERENTAL;
                }
                case "STICKRENTAL": {
                    drawableResource = R.drawable.ic_thuegay;
                    return STICKRENTAL;
                }
                case "UMBRELLARENTAL": {
                    drawableResource = R.drawable.ic_thueo;
                    return UMBRELLARENTAL;
                }
                case "LOCKER": {
                    drawableResource = R.drawable.ic_locker;
                    return LOCKER;
                }
                case "ACCOMODATION": {
                    drawableResource = R.drawable.ic_phongnghi;
                    return ACCOMODATION;
                }
                case "SWIMMINGPOOL": {
                    drawableResource = R.drawable.ic_beboi;
                    return SWIMMINGPOOL;
                }
                case "MASSAGE": {
                    drawableResource = R.drawable.ic_massage;
                    return MASSAGE;
                }
                case "GYM": {
                    drawableResource = R.drawable.ic_gym;
                    return GYM;
                }
                case "CADDY": {
                    drawableResource = R.drawable.ic_caddy;
                    return CADDY;
                }
                case "BUGGY": {
                    drawableResource = R.drawable.ic_xedien;
                    return BUGGY;
                }
                // Nothing is assigned here, so after a failed lookup getDrawableResource still
                // returns the icon of the last name that did match.
                default:
                    return null;
            }
        }

        public String getCode() {
            return Code;
        }

        /**
         * After getType("LOCKER") this returns R.drawable.ic_locker until the next matching
         * getType call changes the shared field.
         */
        public static int getDrawableResource() {
            return drawableResource;
        }
    }

    /**
     * TypeDayOfWeek defines the days of the week
     */
    public enum TypeDayOfWeekV2 {
        /**
         * Declared Monday first, so MONDAY has ordinal 0, while getType numbers days from 1 with
         * Sunday first. Ordinal and lookup code differ for every day; SUNDAY has ordinal 6 but is
         * returned for code 1.
         */
        MONDAY,
        TUESDAY,
        WENDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY;
        private int Code;
        /**
         * Static and shared by all seven constants. getType writes the R.string constant of the
         * day it returns, and getValue on any constant returns that last write, not a value tied
         * to the constant it is called on.
         */
        private static int value;

        /**
         * Codes 1 to 7 map Sunday through Saturday. Any other code, such as 0 or 8, also returns
         * SUNDAY and stores R.string.sunday. Because value is shared, read getValue before making
         * another getType call.
         */
        public static TypeDayOfWeekV2 getType(int type) {
            switch (type) {
                case 1:
                    value = R.string.sunday;
                    return SUNDAY;
                case 2:
                    value = R.string.monday;
                    return MONDAY;
                case 3:
                    value = R.string.tuesday;
                    return TUESDAY;
                case 4:
                    value = R.string.wendnesday;
                    return WENDNESDAY;
                case 5:
                    value = R.string.thursday;
                    return THURSDAY;
                case 6:
                    value = R.string.friday;
                    return FRIDAY;
                case 7:
                    value = R.string.saturday;
                    return SATURDAY;
                default:
                    value = R.string.sunday;
                    return SUNDAY;
            }

        }

        public int getCode() {
            return Code;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Type Booking
     */
    public enum TypeBooking {
        /**
         * Codes 1 to 8 in declaration order, each one more than the ordinal.
         */
        PromotionCourse(1),
        FavoriteCourse(2),
        CourseNearest(3),
        WeekendCourse(4),
        Nearly(5),
        SEARCH_NAME_COURSE(6),
        SEARCH_NAME_CITY(7),
        ORTHER(8);
        private int value;

        TypeBooking(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }


    }

    public enum TypeDayOfWeek {
        MONDAY,
        TUESDAY,
        WENDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY;
        private int Code;
        /**
         * Static like TypeDayOfWeekV2.value but a separate field, so getType on one enum never
         * changes the other's value.
         */
        private static int value;

        /**
         * Works like TypeDayOfWeekV2.getType but numbers from 0, with 0 as Sunday and 6 as
         * Saturday. Any other code returns null and leaves value as the last matching call set it,
         * so the result needs a null check. getType(1) returns MONDAY and sets R.string.monday,
         * while getType(7) returns null.
         */
        public static TypeDayOfWeek getType(int type) {
            switch (type) {
                case 0:
                    value = R.string.sunday;
                    return SUNDAY;
                case 1:
                    value = R.string.monday;
                    return MONDAY;
                case 2:
                    value = R.string.tuesday;
                    return TUESDAY;
                case 3:
                    value = R.string.wendnesday;
                    return WENDNESDAY;
                case 4:
                    value = R.string.thursday;
                    return THURSDAY;
                case 5:
                    value = R.string.friday;
                    return FRIDAY;
                case 6:
                    value = R.string.saturday;
                    return SATURDAY;

            }
            return null;
        }

        public int getCode() {
            return Code;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Type Arrow Text Button
     */
    public enum ArrowTextButtonEnum {
        /**
         * Codes 0 and 1 equal the ordinals.
         */
        PREVIOUS_BUTTON(0),
        NEXT_BUTTON(1);
        int value;

        ArrowTextButtonEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * LoginConstant
     */
    public enum LoginConstant {
        /**
         * Codes run 1 to 7 in declaration order with no zero, so an int left at its default of 0
         * matches no result here.
         */
        AT_SUCCESS(1),
        AT_ERROR(2),
        AT_USERPASS_INCORRECT(3),// sai email/password
        AT_URL_INCORRECT(4),
        NO_CONNECTION(5), // khong co ket noi
        LOST_CONNECTION(6),// loi ket noi
        GOLFER_IS_BLOCKED(7); // golfer bi block

        private int value;

        LoginConstant(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * PhotoPathEnum
     */
    public enum PhotoPathEnum {
        /**
         * Codes 0 to 11 run in step with the ordinals. After that 12 is skipped, so GroupCover has
         * ordinal 12 but value 13, and 17 and 18 are skipped before AvatarGolfEdit at 19. Any new
         * constant has to pick its number explicitly instead of relying on order.
         */
        GolferAvatar(0),
        GolferJournal(1),
        GolferAlbum(2),
        GroupJournal(3),
        GroupAlbum(4),
        CourseAvatar(5),
        CourseJournal(6),
        CourseAlbum(7),

        GolferCover(8), // anh bia cua member
        Advertisment(9),
        News(10),
        ReportCourse(11),
        GroupCover(13), // anh bia cua group
        CourseImage(14), // anh cua course
        ReportScoreCard(15),
        ReportNoEnterScoreCard(16),
        AvatarGolfEdit(19),
        CoverGolfPages(20);

        int value;

        PhotoPathEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * RankingMenu
     */
    public enum RankingMenu {
        /**
         * Codes 0 to 2 with an R.string constant passed in. TypeRankEnum uses the same 0 to 2
         * numbering, while RankingEnum numbers the same three rankings 1 to 3.
         */
        BEST_GROSS(0, R.string.best_gross),
        BEST_NET(1, R.string.best_net),
        HANDICAP(2, R.string.handicap_title);

        int value;
        int strResource;

        RankingMenu(int value, int strResource) {
            this.value = value;
            this.strResource = strResource;
        }

        public int getValue() {
            return value;
        }

        public int getStrResource() {
            return strResource;
        }
    }

    /**
     * TypeUpdateInfoEnum
     */
    public enum TypeUpdateInfoEnum {

        /**
         * Codes 0 to 5 equal the ordinals.
         */
        BASIC_INFOR(0),
        CONTACT_INFOR(1),
        ADDRESS(2),
        WORK(3),
        CLOTHES(4),
        QUOTE(5);

        int value;

        TypeUpdateInfoEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * MaritalStatusEnum
     */
    public enum MaritalStatusEnum {
        /**
         * Codes 0 to 2 equal the ordinals; UNKNOWN is 2, not a negative number as in GenderEnum.
         */
        SINGLE(0),
        MARRIED(1),
        UNKNOWN(2);

        int value;

        MaritalStatusEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * FriendRelationStatusEnum
     */
    public enum FriendRelationStatusEnum {
        /**
         * Codes 1 to 6 run in declaration order. DELETE is -1 and declared last, so it has ordinal
         * 6 despite holding the lowest code.
         */
        IS_FRIEND(1),
        REQUESTING(2),
        UNFRIEND(3),
        WATING_RESPONSE(4),
        BLOCKUSER(5),
        USERBLOCK(6),
        DELETE(-1);

        int value;

        FriendRelationStatusEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * ScoreStatusEnum
     */
    public enum ScoreStatusEnum {
        /**
         * Each constant carries three ints: its code, an R.color constant and an R.string
         * constant. The codes step by one from -4 for CONDOR to 4 for QUADRUPLE_BOGEY.
         */
        CONDOR(-4, R.color.condor, R.string.condor),

        ALBATROSS(-3, R.color.albatross, R.string.albatross),

        EAGLE(-2, R.color.eagle, R.string.eagle),

        BIRDIE(-1, R.color.birdie, R.string.birdie),

        PAR(0, R.color.par, R.string.par),

        BOGEY(1, R.color.bogey, R.string.bogey),

        DOUBLE_BOGEY(2, R.color.double_bogey, R.string.double_bogey),

        TRIPLE_BOGEY(3, R.color.tripple_bogey, R.string.triple_bogey),

        QUADRUPLE_BOGEY(4, R.color.quadruple_bogey, R.string.quad_bogey),

        /**
         * Default holds code 5 and 0 for both color and text, so getColorID and getText return 0
         * for it; a caller passing these on must handle 0.
         */
        Default(5, 0, 0);

        int value, colorId, text;

        ScoreStatusEnum(int value, int colorId, int text) {
            this.value = value;
            this.colorId = colorId;
            this.text = text;
        }

        /**
         * Each code from -4 to 4 returns the constant holding it; anything else returns Default.
         * So getScoreStatus(-2) gives EAGLE, while getScoreStatus(5), getScoreStatus(-5) and
         * getScoreStatus(9) all give Default.
         */
        public static ScoreStatusEnum getScoreStatus(int status) {
            switch (status) {
                case -4:
                    return CONDOR;
                case -3:
                    return ALBATROSS;
                case -2:
                    return EAGLE;
                case -1:
                    return BIRDIE;
                case 0:
                    return PAR;
                case 1:
                    return BOGEY;
                case 2:
                    return DOUBLE_BOGEY;
                case 3:
                    return TRIPLE_BOGEY;
                case 4:
                    return QUADRUPLE_BOGEY;
                default:
                    return Default;
            }
        }

        /**
         * Decides from its argument, not from the constant it is called on, so
         * PAR.getDrawable(EAGLE) returns R.drawable.background_eagle. Default falls to
         * R.drawable.background_other. A null argument throws NullPointerException, because a
         * switch on an enum reads its ordinal.
         */
        public int getDrawable(ScoreStatusEnum scoreStatusEnum) {
            switch (scoreStatusEnum) {
                case CONDOR:
                    return R.drawable.background_codor;
                case ALBATROSS:
                    return R.drawable.background_albatross;
                case EAGLE:
                    return R.drawable.background_eagle;
                case BIRDIE:
                    return R.drawable.background_birdie;
                case PAR:
                    return R.drawable.background_par;
                case BOGEY:
                    return R.drawable.background_bogey;
                case DOUBLE_BOGEY:
                    return R.drawable.background_double_bogey;
                case TRIPLE_BOGEY:
                    return R.drawable.background_tripple_bogey;
                case QUADRUPLE_BOGEY:
                    return R.drawable.background_quadruple_bogey;
                default:
                    return R.drawable.background_other;
            }
        }


        public int getText() {
            return text;
        }

        public int getValue() {
            return value;
        }

        public int getColorID() {
            return colorId;
        }
    }

    /**
     * PostStatusEnum
     */
    public enum PostStatusEnum {
        /**
         * ALL holds -1 and drawable 0; the other three pair codes 0 to 2 with an R.drawable
         * constant.
         */
        ALL(-1, 0),
        MARK_AS_PRACTICE(0, R.drawable.scores_practice),
        SAVE_TO_PHONE(1, R.drawable.scores_on_phone),
        POST_TO_CLOUD(2, R.drawable.scores_posted);

        int value;
        int drawableId;

        PostStatusEnum(int value, int drawableId) {
            this.value = value;
            this.drawableId = drawableId;
        }

        /**
         * Returns a constant only for codes 0, 1 and 2. ALL's own code -1, like any other
         * unmatched code, returns null, so this lookup never yields ALL.
         */
        public static PostStatusEnum getPostStatus(int status) {
            switch (status) {
                case 0:
                    return MARK_AS_PRACTICE;
                case 1:
                    return SAVE_TO_PHONE;
                case 2:
                    return POST_TO_CLOUD;
                default:
                    break;
            }

            return null;
        }

        public int getValue() {
            return value;
        }

        public int getPostDrawableID() {
            return drawableId;
        }
    }

    /**
     * TitleButtonEnum
     */
    public enum TitleButtonEnum {

        /**
         * Codes 0 and 1 equal the ordinals.
         */
        IMAGE_BUTTON(0),
        TEXT_BUTTON(1);

        int value;

        TitleButtonEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * CourseInForType
     */
    public enum CourseInForType {
        /**
         * Plain constants with no stored code. Their only number is the ordinal, 0 for PAR through
         * 2 for DISTANCE, so reordering them changes any ordinal that was saved.
         */
        PAR,
        HDCP,
        DISTANCE
    }


    public enum PlayGolfScreenEnum {
        /**
         * Codes 0 and 1 equal the ordinals.
         */
        INPUT_ON_PLAY(0),
        INPUT_AFTER_PLAY(1);

        int value;

        PlayGolfScreenEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Preferred Hand
     */

    public enum PreferredHandEnum {

        /**
         * Codes 1 and 2 with no zero, so an unset int matches neither hand.
         */
        LeftHand(1),
        RightHand(2);
        private int value;

        PreferredHandEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Shoe Types
     */
    public enum ShoeTypeEnum {

        US(1),
        UK(2),
        ShoesType_VN(3),
        ShoesType_LongFoot(4);
        private int value;
        private int stringResourceID;

        /**
         * The constructor picks the R.string constant from the code. US, UK and ShoesType_VN reuse
         * the clothes_type strings that ClothesTypeEnum also uses, and only code 4 gets a
         * shoes-specific string.
         */
        ShoeTypeEnum(int value) {
            this.value = value;
            switch (value) {
                case 1:
                    stringResourceID = R.string.clothes_type_us;
                    break;
                case 2:
                    stringResourceID = R.string.clothes_type_uk;
                    break;
                case 3:
                    stringResourceID = R.string.clothes_type_vn;
                    break;
                case 4:
                    stringResourceID = R.string.shoes_type_foot_length;
            }
        }

        public int getValue() {
            return value;
        }

        public int getStringResourceID() {
            return stringResourceID;
        }

        /**
         * Codes 1 to 4 return their constants; any other code falls out of the switch and returns
         * US, so getEnumByValue(0) gives US.
         */
        public static ShoeTypeEnum getEnumByValue(int type) {


            switch (type) {
                case 1:
                    return US;
                case 2:
                    return UK;
                case 3:
                    return ShoesType_VN;
                case 4:
                    return ShoesType_LongFoot;
            }
            return US;
        }
    }


    /**
     * Clothes Types
     */
    public enum ClothesTypeEnum {

        US(1),
        UK(2),
        EU(3),
        International(4),
        VN(5);
        private int value;
        private int stringResourceID;

        /**
         * Codes 1 to 5 each pick a distinct R.string constant; US shares its string with
         * ShoeTypeEnum.US.
         */
        ClothesTypeEnum(int value) {
            this.value = value;
            switch (value) {
                case 1:
                    stringResourceID = R.string.clothes_type_us;
                    break;
                case 2:
                    stringResourceID = R.string.clothes_type_uk;
                    break;
                case 3:
                    stringResourceID = R.string.clothes_type_eu;
                    break;
                case 4:
                    stringResourceID = R.string.clothes_type_international;
                    break;
                case 5:
                    stringResourceID = R.string.clothes_type_vn;
                    break;

            }
        }

        public int getValue() {
            return value;
        }

        public int getStringResourceID() {
            return stringResourceID;
        }


        /**
         * Codes 1 to 5 return their constants; others return US, so getEnumByValue(9) gives US.
         */
        public static ClothesTypeEnum getEnumByValue(int type) {


            switch (type) {
                case 1:
                    return US;
                case 2:
                    return UK;
                case 3:
                    return EU;
                case 4:
                    return International;
                case 5:
                    return VN;
            }
            return US;
        }
    }

    /**
     * Auto Play Video Status
     */
    public enum AutoPlayStatusEnum {
        AUTO_PLAY(0),
        AUTO_PLAY_WIFI(1),
        NEVER_AUTO_PLAY(2);
        private int value;

        AutoPlayStatusEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * get Auto play status item by code
         */
        public static AutoPlayStatusEnum getAutoPlayStatusEnum(int code) {
            // Codes 0 to 2 map to their constants. Unknown codes return AUTO_PLAY, the same as 0,
            // so a stored setting outside that range reads as AUTO_PLAY.
            switch (code) {
                case 0:
                    return AUTO_PLAY;
                case 1:
                    return AUTO_PLAY_WIFI;
                case 2:
                    return NEVER_AUTO_PLAY;
                default:
                    return AUTO_PLAY;
            }
        }
    }

    /**
     * Type find friend
     */
    public enum TypeFindFriendEnum {

        /**
         * Declared with CONTACT first but given code 2, so ordinal and code run in reverse:
         * CONTACT has ordinal 0 and value 2, FACEBOOK ordinal 2 and value 0.
         */
        CONTACT(2),
        GMAIL(1),
        FACEBOOK(0);

        int value;

        TypeFindFriendEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Type Group Bussiness Segment
     */
    public enum GroupBussinessSegmentEnum {
        /**
         * Codes 1 to 8 in declaration order, each one more than the ordinal.
         */
        FINANCIAL_BUSSINESS(1),
        INFO(2),
        REALTY(3),
        INDDUSTRIAL_PRODUCTION(4),
        FISHERY(5),
        CARRIAGE(6),
        RETAUL(7),
        OTHER(8);

        private int value;

        public int getValue() {
            return value;
        }

        GroupBussinessSegmentEnum(int value) {
            this.value = value;
        }

        /**
         * Static and shared by all eight constants. getGroupBussinessSegmentEnum sets it, and this
         * enum has no getter for it, so it is read as a public field after that call.
         */
        public static int resTitle;

        /**
         * Codes 1 to 7 return their constant and set resTitle to its R.string constant. Every
         * other code, including 8, which is OTHER's own code, takes the default branch and yields
         * OTHER with R.string.other_title. For example, 3 gives REALTY and R.string.realty.
         */
        public static GroupBussinessSegmentEnum getGroupBussinessSegmentEnum(int type) {
            switch (type) {
                case 1:
                    resTitle = R.string.fianancial_bussiness;
                    return FINANCIAL_BUSSINESS;
                case 2:
                    resTitle = R.string.infor_new;
                    return INFO;
                case 3:
                    resTitle = R.string.realty;
                    return REALTY;
                case 4:
                    resTitle = R.string.industrial;
                    return INDDUSTRIAL_PRODUCTION;
                case 5:
                    resTitle = R.string.fishery;
                    return FISHERY;
                case 6:
                    resTitle = R.string.carriage;
                    return CARRIAGE;
                case 7:
                    resTitle = R.string.retaul;
                    return RETAUL;

                default:
                    resTitle = R.string.other_title;
                    return OTHER;

            }

        }
    }

    /**
     * Group Member Sort
     */
    public enum GroupMemberSortEnum {
        GROUP_MEMBER_SORT_ABC(1),
        GROUP_MEMBER_SORT_HANDICAP_DESC(2),
        GROUP_MEMBER_SORT_HANDICAP_ASC(3);

        private int value;
        /**
         * Static and shared; getGroupMemberSortEnum sets it, so it holds the title of the most
         * recent call for any of the three constants.
         */
        public static int resTitle;

        public int getValue() {
            return value;
        }

        GroupMemberSortEnum(int value) {
            this.value = value;
        }

        /**
         * Picks the constant from type and the title from both arguments. For 2 and 3,
         * isGolfCourse switches between course-based and handicap-based strings while the returned
         * constant stays the same. Unknown codes fall back to GROUP_MEMBER_SORT_ABC with the
         * alphabet title, the same as 1.
         */
        public static GroupMemberSortEnum getGroupMemberSortEnum(int type, boolean isGolfCourse) {
            switch (type) {
                case 1:
                    resTitle = R.string.group_member_sort_enum_alphabet;
                    return GROUP_MEMBER_SORT_ABC;

                case 2:
                    if (isGolfCourse)
                        resTitle = R.string.group_member_by_course_desc;
                    else
                        resTitle = R.string.group_member_sort_enum_handicap_desc;
                    return GROUP_MEMBER_SORT_HANDICAP_DESC;
                case 3:
                    if (isGolfCourse)
                        resTitle = R.string.group_member_by_course_asc;
                    else
                        resTitle = R.string.group_member_sort_enum_handicap_asc;
                    return GROUP_MEMBER_SORT_HANDICAP_ASC;

                default:
                    resTitle = R.string.group_member_sort_enum_alphabet;
                    return GROUP_MEMBER_SORT_ABC;
            }
        }
    }

    /**
     * Group Member Info Type For Export To PDF or Excel File
     */
    public enum GroupMemberInfoExportEnum {
        /**
         * Codes 1 to 9 form the member list, in declaration order.
         */
        FULL_NAME(1),
        ADDRESS(2),
        EMAIL(3),
        HANDICAP(4),
        TOTAL_GOLF_PLAY(5),
        PHONE(6),
        COMPANY(7),
        COMPANY_WEBSITE(8),
        BIRTH_DATE(9),
        // COURSE

        COURSE_HANDICAP(5),
        TOTAL_GOLF_PLAY_BY_COURSE(6),
        PHONE_BY_COURSE(7),
        COMPANY_BY_COURSE(8),
        COMPANY_WEBSITE_BY_COURSE(9),
        BIRTH_DATE_BY_COURSE(10);

        private int value;
        /**
         * Static and shared; each getGroupMemberInfoEnum call overwrites it with the title of the
         * constant it returns.
         */
        public static int resTitle;

        public int getValue() {
            return value;
        }

        GroupMemberInfoExportEnum(int value) {
            this.value = value;
        }

        /**
         * For codes 5 to 9 the flag picks the list: false returns the member constant and true the
         * course constant. For course codes 6 to 10, the title is the member title of the code one
         * lower. For example, 6 with false gives PHONE and the phone title, while 6 with true
         * gives TOTAL_GOLF_PLAY_BY_COURSE with the total-golf-play title. Code 10 is returned
         * whatever the flag, and unknown codes give FULL_NAME.
         */
        public static GroupMemberInfoExportEnum getGroupMemberInfoEnum(int type, boolean isGolfCourse) {
            switch (type) {
                case 1:
                    resTitle = R.string.group_member_info_enum_full_name;
                    return FULL_NAME;

                case 2:
                    resTitle = R.string.group_member_info_enum_address;
                    return ADDRESS;
                case 3:
                    resTitle = R.string.group_member_info_enum_email;
                    return EMAIL;
                case 4:
                    resTitle = R.string.group_member_info_enum_handicap;
                    return HANDICAP;
                case 5: {
                    if (!isGolfCourse) {
                        resTitle = R.string.group_member_info_enum_total_golf_play;
                        return TOTAL_GOLF_PLAY;
                    } else {
                        resTitle = R.string.group_member_info_enum_course_handicap;
                        return COURSE_HANDICAP;
                    }
                }
                case 6: {
                    if (!isGolfCourse) {
                        resTitle = R.string.group_member_info_enum_phone;
                        return PHONE;
                    } else {
                        resTitle = R.string.group_member_info_enum_total_golf_play;
                        return TOTAL_GOLF_PLAY_BY_COURSE;
                    }
                }

                case 7: {
                    if (!isGolfCourse) {
                        resTitle = R.string.group_member_info_enum_company;
                        return COMPANY;
                    } else {
                        resTitle = R.string.group_member_info_enum_phone;
                        return PHONE_BY_COURSE;
                    }
                }
                case 8: {
                    if (!isGolfCourse) {
                        resTitle = R.string.group_member_info_enum_company_website;
                        return COMPANY_WEBSITE;

                    } else {
                        resTitle = R.string.group_member_info_enum_company;
                        return COMPANY_BY_COURSE;
                    }

                }
                case 9: {
                    if (!isGolfCourse) {
                        resTitle = R.string.group_member_info_enum_birth_date;
                        return BIRTH_DATE;
                    } else {
                        resTitle = R.string.group_member_info_enum_company_website;
                        return COMPANY_WEBSITE_BY_COURSE;
                    }
                }
                case 10:
                    resTitle = R.string.group_member_info_enum_birth_date;
                    return BIRTH_DATE_BY_COURSE;

                default:
                    resTitle = R.string.group_member_info_enum_full_name;
                    return FULL_NAME;
            }
        }

    }


    public enum ExportTypeEnum {
        /**
         * Codes 1 and 2, each one more than the ordinal.
         */
        EXCEL(1), PDF(2);

        private int value;

        public int getValue() {
            return value;
        }

        ExportTypeEnum(int value) {
            this.value = value;
        }

    }

    /**
     * Group Notify Status
     */
    public enum GroupNotifyStatusEnum {

        ALL_POST(0), FRIEND_POST(1), OFF(2);
        private int value;
        /**
         * Holds an R.string constant set by the constructor; it is package-visible and read
         * through getResourceName.
         */
        int resourceName;


        public int getResourceName() {
            return resourceName;
        }

        /**
         * Each code 0 to 2 picks its own R.string constant; the switch has no default, but every
         * declared constant matches a case.
         */
        GroupNotifyStatusEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    resourceName = R.string.group_notify_setting_all_post;
                    break;
                case 1:
                    resourceName = R.string.group_notify_setting_friend_post;
                    break;

                case 2:
                    resourceName = R.string.group_notify_setting_off;
                    break;


            }
        }

        /**
         * Unknown codes return ALL_POST, the same as 0.
         */
        public static GroupNotifyStatusEnum getEnumGroupNotifyStatusByValue(int value) {
            switch (value) {
                case 0:
                    return ALL_POST;
                case 1:
                    return FRIEND_POST;
                case 2:
                    return OFF;

                default:
                    return ALL_POST;
            }
        }

        public int getValue() {
            return value;
        }

    }


    public enum GroupPrivacyEnum {

        PRIVATE(0), PUBLIC(1), SECRET(2);
        private int value;

        /**
         * These three fields hold R.string constants that the constructor sets together.
         */
        int privacyName;
        int privacyTitleGroup;
        int privacyDescription;

        public int getPrivacyTitleGroup() {
            return privacyTitleGroup;
        }

        public int getPrivacyDescription() {
            return privacyDescription;
        }

        public int getPrivacyName() {
            return privacyName;
        }

        /**
         * Each code sets three R.string constants at once, a name, a group title and a
         * description, so the three getters on one constant describe the same privacy level.
         */
        GroupPrivacyEnum(int value) {
            this.value = value;

            switch (value) {
                case 0:
                    privacyName = R.string.group_privacy_private;
                    privacyTitleGroup = R.string.group_privacy_private_title_group;
                    privacyDescription = R.string.group_privacy_private_description;
                    break;
                case 1:
                    privacyName = R.string.group_privacy_public;
                    privacyTitleGroup = R.string.group_privacy_public_title_group;
                    privacyDescription = R.string.group_privacy_public_description;
                    break;
                case 2:
                    privacyName = R.string.group_privacy_secret;
                    privacyTitleGroup = R.string.group_privacy_secret_title_group;
                    privacyDescription = R.string.group_privacy_secret_description;
                    break;

            }
        }

        /**
         * Unknown codes return PUBLIC, code 1, not PRIVATE with its 0;
         * getEnumGroupPrivacyByValue(5) gives PUBLIC. MatchPrivacyEnum returns null in the same
         * situation.
         */
        public static GroupPrivacyEnum getEnumGroupPrivacyByValue(int value) {
            switch (value) {
                case 0:
                    return PRIVATE;
                case 1:
                    return PUBLIC;
                case 2:
                    return SECRET;

                default:
                    return PUBLIC;
            }
        }

        public int getValue() {
            return value;
        }

    }

    public enum ActionDialogEnum {
        /**
         * Codes 1 to 10 in order. The three sort constants hold 8 to 10 here, while
         * GroupMemberSortEnum numbers the same sorts 1 to 3, so the numbers of the two enums do
         * not line up.
         */
        DELETE_REQUEST_FRIEND(1),
        ACCEPT_REQUEST_FRIEND(2),
        GROUP_MAKE_ADMIN(3),
        GROUP_REMOVE_ADMIN(4),
        GROUP_VIEW_TIME_LINE(5),
        GROUP_DELETE_MEMBER(6),
        GROUP_LEAVE_GROUP(7),
        GROUP_MEMBER_SORT_ABC(8),
        GROUP_MEMBER_SORT_HANDICAP_DESC(9),
        GROUP_MEMBER_SORT_HANDICAP_ASC(10);

        private int value;

        public int getValue() {
            return value;
        }

        ActionDialogEnum(int value) {
            this.value = value;
        }
    }

    public enum CropImageEnum {
        /**
         * Codes 1 and 2, each one more than the ordinal.
         */
        CROP_AVATAR(1), CROP_COVER(2);
        private int value;

        public int getValue() {
            return value;
        }

        CropImageEnum(int value) {
            this.value = value;
        }
    }

    public enum DeleteScoreCardStatusEnum {
        /**
         * Same names and codes as DeleteJournalStatusEnum but a separate type, so a constant of
         * one cannot be assigned where the other is expected.
         */
        HAS_ERROR(0), SUCCESS(1), REFERENT_AWARD(2);

        private int value;

        public int getValue() {
            return value;
        }

        DeleteScoreCardStatusEnum(int value) {
            this.value = value;
        }
    }

    public enum DeleteJournalStatusEnum {
        /**
         * Same names and codes as DeleteScoreCardStatusEnum; compare with the enum that matches
         * the operation being handled.
         */
        HAS_ERROR(0), SUCCESS(1), REFERENT_AWARD(2);

        private int value;

        public int getValue() {
            return value;
        }

        DeleteJournalStatusEnum(int value) {
            this.value = value;
        }
    }

    public enum InsertReasonReportPushFromEnum {
        NEWS_FEED(0), TIMELINE(1);
        private int value;
        private int reasonHintStringID;

        /**
         * Code 0 stores the post reason text and code 1 the golfer reason text as an R.string
         * constant.
         */
        InsertReasonReportPushFromEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    reasonHintStringID = R.string.report_post_reason_text;
                    break;
                case 1:
                    reasonHintStringID = R.string.report_golfer_reason_text;
                    break;

            }
        }

        public int getValue() {
            return value;
        }

        public int getReasonHintStringID() {
            return reasonHintStringID;
        }
    }

    /**
     * Type shirt and Type pant
     */
    public enum FashionTypeEnum {

        /**
         * Codes 1 to 6 in declaration order, each one more than the ordinal.
         */
        MaleShirt(1),
        FeMaleShirt(2),
        MalePants(3),
        FeMalePants(4), MaleShoes(5), FeMaleShoes(6);

        int value;
        private int stringResourceID;

        public int getValue() {
            return value;
        }

        /**
         * Each code 1 to 6 picks an R.string constant. Shirts and pants use the shirt and trouser
         * or pant strings and shoes use shoe strings, split by male and female.
         */
        FashionTypeEnum(int value) {
            this.value = value;
            switch (value) {
                case 1:
                    stringResourceID = R.string.dialog_conversion_male_shirt;
                    break;
                case 2:
                    stringResourceID = R.string.dialog_conversion_female_shirt;
                    break;
                case 3:
                    stringResourceID = R.string.dialog_conversion_male_trouser;
                    break;
                case 4:
                    stringResourceID = R.string.dialog_conversion_female_pant;
                    break;
                case 5:
                    stringResourceID = R.string.dialog_conversion_male_shoe;
                    break;
                case 6:
                    stringResourceID = R.string.dialog_conversion_female_shoe;
            }
        }

        /**
         * Codes 1 to 6 return their constants; any other code returns MaleShirt, so 0 and 7 both
         * give MaleShirt.
         */
        public static FashionTypeEnum getFashtionTypeEnum(int value) {

            switch (value) {
                case 1:
                    return MaleShirt;

                case 2:
                    return FeMaleShirt;
                case 3:
                    return MalePants;
                case 4:
                    return FeMalePants;
                case 5:
                    return MaleShoes;
                case 6:
                    return FeMaleShoes;


            }
            return MaleShirt;

        }

        public int getStringResourceID() {
            return stringResourceID;
        }
    }

    /**
     * Gender clothes
     */
    public enum GenderClothesEnum {

        /**
         * WOMENT holds 0 and MEN holds 1, equal to their ordinals.
         */
        WOMENT(0), MEN(1);

        private int value;
        private int stringResourceID;

        public int getValue() {
            return value;
        }

        GenderClothesEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    stringResourceID = R.string.woment;
                    break;
                case 1:
                    stringResourceID = R.string.men;
            }
        }

        /**
         * Codes 1 and 0 return their constants; any other code returns MEN, so getEnumByValue(-1)
         * gives MEN.
         */
        public static GenderClothesEnum getEnumByValue(int value) {
            switch (value) {
                case 1:
                    return MEN;
                case 0:
                    return WOMENT;
            }
            return MEN;
        }

        public int getStringResourceID() {
            return stringResourceID;
        }
    }

    /**
     * Gender
     */
    public enum GenderEnum {

        /**
         * UNKNOWN holds -1 and is declared last.
         */
        FEMALE(0), MALE(1), UNKNOWN(-1);

        private int value;
        private int stringResourceID;

        public int getValue() {
            return value;
        }

        /**
         * UNKNOWN is given R.string.all, the same text constant used by StatisticFilterType.All
         * and PeriodOfTimeEnum.ALL.
         */
        GenderEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    stringResourceID = R.string.female;
                    break;
                case 1:
                    stringResourceID = R.string.male;
                    break;

                case -1:
                    stringResourceID = R.string.all;
                    break;
            }
        }

        /**
         * Codes 1, 0 and -1 return their constants, and every other code also returns UNKNOWN, so
         * getEnumByValue(2) gives UNKNOWN.
         */
        public static GenderEnum getEnumByValue(int value) {
            switch (value) {
                case 1:
                    return MALE;
                case 0:
                    return FEMALE;
                case -1:
                    return UNKNOWN;
            }
            return UNKNOWN;
        }

        public int getStringResourceID() {
            return stringResourceID;
        }
    }

    /**
     * Setting Account
     */
    public enum SettingAccountEnum {
        Alow_NotificationComment(0),
        Alow_NotificationTag(1),
        Alow_NotificationAddFriend(2),
        Alow_NotificationFriend(3),
        IsScorecardPostRemind(4);

        private int value;
        private String type;

        /**
         * The constructor gives each code a string equal to the constant's own name; code 2, for
         * example, stores Alow_NotificationAddFriend. A new constant needs a matching case, or its
         * type stays null.
         */
        SettingAccountEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    type = "Alow_NotificationComment";
                    break;
                case 1:
                    type = "Alow_NotificationTag";
                    break;
                case 2:
                    type = "Alow_NotificationAddFriend";
                    break;
                case 3:
                    type = "Alow_NotificationFriend";
                    break;
                case 4:
                    type = "IsScorecardPostRemind";
                    break;

            }
        }

        public String getType() {
            return type;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AdsStatisticEnum {
        /**
         * Codes 0 to 5 equal the ordinals.
         */
        VIEW(0),
        VIEW_DETAIL(1),
        CLICK(2),
        COMMENT(3),
        SHARE(4),
        LIKE(5);

        private int value;

        AdsStatisticEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AdsStatusEnum {
        /**
         * BOOST_POST is declared last with code -1, after FINISH at 7.
         */
        WAITING(0), REJECT(1), APPROVED(2), RUNNING(3), LOCKED(4), PAUSE(5), STOP(6), FINISH(7),  BOOST_POST(-1);

        private int value;
        private int backgroundButtonID;
        private int stringResourceID;

        /**
         * Codes 0 to 7 all get the same button drawable and R.string.see_result. BOOST_POST alone
         * gets R.drawable.selector_button_register and R.string.boost_post_button_text, so the two
         * getters only tell BOOST_POST apart from the rest.
         */
        AdsStatusEnum(int value) {
            this.value = value;

            switch (value) {
                case 0:
                    backgroundButtonID = R.drawable.selector_button_login_new;
                    stringResourceID = R.string.see_result;
                    break;
                case 1:
                    backgroundButtonID = R.drawable.selector_button_login_new;
                    stringResourceID = R.string.see_result;
                    break;
                case 2:
                    backgroundButtonID = R.drawable.selector_button_login_new;
                    stringResourceID = R.string.see_result;
                    break;
                case 3:
                    backgroundButtonID = R.drawable.selector_button_login_new;
                    stringResourceID = R.string.see_result;
                    break;
                case 4:
                    backgroundButtonID = R.drawable.selector_button_login_new;
                    stringResourceID = R.string.see_result;
                    break;
                case 5:
                    backgroundButtonID = R.drawable.selector_button_login_new;
                    stringResourceID = R.string.see_result;
                    break;
                case 6:
                    backgroundButtonID = R.drawable.selector_button_login_new;
                    stringResourceID = R.string.see_result;
                    break;
                case 7:
                    backgroundButtonID = R.drawable.selector_button_login_new;
                    stringResourceID = R.string.see_result;
                    break;
                case -1:
                    backgroundButtonID = R.drawable.selector_button_register;
                    stringResourceID = R.string.boost_post_button_text;
                    break;

            }


        }


        /**
         * Each declared code returns its constant; unknown codes return BOOST_POST, the same as
         * -1, so getEnumByValue(9) yields BOOST_POST and its button drawable.
         */
        public static AdsStatusEnum getEnumByValue(int value) {
            switch (value) {
                case 0:
                    return WAITING;
                case 1:
                    return REJECT;
                case 2:
                    return APPROVED;
                case 3:
                    return RUNNING;
                case 4:
                    return LOCKED;
                case 5:
                    return PAUSE;
                case 6:
                    return STOP;
                case 7:
                    return FINISH;
                case -1:
                    return BOOST_POST;

            }
            return BOOST_POST;
        }


        public int getStringResourceID() {
            return stringResourceID;
        }

        public int getBackgroundButtonID() {
            return backgroundButtonID;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Remind Button Type
     */
    public enum RemindButtonTypeEnum {
        /**
         * Codes 0 and 1 equal the ordinals.
         */
        NOT_NOW(0), UPDATE(1);

        private int value;

        RemindButtonTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Remind Update Enum
     */
    public enum RemindUpdateEnum {
        BIRTH_DATE(0), PHONE(1), RELATION_SHIP(2), COMPANY(3), WORK_POSITION(4), ADDRESS(5);

        private int value;
        private int strID;

        /**
         * Each code 0 to 5 picks its own R.string constant, read back through getStringID.
         */
        RemindUpdateEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    strID = R.string.remind_date_of_birth;
                    break;
                case 1:
                    strID = R.string.remind_phone_number;
                    break;
                case 2:
                    strID = R.string.remind_relationship;
                    break;
                case 3:
                    strID = R.string.remind_work;
                    break;
                case 4:
                    strID = R.string.remind_position_company;
                    break;

                case 5:
                    strID = R.string.remind_address;
            }
        }

        /**
         * Codes 0 to 5 return their constants; anything else returns null, so check for null
         * before calling getStringID on the result.
         */
        public static RemindUpdateEnum getEnumByValue(int type) {


            switch (type) {
                case 0:
                    return BIRTH_DATE;
                case 1:
                    return PHONE;
                case 2:
                    return RELATION_SHIP;
                case 3:
                    return COMPANY;
                case 4:
                    return WORK_POSITION;
                case 5:
                    return ADDRESS;

            }


            return null;
        }

        public int getValue() {
            return value;
        }

        public int getStringID() {
            return strID;
        }
    }

    /**
     * Statuses of migrating golfer
     */
    public enum MigrateStatusEnum {
        NOT_MIGRATE(0), MIGRATING(1), MIGRATED(2);

        private int value;
        private int strIDMigratingMessage;

        /**
         * Each code 0 to 2 gets one R.string constant, read back through getStringID.
         */
        MigrateStatusEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    strIDMigratingMessage = R.string.migrating_failed;
                    break;
                case 1:
                    strIDMigratingMessage = R.string.migrating_complete;
                    break;
                case 2:
                    strIDMigratingMessage = R.string.migrating_near_complete;
                    break;
            }
        }

        /**
         * Unknown codes return NOT_MIGRATE, the same as 0.
         */
        public static MigrateStatusEnum getEnumByMigrateStatus(int type) {

            switch (type) {
                case 0:
                    return NOT_MIGRATE;
                case 1:
                    return MIGRATING;
                case 2:
                    return MIGRATED;
            }
            return NOT_MIGRATE;
        }

        public int getValue() {
            return value;
        }

        /**
         * Changes the code on the shared constant for the whole process. getEnumByMigrateStatus
         * still matches on its literal cases, not on value, so after MIGRATED.setValue(5),
         * getEnumByMigrateStatus(2) still returns MIGRATED, whose getValue is now 5.
         */
        public void setValue(int value) {
            this.value = value;
        }

        public int getStringID() {
            return strIDMigratingMessage;
        }

        /**
         * Replaces the message constant on the shared instance, so every later getStringID on that
         * constant returns the new ID.
         */
        public void setStringID(int stringID) {
            this.strIDMigratingMessage = stringID;
        }
    }

    /**
     * Periods of time used for filtering
     */
    public enum PeriodOfTimeEnum {
        /**
         * Codes -1 to 6 match StatisticFilterType's periods one for one; THIS_QUARTER 3 pairs with
         * A_Quarter 3, for example. StatisticFilterType also has match-count codes 7 to 9, which
         * have no constant here.
         */
        ALL(-1), TODAY(0), THIS_WEEK(1), THIS_MONTH(2), THIS_QUARTER(3), RECENT_6_MONTHS(4), THIS_YEAR(5), CUSTOM(6);

        private int value;
        private int idCheckedImage;
        private int idPeriodMessage;

        /**
         * Each code picks an R.id constant for a check image and an R.string constant for the
         * title. TODAY (0) takes the same pair as THIS_WEEK (1).
         */
        PeriodOfTimeEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    idCheckedImage = R.id.imgCheckedWeek;
                    idPeriodMessage = R.string.week;
                    break;
                case 1:
                    idCheckedImage = R.id.imgCheckedWeek;
                    idPeriodMessage = R.string.week;
                    break;
                case 2:
                    idCheckedImage = R.id.imgCheckedMonth;
                    idPeriodMessage = R.string.month;
                    break;
                case 3:
                    idCheckedImage = R.id.imgCheckedQuarter;
                    idPeriodMessage = R.string.quarter;
                    break;
                case 4:
                    idCheckedImage = R.id.imgCheckedRecent6Months;
                    idPeriodMessage = R.string.recent_6_months;
                    break;
                case 5:
                    idCheckedImage = R.id.imgCheckedYear;
                    idPeriodMessage = R.string.year;
                    break;
                case 6:
                    idCheckedImage = R.id.imgCheckedCustom;
                    idPeriodMessage = R.string.custom;
                    break;
                case -1:
                    idCheckedImage = R.id.imgCheckedAll;
                    idPeriodMessage = R.string.all;
                    break;
            }
        }

        /**
         * Codes -1 to 6 return their constants; others return null.
         */
        public static PeriodOfTimeEnum getEnumByValue(int type) {


            switch (type) {
                case -1:
                    return ALL;
                case 0:
                    return TODAY;
                case 1:
                    return THIS_WEEK;
                case 2:
                    return THIS_MONTH;
                case 3:
                    return THIS_QUARTER;
                case 4:
                    return RECENT_6_MONTHS;
                case 5:
                    return THIS_YEAR;
                case 6:
                    return CUSTOM;
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        /**
         * Changes the code on the shared constant; getEnumByValue keeps matching its literal
         * cases, so the returned constant can then report a different getValue.
         */
        public void setValue(int value) {
            this.value = value;
        }

        public int getIdOfCheckedImage() {
            return idCheckedImage;
        }

        public int getIdOfPeriodTitle() {
            return idPeriodMessage;
        }
    }


    /**
     * OAuth status when linking account to edit profile
     */
    public enum OAuthLinkAcountEnum {
        /**
         * FAILED holds 0 and SUCCESSFULLY holds 1, although SUCCESSFULLY is declared first; the
         * last three run 2 to 4.
         */
        SUCCESSFULLY(1), FAILED(0), EXISTED_LINK(2), TOKEN_EXPIRED(3), TOKEN_INVALID(4);

        private int value;

        OAuthLinkAcountEnum(int value) {
            this.value = value;
        }

        /**
         * Codes 0 to 4 return their constants; anything else returns null.
         */
        public static OAuthLinkAcountEnum getEnumByValue(int type) {
            switch (type) {
                case 0:
                    return FAILED;
                case 1:
                    return SUCCESSFULLY;
                case 2:
                    return EXISTED_LINK;
                case 3:
                    return TOKEN_EXPIRED;
                case 4:
                    return TOKEN_INVALID;
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * OAuth update account status when linking account to edit profile
     */
    public enum OAuthUpdateAccountEnum {
        /**
         * FAILED holds 0 and SUCCESSFULLY holds 1; the two email outcomes follow as 2 and 3.
         */
        SUCCESSFULLY(1), FAILED(0), DUPLICATE_EMAIL(2), INVALID_EMAIL(3);

        private int value;

        OAuthUpdateAccountEnum(int value) {
            this.value = value;
        }

        /**
         * Codes 0 to 3 return their constants; anything else returns null.
         */
        public static OAuthUpdateAccountEnum getEnumByValue(int type) {
            switch (type) {
                case 0:
                    return FAILED;
                case 1:
                    return SUCCESSFULLY;
                case 2:
                    return DUPLICATE_EMAIL;
                case 3:
                    return INVALID_EMAIL;
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * OAuth provider when linking account
     */
    public enum OAuthProviderEnum {
        FACEBOOK(0), GOOGLE(1);

        private int value;
        private String providerName;

        /**
         * Codes 0 and 1 return their constants; any other code returns null.
         */
        public static OAuthProviderEnum getEnumByValue(int type) {
            switch (type) {
                case 0:
                    return FACEBOOK;
                case 1:
                    return GOOGLE;
            }
            return null;
        }

        /**
         * Each code stores a display name string, read back through getProviderName; setValue
         * later does not change that name.
         */
        OAuthProviderEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    providerName = "Facebook";
                    break;
                case 1:
                    providerName = "Google";
                    break;

            }
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getProviderName() {
            return providerName;
        }
    }

    /**
     * BlockStatus
     */
    public enum BlockStatus {
        /**
         * Codes 0 to 2 equal the ordinals; setValue can change them on the shared constant.
         */
        NONE(0), BLOCK_24H(1), BLOCK_ACCOUNT(2);
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        BlockStatus(int value) {
            this.value = value;
        }
    }


    /**
     * LoginFromScreen
     */
    public enum LoginFromScreen {
        /**
         * Codes 0 and 1 equal the ordinals.
         */
        MainLogin(0), LoginEmail(1);
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        LoginFromScreen(int value) {
            this.value = value;
        }
    }

    /**
     * SIGN-IN OAUTH STATUS
     */
    public enum SignInOAuthEnum {
        /**
         * Codes 1 to 6 with no zero. ACCOUNT_IS_BLOCKED holds 6 here while
         * LoginConstant.GOLFER_IS_BLOCKED holds 7, so the two result sets are numbered
         * independently.
         */
        SUCCESS(1), EXPIRED(2), ERROR(3), INVALID(4), REGISTER_SUCCESS(5), ACCOUNT_IS_BLOCKED(6);
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        SignInOAuthEnum(int value) {
            this.value = value;
        }
    }

    public enum AppStart {
        /**
         * No stored code; only the ordinal separates the three states, FIRST_TIME 0,
         * FIRST_TIME_VERSION 1 and NORMAL 2.
         */
        FIRST_TIME, FIRST_TIME_VERSION, NORMAL;
    }

    /**
     * SelectedLanguageEnum
     */
    public enum SelectedLanguageEnum {
        ENGLISH(0), VIETNAMESE(1), GERMAN(2), JAPANESE(3), KOREA(4);
        private int value;
        private String strLanguageCode; // base locale group

        /**
         * Each code 0 to 4 gets its own language-region tag. The default branch only runs for a
         * code outside that range, and no declared constant has one.
         */
        SelectedLanguageEnum(int type) {
            this.value = type;
            switch (type) {
                case 0:
                    strLanguageCode = "en-US";
                    break;
                case 1:
                    strLanguageCode = "vi-VN";
                    break;
                case 2:
                    strLanguageCode = "de-DE";
                    break;
                case 3:
                    strLanguageCode = "ja-JP";
                    break;
                case 4:
                    strLanguageCode = "ko-KR";
                    break;
                default:
                    strLanguageCode = "en-US";
                    break;

            }
        }

        /**
         * Unknown codes return ENGLISH, the same as 0.
         */
        public static SelectedLanguageEnum getLanguageEnumByCode(int code) {
            switch (code) {
                case 0:
                    return ENGLISH;
                case 1:
                    return VIETNAMESE;
                case 2:
                    return GERMAN;
                case 3:
                    return JAPANESE;
                case 4:
                    return KOREA;
                default:
                    return ENGLISH;
            }
        }

        /**
         * Compares against the five tags the constructor stores, ignoring case, so "EN-us" gives
         * ENGLISH. A bare language such as "vi", or an underscore form such as "vi_VN", matches
         * nothing and returns ENGLISH. A null locale throws NullPointerException, because
         * equalsIgnoreCase is called on it.
         */
        public static SelectedLanguageEnum getLanguageEnumByStringLocale(String locale) {
            if(locale.equalsIgnoreCase("en-US"))
                return ENGLISH;
            if(locale.equalsIgnoreCase("vi-VN"))
                return VIETNAMESE;
            if(locale.equalsIgnoreCase("de-DE"))
                return GERMAN;
            if(locale.equalsIgnoreCase("ja-JP"))
                return JAPANESE;
            if(locale.equalsIgnoreCase("ko-KR"))
                return KOREA;
            return ENGLISH;
        }

        public int getValue() {
            return value;
        }

        public String getStringLanguage() {
            return strLanguageCode;
        }
    }


    public enum SelectScoreDisplay {
        /**
         * All holds code 0 although it is declared last, so its ordinal is 2.
         */
        WHS(1), USGA(2), All(0);

        private int value;

        SelectScoreDisplay(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SelectScoreDisplay selectScoreDisplayByCode(int scoreDisplay) {
            switch (scoreDisplay)
            {
                case 0:
                    return WHS;
                case 1 :
                    return USGA;
                default:
                    return All;

            }

        }
    }


    /**
     * ReportCourseDescriptionEnum
     */
    public enum ReportCourseDescriptionEnum {
        NOT_HAVE_COURSE(0),
        INCORRECT_HOLE_DETAILS(1),
        INCORRECT_COURSE_DETAILS(2);

        private int value;

        ReportCourseDescriptionEnum(int value) {
            this.value = value;
        }

        /**
         * Codes 0 to 2 return their constants; others return NOT_HAVE_COURSE, the same as 0.
         */
        public static ReportCourseDescriptionEnum getEnumByType(int type) {
            switch (type) {
                case 0:
                    return NOT_HAVE_COURSE;
                case 1:
                    return INCORRECT_HOLE_DETAILS;
                case 2:
                    return INCORRECT_COURSE_DETAILS;
            }
            return NOT_HAVE_COURSE;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * MatchSettingsPushedEnum
     */
    public enum MatchSettingsPushedEnum {
        FROM_CREATE_MATCH(0), FROM_MATCH_SCORES(1);

        private int value;
        private int fragmentName;

        /**
         * Code 0 stores R.string.match_infor and code 1 stores R.string.match_setting, read back
         * through getFragmentName.
         */
        MatchSettingsPushedEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    fragmentName = R.string.match_infor;
                    break;
                case 1:
                    fragmentName = R.string.match_setting;
                    break;

            }
        }

        /**
         * Codes 0 and 1 return their constants; any other code returns null.
         */
        public static MatchSettingsPushedEnum getPushedFrom(int type) {
            switch (type) {
                case 0:
                    return FROM_CREATE_MATCH;
                case 1:
                    return FROM_MATCH_SCORES;
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        public int getFragmentName() {
            return fragmentName;
        }
    }

    /**
     * MatchFlightPushedEnum
     */
    public enum MatchFlightPushedEnum {
        FROM_LIST_MATCH(0), FROM_MATCH_SETTINGS(1);

        private int value;
        private int fragmentName;

        /**
         * Code 0 stores R.string.match_choose_flight and code 1 stores R.string.match_flight.
         */
        MatchFlightPushedEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    fragmentName = R.string.match_choose_flight;
                    break;
                case 1:
                    fragmentName = R.string.match_flight;
                    break;

            }
        }

        /**
         * Codes 0 and 1 return their constants; any other code returns null.
         */
        public static MatchFlightPushedEnum getPushedFrom(int type) {
            switch (type) {
                case 0:
                    return FROM_LIST_MATCH;
                case 1:
                    return FROM_MATCH_SETTINGS;
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        public int getFragmentName() {
            return fragmentName;
        }
    }

    /**
     * MatchPrivacyEnum
     */
    public enum MatchPrivacyEnum {
        PUBLIC(0), FRIEND(1), PASSCODE(2);

        private int value;
        private int privacyName;

        /**
         * Each code 0 to 2 stores the R.string constant of its privacy label.
         */
        MatchPrivacyEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    privacyName = R.string.match_privacy_public;
                    break;
                case 1:
                    privacyName = R.string.match_privacy_friend;
                    break;

                case 2:
                    privacyName = R.string.match_privacy_passcode;
                    break;

            }
        }

        /**
         * Unknown codes return null here, while GroupPrivacyEnum falls back to PUBLIC, so callers
         * of this lookup need a null check.
         */
        public static MatchPrivacyEnum getPrivacyEnum(int value) {
            switch (value) {
                case 0:
                    return PUBLIC;
                case 1:
                    return FRIEND;
                case 2:
                    return PASSCODE;
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        public int getPrivacyName() {
            return privacyName;
        }
    }

    /**
     * New feed type of filter, including Friend, Public, Group
     */
    public enum NewFeedType {
        FRIEND(0), PUBLIC(1), GROUP(2);

        private int value;

        NewFeedType(int value) {
            this.value = value;
        }

        /**
         * Codes 0 to 2 return their constants; unknown codes return PUBLIC, the same as 1.
         */
        public static NewFeedType getNewFeedType(int intType) {
            switch (intType) {
                case 0:
                    return FRIEND;
                case 1:
                    return PUBLIC;
                case 2:
                    return GROUP;
            }

            return PUBLIC;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * AvatarClickEnum
     */
    public enum AvatarClickEnum {
        UPLOAD_PHOTO(1), VIEW_PHOTO(2);
        private int value;
        private int resourceID;

        /**
         * Code 1 stores R.string.upload_photo and code 2 stores R.string.view_photo.
         */
        AvatarClickEnum(int value) {
            this.value = value;
            switch (value) {
                case 1:
                    resourceID = R.string.upload_photo;
                    break;
                case 2:
                    resourceID = R.string.view_photo;
                    break;
            }
        }

        public int getValue() {
            return value;
        }

        public int getResourceID() {
            return resourceID;
        }
    }

    /**
     * MarkAsReadEnum
     */
    public enum MarkAsReadEnum {
        MARK_AS_READ(0), MARK_ALL_AS_READ(1);
        private int value;
        private int resourceID;

        /**
         * Code 0 stores R.string.mark_as_read and code 1 stores R.string.mark_all_as_read.
         */
        MarkAsReadEnum(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    resourceID = R.string.mark_as_read;
                    break;
                case 1:
                    resourceID = R.string.mark_all_as_read;
                    break;
            }
        }

        public int getValue() {
            return value;
        }

        public int getResourceID() {
            return resourceID;
        }
    }

    /**
     * RankingReasonEnum
     */
    public enum RankingReasonEnum {
        /**
         * QUALIFIEDRANKING holds 0 and the four reasons that block a ranking hold 1 to 4, matching
         * the ordinals.
         */
        QUALIFIEDRANKING(0), NOTAUTHENTICATED(1), NOPOSTSCORECARD(2), VALIDATESCORECARD(3), NOT_NUMBER_SCORECARD(4);

        int value;

        RankingReasonEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * RankingEnum
     */
    public enum RankingEnum {
        /**
         * Codes 1 to 3, one more than the 0 to 2 used by TypeRankEnum and RankingMenu for the same
         * rankings.
         */
        BESTGROSS(1), BESTNET(2), HANDICAP(3);

        int value;

        RankingEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /***
     * DeviceTypeEnum
     */
    public enum DeviceTypeEnum {
        /**
         * Codes 0 to 2 equal the ordinals.
         */
        IOS(0), Android(1), WindowsPhone(2);

        int value;

        DeviceTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /***
     * NotificationActionTypeEnum
     */
    public enum NotificationActionTypeEnum {
        /**
         * MESSAGE_CHAT holds -2 and the rest run from 0 upward with 38 and 58 missing, so code and
         * ordinal part ways at once; LIKE_JOURNAL has ordinal 1 and value 0.
         */
        MESSAGE_CHAT(-2), LIKE_JOURNAL(0), LIKE_COMMENT(1), COMMENT_JOURNAL(2), REQUEST_FRIEND(3), ACCEPTED_FRIEND(4), HAVE_PENDING_SCORE(5), MIGRATE_RESULT(6), ALSO_COMMENT(7),
        CONGRATULATION_WEEK_CHAMPION(8), CONGRATULATION_BEST_GROSS(9), ACCEP_REQUEST_JOIN_GROUP(10), NEW_REQUEST_JOIN_GROUP(11), NEW_GROUP_POST(12), ADDED_TO_GROUP(13), MAKE_GROUP_ADMIN(14),
        RequestMarkScoreCard(15), MarkedScoreCard(16), ReporedScoreCard(17), ReplyCommentJournal(18), LikeReplyCommentJournal(19), HaveAcceptedFriend(20), RequestToRequestJoinGroup(21),
        AcceptedRequestToRequestJoinGroup(22), REPORT_NOT_ENTER_SCORECARD(23), TAG_IN_POST(24), MENTION_IN_COMMENT(25), COMMENT_IN_TAG(26), COMMENT_REPLY_COMMENT(27), HIGH_SCORE(28),
        PROMOTION_FUNC(29), BOOKING_ACCEPT(30), BOOKING_REJECT(31), BOOKING_CANCEL(32), BOOKING_FINISHED(33),
        CONGRATULATIONS(34), REMIND_PLAYGOLF(35), AUTO_ADD_FRIEND(36), AUTO_MANY_ADD_FRIEND(37), REMIND_USE(39), SYNCCOMPLETE(40),
        SCORECARD_TO_VHANDICAP(41), INVITE_FRIEND(42), UPDATE_TABLE_MATCH(43), UPDATE_TABLE_RESULT(44), GOLFE_INVITE(45), GOLFER_CANCLE(46), GOLFER_UPDATE_FINDPLAY(47),GOLFER_ALARM(48), AcceptedScorecard(49), RejectedScorecard(50),
        COURSE_SUGGEST_TEETIME(51),TournamentSelfRegisterSuccess(52),TournamentGroupRegisterSuccess(53),TournamentUpdatePlayerInfo(54), NOTICATION_WELCOME(55),ReviewScorecard(56),RemindReviewScorecard(57), CaddiePostScorecard(59),GolferPostComplain(60),CaddieRejectComplain(61),CaddieAcceptComplain(62);

        /**
         * msg and imageResource start at 0 and are set only by the constructor switch, so a code
         * with no case keeps 0 in both.
         */
        int value, msg, imageResource;

        NotificationActionTypeEnum(int value) {
            this.value = value;

            // Cases match by value, so their order in the source does not matter; cases 59 to 62
            // sit between 18 and 19 yet run only for their own codes. Codes -2 and 34 have no
            // case, so MESSAGE_CHAT and CONGRATULATIONS keep 0 for both msg and imageResource.
            switch (value) {
                case 0:
                    msg = R.string.notification_like_post_message;
                    imageResource = R.drawable.notification_like;
                    break;
                case 1:
                    msg = R.string.notification_like_comment;
                    imageResource = R.drawable.notification_like;
                    break;
                case 2:
                    msg = R.string.notification_comment_post;
                    imageResource = R.drawable.notification_comment;
                    break;
                case 3:
                    msg = R.string.notification_send_request;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 4:
                    msg = R.string.notification_accept_request;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 5:
                    msg = R.string.notification_kept_score;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 6:
                    msg = R.string.migrating_complete;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 7:
                    msg = R.string.notification_also_comment;
                    imageResource = R.drawable.notification_comment;
                    break;
                case 8:
                    msg = R.string.leader_board_title_notification_bestScoreinweek;
                    imageResource = R.drawable.notification_comment;
                    break;
                case 9:
                    msg = R.string.leader_board_title_notification_bestScoreinmonth;
                    imageResource = R.drawable.notification_comment;
                    break;
                case 10:
                    msg = R.string.group_notification_accept_request_join_group;
                    imageResource = R.drawable.notification_friends;
                    break;

                case 11:
                    msg = R.string.group_notification_new_request_join_group;
                    imageResource = R.drawable.notification_friends;
                    break;

                case 12:
                    msg = R.string.group_notification_post_on_group;
                    imageResource = R.drawable.notification_comment;
                    break;

                case 13:
                    msg = R.string.group_notification_added_to_group;
                    imageResource = R.drawable.notification_friends;
                    break;

                case 14:
                    msg = R.string.group_notification_make_admin_group;
                    imageResource = R.drawable.notification_friends;
                    break;

                case 15:
                    msg = R.string.notice_marker;
                    imageResource = R.drawable.ic_marker;
                    break;
                case 16:
                    msg = R.string.notice_accept;
                    imageResource = R.drawable.ic_marker;
                    break;
                case 17:
                    msg = R.string.friend_report;
                    imageResource = R.drawable.ic_report;
                    break;
                case 18:
                    msg = R.string.notice_reply_comment;
                    imageResource = R.drawable.notification_comment;
                    break;
                // These four set only msg, so CaddiePostScorecard through CaddieAcceptComplain
                // return 0 from getImageResource.
                case 59:
                    msg = R.string.notify_caddie_post_scorecad;
                    break;
                case 60:
                    msg = R.string.notify_golfer_post_complain;
                    break;
                case 61:
                    msg = R.string.notify_caddie_reject_report;
                    break;
                case 62:
                    msg = R.string.notify_caddie_accept_report;
                    break;
                case 19:
                    msg = R.string.notice_like_reply_comment;
                    imageResource = R.drawable.notification_like;
                    break;
                case 20:
                    msg = R.string.notification_accept_request_add_friend;
                    imageResource = R.drawable.notification_friends;
                    break;

                case 21:
                    msg = R.string.group_notification_invite_to_group;
                    imageResource = R.drawable.notification_friends;
                    break;

                case 22:
                    msg = R.string.notification_invited_to_group;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 23:
                    msg = R.string.notification_not_enter_scorecard;
                    imageResource = R.drawable.ic_report;
                    break;
                case 24:
                    msg = R.string.notice_tag;
                    imageResource = R.drawable.ic_marker;
                    break;
                case 25:
                    msg = R.string.mention_in_comment;
                    imageResource = R.drawable.notification_comment;
                    break;
                case 26:
                    msg = R.string.comment_in_tag;
                    imageResource = R.drawable.notification_comment;
                    break;
                case 27:
                    msg = R.string.comment_reply_comment;
                    imageResource = R.drawable.notification_comment;
                    break;
                case 28:
                    msg = R.string.high_score_notify;
                    imageResource = R.drawable.notification_comment;
                    break;
                case 29:
                    msg = R.string.promotion_notify;
                    imageResource = R.drawable.notification_comment;
                    break;
                case 30:
                    msg = R.string.notification_booking_accept;
                    imageResource = R.drawable.ic_accept;
                    break;
                case 31:
                    msg = R.string.notification_booking_reject;
                    imageResource = R.drawable.ic_cancel;
                    break;
                case 32:
                    msg = R.string.notification_booking_cancle;
                    imageResource = R.drawable.ic_cancel;
                    break;
                case 33:
                    msg = R.string.notification_finished_booking;
                    imageResource = R.drawable.ic_end;
                    break;
                case 35:
                    msg = R.string.notificaiton_remind_play_golf;
                    imageResource = R.drawable.ic_end;
                    break;
                case 36:
                    msg = R.string.notify_become_friend_with_another;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 37:
                    msg = R.string.notify_become_friend_with_others;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 39:
                    msg = R.string.notify_remind_use;
                    imageResource = R.drawable.notification_comment;
                    break;
                case 40:
                    msg = R.string.sync_complete;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 41:
                    msg = R.string.scorecard_to_vhandicap;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 42:
                    msg = R.string.invite_friend;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 43:
                    msg = R.string.notify_update_table_match;
                    imageResource = R.drawable.ic_star_notify;
                    break;
                case 44:
                    msg = R.string.notify_update_table_table;
                    imageResource = R.drawable.ic_star_notify;
                    break;
                case 45:
                    msg = R.string.join_find_play;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 46:
                    msg = R.string.golfer_cancle;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 47:
                    msg = R.string.update_info;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 48:
                    msg = R.string.forget_find_play;
                    imageResource = R.drawable.notification_friends;
                    break;
                case 49:
                    msg = R.string.scorecard_complete;
                    imageResource = R.drawable.ic_accept;
                    break;
                case 50:
                    msg = R.string.scorecard_reject;
                    imageResource = R.drawable.ic_report;
                    break;
                case 51:
                    msg = R.string.msg_noti_course_suggest_teetime;
                    imageResource = R.drawable.ic_report;
                    break;
                case 52:
                    msg = R.string.notify_register_tournament_success;
                    imageResource = R.drawable.ic_accept_1;
                    break;
                case 53:
                    msg = R.string.notify_register_more;
                    imageResource = R.drawable.ic_accept_1;
                    break;
                case 54:
                    msg = R.string.notify_update_golfer_tournament;
                    imageResource = R.drawable.ic_accept_1;
                    break;
                // Codes 56 and 57 store the same message and image, so ReviewScorecard and
                // RemindReviewScorecard give identical results from getMessage and
                // getImageResource.
                case 56:
                    msg = R.string.notify_verify_scorecard;
                    imageResource = R.drawable.ic_accept_1;
                    break;
                case 57:
                    msg = R.string.notify_verify_scorecard;
                    imageResource = R.drawable.ic_accept_1;
                    break;
                case 55:
                    msg = R.string.welcome_golfer;
                    imageResource = R.drawable.ic_welcome;
                    break;
            }
        }

        /**
         * Maps each declared code back to its constant. The default is written first but only runs
         * when no case matches, so unknown codes such as 38, 58 or 63 return null. For example,
         * getActionTypeEnum(59) gives CaddiePostScorecard and getActionTypeEnum(-2) gives
         * MESSAGE_CHAT.
         */
        public static NotificationActionTypeEnum getActionTypeEnum(int type) {
            switch (type) {
                default:
                    return null;
                case -2:
                    return MESSAGE_CHAT;
                case 0:
                    return LIKE_JOURNAL;
                case 1:
                    return LIKE_COMMENT;
                case 2:
                    return COMMENT_JOURNAL;
                case 3:
                    return REQUEST_FRIEND;
                case 4:
                    return ACCEPTED_FRIEND;
                case 5:
                    return HAVE_PENDING_SCORE;
                case 6:
                    return MIGRATE_RESULT;
                case 7:
                    return ALSO_COMMENT;
                case 8:
                    return CONGRATULATION_WEEK_CHAMPION;
                case 9:
                    return CONGRATULATION_BEST_GROSS;
                case 10:
                    return ACCEP_REQUEST_JOIN_GROUP;

                case 11:
                    return NEW_REQUEST_JOIN_GROUP;

                case 12:
                    return NEW_GROUP_POST;

                case 13:
                    return ADDED_TO_GROUP;

                case 14:
                    return MAKE_GROUP_ADMIN;
                case 15:
                    return RequestMarkScoreCard;
                case 16:
                    return MarkedScoreCard;
                case 17:
                    return ReporedScoreCard;
                case 59:
                    return CaddiePostScorecard;
                case 60:
                    return GolferPostComplain;
                case 61:
                    return CaddieRejectComplain;
                case 62:
                    return CaddieAcceptComplain;
                case 18:
                    return ReplyCommentJournal;

                case 19:
                    return LikeReplyCommentJournal;
                case 20:
                    return HaveAcceptedFriend;

                case 21:
                    return RequestToRequestJoinGroup;

                case 22:
                    return AcceptedRequestToRequestJoinGroup;
                case 23:
                    return REPORT_NOT_ENTER_SCORECARD;
                case 24:
                    return TAG_IN_POST;
                case 25:
                    return MENTION_IN_COMMENT;
                case 26:
                    return COMMENT_IN_TAG;
                case 27:
                    return COMMENT_REPLY_COMMENT;
                case 28:
                    return HIGH_SCORE;
                case 29:
                    return PROMOTION_FUNC;
                case 30:
                    return BOOKING_ACCEPT;
                case 31:
                    return BOOKING_REJECT;
                case 32:
                    return BOOKING_CANCEL;
                case 33:
                    return BOOKING_FINISHED;
                case 34:
                    return CONGRATULATIONS;
                case 35:
                    return REMIND_PLAYGOLF;
                case 36:
                    return AUTO_ADD_FRIEND;
                case 37:
                    return AUTO_MANY_ADD_FRIEND;
                case 39:
                    return REMIND_USE;
                case 40:
                    return SYNCCOMPLETE;
                case 41:
                    return SCORECARD_TO_VHANDICAP;
                case 42:
                    return INVITE_FRIEND;
                case 43:
                    return UPDATE_TABLE_MATCH;
                case 44:
                    return UPDATE_TABLE_RESULT;
                case 45:
                    return GOLFE_INVITE;
                case 46:
                    return GOLFER_CANCLE;
                case 47:
                    return GOLFER_UPDATE_FINDPLAY;
                case 48:
                    return GOLFER_ALARM;
                case 49:
                    return AcceptedScorecard;
                case 50:
                    return RejectedScorecard;
                case 51:
                    return COURSE_SUGGEST_TEETIME;
                case 52:
                    return TournamentSelfRegisterSuccess;
                case 53:
                    return TournamentGroupRegisterSuccess;
                case 54:
                    return TournamentUpdatePlayerInfo;
                case 55:
                    return NOTICATION_WELCOME;
                case 56:
                    return ReviewScorecard;
                case 57:
                    return RemindReviewScorecard;


            }
        }

        /**
         * Returns 0 for constants with no message case, such as CONGRATULATIONS, so a caller that
         * resolves the ID should handle 0.
         */
        public int getMessage() {
            return msg;
        }

        public int getValue() {
            return value;
        }

        public int getImageResource() {
            return imageResource;
        }
    }

    public enum TypeRankEnum {
        /**
         * Codes 0 to 2 equal the ordinals.
         */
        BEST_GROSS(0), BEST_NET(1), HANDICAP(2);
        int value;

        TypeRankEnum(int value) {
            this.value = value;
        }

        /**
         * A static overload of getValue: getValue(int) turns a code into a constant, while the
         * instance getValue() turns a constant into its code. Unknown codes return BEST_NET, code
         * 1, so getValue(7) gives BEST_NET.
         */
        public static TypeRankEnum getValue(int type) {
            switch (type) {
                case 0:
                    return BEST_GROSS;

                case 1:
                    return BEST_NET;

                case 2:
                    return HANDICAP;

            }
            return BEST_NET;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TypePromotionEnum {
        /**
         * Codes 1 to 3; like TypeRankEnum, this enum has both a static getValue(int) and an
         * instance getValue().
         */
        PROMOTION_BOOKING(1),// sau khi đặt dịch vụ xong
        PROMOTION_SEARCH(2),// mở màn hình đặt dịch vụ
        PROMOTION_MORE(3);// ở màn more
        int value;

        TypePromotionEnum(int value) {
            this.value = value;

        }

        public static TypePromotionEnum getValue(int type) {
            switch (type) {

                case 0:
                    return PROMOTION_BOOKING;

                case 1:
                    return PROMOTION_SEARCH;

                case 2: {
                    return PROMOTION_MORE;
                }

            }
            return PROMOTION_MORE;
        }

        public int getValue() {
            return value;
        }
    }

    public enum NotificationPushAdmin {
        BOOKING(1);
        int value;
        int msg;

        NotificationPushAdmin(int value) {
            this.value = value;


            if (value == 1)
                msg = R.string.notification_like_post_message;

        }
    }

    public enum ScorecardStatusEnum {
        /**
         * NONE, GROSS and OVER hold 0 to 2, equal to their ordinals.
         */
        NONE(0), GROSS(1), OVER(2);

        /**
         * The code lives in status rather than value and is read with getStatus.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        /**
         * Writes to the shared constant, so the new status is seen by every user of that constant
         * for the rest of the process.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        ScorecardStatusEnum(int status) {
            this.status = status;
        }

    }

    public enum TypeOfScreenLoadPlayerWithEnum {
        /**
         * LOAD_MORE is declared first but holds 1, so ordinals run opposite to the codes.
         */
        LOAD_MORE(1), PLAYER(0);
        int value;

        TypeOfScreenLoadPlayerWithEnum(int value) {
            this.value = value;
        }

        /**
         * Maps 0 to PLAYER and 1 to LOAD_MORE; anything else returns PLAYER, so getValue(5) gives
         * PLAYER.
         */
        public static TypeOfScreenLoadPlayerWithEnum getValue(int type) {
            switch (type) {

                case 0:
                    return PLAYER;

                case 1:
                    return LOAD_MORE;

            }
            return PLAYER;
        }

        public int getValue() {
            return value;
        }

    }

    public enum GroupMemberStatusEnum {
        /**
         * NOT_MEMBER holds -1 and the rest run 0 to 2, each one less than its ordinal.
         */
        NOT_MEMBER(-1), PENDDING(0), MEMBER(1), HAS_LEFT(2);

        int value;

        GroupMemberStatusEnum(int value) {
            this.value = value;
        }

        /**
         * Codes -1 to 2 return their constants; unknown codes return NOT_MEMBER, the same as -1.
         */
        public static GroupMemberStatusEnum getGroupMemberStatusEnum(int value) {
            switch (value) {
                case -1:
                    return NOT_MEMBER;

                case 0:
                    return PENDDING;

                case 1:
                    return MEMBER;

                case 2:
                    return HAS_LEFT;

            }
            return NOT_MEMBER;
        }

        public int getValue() {
            return value;
        }
    }

    public enum GroupProfileTimelineActionEnum {
        ACTION_ABOUT(1), ACTION_REQUEST_JOIN_GROUP(2), ACTION_VIEW_COVER(3), ACTION_POST_JOURNAL(4), ACTION_VIEW_MEMBER(5), ACTION_ADD_MEMBER(5), ACTION_LEAVE_GROUP(6), ACTION_POST_PHOTO(7);

        int value;

        GroupProfileTimelineActionEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    public enum ProfileTimelineActionEnum {
        /**
         * Codes 0 to 12 run consecutively and equal the ordinals, with PROFILE_HANDICAP_USGA last
         * at 12.
         */
        PROFILE_ACTION_ABOUT(0), PROFILE_ACTION_SCORES(1), PROFILE_ACTION_FRIENDS(2), PROFILE_ACTION_ADD_FRIENDS(3), PROFILE_ACTION_VIEW_HANDICAP(4), PROFILE_ACTION_UNFRIEND(5), PROFILE_ACTION_UNBLOCK(6), PROFILE_ACTION_AVATAR(7), PROFILE_ACTION_CORVER(8), PROFILE_INTRODUCE(9), PROFILE_HANDICAP(10), PROFILE_MATCHES(11),
        PROFILE_HANDICAP_USGA(12);

        int value;

        ProfileTimelineActionEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    public enum JournalTypeEnum {
        /**
         * Codes 0 to 9 equal the ordinals.
         */
        JOURNAL_TYPE_SCORECARD(0), JOURNAL_TYPE_STATUS(1), JOURNAL_TYPE_WEEKCHAMPION(2), JOURNAL_TYPE_MONTHBESTGROSS(3), JOURNAL_TYPE_IN_GROUP(4),
        JOURNAL_TYPE_NEWS(5), FIND_PLAYER(6), VERIFYSTATUS(7), JOURNAL_SAHRE(8), CADDIE_POST(9);

        int value;

        JournalTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ObjectResultValue {
        /**
         * Uses the same numbers as ObjectResultStatus, 0, 1 and -1, with the -1 constant declared
         * last.
         */
        VALUE_FALSE(0), VALUE_TRUE(1), VALUE_OUT_TIME(-1);
        int value;

        ObjectResultValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ObjectResultStatus {
        /**
         * Same numbers as ObjectResultValue: STATUS_ERROR is 0, STATUS_OK is 1 and STATUS_OUT_TIME
         * is -1.
         */
        STATUS_ERROR(0), STATUS_OK(1), STATUS_OUT_TIME(-1);
        int value;

        ObjectResultStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ImageTypeEnum {
        /**
         * Codes 0 and 1 equal the ordinals.
         */
        JPEG(0), PNG(1);
        int value;

        ImageTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PostScoreCaddieOption {
        /**
         * Codes 0 and 2 with 1 absent; PostScoreOption has the same two codes plus
         * MARK_AS_PRACTICE at 1.
         */
        BACK_TO_FIRST_MISSED(0), CANCEL(2);

        private int value;
        private int resourceID;
        private int colorID;

        /**
         * Code 0 stores R.string.back_to_first_miss and code 2 stores R.string.cancel_title.
         */
        PostScoreCaddieOption(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    resourceID = R.string.back_to_first_miss;
                    break;
                case 2:
                    resourceID = R.string.cancel_title;
                    break;
            }
        }

        public int getValue() {
            return value;
        }

        public int getResourceID() {
            return resourceID;
        }

        public int getColorID() {
            return colorID;
        }
    }

    public enum PostScoreOption {
        /**
         * Codes 0 to 2 equal the ordinals; the first and last share their strings with
         * PostScoreCaddieOption.
         */
        BACK_TO_FIRST_MISSED(0), MARK_AS_PRACTICE(1), CANCEL(2);

        private int value;
        private int resourceID;
        private int colorID;

        PostScoreOption(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    resourceID = R.string.back_to_first_miss;
                    break;
                case 1:
                    resourceID = R.string.mark_as_practice;
                    break;
                case 2:
                    resourceID = R.string.cancel_title;
                    break;
            }
        }

        public int getValue() {
            return value;
        }

        public int getResourceID() {
            return resourceID;
        }

        public int getColorID() {
            return colorID;
        }
    }

    public enum EndGameOption {
        /**
         * Declared in a different order from the codes: POST_SCORECARD is first but holds 2, and
         * MARK_AS_PRACTICE holds 0.
         */
        POST_SCORECARD(2), MARK_AS_PRACTICE(0), DELETE_THIS_SCORE(1), CANCEL(3);

        private int value;
        private int resourceID;
        private int colorID;

        /**
         * The string is keyed on the code, not on the declaration position, so reordering the
         * constants changes their ordinals but not their text.
         */
        EndGameOption(int value) {
            this.value = value;
            switch (value) {
                case 0:
                    resourceID = R.string.mark_as_practice;
                    break;
                case 1:
                    resourceID = R.string.del_this_score;
                    break;
                case 2:
                    resourceID = R.string.post_this_score;
                    break;
                case 3:
                    resourceID = R.string.qr_code_result_dialog_cancel;
                    break;
            }
        }

        public int getValue() {
            return value;
        }

        public int getResourceID() {
            return resourceID;
        }

        public int getColorID() {
            return colorID;
        }
    }

    public enum GIREnumV2 {
        /**
         * MISS holds 0 and HIT holds 100; GIREnum uses 1 for HIT instead.
         */
        MISS(0),
        HIT(100);

        int value;
        int resourceID;

        GIREnumV2(int value) {
            this.value = value;

            switch (value) {
                case 0:
                    resourceID = R.drawable.greens_missed_icon;
                    break;
                case 100:
                    resourceID = R.drawable.greens_hit_icon;
                    break;
            }
        }

        /**
         * Only 100 returns HIT; every other input, such as 1 or 50, returns MISS.
         */
        public static GIREnumV2 getResourceByValue(int value) {
            switch (value) {
                case 0:
                    return MISS;

                case 100:
                    return HIT;

            }
            return MISS;
        }

        public int getValue() {
            return value;
        }

        public int getResourceID() {
            return resourceID;
        }
    }


    public enum GIREnum {
        NOT_TRACK(-1),
        MISS(0),
        HIT(1);

        int value;
        int resourceID;

        GIREnum(int value) {
            this.value = value;

            switch (value) {
                // NOT_TRACK explicitly gets resource 0, the value an unset int would hold anyway.
                case -1:
                    resourceID = 0;
                    break;
                case 0:
                    resourceID = R.drawable.greens_missed_icon;
                    break;
                case 1:
                    resourceID = R.drawable.greens_hit_icon;
                    break;
            }
        }

        /**
         * Codes -1, 0 and 1 return their constants; others return null, unlike GIREnumV2, which
         * falls back to MISS.
         */
        public static GIREnum getResourceByValue(int value) {
            switch (value) {
                case -1:
                    return NOT_TRACK;

                case 0:
                    return MISS;

                case 1:
                    return HIT;
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        public int getResourceID() {
            return resourceID;
        }
    }

    public enum FairwayEnum {
        /**
         * HIT holds 0 and MISS holds 1, the reverse of the 0-is-miss order used by GIREnum;
         * NOT_ENTERED holds -1 and is declared last.
         */
        HIT(0),
        MISS(1),
        LEFT(2),
        RIGHT(3),
        NOT_ENTERED(-1);

        int value;
        int resourceID;
        int checkedID;

        /**
         * Codes 0 to 3 pick an R.drawable constant and an R.id constant for the matching radio
         * item. NOT_ENTERED (-1) has no case, so both stay 0. MISS uses
         * R.drawable.greens_missed_icon.
         */
        FairwayEnum(int value) {
            this.value = value;

            switch (value) {
                case 0:
                    resourceID = R.drawable.fairways_hit_icon;
                    checkedID = R.id.radio_item_hit;
                    break;
                case 1:
                    resourceID = R.drawable.greens_missed_icon;
                    checkedID = R.id.radio_item_miss;
                    break;
                case 2:
                    resourceID = R.drawable.fairways_left_icon;
                    checkedID = R.id.radio_item_left;
                    break;
                case 3:
                    resourceID = R.drawable.fairways_right_icon;
                    checkedID = R.id.radio_item_right;
                    break;
            }
        }

        /**
         * Declared codes return their constants; unknown codes return MISS, so getEnumByValue(4)
         * gives MISS rather than NOT_ENTERED.
         */
        public static FairwayEnum getEnumByValue(int value) {
            switch (value) {
                case 0:
                    return HIT;

                case 1:
                    return MISS;

                case 2:
                    return LEFT;

                case 3:
                    return RIGHT;

                case -1:
                    return NOT_ENTERED;
            }
            return MISS;
        }

        public int getCheckedID() {
            return checkedID;
        }

        public int getResourceID() {
            return resourceID;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PrivacyEnum {
        Privacy_Public(0),
        Privacy_Friends(1),
        Privacy_OnlyMe(2);

        int value;
        int resourceID;

        /**
         * Each code 0 to 2 stores the R.drawable constant for its privacy scope icon.
         */
        PrivacyEnum(int value) {
            this.value = value;

            switch (value) {
                case 0:
                    resourceID = R.drawable.privacy_scope_everyone;
                    break;
                case 1:
                    resourceID = R.drawable.privacy_scope_friends;
                    break;
                case 2:
                    resourceID = R.drawable.privacy_scope_only_me;
                    break;
            }
        }

        /**
         * Codes 0 to 2 return their constants; unknown codes return Privacy_Public, the same as 0.
         */
        public static PrivacyEnum getEnumByValue(int value) {
            switch (value) {
                case 0:
                    return Privacy_Public;

                case 1:
                    return Privacy_Friends;


                case 2:
                    return Privacy_OnlyMe;


            }
            return Privacy_Public;
        }

        public int getResourceID() {
            return resourceID;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConfigShowTabBarEnum {
        /**
         * Codes 1 to 3 with no zero, each one more than the ordinal.
         */
        NONE(1), SHOW(2), HIDE(3);
        private int value;

        ConfigShowTabBarEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
