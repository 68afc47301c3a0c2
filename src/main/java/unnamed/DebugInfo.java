package unnamed;

/**
 * One row of the debug table: the time it arrived and the device's message.
 */
public class DebugInfo {

    private String time;
    private String message;

    public DebugInfo(String time, String message) {
        this.time = time;
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Joined by one space, the same "time message" form the saved log lines take in
        // DebugLogFileTest.
        return time + " " + message;
    }
}
