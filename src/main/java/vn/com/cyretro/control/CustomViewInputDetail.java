/*
 * Selection row built from view_custom_select_input_v2, made of a left icon, a value text, a hint
 * shown in place of an empty value, an optional title, a clear icon and a navigate arrow. init
 * reads XML attributes into three flags (title, clear, arrow) and into the icon size, margins and
 * padding. setValue and setValueWithClearText switch between hint and value and then call
 * visibleTitleAndClearText, which sets the clear, arrow and title visibility from the current text
 * and those flags. disableEdit shows an overlay that swallows all touches, and two listener types
 * report clears and value taps.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Tạo view tự động hiển thị tiêu đề nếu có nội dung, có hiển thị 2 icon bên
 * trái, phải, tự động hiển thị/ ẩn tiêu đề nếu không có nội dung
 */
public class CustomViewInputDetail extends LinearLayout {

    public ImageView imgIcon, imgNavigate;
    public TextView tvTitle, tvValue;
    private LinearLayout lnContent, lnIconContent;
    public TextView tvHint;
    private View vSeparator;
    public ImageView imgClear;
    /**
     * Set only from attributes in init and read by visibleTitleAndClearText on every value change;
     * when no attributes are given, all three stay false.
     */
    public boolean isShowTitle, isShowClear, isShowNavigateIcon;
    private RelativeLayout rlClear;
    private LinearLayout lnViewOnly;
    /**
     * Receives taps on the value text and on its delete drawable; it is called only from the touch
     * handler installed by setTextViewWithImage.
     */
    OnValueClickListener onClick;
    private IClearValueListener clearValueListener;

    public void setClearValueListener(IClearValueListener clearValueListener) {
        this.clearValueListener = clearValueListener;
    }

    public CustomViewInputDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomViewInputDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public CustomViewInputDetail(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Views created in code pass null attributes, so the configuration block in init is skipped
     * and the flags stay false.
     */
    public CustomViewInputDetail(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Inflates the layout into this view, looks up its children, applies attributes when present,
     * and outside the editor preview syncs the icons and installs listeners. Any exception goes to
     * handleException instead of escaping the constructor.
     */
    private void init(Context context, AttributeSet attrs) {
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.view_custom_select_input_v2, this, true);

            imgIcon = findViewById(R.id.imgIcon);
            imgNavigate = findViewById(R.id.imgNavigate);
            tvTitle = findViewById(R.id.tvTile);
            tvValue = findViewById(R.id.tvValue);
            lnContent = findViewById(R.id.lnContent);
            lnIconContent = findViewById(R.id.lnIconContent);
            tvHint = findViewById(R.id.tvHint);
            vSeparator = findViewById(R.id.vSeparator);
            imgClear = findViewById(R.id.imgClear);
            rlClear = findViewById(R.id.rlClear);
            lnViewOnly = findViewById(R.id.lnViewOnly);

            // The numbers passed to getResourceId and getBoolean are positions in the
            // R.styleable.CustomViewInputDetail array, the order in which obtainStyledAttributes
            // returns values; the nearby comments name what each one configures.
            if (attrs != null) {
                // Đọc các thuộc tính cấu hình
                TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomViewInputDetail, 0, 0);

                // Size icon
                int resIdIconSize = a.getResourceId(4, -1);
                // getResourceId returns the -1 default when the attribute is unset, so only an id
                // above zero counts as configured; otherwise both sides of the icon use the
                // v2_size_icon_check_selected dimension.
                if (resIdIconSize > 0) {
                    imgIcon.getLayoutParams().width = context.getResources().getDimensionPixelSize(resIdIconSize);
                    imgIcon.getLayoutParams().height = context.getResources().getDimensionPixelSize(resIdIconSize);
                } else {
                    imgIcon.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.v2_size_icon_check_selected);
                    imgIcon.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.v2_size_icon_check_selected);
                }

                // icon
                int resIdDrawableRes = a.getResourceId(6, -1);
                if (resIdDrawableRes > 0) {
                    imgIcon.setImageDrawable(getResources().getDrawable(resIdDrawableRes));
                } else {
                    imgIcon.setImageDrawable(getResources().getDrawable(com.jess.ui.R.drawable.icon));
                }

                // Hiển thị tiêu đề nếu nó đc cấu hình
                isShowTitle = a.getBoolean(15, false);
                // The flag is kept because visibleTitleAndClearText applies it again whenever the
                // value changes.
                if (isShowTitle) {
                    tvTitle.setVisibility(VISIBLE);
                } else {
                    tvTitle.setVisibility(GONE);
                }

