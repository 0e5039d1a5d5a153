package app.data.remote.bean.listener;

/** Whether the remote ad list came back empty, and why. */
public class StateController {
    private static final StateController instance = new StateController();
    public volatile boolean state;
    public volatile String reason;

    public static StateController getInstance() {
        return instance;
    }

    public void setState(boolean state, String reason) {
        this.state = state;
        this.reason = reason;
    }
}
