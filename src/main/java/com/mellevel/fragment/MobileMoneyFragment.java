/*
 * Reads an operator, its mobile money rubrics and its slides from the local database in one
 * open-close pass, then builds the slider header and the rubric list from them. The operator id
 * and the container id travel in the arguments, which onCreateView reads back, so the no-argument
 * constructor used on re-creation still gets them. Slide photos are file names resolved in the
 * app's files directory. A slide tap sends the position and the operator to DetailImageActivity,
 * and a rubric tap swaps in a detail fragment on the back stack.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.mellevel.controller.adapter.MobileMoneyRubriqueAdapter;
import com.mellevel.entite.MobileMoneyRubrique;
import com.mellevel.entite.Operateur;
import com.mellevel.entite.SlideMobileMoney;
import com.mellevel.entite.SlideOperateur;
import com.mellevel.model.DBHelper;
import com.mellevel.start.DetailImageActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.util.ArrayList;

/**
 * An operator's mobile money: its slides (the operator's when it has none of its own) over the
 * list of its rubrics; a tap on a rubric opens its detail in the container whose id is held in
 * fragment.
 */
@SuppressLint("ValidFragment")
public class MobileMoneyFragment extends Fragment implements
		BaseSliderView.OnSliderClickListener {

	private int id_operateur;
	int fragment;
	DBHelper dbHelper;
	private ArrayList<MobileMoneyRubrique> list_rubrique;
	private Operateur operateur;

	/**
	 * Used when the system re-creates the fragment. onCreateView reads getArguments, so only
	 * instances made by the two-argument constructor, or re-created from one, carry the values it
	 * needs.
	 */
	public MobileMoneyFragment() {
	}

	public MobileMoneyFragment(int id_operateur, int fragment) {
		this.id_operateur = id_operateur;
		this.fragment = fragment;
		Bundle args = new Bundle();
		args.putInt("id_operateur", id_operateur);
		args.putInt("fragment", fragment);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read back from the arguments, which the system keeps when it rebuilds the fragment.
		id_operateur = getArguments().getInt("id_operateur");
		fragment = getArguments().getInt("fragment");
		View rootView = inflater.inflate(R.layout.fragment_mobile_money,
				container, false);
		MainActivity.fab.setVisibility(View.VISIBLE);
		setHasOptionsMenu(true);

		RecyclerView recyclerView = (RecyclerView) rootView
				.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		View headerView = inflater.inflate(R.layout.header_mobile_money,
				recyclerView, false);
		SliderLayout mDemoSlider = (SliderLayout) headerView
				.findViewById(R.id.slider);

		dbHelper = new DBHelper(getActivity());
		// Open must come before the queries. The helper is closed once the operator and all the
		// lists are read, so the rest of the method works only from those in-memory copies.
		dbHelper.Open();
		operateur = dbHelper.getOperateurEvenement(id_operateur);
		list_rubrique = dbHelper.getMobileMoneyRubrique(id_operateur);
		ArrayList<SlideMobileMoney> list_slide = dbHelper
				.getSlideMobileMoney(id_operateur);
		// Parallel lists: photos.get(i) and textes.get(i) describe the same slide, and i becomes
		// that slide's position.
		ArrayList<String> photos = new ArrayList<String>();
		ArrayList<String> textes = new ArrayList<String>();
		for (int i = 0; i < list_slide.size(); i++) {
			photos.add(list_slide.get(i).getImage_source());
			textes.add(list_slide.get(i).getDescription());
		}
		// As DetailImageActivity does for "SlideMobileMoney": the operator's slides stand in.
		if (list_slide.size() == 0) {
			ArrayList<SlideOperateur> list_slideo = dbHelper
					.getSlideOperateur(id_operateur);
			for (int i = 0; i < list_slideo.size(); i++) {
				photos.add(list_slideo.get(i).getPhoto_slide());
				textes.add(list_slideo.get(i).getTexte_slide());
			}
		}
		dbHelper.close();

		// One slider view per photo. With neither kind of slide, the header's slider stays empty.
		for (int i = 0; i < photos.size(); i++) {
			DefaultSliderView textSliderView = new DefaultSliderView(
					getActivity());
			textSliderView
					.description(textes.get(i))
					.image(getContext().getFileStreamPath(photos.get(i)))
					.setScaleType(BaseSliderView.ScaleType.CenterInside)
					.setOnSliderClickListener(this).bundle(new Bundle());
			// The index travels in the slide's bundle, so onSliderClick can tell which slide was
			// tapped.
			textSliderView.getBundle().putInt("position", i);
			mDemoSlider.addSlider(textSliderView);
		}
		// 7000 milliseconds between automatic slide changes.
		mDemoSlider.setDuration(7000);

		// Relies on getOperateurEvenement having returned an operator for id_operateur. The same
		// object supplies the colours and names used below.
		getActivity().setTitle(operateur.getIntitule() + " Money");

		// The header view goes in as the adapter's first row, and the operator's couleur_fond and
		// couleur_text are passed along for the rows.
		MobileMoneyRubriqueAdapter adapter = new MobileMoneyRubriqueAdapter(
				headerView, list_rubrique, getContext(),
				operateur.getCouleur_fond(), operateur.getCouleur_text());
		adapter.SetOnItemClickListener(new MobileMoneyRubriqueAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Position 0 is the header.
				if (position > 0) {
					// The minus one undoes the header offset: adapter position 1 maps to
					// list_rubrique.get(0).
					MobileMoneyRubrique rub = list_rubrique.get(position - 1);
					Fragment fr = new MobileMoneyDetailFragment(rub
							.getNom_rubrique(), operateur.getIntitule(), rub
							.getNumero(), rub.getDetail_rubrique(), operateur
							.getCouleur_fond(), true);
					FragmentTransaction ft = getActivity()
							.getSupportFragmentManager().beginTransaction();
					// Custom animations apply only to operations added after them, so this call
					// has to come before replace.
					ft.setCustomAnimations(R.anim.enter_from_right,
							R.anim.exit_to_left);
					// Uses the stored container id, so the detail goes into whatever container the
					// creator passed in, not a fixed frame.
					ft.replace(fragment, fr);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
							.addToBackStack(null);
					ft.commit();
				}
			}
		});
		recyclerView.setAdapter(adapter);
		return rootView;
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		Intent intent = new Intent(getActivity(), DetailImageActivity.class);
		intent.putExtra("position", slider.getBundle().getInt("position"));
		// The operator id and the type string tell DetailImageActivity which slides to show, and
		// position points at the tapped one.
		intent.putExtra("id_operateur", id_operateur);
		intent.putExtra("type_photo", "SlideMobileMoney");
		startActivity(intent);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// This screen hides the search and user items that HomeFragment makes visible.
		menu.findItem(R.id.action_search).setVisible(false);
		menu.findItem(R.id.user).setVisible(false);
	}
}
