/*
 * Runnable that calls checkUpdateInfo on the given ActivityLoginLoading, printing any exception
 * instead of letting it reach the thread that runs it.
 */
package com.syrara.frontier;

final class LoginLoadingRunnable implements Runnable {
    private ActivityLoginLoading activity = null;
    
    LoginLoadingRunnable(ActivityLoginLoading a) {
        this.activity = a;
    }
    
    @Override
    public final void run() {
        try {
            this.activity.checkUpdateInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
