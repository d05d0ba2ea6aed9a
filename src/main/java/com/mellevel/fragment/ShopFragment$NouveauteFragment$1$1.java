/*
 * Delayed task that stops the swipe-refresh spinner of NouveauteFragment, reaching the fragment
 * through the refresh listener that posted it.
 */
package com.mellevel.fragment;

class ShopFragment$NouveauteFragment$1$1 implements Runnable {
	final ShopFragment$NouveauteFragment$1 outer;
	
	ShopFragment$NouveauteFragment$1$1(final ShopFragment$NouveauteFragment$1 listener) {
		this.outer = listener;
		
	}

	@Override
	public void run() {
		this.outer.fragment.swipeLayout.setRefreshing(false);
		
	}
}
