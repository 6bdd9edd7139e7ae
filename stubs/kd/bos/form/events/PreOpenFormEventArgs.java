// Stand-in of the host platform: the arguments of a form about to open.
package kd.bos.form.events;

public class PreOpenFormEventArgs {

    private boolean cancel;

    private String cancelMessage;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public String getCancelMessage() {
        return cancelMessage;
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }
}
