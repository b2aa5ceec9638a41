/*
 * Sets the owner's selectMode to 1 and recolors the favorite and excluded buttons so only the
 * favorite one carries the highlight color; both buttons must exist in the owner's layout.
 */
package co.kr.garrofen.lottoai;

import android.view.View;
import android.widget.Button;

class NumSelectFavoriteListener implements View.OnClickListener {
	final NumSelect owner;

	NumSelectFavoriteListener(NumSelect outer) {
		owner = outer;
	}

	public void onClick(View v) {
		Button bnFavorite, bnExcluded;
		owner.selectMode = 1;
		bnFavorite = ((Button) owner.findViewById(R.id.bnFavorite));
		bnExcluded = ((Button) owner.findViewById(R.id.bnExcluded));
		bnFavorite.setTextColor(0xfffa0000);
		bnExcluded.setTextColor(0xff000000);
	}
}
