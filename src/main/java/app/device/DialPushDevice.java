package app.device;

/** A band manager that takes a dial file by pushing it (the dial send checks for it with instanceof). */
public interface DialPushDevice {
    void pushDial(String filePath);
}
