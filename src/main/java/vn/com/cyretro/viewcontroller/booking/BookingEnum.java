/*
 * Groups the enums used by the booking screens; all but ValidateLackOfInfo pair each constant with
 * an explicit integer that getValue or getCode returns. CauseRefuseEnum and SpecialRequiredEnum
 * also pick an Android string resource for each constant in their constructors, so a constant's
 * label is fixed once when the enum is loaded. ResponseCode mixes numbers that match HTTP statuses
 * (200, 400, 404, 500) with numbers of its own. ViewTypeInfoGolferPayment also adds a lookup from
 * code back to constant.
 */
package vn.com.cyretro.viewcontroller.booking;

import vn.com.cyretro.golfhcp.R;

public class BookingEnum {
    /**
     * Values run 0 to 2 in declaration order, so getValue equals ordinal() only while this order
     * is kept; reordering changes ordinal but not the stored numbers.
     */
    public enum RedirectType {
        ListChild(0),
        ListTeetime(1),
        InfoChild(2);

        private int value;

        RedirectType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RedirectTypeMISA {
        SUGGESS(0),
        PROMOTION(1),
        FAVORITE(2),
        NEAR(3),
        UUDAI(4);

        private int value;

        RedirectTypeMISA(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AdvertistmentType {
        MISA(0),
        COURSE(1);

        private int value;

        AdvertistmentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * The constructor maps the number to a label resource: Maintenance(4) takes case 4 and stores
     * R.string.maintenance, while Other(6) stores R.string.course_no_reply.
     */
    public enum CauseRefuseEnum {
        BadWeather(0),
        CourseBroken(1),
        CustomerCanceled(2),
        InLeague(3),
        Maintenance(4),
        NoActive(5),
        Other(6);

        private int value;
        private int stringResource;

        CauseRefuseEnum(int value) {
            this.value = value;
            // A new constant needs a matching case here; a number with no case leaves
            // stringResource at its default of 0.
            switch (value) {
                case 0:
                    this.stringResource = R.string.bad_weather;
                    break;
                case 1:
                    this.stringResource = R.string.course_broken;
                    break;
                case 2:
                    this.stringResource = R.string.customer_canceled;
                    break;
                case 3:
                    this.stringResource = R.string.in_league;
                    break;
                case 4:
                    this.stringResource = R.string.maintenance;
                    break;
                case 5:
                    this.stringResource = R.string.no_active;
                    break;
                case 6:
                    this.stringResource = R.string.course_no_reply;
            }
        }

        public int getValue() {
            return value;
        }

        public int getStringResource() {
            return stringResource;
        }
    }

    /**
     * Numbers start at 1, so getValue is ordinal()+1: SHOE is third, with ordinal 2 and value 3.
     */
    public enum SpecialRequiredEnum {
        CADDY(1),
        CAR(2),
        SHOE(3),
        STICKY(4),
        UMBRELLA(5),
        ROOM(6),
        TEACHER(7),
        OTHER(8);
        private int value;
        private int stringResource;

        SpecialRequiredEnum(int value) {
            this.value = value;
            // Same pattern as CauseRefuseEnum: ROOM(6) reaches case 6 and stores
            // R.string.special_room.
            switch (value) {
                case 1:
                    this.stringResource = R.string.special_caddy;
                    break;
                case 2:
                    this.stringResource = R.string.special_car;
                    break;
                case 3:
                    this.stringResource = R.string.special_shoe;
                    break;
                case 4:
                    this.stringResource = R.string.special_sticky;
                    break;
                case 5:
                    this.stringResource = R.string.special_umbrella;
                    break;
                case 6:
                    this.stringResource = R.string.special_room;
                    break;
                case 7:
                    this.stringResource = R.string.special_teacher;
                    break;
                case 8:
                    this.stringResource = R.string.special_other;
            }
        }

        public int getValue() {
            return value;
        }

        public int getStringResource() {
            return stringResource;
        }
    }

    /**
     * Codes are neither ordered nor contiguous, so converting a number to a constant must compare
     * getCode and not ordinal; for example, Duplicate gives 600.
     */
    public enum ResponseCode {
        SUCCESS(200),
        OTP(700),
        ERROR(500),
        ERROR_BOOKING(400),
        ERROR_CODE(511),
        NotFound(404),
        Duplicate(600),
        InvalidPromotionCode(512);
        private String value;

        private int code;

        ResponseCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Unlike SpecialRequiredEnum, these values match ordinal().
     */
    public enum SortOrderTeeTime { // 0: Time   1:Price Down  2:Price Up
        Time(0),
        PriceDown(1),
        PriceUp(2);
        private int value;

        SortOrderTeeTime(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ValidateLackOfInfo { // Validate thong tin thieu yeu cau cap nhat
        INFORMATION, CARD, CONTACT;
        private int value;

        public int getValue() {
            return this.value;
        }
    }

    public enum ViewTypeInfoGolferPayment {
        TitleGolfer(1),
        GolferContent(2),
        SuccgessGolfer(3),
        SuccgessContent(4);
        private int code;

        ViewTypeInfoGolferPayment(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Codes outside 1 to 4 fall back to TitleGolfer, so getItemType(0) and getItemType(9) both
         * return it, the same as getItemType(1).
         */
        public static ViewTypeInfoGolferPayment getItemType(int viewY) {
            switch (viewY) {
                case 1:
                    return TitleGolfer;
                case 2:
                    return GolferContent;
                case 3:
                    return SuccgessGolfer;
                case 4:
                    return SuccgessContent;
            }
            return TitleGolfer;
        }
    }
}
