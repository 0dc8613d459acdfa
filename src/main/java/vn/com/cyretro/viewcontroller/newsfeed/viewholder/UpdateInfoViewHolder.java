/*
 * Shows a reminder card that asks the user to complete either personal or work information, and
 * forwards taps on its two buttons to an INewsFeedAdapterv3. bindData only switches the icon,
 * title and tips text according to isPersonalInfo. The holder itself is the click listener for
 * both buttons and tells them apart by view id in onClick.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.data.RemindUpdateItem;

public class UpdateInfoViewHolder extends BaseViewHolder implements View.OnClickListener {

    private Context context;
    private INewsFeedAdapterv3 newsFeedListener;
    private TextView btnNotnow;
    private TextView btnUpdate;
    private TextView tvRemindTitle;
    private TextView tvRemindContent;
    private ImageView ivRemindUpdateIcon;


    public UpdateInfoViewHolder(@NonNull View itemView, Context context, INewsFeedAdapterv3 newsFeedListener) {
        super(itemView);
        this.context = context;
        this.newsFeedListener = newsFeedListener;
        btnNotnow = itemView.findViewById(R.id.btn_remind_notnow);
        btnUpdate = itemView.findViewById(R.id.btn_remind_update);
        tvRemindTitle = itemView.findViewById(R.id.tv_update_info_title);
        tvRemindContent = itemView.findViewById(R.id.tv_update_info_content);
        ivRemindUpdateIcon = itemView.findViewById(R.id.img_remind_update);

        btnNotnow.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
    }

    @Override
    public void bindData(BaseFeedItem baseFeedItem) {
        // The item is not kept, so the click handlers cannot tell which kind of reminder was
        // shown. There is no try/catch here, so an item of the wrong type throws out of bindData.
        RemindUpdateItem remindUpdateItem = (RemindUpdateItem) baseFeedItem;
        if (remindUpdateItem.isPersonalInfo){
            ivRemindUpdateIcon.setImageResource(R.drawable.ic_remind_profile);
            tvRemindTitle.setText(context.getResources().getString(R.string.remind_update_personal_info_title));
            tvRemindContent.setText(context.getResources().getString(R.string.remind_update_personal_info_tips));
        }else {
            ivRemindUpdateIcon.setImageResource(R.drawable.ic_briefcase);
            tvRemindTitle.setText(context.getResources().getString(R.string.remind_update_work_info_title));
            tvRemindContent.setText(context.getResources().getString(R.string.remind_update_work_info_tips));
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons pass true as the first argument and differ only in the NOT_NOW or UPDATE
        // type. Clicks are dropped when no listener was given, and other view ids match no case.
        switch (v.getId()){
            case R.id.btn_remind_notnow:
                if (newsFeedListener != null){
                    newsFeedListener.onRemindButtonClickListener(true, GolfHCPEnum.RemindButtonTypeEnum.NOT_NOW);
                }
                break;
            case R.id.btn_remind_update:
                if (newsFeedListener != null){
                    newsFeedListener.onRemindButtonClickListener(true, GolfHCPEnum.RemindButtonTypeEnum.UPDATE);
                }
                break;
        }
    }
}
