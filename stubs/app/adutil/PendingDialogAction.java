// Stand-in for the ads SDK's action that waits for a dialog's confirmation.
package app.adutil;

public interface PendingDialogAction {
    void proceed();
}
