/*
 * Plays the video view declared in its layout as soon as the view is created. A MediaController
 * bound to the hosting activity gives the user playback controls.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mellevel.model.DBHelper;
import com.mellevel.start.R;

@SuppressLint("ValidFragment")
public class SpotPubFragment extends Fragment {
	private MediaController mediaControls;
	DBHelper dbHelper;

	public SpotPubFragment() {
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_spot, container, false);

		VideoView mVideoView = (VideoView) rootView.findViewById(R.id.videoView1);

		mVideoView.setMediaController(new MediaController(getActivity()));
		mVideoView.requestFocus();
		mVideoView.start();
		return rootView;
	}
}
