package com.dordavo.octane;

/**
 * Exception thrown by the Octane SDK when an operation fails.
 */
public class OctaneSdkException extends Exception {

    /**
     * Constructor
     * @param message description of the failure
     */
    public OctaneSdkException(String message) {
        // The message is kept by Exception and returned by getMessage.
        super(message);
    }
}
