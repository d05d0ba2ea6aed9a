package com.mellevel.start;

import android.os.Bundle;

/**
 * The page of an offer picked in the suggestions' search box. The caller gives "id" (the offer's
 * id) and "type"; the page is EntrepriseActivity's, in the colours that search gives its offers.
 */
public class newDetailsOffre extends EntrepriseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("id_offre", getIntent().getIntExtra("id", 0))
                .putExtra("couleur_text", "#ffffff")
                .putExtra("couleur_fond", "#05203d");
        super.onCreate(savedInstanceState);
    }
}