                // Hiển thị đường thẳng phân cách nếu được cấu hình
                if (a.getBoolean(14, true)) {
                    vSeparator.setVisibility(VISIBLE);
                } else {
                    vSeparator.setVisibility(GONE);
                }

                // Hiển thị icon clear nếu được cấu hình
                isShowClear = a.getBoolean(12, false);

                // Hiển thị icon mũi nhọn nếu đc cấu hình
                isShowNavigateIcon = a.getBoolean(13, true);
                if (isShowNavigateIcon) {
                    imgNavigate.setVisibility(VISIBLE);
                } else {
                    imgNavigate.setVisibility(GONE);
                }

                // Tiêu đề
                int resIdTitle = a.getResourceId(11, -1);
                // An unset title or hint id becomes empty text.
                if (resIdTitle > 0) {
                    tvTitle.setText(resIdTitle);
                } else {
                    tvTitle.setText("");
                }

                // value hint
                int resIdHint = a.getResourceId(5, -1);
                if (resIdHint > 0) {
                    tvHint.setText(resIdHint);
                } else {
                    tvHint.setText("");
                }

                // Thiết lập margin cho icon
                // left, top , right , bottom
                int resMarginLeft = a.getResourceId(1, -1);
                int resMarginTop = a.getResourceId(3, -1);
                int resMarginRight = a.getResourceId(2, -1);
                int resMarginBottom = a.getResourceId(0, -1);

                // Each unset margin becomes 0 px; for example, with only the left margin set, the
                // icon box gets the left dimension in pixels and 0 on the other three sides.
                int nLeftMargin = resMarginLeft == -1 ? 0 : context.getResources().getDimensionPixelSize(resMarginLeft);
                int nTopMargin = resMarginTop == -1 ? 0 : context.getResources().getDimensionPixelSize(resMarginTop);
                int nRightMargin = resMarginRight == -1 ? 0 : context.getResources().getDimensionPixelSize(resMarginRight);
                int nBottomMargin = resMarginBottom == -1 ? 0 : context.getResources().getDimensionPixelSize(resMarginBottom);
                // The cast needs lnIconContent's params to be LinearLayout.LayoutParams, which is
                // what the bare LayoutParams name means inside this class; setMargins changes them
                // in place.
                LayoutParams param = (LayoutParams) lnIconContent.getLayoutParams();
                param.setMargins(nLeftMargin, nTopMargin, nRightMargin, nBottomMargin);

                // Thiết lập padding cho nội dung
                // left, top , right , bottom
                int resPaddingLeft = a.getResourceId(8, -1);
                int resPaddingTop = a.getResourceId(10, -1);
                int resPaddingRight = a.getResourceId(9, -1);
                int resPaddingBottom = a.getResourceId(7, -1);

