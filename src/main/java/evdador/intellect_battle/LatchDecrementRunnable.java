package evdador.intellect_battle;

class LatchDecrementRunnable implements Runnable {
    final LatchTimerTask task;


    LatchDecrementRunnable(LatchTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.exitLatch--;
        // Stops only on exactly zero; if exitLatch starts at zero or below, it keeps decrementing.
        if (task.activity.exitLatch == 0) {
            task.cancel();
        }
    }
}
