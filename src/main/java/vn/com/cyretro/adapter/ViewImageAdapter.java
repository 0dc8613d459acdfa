/*
 * Shows a list of images, each at full screen width with a height scaled to its aspect ratio.
 * Items are mixed objects handled by type. Gson maps are converted to CustomGallery, and a
 * CustomGallery is read from its local file. A PhotoContent is loaded from its golf image URL, and
 * a ScorecardImageObject shows either its edited bitmap or its original file. The close icon
 * reports the item to OnDeleteImageListener for deletion. In scorecard mode, tapping the edit
 * strip or the row calls onEditImage. onNotifyListImage swaps in a fresh copy of the list and
 * redraws.
 */
package vn.com.cyretro.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ViewImageAdapter extends RecyclerView.Adapter<ViewImageAdapter.ViewHolder> {
	LayoutInflater inflater;
	FragmentActivity activity;
	private List<Object> listImage;
	private List<Object> lstClone = new ArrayList<>();
	private OnDeleteImageListener onDeleteImageListener;
	/**
	 * Set through setScorecard and read on each bind and each click. It shows the edit strip and
	 * enables the onEditImage callbacks, and takes effect on the next bind.
	 */
	private boolean isScorecard;

	public ViewImageAdapter(List<Object> lstSelectedImage, FragmentActivity activity, OnDeleteImageListener onDeleteImageListener) {
		// The caller's list is used directly until onNotifyListImage replaces it with a copy.
		this.listImage = lstSelectedImage;
		this.activity = activity;
		this.onDeleteImageListener = onDeleteImageListener;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.item_image_view, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		try {
			final Object imageUrl = listImage.get(position);
			// A map here means the item was parsed by Gson without a concrete type. The
			// toJson/fromJson round trip turns it into a CustomGallery.
			if (imageUrl instanceof LinkedTreeMap) {
				CustomGallery customGallery = GolfHCPCommon.createGson().fromJson(GolfHCPCommon.createGson().toJson(imageUrl), CustomGallery.class);

				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				// With inJustDecodeBounds, decodeFile only fills outWidth and outHeight without
				// loading pixels, which is all the ratio needs.
				bmOptions.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(new File(customGallery.getSdcardPath()).getAbsolutePath(), bmOptions);
				// Height over width, scaled to the screen. For example, a 3000 x 4000 photo gives
				// 4000 / 3000 = 1.333, so a 1080 px screen sets the height to 1440 px.
				float ratio = (float) bmOptions.outHeight / (float) bmOptions.outWidth;
				holder.ivImage.getLayoutParams().width = GolfHCPCommon.getScreenWidth(activity);
				holder.ivImage.getLayoutParams().height = (int) (ratio * GolfHCPCommon.getScreenWidth(activity));

				Glide
						.with(activity)
						.load(Uri.parse("file://" + customGallery.getSdcardPath()))
						.asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(holder.ivImage);
			} else if (imageUrl instanceof CustomGallery) {
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				bmOptions.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(new File(((CustomGallery) imageUrl).getSdcardPath()).getAbsolutePath(), bmOptions);
				float ratio = (float) bmOptions.outHeight / (float) bmOptions.outWidth;
				holder.ivImage.getLayoutParams().width = GolfHCPCommon.getScreenWidth(activity);
				holder.ivImage.getLayoutParams().height = (int) (ratio * GolfHCPCommon.getScreenWidth(activity));

				Glide
						.with(activity)
						.load(Uri.parse("file://" + ((CustomGallery) imageUrl).getSdcardPath()))
						.asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(holder.ivImage);
			} else if (imageUrl instanceof PhotoContent) {
				String imageDisplay;
				// A stored height of 0 falls back to a square, screen width by screen width,
				// instead of dividing by the stored size.
				if (((PhotoContent) imageUrl).getHeight() == 0) {
					holder.ivImage.getLayoutParams().width = GolfHCPCommon.getScreenWidth(activity);
					holder.ivImage.getLayoutParams().height = GolfHCPCommon.getScreenWidth(activity);
				} else {
					float ratio = (float) ((PhotoContent) imageUrl).getHeight() / (float) ((PhotoContent) imageUrl).getWidth();
					holder.ivImage.getLayoutParams().width = GolfHCPCommon.getScreenWidth(activity);
					holder.ivImage.getLayoutParams().height = (int) (ratio * GolfHCPCommon.getScreenWidth(activity));
				}
				imageDisplay = GolfHCPCommon.getGolfImageURL(((PhotoContent) imageUrl).getPhotoName(), ((PhotoContent) imageUrl).getGolferID(), ((PhotoContent) imageUrl).getAlbumID(), ((PhotoContent) imageUrl).getGroupID(), ((PhotoContent) imageUrl).getCourseID(), ((PhotoContent) imageUrl).getPhotoType());

				Glide
						.with(activity)
						.load(imageDisplay)
						.asBitmap()
						.placeholder(R.drawable.default_avatar)
						.into(holder.ivImage);
			} else if (imageUrl instanceof ScorecardImageObject) {
				// The size comes from the edited bitmap even when the original file is what gets
				// loaded below.
				float ratio = (float) ((ScorecardImageObject) imageUrl).getEditorImageBitmap().getHeight() / (float) ((ScorecardImageObject) imageUrl).getEditorImageBitmap().getWidth();
				holder.ivImage.getLayoutParams().width = GolfHCPCommon.getScreenWidth(activity);
				holder.ivImage.getLayoutParams().height = (int) (ratio * GolfHCPCommon.getScreenWidth(activity));

				// Any status other than NONE shows the in-memory edited bitmap directly. NONE
				// loads the original image file through Glide.
				if (((ScorecardImageObject) imageUrl).getScorecardStatusEnum() != GolfHCPEnum.ScorecardStatusEnum.NONE) {
					Bitmap bitmap = ((ScorecardImageObject) imageUrl).getEditorImageBitmap();
					holder.ivImage.setImageBitmap(bitmap);
				} else {
					Glide
							.with(activity)
							.load(Uri.parse("file://" + ((ScorecardImageObject) imageUrl).getImagePath()))
							.asBitmap()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.into(holder.ivImage);
				}
			}

			// Set on every bind because recycled rows may have been bound while the mode differed.
			holder.lnEdit.setVisibility(isScorecard ? View.VISIBLE : View.GONE);

			holder.ivClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (onDeleteImageListener != null) {
							// Passes the object captured at bind time, not an index, so the
							// listener must locate it in its own list.
							onDeleteImageListener.onDeleteImageListener(imageUrl);
						}
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});

			holder.lnEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (isScorecard && onDeleteImageListener != null) {
							// Re-reads the list at click time using the position from the last
							// bind, and also passes that position.
							onDeleteImageListener.onEditImage(listImage.get(position), position);
						}
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (isScorecard && onDeleteImageListener != null) {
							onDeleteImageListener.onEditImage(listImage.get(position), position);
						}
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	public boolean isScorecard() {
		return isScorecard;
	}

	public void setScorecard(boolean scorecard) {
		isScorecard = scorecard;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView ivImage;
		public ImageView ivClose;

		LinearLayout lnEdit;

		public ViewHolder(View view) {
			super(view);
			ivImage = (ImageView) view.findViewById(R.id.ivImage);
			ivClose = (ImageView) view.findViewById(R.id.ivClose);
			lnEdit = (LinearLayout) view.findViewById(R.id.lnEdit);
		}
	}

	public void onNotifyListImage(List<Object> lstSelectedImage) {
		try {
			// A null list becomes empty. A non-null argument is copied into a new list, so later
			// caller edits are not seen. A null argument keeps the current list but still triggers
			// a redraw.
			if (listImage == null) {
				listImage = new ArrayList<>();
			}
			if (lstSelectedImage != null) {
				listImage = new ArrayList<>();
				listImage.addAll(lstSelectedImage);
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public int getItemCount() {
		// Needs a non-null list; a null constructor argument stays null until onNotifyListImage
		// runs.
		return listImage.size();
	}

	/**
	 * Callbacks for the close icon (delete) and, in scorecard mode only, the edit strip and row
	 * tap.
	 */
	public interface OnDeleteImageListener {
		void onDeleteImageListener(Object object);

		void onEditImage(Object object, int position);
	}
}