                int nLeftPadding = resPaddingLeft == -1 ? 0 : context.getResources().getDimensionPixelSize(resPaddingLeft);
                int nTopPadding = resPaddingTop == -1 ? 0 : context.getResources().getDimensionPixelSize(resPaddingTop);
                int nRightPadding = resPaddingRight == -1 ? 0 : context.getResources().getDimensionPixelSize(resPaddingRight);
                int nBottomPadding = resPaddingBottom == -1 ? 0 : context.getResources().getDimensionPixelSize(resPaddingBottom);
                // Padding is set on all four sides every time, so unset sides become 0 and replace
                // whatever padding the layout gave.
                lnContent.setPadding(nLeftPadding, nTopPadding, nRightPadding, nBottomPadding);
            }

            // In the editor preview the visibility sync and listeners are skipped, so the preview
            // shows the inflated layout with only the attribute settings applied.
            if (!isInEditMode()) {

                // Run once at construction so the starting empty text hides the clear icon and
                // title before any setValue call.
                visibleTitleAndClearText();
                imgClear.setOnClickListener(clearValueClick);
                // Consumes every touch on the overlay; this only blocks input while disableEdit
                // has made the overlay visible.
                lnViewOnly.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Ignores taps while the icon is hidden. Otherwise it empties the value through setValue,
     * which hides the icon again, and then notifies clearValueListener.
     */
    private OnClickListener clearValueClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (imgClear.getVisibility() == View.VISIBLE) {
                    setValue("");
                    if (clearValueListener != null)
                        clearValueListener.onClearValue();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * onValueClick reports a tap on the value text and onClearText a tap on its delete drawable.
     */
    public interface OnValueClickListener {

        void onValueClick(View v);

        void onClearText(View v);
    }

    public void setOnValueClick(OnValueClickListener onClickListener) {
        onClick = onClickListener;
    }

    /**
     * set ảnh cho imgView theo cấu hình layout
     *
     */
    public void setImageParamLayout() {
        // Sets both icon sides to the large select-input dimension; setImageParamLayoutDefault
        // restores the size init uses when no size attribute is given.
        imgIcon.getLayoutParams().width = getContext().getResources().getDimensionPixelSize(R.dimen.v2_icon_size_view_select_input_large);
        imgIcon.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(R.dimen.v2_icon_size_view_select_input_large);
    }

    /**
     * set ảnh cho imgView theo cấu hình layout mặc định
     *
     */
    public void setImageParamLayoutDefault() {
        imgIcon.getLayoutParams().width = getContext().getResources().getDimensionPixelSize(R.dimen.v2_size_icon_check_selected);
        imgIcon.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(R.dimen.v2_size_icon_check_selected);
    }

    /**
     * Disable edit view
     *
     */
    public void disableEdit() {
        // The clear icon hidden here comes back only on the next visibleTitleAndClearText run,
        // which setValue and setValueWithClearText trigger; enableEdit does not restore it.
        imgClear.setVisibility(View.GONE);
        lnViewOnly.setVisibility(View.VISIBLE);
    }

    /**
     * Enable edit view
     *
     */
    public void enableEdit() {
        lnViewOnly.setVisibility(View.GONE);
    }


    /**
     * set ảnh cho imgView theo cấu hình layout
     *
     */
    public void setImageParamLayout(int width, int height) {
        // The arguments are dimension resource ids, converted here to pixels, not pixel values.
        this.imgIcon.getLayoutParams().width = getContext().getResources().getDimensionPixelSize(width);
        this.imgIcon.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(height);
    }

    /**
     * set ảnh cho textview theo cấu hình layout
     *
     */
    public void setTextViewWithImage(String text) {
        // Non-empty text gets a grey rounded background and a delete drawable on the right; empty
        // or null text removes both and sets the text to "".
        if (!GolfHCPCommon.isNullOrEmpty(text)) {
            tvValue.setBackgroundResource(R.drawable.v2_background_gray_radius);
            tvValue.setText(text);
            tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_delete_editext, 0);
            tvValue.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_UP is handled, and only while a right compound drawable is
                    // present, so once the empty branch has removed it every touch returns false.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // i.e. the right drawable
                        if (tvValue.getCompoundDrawables()[2] != null) {
                            // The drawable sits in the right strip whose width is
                            // getTotalPaddingRight; for example, with width 300 and total right
                            // padding 48, a touch at x 252 or more counts as the delete icon.
                            if (event.getX() >= (tvValue
                                    .getWidth() - tvValue
                                    .getTotalPaddingRight())) {
                                // Clearing goes through setValueWithClearText, which takes the
                                // empty branch, so the drawable and background are gone before
                                // onClearText is called.
                                setValueWithClearText("");
                                if (onClick != null) {
                                    onClick.onClearText(v);
                                }
                                return true;
                            }
                            // A tap anywhere else on the text reports onValueClick; both cases
                            // return true and so consume the up event.
                            if (onClick != null) {
                                onClick.onValueClick(v);
                            }
                            return true;
                        }
                    }
                    return false;
                }

            });
            // Registering a click listener makes the view clickable, so it keeps receiving the
            // gesture after ACTION_DOWN, which the touch handler passes on by returning false; the
            // up event itself is handled above.
            tvValue.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        } else {
            tvValue.setText("");
            tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvValue.setBackgroundResource(android.R.color.transparent);
        }
    }

    public void setTitle(String value) {
        tvTitle.setText(value);
    }

    /**
     * Uses one string for both the title and the hint.
     */
    public void setTitleAndHintText(String value) {
        tvTitle.setText(value);
        tvHint.setText(value);
    }

    public void setHintText(String value) {
        tvHint.setText(value);
    }

    public void setHintTextColor(int colorId) {
        // colorId is a color resource id, resolved to a color value here.
        tvHint.setTextColor(getResources().getColor(colorId));
    }

    /**
     * Gán giá trị cho thẻ, nếu giá trị rỗng thì hiển thị hint không thì ẩn hint
     */
    public void setValue(String value) {
        // An empty or null value shows the hint and hides the title, clear icon and value. The
        // text is set in both cases, and visibleTitleAndClearText then settles the clear icon,
        // arrow and title; for example, with isShowClear true, setValue("abc") shows the clear
        // icon and hides the arrow.
        if (!GolfHCPCommon.isNullOrEmpty(value)) {
            tvHint.setVisibility(GONE);
            tvValue.setVisibility(VISIBLE);
        } else {
            tvHint.setVisibility(VISIBLE);
            tvTitle.setVisibility(GONE);
            imgClear.setVisibility(GONE);
            tvValue.setVisibility(GONE);
        }
        tvValue.setText(value);
        visibleTitleAndClearText();
    }

    /**
     * set value cho textview và có icon xóa giá trị bên phải( chỉ dùng cho
     * textview phải đổi trạng thái)
     */
    public void setValueWithClearText(String value) {
        // Same visibility switch as setValue, but the text goes through setTextViewWithImage, so a
        // non-empty value also gets the delete drawable and its tap handling.
        if (!GolfHCPCommon.isNullOrEmpty(value)) {
            tvHint.setVisibility(GONE);
            tvValue.setVisibility(VISIBLE);
        } else {
            tvHint.setVisibility(VISIBLE);
            tvTitle.setVisibility(GONE);
            imgClear.setVisibility(GONE);
            tvValue.setVisibility(GONE);
        }
        setTextViewWithImage(value);
        visibleTitleAndClearText();
    }

    private void visibleTitleAndClearText() {
        // Reads the text currently shown, so the result follows whatever setValue or
        // setTextViewWithImage just wrote.
        if (!GolfHCPCommon.isNullOrEmpty(tvValue.getText()
                .toString())) {
            // Hiển thị nút xóa nếu được cấu hình, ngược lại ẩn icon nút xóa và
            // hiển thị icon mũi nhọn(nút đi đến ) nếu cấu hình lúc đầu có
            // hiển thị
            if (isShowClear) {
                imgClear.setVisibility(VISIBLE);
                imgNavigate.setVisibility(GONE);
            } else {
                imgClear.setVisibility(GONE);
                // This method turns the arrow on only when isShowNavigateIcon is set; with the
                // flag false, the arrow's visibility is left as it was.
                if (isShowNavigateIcon) {
                    imgNavigate.setVisibility(VISIBLE);
                }
            }

            // Hiển thị tiêu đề nếu được cấu hình
            if (isShowTitle) {
                tvTitle.setVisibility(VISIBLE);
            } else {
                tvTitle.setVisibility(GONE);
            }
        } else {
            // An empty value hides the clear icon and title whatever the flags say.
            imgClear.setVisibility(GONE);
            if (isShowNavigateIcon) {
                imgNavigate.setVisibility(VISIBLE);
            }
            tvTitle.setVisibility(GONE);
        }
    }

    /**
     * Ẩn nút mũi nhọn
     */
    public void setHideNavigation() {
        try {
            imgNavigate.setVisibility(GONE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hiển thị lỗi tại textview nhập liệu
     *
     */
    public void setError(String msg) {
        // The value view is made visible first so the error indicator can appear even when the
        // value is empty and was hidden.
        tvValue.setVisibility(VISIBLE);
        tvValue.setError(msg);
    }

    /**
     * Tắt hiển thị lỗi
     *
     */
    public void setDisableError() {
        tvValue.setVisibility(VISIBLE);
        tvValue.setError(null);
    }

    /**
     * lấy giá trị đang hiển thị
     */
    public String getValue() {
        // An empty or null result is returned as "".
        String value = tvValue.getText().toString();
        if (GolfHCPCommon.isNullOrEmpty(value)) {
            value = "";
        }
        return value;
    }


    /***
     * set minimumHeigh cho layout
     */
    public void setMinHeight(int h) {
        try {
            // Applies to the inner content box, not to this outer view.
            lnContent.setMinimumHeight(h);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * xác nhận người dùng đã click vào nút xóa
     *
     *
     */
    public interface IClearValueListener {
        /**
         * Called only after the clear icon empties the value, not when the delete drawable in
         * setTextViewWithImage or a caller's setValue("") clears it.
         */
        void onClearValue();
    }
}
