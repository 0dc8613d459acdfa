/*
 * Renders a chat conversation as a RecyclerView list whose rows are sent bubbles, received
 * bubbles, date separators, notification lines or conversation-created placeholders. getTypeMess
 * maps each Message to a view type; onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder dispatches to the binder for that type. The text binders look at the
 * neighbouring list entries to decide whether a bubble joins a run, which picks its background
 * shape and top margin. Photo rows load asynchronously with Glide and use a view tag to drop
 * results meant for an earlier binding. Long-pressing a sent row asks for confirmation, deletes
 * through MilatroChatManagement and removes the row.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.Message.MsgType;
import com.milatro.messaging.Message.Type;
import com.milatro.messaging.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.more.ViewImageActivity;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;
import vn.com.cyretro.viewcontroller.milatro.utils.Utils;

/**
 * Adapter cho recycler chứa tin nhắn
 * */
public class MessageAdapter extends RecyclerView.Adapter {
	/**
	 * Backing list shared with the caller; it is read by position during binding and clicks, and
	 * the delete callback removes entries from it.
	 */
	private List<Message> messageList;
	private Context mContext;
	/**
	 * Fraction of display width that a landscape or square photo preview may take.
	 */
	private final double maxWidthPercen = 0.65;
	private Drawable sentIcon, deliveredIcon, readIcon, pendingIcon;
	/**
	 * Captured once at construction; the holders use it to cap text bubble width at 65 percent of
	 * it.
	 */
	private int screenWidth;
	private View view;
	private Handler mHandler = new Handler();

	/**
	 * Read during binding for group checks, sender lookup and notification text, and passed to the
	 * delete call.
	 */
	public Conversation conversation;

	/**
	 * Status icons are loaded once here so binding only swaps drawables instead of reloading
	 * resources for every row.
	 */
	public MessageAdapter(Context context, List<Message> list, Conversation conversation) {
		super();
		mContext = context;
		messageList = list;
		this.conversation = conversation;
		sentIcon = mContext.getResources().getDrawable(R.drawable.milatro_ic_send_2);
		deliveredIcon = mContext.getResources().getDrawable(R.drawable.milatro_ic_delived_2);
		pendingIcon = mContext.getResources().getDrawable(R.drawable.milatro_ic_pending_2);
		readIcon = mContext.getResources().getDrawable(R.drawable.milatro_ic_action_message_read);

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// When no inflater is available a null holder is returned.
		if (layoutInflater == null) {
			return viewHolder;
		}

		// View type values come from getTypeMess, so the int checks here must stay in step with
		// the values it can return; any type not matched falls through to the sent layout.
		if (viewType == Message.MsgType.RECEIVE.getValue()) {
			View viewReceive = layoutInflater
					.inflate(R.layout.milatro_received_message_list_view, parent, false);
			return new MessageReceiveHolder(viewReceive);
		}

		if (viewType == Message.Type.TEMP_DATE.getValue()) {
			View viewDate = layoutInflater
					.inflate(R.layout.milatro_date_layout, parent, false);
			return new MessageDateHolder(viewDate);
		}

		if (viewType == Message.Type.NOTIFICATION.getValue()) {
			View viewNotify = layoutInflater
					.inflate(R.layout.milatro_message_notify, parent, false);
			return new MessageNotifyHolder(viewNotify);
		}

		if (viewType == Message.Type.CREATE_CONVERSATION.getValue()) {
			View viewEmpty = layoutInflater
					.inflate(R.layout.milatro_empty_message, parent, false);
			return new MessageCustomHolder(viewEmpty);
		}

		//..TODO: send messageHolder
		view = layoutInflater
				.inflate(R.layout.milatro_sent_message_list_view, parent, false);
		return new MessageSendHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Each holder is cast to the class its view type implies; a mismatch or a binder failure
		// is caught and passed to the shared handler so the list keeps scrolling. Items of type
		// CREATE_CONVERSATION match no branch and keep their inflated layout unbound.
		try {
			int typeMessage = getItemViewType(position);
			Message message = messageList.get(position);
			if (typeMessage == Message.Type.TEMP_DATE.getValue()) {
				bindingDateItem(message, (MessageDateHolder) holder);
			} else if (typeMessage == Message.Type.NOTIFICATION.getValue()) {
				bindingNotifyItem(message, (MessageNotifyHolder) holder);
			} else if (typeMessage == Message.MsgType.RECEIVE.getValue()) {
				bindingReciveItem(position, message, (MessageReceiveHolder) holder);
			} else if (typeMessage == Message.MsgType.SEND.getValue()) {
				bindingSendItem(position, message, (MessageSendHolder) holder);
			}

		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}

	}

