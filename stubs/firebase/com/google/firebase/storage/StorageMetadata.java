// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Only the members the app calls.
package com.google.firebase.storage;

public class StorageMetadata {
    final String contentType;
    private final StorageReference reference;

    StorageMetadata(String contentType, StorageReference reference) {
        this.contentType = contentType;
        this.reference = reference;
    }

    /** The object's reference; null for metadata made with the Builder. */
    public StorageReference getReference() {
        return reference;
    }

    public static class Builder {
        private String contentType;

        public Builder() {
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(contentType, null);
        }
    }
}
