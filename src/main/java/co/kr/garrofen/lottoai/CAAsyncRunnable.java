/*
 * Runnable that calls refreshView on its CAAsync each time it runs, on whichever thread runs it.
 */
package co.kr.garrofen.lottoai;

class CAAsyncRunnable implements Runnable {
    final CAAsync async;
    CAAsyncRunnable(CAAsync a) {
        async=a;
    }
    @Override
    public void run() {
        async.refreshView();
    }
}
