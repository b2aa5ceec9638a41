package co.kr.garrofen.lottoai;

import android.view.View;

/**
 * Closes the CAAsync screen when its button is clicked.
 */
class CAAsyncFinishListener implements View.OnClickListener {
	CAAsync um;

	CAAsyncFinishListener(CAAsync um){
		this.um = um;
	}

	@Override
	public void onClick(View v) {
		um.finish();
	}
}
