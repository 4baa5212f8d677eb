package evdador.intellect_battle;

class LatchDecrementRunnable implements Runnable {
    final LatchTimerTask task;


    LatchDecrementRunnable(LatchTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.counterL--;
        // Stops only on exactly zero; if counterL starts at zero or below, it keeps decrementing.
        if (task.activity.counterL == 0) {
            task.cancel();
        }
    }
}
