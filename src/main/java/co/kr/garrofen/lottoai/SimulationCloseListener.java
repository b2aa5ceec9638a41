/*
 * Click handler that closes its Simulation activity by calling finish.
 */
package co.kr.garrofen.lottoai;

import android.view.View;

class SimulationCloseListener implements View.OnClickListener{
    final Simulation simulation;
    SimulationCloseListener(Simulation a) {
        simulation=a;
    }
    @Override
    public void onClick(View v) {
        simulation.finish();
    }
}
