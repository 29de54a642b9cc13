// Stand-in for the banner library's page click listener (no registry serves it).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
	void onItemClick(int position);
}
