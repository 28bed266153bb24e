package com.seldato.edu.record;

/**
 * Каждую секунду вызывает onTimerTick у активности записи экрана.
 * 
 *
 */
class TimerRunnable implements Runnable {
    final ScreenCAPActivity activity;

    TimerRunnable(ScreenCAPActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts itself again every 1000 ms. It stops only when it is removed from timerHandler.
     */
    @Override
    public void run() {
        this.activity.onTimerTick();
        this.activity.timerHandler.postDelayed(this, 1000);
    }
}
