package network.rest.client.interceptor;

/**
 * Which directions of a call the REST client encrypts. REQUEST covers the request parameter
 * values, RESPONSE the response body; RestClientBuilder describes the wire format of each.
 * The enum name is also the value of the Encryption-Mode request header.
 */
public enum EncryptionMode {
    NONE(false, false),
    REQUEST(true, false),
    RESPONSE(false, true),
    REQUEST_RESPONSE(true, true);

    private final boolean request;
    private final boolean response;

    EncryptionMode(boolean request, boolean response) {
        this.request = request;
        this.response = response;
    }

    /**
     * True when request parameter values are encrypted in this mode.
     */
    public boolean encryptsRequests() {
        return request;
    }

    /**
     * True when response bodies are decrypted in this mode.
     */
    public boolean decryptsResponses() {
        return response;
    }

    /**
     * The mode that covers exactly the given directions.
     */
    public static EncryptionMode of(boolean request, boolean response) {
        if (request) {
            return response ? REQUEST_RESPONSE : REQUEST;
        }
        return response ? RESPONSE : NONE;
    }
}
