package app.device;

/** A band manager that takes a dial file by a file transfer (the dial send checks for it with instanceof). */
public interface DialTransferDevice {
    void transferDial(String filePath);
}
