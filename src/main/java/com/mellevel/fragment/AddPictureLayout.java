package com.mellevel.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mellevel.start.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.InputStream;

/**
 * The sliding panel of AddArticleActivity that shows a picked picture. "Utiliser cette image"
 * leaves it in {@link #bitmap} and collapses the panel; the activity takes it from there when the
 * panel reports COLLAPSED.
 */
public class AddPictureLayout {

	public static Bitmap bitmap;
	private final Activity activity;
	private SlidingUpPanelLayout layout;

	public AddPictureLayout(Activity activity) {
		this.activity = activity;
	}

	public void setLayoutReceiver(SlidingUpPanelLayout layout) {
		this.layout = layout;
	}

	public void setImageUri(Uri uri) {
		final Bitmap picture;
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			Log.e("AddPictureLayout", "Image illisible " + e.toString());
			return;
		}
		((ImageView) activity.findViewById(R.id.picture_preview)).setImageBitmap(picture);
		activity.findViewById(R.id.picture_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bitmap = picture;
				layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		});
	}
}