	/**
	 * Binding gởi tin nhắn
	 */
	private void bindingSendItem(int position, Message message, final MessageSendHolder messageHolder) {
		String msg = message.getText();
		Message.Type type = message.getType();
		Message.State MilatroStatus = message.getState();

		//..TODO: set status message
		Drawable iconStatus = pendingIcon;
		if (MilatroStatus == Message.State.SENT) {
			iconStatus = sentIcon;
		} else if (MilatroStatus == Message.State.DELIVERED) {
			iconStatus = deliveredIcon;
		} else if (MilatroStatus == Message.State.READ) {
			iconStatus = readIcon;
		}
		messageHolder.imgStatus.setImageDrawable(iconStatus);
		// INVISIBLE rather than GONE keeps the status frame's space, so read and unread bubbles
		// keep the same width.
		if (message.getState() == Message.State.READ) {
			messageHolder.frameSatatus.setVisibility(View.INVISIBLE);

		}
		else {
			messageHolder.frameSatatus.setVisibility(View.VISIBLE);
		}

		//..TODO: binding view data
		// isFirst: previous message belongs to the same group; isLast: next message belongs to the same group
		boolean isFirst = false;
		boolean isLast = false;
		// A null type is treated as TEXT.
		switch (type == null ? Type.TEXT : type) {
			case TEXT:
				messageHolder.lnMessageContainer.setVisibility(View.VISIBLE);
				messageHolder.rlAttachmentContainer.setVisibility(View.GONE);
				messageHolder.tvMessage.setText(msg);

				int lastPosition = position - 1;
				int nextPosition = position + 1;
				// The previous entry joins this run only if it is also a sent text and
				// compareDateMessage does not return more than 5 for the pair; the first row has
				// no previous entry and starts a run.
				if (lastPosition >= 0) {
					Message lastMessage = messageList.get(lastPosition);
					isFirst = getTypeMess(lastMessage) == Message.MsgType.SEND.getValue()
							&& (lastMessage.getType() == Message.Type.TEXT);
					if (Utils.compareDateMessage(lastMessage, message) > 5) {
						isFirst = false;
					}
				}

				// Same test against the following entry; the last row never continues into
				// another.
				if (nextPosition < messageList.size()) {
					Message nextMessage = messageList.get(nextPosition);
					isLast = getTypeMess(nextMessage) == Message.MsgType.SEND.getValue()
							&& (nextMessage.getType() == Message.Type.TEXT);
					if (Utils.compareDateMessage(nextMessage, message) > 5) {
						isLast = false;
					}
				}

				break;
			case PHOTO:
				messageHolder.lnMessageContainer.setVisibility(View.GONE);
				messageHolder.rlAttachmentContainer.setVisibility(View.VISIBLE);
				messageHolder.imgPreview.setVisibility(View.GONE);
				// The message is stored as the preview's tag so that a load finishing after this
				// holder is recycled for another row can see the tag has changed and do nothing.
				final Message boundMessage = message;
				messageHolder.imgPreview.setTag(boundMessage);

				String urlImage = message.getFileUrl();

				// A remote URL is preferred; the local file path is the fallback when the URL is
				// null or empty.
				if (GolfHCPCommon.isNullOrEmpty(message.getFileUrl())) {
					urlImage = message.getFilePath();
				}
				// With neither source the marker placeholder stays visible and no load starts.
				if (GolfHCPCommon.isNullOrEmpty(urlImage)) {
					//..TODO: hiển thị ảnh default
					messageHolder.lnPhotoMarker.setVisibility(View.VISIBLE);
				} else {

					// The computed size is held in params and applied to the container only when
					// the bitmap arrives, so the container keeps its old size until then.
					int size[] = calculateSizeOfImageAttachment(message);
					final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageHolder.rlAttachmentContainer.getLayoutParams();
					params.width = size[0];
					params.height = size[1];

					Glide.with(GolfHCPApplication.getInstance()
							.getApplicationContext())
							.load(urlImage)
							.asBitmap()
							.into(new SimpleTarget<Bitmap>() {
								@Override
								public void onResourceReady(final Bitmap loadedImage,
										GlideAnimation<? super Bitmap> anim) {
									try {
										// Reference comparison with the tag set at bind time; if
										// the holder now shows another message, this bitmap is
										// discarded.
										if (messageHolder.imgPreview.getTag() != boundMessage) {
											return;
										}
										messageHolder.rlAttachmentContainer.setLayoutParams(params);
										messageHolder.imgPreview.setVisibility(View.VISIBLE);
										messageHolder.imgPreview.setImageBitmap(loadedImage);
										messageHolder.lnPhotoMarker.setVisibility(View.GONE);
									} catch (Exception ex) {
										GolfHCPCommon.handleException(ex);
									}
								}

								@Override
								public void onLoadFailed(Exception e, Drawable errorDrawable) {
									try {
										super.onLoadFailed(e, errorDrawable);
										//..TODO: hiển thị ảnh default load ảnh lỗi
										messageHolder.lnPhotoMarker.setVisibility(View.VISIBLE);
									} catch (Exception ex) {
										GolfHCPCommon.handleException(ex);
									}
								}
							});
				}

				break;
		}

		//..TODO: scale view
		final int FIRST_BOUND = (int) GolfHCPCommon.convertDpToPixel(mContext, 4);
		final int SECOND_BOUND = (int) GolfHCPCommon.convertDpToPixel(mContext, 12);
		final int MIN_SPACE = (int) GolfHCPCommon.convertDpToPixel(mContext, 2);

		RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) messageHolder.rootView.getLayoutParams();
		// Four cases: both neighbours in the run gives the center shape and a 2 dp gap; only the
		// next gives the first shape and a 12 dp gap; only the previous gives the bottom shape and
		// a 2 dp gap; neither gives the standalone shape and a 12 dp gap.
		if (isFirst && isLast) {
			messageHolder.lnMessageContainer.setBackground(mContext.getResources()
					.getDrawable(R.drawable.milatro_sent_message_center));
			rootParams.setMargins(FIRST_BOUND, MIN_SPACE, FIRST_BOUND, 0);
		} else if (!isFirst && isLast) {
			messageHolder.lnMessageContainer.setBackground(mContext.getResources()
					.getDrawable(R.drawable.milatro_sent_message_first));
			rootParams.setMargins(FIRST_BOUND, SECOND_BOUND, FIRST_BOUND, 0);
		} else if (isFirst && !isLast) {
			messageHolder.lnMessageContainer.setBackground(mContext.getResources()
					.getDrawable(R.drawable.milatro_sent_message_bottom));
			rootParams.setMargins(FIRST_BOUND, MIN_SPACE, FIRST_BOUND, 0);
		} else {
			messageHolder.lnMessageContainer.setBackground(mContext.getResources()
					.getDrawable(R.drawable.milatro_sent_message));
			rootParams.setMargins(FIRST_BOUND, SECOND_BOUND, FIRST_BOUND, 0);
		}
		// Setting the params back is needed so the root view lays out again with the new margins.
		messageHolder.rootView.setLayoutParams(rootParams);
	}

	/**
	 * Tính toán kích thước imagereview
	 */
	private int[] calculateSizeOfImageAttachment(Message message) {
		float ratio = message.getImageRatio();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int size[] = new int[2];
		if (ratio >= 1) {
			size[0] = (int) ((display.getWidth() * maxWidthPercen));
			size[1] = (int) (size[0] / ratio);
		} else {
			size[1] = (int) (display.getHeight() * 0.45);
			size[0] = (int) (ratio * size[1]);
		}
		return size;
	}


	/**
	 * Binding nhận tin nhắn
	 */
	private void bindingReciveItem(int position, Message message, final MessageReceiveHolder messageHolder) {
		String msg = message.getText();
		Message.Type type = message.getType();
		// isFirst: previous message belongs to the same group; isLast: next message belongs to the same group
		boolean isFirst = false;
		boolean isLast = false;

		// The sender is looked up from the conversation; their avatar URL is loaded into the
		// contact image, with the default avatar used when the URL is null or empty.
		User sendByUser = Utils.getUserSendMessage(conversation, message);
		if (!GolfHCPCommon.isNullOrEmpty(sendByUser.getAvatarUrl())) {
			Glide.with(GolfHCPApplication.getContext())
					.load(sendByUser.getAvatarUrl())
					.asBitmap()
					.placeholder(R.drawable.default_avatar)
					.into(messageHolder.contactImageView);
		} else {
			messageHolder.contactImageView.setImageResource(R.drawable.default_avatar);
		}

		// The name is hidden first and shown again below only for run starters in group chats, so
		// a recycled holder does not keep a visible name.
		messageHolder.tvFullName.setVisibility(View.GONE);
		messageHolder.tvFullName.setText(sendByUser.getName());

		// A null type is treated as TEXT; in the PHOTO case both flags stay false, giving the
		// standalone bubble with avatar and name.
		switch (type == null ? Type.TEXT : type) {
			case TEXT:
				messageHolder.lnMessageContainer.setVisibility(View.VISIBLE);
				messageHolder.rlAttachmentContainer.setVisibility(View.GONE);
				messageHolder.tvMessage.setText(msg);

				int lastPosition = position - 1;
				int nextPosition = position + 1;
				// The previous entry joins the run only if it is a received text,
				// compareDateMessage does not return more than 5, and, in a group chat, it came
				// from the same user id (case-insensitive).
				if (lastPosition >= 0) {
					Message lastMessage = messageList.get(lastPosition);
					isFirst =
							getTypeMess(lastMessage) == Message.MsgType.RECEIVE.getValue() && (lastMessage.getType() == Type.TEXT);
					if (isFirst && Utils.compareDateMessage(lastMessage, message) > 5) {
						isFirst = false;
					}
					if (isFirst && conversation.isGroup() && !Utils.getUserSendMessage(conversation, lastMessage)
							.getUserId()
							.equalsIgnoreCase(sendByUser.getUserId())) {
						isFirst = false;
					}
				}

				// Same three tests against the following entry.
				if (nextPosition < messageList.size()) {
					Message nextMessage = messageList.get(nextPosition);
					isLast =
							getTypeMess(nextMessage) == Message.MsgType.RECEIVE.getValue() && (nextMessage.getType() == Type.TEXT);

					if (isLast && Utils.compareDateMessage(nextMessage, message) > 5) {
						isLast = false;
					}
					if (isLast == true && conversation.isGroup() && !Utils.getUserSendMessage(conversation, nextMessage)
							.getUserId()
							.equalsIgnoreCase(sendByUser.getUserId())) {
						isLast = false;
					}
				}

				break;
			case PHOTO:
				messageHolder.lnMessageContainer.setVisibility(View.GONE);
				messageHolder.rlAttachmentContainer.setVisibility(View.VISIBLE);
				// Text is cleared so a holder recycled from a text row does not keep its old
				// message.
				messageHolder.tvMessage.setText("");
				messageHolder.imgPreview.setVisibility(View.GONE);
				final Message boundMessage = message;
				messageHolder.imgPreview.setTag(boundMessage);

				String urlImage = message.getFileUrl();

				if (GolfHCPCommon.isNullOrEmpty(message.getFileUrl())) {
					urlImage = message.getFilePath();
				}
				if (GolfHCPCommon.isNullOrEmpty(urlImage)) {
					//..TODO: hiển thị ảnh default
					messageHolder.lnPhotoMarker.setVisibility(View.VISIBLE);
				} else {

					// Unlike the sent binder, the container size is applied right away, before the
					// bitmap loads.
					int size[] = calculateSizeOfImageAttachment(message);
					final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageHolder.rlAttachmentContainer.getLayoutParams();
					params.width = size[0];
					params.height = size[1];
					messageHolder.rlAttachmentContainer.setLayoutParams(params);
					Glide.with(GolfHCPApplication.getInstance()
							.getApplicationContext())
							.load(urlImage)
							.asBitmap()
							.into(new SimpleTarget<Bitmap>() {
								@Override
								public void onResourceReady(final Bitmap loadedImage,
										GlideAnimation<? super Bitmap> anim) {
									try {
										// Drops bitmaps whose bind has been replaced by a later
										// one on this holder.
										if (messageHolder.imgPreview.getTag() != boundMessage) {
											return;
										}
										messageHolder.imgPreview.setVisibility(View.VISIBLE);
										messageHolder.imgPreview.setImageBitmap(loadedImage);
										messageHolder.lnPhotoMarker.setVisibility(View.GONE);
									} catch (Exception ex) {
										GolfHCPCommon.handleException(ex);
									}
								}

								@Override
								public void onLoadFailed(Exception e, Drawable errorDrawable) {
									try {
										super.onLoadFailed(e, errorDrawable);
										//..TODO: hiển thị ảnh default load ảnh lỗi
										messageHolder.lnPhotoMarker.setVisibility(View.VISIBLE);
									} catch (Exception ex) {
										GolfHCPCommon.handleException(ex);
									}
								}
							});
				}

				break;
		}


		//..TODO: scale view
		final int FIRST_BOUND = (int) GolfHCPCommon.convertDpToPixel(mContext, 4);
		final int SECOND_BOUND = (int) GolfHCPCommon.convertDpToPixel(mContext, 12);
		final int MIN_SPACE = (int) GolfHCPCommon.convertDpToPixel(mContext, 2);
		RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) messageHolder.rootView.getLayoutParams();

		//..TODO: cấu hình cho view
		if (isFirst && isLast) {
			messageHolder.lnMessageContainer.setBackground(mContext.getResources()
					.getDrawable(R.drawable.milatro_received_message_center));
			messageHolder.contactImageView.setVisibility(View.INVISIBLE);
			rootParams.setMargins(FIRST_BOUND, MIN_SPACE, FIRST_BOUND, 0);
		} else if (!isFirst && isLast) {
			messageHolder.lnMessageContainer.setBackground(mContext.getResources()
					.getDrawable(R.drawable.milatro_received_message_first));
			messageHolder.contactImageView.setVisibility(View.INVISIBLE);

			if (conversation.isGroup()) {
				messageHolder.tvFullName.setVisibility(View.VISIBLE);
			}
			rootParams.setMargins(FIRST_BOUND, SECOND_BOUND, FIRST_BOUND, 0);
		} else if (isFirst && !isLast) {
			messageHolder.lnMessageContainer.setBackground(mContext.getResources()
					.getDrawable(R.drawable.milatro_received_message_bottom));
			messageHolder.contactImageView.setVisibility(View.VISIBLE);

			rootParams.setMargins(FIRST_BOUND, MIN_SPACE, FIRST_BOUND, 0);
		} else {
			messageHolder.lnMessageContainer.setBackground(mContext.getResources()
					.getDrawable(R.drawable.milatro_received_message));
			messageHolder.contactImageView.setVisibility(View.VISIBLE);

			if (conversation.isGroup()) {
				messageHolder.tvFullName.setVisibility(View.VISIBLE);
			}
			rootParams.setMargins(FIRST_BOUND, SECOND_BOUND, FIRST_BOUND, SECOND_BOUND);
		}
		messageHolder.rootView.setLayoutParams(rootParams);
	}


	/**
	 * Binding time message
	 */
	private void bindingDateItem(Message message, MessageDateHolder holder) {
		// Three formats chosen by age: same calendar day as now gives time only; fewer than 7 days
		// by daysBetween gives weekday name and time; anything older gives full date and time.
		Date oldRecordDate = new Date(message.getCreatedAt());
		if (Utils.isSameCurrentDay(message.getCreatedAt())) {
			holder.tvDateTime.setText(Utils.getFormattedTimeAsString(Long.valueOf(message.getCreatedAt())));
		} else if (Utils.daysBetween(oldRecordDate, Calendar.getInstance()
				.getTime()) < 7) {
			String date = Utils.getFormattedWeekName(message.getCreatedAt()) + ", " + Utils.getFormattedTimeAsString(message.getCreatedAt());
			holder.tvDateTime.setText(date);
		} else {
			String date = Utils.getFormattedDateAsString(message.getCreatedAt()) + ", " + Utils.getFormattedTimeAsString(message.getCreatedAt());
			holder.tvDateTime.setText(date);
		}
	}

	/**
	 * Binding nội dung thông báo
	 */
	private void bindingNotifyItem(Message message, MessageNotifyHolder holder) {
		// The stored text is turned into display text with the current conversation, so the same
		// notification can read differently per conversation.
		String strNotify = Utils.convertMessageNotify(this.conversation, message.getText());
		holder.tvNotify.setText(strNotify);
	}

	/**
	 * Trả về kiểu message
	 */
	private int getTypeMess(Message message) {
		// Notification, conversation-created and date entries return their Type value regardless
		// of direction; every other entry returns its direction, with a missing or unknown
		// direction counted as SEND.
		Type type = message.getType();
		MsgType msgType = message.getMsgType();

		if (type == Type.CREATE_CONVERSATION || type == Type.NOTIFICATION) {
			return type.getValue();
		} else if (type == Type.TEMP_DATE) {
			return Type.TEMP_DATE.getValue();
		} else {
			if (msgType == MsgType.SEND) {
				return MsgType.SEND.getValue();
			} else if (msgType == MsgType.RECEIVE) {
				return MsgType.RECEIVE.getValue();
			} else {
				return MsgType.SEND.getValue();
			}
		}
	}

	/**
	 * Trả về kiểu message
	 */
	@Override
	public int getItemViewType(int position) {
		// Delegates to getTypeMess so the view type and the grouping checks in the binders use the
		// same classification.
		return getTypeMess(getItem(position));
	}

	/**
	 * Trả về số item trong list
	 */
	@Override
	public int getItemCount() {
		return messageList.size();
	}

	/**
	 * Trả về item trong list
	 */
	private Message getItem(int position) {
		return messageList.get(position);
	}

	/**
	 * Custom holder cho binding tin nhắn
	 */
	class MessageCustomHolder extends RecyclerView.ViewHolder {
		TextView customMessageTextView;

		public MessageCustomHolder(View itemView) {
			super(itemView);
			// Placeholder row for a created conversation; the text view is looked up but nothing
			// here sets it.
			customMessageTextView = (TextView) itemView.findViewById(R.id.customMessage);
		}
	}


	/**
	 * Holder cho binding tin nhắn gửi
	 */
	class MessageSendHolder extends RecyclerView.ViewHolder {
		TextView tvMessage;
		LinearLayout lnMessageContainer;
		RelativeLayout rlAttachmentContainer;
		RelativeLayout rootView;
		/**
		 * Holds the delivery status icon; hidden once the message is read.
		 */
		FrameLayout frameSatatus;
		ImageView imgStatus;

		RelativeLayout rlPreviewAttachPhoto;
		SelectableRoundedImageView imgPreview;
		LinearLayout lnPhotoMarker;

		public MessageSendHolder(View itemView) {
			super(itemView);
			rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
			rlAttachmentContainer = (RelativeLayout) itemView.findViewById(R.id.rlAttachmentContainer);
			tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);
			lnMessageContainer = (LinearLayout) itemView.findViewById(R.id.lnMessageContainer);
			frameSatatus = (FrameLayout) itemView.findViewById(R.id.frameSatatus);
			imgStatus = (ImageView) itemView.findViewById(R.id.imgStatus);

			//photo
			rlPreviewAttachPhoto = (RelativeLayout) itemView.findViewById(R.id.rlPreviewAttachPhoto);
			// Photo views are looked up inside the preview container rather than the whole row.
			lnPhotoMarker = (LinearLayout) rlPreviewAttachPhoto.findViewById(R.id.lnPhotoMarker);
			imgPreview = (SelectableRoundedImageView) rlPreviewAttachPhoto.findViewById(R.id.imgPreview);
			// Caps text bubble width at 65 percent of the screen width captured in the
			// constructor.
			tvMessage.setMaxWidth((int) (screenWidth * 0.65));

			rootView.setLongClickable(true);
			// Only sent rows get the delete-on-long-press behaviour; received rows have no
			// long-press listener.
			rootView.setOnLongClickListener(longClick);
			rlPreviewAttachPhoto.setOnClickListener(clickViewImage);
		}

		View.OnLongClickListener longClick = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				try {
					// The layout position is read at press time and checked against the list size,
					// because the list may have shrunk since the row was laid out.
					final int position = getLayoutPosition();
					//check valid data
					if (messageList.size() <= position) {
						// Returning true still consumes the press even when no dialog is shown.
						return true;
					}

					final Message message = messageList.get(position);
					// deleteMessage takes a list, so the one message is wrapped in a single-item
					// list.
					final List<Message> listMessages = new ArrayList<>();
					listMessages.add(message);

					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							try {
								new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
										.setMessage(R.string.delete_message_question)
										.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												try {
													dialog.dismiss();
													// The row is removed only after the delete reports
													// success; on failure the list is left unchanged.
													MilatroChatManagement.getInstance()
															.deleteMessage(conversation, listMessages, new StatusListener() {
																@Override
																public void onSuccess() {
																	((Activity) mContext).runOnUiThread(new Runnable() {
																		@Override
																		public void run() {
																			try {
																				// Removes the deleted message itself, not the
																				// position captured at press time.
																				messageList.remove(message);
																				// A full refresh rather than a positional notify,
																				// since the removed index is not tracked.
																				notifyDataSetChanged();
																			} catch (Exception ex) {
																				GolfHCPCommon.handleException(ex);
																			}
																		}
																	});
																}
															});
												} catch (Exception ex) {
													GolfHCPCommon.handleException(ex);
												}
											}
										})
										.setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												try {
													dialog.dismiss();
												} catch (Exception ex) {
													GolfHCPCommon.handleException(ex);
												}
											}
										}).create().show();
							} catch (Exception ex) {
								GolfHCPCommon.handleException(ex);
							}
						}
					});
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}
				return true;
			}
		};

		View.OnClickListener clickViewImage = new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// Position is bounds-checked the same way as for long press before the message
					// is read.
					int position = getLayoutPosition();
					//..TODO: check valid data
					if (messageList.size() <= position) {
						return;
					}
					final Message message = messageList.get(position);
					viewFullImage(message);
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}
			}
		};
	}


	/**
	 * Holder cho binding tin nhắn nhận
	 */
	class MessageReceiveHolder extends RecyclerView.ViewHolder {
		TextView tvMessage;

		LinearLayout lnMessageContainer;
		RelativeLayout rlAttachmentContainer;
		RelativeLayout rootView;

		ImageView contactImageView;
		TextView tvFullName;

		RelativeLayout rlPreviewAttachPhoto;
		SelectableRoundedImageView imgPreview;
		LinearLayout lnPhotoMarker;

		public MessageReceiveHolder(View itemView) {
			super(itemView);
			rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
			tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);
			rlAttachmentContainer = (RelativeLayout) itemView.findViewById(R.id.rlAttachmentContainer);
			lnMessageContainer = (LinearLayout) itemView.findViewById(R.id.lnMessageContainer);
			contactImageView = (ImageView) itemView.findViewById(R.id.contactImage);
			tvFullName = (TextView) itemView.findViewById(R.id.tvFullName);

			//photo
			rlPreviewAttachPhoto = (RelativeLayout) itemView.findViewById(R.id.rlPreviewAttachPhoto);
			imgPreview = (SelectableRoundedImageView) rlPreviewAttachPhoto.findViewById(R.id.imgPreview);
			lnPhotoMarker = (LinearLayout) rlPreviewAttachPhoto.findViewById(R.id.lnPhotoMarker);
			// Same 65 percent width cap as sent bubbles.
			tvMessage.setMaxWidth((int) (screenWidth * 0.65));

			rlPreviewAttachPhoto.setOnClickListener(clickViewImage);
		}

		//..TODO: click vào view ảnh
		View.OnClickListener clickViewImage = new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// Reads the row's message at click time and opens it full screen; out-of-range
					// positions are ignored.
					int position = getLayoutPosition();
					//..TODO: check valid data
					if (messageList.size() <= position) {
						return;
					}
					final Message message = messageList.get(position);
					viewFullImage(message);
				} catch (Exception ex) {
					GolfHCPCommon.handleException(ex);
				}
			}
		};
	}


	/**
	 * Holder cho binding tin nhắn thông báo
	 */
	class MessageNotifyHolder extends RecyclerView.ViewHolder {
		TextView tvNotify;

		public MessageNotifyHolder(View itemView) {
			super(itemView);
			tvNotify = (TextView) itemView.findViewById(R.id.tvNotify);
		}
	}

	/**
	 * Holder cho binding tin nhắn time
	 */
	class MessageDateHolder extends RecyclerView.ViewHolder {
		TextView tvDateTime;

		public MessageDateHolder(View itemView) {
			super(itemView);
			tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
		}
	}

	/**
	 * view toàn màn ảnh
	 */
	private void viewFullImage(Message message) {
		// Only PHOTO messages open the viewer; the URL is preferred over the local path, and
		// nothing opens when both are null or empty.
		boolean isPhotoMessage = (message.getType() == Type.PHOTO);
		if (isPhotoMessage) {

			String filePath = message.getFileUrl();

			if (GolfHCPCommon.isNullOrEmpty(message.getFileUrl())) {
				filePath = message.getFilePath();
			}
			if (!GolfHCPCommon.isNullOrEmpty(filePath)) {
				// The two empty strings fill the viewer's extra arguments, which are left blank
				// here.
				Intent intent = ViewImageActivity.newInstance(mContext, filePath, "", "");
				mContext.startActivity(intent);
			}
		}
	}

	//..TODO: listener
	public interface IActionMessage {
		/**
		 * Callback shape for reporting a deleted message; this adapter never calls it itself.
		 */
		void ondelete(Message message);
	}
}
