/*
 * Holds the history fragment so HistoriqueRetryListener can reach it through its fragment field.
 */
package com.mellevel.fragment;

class HistoriqueErrorListener {
    final ShopFragment.HistoriqueFragment fragment;
    HistoriqueErrorListener(final ShopFragment.HistoriqueFragment fragment) {
        this.fragment = fragment;
    }
}
