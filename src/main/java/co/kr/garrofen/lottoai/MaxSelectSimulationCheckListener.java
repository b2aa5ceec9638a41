/*
 * Sets the owner's simulationChecked to 1 or 0 from the clicked CheckBox's state, then calls
 * saveSettings; the view must be a CheckBox.
 */
package co.kr.garrofen.lottoai;

import android.view.View;
import android.widget.CheckBox;

class MaxSelectSimulationCheckListener implements View.OnClickListener {
	final MaxSelect owner;

	MaxSelectSimulationCheckListener(MaxSelect outer) {
		owner = outer;
	}

	public void onClick(View view) {

		if (((CheckBox) view).isChecked()) {
			owner.simulationChecked = 1;
		} else
			owner.simulationChecked = 0;
		owner.saveSettings();
	}
};
