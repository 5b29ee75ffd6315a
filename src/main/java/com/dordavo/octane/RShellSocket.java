package com.dordavo.octane;

/**
 * Interface of a connection to the reader's remote shell (RShell).
 */
public interface RShellSocket {

    /**
     * Indicates whether the connection is open.
     * @return true when connected
     */
    boolean isConnected();

    /**
     * Opens the connection to the reader.
     */
    void Connect() throws OctaneSdkException;

    /**
     * Sends a command to the reader's shell.
     * @param cmd command to run
     * @return the command's reply
     */
    String Send(String cmd) throws OctaneSdkException;

    /**
     * Closes the connection.
     */
    void Close() throws OctaneSdkException;
}
