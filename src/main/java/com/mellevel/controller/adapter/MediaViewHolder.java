/*
 * Groups a row's icon and label TextViews with its container LinearLayout.
 */
package com.mellevel.controller.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class MediaViewHolder {
	TextView icon, texte;
	LinearLayout linear;
}
