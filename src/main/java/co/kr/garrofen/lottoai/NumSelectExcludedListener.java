/*
 * Sets the owner's selectMode to 2 and recolors the favorite and excluded buttons so only the
 * excluded one carries the highlight color; both buttons must exist in the owner's layout.
 */
package co.kr.garrofen.lottoai;

import android.view.View;
import android.widget.Button;

class NumSelectExcludedListener implements View.OnClickListener {
	final NumSelect owner;

	NumSelectExcludedListener(NumSelect outer) {
		owner = outer;
	}

	public void onClick(View v) {
		Button bnFavorite, bnExcluded;
		owner.selectMode = 2;
		bnFavorite = ((Button) owner.findViewById(R.id.bnFavorite));
		bnExcluded = ((Button) owner.findViewById(R.id.bnExcluded));
		bnExcluded.setTextColor(0xff0000fa);
		bnFavorite.setTextColor(0xff000000);
	}
}
