package app.constant;

public final class EventKeys {
    /** Event type of band actions; its data says which, e.g. "DEVICE_RESET". */
    public static final String DEVICE_ACTION = "DEVICE_ACTION";
}
