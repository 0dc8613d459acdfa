/*
 * A card that collects a code typed by the user and reports accept or ignore to an
 * IShareCodeListener. bindData never reads the feed item and only installs two click listeners.
 * The field is read when Accept is tapped, so the code sent is whatever the field holds at that
 * moment.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IShareCodeListener;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Thẻ trên bảng tin cho người mới đăng ký nhập mã giới thiệu: xác nhận gửi mã cho listener, bỏ qua thì ẩn thẻ.
 */
public class InputAppCodeViewHolder extends BaseViewHolder {

    private final EditText edtCode;
    private final TextView tvAccept;
    private final TextView tvIgnore;
    private final IShareCodeListener iShareCodeListener;

    public InputAppCodeViewHolder(View itemView, IShareCodeListener iShareCodeListener) {
        super(itemView);
        this.iShareCodeListener = iShareCodeListener;
        edtCode = itemView.findViewById(R.id.edtCode);
        tvAccept = itemView.findViewById(R.id.tvAccept);
        tvIgnore = itemView.findViewById(R.id.tvIgnore);
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
        try {
            tvAccept.setOnClickListener(v -> {
                try {
                    // Trimming sends "  ABC " as "ABC". Input of only spaces becomes empty and is
                    // not sent.
                    String code = edtCode.getText().toString().trim();
                    // Chưa nhập mã thì không gửi
                    if (!GolfHCPCommon.isNullOrEmpty(code) && iShareCodeListener != null) {
                        iShareCodeListener.onAcceptListener(code);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            tvIgnore.setOnClickListener(v -> {
                try {
                    if (iShareCodeListener != null) {
                        // Ignore is forwarded without reading the field. The holder itself changes
                        // no visibility, so any hiding is left to the listener.
                        iShareCodeListener.onIgnoreListener();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            // This catch covers only installing the listeners. Exceptions raised during a tap are
            // handled by the inner catches.
            GolfHCPCommon.handleException(e);
        }
    }
}
