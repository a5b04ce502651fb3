/*
 * Creates and shows a new dialog from AppActivity.me's mAlertDialogBuilder on every run.
 */
package jp.co.dalrenex.comickaiware;

final class AlertDialogRunnable implements Runnable {
    public void run(){
        //AlertDialogを実行
        AppActivity.me.mAlertDialogBuilder.create().show();
    }
}
