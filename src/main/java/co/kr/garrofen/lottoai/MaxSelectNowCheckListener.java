/*
 * Sets the owner's nowChecked to 1 or 0 from the clicked CheckBox's state, then calls
 * saveSettings; the view must be a CheckBox.
 */
package co.kr.garrofen.lottoai;

import android.view.View;
import android.widget.CheckBox;

class MaxSelectNowCheckListener implements View.OnClickListener {
	final MaxSelect owner;

	MaxSelectNowCheckListener(MaxSelect outer) {
		owner = outer;
	}

	public void onClick(View view) {

		if (((CheckBox) view).isChecked()) {
			owner.nowChecked = 1;
		} else
			owner.nowChecked = 0;
		owner.saveSettings();
	}
};
