/*
 * Binds each NotificationEntity to the platform's two-line list row, with the title on the first
 * line and the summary on the second. Recycled rows are reused when offered.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Danh sách thông báo iSMAC: tiêu đề và nội dung tóm tắt; thông báo chưa đọc in đậm
 */
public class NotificaitonAdapter extends MISAISMACAdapter<NotificationEntity> {

    public NotificaitonAdapter(Context context) {
        super(context);
    }

    @Override
    public View getLayout(NotificationEntity dataObject, View convertView, int position) {
        View view = convertView;
        if (view == null) {
            view = m_Inflater.inflate(android.R.layout.simple_list_item_2, null);
        }
        TextView tvTitle = (TextView) view.findViewById(android.R.id.text1);
        TextView tvSubContent = (TextView) view.findViewById(android.R.id.text2);
        tvTitle.setText(dataObject.getTitle());
        // The typeface is set on every bind because rows are recycled; a read item shown in a row
        // that was bold before is reset to normal.
        tvTitle.setTypeface(null, dataObject.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        tvSubContent.setText(dataObject.getSubContent());
        return view;
    }
}
