package de.sellemex;

/**
 * The answer to an upload. The statuses before SERVER_ERROR settle it (done or refused for good);
 * from SERVER_ERROR on it is tried again.
 */
public enum UploadStatus {
    OK(200), CREATED(201), ACCEPTED(202), NO_CONTENT(204),
    BAD_REQUEST(400), UNAUTHORIZED(401), FORBIDDEN(403), NOT_FOUND(404), METHOD_NOT_ALLOWED(405),
    CONFLICT(409), GONE(410), LENGTH_REQUIRED(411), PRECONDITION_FAILED(412), PAYLOAD_TOO_LARGE(413),
    UNSUPPORTED_MEDIA_TYPE(415), UNPROCESSABLE(422), CLIENT_ERROR(499), REDIRECT(399),
    SERVER_ERROR(599), UNAVAILABLE(503), NO_CONNECTION(0);

    public final int code;

    UploadStatus(int code) {
        this.code = code;
    }

    public final boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public static UploadStatus of(int code) {
        for (UploadStatus status : values())
            if (status.code == code)
                return status;
        if (code >= 200 && code < 300)
            return OK;
        if (code >= 300 && code < 400)
            return REDIRECT;
        if (code >= 400 && code < 500)
            return CLIENT_ERROR;
        return code >= 500 ? SERVER_ERROR : NO_CONNECTION;
    }
}
