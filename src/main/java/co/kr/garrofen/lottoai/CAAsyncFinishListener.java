/*
 * Click handler that finishes the CAAsync activity it was built with, whatever view was clicked.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class CAAsyncFinishListener implements View.OnClickListener {
	CAAsync async;

	CAAsyncFinishListener(CAAsync async){
		this.async = async;
	}

	@Override
	public void onClick(View v) {
		async.finish();
	}
}
