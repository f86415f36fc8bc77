package de.sellemex;

/**
 * The result of the controller's network run (doRun), mapped to a work result by the upload
 * worker: SUCCESS succeeds, RETRY is tried again, the others fail.
 */
public enum UploadState {
    SUCCESS, DISABLED, RETRY, FAILED
}
