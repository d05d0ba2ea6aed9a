/*
 * Shows SearchHotelItem entries as checkbox rows in one of two modes. In multiple-choice mode each
 * box toggles its own item's chek flag. In single-choice mode a tap clears every item and checks
 * only the tapped one. The chek flags in mData hold the result; in single mode they are rewritten
 * from selectedPosition on every bind.
 */
package com.mellevel.controller.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.entite.SearchHotelItem;
import com.mellevel.start.R;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;

public class FilterCheckBoxAdapter extends RecyclerView.Adapter<FilterCheckBoxAdapter.SimpleViewHolder> {

	private final AppCompatActivity mContext;
	public ArrayList<SearchHotelItem> mData;
	/**
	 * -1 matches no row, so in single mode every row binds unchecked until the first tap.
	 */
	int selectedPosition = -1;// no item selected
	boolean isWitSelectMutltiple = false;

	public FilterCheckBoxAdapter( AppCompatActivity context,
			ArrayList<SearchHotelItem> list_sous_type, boolean isWithSelecMultiple) {
		
		mContext = context;
		isWitSelectMutltiple = isWithSelecMultiple;
		if (list_sous_type != null)
			mData = list_sous_type;
		else
			mData = new ArrayList<SearchHotelItem>();
	}

	@Override
	public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		final View view = LayoutInflater.from(mContext).inflate(R.layout.checkbox_row, parent, false);
		return new SimpleViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final SimpleViewHolder holder, final int position) {

		holder.text.setText(mData.get(position).getNom_element());
		// The position is stored on the checkbox so that the single-choice listener can read which
		// row was tapped.
		holder.checkbox.setTag(position);

		// The last row hides its divider view.
		if (position == mData.size() - 1)
			holder.vVview.setVisibility(View.GONE);
		else
			holder.vVview.setVisibility(View.VISIBLE);

		if (isWitSelectMutltiple) {

			holder.checkbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					CheckBox cb = (CheckBox) v;

					// In multiple mode each click copies the checkbox's own state into the model.
					mData.get(position).setChek(cb.isChecked());
				}
			});
			
			holder.checkbox.setChecked(mData.get(position).isChek());

		} else {
			holder.checkbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedPosition = (Integer) v.getTag();
					// Example: tapping row 2 sets selectedPosition to 2, clears every flag and
					// sets item 2. notifyDataSetChanged then rebinds the rows, so every other
					// visible box is unchecked.
					for (SearchHotelItem item : mData)
						item.setChek(false);
					mData.get(selectedPosition).setChek(true);
					notifyDataSetChanged();
				}
			});
			holder.checkbox.setChecked(position == selectedPosition);
			// Binding also rewrites the flag, so a chek value preset by the caller is overwritten
			// on each row that binds while selectedPosition points elsewhere.
			mData.get(position).setChek(position == selectedPosition ? true : false);
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public static class SimpleViewHolder extends RecyclerView.ViewHolder {
		public CheckBox checkbox;
		public TextView text;
		public View vVview;

		public SimpleViewHolder(View view) {
			super(view);

			checkbox = (CheckBox) view.findViewById(R.id.checkBox1);
			text = (TextView) view.findViewById(R.id.textCheck);
			vVview = view.findViewById(R.id.viewCheck);

		}
	}
}
