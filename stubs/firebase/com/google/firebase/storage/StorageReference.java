// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Only the members the app calls. Work happens, and tasks complete, on the main looper (posted).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** A path below this one; empty segments are dropped, as Firebase does. */
    public StorageReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) continue;
            if (p.length() > 0) p.append('/');
            p.append(segment);
        }
        return new StorageReference(storage, p.toString());
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /** Stores the bytes of a file:// Uri at this path. */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        UploadTask task = new UploadTask();
        FirebaseStorage.later(task.source, () -> {
            if (!"file".equals(uri.getScheme())) {
                throw new FileNotFoundException("The Firebase stand-in uploads file:// URIs only: " + uri);
            }
            byte[] bytes = Files.readAllBytes(new File(uri.getPath()).toPath());
            synchronized (storage) {
                storage.objects.put(path, bytes);
            }
            return new UploadTask.TaskSnapshot(new StorageMetadata(metadata.contentType, this));
        });
        return task;
    }

    /** A file:// URI of a copy of the object; fails when there is no object here. */
    public Task<Uri> getDownloadUrl() {
        return FirebaseStorage.later(() -> {
            byte[] bytes;
            synchronized (storage) {
                bytes = storage.objects.get(path);
            }
            if (bytes == null) throw notFound();
            File copy = copyFile();
            copy.getParentFile().mkdirs();
            Files.write(copy.toPath(), bytes);
            return Uri.fromFile(copy);
        });
    }

    /** Removes the object (and its copy); fails when there is no object here. */
    public Task<Void> delete() {
        return FirebaseStorage.later(() -> {
            synchronized (storage) {
                if (storage.objects.remove(path) == null) throw notFound();
            }
            copyFile().delete();
            return null;
        });
    }

    private Exception notFound() {
        return new Exception("Object does not exist at location. (" + path + ")");
    }

    private File copyFile() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "firebase-storage-" + ProcessHandle.current().pid());
        return new File(dir, URLEncoder.encode(path, StandardCharsets.UTF_8));
    }
}
